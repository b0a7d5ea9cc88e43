/*
 * Holds the state of one play session: the Board, an int state drawn from GameState, the touched
 * cells, particle effects, timers and score. The constructor loads the particle template, fills
 * the board for the chosen difficulty and starts in InitialGems. trySwap turns a touch into a
 * cell, tests the swap on a copied board, stores the result in pendingMatches and chooses
 * ChangingGems or ChangingGemsNoMatch. emitMatchParticles then spawns effects and adds score from
 * those same matches. The grid is 8 cells of 50 pixels from boardOrigin.
 */
package com.gw.studioz.candy.crunch.quest.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.candy.crunch.quest.SpriteAssets;

import java.util.ArrayList;

/*
 * The GameController Class holds the state of a running game: the board,
 * the current "GameState", the touched cells, the particle effects and the score.
 */
public final class GameController {
	
	private long startTime;
	
	public int difficulty;

	// Game State
	public static final class GameState {
		
		/**
		 * States are plain ints held in the state field rather than an enum, running 1..10.
		 */
		public static final int InitialGems = 1;
		public static final int Wait = 2;
		public static final int SelectedGem = 3;
		public static final int ChangingGemsNoMatch = 4;
		public static final int ChangingGems = 5;
		public static final int DisappearingGems = 6;
		public static final int FallingGems = 7;
		public static final int DisappearingBoard = 8;
		public static final int TimeFinished = 9;
		public static final int ShowingScoreTable = 10;
		
	    private static final int[] STATE_VALUES = { InitialGems, Wait, SelectedGem, ChangingGemsNoMatch, ChangingGems, 
	    	DisappearingGems, FallingGems, DisappearingBoard, TimeFinished, ShowingScoreTable };

	    protected GameState() { }
	}
	
	public double timeScale = 1.0;
    private ParticleEffect effectTemplate;
    
    public Rectangle scissors;
    
    // touch event data members
    public Point firstCell, secondCell;

    public SpriteAssets screen;
    public boolean muted =  false;
    public int state;
    public boolean dragging = false;
    public double stateTime;
    public double stepDuration;
    public double longStepDuration;
    public double hintDuration;
    public double gravity;
    public double turnTimeLeft;
    
    public MatchGroups pendingMatches;
    
    public int multiplier = 0;
    public int moveLimit = 3;
	
    public Point hint;
    public boolean scoreShown;
    public double hintTime;
    public boolean lifeLostEffect, swappedBack, noMovesLeft;
    public double lifeLostEffectTime;
  
	// Headline
	public String statusText;
    public int score;
    
    /**
     * Pixel corner of cell (0,0). With 50-pixel cells the grid spans 400 pixels each way, from
     * (41,180) to (441,580).
     */
    public final Vector2 boardOrigin = new Vector2(41, 180);
	public ArrayList<ParticleEffect> effects;
	
	public Rectangle boardBounds;
	
	// Constructor
	public GameController(int difficulty) {
		
		scissors = new Rectangle();
        
        screen = SpriteAssets.instance;
        this.difficulty = difficulty;
        
        // proceed to setup the game
        startTime = System.currentTimeMillis();
        state = GameState.InitialGems;
        board = new Board();
        statusText = "";
         
        firstCell = new Point(-1, -1);
        secondCell = new Point(-1, -1);
        
        screen.gameBackground.setPosition(0, 0);
        effectTemplate = new ParticleEffect();
        // The effect definition is read from data/candy.p, and its images are loaded from the data
        // directory.
        effectTemplate.load(Gdx.files.internal("data/candy.p"), Gdx.files.internal("data"));
        effects = new ArrayList<ParticleEffect>();
        
        // The bounds reach 2 pixels beyond the grid on each side horizontally and 1 pixel beyond
        // it vertically: x from 39 with width 404.
        boardBounds = new Rectangle(boardOrigin.x - 2, boardOrigin.y, 400 + 4, 401);
        
        stateTime = 0;
        stepDuration = 0.3;
        longStepDuration = 1;
        hintDuration = 1.5f;
        gravity = -1;
        multiplier = 1;
        score = 0;
        // fill can loop several times, since it redraws until the board has a move and no match.
        board.fill(this.difficulty);
        turnTimeLeft = 10;
        moveLimit = 3;
        
	}
	
	// Model (board)
	public Board board;


