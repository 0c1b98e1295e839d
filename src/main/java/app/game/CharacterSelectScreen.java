/*
 * Shows a title and four character columns, each a portrait with a name label above it, and opens
 * a BattleScreen for the hero whose column is touched. show builds the camera, viewport and every
 * Slot from the shared atlas, so it must run before resize or render. render draws all slots each
 * frame and then polls input through handleSelection. All layout fields derive from the 800x480
 * world size, so changing width or height moves every slot and touch area.
 */
package app.game;

import com.badlogic.gdx.ScreenAdapter;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;

import viewport.ScreenViewport;
import viewport.Viewport;

import com.badlogic.gdx.math.Vector3;

public class CharacterSelectScreen extends ScreenAdapter {
    private final MeteorGame game;
    Slot superhumanSlot;
    Slot mageSlot;
    Slot ninjaSlot;
    Slot telepathSlot;
    Slot superhumanLabelSlot;
    Slot mageLabelSlot;
    Slot ninjaLabelSlot;
    Slot telepathLabelSlot;
    SpriteBatch batch;
    TextureAtlas atlas;
    int width = 800;
    int height = 480;
    /**
     * With height 480 this gives slotBottom 120, labelBottom 270 and slotTop 295, so the label
     * band starts inside the top of the touch area.
     */
    int slotBottom = height / 4;
    int labelBottom = slotBottom + 150;
    int slotWidth = 150;
    int slotTop = slotBottom + 175;
    int margin = 20;
    /**
     * Column left edges: superhumanX is 75 and each next column adds slotWidth 150 plus one margin
     * of 20, giving 245, 415 and 585; the last column ends at 735.
     */
    int superhumanX = 3 * 25;
    int mageX = margin + superhumanX + slotWidth;
    int ninjaX = 2 * margin + superhumanX + slotWidth * 2;
    int telepathX = 3 * margin + superhumanX + slotWidth * 3;
    private Camera camera;
    private Viewport viewport;
    Vector3 touchPosition;
    TextureRegion title;
    TextureRegion superhumanPortrait;
    TextureRegion magePortrait;
    TextureRegion ninjaPortrait;
    TextureRegion telepathPortrait;
    TextureRegion superhumanLabel;
    TextureRegion mageLabel;
    TextureRegion ninjaLabel;
    TextureRegion telepathLabel;

