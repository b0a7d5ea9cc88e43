package com.engine.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for the in-house framework's scroller: moves a button group along one axis, and keeps
 * the state of a snap towards an item that its screen drives.
 */
public final class Scroller {
	public final ButtonGroup group;
	public final Rectangle bounds;
	public final Vector2 center = new Vector2();
	public boolean horizontal = true;
	public int current;
	public boolean snapping;
	public float distance, remaining, step;
	public int direction;
	public float speed = 1;

	public Scroller(ButtonGroup group, Rectangle bounds, int current) {
		this.group = group;
		this.bounds = bounds;
		this.current = current;
	}

	public void setCenter(Vector2 center) {
		this.center.set(center);
	}

	/** Scrolls by the given amount: the items move the other way. */
	public void scroll(float x, float y) {
		if (horizontal) {
			group.position.x -= x;
		} else {
			group.position.y -= y;
		}
		for (int i = 0; i < group.count; i++) {
			group.get(i).setParentPosition(group.position);
		}
	}

	/** Moves the group so that the current item stands at the centre. */
	public void layout() {
		SpriteButton item = group.get(current);
		scroll(horizontal ? item.getCenterX() - center.x : 0, horizontal ? 0 : item.getCenterY() - center.y);
	}
}
