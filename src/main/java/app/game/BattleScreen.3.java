package app.game;

import com.badlogic.gdx.utils.IntArray;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import viewport.ScreenViewport;
import viewport.Viewport;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The battle screen. initialize builds the particle effects, the label layout and the per-class
 * hero frames and animations. It also sets the start point and speeds of every meteor, shuriken,
 * beam and rainbow path, in the screenWidth x screenHeight world of the fixed viewport.
 */
public class BattleScreen extends ScreenAdapter {
    TextureRegion[] ninjaSmokeBombEndFrames;
    Animation secondPortalAnimation;
    float meteorWidth;
    float secondStackMiddleMeteorStartX;
    float speedMultiplier;
    int mageBeamStretchFar;
    float topRightShurikenSpeedY;
    Rect changeCharacterButton;
    TextureRegion[] ninjaCloneSmokeBombEndFrames;
    Animation thirdPortalAnimation;
    float meteorHeight;
    float secondStackMiddleMeteorStartY;
    int rainbowArcX;
    int mageBeamStretchNear;
    float cornerShurikenSpeedY;
    Rect leaderboardButton;
    TextureRegion[] ninjaSlashFrames;
    Animation bigPortalSwirlAnimation;
    int backgroundIndex;
    float centerMeteorX;
    float secondStackMiddleMeteorFastSpeedX;
    int rainbowArcY;
    float mageBeamSpeed;
    float sideHighShurikenSpeedY;
    Rect brandBox;
    TextureRegion[] ninjaStrikeFrames;
    Animation vortexAnimation;
    float centerMeteorY;
    float secondStackMiddleMeteorFastSpeedY;
    int rainbowArcStartX;
    IntArray mageBeamPoints;
    float sideShurikenSpeedY;
    TextureRegion shurikenRegion;
    Animation teleportOutAnimation;
    float centerMeteorStartX;
    float secondStackHighMeteorX;
    int rainbowArcStartY;
    IntArray mageBeamStretchedPoints;
    int topShurikenStartY;
    private OrthographicCamera camera;
    TextureRegion[] rainbowFrames;
    float centerMeteorStartY;
    float secondStackHighMeteorY;
    int rainbowArcTipX;
    Rectangle mageBeamRect;
    int topRightShurikenStartY;
    private Viewport viewport;
    TextureRegion[] mageBeamFrames;
    Animation ninjaSlashAnimation;
    float centerMeteorFastSpeedX;
    float secondStackHighMeteorStartX;
    int rainbowArcTipY;
    Rectangle mageCloneBeamRect;
    int cornerShurikenStartY;
    Vector3 touchPosition;
    TextureRegion[] lightningFrames;
    Animation ninjaStrikeAnimation;
    float centerMeteorFastSpeedY;
    float secondStackHighMeteorStartY;
    int rainbowArcStretch;
    float[] mageBeamVertices;
    int sideHighShurikenStartY;
    ParticleEffect brownEffect;
    int superhumanReachX;
    TextureRegion blackHoleRegion;
    Animation ninjaFinishAnimation;
    float topMeteorX;
    float secondStackHighMeteorFastSpeedX;
    float rainbowArcSpeed;
    float[] mageBeamBaseVertices;
    int sideShurikenStartY;
    ParticleEffect greyEffect;
    int mageReachX;
    TextureRegion meteorRegion;
    float topMeteorY;
    float secondStackHighMeteorFastSpeedY;
    int rainbowLeftX;
    float[] mageBeamStretchedVertices;
    float blackHoleRotation;
    ParticleEffect yellowEffect;
    int ninjaReachX;
    TextureRegion[] meteorFrames;
    float topMeteorStartX;
    float lowMeteorX;
    int rainbowRightX;
    float[] mageBeamStretchedBaseVertices;
    float blackHoleScale;
    ParticleEffect blueEffect;
    int telepathReachX;
    TextureRegion buttonHitRegion;
    float topMeteorStartY;
    float lowMeteorY;
    int rainbowBottomY;
    int targetX;
    int blackHoleX;
    ParticleEffect iceEffect;
    TextureRegion buttonDodgeRegion;
    float topMeteorFastSpeedX;
    float lowMeteorStartX;
    int rainbowTopY;
    int targetY;
    int blackHoleY;
    ParticleEffect fireEffect;
    TextureRegion buttonSpecialRegion;
    float topMeteorFastSpeedY;
    float lowMeteorStartY;
    int rainbowLeftStartX;
    int targetStartX;
    int blackHoleWidth;
    ParticleEffect lightningEffect;
    TextureRegion buttonSpecialTranslucentRegion;
    float topLeftMeteorX;
    float lowMeteorFastSpeedX;
    int rainbowRightStartX;
    int targetStartY;
    int blackHoleHeight;
    ParticleEffect absorbPowerEffect;
    MenuButton hitButton;
    float topLeftMeteorY;
    float lowMeteorFastSpeedY;
    int rainbowBottomStartY;
    int lightningX;
    int blackHoleCenterX;
    ParticleEffect flameEffect;
    int scoreTextX;
    MenuButton dodgeButton;
    float topLeftMeteorStartX;
    float fastDropSpeed;
    int rainbowTopStartY;
    int secondLightningX;
    int blackHoleCenterY;
    ParticleEffect moonBrokenEffect;
    int scoreTextY;
    MenuButton specialButton;
    float topLeftMeteorStartY;
    float fastSweepSpeed;
    int rainbowHeight;
    int thirdLightningX;
    int finalScoreX;
    MenuButton specialTranslucentButton;
    float topLeftMeteorFastSpeedX;
    float fastArcSpeed;
    float rainbowSpeed;
    int lightningY;
    int finalScoreY;
    Animation superhumanBlinkAnimation;
    float topLeftMeteorFastSpeedY;
    float fastDriftSpeed;
    float rainbowRiseSpeed;
    int lightningStartY;
    TextureRegion[] superhumanBlinkFrames;
    Animation superhumanShortAnimation;
    float topRightMeteorX;
    float fastRiseSpeed;
    float rainbowFallSpeed;
    float blastX;
    TextureRegion[] superhumanShortFrames;
    Animation superhumanCloneShortAnimation;
    int heroX;
    float topRightMeteorY;
    float dropSpeed;
    int rainbowDropX;
    float blastY;
    TextureRegion[] superhumanCloneShortFrames;
    Animation superhumanMediumAnimation;
    int heroBaseY;
    float topRightMeteorStartX;
    float sweepSpeed;
    int rainbowDropY;
    float blastStartX;
    TextureRegion[] superhumanMediumFrames;
    Animation superhumanCloneMediumAnimation;
    int heroCastX;
    float topRightMeteorStartY;
    float arcSpeed;
    int rainbowDropStartX;
    float blastStartY;
    TextureRegion[] superhumanCloneMediumFrames;
    Animation superhumanLongAnimation;
    int mageX;
    float topRightMeteorFastSpeedX;
    float driftSpeed;
    int rainbowDropStartY;
    IntArray lightningPoints;
    float blastSpeedX;
    TextureRegion[] superhumanLongFrames;
    Animation superhumanCloneLongAnimation;
    int ninjaX;
    float topRightMeteorFastSpeedY;
    float riseSpeed;
    int rainbowEdgeX;
    float blastSpeedY;
    TextureRegion[] superhumanCloneLongFrames;
    Animation superhumanDoubleAnimation;
    int ninjaDashX;
    float stackLowMeteorX;
    float centerMeteorSpeedX;
    float rainbowDropSpeed;
    com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    TextureRegion[] superhumanDoubleFrames;
    Animation superhumanCloneDoubleAnimation;
    int ninjaSlashX;
    int moonX;

