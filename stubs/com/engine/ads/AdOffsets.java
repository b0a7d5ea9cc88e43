package com.engine.ads;

/**
 * Stand-in for the in-house framework's ad placement offsets, in pixels.
 */
public final class AdOffsets {
	public static int x, y;
}
