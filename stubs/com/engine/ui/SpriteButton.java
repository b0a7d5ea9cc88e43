package com.engine.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.engine.layout.GO;
import com.engine.screen.BaseScreen;

/**
 * Stand-in for the in-house framework's sprite button: a sprite with touch bounds that tracks a
 * press, a drag and a release against {@link BaseScreen#VIRTUAL_VECTOR}, and shows its pressed
 * sprite, or a slightly smaller sprite, while pressed. Its position is relative to a parent
 * position when one is set.
 */
public class SpriteButton extends GO {
	public final String name;
	private Sprite sprite, pressedSprite;
	private final Rectangle bounds = new Rectangle();
	private Vector2 parent;
	private boolean pressed, pressEffect;
	private int pointer = -1;

	public SpriteButton(Sprite sprite, String name) {
		this.sprite = sprite;
		this.name = name;
		updateBounds();
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public void setPressedSprite(Sprite pressedSprite) {
		this.pressedSprite = pressedSprite;
	}

	public void enablePressEffect() {
		pressEffect = true;
	}

	public void setCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

	/** Rounds the position to whole pixels. */
	public void adjustPosition() {
		setPosition(Math.round(position.x), Math.round(position.y));
	}

	public Vector2 getLocalPosition() {
		return position;
	}

	public void setLocalPosition(Vector2 local) {
		position.set(local);
		place();
	}

	public void setParentPosition(Vector2 parent) {
		this.parent = parent;
		place();
	}

	/** Takes the size of the current sprite as the touch bounds. */
	public void updateBounds() {
		bounds.setSize(sprite.getWidth(), sprite.getHeight());
		place();
	}

	@Override
	protected void place() {
		bounds.setPosition(parent == null ? position.x : parent.x + position.x,
				parent == null ? position.y : parent.y + position.y);
	}

	public Rectangle getBounds() {
		return bounds;
	}

	@Override
	public float getWidth() {
		return bounds.width;
	}

	@Override
	public float getHeight() {
		return bounds.height;
	}

	public float getCenterX() {
		return bounds.x + bounds.width / 2;
	}

	public float getCenterY() {
		return bounds.y + bounds.height / 2;
	}

	public boolean contains(Vector3 point) {
		return bounds.contains(point.x, point.y);
	}

	public boolean isTappedAt(float x, float y) {
		return bounds.contains(x, y);
	}

	public boolean isPressedAt(float x, float y, int pointer) {
		pressed = bounds.contains(x, y);
		this.pointer = pointer;
		return pressed;
	}

	/** Stays pressed while the same pointer stays inside. */
	public boolean isDraggedAt(float x, float y, int pointer) {
		if (pressed && this.pointer == pointer) {
			pressed = bounds.contains(x, y);
		}
		return pressed;
	}

	public boolean isPressed() {
		return isPressedAt(BaseScreen.VIRTUAL_VECTOR.x, BaseScreen.VIRTUAL_VECTOR.y, BaseScreen.touchPointer);
	}

	public boolean isDragged() {
		return isDraggedAt(BaseScreen.VIRTUAL_VECTOR.x, BaseScreen.VIRTUAL_VECTOR.y, BaseScreen.touchPointer);
	}

	/** True once, when a press ends inside the bounds. */
	public boolean isReleased() {
		boolean released = pressed && contains(BaseScreen.VIRTUAL_VECTOR);
		pressed = false;
		return released;
	}

	public void draw() {
		Sprite shown = pressed && pressedSprite != null ? pressedSprite : sprite;
		shown.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		shown.setOriginCenter();
		shown.setScale(pressed && pressEffect ? 0.9f : 1);
		shown.draw(BaseScreen.batch);
	}
}