    /**
     * The order matters here. Assets are fetched only after finishLoading. Each layout box is
     * placed relative to boxes built before it. The positions derived from hero frames need the
     * class switch to have run first.
     */
    @Override
    public void initialize() {

        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        random = new Random();

        brownEffect = new ParticleEffect();
        brownEffect.load(Gdx.files.internal("particles/brown-meteor.p"), Gdx.files.internal("particles"));
        brownEffect.start();
        greyEffect = new ParticleEffect();
        greyEffect.load(Gdx.files.internal("particles/grey-meteor.p"), Gdx.files.internal("particles"));
        greyEffect.start();
        yellowEffect = new ParticleEffect();
        yellowEffect.load(Gdx.files.internal("particles/yellow-meteor.p"), Gdx.files.internal("particles"));
        yellowEffect.start();
        blueEffect = new ParticleEffect();
        blueEffect.load(Gdx.files.internal("particles/blue-meteor.p"), Gdx.files.internal("particles"));
        blueEffect.start();
        iceEffect = new ParticleEffect();
        iceEffect.load(Gdx.files.internal("particles/ice-meteor.p"), Gdx.files.internal("particles"));
        iceEffect.start();
        fireEffect = new ParticleEffect();
        fireEffect.load(Gdx.files.internal("particles/fire-meteor.p"), Gdx.files.internal("particles"));
        fireEffect.start();
        lightningEffect = new ParticleEffect();
        lightningEffect.load(Gdx.files.internal("particles/lightning-meteor.p"), Gdx.files.internal("particles"));
        lightningEffect.start();


        absorbPowerEffect = new ParticleEffect();
        absorbPowerEffect.load(Gdx.files.internal("particles/absorb-power.p"), Gdx.files.internal("particles"));
        absorbPowerEffect.start();

        flameEffect = new ParticleEffect();
        flameEffect.load(Gdx.files.internal("particles/flame.p"), Gdx.files.internal("particles"));
        flameEffect.start();


        moonBrokenEffect = new ParticleEffect();
        moonBrokenEffect.load(Gdx.files.internal("particles/moon-broken.p"), Gdx.files.internal("particles"));
        moonBrokenEffect.start();



        // finishLoading blocks until every queued asset is loaded, so the get calls below find the
        // atlas and font. Both paths must already be queued on the asset manager before this runs,
        // or get fails.
        game.getAssetManager().finishLoading();
        atlas = (TextureAtlas) game.getAssetManager().get("images/RainbowMeteor.pack");

        font = (BitmapFont) game.getAssetManager().get("font/arial.fnt");
        // The colour is opaque, with RGB about (1.0, 0.95, 0.33).
        font.setColor(1, 242.0f / 255.0f, 84.0f / 255.0f, 1);

        camera = new OrthographicCamera();
        // The camera is centred on half the screen size, so the visible world runs from 0 to
        // screenWidth and 0 to screenHeight. Integer division applies: a width of 801 centres at
        // 400.
        camera.position.set(screenWidth / 2, screenHeight / 2, 0);
        camera.update();

        viewport = new ScreenViewport(screenWidth, screenHeight, camera);
        touchPosition = new Vector3();

        // Most labels are looked up by a localized key. The meteors-to-hit, meteors-to-dodge and
        // brand regions use fixed names, so they are the same for every language.
        this.scoreLabel = atlas.findRegion(Localization.get("score"));
        this.highScoreLabel = atlas.findRegion(Localization.get("highScore"));
        this.vitalityLabel = atlas.findRegion(Localization.get("vitality"));
        this.gameOverLabel = atlas.findRegion(Localization.get("gameOver"));
        this.hitLabel = atlas.findRegion(Localization.get("hit"));
        this.dodgeLabel = atlas.findRegion(Localization.get("dodge"));
        this.meteorsToHitLabel = atlas.findRegion("meteors-to-hit");
        this.meteorsToDodgeLabel = atlas.findRegion("meteors-to-dodge");
        this.retryLabel = atlas.findRegion(Localization.get("retry"));
        this.changeCharacterLabel = atlas.findRegion(Localization.get("changeCharacter"));
        this.leaderboardLabel = atlas.findRegion(Localization.get("leaderboard"));
        this.brandLabel = atlas.findRegion("text-hardai-games");

        // The game-over column is a chain. gameOverBox is centred at y 364, and each label below
        // sits 15 under the one above. Moving gameOverBox moves hit, dodge, final score and high
        // score with it. Example: if hitLabel.getRegionHeight() is 40, hitLabelBox y = 364 - 15 - 40 = 309.
        gameOverBox = new Rect(screenWidth / 2 - gameOverLabel.getRegionWidth() / 2, 364, gameOverLabel);
        hitLabelBox = new Rect(20, gameOverBox.getY() - 15 - hitLabel.getRegionHeight(), hitLabel);
        dodgeLabelBox = new Rect(20, hitLabelBox.getY() - 15 - dodgeLabel.getRegionHeight(), dodgeLabel);

        // Each counter sits 10 right of its label and is centred on it vertically, using integer
        // halves. Example: with label y 309, label height 40 and counter getRegionHeight() 30, the counter y =
        // 309 + 20 - 15 = 314.
        meteorsToHitBox = new Rect(hitLabelBox.getX() + hitLabelBox.getWidth() + 10,
                hitLabelBox.getY() + hitLabelBox.getHeight() / 2 - meteorsToHitLabel.getRegionHeight() / 2, meteorsToHitLabel);
        meteorsToDodgeBox = new Rect(dodgeLabelBox.getX() + dodgeLabelBox.getWidth() + 10,
                dodgeLabelBox.getY() + dodgeLabelBox.getHeight() / 2 - meteorsToDodgeLabel.getRegionHeight() / 2, meteorsToDodgeLabel);

        // Example for an 800x480 screen: x = 32, and the top is at (int)(465.6) = 465, so y = 465
        // - scoreLabel.getRegionHeight().
        scoreBox = new Rect((int) (screenWidth * 0.04), (int) (screenHeight * 0.97) - scoreLabel.getRegionHeight(), scoreLabel);
        finalScoreBox = new Rect((int) (screenWidth * 0.37), dodgeLabelBox.getY() - scoreLabel.getRegionHeight() - 5, scoreLabel);
        highScoreBox = new Rect(finalScoreBox.getX(), finalScoreBox.getY() - highScoreLabel.getRegionHeight() - 3, highScoreLabel);
        vitalityBox = new Rect(scoreBox.getX(), scoreBox.getY() - vitalityLabel.getRegionHeight() - 2, vitalityLabel);

        retryButton = new Rect(20, 125, retryLabel);
        changeCharacterButton = new Rect(20, 20, changeCharacterLabel);
        // A label whose getRegionHeight() is 45 or more is placed 12 lower, at 113 instead of 125.
        leaderboardButton = new Rect(screenWidth - 20 - leaderboardLabel.getRegionWidth(),
                leaderboardLabel.getRegionHeight() >= 45 ? 113 : 125, leaderboardLabel);
        brandBox = new Rect(screenWidth - 20 - brandLabel.getRegionWidth(), 20, brandLabel);

        lifebarRegion = atlas.findRegion("lifebar");
        specialbarRegion = atlas.findRegion("specialbar");

        // This sets five fixed slots, each lifebarRegion.getRegionWidth() to the right of the previous one,
        // starting 10 past the vitality label. Example: vitality x 32, width 100 and getRegionWidth() 20 give
        // 142, 162, 182, 202 and 222. A sixth slot needs a larger array.
        lifebarY = vitalityBox.getY();
        lifebarXs = new float[5];
        lifebarXs[0] = vitalityBox.getX() + vitalityBox.getWidth() + 10;
        lifebarXs[1] = (lifebarXs[0]) + lifebarRegion.getRegionWidth();
        lifebarXs[2] = (lifebarXs[1]) + lifebarRegion.getRegionWidth();
        lifebarXs[3] = (lifebarXs[2]) + lifebarRegion.getRegionWidth();
        lifebarXs[4] = (lifebarXs[3]) + lifebarRegion.getRegionWidth();


        // nextInt(2) yields only 0 or 1. 0 picks the day background and 1 picks the night
        // background.
        backgroundIndex = random.nextInt(2);
        backgroundRegion = backgroundIndex == 0 ? atlas.findRegion("bg-day") : atlas.findRegion("bg-night");
        if (backgroundRegion == (atlas.findRegion("bg-day")))
            isDay = true;
        else {
            isDay = false;
        }

        sunRegion = atlas.findRegion("sun");


        fullMoonRegion = atlas.findRegion("full-moon");
        crescentMoonRegion = atlas.findRegion("crescent-moon");

        moonWidth = fullMoonRegion.getRegionWidth();
        moonHeight = fullMoonRegion.getRegionHeight();

        // The moon's corner sits 10 in from the top-right corner.
        moonX = screenWidth - moonWidth - 10;
        moonY = screenHeight - moonHeight - 10;

        heroCircle = new Circle();
        meteorPolygon = new Polygon();
        secondMeteorPolygon = new Polygon();
        hitCircle = new Circle();
        dodgeCircle = new Circle();
        specialCircle = new Circle();
        shapeRenderer = new ShapeRenderer();
        //battleground position
        heroX = screenWidth / 4;
        // The telepath stands 15 higher. Example: with screenHeight 480, heroBaseY is 135 instead
        // of 120. The shuriken, black hole and blast starts below read heroBaseY, so they shift
        // with it.
        if (archetype == HeroClass.TELEPATH)
            heroBaseY = screenHeight / 4 + 15;
        else {
            heroBaseY = screenHeight / 4;
        }



        buttonHitRegion = atlas.findRegion(Localization.get("buttonHit"));
        buttonDodgeRegion = atlas.findRegion(Localization.get("buttonDodge"));
        buttonSpecialRegion = atlas.findRegion(Localization.get("buttonSpecial"));
        buttonSpecialTranslucentRegion = atlas.findRegion(Localization.get("buttonSpecialTranslucent"));
        // All three buttons share y 30. specialTranslucentButton takes the special button's x and
        // y, so either one can be shown in the same place.
        hitButton = new MenuButton(90, 30, buttonHitRegion);
        specialButton = new MenuButton(screenWidth / 2 - buttonSpecialRegion.getRegionWidth() / 2, 30, buttonSpecialRegion);
        specialTranslucentButton = new MenuButton(specialButton.getX(), specialButton.getY(), buttonSpecialTranslucentRegion);
        dodgeButton = new MenuButton(screenWidth - buttonDodgeRegion.getRegionWidth() * 2, 30, buttonDodgeRegion);
        // This sits 3 below the special button's y, measured down by the bar region's getRegionHeight().
        specialbarY = specialButton.getY() - specialbarRegion.getRegionHeight() - 3;
        // These repeat the x and top values used for scoreBox and finalScoreBox. They have to be
        // changed together, or the numbers drift away from their labels. finalScoreY is a fixed
        // 215 and does not follow the label column.
        scoreTextX = (int) (screenWidth * 0.04);
        scoreTextY = (int) (screenHeight * 0.97);
        finalScoreX = (int) (screenWidth * 0.37);
        finalScoreY = 215;

        // The special bar uses the same five-slot layout, starting at the special button's left x.
        specialbarXs = new float[5];
        specialbarXs[0] = specialButton.getX();
        specialbarXs[1] = (specialbarXs[0]) + specialbarRegion.getRegionWidth();
        specialbarXs[2] = (specialbarXs[1]) + specialbarRegion.getRegionWidth();
        specialbarXs[3] = (specialbarXs[2]) + specialbarRegion.getRegionWidth();
        specialbarXs[4] = (specialbarXs[3]) + specialbarRegion.getRegionWidth();


        // hero classes in declaration order: superhuman, mage, ninja, telepath
        switch (archetype.ordinal()) {
            // The four classes get arrays of different lengths: 8, 10, 6 and 6. Any slot read for
            // every class must therefore stay below 6. Slot 3 is "invisible" for every class
            // except mage, where slot 7 holds the transparent frame. Reordering the HeroClass
            // constants changes which case runs.
            case 0: {
                heroFrames = new TextureRegion[8];
                heroFrames[0] = atlas.findRegion("superhuman01");
                heroFrames[1] = atlas.findRegion("superhuman02");
                heroFrames[2] = atlas.findRegion("superhuman03");
                heroFrames[3] = atlas.findRegion("invisible");
                heroFrames[4] = atlas.findRegion("superhuman04");
                heroFrames[5] = atlas.findRegion("superhuman01");
                heroFrames[6] = atlas.findRegion("superhuman11");
                heroFrames[7] = atlas.findRegion("superhuman12");
                break;
            }

            case 1: {
                heroFrames = new TextureRegion[10];
                heroFrames[0] = atlas.findRegion("mage01");
                heroFrames[1] = atlas.findRegion("mage02");
                heroFrames[2] = atlas.findRegion("mage03");
                heroFrames[3] = atlas.findRegion("mage04");
                heroFrames[4] = atlas.findRegion("mage05");
                heroFrames[5] = atlas.findRegion("mage06");
                heroFrames[6] = atlas.findRegion("mage07");
                heroFrames[7] = atlas.findRegion("mage-transparent01");
                heroFrames[8] = atlas.findRegion("mage08");
                heroFrames[9] = atlas.findRegion("mage01");
                break;
            }

            case 2: {
                heroFrames = new TextureRegion[6];
                heroFrames[0] = atlas.findRegion("ninja01");
                heroFrames[1] = atlas.findRegion("ninja02");
                heroFrames[2] = atlas.findRegion("ninja03");
                heroFrames[3] = atlas.findRegion("invisible");
                heroFrames[4] = atlas.findRegion("ninja08");
                heroFrames[5] = atlas.findRegion("ninja16");
                break;
            }

            case 3: {
                heroFrames = new TextureRegion[6];
                heroFrames[0] = atlas.findRegion("telepath01");
                heroFrames[1] = atlas.findRegion("telepath01");
                heroFrames[2] = atlas.findRegion("telepath01");
                heroFrames[3] = atlas.findRegion("invisible");
                heroFrames[4] = atlas.findRegion("telepath05");
                heroFrames[5] = atlas.findRegion("telepath01");
                break;
            }
        }

        // This reads heroFrames, so it must stay after the switch. Example: with screenWidth 800
        // and an attack frame whose getRegionWidth() is 100, heroCastX = 200 - 30 = 170.
        heroCastX = screenWidth / 4 - (int) (heroFrames[attackIndex].getRegionWidth() * 0.3);
        mageX = heroX - (int) (heroFrames[0].getRegionWidth() * 0.2);

        ninjaX = heroX;
        ninjaDashX = ninjaX - (int) (atlas.findRegion("ninja05").getRegionWidth() * 0.35);

        // This centres ninja07 on ninja05 at the dash position. Example: with ninjaDashX 200, a
        // ninja07 getRegionWidth() of 120 and a ninja05 getRegionWidth() of 80, the result is 200 - 60 + 40 = 180. Integer
        // halves can move it by one.
        ninjaSlashX = ninjaDashX - atlas.findRegion("ninja07").getRegionWidth() / 2 + atlas.findRegion("ninja05").getRegionWidth() / 2;
        // Each reach value is the hero's x plus the getRegionWidth() of that class's attacking frame. The
        // mage's reach starts from mageX, not heroX.
        superhumanReachX = heroX + atlas.findRegion("superhuman03").getRegionWidth();
        mageReachX = mageX + atlas.findRegion("mage05").getRegionWidth();
        ninjaReachX = heroX + atlas.findRegion("ninja03").getRegionWidth();
        telepathReachX = heroX + atlas.findRegion("telepath01").getRegionWidth();


        // There are 20 frames at 0.05 s each, which is 1 s in total, made of 10 visible/invisible
        // flashes.
        superhumanBlinkFrames = new TextureRegion[20];
        superhumanBlinkFrames[0] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[1] = atlas.findRegion("invisible");

        superhumanBlinkFrames[2] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[3] = atlas.findRegion("invisible");

        superhumanBlinkFrames[4] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[5] = atlas.findRegion("invisible");

        superhumanBlinkFrames[6] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[7] = atlas.findRegion("invisible");

        superhumanBlinkFrames[8] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[9] = atlas.findRegion("invisible");

        superhumanBlinkFrames[10] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[11] = atlas.findRegion("invisible");

        superhumanBlinkFrames[12] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[13] = atlas.findRegion("invisible");

        superhumanBlinkFrames[14] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[15] = atlas.findRegion("invisible");

        superhumanBlinkFrames[16] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[17] = atlas.findRegion("invisible");

        superhumanBlinkFrames[18] = atlas.findRegion("superhuman05");
        superhumanBlinkFrames[19] = atlas.findRegion("invisible");

        superhumanBlinkAnimation = new Animation(0.05f, superhumanBlinkFrames);


        // There are 5 frames at 0.1 s. Repeated entries hold a pose longer: superhuman09 shows for
        // 0.2 s and superhuman10 for 0.3 s, 0.5 s in all.
        superhumanChargeFrames = new TextureRegion[5];
        superhumanChargeFrames[0] = atlas.findRegion("superhuman09");
        superhumanChargeFrames[1] = atlas.findRegion("superhuman09");

        superhumanChargeFrames[2] = atlas.findRegion("superhuman10");
        superhumanChargeFrames[3] = atlas.findRegion("superhuman10");
        superhumanChargeFrames[4] = atlas.findRegion("superhuman10");

        superhumanChargeAnimation = new Animation(0.1f, superhumanChargeFrames);


        // There are 5 frames at 0.05 s, so the whole clap lasts 0.25 s.
        thunderclapFrames = new TextureRegion[5];
        thunderclapFrames[0] = atlas.findRegion("thunderclap01");
        thunderclapFrames[1] = atlas.findRegion("thunderclap02");
        thunderclapFrames[2] = atlas.findRegion("thunderclap03");
        thunderclapFrames[3] = atlas.findRegion("thunderclap04");
        thunderclapFrames[4] = atlas.findRegion("thunderclap05");

        thunderclapAnimation = new Animation(0.05f, thunderclapFrames);

        superhumanBlastFrames = new TextureRegion[2];
        superhumanBlastFrames[0] = atlas.findRegion("superhuman13");
        superhumanBlastFrames[1] = atlas.findRegion("superhuman14");

        // There are two frames at 1 s each.
        superhumanBlastAnimation = new Animation(1f, superhumanBlastFrames);

        // Each superhuman sequence and its clone sequence have the same length and the same 0.25 s
        // frame time: short is 7 frames (1.75 s), medium 13 (3.25 s), long 17 (4.25 s) and double
        // 18 (4.5 s). An edit to one array has to be mirrored in its clone, or the two stop
        // finishing together.
        superhumanShortFrames = new TextureRegion[7];
        superhumanShortFrames[0] = atlas.findRegion("superhuman07");
        superhumanShortFrames[1] = atlas.findRegion("superhuman07");
        superhumanShortFrames[2] = atlas.findRegion("superhuman08");
        superhumanShortFrames[3] = atlas.findRegion("superhuman08");
        superhumanShortFrames[4] = atlas.findRegion("superhuman06");
        superhumanShortFrames[5] = atlas.findRegion("superhuman06");
        superhumanShortFrames[6] = atlas.findRegion("superhuman07");
        superhumanShortAnimation = new Animation(0.25f, superhumanShortFrames);


        superhumanCloneShortFrames = new TextureRegion[7];
        superhumanCloneShortFrames[0] = atlas.findRegion("superhuman-clone03");
        superhumanCloneShortFrames[1] = atlas.findRegion("superhuman-clone03");
        superhumanCloneShortFrames[2] = atlas.findRegion("superhuman-clone01");
        superhumanCloneShortFrames[3] = atlas.findRegion("superhuman-clone01");
        superhumanCloneShortFrames[4] = atlas.findRegion("superhuman-clone02");
        superhumanCloneShortFrames[5] = atlas.findRegion("superhuman-clone02");
        superhumanCloneShortFrames[6] = atlas.findRegion("superhuman-clone03");
        superhumanCloneShortAnimation = new Animation(0.25f, superhumanCloneShortFrames);


        superhumanMediumFrames = new TextureRegion[13];
        superhumanMediumFrames[0] = atlas.findRegion("superhuman07");
        superhumanMediumFrames[1] = atlas.findRegion("superhuman07");
        superhumanMediumFrames[2] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[3] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[4] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[5] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[6] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[7] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[8] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[9] = atlas.findRegion("superhuman08");
        superhumanMediumFrames[10] = atlas.findRegion("superhuman06");
        superhumanMediumFrames[11] = atlas.findRegion("superhuman06");
        superhumanMediumFrames[12] = atlas.findRegion("superhuman07");
        superhumanMediumAnimation = new Animation(0.25f, superhumanMediumFrames);


        superhumanCloneMediumFrames = new TextureRegion[13];
        superhumanCloneMediumFrames[0] = atlas.findRegion("superhuman-clone03");
        superhumanCloneMediumFrames[1] = atlas.findRegion("superhuman-clone03");
        superhumanCloneMediumFrames[2] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[3] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[4] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[5] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[6] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[7] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[8] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[9] = atlas.findRegion("superhuman-clone01");
        superhumanCloneMediumFrames[10] = atlas.findRegion("superhuman-clone02");
        superhumanCloneMediumFrames[11] = atlas.findRegion("superhuman-clone02");
        superhumanCloneMediumFrames[12] = atlas.findRegion("superhuman-clone03");
        superhumanCloneMediumAnimation = new Animation(0.25f, superhumanCloneMediumFrames);


        superhumanLongFrames = new TextureRegion[17];
        superhumanLongFrames[0] = atlas.findRegion("superhuman07");
        superhumanLongFrames[1] = atlas.findRegion("superhuman07");
        superhumanLongFrames[2] = atlas.findRegion("superhuman08");
        superhumanLongFrames[3] = atlas.findRegion("superhuman08");
        superhumanLongFrames[4] = atlas.findRegion("superhuman08");
        superhumanLongFrames[5] = atlas.findRegion("superhuman08");
        superhumanLongFrames[6] = atlas.findRegion("superhuman08");
        superhumanLongFrames[7] = atlas.findRegion("superhuman08");
        superhumanLongFrames[8] = atlas.findRegion("superhuman08");
        superhumanLongFrames[9] = atlas.findRegion("superhuman08");
        superhumanLongFrames[10] = atlas.findRegion("superhuman06");
        superhumanLongFrames[11] = atlas.findRegion("superhuman06");
        superhumanLongFrames[12] = atlas.findRegion("superhuman08");
        superhumanLongFrames[13] = atlas.findRegion("superhuman08");
        superhumanLongFrames[14] = atlas.findRegion("superhuman06");
        superhumanLongFrames[15] = atlas.findRegion("superhuman06");
        superhumanLongFrames[16] = atlas.findRegion("superhuman07");
        superhumanLongAnimation = new Animation(0.25f, superhumanLongFrames);


        superhumanCloneLongFrames = new TextureRegion[17];
        superhumanCloneLongFrames[0] = atlas.findRegion("superhuman-clone03");
        superhumanCloneLongFrames[1] = atlas.findRegion("superhuman-clone03");
        superhumanCloneLongFrames[2] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[3] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[4] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[5] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[6] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[7] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[8] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[9] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[10] = atlas.findRegion("superhuman-clone02");
        superhumanCloneLongFrames[11] = atlas.findRegion("superhuman-clone02");
        superhumanCloneLongFrames[12] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[13] = atlas.findRegion("superhuman-clone01");
        superhumanCloneLongFrames[14] = atlas.findRegion("superhuman-clone02");
        superhumanCloneLongFrames[15] = atlas.findRegion("superhuman-clone02");
        superhumanCloneLongFrames[16] = atlas.findRegion("superhuman-clone03");
        superhumanCloneLongAnimation = new Animation(0.25f, superhumanCloneLongFrames);


        // Double is the full 13-frame medium sequence followed by a five-frame repeat of its last
        // swing (08, 08, 06, 06, 07).
        superhumanDoubleFrames = new TextureRegion[18];
        superhumanDoubleFrames[0] = atlas.findRegion("superhuman07");
        superhumanDoubleFrames[1] = atlas.findRegion("superhuman07");
        superhumanDoubleFrames[2] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[3] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[4] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[5] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[6] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[7] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[8] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[9] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[10] = atlas.findRegion("superhuman06");
        superhumanDoubleFrames[11] = atlas.findRegion("superhuman06");
        superhumanDoubleFrames[12] = atlas.findRegion("superhuman07");

        superhumanDoubleFrames[13] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[14] = atlas.findRegion("superhuman08");
        superhumanDoubleFrames[15] = atlas.findRegion("superhuman06");
        superhumanDoubleFrames[16] = atlas.findRegion("superhuman06");
        superhumanDoubleFrames[17] = atlas.findRegion("superhuman07");
        superhumanDoubleAnimation = new Animation(0.25f, superhumanDoubleFrames);


        superhumanCloneDoubleFrames = new TextureRegion[18];
        superhumanCloneDoubleFrames[0] = atlas.findRegion("superhuman-clone03");
        superhumanCloneDoubleFrames[1] = atlas.findRegion("superhuman-clone03");
        superhumanCloneDoubleFrames[2] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[3] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[4] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[5] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[6] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[7] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[8] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[9] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[10] = atlas.findRegion("superhuman-clone02");
        superhumanCloneDoubleFrames[11] = atlas.findRegion("superhuman-clone02");
        superhumanCloneDoubleFrames[12] = atlas.findRegion("superhuman-clone03");

        superhumanCloneDoubleFrames[13] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[14] = atlas.findRegion("superhuman-clone01");
        superhumanCloneDoubleFrames[15] = atlas.findRegion("superhuman-clone02");
        superhumanCloneDoubleFrames[16] = atlas.findRegion("superhuman-clone02");
        superhumanCloneDoubleFrames[17] = atlas.findRegion("superhuman-clone03");
        superhumanCloneDoubleAnimation = new Animation(0.25f, superhumanCloneDoubleFrames);

        // The cast lasts 0.5 s, with mage12 held for 0.2 s and mage13 for 0.3 s.
        mageCastFrames = new TextureRegion[5];
        mageCastFrames[0] = atlas.findRegion("mage12");
        mageCastFrames[1] = atlas.findRegion("mage12");
        mageCastFrames[2] = atlas.findRegion("mage13");
        mageCastFrames[3] = atlas.findRegion("mage13");
        mageCastFrames[4] = atlas.findRegion("mage13");
        mageCastAnimation = new Animation(0.1f, mageCastFrames);

        // The split and its clone version both have 7 frames at 0.25 s (1.75 s). Both start and
        // end on a transparent frame.
        mageSplitFrames = new TextureRegion[7];
        mageSplitFrames[0] = atlas.findRegion("mage-transparent02");
        mageSplitFrames[1] = atlas.findRegion("mage-transparent02");
        mageSplitFrames[2] = atlas.findRegion("mage10");
        mageSplitFrames[3] = atlas.findRegion("mage10");
        mageSplitFrames[4] = atlas.findRegion("mage09");
        mageSplitFrames[5] = atlas.findRegion("mage09");
        mageSplitFrames[6] = atlas.findRegion("mage-transparent02");
        mageSplitAnimation = new Animation(0.25f, mageSplitFrames);

        mageCloneSplitFrames = new TextureRegion[7];
        mageCloneSplitFrames[0] = atlas.findRegion("mage-clone-transparent01");
        mageCloneSplitFrames[1] = atlas.findRegion("mage-clone-transparent01");
        mageCloneSplitFrames[2] = atlas.findRegion("mage-clone02");
        mageCloneSplitFrames[3] = atlas.findRegion("mage-clone02");
        mageCloneSplitFrames[4] = atlas.findRegion("mage-clone01");
        mageCloneSplitFrames[5] = atlas.findRegion("mage-clone01");
        mageCloneSplitFrames[6] = atlas.findRegion("mage-clone-transparent01");
        mageCloneSplitAnimation = new Animation(0.25f, mageCloneSplitFrames);

        // Appear, vanish and fade each have two frames at 0.5 s (1 s in total). Each one has a
        // clone version with matching timing.
        mageAppearFrames = new TextureRegion[2];
        mageAppearFrames[0] = atlas.findRegion("mage-transparent02");
        mageAppearFrames[1] = atlas.findRegion("mage10");
        mageAppearAnimation = new Animation(0.5f, mageAppearFrames);

        mageCloneAppearFrames = new TextureRegion[2];
        mageCloneAppearFrames[0] = atlas.findRegion("mage-clone-transparent01");
        mageCloneAppearFrames[1] = atlas.findRegion("mage-clone02");
        mageCloneAppearAnimation = new Animation(0.5f, mageCloneAppearFrames);

        mageVanishFrames = new TextureRegion[2];
        mageVanishFrames[0] = atlas.findRegion("mage11");
        mageVanishFrames[1] = atlas.findRegion("mage-transparent02");
        mageVanishAnimation = new Animation(0.5f, mageVanishFrames);

        mageCloneVanishFrames = new TextureRegion[2];
        mageCloneVanishFrames[0] = atlas.findRegion("mage-clone03");
        mageCloneVanishFrames[1] = atlas.findRegion("mage-clone-transparent01");
        mageCloneVanishAnimation = new Animation(0.5f, mageCloneVanishFrames);

        mageFadeFrames = new TextureRegion[2];
        mageFadeFrames[0] = atlas.findRegion("mage09");
        mageFadeFrames[1] = atlas.findRegion("mage-transparent02");
        mageFadeAnimation = new Animation(0.5f, mageFadeFrames);

        mageCloneFadeFrames = new TextureRegion[2];
        mageCloneFadeFrames[0] = atlas.findRegion("mage-clone01");
        mageCloneFadeFrames[1] = atlas.findRegion("mage-clone-transparent01");
        mageCloneFadeAnimation = new Animation(0.5f, mageCloneFadeFrames);


        // The teleport is 4 frames at 0.5 s, or 2 s in total. The clone version uses the same two
        // teleport frames first.
        telepathTeleportFrames = new TextureRegion[4];
        telepathTeleportFrames[0] = atlas.findRegion("teleport-animation2");
        telepathTeleportFrames[1] = atlas.findRegion("teleport-animation1");
        telepathTeleportFrames[2] = atlas.findRegion("telepath04");
        telepathTeleportFrames[3] = atlas.findRegion("telepath03");
        telepathTeleportAnimation = new Animation(0.5f, telepathTeleportFrames);

        telepathCloneTeleportFrames = new TextureRegion[4];
        telepathCloneTeleportFrames[0] = atlas.findRegion("teleport-animation2");
        telepathCloneTeleportFrames[1] = atlas.findRegion("teleport-animation1");
        telepathCloneTeleportFrames[2] = atlas.findRegion("telepath-clone02");
        telepathCloneTeleportFrames[3] = atlas.findRegion("telepath-clone01");
        telepathCloneTeleportAnimation = new Animation(0.5f, telepathCloneTeleportFrames);

        // There are 10 frames at 0.1 s. The two dodge frames play forward, the hero is invisible
        // for 0.6 s, and then the dodge frames play in reverse.
        telepathDodgeFrames = new TextureRegion[10];
        telepathDodgeFrames[0] = atlas.findRegion("teleport-dodge2");
        telepathDodgeFrames[1] = atlas.findRegion("teleport-dodge1");

        telepathDodgeFrames[2] = atlas.findRegion("invisible");
        telepathDodgeFrames[3] = atlas.findRegion("invisible");
        telepathDodgeFrames[4] = atlas.findRegion("invisible");
        telepathDodgeFrames[5] = atlas.findRegion("invisible");
        telepathDodgeFrames[6] = atlas.findRegion("invisible");
        telepathDodgeFrames[7] = atlas.findRegion("invisible");

        telepathDodgeFrames[8] = atlas.findRegion("teleport-dodge1");
        telepathDodgeFrames[9] = atlas.findRegion("teleport-dodge2");
        telepathDodgeAnimation = new Animation(0.1f, telepathDodgeFrames);


        portalFrames = new TextureRegion[3];
        portalFrames[0] = atlas.findRegion("portal");
        portalFrames[1] = atlas.findRegion("portal2");
        portalFrames[2] = atlas.findRegion("portal3");

        portalSwirlFrames = new TextureRegion[5];
        portalSwirlFrames[0] = atlas.findRegion("portal-swirl01");
        portalSwirlFrames[1] = atlas.findRegion("portal-swirl02");
        portalSwirlFrames[2] = atlas.findRegion("portal-swirl03");
        portalSwirlFrames[3] = atlas.findRegion("portal-swirl04");
        portalSwirlFrames[4] = atlas.findRegion("portal-swirl05");

        bigPortalSwirlFrames = new TextureRegion[5];
        bigPortalSwirlFrames[0] = atlas.findRegion("portal-swirl-big01");
        bigPortalSwirlFrames[1] = atlas.findRegion("portal-swirl-big02");
        bigPortalSwirlFrames[2] = atlas.findRegion("portal-swirl-big03");
        bigPortalSwirlFrames[3] = atlas.findRegion("portal-swirl-big04");
        bigPortalSwirlFrames[4] = atlas.findRegion("portal-swirl-big05");

        vortexFrames = new TextureRegion[5];
        vortexFrames[0] = atlas.findRegion("vortex01");
        vortexFrames[1] = atlas.findRegion("vortex02");
        vortexFrames[2] = atlas.findRegion("vortex03");
        vortexFrames[3] = atlas.findRegion("vortex04");
        vortexFrames[4] = atlas.findRegion("vortex05");

        // Portal animations built from a single region always show that one frame. The swirl and
        // exit swirl are separate Animation objects over the same portalSwirlFrames array.
        portalAnimation = new Animation(1f, portalFrames[0]);
        portalSwirlAnimation = new Animation(0.1f, portalSwirlFrames);

        secondPortalAnimation = new Animation(1f, portalFrames[1]);
        thirdPortalAnimation = new Animation(1f, portalFrames[2]);
        bigPortalSwirlAnimation = new Animation(0.1f, bigPortalSwirlFrames);
        vortexAnimation = new Animation(0.2f, vortexFrames);
        exitPortalSwirlAnimation = new Animation(0.1f, portalSwirlFrames);

        exitPortalAnimation = new Animation(1f, portalFrames[0]);

        // This lasts 0.6 s and ends on the invisible frame.
        teleportOutFrames = new TextureRegion[3];
        teleportOutFrames[0] = atlas.findRegion("teleport-animation1");
        teleportOutFrames[1] = atlas.findRegion("teleport-animation2");
        teleportOutFrames[2] = atlas.findRegion("invisible");
        teleportOutAnimation = new Animation(0.2f, teleportOutFrames);

        // There are 10 frames at 0.1 s, which is 1 s made of 5 flashes.
        ninjaBlinkFrames = new TextureRegion[10];
        ninjaBlinkFrames[0] = atlas.findRegion("ninja15");
        ninjaBlinkFrames[1] = atlas.findRegion("invisible");

        ninjaBlinkFrames[2] = atlas.findRegion("ninja15");
        ninjaBlinkFrames[3] = atlas.findRegion("invisible");

        ninjaBlinkFrames[4] = atlas.findRegion("ninja15");
        ninjaBlinkFrames[5] = atlas.findRegion("invisible");

        ninjaBlinkFrames[6] = atlas.findRegion("ninja15");
        ninjaBlinkFrames[7] = atlas.findRegion("invisible");

        ninjaBlinkFrames[8] = atlas.findRegion("ninja15");
        ninjaBlinkFrames[9] = atlas.findRegion("invisible");
        ninjaBlinkAnimation = new Animation(0.1f, ninjaBlinkFrames);


        // The smoke bomb is 9 frames at 0.25 s (2.25 s), and its end is 7 frames (1.75 s). The
        // clone arrays below share the same smoke frames and lengths.
        ninjaSmokeBombFrames = new TextureRegion[9];
        ninjaSmokeBombFrames[0] = atlas.findRegion("ninja-smokebomb01");
        ninjaSmokeBombFrames[1] = atlas.findRegion("ninja-smokebomb01");
        ninjaSmokeBombFrames[2] = atlas.findRegion("ninja11");
        ninjaSmokeBombFrames[3] = atlas.findRegion("ninja11");
        ninjaSmokeBombFrames[4] = atlas.findRegion("ninja12");
        ninjaSmokeBombFrames[5] = atlas.findRegion("ninja12");
        ninjaSmokeBombFrames[6] = atlas.findRegion("ninja09");
        ninjaSmokeBombFrames[7] = atlas.findRegion("ninja09");
        ninjaSmokeBombFrames[8] = atlas.findRegion("ninja13");

        ninjaSmokeBombAnimation = new Animation(0.25f, ninjaSmokeBombFrames);

        ninjaSmokeBombEndFrames = new TextureRegion[7];
        ninjaSmokeBombEndFrames[0] = atlas.findRegion("ninja-smokebomb02");
        ninjaSmokeBombEndFrames[1] = atlas.findRegion("ninja-smokebomb02");
        ninjaSmokeBombEndFrames[2] = atlas.findRegion("ninja-smokebomb02");
        ninjaSmokeBombEndFrames[3] = atlas.findRegion("ninja-smokebomb02");
        ninjaSmokeBombEndFrames[4] = atlas.findRegion("ninja10");
        ninjaSmokeBombEndFrames[5] = atlas.findRegion("ninja10");
        ninjaSmokeBombEndFrames[6] = atlas.findRegion("ninja14");
        ninjaSmokeBombEndAnimation = new Animation(0.25f, ninjaSmokeBombEndFrames);

        ninjaCloneSmokeBombFrames = new TextureRegion[9];
        ninjaCloneSmokeBombFrames[0] = atlas.findRegion("ninja-smokebomb01");
        ninjaCloneSmokeBombFrames[1] = atlas.findRegion("ninja-smokebomb01");
        ninjaCloneSmokeBombFrames[2] = atlas.findRegion("ninja-clone01");
        ninjaCloneSmokeBombFrames[3] = atlas.findRegion("ninja-clone01");
        ninjaCloneSmokeBombFrames[4] = atlas.findRegion("ninja-clone02");
        ninjaCloneSmokeBombFrames[5] = atlas.findRegion("ninja-clone02");
        ninjaCloneSmokeBombFrames[6] = atlas.findRegion("ninja-clone03");
        ninjaCloneSmokeBombFrames[7] = atlas.findRegion("ninja-clone03");
        ninjaCloneSmokeBombFrames[8] = atlas.findRegion("ninja-clone04");

        ninjaCloneSmokeBombAnimation = new Animation(0.25f, ninjaCloneSmokeBombFrames);

        ninjaCloneSmokeBombEndFrames = new TextureRegion[7];
        ninjaCloneSmokeBombEndFrames[0] = atlas.findRegion("ninja-smokebomb02");
        ninjaCloneSmokeBombEndFrames[1] = atlas.findRegion("ninja-smokebomb02");
        ninjaCloneSmokeBombEndFrames[2] = atlas.findRegion("ninja-smokebomb02");
        ninjaCloneSmokeBombEndFrames[3] = atlas.findRegion("ninja-smokebomb02");
        ninjaCloneSmokeBombEndFrames[4] = atlas.findRegion("ninja-clone05");
        ninjaCloneSmokeBombEndFrames[5] = atlas.findRegion("ninja-clone05");
        ninjaCloneSmokeBombEndFrames[6] = atlas.findRegion("ninja-clone06");
        ninjaCloneSmokeBombEndAnimation = new Animation(0.25f, ninjaCloneSmokeBombEndFrames);

        ninjaSlashFrames = new TextureRegion[4];
        ninjaSlashFrames[0] = atlas.findRegion("ninja04");
        ninjaSlashFrames[1] = atlas.findRegion("ninja05");
        ninjaSlashFrames[2] = atlas.findRegion("ninja05");
        ninjaSlashFrames[3] = atlas.findRegion("ninja05");

        ninjaStrikeFrames = new TextureRegion[2];
        ninjaStrikeFrames[0] = atlas.findRegion("ninja06");
        ninjaStrikeFrames[1] = atlas.findRegion("ninja07");

        // The slash lasts 1 s, with ninja05 held for its last 0.75 s. Strike and finish are single
        // frames of 0.75 s each.
        ninjaSlashAnimation = new Animation(0.25f, ninjaSlashFrames);
        ninjaStrikeAnimation = new Animation(0.75f, ninjaStrikeFrames[0]);
        ninjaFinishAnimation = new Animation(0.75f, ninjaStrikeFrames[1]);

        meteorRegion = atlas.findRegion("meteor01");
        meteorWidth = meteorRegion.getRegionWidth();
        meteorHeight = meteorRegion.getRegionHeight();


        // Frames are picked by index, so the order here is fixed. Slots 0, 6, 12 and 18 each start
        // a group of six whose second entry is that meteor's transparent variant. Slots 24-26 are
        // fire, lightning and ice, 27-30 are the slash frames, and 31 is invisible.
        meteorFrames = new TextureRegion[32];
        meteorFrames[0] = atlas.findRegion("meteor01");
        meteorFrames[1] = atlas.findRegion("meteor01-transparent");
        meteorFrames[2] = atlas.findRegion("meteor02");
        meteorFrames[3] = atlas.findRegion("meteor03");
        meteorFrames[4] = atlas.findRegion("meteor04");
        meteorFrames[5] = atlas.findRegion("meteor05");
        meteorFrames[6] = atlas.findRegion("meteor06");
        meteorFrames[7] = atlas.findRegion("meteor06-transparent");
        meteorFrames[8] = atlas.findRegion("meteor07");
        meteorFrames[9] = atlas.findRegion("meteor08");
        meteorFrames[10] = atlas.findRegion("meteor09");
        meteorFrames[11] = atlas.findRegion("meteor10");
        meteorFrames[12] = atlas.findRegion("meteor11");
        meteorFrames[13] = atlas.findRegion("meteor11-transparent");
        meteorFrames[14] = atlas.findRegion("meteor12");
        meteorFrames[15] = atlas.findRegion("meteor13");
        meteorFrames[16] = atlas.findRegion("meteor14");
        meteorFrames[17] = atlas.findRegion("meteor15");
        meteorFrames[18] = atlas.findRegion("meteor16");
        meteorFrames[19] = atlas.findRegion("meteor16-transparent");
        meteorFrames[20] = atlas.findRegion("meteor17");
        meteorFrames[21] = atlas.findRegion("meteor18");
        meteorFrames[22] = atlas.findRegion("meteor19");
        meteorFrames[23] = atlas.findRegion("meteor20");
        meteorFrames[24] = atlas.findRegion("meteor21-fire");
        meteorFrames[25] = atlas.findRegion("meteor22-lightning");
        meteorFrames[26] = atlas.findRegion("meteor23-ice");
        meteorFrames[27] = atlas.findRegion("meteor24-slash-brown");
        meteorFrames[28] = atlas.findRegion("meteor25-slash-grey");
        meteorFrames[29] = atlas.findRegion("meteor26-slash-yellow");
        meteorFrames[30] = atlas.findRegion("meteor27-slash-blue");
        meteorFrames[31] = atlas.findRegion("invisible");

        // The 1.1 used in every *FastSpeed below is written out as a literal rather than read from
        // speedMultiplier. Changing this field alone leaves all the fast speeds as they are.
        // Example: 8.0f * 1.1f gives 8.8.
        speedMultiplier = 1.1f;

        // each meteor path: start point, current point, speed and boosted speed
        centerMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        // Example for 800x480 with a 60x60 meteor: this meteor starts at x 616 + 60 = 676 and y
        // 240 - 70 = 170. The stack-low and second-stack-low meteors use exactly the same start
        // and speeds.
        centerMeteorStartY = screenHeight / 2 - (10.0f + meteorHeight);
        centerMeteorX = centerMeteorStartX;
        centerMeteorY = centerMeteorStartY;
        centerMeteorSpeedX = 8.0f;
        centerMeteorSpeedY = 8.0f;
        centerMeteorFastSpeedX = 8.0f * 1.1f;
        centerMeteorFastSpeedY = 8.0f * 1.1f;

        lowMeteorStartX = (int) (screenWidth * 0.75) + meteorWidth;
        // Example for 480 height and a meteor of 60: the start y is 185, which is 15 above the
        // centre meteor.
        lowMeteorStartY = screenHeight / 2 - meteorHeight + 5.0f;
        lowMeteorX = lowMeteorStartX;
        lowMeteorY = lowMeteorStartY;
        lowMeteorSpeedX = 5.0f;
        lowMeteorSpeedY = 8.0f;
        lowMeteorFastSpeedX = 5.0f * 1.1f;
        lowMeteorFastSpeedY = 8.0f * 1.1f;

        topMeteorStartX = (int) (screenWidth * 0.75);
        // Top meteors start above the screen. The top-right one starts half a meteor higher still.
        topMeteorStartY = screenHeight + meteorHeight;
        topMeteorX = topMeteorStartX;
        topMeteorY = topMeteorStartY;
        topMeteorSpeedX = 5.0f;
        topMeteorSpeedY = 4.0f;
        topMeteorFastSpeedX = 5.0f * 1.1f;
        topMeteorFastSpeedY = 4.0f * 1.1f;

        topLeftMeteorStartX = (int) (screenWidth * 0.57);
        topLeftMeteorStartY = screenHeight + meteorHeight;
        topLeftMeteorX = topLeftMeteorStartX;
        topLeftMeteorY = topLeftMeteorStartY;
        topLeftMeteorSpeedX = 3.0f;
        topLeftMeteorSpeedY = 4.0f;
        topLeftMeteorFastSpeedX = 3.0f * 1.1f;
        topLeftMeteorFastSpeedY = 4.0f * 1.1f;

        topRightMeteorStartX = (int) (screenWidth * 0.95);
        topRightMeteorStartY = screenHeight + 1.5f * meteorHeight;
        topRightMeteorX = topRightMeteorStartX;
        topRightMeteorY = topRightMeteorStartY;
        topRightMeteorSpeedX = 6.0f;
        topRightMeteorSpeedY = 4.0f;
        topRightMeteorFastSpeedX = 6.0f * 1.1f;
        topRightMeteorFastSpeedY = 4.0f * 1.1f;

        // The stack shares one x and stacks vertically. Example for 480 height and a meteor of 60:
        // low at 170, middle at 265 (+85), high at 360 (+180).
        stackLowMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        stackLowMeteorStartY = screenHeight / 2 - (10.0f + meteorHeight);
        stackLowMeteorX = stackLowMeteorStartX;
        stackLowMeteorY = stackLowMeteorStartY;
        stackLowMeteorSpeedX = 8.0f;
        stackLowMeteorSpeedY = 8.0f;
        stackLowMeteorFastSpeedX = 8.0f * 1.1f;
        stackLowMeteorFastSpeedY = 8.0f * 1.1f;

        stackMiddleMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        stackMiddleMeteorStartY = screenHeight / 2 - meteorHeight + 85.0f;
        stackMiddleMeteorX = stackMiddleMeteorStartX;
        stackMiddleMeteorY = stackMiddleMeteorStartY;
        stackMiddleMeteorSpeedX = 8.0f;
        stackMiddleMeteorSpeedY = 2.0f;
        stackMiddleMeteorFastSpeedX = 8.0f * 1.1f;
        stackMiddleMeteorFastSpeedY = 2.0f * 1.1f;

        stackHighMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        stackHighMeteorStartY = screenHeight / 2 - meteorHeight + 180.0f;
        stackHighMeteorX = stackHighMeteorStartX;
        stackHighMeteorY = stackHighMeteorStartY;
        stackHighMeteorSpeedX = 8.0f;
        stackHighMeteorSpeedY = 4.0f;
        stackHighMeteorFastSpeedX = 8.0f * 1.1f;
        stackHighMeteorFastSpeedY = 4.0f * 1.1f;

        // The second stack copies the first stack's values into its own fields, so either stack
        // can move without moving the other.
        secondStackLowMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        secondStackLowMeteorStartY = screenHeight / 2 - (10.0f + meteorHeight);
        secondStackLowMeteorX = secondStackLowMeteorStartX;
        secondStackLowMeteorY = secondStackLowMeteorStartY;
        secondStackLowMeteorSpeedX = 8.0f;
        secondStackLowMeteorSpeedY = 8.0f;
        secondStackLowMeteorFastSpeedX = 8.0f * 1.1f;
        secondStackLowMeteorFastSpeedY = 8.0f * 1.1f;

        secondStackMiddleMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        secondStackMiddleMeteorStartY = screenHeight / 2 - meteorHeight + 85.0f;
        secondStackMiddleMeteorX = secondStackMiddleMeteorStartX;
        secondStackMiddleMeteorY = secondStackMiddleMeteorStartY;
        secondStackMiddleMeteorSpeedX = 8.0f;
        secondStackMiddleMeteorSpeedY = 2.0f;
        secondStackMiddleMeteorFastSpeedX = 8.0f * 1.1f;
        secondStackMiddleMeteorFastSpeedY = 2.0f * 1.1f;

        secondStackHighMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        secondStackHighMeteorStartY = screenHeight / 2 - meteorHeight + 180.0f;
        secondStackHighMeteorX = secondStackHighMeteorStartX;
        secondStackHighMeteorY = secondStackHighMeteorStartY;
        secondStackHighMeteorSpeedX = 8.0f;
        secondStackHighMeteorSpeedY = 4.0f;
        secondStackHighMeteorFastSpeedX = 8.0f * 1.1f;
        secondStackHighMeteorFastSpeedY = 4.0f * 1.1f;

        // Each path speed has a fast twin at 1.1 times its value, for example 7.0 and 7.7.
        dropSpeed = 8.0f;
        fastDropSpeed = 8.0f * 1.1f;
        sweepSpeed = 7.0f;
        fastSweepSpeed = 7.0f * 1.1f;
        arcSpeed = 7.0f;
        fastArcSpeed = 7.0f * 1.1f;
        driftSpeed = 4.0f;
        fastDriftSpeed = 4.0f * 1.1f;
        riseSpeed = 7.0f;
        fastRiseSpeed = 7.0f * 1.1f;

        // The portal ends at heroCastX and sits at the centre meteor's start height. It must be
        // computed after both of those values are set.
        portalX = heroCastX - atlas.findRegion("portal").getRegionWidth();
        portalY = centerMeteorStartY;

        // Example for 800x480: the target starts at 440, 264.
        targetStartX = (int) (screenWidth * 0.55);
        targetStartY = (int) (screenHeight * 0.55);
        targetX = targetStartX;
        targetY = targetStartY;

        lightningFrames = new TextureRegion[3];
        lightningFrames[0] = atlas.findRegion("lightning01");
        lightningFrames[1] = atlas.findRegion("lightning02");
        lightningFrames[2] = atlas.findRegion("lightning03");
        lightningPolygon = new Polygon();
        // The three lightning columns sit side by side, each lightningFrames[0].getRegionWidth() right of the
        // previous, starting past the mage12 frame. The start y puts the top of the bolt at the
        // top edge.
        lightningX = mageX + atlas.findRegion("mage12").getRegionWidth();
        secondLightningX = lightningX + lightningFrames[0].getRegionWidth();
        thirdLightningX = secondLightningX + lightningFrames[0].getRegionWidth();
        lightningStartY = screenHeight - lightningFrames[0].getRegionHeight();
        lightningY = lightningStartY;
        lightningPoints = new IntArray();

        shurikenRegion = atlas.findRegion("shuriken");
        shurikenWidth = atlas.findRegion("shuriken").getRegionWidth();
        shurikenHeight = atlas.findRegion("shuriken").getRegionHeight();
        topShurikenCircle = new Circle();
        topRightShurikenCircle = new Circle();
        cornerShurikenCircle = new Circle();
        sideHighShurikenCircle = new Circle();
        sideShurikenCircle = new Circle();

        // Every shuriken starts at a point on the ninja01 frame placed at heroX/heroBaseY: top
        // centre, three quarters along the top, the top-right corner, the right edge at three
        // quarters height, and the right edge at half height.
        topShurikenStartX = heroX + atlas.findRegion("ninja01").getRegionWidth() / 2;
        topShurikenStartY = heroBaseY + atlas.findRegion("ninja01").getRegionHeight();
        topShurikenX = topShurikenStartX;
        topShurikenY = topShurikenStartY;
        topShurikenSpeedX = 2.0f;
        topShurikenSpeedY = 5.0f;

        topRightShurikenStartX = heroX + (int) (atlas.findRegion("ninja01").getRegionWidth() * 0.75);
        topRightShurikenStartY = heroBaseY + atlas.findRegion("ninja01").getRegionHeight();
        topRightShurikenX = topRightShurikenStartX;
        topRightShurikenY = topRightShurikenStartY;
        topRightShurikenSpeedX = 4.0f;
        topRightShurikenSpeedY = 5.0f;

        cornerShurikenStartX = heroX + atlas.findRegion("ninja01").getRegionWidth();
        cornerShurikenStartY = heroBaseY + atlas.findRegion("ninja01").getRegionHeight();
        cornerShurikenX = cornerShurikenStartX;
        cornerShurikenY = cornerShurikenStartY;
        cornerShurikenSpeedX = 7.0f;
        cornerShurikenSpeedY = 4.0f;

        sideHighShurikenStartX = heroX + atlas.findRegion("ninja01").getRegionWidth();
        sideHighShurikenStartY = heroBaseY + (int) (atlas.findRegion("ninja01").getRegionHeight() * 0.75);
        sideHighShurikenX = sideHighShurikenStartX;
        sideHighShurikenY = sideHighShurikenStartY;
        sideHighShurikenSpeedX = 9.0f;
        sideHighShurikenSpeedY = 3.0f;

        sideShurikenStartX = heroX + atlas.findRegion("ninja01").getRegionWidth();
        sideShurikenStartY = heroBaseY + atlas.findRegion("ninja01").getRegionHeight() / 2;
        sideShurikenX = sideShurikenStartX;
        sideShurikenY = sideShurikenStartY;
        sideShurikenSpeedX = 9.0f;
        sideShurikenSpeedY = 9.0f;

        blackHoleCircle = new Circle();
        blackHoleRegion = atlas.findRegion("black-hole");
        // The black hole starts right of heroCastX by the telepath01 getRegionWidth(). Its centre uses integer
        // halves, so odd sizes round down. The scale starts at 0.
        blackHoleX = heroCastX + atlas.findRegion("telepath01").getRegionWidth();
        blackHoleY = heroBaseY;
        blackHoleWidth = atlas.findRegion("black-hole").getRegionWidth();
        blackHoleHeight = atlas.findRegion("black-hole").getRegionHeight();
        blackHoleCenterX = blackHoleX + blackHoleWidth / 2;
        blackHoleCenterY = blackHoleY + blackHoleHeight / 2;
        blackHoleScale = 0.0f;
        blackHoleRotation = 0.0f;

        // The blast starts 7% into the superhuman13 frame and 7 below its top.
        blastStartX = heroX + (int) (atlas.findRegion("superhuman13").getRegionWidth() * 0.07);
        blastStartY = heroBaseY + atlas.findRegion("superhuman13").getRegionHeight() - 7;
        blastX = blastStartX;
        blastY = blastStartY;
        blastSpeedX = 22.0f;
        blastSpeedY = 6.0f;
        blastCircle = new Circle();

        mageBeamRect = new Rectangle();
        mageCloneBeamRect = new Rectangle();
        mageBeamFrames = new TextureRegion[2];
        mageBeamFrames[0] = atlas.findRegion("mage-beam01");
        mageBeamFrames[1] = atlas.findRegion("mage-beam02");
        mageBeamSpeed = 22.0f;
        // The beam origin is 140 plus the mage-transparent02 getRegionWidth() from the right edge, at a quarter
        // of the height plus three quarters of that frame's getRegionHeight().
        mageBeamOriginX = screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 140);
        mageBeamOriginY = screenHeight / 4 + (int) (atlas.findRegion("mage-transparent02").getRegionHeight() * 0.75);
        mageBeamX = mageBeamOriginX;
        mageBeamY = mageBeamOriginY;
        mageCloneBeamX = mageBeamOriginX;
        mageCloneBeamY = mageBeamOriginY;
        mageBeamPoints = new IntArray();
        mageBeamStretchedPoints = new IntArray();