    public CharacterSelectScreen(MeteorGame game, AttackState state) {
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
        // AssetManager.get throws unless the atlas is already loaded; LoadingScreen loads it
        // before opening TitleScreen, which is the screen that opens this one.
        atlas = game.getAssets().get("images/RainbowMeteor.pack");

        camera = new OrthographicCamera();
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
        viewport = new ScreenViewport(width, height, camera);

        touchPosition = new Vector3();
        // Label and title region names come from the localized bundle, so Localization.setBundle
        // must have run. Each name must exist in the atlas, because findRegion returns null for an
        // unknown name and the Slot code below reads each region's width.
        title = atlas.findRegion(Localization.get("chooseCharacterBig"));
        superhumanPortrait = atlas.findRegion("superhuman01");
        magePortrait = atlas.findRegion("mage01");
        ninjaPortrait = atlas.findRegion("ninja01");
        telepathPortrait = atlas.findRegion("telepath01");
        superhumanLabel = atlas.findRegion(Localization.get("superhuman"));
        mageLabel = atlas.findRegion(Localization.get("mage"));
        ninjaLabel = atlas.findRegion(Localization.get("ninja"));
        telepathLabel = atlas.findRegion(Localization.get("telepath"));

        // Each portrait is centered in its column: x = columnX + 75 - getRegionWidth() / 2.
        superhumanSlot = new Slot(superhumanX + slotWidth / 2 - superhumanPortrait.getRegionWidth() / 2,
                slotBottom,
                superhumanPortrait);

        mageSlot = new Slot(mageX + slotWidth / 2 - magePortrait.getRegionWidth() / 2,
                slotBottom,
                magePortrait);

        ninjaSlot = new Slot(ninjaX + slotWidth / 2 - ninjaPortrait.getRegionWidth() / 2,
                slotBottom,
                ninjaPortrait);

        // The telepath portrait alone sits 20 higher than the others; its touch area in
        // handleSelection is the same as the other columns'.
        telepathSlot = new Slot(telepathX + slotWidth / 2 - telepathPortrait.getRegionWidth() / 2,
                slotBottom + 20,
                telepathPortrait);

        // Labels share labelBottom 270 and the same column centers as the portraits, e.g. a
        // 100-wide label in the mage column starts at 245 + 75 - 50 = 270.
        superhumanLabelSlot = new Slot(superhumanX + slotWidth / 2 - superhumanLabel.getRegionWidth() / 2,
                labelBottom,
                superhumanLabel);

        mageLabelSlot = new Slot(mageX + slotWidth / 2 - mageLabel.getRegionWidth() / 2,
                labelBottom,
                mageLabel);

        ninjaLabelSlot = new Slot(ninjaX + slotWidth / 2 - ninjaLabel.getRegionWidth() / 2,
                labelBottom,
                ninjaLabel);

        telepathLabelSlot = new Slot(telepathX + slotWidth / 2 - telepathLabel.getRegionWidth() / 2,
                labelBottom,
                telepathLabel);

    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // clear the screen
        Gdx.gl.glClearColor(0, 0.066666669f,
                0.1764706f, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        // camera.update above keeps both matrices current before they are handed to the batch.
        batch.setProjectionMatrix(camera.projection);
        batch.setTransformMatrix(camera.view);
        batch.begin();

        // The title is centered and placed 70 below the top, offset by getRegionHeight().
        batch.draw(title,
                width / 2 - title.getRegionWidth() / 2,
                height - title.getRegionHeight() - 70);

        superhumanSlot.draw(batch);
        mageSlot.draw(batch);
        ninjaSlot.draw(batch);
        telepathSlot.draw(batch);

        superhumanLabelSlot.draw(batch);
        mageLabelSlot.draw(batch);
        ninjaLabelSlot.draw(batch);
        telepathLabelSlot.draw(batch);

        // Called between begin and end, so a screen switch here still leaves this batch to be
        // ended and disposed below.
        handleSelection();

        batch.end();
        // A screen switch leaves this batch behind; each show makes a new one.
        if (game.getScreen() != this) batch.dispose();
    }

    public void handleSelection() {
        if (Gdx.input.isTouched()) {
            touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Camera.unproject with no bounds uses the whole window and flips y, so the result is
            // in the same y-up world units as the slot fields.
            camera.unproject(touchPosition);
            float x = touchPosition.x;
            float y = touchPosition.y;
            // Each test uses the whole column rectangle, 150 wide from slotBottom to slotTop, not
            // the portrait size. The 20-unit gaps mean one touch matches at most one column, e.g.
            // (300, 200) lies in 245..395 and 120..295, so it selects MAGE.
            if (x >= superhumanX
                    && x <= superhumanX + slotWidth
                    && y >= slotBottom
                    && y <= slotTop)
                game.setScreen(new BattleScreen(game, BattleScreen.HeroClass.SUPERHUMAN, null));
            if (x >= mageX
                    && x <= mageX + slotWidth
                    && y >= slotBottom
                    && y <= slotTop)
                game.setScreen(new BattleScreen(game, BattleScreen.HeroClass.MAGE, null));
            if (x >= ninjaX
                    && x <= ninjaX + slotWidth
                    && y >= slotBottom
                    && y <= slotTop)
                game.setScreen(new BattleScreen(game, BattleScreen.HeroClass.NINJA, null));
            if (x >= telepathX
                    && x <= telepathX + slotWidth
                    && y >= slotBottom
                    && y <= slotTop)
                game.setScreen(new BattleScreen(game, BattleScreen.HeroClass.TELEPATH, null));
        }
    }
}
