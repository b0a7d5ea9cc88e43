/*
 * Runs one level of a match-three candy game: each frame it advances the board's timed state
 * machine, draws the board and its overlays, and routes touches to toolbar and popup buttons. Two
 * state layers work together. The screen's own RUNNING, PAUSED or COMPLETED value picks which
 * logic, buttons and popup are active, while the GameController's GameState moves the board
 * through selection, swap, clearing, falling and refilling. update writes the controller's timers
 * and states, and draw reads those same fields to place every gem along easing curves. A level
 * ends when the last heart is lost and the board reaches its score table; the screen then switches
 * to COMPLETED and, based on the games played count, shows a rating prompt, prepares a banner or
 * ticks the ad manager.
 */
package com.gw.studioz.candy.crunch.quest.loading;

import com.engine.screen.BaseScreen;
import com.engine.ui.SpriteButton;
import com.engine.ui.GameLabel;
import com.framework.visual.animation.FrameAnimation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.gw.studioz.candy.crunch.quest.GameData;
import com.gw.studioz.candy.crunch.quest.SpriteAssets;
import com.gw.studioz.candy.crunch.quest.ads.AdManager;
import com.gw.studioz.candy.crunch.quest.board.Board;
import com.gw.studioz.candy.crunch.quest.board.Easing;
import com.gw.studioz.candy.crunch.quest.board.GameController;
import com.gw.studioz.candy.crunch.quest.board.GameController.GameState;
import com.gw.studioz.candy.crunch.quest.board.GemSwitchMap;
import com.gw.studioz.candy.crunch.quest.board.Point;
import com.gw.studioz.candy.crunch.quest.board.Gem;

import java.util.ArrayList;

/**
 * The screen state is an int that changes only through setState; in PAUSED and COMPLETED the board
 * logic stands still, because update does nothing in those states except pause the ticking clock
 * music.
 */
public final class PlayScreen extends BaseScreen {
    /**
     * Screen states.
     */
    private static final class State {
        /**
         * Plain int constants compared in switch statements, so they only need to be distinct;
         * MAX_MOVES below sets how the heart images are indexed in draw.
         */
        static final int RUNNING = 1;
        static final int PAUSED = 2;
        static final int COMPLETED = 3;

        /** Number of hearts shown on the toolbar. */
        static final int MAX_MOVES = 3;
    }

    /**
     * Game level index (current).
     */
    private int levelIndex;
    
    /**
     * Candy game controller. Controls main game logic.
     */
    private GameController board;
    
    /**
     * Time remaining.
     */
    private int timeLeft;

    /**
     * Default time available for players to make moves.
     */
    private int defaultTime;

    /**
     * State of the screen: RUNNING, PAUSED or COMPLETED.
     */
    private int state;

    /**
     * Sprite assets (game resources).
     */
    private SpriteAssets assets;

    /**
     * Game data.
     */
    private GameData gameData;

    /**
     * Time label. Displays the remaining time.
     */
    private GameLabel timeLabel;

    /**
     * Score label. Displays current score.
     */
    private GameLabel scoreLabel;

    /**
     * Game pause button.
     */
    private SpriteButton pauseButton;

    /**
     * Game hint button.
     */
    private SpriteButton hintButton;

    /**
     * Game retry button on toolbar.
     */
    private SpriteButton retryButton;

    /**
     * Menu button on toolbar.
     */
    private SpriteButton menuButton;

    /**
     * Resume button on pause dialog.
     */
    private SpriteButton resumeButton;

    /**
     * Bottom retry button on the popup.
     */
    private SpriteButton bottomRetryButton;

    /**
     * Bottom menu button on the popup.
     */
    private SpriteButton bottomMenuButton;

    /**
     * More games button.
     */
    private SpriteButton moreGamesButton;

    /**
     * Rate screen button.
     */
    private SpriteButton rateButton;

