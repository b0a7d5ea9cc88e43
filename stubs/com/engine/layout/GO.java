package com.engine.layout;

import com.badlogic.gdx.math.Vector2;
import com.engine.screen.BaseScreen;

/**
 * Stand-in for the in-house framework's game object: an offset from an anchor of the screen and
 * the position worked out from it. {@link #align} puts the object's own anchor point (its left,
 * centre or right; its bottom, centre or top) at the screen's anchor plus the offset.
 */
public abstract class GO {
	public enum Anchor {
		LEFT(0), CENTER(0.5f), RIGHT(1), BOTTOM(0), TOP(1);

		public final float factor;

		Anchor(float factor) {
			this.factor = factor;
		}
	}

	public final Vector2 offset = new Vector2();
	public final Vector2 position = new Vector2();

	public abstract float getWidth();

	public abstract float getHeight();

	/** Moves the object's parts to {@link #position}. */
	protected abstract void place();

	public void setPosition(float x, float y) {
		offset.set(x, y);
		position.set(x, y);
		place();
	}

	public static void align(GO go, Anchor horizontal, Anchor vertical) {
		float width = 2 * BaseScreen.centerX, height = 2 * BaseScreen.centerY;
		go.position.set(alignValue(horizontal, width, width, go.offset.x) - horizontal.factor * go.getWidth(),
				alignValue(vertical, height, height, go.offset.y) - vertical.factor * go.getHeight());
		go.place();
	}

	/**
	 * The anchor's place along a side of the given size, plus the offset scaled from the reference
	 * size to that size.
	 */
	public static float alignValue(Anchor anchor, float size, float reference, float offset) {
		return anchor.factor * size + offset * size / reference;
	}
}
