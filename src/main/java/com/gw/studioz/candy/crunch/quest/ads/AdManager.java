/*
 * Schedules fullscreen ads and places banners. toggle alternates between two paths: even-numbered
 * calls show a fullscreen ad, through AdService off Android or through the listener on Android,
 * and odd-numbered calls go through tick, which passes a running counter to
 * listener.showInterstitial. listener is read from CandyQuestGame.platform when the object is
 * built, so that field must be set before an AdManager is created. Banner placement is static and
 * talks to AdService directly.
 */
package com.gw.studioz.candy.crunch.quest.ads;

import com.engine.ads.AdService;
import com.engine.layout.GO;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.gw.studioz.candy.crunch.quest.CandyQuestGame;
import com.gw.studioz.candy.crunch.quest.GameData;

public final class AdManager {
	public final AdCallback listener = CandyQuestGame.platform;
	public GameData game;

	public AdManager() {

	}

	/**
	 * Counts tick calls; the value is passed before it is incremented, so the first interstitial
	 * request receives 0.
	 */
	private int tickCount;

	public final void tick() {

		listener.showInterstitial(tickCount);
		tickCount++;
	}

	private int toggleCount = 0;

	// Every other call shows an ad, the calls in between just tick.
	public final void toggle() {
		// The post-increment means call one sees 0 (ad), call two sees 1 (tick), call three sees 2
		// (ad), and so on.
		if (toggleCount++ % 2 == 0) {
			if (!Gdx.app.getType().equals(Application.ApplicationType.Android)) {
				AdService.getInstance().fullscreenAd.show(true);
			} else {
				listener.showFullScreenAd();
			}
		} else {
			tick();
		}
	}

	public static void prepareBanner() {
		AdService.getInstance().moreGames.show(true);
		AdService.getInstance().moreGames.bounds.setSize(1000, 1000);
	}

	public static void showBanner(boolean visible, String place) {

		// A non-empty place anchors the banner centre-top, and an empty place anchors it
		// right-top, both at the screen centre.
		if (!place.equals("")){
			AdService.getInstance().banner.place(GO.Anchor.CENTER, GO.Anchor.TOP, Gdx.graphics.getWidth() / 2.0F, Gdx.graphics.getHeight() / 2.0F);
		} else {
			AdService.getInstance().banner.place(GO.Anchor.RIGHT, GO.Anchor.TOP, Gdx.graphics.getWidth() / 2.0F, Gdx.graphics.getHeight() / 2.0F);
		}
		AdService.getInstance().banner.show(visible);
	}
}