    /**
     * Creates the play screen.
     *
     * @param level
     *            level to be loaded.
     */
    public PlayScreen(int level) {

        // Both are shared singletons: assets supplies every sprite, font and sound used here, and
        // gameData carries the games played counter and the ad manager from screen to screen.
        assets = SpriteAssets.instance;
        gameData = GameData.getInstance();

        // Seconds per turn. update resets the controller's turn timer to this value whenever a
        // heart is lost and on every frame while matched gems are clearing.
        defaultTime = 10;

        levelIndex = level;

        // Create game board.
         board = new GameController(levelIndex);

        // timeLeft only seeds the label's first text; from the first running update on, the label
        // shows the controller's statusText instead.
        timeLeft = defaultTime;

        // Positions use the 480 by 800 virtual area that the pause mask in draw covers, with y
        // growing upward, so y 765 sits near the top edge.
        timeLabel = new GameLabel(assets.candyFont, "Time :" + timeLeft);
        timeLabel.setY(765);
        
        scoreLabel = new GameLabel(assets.candyFont, "0");
        scoreLabel.setY(690);

        // The four toolbar buttons (pause, hint, retry, menu) are drawn in every screen state, but
        // onTouchUp acts on them only while RUNNING.
        pauseButton = new SpriteButton(assets.gamePause, "pause");
        pauseButton.setPosition(50, 750);
        pauseButton.enablePressEffect();

        hintButton = new SpriteButton(assets.gameHintButton, "hint");
        hintButton.setPosition(80, 110);
        hintButton.enablePressEffect();

        retryButton = new SpriteButton(assets.gameRetryFirst, "retry0");
        retryButton.setCenter(240, 110);
        retryButton.enablePressEffect();

        menuButton = new SpriteButton(assets.gameMenuFirst, "menu0");
        menuButton.setCenter(400, 110);
        menuButton.enablePressEffect();

        // Belongs only to the PAUSED popup, and unlike the other buttons here it gets no press
        // effect.
        resumeButton = new SpriteButton(assets.gameResume, "resume");
        resumeButton.setCenter(240, 465);

        // The bottom retry and menu pair sits side by side on the popup shared by PAUSED and
        // COMPLETED.
        bottomRetryButton = new SpriteButton(assets.gameRetrySecond, "retry1");
        bottomRetryButton.setCenter(160, 390);
        bottomRetryButton.enablePressEffect();

        bottomMenuButton = new SpriteButton(assets.gameMenuSecond, "menu1");
        bottomMenuButton.setCenter(320, 390);
        bottomMenuButton.enablePressEffect();

        // The rate and more-games buttons switch to a separate pressed sprite instead of using the
        // press effect.
        rateButton = new SpriteButton(assets.rateLikeDefault, "rate");
        rateButton.setPosition(35, 425);
        rateButton.setPressedSprite(assets.rateLikePressed);

        moreGamesButton = new SpriteButton(assets.rateMoreGamesDefault, "more_games");
        moreGamesButton.setCenter(445, 425);
        moreGamesButton.setPressedSprite(assets.rateMoreGamesPressed);

        // This runs once per screen construction. The retry paths in onTouchUp build only a new
        // GameController, so replaying from this screen does not raise gamesPlayed, which later
        // chooses between rating prompt, banner and ad tick.
        gameData.gamesPlayed++;
        // Goes through setState so that refresh also runs for the initial state.
        setState(State.RUNNING);
    }

    /**
     * State of the game.
     *
     * @param state
     *            RUNNING, PAUSED or COMPLETED.
     */
    private void setState(int state) {
        // Every state change in this class goes through here, so refresh always follows the new
        // value; writing the field directly would skip it.
        this.state = state;
        refresh();
    }

