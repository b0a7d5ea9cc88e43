/*
 * Holds an 8x8 grid of gems indexed [column][row] and applies the match-3 rules to it. fill and
 * refill draw random types from an ordinal range chosen by difficulty, and fill redraws the whole
 * grid until it has no ready-made match and at least one move. findMatches finds horizontal and
 * vertical runs of three or more, and findHint tries every adjacent swap on a copy. applyGravity,
 * dropGems, refill and resetGems drive the falling animation through each gem's row, fallDistance
 * and falling fields, in that order of calls.
 */
package com.gw.studioz.candy.crunch.quest.board;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/*
 * The Board Class is a multi-dimensional array of "Gem" types. 
 * The array size is SIZE * SIZE.
 * Implements a custom function for filling the board with Gems.
 */
public final class Board {
	
	public static final int SIZE = 8;
	public Gem[][] gems;
	
	/**
	 * matches and hints are reused by every call, so each call of findMatches or findHint
	 * overwrites the list that the previous call returned.
	 */
	MatchGroups matches = new MatchGroups();
	ArrayList<Point> hints = new ArrayList<Point>();
	
	// Constructors
	public Board() {
		
		gems = new Gem[SIZE][SIZE];
	}
	
	public Board(Board board) {
		
    	// Every cell of the source must be non-null, because Gem's copy constructor reads the
    	// fields of the gem it copies.
    	gems = new Gem[SIZE][SIZE];
    	for (int i = 0; i < SIZE; i++)
    	{
    		for (int j = 0; j < SIZE; j++)
    		{
    			gems[i][j] = new Gem(board.gems[i][j]);
    		}
    	}
	}
	
	public final Gem getGem(int x, int y) {
		
        // Coordinates outside 0..7 give null rather than an exception.
        if (x >= 0 && x <= (SIZE - 1) && y >= 0 && y <= (SIZE - 1)) {
        	
            return gems[x][y];
        }
        
        return null;
    }
	
	public final void swap(int x1, int y1, int x2, int y2) {
		
	    Gem tmp = gems[x1][y1];
	    gems[x1][y1] = gems[x2][y2];
	    gems[x2][y2] = tmp;
	}
	
	public final void fill(int difficulty) {
		
		// ordinal range passed to Gem.toGemType
		int min = 0, max = 0;
		
		do {
			// Difficulty 1 and any unknown value give ordinals 1..8 (sq0..sq7), and difficulty 0
			// gives 9..16 (sq8..sq15). MathUtils.random includes both ends of the range.
			if (difficulty == 1) { 
				max = 8; min = 1; 
			}
			else if (difficulty == 0) { 
				max = 16; min = 9;  	
			} 
			else { 
				max = 8; min = 1; 
			}
			
			for (int i = 0; i < SIZE; i++)
			{
				for (int j = 0; j < SIZE; j++)
				{
					gems[i][j] = new Gem(Gem.toGemType(MathUtils.random(min, max)));
					gems[i][j].falling = true;
					// Each gem starts 13 to 20 rows up and falls to its slot. For example, j = 2
					// with row 15 gives fallDistance -13.
					gems[i][j].row = MathUtils.random(13,20);
					gems[i][j].fallDistance = j - gems[i][j].row;
				}
			}
		} while (findMatches().size() != 0 || findHint().size() == 0);
	}
	
	public final void applyGravity() {
		
		for (int i = 0; i < SIZE; i++) {
			// Scanning from the top down, each empty cell lowers fallDistance by one for itself
			// and every cell above it. An empty cell at j = 2 therefore sends cells 3..7 down one
			// row each.
			for (int j = SIZE - 1; j >= 0; j--) {
				
				gems[i][j].row = j;
				
				if (gems[i][j].hasType(Gem.GemType.sqEmpty)) {
					
					for (int k = j; k < SIZE; k++) {
						gems[i][k].falling = true;
						gems[i][k].fallDistance--;						
					}
				}
			}
		}
	}
	
	public final void dropGems() {
		
		for (int i = 0; i < SIZE; i++) {
			// Ascending j moves lower gems first, so each target cell has already been vacated.
			// With a hole at 2, the gem at 3 moves to 2, and then the gem at 4 moves into the
			// empty cell left at 3.
			for (int j = 0; j < SIZE; j++) {
				
				if (gems[i][j].falling && !gems[i][j].hasType(Gem.GemType.sqEmpty)) {
					
					int k = gems[i][j].fallDistance;					
					gems[i][j + k] = gems[i][j];
					gems[i][j] = new Gem(Gem.GemType.sqEmpty);
				}
			}
		}
	}

