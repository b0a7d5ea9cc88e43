package com.engine.ads;

import com.framework.ads.Advert;

/**
 * Stand-in for the in-house framework's advert cache: one slot, empty, since no advert is fetched.
 */
public final class AdCache {
	private static final AdCache instance = new AdCache();
	public final Advert[] items = new Advert[1];

	public static AdCache getInstance() {
		return instance;
	}
}
