package com.framework.ads.promo;

import com.engine.platform.PlatformContext;

/**
 * Stand-in for the in-house framework's rate-and-promote dialog: there is no dialog here, so
 * asking for it goes straight to the platform's rating, tells the listener when that worked, and
 * then leaves the game when asked to exit after the dialog.
 */
public final class PromoManager {
	public interface Listener {
		void onComplete();
	}

	private final PlatformContext platform;
	private final Listener listener;
	public boolean exitAfterDialog;

	public PromoManager(PlatformContext platform, Listener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void showDialog(boolean show) {
		if (show) {
			openRating(true);
		}
	}

	public void openRating(boolean rate) {
		if (rate && platform.rateApp()) {
			listener.onComplete();
		}
		if (exitAfterDialog) {
			exitAfterDialog = false;
			platform.showExitAd();
		}
	}
}
