package com.engine.ads.units;

/**
 * Stand-in for the in-house framework's more-games ad unit.
 */
public final class MoreGamesAd extends AdUnit {
}
