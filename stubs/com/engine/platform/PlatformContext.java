package com.engine.platform;

/**
 * The in-house framework's platform interface (written here from the game's callers): what the
 * game asks of the desktop or the Android device it runs on.
 */
public interface PlatformContext {
	void initialize();

	void notifyPlace(String place);

	boolean rateApp();

	void showExitAd();

	boolean openStorePage(String packageName);

	void hideBanner();

	void showBanner(boolean show, String place);

	void hideNativeAd();

	void showNativeAd(boolean show, String place);

	void showInterstitial(int type);

	void showFullScreenAd();
}
