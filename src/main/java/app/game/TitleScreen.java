/*
 * Start screen: lays out a background, title, two instruction rows, a play button and a studio
 * caption from the atlas, and opens CharacterSelectScreen when the play button is touched. show
 * places most slots relative to ones built earlier, so the order of those constructions matters.
 * render draws every slot each frame and then polls input.
 */
package app.game;

import com.badlogic.gdx.ScreenAdapter;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Camera;

import viewport.ScreenViewport;
import viewport.Viewport;

import com.badlogic.gdx.math.Vector3;

public class TitleScreen extends ScreenAdapter {
    private final MeteorGame game;

    SpriteBatch batch;
    TextureAtlas atlas;
    int width = 800;
    int height = 480;

    private Camera camera;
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
        batch = new SpriteBatch();
        atlas = game.getAssets().get("images/RainbowMeteor.pack");

        camera = new OrthographicCamera();
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
        viewport = new ScreenViewport(width, height, camera);

        touchPosition = new Vector3();
        background = atlas.findRegion("start-screen");
        titleImage = atlas.findRegion(Localization.get("title"));
        hitImage = atlas.findRegion(Localization.get("hit"));
        dodgeImage = atlas.findRegion(Localization.get("dodge"));
        meteorsToHitImage = atlas.findRegion("meteors-to-hit");
        meteorsToDodgeImage = atlas.findRegion("meteors-to-dodge");
        playImage = atlas.findRegion(Localization.get("play"));
        studioText = atlas.findRegion("text-hardai-games");

        // With getRegionWidth() 300 and getRegionHeight() 100 the slot lands at (250, 370): centered on 400 and 10 below the
        // top.
        titleSlot = new Slot(width / 2 - titleImage.getRegionWidth() / 2,
                height - 10 - titleImage.getRegionHeight(),
                titleImage);

        // Left edge fixed at 20; its top sits 30 below the title's bottom, e.g. title y 370 and a
        // 40-high hit image give y 300.
        hitSlot = new Slot(20,
                titleSlot.getY() - 30 - hitImage.getRegionHeight(),
                hitImage);

        // Stacked 15 below hitSlot with the same left edge, so it moves whenever the title or hit
        // image size changes.
        dodgeSlot = new Slot(20,
                hitSlot.getY() - 15 - dodgeImage.getRegionHeight(),
                dodgeImage);

        // This starts 10 right of hitSlot. Vertically it is centered on hitSlot, e.g. hit y 200,
        // hit getRegionHeight() 40 and own getRegionHeight() 20 give y 210.
        meteorsToHitSlot = new Slot(hitSlot.getX() + hitSlot.getWidth() + 10,
                hitSlot.getY() + hitSlot.getHeight() / 2 - meteorsToHitImage.getRegionHeight() / 2,
                meteorsToHitImage);

        // Same rule as meteorsToHitSlot, applied to the dodge row.
        meteorsToDodgeSlot = new Slot(dodgeSlot.getX() + dodgeSlot.getWidth() + 10,
                dodgeSlot.getY() + dodgeSlot.getHeight() / 2 - meteorsToDodgeImage.getRegionHeight() / 2,
                meteorsToDodgeImage);

        // Fixed at 120 from the left and 30 from the bottom, independent of the other slots.
        playSlot = new Slot(120,
                30,
                playImage);

        // Mirrors playSlot from the right, e.g. a 200-wide caption gives x 800 - 120 - 200 = 480,
        // ending 120 from the right edge.
        studioTextSlot = new Slot(width - 120 - studioText.getRegionWidth(), 30, studioText);

    }

    /**
     * Converts with the camera, not the viewport. Bounds are inclusive.
     */
    private boolean isTouched(Slot slot) {
        // Stays false when no touch is down; the slot's width and height come from its region.
        boolean isTouched = false;
        if (Gdx.input.isTouched()) {
            touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPosition);
            float x = touchPosition.x;
            float y = touchPosition.y;
            if (x >= slot.getX()
                    && x <= slot.getX() + slot.getWidth()
                    && y >= slot.getY()
                    && y <= slot.getY() + slot.getHeight())
                isTouched = true;
        }
        return isTouched;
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

        // Stretched to the full 800x480 world regardless of the region's own size.
        batch.draw(background, 0, 0, width, height);

        titleSlot.draw(batch);
        hitSlot.draw(batch);
        dodgeSlot.draw(batch);
        meteorsToHitSlot.draw(batch);
        meteorsToDodgeSlot.draw(batch);
        playSlot.draw(batch);
        studioTextSlot.draw(batch);

        // Runs before batch.end(), which still executes after a screen switch.
        handleSelection();

        batch.end();
        // A screen switch leaves this batch behind; each show makes a new one.
        if (game.getScreen() != this) batch.dispose();
    }

    /**
     * Only playSlot is tested, so a touch anywhere else does nothing.
     */
    public void handleSelection() {
        if (isTouched(playSlot)) {
            game.setScreen(new CharacterSelectScreen(game, null));
        }
    }
}
