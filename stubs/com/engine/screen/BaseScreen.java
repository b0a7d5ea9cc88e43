package com.engine.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.framework.ads.GBAdManager;
import com.framework.core.CoreGame;

/**
 * Stand-in for the in-house framework's screen base class: a 480 by 800 camera, touches unprojected
 * into {@link #VIRTUAL_VECTOR} and handed to the touch hooks, Back and Escape handed to
 * {@link #onBackPressed()}, and one frame as update then draw.
 */
public abstract class BaseScreen extends InputAdapter implements Screen {
	/** The batch every screen draws with, made by the game before its first screen. */
	public static SpriteBatch batch;
	/** The last touch, in camera coordinates. */
	public static final Vector3 VIRTUAL_VECTOR = new Vector3();
	/** The pointer of the last touch. */
	public static int touchPointer;
	/** The game that switches the screens. */
	public static CoreGame screenManager;
	/** The ad controller whose readiness the platform asks for. */
	public static GBAdManager adController = GBAdManager.instance();

	public static final float centerX = 240, centerY = 400;
	public final OrthographicCamera camera = new OrthographicCamera();

	public BaseScreen() {
		camera.setToOrtho(false, 2 * centerX, 2 * centerY);
	}

	public abstract void update(float delta);

	public abstract void draw(float delta);

	public boolean onBackPressed() {
		return false;
	}

	public boolean onTouchDown(int button) {
		return false;
	}

	public boolean onTouchUp(int button) {
		return false;
	}

	public boolean onTouchDragged(int button) {
		return false;
	}

	/** Places the screen's parts; called when shown, resized and restored. */
	public void reposition() {
	}

	/** Clears the screen before drawing. */
	public void pre_process() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/** Takes input when shown. */
	public void onShow() {
		if (isInputProcessor()) {
			Gdx.input.setInputProcessor(this);
		}
	}

	/** Places the parts again after the application resumes. */
	public void restore() {
		reposition();
	}

	/** Asks for a new frame after a change of state. */
	public void refresh() {
		Gdx.graphics.requestRendering();
	}

	public boolean isSplashScreen() {
		return false;
	}

	public boolean isPausable() {
		return true;
	}

	public boolean handlesMenuKey() {
		return false;
	}

	public boolean isPaused() {
		return false;
	}

	public boolean isInputProcessor() {
		return true;
	}

	public boolean isMenuScreen() {
		return false;
	}

	/** Whether the platform's banner shows over this screen. */
	public boolean shouldShowAds() {
		return false;
	}

	@Override
	public void render(float delta) {
		update(delta);
		// A screen that handed over to another in update is not drawn again.
		if (screenManager.getScreen() != this) {
			return;
		}
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		draw(delta);
	}

	@Override
	public void show() {
		onShow();
	}

	@Override
	public void resize(int width, int height) {
		reposition();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		restore();
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			return onBackPressed();
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touch(screenX, screenY, pointer);
		return onTouchDown(button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		touch(screenX, screenY, pointer);
		return onTouchDragged(pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touch(screenX, screenY, pointer);
		return onTouchUp(button);
	}

	private void touch(int screenX, int screenY, int pointer) {
		camera.unproject(VIRTUAL_VECTOR.set(screenX, screenY, 0));
		touchPointer = pointer;
	}
}