        int beamCenterX = mageBeamOriginX + mageBeamFrames[0].getRegionWidth() / 2;
        mageBeamTipX = beamCenterX + 22;
        mageBeamTipY = mageBeamOriginY;
        // The stretch distances reuse the outline's own offsets of 85 and 37, so the stretched
        // lower corners always end at y = screenHeight + 170 and y = screenHeight + 74, wherever
        // mageBeamOriginY lies. Each corner moves left by the same amount it moves in y, so it
        // slides along a 45-degree line. Example: with screenHeight 480 and origin y 180, far =
        // 385, and the corner at origin y + 85 = 265 moves to 650.
        mageBeamStretchFar = screenHeight - mageBeamOriginY + 85;
        mageBeamStretchNear = screenHeight - mageBeamOriginY + 37;

        // beam outline, and the same outline with its lower corners pulled down and to the left
        mageBeamBaseVertices = new float[8];
        // The four corners are stored as x,y pairs in order around the outline, at offsets (-8,0),
        // (+40,48), (+3,85) and (-45,37) from beamCenterX and mageBeamOriginY. Swapping pairs
        // would make the edges cross. The stretched copy below keeps the first two pairs
        // identical, so only the last two may differ between the arrays.
        mageBeamBaseVertices[0] = beamCenterX - 8;
        mageBeamBaseVertices[1] = mageBeamOriginY;
        mageBeamBaseVertices[2] = beamCenterX + 40;
        mageBeamBaseVertices[3] = mageBeamOriginY + 48;
        mageBeamBaseVertices[4] = beamCenterX + 3;
        mageBeamBaseVertices[5] = mageBeamOriginY + 85;
        mageBeamBaseVertices[6] = beamCenterX - 45;
        mageBeamBaseVertices[7] = mageBeamOriginY + 37;

