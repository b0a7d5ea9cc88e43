/*
 * Desktop entry point: sets up a titled 480 by 800 window and starts the game through the
 * no-argument CandyQuestGame constructor, so no Android bridge is given.
 */
package com.gw.studioz.candy.crunch.quest;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a 480 by 800 window running the game with the desktop platform.
 */
public final class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Candy Crunch Quest");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new CandyQuestGame(), config);
	}
}
