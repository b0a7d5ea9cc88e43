/*
 * Pulls already-loaded fonts, sounds, music and atlas regions out of a libGDX AssetManager into
 * public fields for the screens. All the lookups happen in the constructor, and AssetManager.get
 * throws for anything not yet loaded, so loading must finish before it is built. The constructor
 * fills the rating and home sprites, then the level and game sprites through two helpers that
 * share the stored manager. TextureAtlas.createSprite returns null for a region name the atlas
 * lacks, so a wrong name leaves a null field rather than failing here.
 */
package com.gw.studioz.candy.crunch.quest;

import com.engine.layout.Layout;
import com.framework.ads.Advert;
import com.framework.ads.promo.PromoManager;
import com.framework.audio.MusicTrack;
import com.framework.audio.SoundEffect;
import com.framework.common.GameHelper;
import com.framework.visual.animation.FrameAnimation;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Holds the fonts, sprites, music and sounds used by the game,
 * taken from an {@link AssetManager}.
 */
public final class SpriteAssets {
	
	// shared instance
	public static SpriteAssets instance;
	
	// fonts
	public BitmapFont candyFont;
	
	//sounds and music
	public SoundEffect clickSound,candyFallSound,candyMatchSoundZero,candyMatchSoundOne,candyMatchSoundTwo;
	public MusicTrack	clockTickMusic,gameMusic;
	
	 // our asset manager
	private AssetManager assetManager;
	
	// level screen assets
	public Sprite levelBackground, levelBackButton,levelRedDot,levelBlackDot,levelFruit;
	/**
	 * Filled from the regions mode0 to mode8; the array length sets how many indexed regions are
	 * read.
	 */
	public Sprite[] levelModeSprites = new Sprite[9];
	
	//promotion manager
	public PromoManager promoManager;
	public Advert featuredAd;
	public Layout layout;
	
	//game screen assets
	public Sprite gameBackground,gameCandyBgShadow;
	public Sprite gameCompletedText,gameFailedText,gamePausedText,gameHintButton,gameInfoPopUp,gamePopUp,gameMenuFirst,gameMenuSecond,gameResume,gamePause,gameRetryFirst,gameRetrySecond,gameStarBaseFirst,gameStarBaseSecond
					,unusedSprite,gameMask,gameSelector;
	
	public Sprite[] gameBackgrounds = new Sprite[2];
	/**
	 * Sixteen indexed regions, gsCandy 0 to 15, are expected in the game atlas.
	 */
	public Sprite[] gameCandies = new Sprite[16];
	public Sprite[] gameHearts = new Sprite[3];
	public FrameAnimation<Sprite> hintAnimation;
	
	// shared helper instance
	public GameHelper helper = GameHelper.getInstance();
	
	//rating assets
	public Sprite rateLikeDefault,rateMoreGamesDefault,rateLikePressed,rateMoreGamesPressed;
	
	//home screen assets
	public Sprite homeBackground,homeGameText,homeGreenDot,homeTurbine,homeSettingPressed,homeSettingDefault,homeStartPressed
						,homeStartDefault,homeBlackShadow,homeSettingPopUp,homeSettingText,homeMusicText,homeEffectText
						,homeVolumeText,homeCloseButton,homeOffButtonDefault,homeOffButtonClicked,homeOnButtonDefault,homeOnButtonClicked,homeBaseBar
						,homeBarOn,homeKnob,homeCreditButton,homeCreditBar;

	// our constructor
	public SpriteAssets(AssetManager assetManager) {
		// keep a reference to the asset manager
		this.assetManager = assetManager;
		// load the font
		this.candyFont = assetManager.get("data/CandyQuestFont.fnt",BitmapFont.class);
		
		//load sounds
		//candy Sounds
		this.clickSound = new SoundEffect(assetManager.get("data/sound/click.ogg",Sound.class),0.2f);
		// Each wrapper gets its own float level: 0.2 for most, 0.4 for match1 and 0.5 for the game
		// music.
		this.candyFallSound = new SoundEffect(assetManager.get("data/sound/candy_fall.ogg",Sound.class),0.2f);
		this.candyMatchSoundZero = new SoundEffect(assetManager.get("data/sound/candy_match0.mp3",Sound.class),0.2f);
		this.candyMatchSoundOne = new SoundEffect(assetManager.get("data/sound/candy_match1.ogg",Sound.class),0.4f);
		this.candyMatchSoundTwo = new SoundEffect(assetManager.get("data/sound/candy_match2.ogg",Sound.class),0.2f);
		this.clockTickMusic = new MusicTrack(assetManager.get("data/sound/clock_tick.mp3",Music.class),0.2f);
		this.gameMusic = new MusicTrack(assetManager.get("data/sound/gameMusic.mp3",Music.class),0.5f);
		
		//get rating assets
		TextureAtlas rateAtlas = assetManager.get("data/screen/rateNmore.pack",TextureAtlas.class);
		rateLikeDefault = rateAtlas.createSprite("likeDefault");
		rateMoreGamesDefault = rateAtlas.createSprite("moreGamesDefault");
		rateLikePressed = rateAtlas.createSprite("likePressed");
		// Only the pressed like sprite is mirrored horizontally; the default one is left as drawn.
		rateLikePressed.flip(true, false);
		rateMoreGamesPressed = rateAtlas.createSprite("moreGamesPressed");
		
		//load home assets
		TextureAtlas homeAtlas = assetManager.get("data/screen/homescreen.pack",TextureAtlas.class);
		homeBackground = homeAtlas.createSprite("hsBg");
		homeGameText = homeAtlas.createSprite("hsGameText");
		homeGreenDot = homeAtlas.createSprite("hsGreenDot");
		homeTurbine = homeAtlas.createSprite("hsTurbine");
		homeSettingDefault = homeAtlas.createSprite("hsSettingDefault");
		homeSettingPressed = homeAtlas.createSprite("hsSettingPressed");
		homeStartDefault = homeAtlas.createSprite("hsStartDefault");
		homeStartPressed = homeAtlas.createSprite("hsStartPressed");
		homeBlackShadow = homeAtlas.createSprite("hsBlkShadow");
		homeSettingPopUp = homeAtlas.createSprite("hsSettingPopUp");
		homeSettingText = homeAtlas.createSprite("hsSettingText");
		homeMusicText = homeAtlas.createSprite("hsMusicText");
		homeEffectText = homeAtlas.createSprite("hsEffectText");
		homeVolumeText = homeAtlas.createSprite("hsVolumeText");
		homeCloseButton = homeAtlas.createSprite("hsCloseButton");
		homeOffButtonDefault = homeAtlas.createSprite("hsOffButtonDefault");
		homeOffButtonClicked = homeAtlas.createSprite("hsOffButtonClicked");
		homeOnButtonDefault = homeAtlas.createSprite("hsOnButtonDefault");
		homeOnButtonClicked = homeAtlas.createSprite("hsOnButtonClicked");
		homeBaseBar = homeAtlas.createSprite("hsBaseBar");
		homeBarOn = homeAtlas.createSprite("hsBarOn");
		homeKnob = homeAtlas.createSprite("hsKnob");
		homeCreditButton = homeAtlas.createSprite("hsCreditButton");
		homeCreditBar = homeAtlas.createSprite("hsCreditBar");
		
		// load assets common to the level screen
		this.loadLevelAssets();
		
		// load assets common to the game screen
		this.loadGameAssets();
	}
	