        mageBeamStretchedBaseVertices = new float[8];
        mageBeamStretchedBaseVertices[0] = beamCenterX - 8;
        mageBeamStretchedBaseVertices[1] = mageBeamOriginY;
        mageBeamStretchedBaseVertices[2] = beamCenterX + 40;
        mageBeamStretchedBaseVertices[3] = mageBeamOriginY + 48;
        mageBeamStretchedBaseVertices[4] = beamCenterX + 3 - mageBeamStretchFar;
        mageBeamStretchedBaseVertices[5] = mageBeamOriginY + 85 + mageBeamStretchFar;
        mageBeamStretchedBaseVertices[6] = beamCenterX - 45 - mageBeamStretchNear;
        mageBeamStretchedBaseVertices[7] = mageBeamOriginY + 37 + mageBeamStretchNear;

        // These are cloned working copies of primitive arrays, so writing to mageBeamVertices or
        // mageBeamStretchedVertices never changes the base outlines. The base arrays stay
        // available to restore from.
        mageBeamVertices = mageBeamBaseVertices.clone();
        mageBeamStretchedVertices = mageBeamStretchedBaseVertices.clone();

        mageBeamHitRect = new Rectangle();
        mageCloneBeamHitRect = new Rectangle();
        mageBeamPolygon = new Polygon();
        mageBeamStretchedPolygon = new Polygon();
        mageCloneBeamPolygon = new Polygon();
        mageCloneBeamStretchedPolygon = new Polygon();
        rainbowPolygon = new Polygon();
        rainbowStretchedPolygon = new Polygon();

