/*
 * Runs the home menu, which has three views tracked by two flags: the main buttons, the settings
 * panel when settingsOpen is set, and the credits panel when creditsOpen is also set. Touch-down
 * only plays the click sound for the buttons of the visible view, while touch-up performs their
 * actions, so both handlers must test the flags the same way. In the settings view the volume
 * slider follows the touch, and the volume, music and effects choices are written to game data and
 * reapplied to the game music. Back closes credits, then settings, and on the main view either
 * shows the rate dialog or toggles the ad manager.
 */
package com.gw.studioz.candy.crunch.quest.loading;

import com.engine.app.AppContext;
import com.engine.layout.GO;
import com.engine.screen.BaseScreen;
import com.engine.ui.Slider;
import com.engine.ui.SpriteButton;
import com.engine.ui.bar.FillBar;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gw.studioz.candy.crunch.quest.GameData;
import com.gw.studioz.candy.crunch.quest.SpriteAssets;
import com.gw.studioz.candy.crunch.quest.ads.AdManager;

public final class OptionsScreen extends BaseScreen {

	/*
	 *  Fields. 
	 */
	private SpriteAssets assets = SpriteAssets.instance;
	private GameData game = GameData.getInstance();
	/**
	 * Four copies of one sprite, drawn as a turning fan behind the buttons.
	 */
	private Sprite[] spinRays = new Sprite[4];
	private SpriteButton startButton;
	private SpriteButton settingButton;
	private SpriteButton rateButton;
	private SpriteButton moreGamesButton;
	private SpriteButton closeButton;
	private Sprite soundOnSprite;
	private Sprite soundOffSprite;
	private Sprite toggleOnSprite;
	private Sprite toggleOffSprite;
	private SpriteButton musicButton;
	private SpriteButton effectsButton;
	private Slider volumeSlider;
	private SpriteButton creditButton;
	private SpriteButton creditCloseButton;
	/**
	 * CreditsOpen only matters while this is true; every handler tests settingsOpen first.
	 */
	private boolean settingsOpen;
	private boolean creditsOpen;

