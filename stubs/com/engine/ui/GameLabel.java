package com.engine.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.engine.screen.BaseScreen;

/**
 * Stand-in for the in-house framework's text label: a line of text centred across the screen at
 * its height.
 */
public final class GameLabel {
	private final BitmapFont font;
	private String text;
	private float y;

	public GameLabel(BitmapFont font, String text) {
		this.font = font;
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void draw() {
		font.draw(BaseScreen.batch, text, 0, y, 2 * BaseScreen.centerX, Align.center, false);
	}
}