        rainbowFrames = new TextureRegion[3];
        rainbowFrames[0] = atlas.findRegion("rainbow01");
        rainbowFrames[1] = atlas.findRegion("rainbow02");
        rainbowFrames[2] = atlas.findRegion("rainbow03");
        rainbowSpeed = 25.0f;
        rainbowFallSpeed = 29.0f;
        rainbowRiseSpeed = 29.0f;
        rainbowLeftStartX = (int) (screenWidth * 0.6);
        rainbowRightStartX = (int) (screenWidth * 0.7);
        rainbowBottomStartY = (int) (screenHeight * 0.27);
        rainbowTopStartY = screenHeight - rainbowFrames[0].getRegionHeight();
        rainbowLeftX = rainbowLeftStartX;
        rainbowBottomY = rainbowBottomStartY;
        rainbowRightX = rainbowRightStartX;
        rainbowTopY = rainbowTopStartY;
        rainbowLeftPoints = new IntArray();
        rainbowRightPoints = new IntArray();

        // Example for 480 height: the bottom start is (int)129.6 = 129, so rainbowHeight = 351.
        rainbowHeight = screenHeight - rainbowBottomStartY;
        rainbowDropSpeed = 29.0f;
        rainbowDropStartX = 0;
        // The drop starts at the left edge, at three quarters of the height (360 for a height of
        // 480).
        rainbowDropStartY = (int) (screenHeight * 0.75);
        rainbowDropX = 0;
        rainbowDropY = rainbowDropStartY;
        rainbowDropPoints = new IntArray();

