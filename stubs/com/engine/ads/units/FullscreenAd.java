package com.engine.ads.units;

/**
 * Stand-in for the in-house framework's fullscreen ad unit.
 */
public final class FullscreenAd extends AdUnit {
}
