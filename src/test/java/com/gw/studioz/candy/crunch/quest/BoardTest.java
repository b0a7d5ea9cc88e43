/*
 * Checks Board directly, with no libGDX runtime: filling, match and hint search, the three-step
 * fall of applyGravity, dropGems and refill, and the GemSwitchMap table. The cells are
 * gems[column][row]. Most checks start from noMoveBoard, a known position with no match and no
 * move, and then set a few cells so the expected groups and hints are exact.
 */
package com.gw.studioz.candy.crunch.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gw.studioz.candy.crunch.quest.board.Board;
import com.gw.studioz.candy.crunch.quest.board.Gem;
import com.gw.studioz.candy.crunch.quest.board.GemSwitchMap;
import com.gw.studioz.candy.crunch.quest.board.MatchGroups;

import org.junit.Test;

/** The board rules a round rests on, through Board's own code. */
public class BoardTest {

	@Test
	public void fillLeavesNoMatchAndAMoveForEitherLevel() {
		for (int level = 0; level < 2; level++) {
			Board board = new Board();
			board.fill(level);
			assertEquals(0, board.findMatches().size());
			assertEquals(1, board.findHint().size());
			// Level 0 must use only the eight types starting at sq8, and level 1 only the eight
			// starting at sq0.
			int low = level == 0 ? Gem.GemType.sq8 : Gem.GemType.sq0;
			for (Gem[] column : board.gems) {
				for (Gem gem : column) {
					assertTrue(gem.type >= low && gem.type < low + 8);
				}
			}
		}
	}

	@Test
	public void findMatchesFindsRowsAndColumns() {
		Board board = noMoveBoard();
		assertEquals(0, board.findMatches().size());
		// Three sq7 in row 6 (columns 2 to 4) and four sq6 in column 7 (rows 0 to 3) give two
		// groups, listed in that order.
		for (int i = 2; i < 5; i++) {
			board.gems[i][6].type = Gem.GemType.sq7;
		}
		for (int j = 0; j < 4; j++) {
			board.gems[7][j].type = Gem.GemType.sq6;
		}
		MatchGroups matches = board.findMatches();
		assertEquals(2, matches.size());
		assertEquals("Matches: (2, 6)(3, 6)(4, 6)", matches.get(0).toString());
		assertEquals("Matches: (7, 0)(7, 1)(7, 2)(7, 3)", matches.get(1).toString());
	}

	@Test
	public void findHintGivesTheOnlyMoveOrNone() {
		Board board = noMoveBoard();
		assertTrue(board.findHint().isEmpty());
		// sq9 at (0,0), (1,1) and (2,0) is not yet a run of three. Moving (1,1) down to (1,0)
		// makes three in row 0, so the only hint names cell (1, 0).
		board.gems[0][0].type = Gem.GemType.sq9;
		board.gems[1][1].type = Gem.GemType.sq9;
		board.gems[2][0].type = Gem.GemType.sq9;
		assertEquals(0, board.findMatches().size());
		assertEquals(1, board.findHint().size());
		assertEquals(1, board.findHint().get(0).column);
		assertEquals(0, board.findHint().get(0).row);
	}

	/** Types by (column + 3 * row) % 6 make no run of three even after any single swap. */
	static Board noMoveBoard() {
		Board board = new Board();
		for (int i = 0; i < Board.SIZE; i++) {
			for (int j = 0; j < Board.SIZE; j++) {
				// Example: column 2, row 1 gives (2 + 3) % 6 = 5, so sq0 + 5. Neighbours in a row
				// differ by 1 mod 6 and neighbours in a column differ by 3.
				board.gems[i][j] = new Gem(Gem.GemType.sq0 + (i + 3 * j) % 6);
			}
		}
		return board;
	}

	@Test
	public void gravityDropsGemsIntoEmptiedCellsAndRefillFillsTheTop() {
		Board board = noMoveBoard();
		int above = board.gems[3][5].type;
		// Emptying rows 2 and 3 of column 3 gives the gem at row 5 a fallDistance of -2. dropGems
		// then moves it down to row 3 and leaves rows 6 and 7 empty.
		board.gems[3][2].type = Gem.GemType.sqEmpty;
		board.gems[3][3].type = Gem.GemType.sqEmpty;
		board.applyGravity();
		assertEquals(-2, board.gems[3][5].fallDistance);
		board.dropGems();
		assertEquals(above, board.gems[3][3].type);
		assertTrue(board.gems[3][6].hasType(Gem.GemType.sqEmpty));
		assertTrue(board.gems[3][7].hasType(Gem.GemType.sqEmpty));
		// refill(1) fills the two empty top cells with gems that start at row 8, above the board,
		// so they also fall by 2. Their types are no higher than sq7.
		board.refill(1);
		for (int j = 0; j < Board.SIZE; j++) {
			assertFalse(board.gems[3][j].hasType(Gem.GemType.sqEmpty));
		}
		assertEquals(8, board.gems[3][6].row);
		assertEquals(-2, board.gems[3][6].fallDistance);
		assertTrue(board.gems[3][7].type <= Gem.GemType.sq7);
	}

	@Test
	public void gemSwitchMapGivesEachTypeItsSprite() {
		// The table is read with type minus one, the same offset used to fill it.
		assertEquals(0, GemSwitchMap.byType[Gem.GemType.sqEmpty - 1]);
		assertEquals(1, GemSwitchMap.byType[Gem.GemType.sq0 - 1]);
		assertEquals(16, GemSwitchMap.byType[Gem.GemType.sq15 - 1]);
	}
}