        rainbowEdgeX = screenWidth;
        rainbowArcSpeed = 25.0f;
        // Example for 800x480: the arc starts at x 520 and y (int)153.6 = 153.
        rainbowArcStartX = (int) (rainbowEdgeX * 0.65);
        rainbowArcStartY = (int) (screenHeight * 0.32);
        rainbowArcX = rainbowArcStartX;
        rainbowArcY = rainbowArcStartY;
        rainbowArcPoints = new IntArray();
        rainbowArcStretchedPoints = new IntArray();

        int arcCenterX = rainbowArcStartX + rainbowFrames[2].getRegionWidth() / 2;
        rainbowArcTipX = arcCenterX + 3;
        rainbowArcTipY = rainbowArcStartY;
        // The arc is stretched the same way as the mage beam: both lower corners end at y =
        // screenHeight + 170 whatever rainbowArcStartY is, and each moves left by
        // rainbowArcStretch. Example: with height 480, start y 153 gives a stretch of 412, so the
        // corner at 238 moves to 650.
        rainbowArcStretch = screenHeight - rainbowArcStartY + 85;

        // arc outline, and the same outline with its lower corners pulled down and to the left
        rainbowArcBaseVertices = new float[8];
        // The arc has a top edge from -2 to +88 at the start height and a bottom edge from the tip
        // (+3) to -87 at 85 higher. The pairs are listed in order around the outline, and the
        // stretched copy must keep that same order.
        rainbowArcBaseVertices[0] = arcCenterX - 2;
        rainbowArcBaseVertices[1] = rainbowArcStartY;
        rainbowArcBaseVertices[2] = arcCenterX + 88;
        rainbowArcBaseVertices[3] = rainbowArcStartY;
        rainbowArcBaseVertices[4] = rainbowArcTipX;
        rainbowArcBaseVertices[5] = rainbowArcStartY + 85;
        rainbowArcBaseVertices[6] = arcCenterX - 87;
        rainbowArcBaseVertices[7] = rainbowArcStartY + 85;

        rainbowArcStretchedBaseVertices = new float[8];
        rainbowArcStretchedBaseVertices[0] = arcCenterX - 2;
        rainbowArcStretchedBaseVertices[1] = rainbowArcStartY;
        rainbowArcStretchedBaseVertices[2] = arcCenterX + 88;
        rainbowArcStretchedBaseVertices[3] = rainbowArcStartY;
        rainbowArcStretchedBaseVertices[4] = rainbowArcTipX - rainbowArcStretch;
        rainbowArcStretchedBaseVertices[5] = rainbowArcStretch + rainbowArcStartY + 85;
        rainbowArcStretchedBaseVertices[6] = arcCenterX - 87 - rainbowArcStretch;
        rainbowArcStretchedBaseVertices[7] = rainbowArcStretch + rainbowArcStartY + 85;

        // These are working copies made the same way as the beam's, so the base arc outlines stay
        // as built here.
        rainbowArcVertices = rainbowArcBaseVertices.clone();
        rainbowArcStretchedVertices = rainbowArcStretchedBaseVertices.clone();
    }

}