	public final void refill(int difficulty) {
		
		// ordinal range passed to Gem.toGemType
		int min = 0, max = 0;
		
		if (difficulty == 1) { max = 8; min = 1; }
		else if (difficulty == 0) { max = 16; min = 9;  } 
		else { max = 8; min = 1;    }
		
		for (int i = 0; i < SIZE; i++) {
			
			int fall = 0;
			
			// fall counts only the run of empty cells at the top of the column. With cells 6 and 7
			// empty, fall = 2, and cell 6 spawns at row 8 with fallDistance -2.
			for (int j = SIZE - 1; j >= 0 && gems[i][j].hasType(Gem.GemType.sqEmpty); j--) {
				
				fall = fall + 1;
			}
			
			for (int j = 0; j < SIZE; j++) {
				if (gems[i][j].hasType(Gem.GemType.sqEmpty)) {
					
					// The existing empty Gem object is reused; only its type and animation fields
					// change.
					gems[i][j].type = Gem.toGemType(MathUtils.random(min, max));
					gems[i][j].falling = true;
					gems[i][j].row = j + fall;
					gems[i][j].fallDistance = -fall;
				}
			}
		}
	}
	
	public final MatchGroups findMatches() {
		
		
		matches.clear();
		
		for (int j = 0; j < SIZE; j++)  {
			// Runs can start only at columns 0..5, since a start at column 6 or 7 leaves no room
			// for three cells.
			for (int i = 0; i < SIZE - 2; i++) {
				
				Match hmatch = new Match();
				hmatch.add(new Point(i, j));
				
				int k;
				for (k = i + 1; k < SIZE; k++)
				{					
					// An empty cell never starts a run, so holes are not reported as matches.
					if (gems[i][j].sameType(gems[k][j]) && !gems[i][j].hasType(Gem.GemType.sqEmpty))
					{
						hmatch.add(new Point(k,j));
					}
					else
					{
						break;
					}
				}
				
				if (hmatch.size() > 2) {
					matches.add(hmatch);
				}
				
				// restart from the first gem that did not match
				i = k - 1;
			}
		}
                           
        for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE - 2; j++) {
				
				Match vmatch = new Match();
				vmatch.add(new Point(i, j));
				
				int k;
				for (k = j + 1; k < SIZE; k++)
				{
					if (gems[i][j].sameType(gems[i][k]) && !gems[i][j].hasType(Gem.GemType.sqEmpty))
					{
						vmatch.add(new Point(i,k));
					}
					else
					{
						break;
					}
				}
				
				if (vmatch.size() > 2) {
					matches.add(vmatch);
				}
				
				// restart from the first gem that did not match
				j = k - 1;
			}
		}
        
        return matches;
	}
	
	public final ArrayList<Point> findHint() {
		
		hints.clear();
		
		if (findMatches().size() != 0) {
			
			// (-1, -1) means the board already holds a match, so no move is needed.
			hints.add(new Point(-1, -1));
			return hints;
		}
		else {
			
			// Swaps are tried on a copy and undone by swapping again when they fail, which leaves
			// this board untouched. The first cell whose swap with any neighbour makes a match is
			// returned, and an empty list means no move exists.
			Board theboard = new Board(this);
			
			// Test all available moves
	        for (int i = 0; i < SIZE; ++i) {
	        	for (int j = 0; j < SIZE; ++j) {
	        		
	        		if (j > 0) {
	        			
	        			theboard.swap(i, j, i, j - 1);
	        			if (theboard.findMatches().size() != 0) {    				
	        				hints.add(new Point(i, j));
	        				return hints;
	        			}
	        			else {
	        				theboard.swap(i, j, i, j - 1);
	        			}
	        		}
	        		if (j < (SIZE - 1)) {
	        			
	        			theboard.swap(i, j, i, j + 1);
	        			if (theboard.findMatches().size() != 0) {
	        				
	        				hints.add(new Point(i, j));
	        				return hints;
	        			}
	        			else {
	        				theboard.swap(i, j, i, j + 1);
	        			}
	        		}
	        		if (i > 0) {
	        			
	        			theboard.swap(i, j, i - 1, j);
	        			if (theboard.findMatches().size() != 0) {
	        				
	        				hints.add(new Point(i, j));
	        				return hints;
	        			}
	        			else {
	        				theboard.swap(i, j, i - 1, j);
	        			}
	        		}
	        		if (i < (SIZE - 1)) {
	        			
	        			theboard.swap(i, j, i + 1, j);
	        			if (theboard.findMatches().size() != 0) {
	        				
	        				hints.add(new Point(i, j));
	        				return hints;
	        			}
	        			else {
	        				theboard.swap(i, j, i + 1, j);
	        			}
	        		}
	        	}
	        }
		}
		
		return hints;
	}
	
	public final void resetGems() {
		
        for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				
				// Clears every animation field once the gems have landed, so each row equals its
				// index again.
				gems[i][j].falling = false;
				gems[i][j].row = j;
				gems[i][j].fallDistance = 0;
			}
        }
	}
	
	@Override
	public final String toString() {
		
		String matchstring =  "";
		
		for (int i = 0; i < SIZE; ++i){
        	for (int j = 0; j < SIZE; ++j) {
        		matchstring += "(" + gems[i][j].row + ", " + gems[i][j].fallDistance + ")  ";
        	}
        	matchstring += "\n";
        }
        
		return matchstring+"\n"; 
	}
}
