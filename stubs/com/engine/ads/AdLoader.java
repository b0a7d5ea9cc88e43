package com.engine.ads;

import com.engine.ads.units.AdUnit;
import com.engine.platform.PlatformContext;
import com.framework.ads.AdNetwork;

/**
 * Stand-in for the in-house framework's ad loader: it reaches no ad server, so a load only records
 * what was asked for and leaves its unit without an ad.
 */
public final class AdLoader {
	public final PlatformContext platform;
	public AdNetwork.Type type;
	public AdUnit.Listener listener;

	public AdLoader(PlatformContext platform) {
		this.platform = platform;
	}

	public void load(AdNetwork.Type type, AdUnit.Listener listener) {
		this.type = type;
		this.listener = listener;
	}
}