	public void dropAllGems() {
		
		for (int i = 0; i < Board.SIZE; i++) {
        	for (int j = 0; j < Board.SIZE; j++) {
        		
        		board.getGem(i, j).falling = true;
    			board.getGem(i, j).row = j;
    			// The result lies between -10 and -16, while row stays at the gem's own index.
    			board.getGem(i, j).fallDistance = -9 - MathUtils.random(1, 7);
    		}
        }
	}
	
	/** Releases the particle template's textures, which its copies share. */
	public void dispose() {
		effectTemplate.dispose();
	}
	
	public void removeFinishedEffects() {
		
		for (int i = 0, n = effects.size(); i < n; i++) {
			
			ParticleEffect effect = effects.get(i);

			if (effect.isComplete()) {
				
				// Decrementing i and n after a removal re-checks the element that shifted into
				// slot i. Removing index 2 of 5 means the old index 3 is examined next as index 2.
				effects.remove(i);
				i--;
				n--;
			}
		}
	}
	
	public boolean trySwap(int x, int y) {	
		
		boolean moveMade = true;
		// secondCell is overwritten even when the move is rejected. Touching the same cell as
		// firstCell returns true and leaves state unchanged.
		secondCell = toCell(x, y); 
		
        if (firstCell.column != secondCell.column || firstCell.row != secondCell.row) { 

        	// check: are we inside the board? 
        	if (x > boardOrigin.x && x < boardOrigin.x + 400 && y > boardOrigin.y && y < boardOrigin.y + 400) {

        		// check: are the cells adjacent (not diagonal)?
			    if ((Math.abs(firstCell.column - secondCell.column) + Math.abs(firstCell.row - secondCell.row)) == 1) {

			    	// Testing on a copy keeps the live board unchanged for the swap animation.
			    	// pendingMatches belongs to the copy's MatchGroups, so later findMatches calls
			    	// on board do not overwrite it.
			    	Board model = new Board(board);
			    	model.swap(firstCell.column, firstCell.row, secondCell.column, secondCell.row);
			    	pendingMatches = model.findMatches();

			    	// check; is the move valid? 
			    	if (!pendingMatches.isEmpty() ) {      		
			    		
			    		state = GameState.ChangingGems;
			    	}
			    	else {
			    		state = GameState.ChangingGemsNoMatch;
			    	}
			    }
		    	else {
		    		moveMade = false;
		    	}
        	}
        	else {
        		moveMade = false;
        	}

		     // swapping can only occur between adjacent cells
        }
        
        return moveMade;
	}
	
	public boolean isInsideBoard(int x, int y) {
		
		return x > boardOrigin.x && x < boardOrigin.x + 400 && y > boardOrigin.y && y < boardOrigin.y + 400;
	}

	public Point toCell(int x, int y) {
		
		// Integer division maps x = 140 to column (140 - 41) / 50 = 1. Division truncates toward
		// zero, so points up to 49 pixels left of or above the origin also give 0; trySwap's
		// strict bounds test rejects those first.
		int col = 	(x - (int) boardOrigin.x) / 50;
		int row = 	(y - (int) boardOrigin.y) / 50;		
		
		return new Point(col, row);
	}
	
	public void emitMatchParticles() {
		
		for (int i = 0, n = pendingMatches.size(); i < n; i++) {
			
			Match match = pendingMatches.get(i);
			
			for (int j = 0, n2 = match.size(); j < n2; j++) {
				
				ParticleEffect effect = new ParticleEffect(effectTemplate);
				// A match cell at column 2, row 3 gets its effect at (166, 360): 25 pixels right
				// of the cell's left edge and 30 pixels above its lower edge.
				effect.setPosition(25 + (match.get(j).column * 50 + boardOrigin.x), 
	    				match.get(j).row * 50 + boardOrigin.y + 30);
				effect.start();
				effects.add(effect);
			}
			
			// Each group adds size * 5 * multiplier, so four gems at multiplier 2 give 40. A cell
			// in both a horizontal and a vertical group is counted in each.
			score += match.size() * 5 * multiplier;
		}
	}
	
	public void playMatchSound() {
		
		// Multiplier 1 plays sound zero, 2 plays sound one, and any other value plays sound two.
		if (multiplier == 1) {
			screen.candyMatchSoundZero.play();
		}
		else {
			if (multiplier == 2) {
				screen.candyMatchSoundOne.play();
			}
			else {
				screen.candyMatchSoundTwo.play();
			}
		}
	}
}
