package com.engine.layout;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Stand-in for the in-house framework's layout helper: places plain sprites by the anchors of
 * {@link GO}.
 */
public final class Layout {
	private static final Layout instance = new Layout();

	public static Layout getInstance() {
		return instance;
	}

	/** Puts the sprite's own anchor point at the anchor of a width by height area, plus the offset. */
	public static void align(Sprite sprite, GO.Anchor horizontal, GO.Anchor vertical, float width, float height,
			float offset) {
		sprite.setPosition(resolve(horizontal, width, width, offset) - horizontal.factor * sprite.getWidth(),
				resolve(vertical, height, height, offset) - vertical.factor * sprite.getHeight());
	}

	public static float resolve(GO.Anchor anchor, float size, float reference, float offset) {
		return GO.alignValue(anchor, size, reference, offset);
	}
}
