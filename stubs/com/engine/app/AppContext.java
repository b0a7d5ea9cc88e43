package com.engine.app;

/**
 * Stand-in for the in-house framework's purchase state: nothing is bought here, so the ads are not
 * removed; only a test's own call may set it.
 */
public final class AppContext {
	public static final class State {
		public boolean adsRemoved;
	}

	private static final AppContext instance = new AppContext();
	public final State state = new State();

	public static AppContext getInstance() {
		return instance;
	}
}