	/*
	 *  Initialize variables. 
	 */
	public OptionsScreen() {
		
		/*
		 *  Game start button. 
		 */
		startButton = new SpriteButton(assets.homeStartDefault, "startButton");
		// Main-menu coordinates are later passed through GO.align in reposition with right and
		// bottom anchors.
		startButton.setPosition(-105, 375);
		startButton.setPressedSprite(assets.homeStartPressed);
		
		/*
		 *  Setting button. 
		 */
		settingButton = new SpriteButton(assets.homeSettingDefault, "settingButton");
		settingButton.setPosition(-105, 300);
		settingButton.setPressedSprite(assets.homeSettingPressed);
		
		/*
		 *  Rate button. 
		 */
		rateButton = new SpriteButton(assets.rateLikeDefault, "rateButton");
		rateButton.setPosition(-30, 550);
		rateButton.adjustPosition();
		rateButton.setPressedSprite(assets.rateLikePressed);
		
		/*
		 *  More games button. 
		 */
		moreGamesButton = new SpriteButton(assets.rateMoreGamesDefault, "more_gamesButton");
		moreGamesButton.setPosition(-30, 465);
		moreGamesButton.setPressedSprite(assets.rateMoreGamesPressed);
		
		/*
		 *  Close button
		 */
		closeButton = new SpriteButton(assets.homeCloseButton, "setCloseButton");
		closeButton.setPosition(150, 525);
		closeButton.updateBounds();
		
		/*
		 *  Set on off buttons sprite
		 */	
		soundOnSprite = assets.homeOnButtonDefault;
		soundOffSprite = assets.homeOffButtonDefault;
		
		toggleOnSprite = assets.homeOnButtonClicked;
		toggleOffSprite = assets.homeOffButtonClicked;
		
		/*
		 *  Music button. 
	     */
		musicButton = new SpriteButton( (GameData.musicEnabled) ?
			              soundOnSprite : soundOffSprite, "music");
		musicButton.setPosition(85, 390);
		// Both the default and pressed sprites are chosen from the stored music flag when the
		// screen is built.
		musicButton.setPressedSprite((GameData.musicEnabled) ?
				        toggleOnSprite : toggleOffSprite);
		
		/*
		 *  Effects button. 
	     */	
		effectsButton = new SpriteButton( (GameData.effectsEnabled) ?
			              soundOnSprite : soundOffSprite, "effects");
		effectsButton.setPosition(85, 325);
		effectsButton.setPressedSprite((GameData.effectsEnabled) ?
				        toggleOnSprite : toggleOffSprite);
		
		/*
		 *  The sprites that spin in the background. 
	     */
		for (int i = 0, len = spinRays.length; i < len; i++) 
		{
			spinRays[i] = new Sprite(assets.homeTurbine);
		    spinRays[i].setOrigin(0, 56);
		    // Each copy pivots on the point (0, 56) and starts a quarter turn from the previous
		    // one, at 0, 90, 180 and 270 degrees.
		    spinRays[i].setRotation(i * 90);
		    spinRays[i].setPosition(100, 375);
		}
		
		/*
		 *  Create slider bar and knob. 
	     */
		volumeSlider = new Slider(assets.homeBaseBar, "slider", assets.homeKnob, "knob", GameData.volume);
		// The fill grows along positive x only.
		FillBar volumeFill = new FillBar(null, assets.homeBarOn);
		volumeFill.direction.x = 1.0F;
		volumeFill.direction.y = 0.0F;
		volumeSlider.fill = volumeFill;
		// The fill is placed at the bar's corner before the bounds are narrowed below, so it keeps
		// the original left edge.
		volumeSlider.fill.setPosition(volumeSlider.bar.getBounds().x, volumeSlider.bar.getBounds().y);

		// narrow the bar's bounding box
		volumeSlider.bar.getBounds().width -= 20;
		// GameData.volume is set again after the width change, then the knob and value are updated
		// from it.
		volumeSlider.value = GameData.volume;
		volumeSlider.updateKnob();
		volumeSlider.setValue(volumeSlider.value);
		
		/*
		 *  Credit button. 
	     */
		creditButton = new SpriteButton(assets.homeCreditButton, "creditButton");
		creditButton.setPosition(-155, 535);
		creditButton.updateBounds();
		
		/*
		 *  Credit close button
		 */
		creditCloseButton = new SpriteButton(assets.homeCloseButton, "creditCloseButton");
		creditCloseButton.setPosition(150, 490);
		creditCloseButton.updateBounds();
		
		// Applies the stored music settings as soon as the screen is built.
		assets.gameMusic.applySettings();
	}

