package app.game;

import core.BaseScreen;

import core.GameContext;

import audio.SoundAsset;

import loaders.FontLoader;

import utils.Bundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.k_2;

import graphics.GameCamera;
import graphics.SpriteAnimation;

import viewport.ScreenViewport;
import viewport.Viewport;

/**
 * Loads all assets, shows the logo for at least four seconds, then publishes the sounds and moves
 * to TitleScreen.
 */
public class LoadingScreen extends BaseScreen {
    private final MeteorGame game;

    k_2 batch;
    TextureAtlas atlas;
    /**
     * Virtual size. The resize parameters shadow these fields, so they stay 800x480.
     */
    int width = 800;
    int height = 480;
    TextureRegion logo;

    private SpriteAnimation camera;
    private Viewport viewport;

    long startTime;
    boolean started;

    public LoadingScreen(MeteorGame game, AttackState state) {
        this.game = game;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // viewport is created in show, so resize must not run before show.
        viewport.update(width, height, true);
    }

    @Override
    public void show() {
        batch = new k_2();
        game.getAssets().load("images/RainbowMeteor.pack", TextureAtlas.class);
        FontLoader.FontParameter params = new FontLoader.FontParameter();
        // The font names the same pack path as the atlas queued just above.
        params.atlasName = "images/RainbowMeteor.pack";
        game.getAssets().load("font/arial.fnt", BitmapFont.class, params);
        game.getAssets().load("sound/flame.mp3", SoundAsset.class);
        game.getAssets().load("sound/ice.mp3", SoundAsset.class);
        game.getAssets().load("sound/lightning.mp3", SoundAsset.class);
        game.getAssets().load("sound/log-break.mp3", SoundAsset.class);
        game.getAssets().load("sound/meteor-explosion.mp3", SoundAsset.class);
        game.getAssets().load("sound/portal.mp3", SoundAsset.class);
        game.getAssets().load("sound/power-up.mp3", SoundAsset.class);
        game.getAssets().load("sound/thunder-clap.mp3", SoundAsset.class);
        game.getAssets().load("localization/localized-strings", Bundle.class);
        // Blocks until everything queued is loaded, so the get calls below find their assets.
        game.getAssets().finishLoading();
        atlas = (TextureAtlas) game.getAssets().get("images/RainbowMeteor.pack");

        // Must happen before TitleScreen, whose show looks up region names through Localization.
        Localization.setBundle(game.getAssets().get("localization/localized-strings", Bundle.class));

        camera = new GameCamera();
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
        viewport = new ScreenViewport(width, height, camera);

        logo = atlas.l("hardai-games-logo");
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // clear the screen
        GameContext.gl.glClearColor(Color.BLACK.r, Color.BLACK.g,
                Color.BLACK.b, Color.BLACK.a);
        GameContext.gl.glClear(16384);

        camera.update();
        batch.C(camera.projection);
        batch.f(camera.view);
        batch.o();

        // Logo placed at x 115, y 240, which is half of 480.
        batch.l(logo, 115, height / 2);

        if (started == false) {
            // The deadline is set on the first rendered frame, four seconds ahead, not when show
            // ran.
            startTime = System.currentTimeMillis() + 4000;
            started = true;
        }

        // Start the game once the assets are loaded and we see the logo
        if (game.getAssets().update() && System.currentTimeMillis() >= startTime) {
            // Keys must match the paths queued in show exactly.
            SoundEffects.setFlame(game.getAssets().get("sound/flame.mp3", SoundAsset.class));
            SoundEffects.setIce(game.getAssets().get("sound/ice.mp3", SoundAsset.class));
            SoundEffects.setLightning(game.getAssets().get("sound/lightning.mp3", SoundAsset.class));
            SoundEffects.setLogBreak(game.getAssets().get("sound/log-break.mp3", SoundAsset.class));
            SoundEffects.setMeteorExplosion(game.getAssets().get("sound/meteor-explosion.mp3", SoundAsset.class));
            SoundEffects.setPortal(game.getAssets().get("sound/portal.mp3", SoundAsset.class));
            SoundEffects.setPowerUp(game.getAssets().get("sound/power-up.mp3", SoundAsset.class));
            SoundEffects.setThunderClap(game.getAssets().get("sound/thunder-clap.mp3", SoundAsset.class));
            game.setScreen(new TitleScreen(game, null));
        }
        // Still runs after setScreen, on this screen's batch.
        batch.d();
    }

}
