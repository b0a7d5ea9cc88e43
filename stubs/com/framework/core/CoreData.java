package com.framework.core;

/**
 * Stand-in for the in-house framework's shared game state: static settings and counters that the
 * game's own data class extends and fills from the preferences.
 */
public class CoreData {
	public static String gameCode;
	public static String gameName;
	public static boolean online;
	public static boolean rated;
	public static boolean ratePromptDisabled;
	public static int completionCount;
	public static boolean musicEnabled = true;
	public static boolean effectsEnabled = true;
	public static float volume;
	/** How many times the game has been started, counted by {@link CoreGame} in the preferences. */
	public static int launchCount;
}