	// load assets common to levels screen
	private void loadLevelAssets() {
		// grab the levels atlas
		TextureAtlas levelAtlas = assetManager.get("data/screen/level.pack",TextureAtlas.class);

		this.levelBackground = levelAtlas.createSprite("mBg");
		this.levelBackButton = levelAtlas.createSprite("backButton");
		this.levelRedDot = levelAtlas.createSprite("redDot");
		this.levelBlackDot = levelAtlas.createSprite("blackDot");
		this.levelFruit = levelAtlas.createSprite("fruit");
		
		for (int index = 0; index < this.levelModeSprites.length; index++) {
			// createSprite with an index picks the region of that name whose atlas index matches.
			this.levelModeSprites[index] = levelAtlas.createSprite("mode", index);
		}
		
	}
	
	//load assets common to game screen
	private void loadGameAssets() {
		// grab the game atlas
		
		TextureAtlas gameAtlas = assetManager.get("data/screen/gamescreen.pack",TextureAtlas.class);
		
		this.gameCandyBgShadow = gameAtlas.createSprite("gsCandyBgShadow");
		// The background is a separate copy of the shadow sprite, so resizing it to 480 by 800
		// leaves gameCandyBgShadow at its own size.
		this.gameBackground = new Sprite(gameCandyBgShadow);
		this.gameBackground.setSize(480.0f, 800.0f);
		this.gameCompletedText = gameAtlas.createSprite("gsCompletedText");
		this.gameFailedText = gameAtlas.createSprite("gsFailedText");
		this.gamePausedText = gameAtlas.createSprite("gsPausedText");
		this.gameHintButton = gameAtlas.createSprite("gsHintButton");
		this.gameInfoPopUp = gameAtlas.createSprite("gsInfoPopUp");
		this.gamePopUp = gameAtlas.createSprite("gsPopUp");
		// The menu, retry and star-base sprites come in two indexed variants, 0 and 1.
		this.gameMenuFirst = gameAtlas.createSprite("gsMenu",0);
		this.gameMenuSecond = gameAtlas.createSprite("gsMenu",1);
		this.gameResume = gameAtlas.createSprite("gsResume");
		this.gamePause = gameAtlas.createSprite("gsPause");
		this.gameRetryFirst = gameAtlas.createSprite("gsRetry",0);
		this.gameRetrySecond = gameAtlas.createSprite("gsRetry",1);
		this.gameStarBaseFirst = gameAtlas.createSprite("gsStarBase",0);
		this.gameStarBaseSecond = gameAtlas.createSprite("gsStarBase",1);
		this.gameMask = gameAtlas.createSprite("gsMask");
		this.gameSelector = gameAtlas.createSprite("gsSelector");
		
		for (int index = 0; index < this.gameBackgrounds.length; index++) {
			this.gameBackgrounds[index] = gameAtlas.createSprite("gsBg", index);
		}
		for (int index = 0; index < this.gameCandies.length; index++) {
			this.gameCandies[index] = gameAtlas.createSprite("gsCandy", index);
		}
		for (int index = 0; index < this.gameHearts.length; index++) {
			this.gameHearts[index] = gameAtlas.createSprite("gsHeart", index);
		}
		
		//creating the indivial sprite of hint animation, played forth and back.
		Sprite[] animation = new Sprite[3];
		for (int index = 0; index<3; index++){
			animation[index] = gameAtlas.createSprite("gsHint",index);
		}
		// Frames 0, 1, 2, 1, 0 make a five-step cycle that plays forward and then back: frame 1
		// appears twice and frame 2 once, at the middle.
		this.hintAnimation = new FrameAnimation<Sprite>(new Sprite[] { animation[0],animation[1], animation[2], animation[1], animation[0] });
		
	}
}
