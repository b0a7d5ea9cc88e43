package com.framework.ads;

/**
 * The in-house framework's ad-event interface (written here from the game's callers): the half of
 * the platform that ad units report to.
 */
public interface AdNetwork {
	enum Type {
		GBBanner, GBIcon, GBMore, GBFull, GBNative
	}

	void onAdServed(Type type, String name);

	void onAdClicked(Type type, Advert advert);

	void onAdFailedToLoad(Type type, String cause);

	boolean openGame(Type type, Advert advert);

	boolean isAppInstalled(String packageName);
}
