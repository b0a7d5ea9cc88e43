/*
 * Robolectric checks of the Android bridge. Before each check a real AndroidLauncher is set up,
 * the bridge that its onCreate passed into CandyQuestGame.platform is taken, and GameData and
 * AdService are created again. Network state is set through the shadow ConnectivityManager,
 * analytics lines are counted from the shadowed log, and started intents are read from the shadow
 * activity. Every result is therefore seen through the Android services, with the bridge itself
 * left unmocked.
 */
package com.gw.studioz.candy.crunch.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.engine.ads.AdService;
import com.framework.ads.AdNetwork;
import com.framework.ads.Advert;
import com.framework.ads.GBAdManager;
import com.framework.core.CoreData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** AndroidAdsBridge's platform jobs, on the AndroidLauncher activity that makes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
	private AndroidLauncher activity;
	private AndroidAdsBridge bridge;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// This static field is filled while setup() runs the activity's onCreate, so it holds the
		// bridge bound to this activity.
		bridge = (AndroidAdsBridge) CandyQuestGame.platform;
		// Both singletons are created anew for each check, so flags such as the online state start
		// from the same point.
		GameData.createInstance();
		AdService.create();
	}

	private void network(NetworkInfo.State state) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null state removes the active network entirely. Any other state gives a Wi-Fi entry
		// whose state is the one passed in, so DISCONNECTED and null are two separate offline
		// cases.
		shadowOf(manager).setActiveNetworkInfo(state == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, state));
	}

	private static int logged(String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			// Messages are matched by prefix, so a line counts whatever text follows the given
			// start.
			count += item.msg.startsWith(text) ? 1 : 0;
		}
		return count;
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void initializeSetsTheOnlineFlagAndReportsReferralsOnce() {
		bridge.initialize();
		assertTrue(CoreData.online);
		network(NetworkInfo.State.DISCONNECTED);
		bridge.initialize();
		assertFalse(CoreData.online);
		// Having no active network at all must also read as offline.
		network(null);
		bridge.initialize();
		assertFalse(CoreData.online);
		SharedPreferences referral = activity.getSharedPreferences("referral", Context.MODE_PRIVATE);
		// STORED true marks a waiting referral. The first initialize logs it and sets STORED to
		// false, and the second initialize finds nothing, so exactly one line is logged.
		referral.edit().putBoolean("STORED", true).putString("utm_source", "friend").commit();
		bridge.initialize();
		bridge.initialize();
		assertEquals(1, logged("REFERRAL {utm_source=friend}"));
		assertFalse(referral.getBoolean("STORED", true));
	}

	@Test
	public void storeAddressesOpenOnlyOnline() {
		assertTrue(bridge.rateApp());
		Intent rate = started();
		assertEquals("market://details?id=com.gw.studioz.candy.crunch.quest", rate.getDataString());
		// Both flags must be set and no others, since the flags are compared as a whole.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, rate.getFlags());
		assertTrue(bridge.openStorePage("com.gw.moto.racing.stunt"));
		assertEquals("market://details?id=com.gw.moto.racing.stunt", started().getDataString());
		Advert advert = new Advert();
		advert.packageName = "com.example.game";
		assertTrue(bridge.openGame(AdNetwork.Type.GBMore, advert));
		// The referrer value is URL-encoded, so the = and & inside it appear as %3D and %26. The
		// utm_campaign parameter ends empty.
		assertEquals("market://details?id=com.example.game&referrer=utm_source%3DGBMore%26utm_medium%3Dgameredirect"
				+ "%26utm_term%3Dcom.gw.studioz.candy.crunch.quest%26utm_content%3Dgbadvert%26utm_campaign%3D",
				started().getDataString());
		network(NetworkInfo.State.DISCONNECTED);
		assertFalse(bridge.rateApp());
		assertFalse(bridge.openGame(AdNetwork.Type.GBMore, advert));
		// No offline call started any activity.
		assertNull(started());
	}

	@Test
	public void isAppInstalledOnlyForAnInstalledPackage() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.installed";
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(bridge.isAppInstalled("com.example.installed"));
		assertFalse(bridge.isAppInstalled("com.example.missing"));
	}

	@Test
	public void interstitialsRotateThroughTheNetworks() {
		// The four indexes, one of them negative, must add up to two shows on the first network
		// and one on each of the other two.
		bridge.showInterstitial(-1);
		bridge.showInterstitial(4);
		bridge.showInterstitial(5);
		bridge.showInterstitial(6);
		assertEquals(2, activity.chartboost.shows);
		assertEquals(1, activity.admob.shows);
		assertEquals(1, activity.facebook.shows);
		bridge.showFullScreenAd();
		assertTrue(AdService.getInstance().fullscreenAd.visible);
		network(NetworkInfo.State.DISCONNECTED);
		// Offline, the call shows nothing, so the count stays at 1, and the activity is not
		// finished.
		bridge.showInterstitial(1);
		assertEquals(1, activity.admob.shows);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitAdShowsAnAdThenExits() {
		bridge.showExitAd();
		// The bridge posts its work to the main thread. Idling the looper runs it, and one show
		// followed by a finishing activity shows that the ad's close ended the app.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.chartboost.shows);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitOfflineExitsAtOnce() {
		network(NetworkInfo.State.DISCONNECTED);
		// Offline, the bridge shows no ad and finishes the activity straight away.
		bridge.showExitAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.chartboost.shows);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nativeAdShowsHidesAndReloadsAfterEightShows() {
		bridge.showNativeAd(true, "menu");
		assertEquals(View.VISIBLE, activity.nativeAdView.getVisibility());
		bridge.hideNativeAd();
		assertEquals(View.GONE, activity.nativeAdView.getVisibility());
		// With the controller enabled, eight shows reach the reload point: reloads becomes 1 and
		// nativeShowCount goes back to 0.
		activity.nativeAdController.enabled = true;
		for (int i = 0; i < 8; i++) {
			bridge.showNativeAd(true, "");
		}
		assertEquals(View.VISIBLE, activity.nativeAdController.visibility);
		assertEquals(1, activity.nativeAdController.reloads);
		assertEquals(0, activity.nativeShowCount);
		// Offline, hideNativeAd leaves the controller visible. The banner check after it goes
		// through AdService instead.
		network(NetworkInfo.State.DISCONNECTED);
		bridge.hideNativeAd();
		assertEquals(View.VISIBLE, activity.nativeAdController.visibility);
		bridge.showBanner(true, "menu");
		assertTrue(AdService.getInstance().banner.visible);
		bridge.hideBanner();
		assertFalse(AdService.getInstance().banner.visible);
	}

	@Test
	public void adEventsAreLoggedAndANativeFailureFallsBack() {
		Advert advert = new Advert();
		advert.packageName = "com.example.game";
		bridge.onAdServed(AdNetwork.Type.GBIcon, "icon");
		bridge.onAdClicked(AdNetwork.Type.GBIcon, advert);
		bridge.onAdFailedToLoad(AdNetwork.Type.GBFull, "timeout");
		assertEquals(1, logged("AdServed"));
		assertEquals(1, logged("AdClicked"));
		assertEquals(1, logged("AdFailedToLoad"));
		// With isPartUI set, a failed native load makes nativeAdView visible and leaves
		// isAdAvailable false.
		GBAdManager.instance().gbNativeView.isPartUI = true;
		bridge.onAdFailedToLoad(AdNetwork.Type.GBNative, "no fill");
		assertEquals(View.VISIBLE, activity.nativeAdView.getVisibility());
		assertFalse(AndroidAdsBridge.isAdAvailable());
	}
}