    /**
     * Updates the scene. This should be called every tick.
     *
     * @param delta
     *            time passed since last frame.
     */
    @Override
    public void update(float delta) {
        // Caps the step at 0.1 s, so a long frame, for example the first one after the app
        // resumes, moves timers and animations forward by at most a tenth of a second and cannot
        // jump past a whole animation step.
        if (delta > 0.1f)
         delta = 0.1f;
        switch (state) {
            case State.RUNNING:
                // A short local alias; every write through game changes the shared controller that
                // draw reads later in the same frame.
                GameController game = board;

                // Effect shown after a heart is lost.
                if (game.lifeLostEffect && game.lifeLostEffectTime > 0.0) {
                    // The flash countdown runs only while flagged and still positive; this method
                    // never clears the flag.
                    game.lifeLostEffectTime -= delta;
                }

                // Turn timer: a heart is lost when it runs out.
                game.turnTimeLeft -= delta;
                // Truncates to whole seconds and pads to two digits: 7.6 becomes "07" and 12.3
                // stays "12".
                if (game.turnTimeLeft > 0.0) {
                    int seconds = (int) game.turnTimeLeft;
                    if (seconds < 10) {
                        game.statusText = "0" + seconds;
                    } else {
                        game.statusText = String.valueOf(seconds);
                    }
                } else if (game.turnTimeLeft <= 0.0) {
                    // Losing a heart costs one move, starts a 0.3 s flash, gives a fresh full turn
                    // of defaultTime and plays a sound.
                    game.moveLimit--;
                    game.lifeLostEffectTime = 0.3;
                    game.lifeLostEffect = true;
                    game.turnTimeLeft = defaultTime;
                    game.screen.candyFallSound.play();
                }

                // Effects advance with the frame delta read from Gdx, not the clamped delta. The
                // size is taken before the loop, and finished effects are removed only afterwards
                // by removeFinishedEffects, so the list keeps its length while it is indexed.
                int effectCount = game.effects.size();
                for (int i = 0; i < effectCount; i++) {
                    game.effects.get(i).update(Gdx.graphics.getDeltaTime());
                }

                // The state checks make TimeFinished and dropAllGems trigger once when the last
                // heart is lost, and keep the score table from being overridden.
                if (game.moveLimit == 0 && game.state != GameState.TimeFinished
                        && game.state != GameState.ShowingScoreTable) {
                    // dropAllGems starts the board's exit animation, which draw plays with
                    // easeInQuad; after longStepDuration, TimeFinished turns into
                    // ShowingScoreTable below.
                    game.state = GameState.TimeFinished;
                    game.dropAllGems();
                }
                game.removeFinishedEffects();

                // The increment sits inside the condition, so through short-circuit evaluation
                // stateTime grows only while the state matches. Each timed state below uses the
                // same pattern and sets stateTime back to zero when it leaves, so the next state
                // counts from zero.
                if (game.state == GameState.InitialGems
                        && (game.stateTime += delta) >= game.longStepDuration) {
                    game.state = GameState.Wait;
                    game.board.resetGems();
                    game.stateTime = 0.0;
                }

                if (game.state == GameState.Wait) {
                    // Reset on every frame spent waiting, so the next swap's chain counts its
                    // multiplier from 1 again.
                    game.multiplier = 0;
                }

                // Gem selection.
                if (Gdx.input.justTouched()
                        && game.isInsideBoard((int) VIRTUAL_VECTOR.x, (int) VIRTUAL_VECTOR.y)) {
                    // A first tap on a board cell selects it. A second tap while a gem is selected
                    // tries a swap toward the tapped point, and a false result clears the
                    // selection. The coordinates come from VIRTUAL_VECTOR, which onTouchDragged
                    // fills.
                    if (game.state == GameState.Wait) {
                        game.state = GameState.SelectedGem;
                        Point cell = game.toCell((int) VIRTUAL_VECTOR.x, (int) VIRTUAL_VECTOR.y);
                        game.firstCell.column = cell.column;
                        game.firstCell.row = cell.row;
                    } else if (game.state == GameState.SelectedGem
                            && !game.trySwap((int) VIRTUAL_VECTOR.x, (int) VIRTUAL_VECTOR.y)) {
                        // -1 in both fields marks that no cell is selected.
                        game.firstCell.column = -1;
                        game.firstCell.row = -1;
                        game.state = GameState.Wait;
                    }
                }

                // Swapping by dragging from the selected gem.
                if (game.state == GameState.SelectedGem && Gdx.input.isTouched()
                        && game.isInsideBoard((int) VIRTUAL_VECTOR.x, (int) VIRTUAL_VECTOR.y)
                        && !game.trySwap((int) VIRTUAL_VECTOR.x, (int) VIRTUAL_VECTOR.y)) {
                    // While the finger stays down on the board, a swap is tried on every frame, so
                    // dragging onto a neighbour swaps without a second tap; a false result
                    // deselects in the same way as a failed tap.
                    game.firstCell.column = -1;
                    game.firstCell.row = -1;
                    game.state = GameState.Wait;
                }

                if (game.state == GameState.ChangingGems
                        && (game.stateTime += delta) >= game.stepDuration) {
                    // The swap is written to the board only after its stepDuration slide ends. The
                    // multiplier counts matches within the current chain and goes up before the
                    // particles and match sound fire.
                    game.state = GameState.DisappearingGems;
                    game.board.swap(game.firstCell.column, game.firstCell.row, game.secondCell.column, game.secondCell.row);
                    game.multiplier++;
                    game.emitMatchParticles();
                    game.playMatchSound();
                    game.stateTime = 0.0;
                }

                // A swap without a match is played forth and back.
                if (game.state == GameState.ChangingGemsNoMatch
                        && (game.stateTime += delta) >= game.stepDuration) {
                    // swappedBack splits a move that makes no match into two stepDuration halves.
                    // The first half writes the swap, so the slide drawn by draw ends on swapped
                    // types. The second half swaps again; because the types at firstCell and
                    // secondCell have already traded, the same easing now carries each gem back,
                    // and the board returns to Wait.
                    if (!game.swappedBack) {
                        game.board.swap(game.firstCell.column, game.firstCell.row, game.secondCell.column, game.secondCell.row);
                        game.stateTime = 0.0;
                        game.swappedBack = true;
                    } else {
                        game.board.swap(game.firstCell.column, game.firstCell.row, game.secondCell.column, game.secondCell.row);
                        game.stateTime = 0.0;
                        game.state = GameState.Wait;
                        game.swappedBack = false;
                    }
                }

                if (game.state == GameState.DisappearingGems) {
                    // Refreshed on every clearing frame, so the turn timer cannot run out while
                    // gems clear or while a cascade chains.
                    game.turnTimeLeft = defaultTime;
                    game.noMovesLeft = false;
                    if ((game.stateTime += delta) >= game.stepDuration) {
                        game.state = GameState.FallingGems;
                        // Each pending match is a list of cells. Every cell becomes sqEmpty before
                        // applyGravity, dropGems and refill run, so those steps see the whole
                        // cleared board; refill is given the controller's difficulty.
                        for (int i = 0; i < game.pendingMatches.size(); i++) {
                            for (int k = 0; k < game.pendingMatches.get(i).size(); k++) {
                                Point matched = game.pendingMatches.get(i).get(k);
                                game.board.gems[matched.column][matched.row].type = Gem.GemType.sqEmpty;
                            }
                        }
                        game.board.applyGravity();
                        game.board.dropGems();
                        game.board.refill(game.difficulty);
                        game.stateTime = 0.0;
                    }
                }

                if (game.state == GameState.FallingGems) {
                    if ((game.stateTime += delta) >= game.stepDuration) {
                        // Once the fall's stepDuration ends, the settled board is scanned again
                        // with findMatches.
                        game.screen.candyFallSound.play();
                        game.state = GameState.Wait;
                        game.stateTime = 0.0;
                        game.board.resetGems();
                        game.pendingMatches = game.board.findMatches();
                        // New matches after a fall chain back into DisappearingGems and raise
                        // multiplier; multiplier is reset only when the board reaches Wait.
                        if (!game.pendingMatches.isEmpty()) {
                            game.multiplier++;
                            game.playMatchSound();
                            game.emitMatchParticles();
                            game.state = GameState.DisappearingGems;
                        } else if (game.board.findHint().isEmpty() && !game.noMovesLeft) {
                            // With no new matches and an empty hint list, noMovesLeft makes sure
                            // the board is dropped only once. DisappearingBoard then refills it
                            // and replays the entry animation through InitialGems.
                            game.noMovesLeft = true;
                            game.state = GameState.DisappearingBoard;
                            game.dropAllGems();
                        }
                    }
                } else if (game.state == GameState.DisappearingBoard) {
                    // Because of this else-if chain, a state entered from FallingGems on this
                    // frame starts counting its time only on the next frame.
                    if ((game.stateTime += delta) >= game.longStepDuration) {
                        game.state = GameState.InitialGems;
                        game.noMovesLeft = false;
                        // The board is filled at difficulty before InitialGems animates the new
                        // gems in for longStepDuration and then hands over to Wait.
                        game.board.fill(game.difficulty);
                        game.stateTime = 0.0;
                    }
                } else if (game.state == GameState.TimeFinished
                        && (game.stateTime += delta) >= game.longStepDuration) {
                    // ShowingScoreTable hides the gem drawing in draw and, with moveLimit at 0,
                    // leads to completion below.
                    game.state = GameState.ShowingScoreTable;
                    game.stateTime = 0.0;
                }

                // Counts down with the Gdx frame delta; once the value is no longer positive, draw
                // stops showing the hint animation.
                if (game.hintTime > 0.0) {
                    game.hintTime -= Gdx.graphics.getDeltaTime();
                }

                // Both labels are rewritten on every running frame from the controller's fields.
                timeLabel.setText("Time :" + board.statusText);

                scoreLabel.setText("" + board.score);
                /** Check game state and redirect to appropriate screens **/
                if (board.moveLimit == 0 && board.state == GameState.ShowingScoreTable) {

                    // After this switch, later frames take the COMPLETED case, so this block runs
                    // only once per finished game; every branch below counts one completion.
                    setState(State.COMPLETED);
                    AdManager adManager = gameData.adManager;
                    // For example, gamesPlayed 1, 6 or 11 opens the rating prompt when
                    // shouldShowRatePrompt allows it. Values 5, 10 or 15 prepare a banner.
                    // Everything else, including 6 when the prompt is not allowed, ticks the ad
                    // manager.
                    if (GameData.shouldShowRatePrompt() && gameData.gamesPlayed % 5 == 1) {
                         GameData.incrementCompletions();
                         SpriteAssets.instance.promoManager.openRating(true);
                    } else if (gameData.gamesPlayed > 3 && gameData.gamesPlayed % 5 == 0) {
                        GameData.incrementCompletions();
                        AdManager.prepareBanner();
                    } else {
                         GameData.incrementCompletions();
                        adManager.tick();
                    }
                }

                // The clock music restarts whenever it is not playing while the game runs, and it
                // is paused in the other two states, so it picks up again when play resumes.
                if (!assets.clockTickMusic.isPlaying()) {
                     assets.clockTickMusic.play();
                 }

                break;

            case State.PAUSED:
                assets.clockTickMusic.pause();
                break;

            case State.COMPLETED:
                assets.clockTickMusic.pause();
                break;

            default:
        }
    }

