package com.engine.ads;

import com.engine.ads.units.BannerAd;
import com.engine.ads.units.FullscreenAd;
import com.engine.ads.units.IconAd;
import com.engine.ads.units.MoreGamesAd;
import com.engine.platform.PlatformContext;
import com.framework.core.CoreGame;

/**
 * Stand-in for the in-house framework's ad service: holds the four ad units and the platform they
 * load through. No ad is fetched; the units only keep where and whether they are shown.
 */
public final class AdService {
	private static AdService instance;

	public final FullscreenAd fullscreenAd = new FullscreenAd();
	public final MoreGamesAd moreGames = new MoreGamesAd();
	public final BannerAd banner = new BannerAd();
	public final IconAd iconAd = new IconAd();
	public final PlatformContext platform = CoreGame.platformContext;

	public static void create() {
		instance = new AdService();
	}

	public static AdService getInstance() {
		return instance;
	}
}
