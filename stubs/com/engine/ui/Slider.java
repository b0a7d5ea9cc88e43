package com.engine.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.engine.layout.GO;
import com.engine.ui.bar.FillBar;

/**
 * Stand-in for the in-house framework's slider: a bar, a knob that stands at the value's fraction
 * of the bar's touch width, and a fill bar from the bar's corner.
 */
public final class Slider extends GO {
	public final SpriteButton bar, knob;
	public FillBar fill;
	public float value, min = 0, max = 1;
	/** Added to the fill's progress. */
	public float fillOffset;

	public Slider(Sprite bar, String barName, Sprite knob, String knobName, float value) {
		this.bar = new SpriteButton(bar, barName);
		this.knob = new SpriteButton(knob, knobName);
		setValue(value);
	}

	public void setValue(float value) {
		this.value = Math.max(min, Math.min(max, value));
		updateKnob();
	}

	public void updateKnob() {
		knob.setCenter(bar.getBounds().x + value * bar.getBounds().width, bar.getCenterY());
	}

	@Override
	protected void place() {
		bar.setLocalPosition(position);
		if (fill != null) {
			fill.setPosition(bar.getBounds().x, bar.getBounds().y);
		}
		updateKnob();
	}

	@Override
	public float getWidth() {
		return bar.getWidth();
	}

	@Override
	public float getHeight() {
		return bar.getHeight();
	}
}
