package com.framework.ads;

/**
 * Stand-in for the in-house framework's own ad network manager: no network is reached, so no ad
 * is ever ready and the native view holds no content.
 */
public final class GBAdManager {
	public static final class NativeView {
		/** Whether the native view is part of the game's screen. */
		public boolean isPartUI;
		public final NativeAdHolder holder = new NativeAdHolder();
	}

	private static final GBAdManager instance = new GBAdManager();
	public final NativeView gbNativeView = new NativeView();

	public static GBAdManager instance() {
		return instance;
	}

	public boolean isAdReady() {
		// no network is reached, so no ad is ever loaded
		return false;
	}
}
