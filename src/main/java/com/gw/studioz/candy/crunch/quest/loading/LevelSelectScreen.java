/*
 * Shows nine level tiles side by side in a horizontal scroller, with a row of dots marking the
 * tile nearest the screen center. Touch handlers write the touched tile's index into the button
 * group's selected field. Update reads that field and starts a snap that moves the scroller a
 * fixed step per frame until the tile is centered, and a release snaps to whichever tile is
 * nearest. A tap on tile 0 or 1 saves the level and opens the play screen, while a tap on tiles 2
 * to 8 opens a store page through the platform. Once the screen is shown, input goes through the
 * gesture listener's detector.
 */
package com.gw.studioz.candy.crunch.quest.loading;

import com.engine.app.AppContext;
import com.engine.input.GestureHandler;
import com.engine.layout.GO;
import com.engine.screen.BaseScreen;
import com.framework.core.PrefStore;
import com.engine.ui.ButtonGroup;
import com.engine.ui.Scroller;
import com.engine.ui.SpriteButton;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.candy.crunch.quest.CandyQuestGame;
import com.gw.studioz.candy.crunch.quest.GameData;
import com.gw.studioz.candy.crunch.quest.SpriteAssets;

public final class LevelSelectScreen extends BaseScreen {
	
	/*
	 *  Fields. 
	 */
	private SpriteAssets assets = SpriteAssets.instance;
	private GameData game = GameData.getInstance();
	/**
	 * Set to 9 in the constructor; it bounds both the tiles built and the dots drawn, so it cannot
	 * exceed the length of assets.levelModeSprites.
	 */
	private final int levelCount;
	private SpriteButton backButton;
	private Scroller levelScroller;
	private ButtonGroup levelGroup;
	/**
	 * Starts at the stored current level, is overwritten every frame by draw with the centered
	 * tile's index or -1, and is the value a tap saves.
	 */
	private int selectedLevel;
	private GestureHandler gestureListener;
	
	/**
	 * Maps a tile index from 2 to 8 to a store page opened through the platform; any other index,
	 * including the playable tiles 0 and 1, matches no case and does nothing.
	 */
	public static void launchLevelApp(final int levelNo)
	{
		switch(levelNo)
		{
		    case 2:
		    	CandyQuestGame.platform.openStorePage("com.gw.studioz.mega.chipmunk.jump");
		    	break;
		    case 3:
		    	CandyQuestGame.platform.openStorePage("com.gw.studioz.bike.mania");
		    	break;
		    case 4:
	    	    CandyQuestGame.platform.openStorePage("com.gw.monster.truck.stunt.lite");
	    	    break;
		    case 5:
		    	CandyQuestGame.platform.openStorePage("com.gw.studioz.unblock.my.car");
		    	break;
		    case 6:
	    	    CandyQuestGame.platform.openStorePage("com.gw.moto.racing.stunt");
	    	    break;
		    case 7:
		    	CandyQuestGame.platform.openStorePage("com.gw.studioz.death.survival.race");
		    	break;
		    case 8:
		    	CandyQuestGame.platform.openStorePage("com.gw.candy.land.lock.screen");
		    	break;
		}
	}

