/*
 * Keeps the player's settings and progress in one shared instance, loaded from PrefStore.
 * getInstance returns null until createInstance has run. The constructor opens the store under
 * gameName and reads the level, volume, sound switches, score, rated flag and completion count.
 * The static setters update the inherited CoreData fields and write the same keys back, keeping
 * memory and storage in step.
 */
package com.gw.studioz.candy.crunch.quest;

import com.framework.core.CoreData;
import com.framework.core.PrefStore;
import com.framework.core.SoundController;
import com.gw.studioz.candy.crunch.quest.ads.AdManager;

/**
 * Handles particular user game data
 */
public final class GameData extends CoreData {
	// the singleton instance
	private static GameData instance;
	
	static {
		// Sets gameName when the class loads, even if CandyQuestGame was never constructed,
		// because the constructor opens PrefStore under that name.
		CandyQuestGame.configureIdentity();
	}
	
	public int gamesPlayed;
	public SoundController soundController;
	public final int maxLives;
	public AdManager adManager;
	public int currentLevel;
	public long totalScore; 
	
	// the private constructor
	private GameData() {
		// no arguments
		this.maxLives = 9;
		this.adManager = new AdManager();
		
		//loading the pref
		new PrefStore(gameName);
		// These reads depend on the PrefStore built just above under gameName.
		this.currentLevel = PrefStore.getInt("CURRENT_LEVEL");
		
		volume = PrefStore.getFloat("VOLUME_LEVEL");
		musicEnabled  = PrefStore.getBoolean("CAN_PLAY_MUSIC", true);
		effectsEnabled = PrefStore.getBoolean("CAN_PLAY_EFFECTS", true);
		this.totalScore = PrefStore.getLong("TOTAL_SCORE");
		rated = PrefStore.getBoolean("RATED",false);
		completionCount = PrefStore.getInt("NO_OF_COMPLETION");
	}
	
	/**
	 * Global {@link GameData} instance getter
	 * @return the singleton instance
	 */
	public static GameData getInstance() {
		return GameData.instance;
	}

	public static void createInstance() {
		GameData.instance = new GameData();
	}
	
	public static void setOnline( boolean online ) {
		CoreData.online = online;
	}
	
	// online, not yet rated, not disabled and more than four completions
	public static boolean shouldShowRatePrompt() {
		// For example, with five completions and the other conditions met this returns true; with
		// four it returns false.
		return online && !rated && !ratePromptDisabled && completionCount > 4;
	}
	
	public static void setMusicEnabled( boolean enabled ) {
		musicEnabled = enabled;
		PrefStore.putBoolean("CAN_PLAY_MUSIC", enabled );
	}
	
	public static void setEffectsEnabled( boolean enabled ) {
		effectsEnabled = enabled;
		PrefStore.putBoolean("CAN_PLAY_EFFECTS", enabled );
	}
	
	public static void setVolumeLevel(float vol) {
		volume=vol;
		PrefStore.putFloat("VOLUME_LEVEL",vol);
	}
	
	public static void markRated() {
		rated = true;
		PrefStore.putBoolean("RATED",rated);
	}
	
	public static void incrementCompletions() {
		completionCount++;
		PrefStore.putInt("NO_OF_COMPLETION",completionCount);
	}
	
	
}
