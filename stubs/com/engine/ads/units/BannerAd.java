package com.engine.ads.units;

/**
 * Stand-in for the in-house framework's banner ad unit.
 */
public final class BannerAd extends AdUnit {
}
