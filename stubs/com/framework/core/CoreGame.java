package com.framework.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.engine.platform.PlatformContext;
import com.engine.screen.BaseScreen;

/**
 * Stand-in for the in-house framework's game class: keeps the platform, counts launches, sets the
 * start screen, switches screens and feeds them input. The screen itself takes touches and the
 * Back and Escape keys; a processor set with {@link #setInputProcessor} runs after it.
 */
public abstract class CoreGame extends Game {
	/** The platform the game was started with, for framework code that has no game reference. */
	public static PlatformContext platformContext;

	public CoreGame(PlatformContext platform) {
		platformContext = platform;
	}

	public abstract BaseScreen createStartScreen();

	@Override
	public void create() {
		BaseScreen.screenManager = this;
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		new PrefStore(CoreData.gameName);
		CoreData.launchCount = PrefStore.getInt("LAUNCH_COUNT") + 1;
		PrefStore.putInt("LAUNCH_COUNT", CoreData.launchCount);
		setScreen(createStartScreen());
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
		BaseScreen shown = (BaseScreen) screen;
		if (shown.shouldShowAds()) {
			platformContext.showBanner(true, "");
		} else {
			platformContext.hideBanner();
		}
	}

	/** Hands input to the current screen first, then to the given processor. */
	public void setInputProcessor(InputProcessor processor) {
		Gdx.input.setInputProcessor(new InputMultiplexer((InputProcessor) getScreen(), processor));
	}
}
