package app.game;

import core.BaseScreen;

import core.GameContext;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.k_2;

import graphics.GameCamera;
import graphics.SpriteAnimation;

import viewport.ScreenViewport;
import viewport.Viewport;

import math.Vector3;

/**
 * Lays out the title, hit and dodge legend and play button in an 800x480 space. Touching play
 * opens character select.
 */
public class TitleScreen extends BaseScreen {
    private final MeteorGame game;

    k_2 batch;
    TextureAtlas atlas;
    int width = 800;
    int height = 480;

    private SpriteAnimation camera;
    private Viewport viewport;

    Vector3 touchPosition;
    TextureRegion background;
    TextureRegion titleImage;
    TextureRegion hitImage;
    TextureRegion dodgeImage;
    TextureRegion meteorsToHitImage;
    TextureRegion meteorsToDodgeImage;
    TextureRegion playImage;
    TextureRegion studioText;

    Slot titleSlot;
    Slot hitSlot;
    Slot dodgeSlot;
    Slot meteorsToHitSlot;
    Slot meteorsToDodgeSlot;
    Slot playSlot;
    Slot studioTextSlot;

    public TitleScreen(MeteorGame game, AttackState state) {
        this.game = game;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height, true);
    }

    @Override
    public void show() {
        super.show();
        batch = new k_2();
        // Relies on LoadingScreen having already loaded the pack into the shared manager.
        atlas = (TextureAtlas) game.getAssets().get("images/RainbowMeteor.pack");

        camera = new GameCamera();
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
        viewport = new ScreenViewport(width, height, camera);

        touchPosition = new Vector3();
        background = atlas.l("start-screen");
        // Region names come from the bundle, so each language can use its own images.
        titleImage = atlas.l(Localization.get("title"));
        hitImage = atlas.l(Localization.get("hit"));
        dodgeImage = atlas.l(Localization.get("dodge"));
        meteorsToHitImage = atlas.l("meteors-to-hit");
        meteorsToDodgeImage = atlas.l("meteors-to-dodge");
        playImage = atlas.l(Localization.get("play"));
        studioText = atlas.l("text-hardai-games");

        // With c() 300 and b() 100 the slot lands at (250, 370): centered on 400 and 10 below the
        // top.
        titleSlot = new Slot(width / 2 - titleImage.c() / 2,
                height - 10 - titleImage.b(),
                titleImage);

        // Each row hangs from the slot above it, so these slots must be built in this order.
        hitSlot = new Slot(20,
                titleSlot.getY() - 30 - hitImage.b(),
                hitImage);

        dodgeSlot = new Slot(20,
                hitSlot.getY() - 15 - dodgeImage.b(),
                dodgeImage);

        // Slot.getHeight() returns c(), the measure used for horizontal centering, so this starts
        // 10 right of hitSlot. Vertically it is centered on hitSlot, e.g. hit y 200, hit b() 40
        // and own b() 20 give y 210.
        meteorsToHitSlot = new Slot(hitSlot.getX() + hitSlot.getHeight() + 10,
                hitSlot.getY() + hitSlot.getWidth() / 2 - meteorsToHitImage.b() / 2,
                meteorsToHitImage);

        meteorsToDodgeSlot = new Slot(dodgeSlot.getX() + dodgeSlot.getHeight() + 10,
                dodgeSlot.getY() + dodgeSlot.getWidth() / 2 - meteorsToDodgeImage.b() / 2,
                meteorsToDodgeImage);

        playSlot = new Slot(120,
                30,
                playImage);

        studioTextSlot = new Slot(width - 120 - studioText.c(), 30, studioText);

    }

    /**
     * Converts with the camera, not the viewport. The horizontal range uses getHeight() and the
     * vertical one getWidth(), matching the layout measures. Bounds are inclusive.
     */
    private boolean isTouched(Slot slot) {
        boolean isTouched = false;
        if (GameContext.input.isTouched()) {
            touchPosition.set(GameContext.input.getX(), GameContext.input.getY(), 0);
            camera.unproject(touchPosition);
            float x = touchPosition.x;
            float y = touchPosition.y;
            if (x >= slot.getX()
                    && x <= slot.getX() + slot.getHeight()
                    && y >= slot.getY()
                    && y <= slot.getY() + slot.getWidth())
                isTouched = true;
        }
        return isTouched;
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

        // Background gets the full 800x480 virtual size from the origin.
        batch.r(background, 0, 0, width, height);

        titleSlot.draw(batch);
        hitSlot.draw(batch);
        dodgeSlot.draw(batch);
        meteorsToHitSlot.draw(batch);
        meteorsToDodgeSlot.draw(batch);
        playSlot.draw(batch);

        // Runs before batch.d(), which still executes after a screen switch.
        handleSelection();

        batch.d();
    }

    public void handleSelection() {
        if (isTouched(playSlot)) {
            game.setScreen(new CharacterSelectScreen(game, null));
        }
    }
}
