package com.engine.ads.units;

/**
 * Stand-in for the in-house framework's icon ad unit.
 */
public final class IconAd extends AdUnit {
}
