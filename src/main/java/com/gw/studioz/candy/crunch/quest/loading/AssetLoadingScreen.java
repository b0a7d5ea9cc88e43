/*
 * Shows the splash screen while the game's assets load, then hands off to the options screen. The
 * constructor creates the game data, wires the ad manager, sound controller and ad loaders, queues
 * fonts, atlases, sounds and music in an asset manager, and synchronously builds the logo and
 * progress bar from a separate splash atlas. Each frame, update advances loading and draw feeds
 * the loaded fraction to the bar. Once loading finishes, update builds the shared sprite assets,
 * sets up the promo manager, asks for an interstitial and switches screens. hide then releases the
 * splash atlas.
 */
package com.gw.studioz.candy.crunch.quest.loading;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.engine.ads.AdCache;
import com.framework.ads.AdNetwork;
import com.engine.ads.AdLoader;
import com.engine.ads.AdOffsets;
import com.engine.ads.AdService;
import com.engine.ads.units.BannerAd;
import com.engine.ads.units.FullscreenAd;
import com.engine.ads.units.IconAd;
import com.engine.ads.units.MoreGamesAd;
import com.framework.ads.promo.PromoManager;
import com.engine.screen.BaseScreen;
import com.engine.layout.GO;
import com.framework.core.SoundController;
import com.engine.layout.Layout;
import com.engine.ui.bar.FillBar;
import com.gw.studioz.candy.crunch.quest.CandyQuestGame;
import com.gw.studioz.candy.crunch.quest.GameData;
import com.gw.studioz.candy.crunch.quest.SpriteAssets;
import com.gw.studioz.candy.crunch.quest.SpriteAssetsCallback;
import com.gw.studioz.candy.crunch.quest.ads.AdManager;

public final class AssetLoadingScreen extends BaseScreen {

    /**
     * Filled in the constructor and loaded a step at a time by update; the finished manager is
     * passed to the sprite assets.
     */
    private AssetManager assets;

    private Layout layoutHelper = Layout.getInstance();

    private FillBar progressBar;
    private Sprite logo;
    /**
     * Loaded directly rather than through the asset manager, so the logo and bar exist before any
     * queued asset is ready.
     */
    private TextureAtlas splashAtlas;

    public AssetLoadingScreen() {

        // The game data must exist before anything below reads its ad manager or sets its sound
        // controller.
        GameData.createInstance();
        AdManager adManager = GameData.getInstance().adManager;

        /* setting the ad manager */
        adManager.game = GameData.getInstance();
        // The ad manager gets the game data before its listener starts.
        adManager.listener.initialize();

        GameData.getInstance().soundController = new SoundController(new Vector2(240.0F, 650.0F));
        AdService.create();
        final AdService instance = AdService.getInstance();

        /* each ad unit gets its own loader bound to the platform */
        if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
            BannerAd banner = instance.banner;
            banner.loader = new AdLoader(instance.platform);
            banner.loader.load(AdNetwork.Type.GBBanner, new BannerAd.Listener(banner));
        }
        IconAd iconAd = instance.iconAd;
        iconAd.loader = new AdLoader(instance.platform);
        iconAd.loader.load(AdNetwork.Type.GBIcon, new IconAd.Listener(iconAd));
        MoreGamesAd moreGames = instance.moreGames;
        moreGames.loader = new AdLoader(instance.platform);
        moreGames.loader.load(AdNetwork.Type.GBMore, new MoreGamesAd.Listener(moreGames));
        FullscreenAd fullscreenAd = instance.fullscreenAd;
        fullscreenAd.loader = new AdLoader(instance.platform);
        fullscreenAd.loader.load(AdNetwork.Type.GBFull, new FullscreenAd.Listener(fullscreenAd));
        AdService.getInstance().moreGames.enabled = true;

        AdOffsets.x = -5;
        AdOffsets.y = -5;

        assets = new AssetManager();

