package app.game;

import core.BaseScreen;

import core.GameContext;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.k_2;

import graphics.GameCamera;
import graphics.SpriteAnimation;

import viewport.ScreenViewport;
import viewport.Viewport;

import math.Vector3;

/**
 * Four fixed 150-wide columns. Touching anywhere in a column starts a BattleScreen with that hero
 * class.
 */
public class CharacterSelectScreen extends BaseScreen {
    private final MeteorGame game;
    Slot superhumanSlot;
    Slot mageSlot;
    Slot ninjaSlot;
    Slot telepathSlot;
    Slot superhumanLabelSlot;
    Slot mageLabelSlot;
    Slot ninjaLabelSlot;
    Slot telepathLabelSlot;
    k_2 batch;
    TextureAtlas atlas;
    int width = 800;
    int height = 480;
    /**
     * Initializers run in order and read earlier fields, so moving one above what it reads is an
     * illegal forward reference. The results are slotBottom 120, labelBottom 270 and slotTop 295.
     */
    int slotBottom = height / 4;
    int labelBottom = slotBottom + 150;
    int slotWidth = 150;
    int slotTop = slotBottom + 175;
    int margin = 20;
    /**
     * Columns start at 75, 245, 415 and 585 with 20 gaps, so the last ends at 735.
     */
    int superhumanX = 3 * 25;
    int mageX = margin + superhumanX + slotWidth;
    int ninjaX = 2 * margin + superhumanX + slotWidth * 2;
    int telepathX = 3 * margin + superhumanX + slotWidth * 3;
    private SpriteAnimation camera;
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
        batch = new k_2();
        atlas = (TextureAtlas) game.getAssets().get("images/RainbowMeteor.pack");

        camera = new GameCamera();
        camera.position.set(width / 2, height / 2, 0);
        camera.update();
        viewport = new ScreenViewport(width, height, camera);

        touchPosition = new Vector3();
        title = atlas.l(Localization.get("chooseCharacterBig"));
        superhumanPortrait = atlas.l("superhuman01");
        magePortrait = atlas.l("mage01");
        ninjaPortrait = atlas.l("ninja01");
        telepathPortrait = atlas.l("telepath01");
        superhumanLabel = atlas.l(Localization.get("superhuman"));
        mageLabel = atlas.l(Localization.get("mage"));
        ninjaLabel = atlas.l(Localization.get("ninja"));
        telepathLabel = atlas.l(Localization.get("telepath"));

        // Each portrait is centered in its column: x = columnX + 75 - c() / 2.
        superhumanSlot = new Slot(superhumanX + slotWidth / 2 - superhumanPortrait.c() / 2,
                slotBottom,
                superhumanPortrait);

        mageSlot = new Slot(mageX + slotWidth / 2 - magePortrait.c() / 2,
                slotBottom,
                magePortrait);

        ninjaSlot = new Slot(ninjaX + slotWidth / 2 - ninjaPortrait.c() / 2,
                slotBottom,
                ninjaPortrait);

        // The telepath portrait sits 20 higher than the other three.
        telepathSlot = new Slot(telepathX + slotWidth / 2 - telepathPortrait.c() / 2,
                slotBottom + 20,
                telepathPortrait);

        // Labels sit at 270, above the portraits, and are centered the same way.
        superhumanLabelSlot = new Slot(superhumanX + slotWidth / 2 - superhumanLabel.c() / 2,
                labelBottom,
                superhumanLabel);

        mageLabelSlot = new Slot(mageX + slotWidth / 2 - mageLabel.c() / 2,
                labelBottom,
                mageLabel);

        ninjaLabelSlot = new Slot(ninjaX + slotWidth / 2 - ninjaLabel.c() / 2,
                labelBottom,
                ninjaLabel);

        telepathLabelSlot = new Slot(telepathX + slotWidth / 2 - telepathLabel.c() / 2,
                labelBottom,
                telepathLabel);

    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // clear the screen
        GameContext.gl.glClearColor(0, 0.066666669f,
                0.1764706f, 1);

        GameContext.gl.glClear(16384);

        camera.update();
        batch.C(camera.projection);
        batch.f(camera.view);
        batch.o();

        // The title is centered and placed 70 below the top, offset by b().
        batch.l(title,
                width / 2 - title.c() / 2,
                height - title.b() - 70);

        superhumanSlot.draw(batch);
        mageSlot.draw(batch);
        ninjaSlot.draw(batch);
        telepathSlot.draw(batch);

        superhumanLabelSlot.draw(batch);
        mageLabelSlot.draw(batch);
        ninjaLabelSlot.draw(batch);
        telepathLabelSlot.draw(batch);

        handleSelection();

        batch.d();
    }

    public void handleSelection() {
        if (GameContext.input.isTouched()) {
            touchPosition.set(GameContext.input.getX(), GameContext.input.getY(), 0);
            // Camera unprojection, not the viewport, maps the touch into the 800x480 space.
            camera.unproject(touchPosition);
            float x = touchPosition.x;
            float y = touchPosition.y;
            // The hit area is the whole column from 120 to 295 inclusive, covering the portrait
            // and the label's lower part. Columns don't overlap, so at most one of these four
            // checks matches.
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
