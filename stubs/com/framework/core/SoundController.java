package com.framework.core;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for the in-house framework's sound controller: it only keeps the place on screen that
 * the game gives it, as nothing in the game calls it further.
 */
public final class SoundController {
	public final Vector2 position;

	public SoundController(Vector2 position) {
		this.position = position;
	}
}
