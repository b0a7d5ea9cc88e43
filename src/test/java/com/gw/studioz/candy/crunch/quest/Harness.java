/*
 * Keeps one headless application for the whole run. On each start it replaces Gdx's globals with
 * fresh mocks and a spy of that application, clears the saved preferences, builds the game and
 * renders frames until the home menu appears. The mocked input keeps whatever processor the game
 * installs, and the touch helpers call it directly after flipping y. The game, the current screen
 * and the processor are shared statics, so start must run before any helper.
 */
package com.gw.studioz.candy.crunch.quest;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.engine.screen.BaseScreen;
import com.gw.studioz.candy.crunch.quest.ads.AdCallback;
import com.gw.studioz.candy.crunch.quest.ads.AdHandler;
import com.gw.studioz.candy.crunch.quest.loading.OptionsScreen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * Starts the game through CoreGame's own create() on a headless libGDX application whose GL,
 * graphics, input and net are mocks, and drives frames and touches (in 480x800 game coordinates).
 */
final class Harness {
	static HeadlessApplication app;
	static Application appSpy;
	static CandyQuestGame game;
	static Input input;
	static InputProcessor processor;

	static CandyQuestGame start() {
		return start(new AdHandler());
	}

	static CandyQuestGame start(AdCallback platform) {
		// The headless backend is created only once. Later starts reuse it and only swap in new
		// mocks.
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".prefs-test/";
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		GL20 gl = mock(GL20.class);
		// Only compile and link status queries report success. Example: glGetShaderiv(s,
		// GL_COMPILE_STATUS, buf) writes 1, and any other query writes 0, so shaders build with no
		// GPU.
		doAnswer(call -> status(call.getArgument(1), GL20.GL_COMPILE_STATUS, call.getArgument(2)))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(call -> status(call.getArgument(1), GL20.GL_LINK_STATUS, call.getArgument(2)))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		input = mock(Input.class);
		// Keeps the processor the game installs so that down, drag, up and back can call it.
		doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
		Gdx.input = input;
		Gdx.net = mock(Net.class);
		appSpy = spy(app);
		// The spy reports Desktop and turns exit() into a no-op, so exit paths can be verified
		// while the headless app keeps running.
		doReturn(Application.ApplicationType.Desktop).when(appSpy).getType();
		doNothing().when(appSpy).exit();
		Gdx.app = appSpy;
		// Clearing and flushing the game's preferences makes each start a first launch.
		Gdx.app.getPreferences("CandyQuestSaga").clear();
		Gdx.app.getPreferences("CandyQuestSaga").flush();
		game = new CandyQuestGame(platform);
		game.create();
		// Runs up to 500 frames of 0.02 s with a 5 ms sleep between them. If the home menu never
		// appears, the loop simply stops and the current screen is returned.
		for (int i = 0; i < 500 && !(game.getScreen() instanceof OptionsScreen); i++) {
			frame(0.02f);
			sleep();
		}
		return game;
	}

	private static Object status(int name, int wanted, IntBuffer buffer) {
		buffer.put(0, name == wanted ? 1 : 0);
		return null;
	}

	static void frame(float delta) {
		game.getScreen().render(delta);
	}

	static BaseScreen screen() {
		return (BaseScreen) game.getScreen();
	}

	static void down(float x, float y) {
		// Touch y is measured from the top. Example: game y 330 becomes touch y 470, from 800 -
		// 330.
		processor.touchDown((int) x, (int) (800 - y), 0, 0);
	}

	static void drag(float x, float y) {
		processor.touchDragged((int) x, (int) (800 - y), 0);
	}

	static void up(float x, float y) {
		processor.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	static void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	static void back() {
		processor.keyDown(Input.Keys.BACK);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a field declared in a
			// superclass is not found, and the lookup error becomes an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}
}
