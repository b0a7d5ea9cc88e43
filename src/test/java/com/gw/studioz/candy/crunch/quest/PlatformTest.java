/*
 * Runs the game on the desktop AdHandler, wrapped in a Mockito spy so its calls can be verified
 * while its real code still runs. Checks tap home-menu buttons or press back. They then check the
 * store addresses opened through the mocked Gdx.net, the exit and log calls on the spied Gdx.app,
 * and the placement of the ad units in AdService.
 */
package com.gw.studioz.candy.crunch.quest;

import static com.gw.studioz.candy.crunch.quest.Harness.back;
import static com.gw.studioz.candy.crunch.quest.Harness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.engine.ads.AdService;
import com.engine.ads.units.AdUnit;
import com.engine.layout.GO;
import com.framework.ads.AdNetwork;
import com.framework.ads.Advert;
import com.framework.core.CoreData;
import com.framework.core.PrefStore;
import com.gw.studioz.candy.crunch.quest.ads.AdHandler;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InOrder;

/** The desktop platform and the ad plumbing, through the game's own wiring. */
public class PlatformTest {
	private static final String STORE = "http://play.google.com/store/apps/details?id=";
	private AdHandler platform;

	@Before
	public void start() {
		// The spy itself is passed to Harness, so the game calls through it.
		platform = spy(new AdHandler());
		Harness.start(platform);
	}

	@Test
	public void rateOnTheHomeMenuMarksTheGameRated() {
		assertTrue(CoreData.online);
		// The rate button opens a store page and stores rated, so the rate prompt is no longer
		// due.
		tap(410, 590);
		verify(Gdx.net).openURI(STORE + "com.gw.studioz.death.survival.race");
		GameData.createInstance();
		assertTrue(CoreData.rated);
		assertFalse(GameData.shouldShowRatePrompt());
	}

	@Test
	public void backOnTheHomeMenuWithTheRatePromptDueRatesThenExits() {
		// Five completions with a launch count of 3 make the rate prompt due. Back then rates
		// first and exits after, and shows no interstitial.
		PrefStore.putInt("NO_OF_COMPLETION", 5);
		GameData.createInstance();
		CoreData.launchCount = 3;
		back();
		InOrder order = inOrder(platform, Gdx.app);
		order.verify(platform).rateApp();
		order.verify(Gdx.app).exit();
		verify(platform, never()).showInterstitial(0);
	}

	@Test
	public void backOnTheHomeMenuOtherwiseTogglesBetweenAnAdAndATick() {
		AdUnit fullscreen = AdService.getInstance().fullscreenAd;
		// With the full-screen ad hidden, the first back shows it and the second calls
		// showInterstitial(0). By the fourth back the index has risen to 1, and the app never
		// exits.
		fullscreen.show(false);
		back();
		assertTrue(fullscreen.visible);
		verify(platform, never()).showInterstitial(0);
		back();
		verify(platform).showInterstitial(0);
		back();
		back();
		verify(platform).showInterstitial(1);
		verify(Gdx.app, never()).exit();
	}

	@Test
	public void bannerAndNativeAdArePlacedAndShown() {
		AdUnit banner = AdService.getInstance().banner, icon = AdService.getInstance().iconAd;
		platform.showBanner(true, "menu");
		// The banner is centred when shown and anchored right when hidden. The native unit sits at
		// the bottom by default and at the top for "top".
		assertEquals(GO.Anchor.CENTER, banner.horizontal);
		platform.hideBanner();
		assertEquals(GO.Anchor.RIGHT, banner.horizontal);
		assertFalse(banner.visible);
		platform.showNativeAd(true, "");
		assertEquals(GO.Anchor.BOTTOM, icon.vertical);
		assertTrue(icon.visible);
		platform.showNativeAd(true, "top");
		assertEquals(GO.Anchor.TOP, icon.vertical);
		platform.hideNativeAd();
		assertFalse(icon.visible);
	}

	@Test
	public void moreGamesShowsTheMoreGamesUnit() {
		tap(410, 505);
		assertTrue(AdService.getInstance().moreGames.visible);
		// The more-games unit is sized 1000 wide when shown.
		assertEquals(1000, AdService.getInstance().moreGames.bounds.width, 0);
	}

	@Test
	public void gamesAdvertsAndExitGoThroughThePlatform() {
		// Clears the calls made during startup, so only this check's log and exit calls are
		// verified.
		clearInvocations(Gdx.app);
		Advert advert = new Advert();
		advert.packageName = "com.example.game";
		assertTrue(platform.openGame(AdNetwork.Type.GBMore, advert));
		verify(Gdx.net).openURI(STORE + "com.example.game");
		platform.onAdClicked(AdNetwork.Type.GBMore, advert);
		// Log lines join the network type and the event name with no space between them.
		verify(Gdx.app).log("SR", "GBMoreadClicked com.example.game");
		platform.onAdFailedToLoad(AdNetwork.Type.GBFull, "offline");
		verify(Gdx.app).log("SR", "GBFullfailedToLoad offline");
		assertFalse(platform.isAppInstalled("com.example.game"));
		platform.showExitAd();
		verify(Gdx.app).exit();
	}
}
