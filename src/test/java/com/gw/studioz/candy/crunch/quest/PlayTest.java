/*
 * Plays round 1 of PlayScreen on the headless harness and checks GameController's state machine.
 * Each check starts after 11 frames of 0.1 s, by which time the controller is in Wait. Checks then
 * put in a known Board, touch cells or set fields such as score, moveLimit and turnTimeLeft, and
 * run frames to see the state reached. The controller is read from PlayScreen's private board
 * field, so a retry that replaces it shows up as a new object.
 */
package com.gw.studioz.candy.crunch.quest;

import static com.gw.studioz.candy.crunch.quest.Harness.back;
import static com.gw.studioz.candy.crunch.quest.Harness.down;
import static com.gw.studioz.candy.crunch.quest.Harness.field;
import static com.gw.studioz.candy.crunch.quest.Harness.frame;
import static com.gw.studioz.candy.crunch.quest.Harness.screen;
import static com.gw.studioz.candy.crunch.quest.Harness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.engine.ads.AdService;
import com.engine.screen.BaseScreen;
import com.framework.core.CoreData;
import com.gw.studioz.candy.crunch.quest.board.Board;
import com.gw.studioz.candy.crunch.quest.board.GameController;
import com.gw.studioz.candy.crunch.quest.board.GameController.GameState;
import com.gw.studioz.candy.crunch.quest.board.Gem;
import com.gw.studioz.candy.crunch.quest.loading.LevelSelectScreen;
import com.gw.studioz.candy.crunch.quest.loading.PlayScreen;

import org.junit.Before;
import org.junit.Test;

/** A round of PlayScreen over GameController and Board, driven by frames and touches. */
public class PlayTest {
	private PlayScreen play;

	@Before
	public void start() {
		Harness.start();
		play = new PlayScreen(1);
		Harness.game.setScreen(play);
		frames(11, 0.1f);
		assertEquals(GameState.Wait, controller().state);
	}

	private GameController controller() {
		return field(play, "board");
	}

	private static void frames(int count, float delta) {
		for (int i = 0; i < count; i++) {
			frame(delta);
		}
	}

	/** Touches the centre of a cell as a new touch. */
	private void touchCell(int column, int row) {
		// Cell (c, r) starts at x = 41 + 50c and y = 180 + 50r in game coordinates, and adding 25
		// reaches its centre. Example: cell (1, 0) is touched at (116, 205).
		down(41 + 50 * column + 25, 180 + 50 * row + 25);
		// justTouched is true for exactly one frame, so each touch is seen once.
		when(Gdx.input.justTouched()).thenReturn(true);
		frame(0.01f);
		when(Gdx.input.justTouched()).thenReturn(false);
	}

	/** A board with one move: (1, 1) down to (1, 0) lines up sq7 along row 0. */
	private static Board oneMoveBoard() {
		Board board = BoardTest.noMoveBoard();
		board.gems[0][0].type = Gem.GemType.sq7;
		board.gems[1][1].type = Gem.GemType.sq7;
		board.gems[2][0].type = Gem.GemType.sq7;
		return board;
	}

	@Test
	public void aMatchingSwapScoresAndRefillsTheBoard() {
		GameController game = controller();
		game.board = oneMoveBoard();
		// The first touch selects a gem, and the second, on the adjacent cell, starts the swap.
		touchCell(1, 1);
		assertEquals(GameState.SelectedGem, game.state);
		touchCell(1, 0);
		assertEquals(GameState.ChangingGems, game.state);
		frames(40, 0.1f);
		assertEquals(GameState.Wait, game.state);
		// Cascades after the refill can add to the score, so it is only bounded: at least 15 and a
		// multiple of 5.
		assertTrue(game.score >= 15);
		assertEquals(0, game.score % 5);
		int candies = 0;
		for (Gem[] column : game.board.gems) {
			for (Gem gem : column) {
				candies += gem.hasType(Gem.GemType.sqEmpty) ? 0 : 1;
			}
		}
		// All 64 cells are filled again after the refill.
		assertEquals(64, candies);
	}

	@Test
	public void aSwapWithoutAMatchSwapsBack() {
		GameController game = controller();
		game.board = BoardTest.noMoveBoard();
		touchCell(3, 3);
		touchCell(4, 3);
		// No swap on noMoveBoard makes a match, so the gems swap back, the score stays at 0 and
		// every type is as before.
		assertEquals(GameState.ChangingGemsNoMatch, game.state);
		frames(10, 0.1f);
		assertEquals(GameState.Wait, game.state);
		assertEquals(0, game.score);
		for (int i = 0; i < Board.SIZE; i++) {
			for (int j = 0; j < Board.SIZE; j++) {
				assertEquals(BoardTest.noMoveBoard().gems[i][j].type, game.board.gems[i][j].type);
			}
		}
	}

