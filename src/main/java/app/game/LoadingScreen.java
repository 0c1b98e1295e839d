/*
 * First screen: queues the atlas, a font, eight sounds and the localization bundle, loads them all
 * synchronously in show, installs the bundle and sounds in their static holders, and after a fixed
 * delay opens TitleScreen. The other screens read these assets from the shared AssetManager and
 * use Localization, so they depend on this screen having run first.
 */
package app.game;

import com.badlogic.gdx.ScreenAdapter;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;

import com.badlogic.gdx.utils.I18NBundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Camera;

import viewport.ScreenViewport;
import viewport.Viewport;

public class LoadingScreen extends ScreenAdapter {
    private final MeteorGame game;

    SpriteBatch batch;
    TextureAtlas atlas;
    int width = 800;
    int height = 480;
    TextureRegion logo;

    private Camera camera;
    private Viewport viewport;

    long startTime;
    boolean started;

    public LoadingScreen(MeteorGame game, AttackState state) {
        this.game = game;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height, true);
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        game.getAssets().load("images/RainbowMeteor.pack", TextureAtlas.class);
        // Setting atlasName makes the font loader take the font's page images from the atlas
        // rather than from separate files.
        BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
        params.atlasName = "images/RainbowMeteor.pack";
        game.getAssets().load("font/arial.fnt", BitmapFont.class, params);
        game.getAssets().load("sound/flame.mp3", Sound.class);
        game.getAssets().load("sound/ice.mp3", Sound.class);
        game.getAssets().load("sound/lightning.mp3", Sound.class);
        game.getAssets().load("sound/log-break.mp3", Sound.class);
        game.getAssets().load("sound/meteor-explosion.mp3", Sound.class);
        game.getAssets().load("sound/portal.mp3", Sound.class);
        game.getAssets().load("sound/power-up.mp3", Sound.class);
        game.getAssets().load("sound/thunder-clap.mp3", Sound.class);
        game.getAssets().load("localization/localized-strings", I18NBundle.class);
        // finishLoading blocks until every queued asset is ready, so the atlas get below succeeds
        // and show returns only with all assets loaded.
        game.getAssets().finishLoading();
        atlas = game.getAssets().get("images/RainbowMeteor.pack");

        // Installed here so the bundle is in place before TitleScreen's show calls
        // Localization.get.
        Localization.setBundle(game.getAssets().get("localization/localized-strings", I18NBundle.class));

        camera = new OrthographicCamera();
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
        viewport = new ScreenViewport(width, height, camera);

        logo = atlas.findRegion("hardai-games-logo");
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // clear the screen
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g,
                Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.projection);
        batch.setTransformMatrix(camera.view);
        batch.begin();

        // The logo's bottom-left corner sits at x 115 and y 240, the vertical middle of the world.
        batch.draw(logo, 115, height / 2);

        if (started == false) {
            // Set on the first render, not in show, so the 4000 ms wait counts from the first
            // frame that draws the logo; the started flag keeps later frames from pushing it back.
            startTime = System.currentTimeMillis() + 4000;
            started = true;
        }

        // Start the game once the assets are loaded and we see the logo
        if (game.getAssets().update() && System.currentTimeMillis() >= startTime) {
            SoundEffects.setFlame(game.getAssets().get("sound/flame.mp3", Sound.class));
            SoundEffects.setIce(game.getAssets().get("sound/ice.mp3", Sound.class));
            SoundEffects.setLightning(game.getAssets().get("sound/lightning.mp3", Sound.class));
            SoundEffects.setLogBreak(game.getAssets().get("sound/log-break.mp3", Sound.class));
            SoundEffects.setMeteorExplosion(game.getAssets().get("sound/meteor-explosion.mp3", Sound.class));
            SoundEffects.setPortal(game.getAssets().get("sound/portal.mp3", Sound.class));
            SoundEffects.setPowerUp(game.getAssets().get("sound/power-up.mp3", Sound.class));
            SoundEffects.setThunderClap(game.getAssets().get("sound/thunder-clap.mp3", Sound.class));
            // The flag is set before setScreen, so it is true by the time TitleScreen is shown.
            game.assetsLoaded = true;
            game.setScreen(new TitleScreen(game, null));
        }
        // Still runs after setScreen, on this screen's batch, which is then released.
        batch.end();
        if (game.getScreen() != this) batch.dispose();
    }

}
