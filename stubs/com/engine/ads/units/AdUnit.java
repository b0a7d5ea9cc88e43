package com.engine.ads.units;

import com.badlogic.gdx.math.Rectangle;
import com.engine.ads.AdLoader;
import com.engine.layout.GO;

/**
 * Stand-in for the in-house framework's ad unit: where it is placed and whether it is shown. No ad
 * is drawn here.
 */
public abstract class AdUnit {
	/** Ties a load to the unit it fills. */
	public static class Listener {
		public final AdUnit unit;

		public Listener(AdUnit unit) {
			this.unit = unit;
		}
	}

	public AdLoader loader;
	public boolean enabled, visible;
	public final Rectangle bounds = new Rectangle();
	public GO.Anchor horizontal, vertical;

	public void show(boolean visible) {
		this.visible = visible;
	}

	/** Places the unit at the given anchors of an area centred on (x, y). */
	public void place(GO.Anchor horizontal, GO.Anchor vertical, float x, float y) {
		this.horizontal = horizontal;
		this.vertical = vertical;
		bounds.setPosition(x, y);
	}
}
