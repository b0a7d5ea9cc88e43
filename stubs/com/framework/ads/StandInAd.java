package com.framework.ads;

/**
 * Stand-in for the ad network SDKs that the Android launcher shows: the Chartboost, AdMob and
 * Facebook interstitials and the native ad controller. Nothing is fetched or drawn: showing an
 * interstitial counts it and closes it at once; the native controller keeps its visibility and
 * counts its reloads.
 */
public final class StandInAd {
	public final String network;
	public boolean enabled;
	public int shows, reloads, visibility;

	public StandInAd(String network) {
		this.network = network;
	}

	public void show(Runnable onClosed) {
		shows++;
		onClosed.run();
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public void reload() {
		reloads++;
	}
}
