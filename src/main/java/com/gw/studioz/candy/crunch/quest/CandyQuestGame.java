package com.gw.studioz.candy.crunch.quest;

import com.framework.core.CoreData;
import com.framework.core.CoreGame;
import com.engine.screen.BaseScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gw.studioz.candy.crunch.quest.ads.AdCallback;
import com.gw.studioz.candy.crunch.quest.ads.AdHandler;
import com.gw.studioz.candy.crunch.quest.loading.AssetLoadingScreen;

/**
 * entry point implementation of {@link CoreGame}
 */
public final class CandyQuestGame extends CoreGame {
	/**
	 * Defaults to the {@link AdHandler} implementation of {@link AdCallback}.
	 */
	public CandyQuestGame() {
		this( new AdHandler() );
	}
	
	/**
	 * Provides an {@link AdCallback} implementation that will be delegated
	 * to in order to manage and display ads
	 */
	public CandyQuestGame( AdCallback platform ) {
		super( platform );
		// Kept in a static field so code without a game reference can reach the platform.
		CandyQuestGame.platform = platform;
		// GameData's static block sets the same identifiers, so either class can run first and the
		// values stay the same.
		configureIdentity();
	}
	
	/**
	 * Sets the game's identifiers
	 */
	public static void configureIdentity() {
		CoreData.gameCode = "cq";
		
		CoreData.gameName = "CandyQuestSaga";
	}
	
	// the first screen: asset loading
	@Override
	public BaseScreen createStartScreen() {
		return new AssetLoadingScreen();
	}
	
	// create the shared sprite batch before the base setup
	@Override public void create() {
		// The batch is assigned before super.create() runs, so the base setup and the start screen
		// find it already set.
		BaseScreen.batch = new SpriteBatch();
		super.create();
	}
	
	// our platform implementation
	public static AdCallback platform;
	
}
