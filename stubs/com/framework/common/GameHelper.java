package com.framework.common;

/**
 * Stand-in for the in-house framework's helper singleton; the game only keeps a reference to it.
 */
public final class GameHelper {
	private static final GameHelper instance = new GameHelper();

	public static GameHelper getInstance() {
		return instance;
	}
}