	@Override
	public void update(float deltaTime) {
		// The slider and volume are only handled while the settings panel shows, not the credits.
		if (settingsOpen && !creditsOpen) 
		{
		  // scroll the slider while the touch is on the bar
		  if (volumeSlider.bar.contains(VIRTUAL_VECTOR)
				  && volumeSlider.value >= volumeSlider.min
				  && volumeSlider.value <= volumeSlider.max)
		  {
			  // Maps the touch x to a fraction of the bar: with the bar at x 100 and 200 wide, a
			  // touch at x 150 gives 0.25.
			  volumeSlider.value = (VIRTUAL_VECTOR.x - volumeSlider.bar.getBounds().x) / volumeSlider.bar.getBounds().width;
			  volumeSlider.updateKnob();
		  }
		  // The volume is written every frame while the settings view is open, even without a
		  // touch.
		  GameData.setVolumeLevel(volumeSlider.value);
		
		  // keep the slider aligned. 
		  GO.align(volumeSlider, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
		  // Music settings are reapplied each frame, so volume changes are heard at once.
		  assets.gameMusic.applySettings();
		}
		
		// stop the clock tick if it is still playing
		if (assets.clockTickMusic.isPlaying()) 
		{
			assets.clockTickMusic.stop();
		}
		
	}

	@Override
	public void draw(float deltaTime) {
		
		/*
		 * draw to the camera view screen. 
		 */
		pre_process();
		camera.update();
		SpriteBatch spritebatch = batch;
		spritebatch.setProjectionMatrix(camera.combined);
		spritebatch.begin();
		
		/*
		 * draw the background image. 
		 */
		spritebatch.draw(assets.homeBackground, 0, 0);
		
		/*
		 * draw the game text. 
		 */
		spritebatch.draw(assets.homeGameText, centerX -140, 2*centerY - 175);

		/*
		 * Draw the spinning rays in the background. 
		 */
		for (int i = 0, len = spinRays.length; i < len; i++) 
		{
			// Each drawn frame turns every copy 2 degrees clockwise, so the spin speed follows the
			// frame rate.
			spinRays[i].rotate(-2);
			spinRays[i].draw(spritebatch);
		}
		
		/*
		 * Draw green dot and buttons. 
		 */
		spritebatch.draw(assets.homeGreenDot, 90, 425);
		startButton.draw();
		settingButton.draw();
		rateButton.draw();
		moreGamesButton.draw();
		
		if (settingsOpen) 
		{
		  /*
		   * Draw the settings panel. 
		   */
		  spritebatch.draw(assets.homeBlackShadow, 0, 0, 480, 800);
		  if(!creditsOpen)
		  {
			  spritebatch.draw(assets.homeSettingPopUp, centerX -165, 264);
			  spritebatch.draw(assets.homeSettingText, centerX -90, 485);
			  spritebatch.draw(assets.homeVolumeText, centerX -140, 435);
			  spritebatch.draw(assets.homeMusicText, centerX -140, 375);
			  spritebatch.draw(assets.homeEffectText, centerX -140, 310);
			  closeButton.draw();
			  musicButton.draw();
			  effectsButton.draw();
			  creditButton.draw();

			  // bar, fill up to the current value, then the knob
			  volumeSlider.bar.draw();
			  if (volumeSlider.fill != null)
			  {
				  // Progress is the value times bar width over fill length, plus the slider's
				  // offset: a value of 0.5 with a 180-wide bar and a 200-long fill gives 0.45 plus
				  // the offset.
				  volumeSlider.fill.setProgress(volumeSlider.value * (volumeSlider.bar.getBounds().width / volumeSlider.fill.length) + volumeSlider.fillOffset);
			  }
			  volumeSlider.knob.draw();
		  }
		  else
		  {
			  spritebatch.draw(assets.homeCreditBar, centerX -90, 497);
			  spritebatch.draw(assets.gamePopUp, centerX - 165, 264);
			  // The credit text carries its own spacing and line breaks inside the string.
			  assets.candyFont.draw(spritebatch, "          Soundtrack\n            Got Funk\n                   By\n       Kevin MacLeod\n    incompetech.com", centerX -135, 460);
			  creditCloseButton.draw();
		  }		  
		}
		
		spritebatch.end();			
	}

	@Override
	public boolean onBackPressed() {
		
		// close the settings before exiting. 
		if (settingsOpen) 
		{
			// Back steps out one view at a time, credits first and then settings, and the screen
			// stays open either way.
			if(creditsOpen)
			{
				creditsOpen = false;
			}	
		    else
			{
			    settingsOpen = false;
			}    
		  return false;
		}		
		else
		{
			AdManager adManager = game.adManager;
			
			// The rate dialog is offered only when game data allows it and the launch count is at
			// least 3, and exitAfterDialog is set before it is shown.
			if (GameData.shouldShowRatePrompt() 
					&& GameData.launchCount > 2) 
			{
				SpriteAssets.instance.promoManager.exitAfterDialog = true;
		    SpriteAssets.instance.promoManager.showDialog(true);
			}
			else 
			{
				// Otherwise back calls the ad manager's toggle instead of leaving directly.
				adManager.toggle();
			}
	  
		  return false;
		}
	}

	@Override
	public boolean onTouchDown(int button) {
		
		// Touch-down only plays the click sound; each button's action runs on release in
		// onTouchUp.
		if (!settingsOpen) 
		{
			if (startButton.isPressed())
			{
				assets.clickSound.play();
		    }
			
			if (settingButton.isPressed())
			{
				assets.clickSound.play();
		    }
		
			if (rateButton.isPressed())
			{	
				assets.clickSound.play();
		    }
		
			if (moreGamesButton.isPressed())
			{	
				assets.clickSound.play();
		    }
		}
		else
		{
			if(!creditsOpen)
			{
				if (closeButton.isPressed()) 
				{
					assets.clickSound.play();
			    }
					
				if (musicButton.isPressed())
				{
					assets.clickSound.play();
			    }
					
				if (effectsButton.isPressed()) 
				{	
					assets.clickSound.play();
			    }	
				
				if (creditButton.isPressed()) 
				{	
					assets.clickSound.play();
			    }	
			}
			else
			{  
				if (creditCloseButton.isPressed()) 
				{	
					assets.clickSound.play();
			    }	
			}   
		}
		
		return false;
	}

	@Override
	public boolean onTouchDragged(int button) {
		
		if (!settingsOpen) 
		{
			// Drag runs the same per-view checks as touch-down, for the buttons of the visible
			// view only, and takes no action.
			if (startButton.isDragged()) 
		    {
				
		    }
		
			if (settingButton.isDragged())
			{
			
		    }

			if (rateButton.isDragged())
			{	
				
		    }
		
			if (moreGamesButton.isDragged())
		    {	
				
		    }
		}
		else 
		{
			if(!creditsOpen)
			{					
				if (closeButton.isDragged()) 
				{
					
				}
					
				if (musicButton.isDragged())
				{
					
				}
					
				if (effectsButton.isDragged()) 
				{		
					
				}
					
				if (creditButton.isDragged()) 
				{		
					
				}
			}
			else
			{					
				if (creditCloseButton.isDragged()) 
				{
					
				}
			}				
		}
		
		return false;
	}

	@Override
	public boolean onTouchUp(int button) {
		
		if (!settingsOpen) 
		{
			// Several buttons can be checked in one release; start replaces this screen with a new
			// level select screen, while settings only sets the flag the other handlers read.
			if (rateButton.isReleased())
			{	
		        assets.promoManager.showDialog(true);
		    }
		
			if (moreGamesButton.isReleased())
		    {	
				// More games calls the ad manager's banner preparation.
				AdManager.prepareBanner();
		    }
		
			if (startButton.isReleased()) 
		    {
		      LevelSelectScreen levelscrn = new LevelSelectScreen();
			  screenManager.setScreen(levelscrn);
		    }
		
			if (settingButton.isReleased())
			{
			  settingsOpen = true;
		    }
		}
		else
		{
			if(!creditsOpen)
			{					
				if (closeButton.isReleased()) 
				{
					settingsOpen = false;
				}
					
				if (musicButton.isReleased())
				{
					// The sprite is read from GameData.musicEnabled after the setter runs, so it shows
					// the stored state.
					GameData.setMusicEnabled(!GameData.musicEnabled);
					musicButton.setSprite( 
					          (GameData.musicEnabled) ? soundOnSprite : soundOffSprite );
					// Bounds are refreshed to match the newly set sprite.
					musicButton.updateBounds();
					// Music settings are reapplied so the toggle takes effect at once.
					assets.gameMusic.applySettings();
				}
					
				if (effectsButton.isReleased()) 
				{		
					// Effects only swap the sprite and refresh bounds; no sound setting is
					// reapplied here.
					GameData.setEffectsEnabled(!GameData.effectsEnabled);
					effectsButton.setSprite( 
					          (GameData.effectsEnabled) ? soundOnSprite : soundOffSprite );
					effectsButton.updateBounds();
				}
					
				if (creditButton.isReleased()) 
				{		
					creditsOpen = true;
				}
			}
			else
			{					
				if (creditCloseButton.isReleased()) 
				{
					creditsOpen = false;
				}
			}				
		}
		
		return false;
	}
	
    /**
	 * Repositions the buttons and the slider. 
	 */
	@Override
	public void reposition() {
		// Main-menu buttons align to the right and bottom anchors, and the panel controls and
		// slider to the center and bottom anchors.
		GO.align(startButton, GO.Anchor.RIGHT, GO.Anchor.BOTTOM);
		GO.align(settingButton, GO.Anchor.RIGHT, GO.Anchor.BOTTOM);
		GO.align(rateButton, GO.Anchor.RIGHT, GO.Anchor.BOTTOM);
		GO.align(moreGamesButton, GO.Anchor.RIGHT, GO.Anchor.BOTTOM);
		GO.align(creditButton, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
		GO.align(closeButton, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
		GO.align(musicButton, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
		GO.align(effectsButton, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
		GO.align(creditCloseButton, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
		GO.align(volumeSlider, GO.Anchor.CENTER, GO.Anchor.BOTTOM);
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
