/*
 * Implements the ad callback with no native ad SDK behind it. Store links build a Play Store
 * details address from a package id and open it with Gdx.net. Log messages go through Gdx.app.log
 * under the tag "SR". Banners are delegated to the AdManager held by GameData, while icon and
 * fullscreen ads are placed and shown through the AdService singleton. Each hide method reuses its
 * show method with visible false and an empty place.
 */
package com.gw.studioz.candy.crunch.quest.ads;

import com.engine.ads.AdService;
import com.engine.layout.GO;
import com.framework.ads.AdNetwork;
import com.framework.ads.Advert;
import com.badlogic.gdx.Gdx;
import com.gw.studioz.candy.crunch.quest.GameData;

public final class AdHandler implements AdCallback {
	@Override
	public final void initialize() {
		// Initializing the ad layer is what marks the game data as online.
		GameData.getInstance().setOnline(true);
	}

	@Override
	public final void notifyPlace(String textLog) {
		Gdx.app.log("SR", textLog);
	}

	@Override
	public final boolean rateApp() {

		// The fixed package id is handed to openStorePage, so this returns whatever that returns,
		// which here is always true.
		return openStorePage("com.gw.studioz.death.survival.race");
	}
	
	@Override
	public final void showExitAd() {
		// No ad is shown; the application exits at once.
		Gdx.app.exit();
	}

	@Override
	public final boolean openStorePage(String uri) {
		// The argument is a bare package id, so "a.b" becomes the details address ending in
		// "id=a.b".
		uri = "http://play.google.com/store/apps/details?id=" + uri;
		notifyPlace("openWebLink uri " + uri);
		Gdx.net.openURI(uri);
		// True is returned whether or not the URI actually opened.
		return true;
	}

	@Override
	public void hideBanner() {
		// Passing an empty place makes AdManager.showBanner use its right-top anchor.
		showBanner(false, "");
	}

	@Override
	public void showBanner(boolean visible, String place) {
		GameData.getInstance().adManager.showBanner(visible, place);
	}

	@Override
	public void hideNativeAd() {
		showNativeAd(false, "");
	}
	
	@Override
	public void showNativeAd(boolean visible, String place) {
		// An empty place (the hideNativeAd path) anchors the icon at centre-bottom, and any other
		// place anchors it at centre-top. Both use the screen centre as the position.
		if (place.equals("")) {
			AdService.getInstance().iconAd.place(GO.Anchor.CENTER, GO.Anchor.BOTTOM, Gdx.graphics.getWidth() / 2.0F, Gdx.graphics.getHeight() / 2.0F);
		} else {
			AdService.getInstance().iconAd.place(GO.Anchor.CENTER, GO.Anchor.TOP, Gdx.graphics.getWidth() / 2.0F, Gdx.graphics.getHeight() / 2.0F);
		}
		AdService.getInstance().iconAd.show(visible);
	}

	@Override
	public boolean isAppInstalled(String packageName) {
		return false;
	}

	@Override
	public boolean openGame(AdNetwork.Type type, Advert advert) {
		return openStorePage(advert.packageName);
	}

	@Override
	public void onAdServed(AdNetwork.Type type, String name) {
		// There is no space between type and the label, so the two run together in the log.
		notifyPlace(type+"adServed " + name);
		
	}

	@Override
	public void onAdClicked(AdNetwork.Type type, Advert advert) {
		notifyPlace(type+"adClicked " + advert.packageName);
	}

	@Override
	public void showInterstitial(int type) {
		// The type argument is not read, so every call shows the AdService fullscreen ad.
		AdService.getInstance().fullscreenAd.show(true);
		
	}

	@Override
	public void onAdFailedToLoad(AdNetwork.Type type, String cause) {
		notifyPlace(type+"failedToLoad " + cause);
	}

	@Override
	public void showFullScreenAd() {
		
	}
}
