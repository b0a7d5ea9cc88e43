/*
 * Drives the real home menu, settings panel and level select through Harness, which starts a fresh
 * game on the home menu before every check. Taps use game coordinates. Results are read either
 * from private screen fields by name or by building GameData again from the stored preferences,
 * which proves a setting was saved and not only held in memory.
 */
package com.gw.studioz.candy.crunch.quest;

import static com.gw.studioz.candy.crunch.quest.Harness.back;
import static com.gw.studioz.candy.crunch.quest.Harness.down;
import static com.gw.studioz.candy.crunch.quest.Harness.drag;
import static com.gw.studioz.candy.crunch.quest.Harness.field;
import static com.gw.studioz.candy.crunch.quest.Harness.frame;
import static com.gw.studioz.candy.crunch.quest.Harness.screen;
import static com.gw.studioz.candy.crunch.quest.Harness.tap;
import static com.gw.studioz.candy.crunch.quest.Harness.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.engine.ads.AdService;
import com.engine.ui.Slider;
import com.framework.core.CoreData;
import com.framework.core.PrefStore;
import com.gw.studioz.candy.crunch.quest.loading.LevelSelectScreen;
import com.gw.studioz.candy.crunch.quest.loading.OptionsScreen;
import com.gw.studioz.candy.crunch.quest.loading.PlayScreen;

import org.junit.Before;
import org.junit.Test;

/** The home menu, its settings panel and the level select, driven through their touch handlers. */
public class MenuTest {

	@Before
	public void start() {
		Harness.start();
	}

	@Test
	public void loadingEndsOnTheHomeMenuWithTheBanner() {
		assertTrue(screen() instanceof OptionsScreen);
		assertEquals(1, CoreData.launchCount);
		assertTrue(AdService.getInstance().banner.visible);
	}

	@Test
	public void settingsAreStoredAndReadBack() {
		// Opens the settings panel. The two taps after it turn music and effects off, as the
		// rebuilt GameData shows.
		tap(240 + 105 - 30, 300 + 30);
		assertTrue(field(screen(), "settingsOpen"));
		tap(325, 390 + 25);
		tap(325, 325 + 25);
		Slider slider = field(screen(), "volumeSlider");
		// Frames run on both sides of the press. Pressing a quarter of the way along the bar must
		// give 0.25, within 0.02.
		frame(0.02f);
		down(slider.bar.getBounds().x + slider.bar.getBounds().width / 4, slider.bar.getCenterY());
		frame(0.02f);
		up(slider.bar.getBounds().x + slider.bar.getBounds().width / 4, slider.bar.getCenterY());
		assertEquals(0.25f, slider.value, 0.02f);
		// Building GameData again reads the preferences anew, so these checks see what was stored.
		GameData.createInstance();
		assertFalse(GameData.musicEnabled);
		assertFalse(GameData.effectsEnabled);
		assertEquals(0.25f, GameData.volume, 0.02f);
		tap(85, 535 + 25);
		assertTrue(field(screen(), "creditsOpen"));
		// Back closes the innermost panel first: credits, then settings.
		back();
		assertFalse(field(screen(), "creditsOpen"));
		back();
		assertFalse(field(screen(), "settingsOpen"));
	}

	@Test
	public void startOpensLevelSelectAndBackReturns() {
		// This tap opens the level select. The tap at (90, 190) and back both return to the home
		// menu.
		tap(300, 405);
		assertTrue(screen() instanceof LevelSelectScreen);
		tap(90, 190);
		assertTrue(screen() instanceof OptionsScreen);
		tap(300, 405);
		back();
		assertTrue(screen() instanceof OptionsScreen);
	}

	/** Opens the level select centred on the stored level, and taps the centre. */
	private static void tapCentredLevel(int level) {
		// The level select opens centred on CURRENT_LEVEL, so the centre tap hits that level.
		PrefStore.putInt("CURRENT_LEVEL", level);
		GameData.createInstance();
		tap(300, 405);
		frame(0.02f);
		tap(240, 400);
	}

	@Test
	public void tappingLevelOneStartsItAndStoresIt() {
		// Level 1 starts a round, is stored as the current level and hides the banner.
		tapCentredLevel(1);
		assertTrue(screen() instanceof PlayScreen);
		assertEquals(1, (int) field(screen(), "levelIndex"));
		GameData.createInstance();
		assertEquals(1, GameData.getInstance().currentLevel);
		assertFalse(AdService.getInstance().banner.visible);
	}

	@Test
	public void tappingLevelFiveOpensItsStorePage() {
		// A stored 4 centres the fifth entry. Tapping it opens a store page instead of a round,
		// and both the screen and the stored level stay the same.
		tapCentredLevel(4);
		assertTrue(screen() instanceof LevelSelectScreen);
		verify(Gdx.net).openURI("http://play.google.com/store/apps/details?id=com.gw.monster.truck.stunt.lite");
		GameData.createInstance();
		assertEquals(4, GameData.getInstance().currentLevel);
	}

	@Test
	public void panAndSnapCentreAnotherLevel() {
		tap(300, 405);
		frame(0.02f);
		down(240, 400);
		// Drags left by 170 in steps of 10 and then lets 40 frames of snapping run. The list
		// settles on level 1 and no store page opens.
		for (int x = 230; x >= 60; x -= 10) {
			drag(x, 400);
		}
		up(60, 400);
		for (int i = 0; i < 40; i++) {
			frame(0.02f);
		}
		assertEquals(1, (int) field(screen(), "selectedLevel"));
		verify(Gdx.net, never()).openURI(org.mockito.ArgumentMatchers.anyString());
	}
}
