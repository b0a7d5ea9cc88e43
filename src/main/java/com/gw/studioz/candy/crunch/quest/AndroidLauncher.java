/*
 * Hosts the game on Android. onCreate gives a new CandyQuestGame an AndroidAdsBridge built on this
 * activity, then lays a hidden, full-width view 100 pixels tall over the content for native ads.
 * The bridge calls the public show and hide methods, and the three interstitial networks get
 * onAdClosed as their close callback. The static exitAfterAd flag links an ad close to app exit:
 * if it is set beforehand, the next close ends the app and clears the flag.
 */
package com.gw.studioz.candy.crunch.quest;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.engine.ads.AdService;
import com.framework.ads.StandInAd;

import java.util.Map;

/**
 * Android start: runs the game with {@link AndroidAdsBridge} as its platform, and holds the ad
 * views and networks that the bridge shows.
 */
public class AndroidLauncher extends AndroidApplication {
	// set when the next closed ad should end the app
	public static boolean exitAfterAd;
	
	public final StandInAd chartboost = new StandInAd("Chartboost");
	public final StandInAd admob = new StandInAd("AdMob");
	public final StandInAd facebook = new StandInAd("Facebook");
	public final StandInAd nativeAdController = new StandInAd("native");
	public View nativeAdView;
	public int nativeShowCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bridge keeps this activity. The network fields are set by their initialisers before
		// onCreate runs, so they already exist when the game starts.
		initialize(new CandyQuestGame(new AndroidAdsBridge(this)), new AndroidApplicationConfiguration());
		nativeAdView = new View(this);
		nativeAdView.setVisibility(View.GONE);
		// This view is added after initialize, which sets the content view, so it is laid over the
		// game instead of being replaced.
		addContentView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
	}
	
	public static void logEvent(String name) {
		Log.i("Analytics", name);
	}
	
	public static void logEventParams(String name, Map<String, String> params) {
		Log.i("Analytics", name + " " + params);
	}
	
	public void showGbInterstitial() {
		// This ad goes through the engine's AdService singleton, not through the network objects
		// held here.
		AdService.getInstance().fullscreenAd.show(true);
	}
	
	public void showChartboostAd() {
		chartboost.show(this::onAdClosed);
	}
	
	public void showAdmobInterstitial() {
		admob.show(this::onAdClosed);
	}
	
	public void showFacebookInterstitial() {
		facebook.show(this::onAdClosed);
	}
	
	public void hideNativeView() {
		// Both the layout view and the native controller are hidden, so neither one can stay on
		// screen alone.
		nativeAdView.setVisibility(View.GONE);
		nativeAdController.setVisibility(View.GONE);
	}
	
	private void onAdClosed() {
		if (exitAfterAd) {
			// The flag is cleared before exiting so that a later close does not exit a second
			// time.
			exitAfterAd = false;
			Gdx.app.exit();
		}
	}
}
