package com.engine.ui.bar;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.engine.screen.BaseScreen;

/**
 * Stand-in for the in-house framework's fill bar: draws its background, when it has one, then its
 * foreground up to a fraction of its length along its direction.
 */
public final class FillBar {
	private final Sprite background, foreground;
	public final Vector2 direction = new Vector2(1, 0);
	/** The foreground's full length along the direction. */
	public float length;
	private float x, y;

	public FillBar(Sprite background, Sprite foreground) {
		this.background = background;
		this.foreground = foreground;
		this.length = foreground.getWidth();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return (background != null ? background : foreground).getWidth();
	}

	public float getHeight() {
		return (background != null ? background : foreground).getHeight();
	}

	/** Draws the bar filled up to the given fraction (0 to 1). */
	public void setProgress(float progress) {
		float p = Math.max(0, Math.min(1, progress));
		if (background != null) {
			BaseScreen.batch.draw(background, x, y);
		}
		float width = foreground.getRegionWidth(), height = foreground.getRegionHeight();
		int shownWidth = (int) (direction.x != 0 ? width * p : width);
		int shownHeight = (int) (direction.y != 0 ? height * p : height);
		BaseScreen.batch.draw(foreground.getTexture(), x, y, shownWidth, shownHeight, foreground.getRegionX(),
				foreground.getRegionY() + foreground.getRegionHeight() - shownHeight, shownWidth, shownHeight,
				false, false);
	}
}