        /* text fonts */
        assets.load("data/CandyQuestFont.fnt", BitmapFont.class);

        /* textures */
        assets.load("data/screen/homescreen.pack", TextureAtlas.class);
        assets.load("data/screen/level.pack", TextureAtlas.class);
        assets.load("data/screen/gamescreen.pack", TextureAtlas.class);
        assets.load("data/screen/rateNmore.pack", TextureAtlas.class);

        /* sound fx */
        assets.load("data/sound/click.ogg", Sound.class);
        assets.load("data/sound/candy_fall.ogg", Sound.class);
        assets.load("data/sound/candy_match0.mp3", Sound.class);
        assets.load("data/sound/candy_match1.ogg", Sound.class);
        assets.load("data/sound/candy_match2.ogg", Sound.class);

        /* music */
        assets.load("data/sound/gameMusic.mp3", Music.class);
        assets.load("data/sound/clock_tick.mp3", Music.class);


        /* splash */
        splashAtlas = new TextureAtlas(Gdx.files.internal("data/splash/" + "splash.pack"));
        logo = splashAtlas.createSprite("splash/logo");

        // The two bar images are indices 0 and 1 of the same "fill/bar" region name.
        progressBar =
                new FillBar(splashAtlas.createSprite("fill/bar", 0), // background
                        splashAtlas.createSprite("fill/bar", 1) // foreground
                );

        /* camera setup */
        camera.setToOrtho(false, 480, 800);
    }

    @Override
    public final boolean isSplashScreen() {
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        // Back on this screen quits the application instead of going to an earlier screen.
        Gdx.app.exit();
        return false;
    }

    @Override
    public final boolean isPausable() {
        return false;
    }

    @Override
    public final void draw(float delta) {
        batch.begin();
        logo.draw(batch);
        // getProgress gives the loaded fraction from 0 to 1, which is passed to the bar each
        // frame.
        progressBar.setProgress(assets.getProgress());
        batch.end();
    }

    @Override
    public final void update(float delta) {
        // update() loads part of the queue on each call and returns true only when every queued
        // asset is loaded, so this block waits until everything from the constructor is available.
        if (assets.update()) {
            SpriteAssets.instance = new SpriteAssets(assets);
            SpriteAssets.instance.layout = layoutHelper;
            SpriteAssets sprites = SpriteAssets.instance;
            // The featured ad is the first entry of the ad cache's items array.
            sprites.featuredAd = AdCache.getInstance().items[0];
            sprites.promoManager = new PromoManager(CandyQuestGame.platform, new SpriteAssetsCallback(sprites));

            GameData.getInstance().adManager.listener.showInterstitial(-1);

            // The new screen's arrival leads to hide, which frees the splash atlas.
            screenManager.setScreen(new OptionsScreen());
        }
    }

    @Override
    public final void hide() {
        // The splash is shown once; its atlas is released when the next screen takes over.
        splashAtlas.dispose();
    }

    @Override
    public final void reposition() {
        // Twice the center gives the full screen size, so the logo is centered on the screen.
        Layout.align(logo, GO.Anchor.CENTER, GO.Anchor.CENTER, 2 * centerX, 2 * centerY, 0);

        FillBar bar = progressBar;
        GO.Anchor horizontal = GO.Anchor.CENTER;
        GO.Anchor vertical = GO.Anchor.BOTTOM;
        float screenWidth = 2 * centerX;
        float screenHeight = 2 * centerY;
        // Half the bar's size is subtracted so the bar's center sits at offset (0, 80) from the
        // center-bottom anchors; a bar 200 wide and 20 high gives x = -100 and y = 70.
        float x = 0 - bar.getWidth() / 2;
        float y = 80 - bar.getHeight() / 2;
        bar.setPosition(Layout.resolve(horizontal, screenWidth, screenWidth, x),
                Layout.resolve(vertical, screenHeight, screenHeight, y));
    }
}
