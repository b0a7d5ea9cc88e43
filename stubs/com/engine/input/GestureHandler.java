package com.engine.input;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Stand-in for the in-house framework's gesture handler: a libGDX gesture listener and the
 * detector that feeds it. The game hands the detector in after the screen, so the screen's own
 * touch handlers still run.
 */
public abstract class GestureHandler extends GestureDetector.GestureAdapter {
	public final GestureDetector detector = new GestureDetector(this);
}
