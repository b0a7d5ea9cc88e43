package com.framework.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Stand-in for the in-house framework's preference store: libGDX Preferences named after the game,
 * read and written through static calls. Every write is flushed at once.
 */
public final class PrefStore {
	private static Preferences prefs;

	public PrefStore(String name) {
		prefs = Gdx.app.getPreferences(name);
	}

	public static int getInt(String key) {
		return prefs.getInteger(key);
	}

	public static long getLong(String key) {
		return prefs.getLong(key);
	}

	public static float getFloat(String key) {
		return prefs.getFloat(key);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		prefs.putInteger(key, value).flush();
	}

	public static void putFloat(String key, float value) {
		prefs.putFloat(key, value).flush();
	}

	public static void putBoolean(String key, boolean value) {
		prefs.putBoolean(key, value).flush();
	}
}