    /**
     * Renders the screen.
     *
     * @param delta
     *            time passed since last frame.
     */
    @Override
    public void draw(float delta) {
        // Drawing happens in two batch passes: the board pass, clipped to the board, and then an
        // unclipped pass for the toolbar and popups.
        pre_process();
        beginBatch(batch, camera);
        GameController game = board;
        boolean running = state == State.RUNNING;
        // levelIndex must be a valid index into gameBackgrounds.
        batch.draw(game.screen.gameBackgrounds[game.difficulty], 0f, 0f);
        game.screen.gameBackground.draw(batch, 0.2f);
        batch.setProjectionMatrix(camera.combined);
        // Gems are clipped to boardBounds, so those dropping in from above the board or sliding off
        // it are cut at its edge.
        ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), game.boardBounds, game.scissors);
        ScissorStack.pushScissors(game.scissors);
        // During the score table, only the background, hint check and effects are drawn in this
        // pass.
        if (game.state != GameState.ShowingScoreTable) {
            // Board tiles.
            for (int col = 0; col < Board.SIZE; col++) {
                // Cells are 50 px square: column 2, row 3 starts at boardOrigin plus (100, 150).
                for (int row = 0; row < Board.SIZE; row++) {
                    float x = game.boardOrigin.x + col * 50;
                    float y = game.boardOrigin.y + row * 50;
                    batch.draw(game.screen.gameCandyBgShadow, x, y, 50f, 50f);
                }
            }
            // Gems, positioned by the current animation.
            for (int col = 0; col < Board.SIZE; col++) {
                for (int row = 0; row < Board.SIZE; row++) {
                    // Gem types index byType from 1; any mapped value outside 1..16 leaves the
                    // cell without a gem sprite.
                    int spriteIndex = GemSwitchMap.byType[game.board.getGem(col, row).type - 1];
                    // The mapped value is 1-based: a spriteIndex of 3 draws gameCandies[2].
                    Sprite sprite = spriteIndex >= 1 && spriteIndex <= 16 ? game.screen.gameCandies[spriteIndex - 1] : null;
                    if (sprite != null) {
                        float x = game.boardOrigin.x + col * 50;
                        float y = game.boardOrigin.y + row * 50;
                        // Entering and leaving boards move each gem from row over fallDistance
                        // rows during longStepDuration, at 50 px per cell; falling gems use the
                        // shorter stepDuration.
                        if (game.state == GameState.InitialGems) {
                            // For example, a gem with row 4 and fallDistance 8 starts at
                            // boardOrigin.y + 200 and moves 400 px over longStepDuration.
                            y = Easing.easeOutQuad(game.stateTime,
                                    game.boardOrigin.y + game.board.gems[col][row].row * 50,
                                    game.board.gems[col][row].fallDistance * 50, game.longStepDuration);
                        } else if (game.state == GameState.DisappearingBoard
                                || game.state == GameState.TimeFinished) {
                            y = Easing.easeInQuad(game.stateTime,
                                    game.boardOrigin.y + game.board.gems[col][row].row * 50,
                                    game.board.gems[col][row].fallDistance * 50, game.longStepDuration);
                        } else if ((game.state == GameState.Wait || game.state == GameState.SelectedGem
                                || game.state == GameState.FallingGems) && game.board.getGem(col, row).falling) {
                            // Only gems flagged as falling slide; the rest are drawn at their
                            // cell.
                            y = Easing.easeOutQuad(game.stateTime,
                                    game.boardOrigin.y + game.board.gems[col][row].row * 50,
                                    game.board.gems[col][row].fallDistance * 50, game.stepDuration);
                        } else if (game.state == GameState.ChangingGems
                                || game.state == GameState.ChangingGemsNoMatch) {
                            // With firstCell (2,3) and secondCell (3,3), the first gem eases its x
                            // from origin + 100 by +50 while the second eases from origin + 150 by
                            // -50, so the two trade places over stepDuration; the y change is
                            // zero.
                            if (col == game.firstCell.column && row == game.firstCell.row) {
                                x = Easing.easeOutQuad(game.stateTime, game.boardOrigin.x + col * 50,
                                        (game.secondCell.column - game.firstCell.column) * 50, game.stepDuration);
                                y = Easing.easeOutQuad(game.stateTime, game.boardOrigin.y + row * 50,
                                        (game.secondCell.row - game.firstCell.row) * 50, game.stepDuration);
                            } else if (col == game.secondCell.column && row == game.secondCell.row) {
                                x = Easing.easeOutQuad(game.stateTime, game.boardOrigin.x + col * 50,
                                        (game.firstCell.column - game.secondCell.column) * 50, game.stepDuration);
                                y = Easing.easeOutQuad(game.stateTime, game.boardOrigin.y + row * 50,
                                        (game.firstCell.row - game.secondCell.row) * 50, game.stepDuration);
                            }
                        }
                        batch.draw(sprite, x, y);
                    }
                }
                // The selector frame is drawn only while running, shifted 1 px left and 3 px down
                // from the selected cell's corner.
                if (running && game.state == GameState.SelectedGem) {
                    batch.draw(game.screen.gameSelector, (int) game.boardOrigin.x + game.firstCell.column * 50 - 1,
                            (int) game.boardOrigin.y + game.firstCell.row * 50 - 3);
                }
            }
        }
        // The flush sends the queued sprites to the GPU while the scissor rectangle is still
        // active; popping first would let them be drawn without the clip.
        batch.flush();
        ScissorStack.popScissors();

        // Hint animation over the suggested gem.
        if (game.state != GameState.ShowingScoreTable && game.hintTime > 0.0) {
            // The hint frame is placed relative to the suggested cell: 2 px left and 1 px down
            // from its corner, then another 25 px left and 20 px down when drawn.
            float x = game.boardOrigin.x + game.hint.column * 50 - 2.0f;
            float y = game.boardOrigin.y + game.hint.row * 50 - 1.0f;
            FrameAnimation<Sprite> hint = game.screen.hintAnimation;
            // The frame is chosen from the time elapsed as 1.5 minus hintTime: with hintTime 1.2
            // and frameDuration 0.1 the index is 3, and the modulo wraps longer times back over
            // the frames.
            hint.frameIndex = (int) ((1.5f - (float) game.hintTime) / hint.frameDuration);
            hint.frameIndex %= hint.frames.length;
            // A pending frame duration takes effect only while the cycle is on frame 0, so the
            // speed changes at a loop boundary.
            if (hint.durationChangePending && hint.frameIndex == 0) {
                hint.frameDuration = hint.pendingFrameDuration;
                hint.durationChangePending = false;
            }
            batch.draw(hint.frames[hint.frameIndex], x - 25.0f, y - 20.0f);
        }

        // Effects are drawn after the scissor pop, so they may reach beyond the board's edge.
        int effectCount = game.effects.size();
        for (int i = 0; i < effectCount; i++) {
            game.effects.get(i).draw(batch);
        }
        // Closes the board pass; the popup pass below opens a fresh batch.
        batch.end();

        //End of Board Batch Rendering

        //Start Pop-Up batch for rendering
        beginBatch(batch, camera);
        // Each case ends the batch itself, and the default case ends it too, so every path closes
        // what beginBatch opened.
        switch (state) {
            case State.RUNNING:
                batch.draw(assets.gameInfoPopUp, 315, 725);
                batch.draw(assets.gameInfoPopUp, 315, 650);

                // Hearts are drawn only while moveLimit is above 0. The image index is 3 minus
                // moveLimit, so moveLimit 3 uses gameHearts[0] and 1 uses gameHearts[2].
                if (State.MAX_MOVES - board.moveLimit < State.MAX_MOVES) {
                    batch.draw(assets.gameHearts[State.MAX_MOVES - board.moveLimit], 175, 700);
                }

                timeLabel.draw();
                scoreLabel.draw();

                pauseButton.draw();
                retryButton.draw();
                hintButton.draw();
                menuButton.draw();

                batch.end();
                break;

            case State.PAUSED:
                batch.draw(assets.gameInfoPopUp, 315, 725);
                batch.draw(assets.gameInfoPopUp, 315, 650);

                if (State.MAX_MOVES - board.moveLimit < State.MAX_MOVES) {
                    batch.draw(assets.gameHearts[State.MAX_MOVES - board.moveLimit], 175, 700);
                }

                timeLabel.draw();
                scoreLabel.draw();

                pauseButton.draw();
                retryButton.draw();
                hintButton.draw();
                menuButton.draw();

                // The mask goes over the whole 480 by 800 area before the popup, so the toolbar
                // drawn above lies underneath it.
                batch.draw(assets.gameMask, 0, 0, 480, 800);
                batch.draw(assets.gamePopUp, 75, 300);

                batch.draw(assets.gamePausedText, 135, 530);
                resumeButton.draw();

                bottomRetryButton.draw();
                bottomMenuButton.draw();
                moreGamesButton.draw();
                rateButton.draw();

                batch.end();
                break;

            case State.COMPLETED:
                // No hearts here: this state is reached only once moveLimit is 0.
                batch.draw(assets.gameInfoPopUp, 315, 725);
                batch.draw(assets.gameInfoPopUp, 315, 650);

                timeLabel.draw();
                scoreLabel.draw();

                pauseButton.draw();
                retryButton.draw();
                hintButton.draw();
                menuButton.draw();

                batch.draw(assets.gameMask, 0, 0, 480, 800);
                batch.draw(assets.gamePopUp, 75, 300);

                batch.draw(assets.gameCompletedText, 150, 530);

                // calculateLevelStars minus one is the last filled index. For example, 1200 points
                // give 2 stars, so i 0 and 1 draw gameStarBaseSecond and i 2 draws
                // gameStarBaseFirst, at x 135, 210 and 285.
                for (int i = 0; i < 3; ++i) {
                    int level = calculateLevelStars();
                    level = level - 1;

                    if (i <= level) {
                        batch.draw(assets.gameStarBaseSecond, i * 75 + 135, 440);
                    } else {
                        batch.draw(assets.gameStarBaseFirst, i * 75 + 135, 440);
                    }
                }

                bottomRetryButton.draw();
                bottomMenuButton.draw();
                moreGamesButton.draw();
                rateButton.draw();

                batch.end();
                break;

            default:
                batch.end();
                break;
        }
    }

    /**
     * Calculates game level stars.
     *
     * @return level stars
     */
    private int calculateLevelStars() {
        // The thresholds are strict: 501 to 2500 gives 2 and 2501 or more gives 3. Any score up to
        // 500, including zero, gives 1, so the result is always between 1 and 3.
        int levelStars = 0;

        if (board.score > 2500) {
            levelStars = 3;
        } else if (board.score > 500) {
            levelStars = 2;
        } else {
            levelStars = 1;
        }

        return levelStars;
    }

    /**
     * Handles back button press. Returns false if not handled.
     *
     * @return whether event was handled.
     */
    @Override
    public boolean onBackPressed() {
        // Back while running pauses, and back while completed moves to the options screen; while
        // paused it does nothing, and it returns false in every case.
        if (state == State.RUNNING) {
            setState(State.PAUSED);
        } else if (state == State.COMPLETED) {
            OptionsScreen optionsScreen = new OptionsScreen();
            screenManager.setScreen(optionsScreen);
        }
        return false;
    }

    /**
     * @return always true.
     */
    @Override
    public boolean handlesMenuKey() {
        return true;
    }

    /**
     * Handles touch down events. Returns false if not handled.
     *
     * @return whether event was handled.
     */
    @Override
    public boolean onTouchDown(int button) {
        // Touch down only plays click feedback for the pressed buttons of the current state; the
        // actions themselves happen on release in onTouchUp.
        switch (state) {
            case State.RUNNING:
                /** Update Pause Button */
                if (pauseButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Update Hint Button */
                if (hintButton.isPressed()) {
                    assets.clickSound.play();
                }

                // Update Level Retry Button
                if (retryButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Update Menu Button */
                if (menuButton.isPressed()) {
                    assets.clickSound.play();
                }
                break;
            case State.PAUSED:
                /** More Game */
                if (moreGamesButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Rate It */
                if (rateButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Resume */
                if (resumeButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Retry */
                if (bottomRetryButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Menu */
                if (bottomMenuButton.isPressed()) {
                    assets.clickSound.play();
                }
                break;
            case State.COMPLETED:
                /** More Game */
                if (moreGamesButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Rate It */
                if (rateButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Menu */
                if (bottomMenuButton.isPressed()) {
                    assets.clickSound.play();
                }

                /** Retry */
                if (bottomRetryButton.isPressed()) {
                    assets.clickSound.play();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Handles touch up events. Returns false if not handled.
     *
     * @return whether event was handled.
     */
    @Override
    public boolean onTouchUp(int button) {
        switch (state) {
            case State.RUNNING:
                /** Handle Pause Button */
                if (pauseButton.isReleased()) {
                    // Pause reuses the back handling, which pauses because the state is still
                    // RUNNING here; the remaining checks in this case still run in the same call.
                    this.onBackPressed();
                }

                /** Handle Hint Button */
                if (hintButton.isReleased()) {
                    // The first suggested cell is shown for hintDuration; an empty list leaves
                    // both hint and hintTime as they were.
                    GameController game = board;
                    ArrayList<Point> moves = game.board.findHint();
                    if (moves.size() > 0) {
                        game.hint = moves.get(0);
                        game.hintTime = game.hintDuration;
                    }
                }

                /** Handle Level Retry Button */
                if (retryButton.isReleased()) {
                    // The old controller is disposed before a new one for the same level replaces
                    // it, and setState runs refresh for the restarted game.
                    board.dispose();
                    board = new GameController(levelIndex);
                    setState(State.RUNNING);
                }

                /** Handle Menu Button */
                if (menuButton.isReleased()) {
                    // The ad manager is toggled before leaving for level select.
                    gameData.adManager.toggle();
                    LevelSelectScreen levelSelect = new LevelSelectScreen();
                    screenManager.setScreen(levelSelect);
                }
                break;

            case State.PAUSED:
                /** More Game */
                 if (moreGamesButton.isReleased()) {
                     // In both popup states, the more-games button prepares a banner.
                     AdManager.prepareBanner();
                }

                /** Rate It */
                if (rateButton.isReleased()) {
                    // The rate button opens the rating flow through the promo manager.
                    assets.promoManager.openRating(true);
                }

                /** Resume */
                if (resumeButton.isReleased()) {
                    // Update skipped the board's timers while paused, so they continue from where
                    // they stopped.
                    setState(State.RUNNING);
                }

                /** Retry */
                if (bottomRetryButton.isReleased()) {
                    // Same restart as the toolbar retry: dispose, rebuild, back to RUNNING.
                    board.dispose();
                    board = new GameController(levelIndex);
                    setState(State.RUNNING);
                }
                
                /** Menu */
                if (bottomMenuButton.isReleased()) {
                    // Same as the toolbar menu button: toggle ads, then go to level select.
                    gameData.adManager.toggle();
                    LevelSelectScreen levelSelect = new LevelSelectScreen();
                    screenManager.setScreen(levelSelect);
                }

                break;

            case State.COMPLETED:
                /** More Game */
                if (moreGamesButton.isReleased()) {
                    AdManager.prepareBanner();
                }

                /** Rate It */
                if (rateButton.isReleased()) {
                    assets.promoManager.openRating(true);
                }

                /** Retry */
                if (bottomRetryButton.isReleased()) {
                    // Replaying from the completed popup restarts the board, and COMPLETED returns
                    // to RUNNING.
                    board.dispose();
                    board = new GameController(levelIndex);
                    setState(State.RUNNING);
                }

                /** Menu */
                if (bottomMenuButton.isReleased()) {
                   // This path goes to level select without calling adManager.toggle, unlike the
                   // two menu buttons above.
                   LevelSelectScreen levelSelect = new LevelSelectScreen();
                    screenManager.setScreen(levelSelect);
                }

                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Handles touch drag events. Returns false if not handled.
     *
     * @return whether event was handled.
     */
    @Override
    public boolean onTouchDragged(int pointer) {
        // Every drag refreshes VIRTUAL_VECTOR in virtual coordinates through the camera; update
        // reads it for gem selection and drag swaps.
        camera.unproject(VIRTUAL_VECTOR.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        switch (state) {
            case State.RUNNING:
                // Only the buttons shown in the current state receive the drag.
                pauseButton.isDragged();
                hintButton.isDragged();
                retryButton.isDragged();
                menuButton.isDragged();
                break;
            
            case State.PAUSED:
                moreGamesButton.isDragged();
                rateButton.isDragged();
                resumeButton.isDragged();
                bottomRetryButton.isDragged();
                bottomMenuButton.isDragged();
                break;
            
            case State.COMPLETED:
                moreGamesButton.isDragged();
                rateButton.isDragged();
                bottomRetryButton.isDragged();
                bottomMenuButton.isDragged();
                break;
                
            default:
                break;
        }
        return false;
    }

    /**
     * Called when the application resumes.
     */
    @Override
    public void resume() {
        // restore runs on app resume while the state stays as it was, so a game paused by pause
        // stays paused until the resume button.
        restore();
    }

    /**
     * Releases the controller when another screen takes over.
     */
    @Override
    public void hide() {
        // The controller is disposed when the screen is hidden, while the board field still refers
        // to it.
        board.dispose();
    }

    /**
     * Whether the game is currently not running.
     *
     * @return true when paused or completed.
     */
    @Override
    public boolean isPaused() {
        // COMPLETED counts as paused as well as PAUSED.
        return state != State.RUNNING;
    }

    /**
     * Set as input processor.
     *
     * @return always true.
     */
    @Override
    public boolean isInputProcessor() {
        return true;
    }

    /**
     * Pauses a running game when the application is paused.
     */
    @Override
    public void pause() {
        // Only RUNNING moves to PAUSED, so a completed game stays COMPLETED.
        if (state == State.RUNNING) {
            setState(State.PAUSED);
        }
    }

    /**
     * @param batch
     *            The batch on which the game should be rendered.
     * @param camera
     *            Appropriate camera.
     */
    private static void beginBatch(SpriteBatch batch, OrthographicCamera camera) {
        // The projection is set before begin, so the batch draws with the camera's current view.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
    }
}
