package com.engine.ui;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Stand-in for the in-house framework's button group: buttons placed relative to the group's
 * position, and the index of the selected one (-1 for none).
 */
public final class ButtonGroup {
	public final ArrayList<SpriteButton> items = new ArrayList<SpriteButton>();
	public int count;
	public int selected = -1;
	public final Vector2 position = new Vector2();
	public final Vector2 offset = new Vector2();

	public SpriteButton get(int index) {
		return items.get(index);
	}
}