	public LevelSelectScreen() {
		
		/*
		 *  Initialize variables. 
		 */
		levelCount = 9;
		// Seeds both the selection and the scroller's starting item from the level saved in game
		// data.
		selectedLevel = game.currentLevel;
		
		/*
		 * Back Button
		 */
		backButton = new SpriteButton(assets.levelBackButton, "backButton");
		backButton.setPosition(50, 150);
		backButton.updateBounds();
		
		/*
		 * Initialize the level group
		 */
		levelGroup = new ButtonGroup();
		
		/*
		 *  Construct the level group sprite. 
		 */
		for (int i = 0; i < levelCount; i++) {
		  final SpriteButton levelSprite = new SpriteButton(assets.levelModeSprites[i], "levelImg" + i);
		  // Each tile sits 300 units right of the previous one in group-local space, so tile 4
		  // starts at x 1200; its parent is the group position, which reposition later moves.
		  levelSprite.setPosition(i * 300, 0);
		  levelSprite.setParentPosition(levelGroup.position);
		  levelGroup.items.add(levelSprite);
		  // Kept in step with the list because the loops over the group use count rather than the
		  // list size.
		  levelGroup.count = levelGroup.items.size();
		}
		
		/*
		 *  Horizontal scroller
		 */
		levelScroller = new Scroller(levelGroup, new Rectangle(), 
				                selectedLevel);		
		
		/*
		 * center the scroller on the screen. 
		*/
		levelScroller.setCenter(new Vector2(240, 400));
		// The pan and tap callbacks read and write the same group selection that the touch
		// handlers and update use.
		gestureListener = new GestureHandler() {
			// Horizontal movement is inverted and scaled by 1.2 before scrolling, so a 10-unit
			// drag to the right scrolls by -12, while vertical movement passes unchanged;
			// afterwards any non-negative group selection is copied into selectedLevel.
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				
				/*
				 * Scroll the scroller
				 */
				levelScroller.scroll(deltaX * 1.2f * (-1), deltaY);
				
				/*
				 * Set selected level.
				 */
				if (levelGroup.selected != -1)
				{	
					selectedLevel = levelGroup.selected;
				}
				
				return super.pan(x, y, deltaX, deltaY);
			};
			
			public boolean tap(float x, float y, int count, int button) {
				 
				/*
				 * Find the tapped level.
			     */
				boolean tapped = false;
				ButtonGroup group = levelScroller.group;
				// Hit-testing uses the shared virtual touch vector rather than the x and y
				// arguments; the first tile hit wins and a miss clears the selection to -1.
				float touchX = VIRTUAL_VECTOR.x;
				float touchY = VIRTUAL_VECTOR.y;
				for (int i = 0; i < group.count; i++)
				{
					if (group.items.get(i).isTappedAt(touchX, touchY))
					{
						group.selected = i;
						tapped = true;
						break;
					}
				}
				if (!tapped)
				{
					group.selected = -1;
				}
				
				/*
				 * If tap on level, start level. 
			     */
				if (tapped)
				{	
					selectedLevel = levelGroup.selected;
					game.currentLevel = selectedLevel;
					// The chosen level is saved under CURRENT_LEVEL even when the tile opens a
					// store page instead of play.
					PrefStore.putInt("CURRENT_LEVEL", game.currentLevel);
			
					// the first two entries are played here, the rest open other apps
					if(selectedLevel != 0 
							&& selectedLevel != 1)		
					{
						launchLevelApp(selectedLevel);
					}
					else
					{	
						// Only tiles 0 and 1 reach this branch, and the play screen is built with
						// the tile index.
						screenManager.setScreen(new PlayScreen(selectedLevel));
					}					
				}
				
				return super.tap(x, y, count, button);
			};
		};
	}
	
	@Override
	public void update(float deltaTime) {
		
		/*
		 * Switch scroller to center object. 
		 */
		Scroller scroller = levelScroller;
		// A new non-negative group selection that differs from the scroller's current item starts
		// a snap toward that tile.
		if (scroller.current != scroller.group.selected && scroller.group.selected != -1)
		{
			scroller.current = scroller.group.selected;
			scroller.snapping = true;
			// Starting at 100000 lets the min below take the tile's real offset; if the tile is at
			// least that far away, the distance stays 100000 and the direction is taken from tile
			// 0 instead.
			scroller.distance = 100000.0F;
			int target = scroller.current;
			if (scroller.current != -1)
			{
				SpriteButton item = scroller.group.get(target);
				float previous = scroller.distance;
				if (scroller.horizontal)
				{
					scroller.distance = Math.min(Math.abs(item.getCenterX() - scroller.center.x), scroller.distance);
				}
				else
				{
					scroller.distance = Math.min(Math.abs(item.getCenterY() - scroller.center.y), scroller.distance);
				}
				if (previous == scroller.distance)
				{
					target = 0;
				}
				if (scroller.horizontal)
				{
					// Direction is -1 when the target's center lies left of the scroller center,
					// otherwise 1.
					scroller.direction = scroller.group.get(target).getCenterX() < scroller.center.x ? -1 : 1;
				}
				else
				{
					scroller.direction = scroller.group.get(target).getCenterY() < scroller.center.y ? -1 : 1;
				}
				scroller.remaining = scroller.distance;
			}
		}
		
		// move step by step until the remaining distance is used up
		if (scroller.snapping)
		{
			if (scroller.remaining > 0.0F)
			{
				// The step is a fixed fraction of the total distance, with a floor of 1 unit: a
				// distance of 300 at a speed of 1 gives a step of 12, so the snap takes 25 frames.
				scroller.step = scroller.distance / (25.0F * scroller.speed);
				if (scroller.step < 1.0F)
				{
					scroller.step = 1.0F;
				}
				// The same step is passed for both axes; remaining can drop below zero on the last
				// step, and the next frame then ends the snap.
				scroller.scroll(scroller.step * scroller.direction, scroller.step * scroller.direction);
				scroller.remaining -= scroller.step;
			}
			else
			{
				scroller.snapping = false;
			}
		}
		
		/*
		 * stop the clock tick if it is still playing
		 */
		if (assets.clockTickMusic.isPlaying()) 
		{
			// Checked every frame, so the clock tick sound stops as soon as this screen updates.
			assets.clockTickMusic.stop();
		}
	}

	@Override
	public void draw(float deltaTime) {
		
		/*
		 * draw to the screen. 
		 */
		pre_process();
		camera.update();
		SpriteBatch spritebatch = batch;
		spritebatch.setProjectionMatrix(camera.combined);
		spritebatch.begin();
		
		/*
		 * draw the background image. 
		 */
		spritebatch.draw(assets.levelBackground, 0, 0);
		
		/*
		 * Draw Back Button
		 */
		backButton.draw();
		
		/*
		 * Draw Level button
		 */
		levelGroup.count = levelGroup.items.size();
		// Count is refreshed from the list before drawing, so this loop and the ones below use the
		// current size.
		for(int i = 0; i < levelGroup.count; i++)
		{			
			SpriteButton levelBtn = levelGroup.items.get( i );
			levelBtn.draw();
		}
		
		/*
		 * Get the center button: the first one closer to the center
		 * than half the spacing between two buttons. 
		 */
		Scroller scroller = levelScroller;
		float halfSpacing = 10.0F;
		if (scroller.group.count > 1)
		{
			if (scroller.horizontal)
			{
				// Half the center-to-center gap of the first two tiles: tiles of equal width
				// placed 300 apart give 150. With fewer than two tiles it stays at 10.
				halfSpacing = Math.abs(scroller.group.get(0).getCenterX() - scroller.group.get(1).getCenterX()) / 2.0F;
			}
			else
			{
				halfSpacing = Math.abs(scroller.group.get(0).getCenterY() - scroller.group.get(1).getCenterY()) / 2.0F;
			}
		}
		int itemCount = scroller.group.count;
		int centerIndex = -1;
		for (int i = 0; i < itemCount; i++)
		{
			SpriteButton item = scroller.group.get(i);
			int offset = scroller.horizontal
					? (int) Math.abs(item.getCenterX() - scroller.center.x)
					: (int) Math.abs(item.getCenterY() - scroller.center.y);
			// Offsets are truncated to int before the comparison, and the first tile strictly
			// inside the half gap wins; if none is, the index stays -1.
			if (offset < halfSpacing)
			{
				centerIndex = i;
				break;
			}
		}
		// Recomputed every frame, so the selection follows the scroll position and can be -1
		// mid-scroll, which leaves every dot black.
		selectedLevel = centerIndex;
		
		/*
		 * Draw slide dot. 
		 */
		for (int i = 0; i < levelCount; i++) 
		{			
			if (i == selectedLevel) 
			{
			  // Dots are 25 units apart starting at x 135, so dot 3 is at x 210; all sit at y 125.
			  spritebatch.draw(assets.levelRedDot, 
			                     25*i + 135, 125);
		    } 
			else 
			{
			  spritebatch.draw(assets.levelBlackDot, 
					              25*i + 135, 125);
		    }
		}
		
		spritebatch.end();			
	}

	@Override
	public boolean onBackPressed() {
		// Back always returns to the options screen and reports false.
		screenManager.setScreen(new OptionsScreen());
		return false;
	}

	@Override
	public boolean onTouchDown(int button) {
		
		if (backButton.isPressed())
		{
			assets.clickSound.play();
		}
		
		ButtonGroup group = levelScroller.group;
		float touchX = VIRTUAL_VECTOR.x;
		float touchY = VIRTUAL_VECTOR.y;
		int pointer = touchPointer;
		boolean pressed = false;
		for (int i = 0; i < group.count; i++)
		{
			if (group.items.get(i).isPressedAt(touchX, touchY, pointer))
			{
				group.selected = i;
				pressed = true;
				break;
			}
		}
		if (!pressed)
		{
			group.selected = -1;
		}
		
		if(pressed)
		{
			assets.clickSound.play();
		}
		
		return false;
	}

	@Override
	public boolean onTouchDragged(int button) {

		backButton.isDragged();
		
		ButtonGroup group = levelScroller.group;
		float touchX = VIRTUAL_VECTOR.x;
		float touchY = VIRTUAL_VECTOR.y;
		int pointer = touchPointer;
		for (int i = 0; i < group.count; i++)
		{
			if (group.items.get(i).isDraggedAt(touchX, touchY, pointer))
			{
				group.selected = i;
				return false;
			}
		}
		group.selected = -1;
		
		return false;
	}

	@Override
	public boolean onTouchUp(int button) {

		if(backButton.isReleased())
		{
			// Releasing the back button goes through onBackPressed, so both routes reach the
			// options screen.
			onBackPressed();
		}
		
		/*
		 * Snap to the level nearest to the center. 
		 */
		Scroller scroller = levelScroller;
		// A release always starts a snap to the nearest tile, even right after a tap; it fills the
		// same fields that update steps through.
		scroller.snapping = true;
		scroller.distance = 100000.0F;
		int itemCount = scroller.group.count;
		int nearest = 0;
		for (int i = 0; i < itemCount; i++)
		{
			SpriteButton item = scroller.group.get(i);
			float previous = scroller.distance;
			if (scroller.horizontal)
			{
				scroller.distance = Math.min(Math.abs(item.getCenterX() - scroller.center.x), scroller.distance);
			}
			else
			{
				scroller.distance = Math.min(Math.abs(item.getCenterY() - scroller.center.y), scroller.distance);
			}
			// Only a strictly smaller distance moves nearest, so on a tie the lower index is kept.
			if (previous != scroller.distance)
			{
				nearest = i;
			}
		}
		if (scroller.horizontal)
		{
			scroller.direction = scroller.group.get(nearest).getCenterX() < scroller.center.x ? -1 : 1;
		}
		else
		{
			scroller.direction = scroller.group.get(nearest).getCenterY() < scroller.center.y ? -1 : 1;
		}
		// Remaining counts down from the full distance in update.
		scroller.remaining = scroller.distance;
		
		return false;
	}
	
	@Override
	public void onShow() {		
		
		super.onShow();
		
		// Installs the gesture detector as the input processor, which routes pans and taps to the
		// listener built in the constructor.
		screenManager.setInputProcessor(gestureListener.detector);
	}
	
    /**
	 * place the group of sprites. 
	 */
	@Override
	public void reposition() {
		
		/*
		 * align the scroller
		 */
		ButtonGroup group = levelScroller.group;
		// Centers the group on the screen center shifted by the group offset, then reattaches each
		// tile to the moved position before the scroller recomputes its layout.
		float x = GO.alignValue(GO.Anchor.CENTER, centerX, centerX, group.offset.x);
		float y = GO.alignValue(GO.Anchor.CENTER, centerY, centerY, group.offset.y);
		group.position.set(x, y);
		Vector2 position = group.position;
		for (int i = 0; i < group.count; i++)
		{
			SpriteButton item = group.items.get(i);
			item.setLocalPosition(item.getLocalPosition());
			item.setParentPosition(position);
		}
		levelScroller.layout();
	}

	@Override
	public boolean shouldShowAds() {
		// Ads show unless the app state records them as removed.
		return !AppContext.getInstance().state.adsRemoved;
	}
	
	@Override
	public boolean isMenuScreen() {
     return true;
	}
}