	@Test
	public void aTouchThatCannotSwapClearsTheSelection() {
		GameController game = controller();
		// Cell (5, 5) is not next to (2, 2), so the second touch clears the selection and column
		// goes back to -1.
		touchCell(2, 2);
		touchCell(5, 5);
		assertEquals(GameState.Wait, game.state);
		assertEquals(-1, game.firstCell.column);
		// trySwap takes game coordinates. (10, 10) is off the board, and (216, 255) is cell (3,
		// 1), which is not next to (1, 1). Cell (1, 1) itself returns true and keeps SelectedGem.
		game.firstCell.column = 1;
		game.firstCell.row = 1;
		assertFalse(game.trySwap(10, 10));
		assertFalse(game.trySwap(41 + 50 * 3 + 25, 180 + 50 + 25));
		game.state = GameState.SelectedGem;
		assertTrue(game.trySwap(41 + 50 + 25, 180 + 50 + 25));
		assertEquals(GameState.SelectedGem, game.state);
	}

	@Test
	public void theTimerTakesAHeartWhenItRunsOut() {
		GameController game = controller();
		frames(5, 0.1f);
		assertEquals("08", game.statusText);
		// Nine more seconds let the turn timer run out: moveLimit drops to 2 and the timer starts
		// again above 9.
		frames(90, 0.1f);
		assertEquals(2, game.moveLimit);
		assertTrue(game.turnTimeLeft > 9);
	}

	@Test
	public void theRoundEndsAtNoHeartsWithTheStarsOfTheScore() {
		// A mock batch replaces the shared one, so the draws of the score table can be counted.
		SpriteBatch batch = mock(SpriteBatch.class);
		when(batch.getTransformMatrix()).thenReturn(new Matrix4());
		BaseScreen.batch = batch;
		GameController game = controller();
		// With score 600, one move left and 0.05 s on the timer, the round ends within 12 frames.
		// The score table pauses play, counts one completion and shows the full-screen ad.
		game.score = 600;
		game.moveLimit = 1;
		game.turnTimeLeft = 0.05;
		frames(12, 0.1f);
		assertEquals(GameState.ShowingScoreTable, game.state);
		assertTrue(play.isPaused());
		assertEquals(1, CoreData.completionCount);
		assertTrue(AdService.getInstance().fullscreenAd.visible);
		clearInvocations(batch);
		frame(0.01f);
		// For score 600, one frame of the table draws gameStarBaseSecond twice and
		// gameStarBaseFirst once.
		verify(batch, times(2)).draw(eq(SpriteAssets.instance.gameStarBaseSecond), anyFloat(), anyFloat());
		verify(batch, times(1)).draw(eq(SpriteAssets.instance.gameStarBaseFirst), anyFloat(), anyFloat());
	}

	@Test
	public void aBoardWithNoMoveDropsOutAndANewOneFallsIn() {
		GameController game = controller();
		game.board = BoardTest.noMoveBoard();
		// Starting FallingGems on a board with no move makes the board drop out within 4 frames.
		// Ten frames later the controller is in InitialGems with a new board that has a move.
		game.state = GameState.FallingGems;
		game.stateTime = 0;
		frames(4, 0.1f);
		assertEquals(GameState.DisappearingBoard, game.state);
		frames(10, 0.1f);
		assertEquals(GameState.InitialGems, game.state);
		assertFalse(game.board.findHint().isEmpty());
	}

	@Test
	public void hintShowsTheFirstMove() {
		GameController game = controller();
		game.board = oneMoveBoard();
		// The hint button points at cell (1, 0), the only move on oneMoveBoard, and sets hintTime
		// to 1.5.
		tap(130, 140);
		assertEquals(1, game.hint.column);
		assertEquals(0, game.hint.row);
		assertEquals(1.5, game.hintTime, 0.001);
	}

	@Test
	public void pauseAndBackStopTheClockAndResumeRestartsIt() {
		GameController game = controller();
		// Pausing freezes turnTimeLeft for 5 frames, the tap at (240, 465) resumes play, and back
		// pauses it again.
		tap(85, 775);
		assertTrue(play.isPaused());
		double left = game.turnTimeLeft;
		frames(5, 0.1f);
		assertEquals(left, game.turnTimeLeft, 0.0001);
		tap(240, 465);
		assertFalse(play.isPaused());
		back();
		assertTrue(play.isPaused());
	}

	@Test
	public void retryStartsANewBoardAndMenuReturnsToLevelSelect() {
		GameController game = controller();
		// Retry replaces the controller and leaves play running. The button at (400, 110) goes to
		// the level select.
		tap(240, 110);
		assertNotSame(game, controller());
		assertFalse(play.isPaused());
		tap(400, 110);
		assertTrue(screen() instanceof LevelSelectScreen);
	}
}
