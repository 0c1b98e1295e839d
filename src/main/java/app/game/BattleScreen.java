/*
 * Runs one battle screen: after a pause, render picks a random meteor attack, draws the enemy that
 * throws it, moves the projectile and decides whether the hero's current action meets it. show
 * builds every frame array, hit shape and start position once, and render reads them each frame in
 * a fixed order: sky and bars, particle effects, hero by state, specials, rainbow barrier scrolls,
 * the chosen move, input, checkHits, the off-screen checks and the score. attackIndex is the
 * shared hub: input, block and special code write it, and updateStateFromMove turns it into the
 * state that checkHits reads. resetObstacles and resetRoundFlags end each attack, and when
 * lifeCount reaches 0 renderGameOver replaces the battle until retry calls startNewRound.
 */
package app.game;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Camera;
import java.util.Random;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import viewport.Viewport;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.OrthographicCamera;
import viewport.ScreenViewport;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.tortelin.rainbowmeteor.GameServicesFactory;

/**
 * Nearly all state lives in package-private fields declared in blocks between the methods. show
 * fills them and render reads and writes them every frame, so show must run before the first
 * render or resize; the constructor only stores the game and the hero class.
 */
public class BattleScreen extends ScreenAdapter {


    /**
     * updateStateFromMove derives this from attackIndex on each frame, using a different index
     * table per hero class. checkHits then uses it to decide whether a contact is an attack, a
     * dodge, a special hit or damage to the hero.
     */
    enum State {
        IDLE,
        ATTACKING_UP,
        ATTACKING_FRONT,
        DODGING,
        DEFEATED,
        SPECIAL
    }

    /**
     * updateElement sets the current element from projectileIndex. placeEffect picks the matching
     * particle effect from it, and the superhuman's catch-and-throw picks its held and flying
     * frames from it. NONE is only the starting value, since updateElement never assigns it.
     */
    enum Element {
        NONE,
        BROWN,
        GREY,
        BLUE,
        YELLOW,
        FIRE,
        LIGHTNING,
        ICE
    }

    /**
     * Fixed for the life of the screen. show picks the hero frame array and positions from it,
     * chooseAttack and updateStateFromMove map indices through it, and every enemy move forces the
     * enemy's clone animation when the hero has the same class as that enemy.
     */
    enum HeroClass {
        SUPERHUMAN,
        MAGE,
        NINJA,
        TELEPATH
    }

    TextureRegion[] frames1;
    Animation animation1;
    int counter1;
    float value1;
    float value2;
    float value3;
    int counter2;
    float value4;
    long timestamp1;
    Slot touchZone1;
    TextureRegion[] frames2;
    Animation animation2;
    int counter3;
    float value5;
    float value6;
    int counter4;
    int counter5;
    float value7;
    long timestamp2;
    Slot touchZone2;
    long timestamp3;
    TextureRegion[] frames3;
    Animation animation3;
    int counter6;
    float value8;
    float value9;
    int counter7;
    float value10;
    float value11;
    Slot touchZone3;
    TextureRegion[] frames4;
    Animation animation4;
    int counter8;
    float value12;
    float value13;
    int counter9;
    IntArray intList1;
    float value14;
    TextureRegion region1;
    Animation animation5;
    int counter10;
    float value15;
    float value16;
    int counter11;
    IntArray intList2;
    int counter12;
    private Camera camera;
    TextureRegion[] frames5;
    Animation animation6;
    int counter13;
    float value17;
    float value18;
    int counter14;
    Polygon collisionRect1;
    int counter15;
    private ShapeRenderer renderer;
    TextureRegion[] frames6;
    Animation animation7;
    float value19;
    float value20;
    int counter16;
    Polygon collisionRect2;
    int counter17;
    Vector3 touchPosition;
    TextureRegion[] frames7;
    Animation animation8;
    float value21;
    float value22;
    int counter18;
    float[] vertices1;
    int counter19;
    ParticleEffect effect1;
    int counter20;
    TextureRegion region2;
    Animation animation9;
    float value23;
    float value24;
    float value25;
    float[] vertices2;
    int counter21;
    ParticleEffect effect2;
    int counter22;
    TextureRegion region3;
    Animation animation10;
    float value26;
    float value27;
    int counter23;
    float[] vertices3;
    float value28;
    ParticleEffect effect3;
    int counter24;
    TextureRegion[] frames8;
    Animation animation11;
    float value29;
    float value30;
    int counter25;
    float[] vertices4;
    float value31;
    ParticleEffect effect4;
    int counter26;
    TextureRegion region4;
    Animation animation12;
    float value32;
    float value33;
    int counter27;
    int counter28;
    int counter29;
    ParticleEffect effect5;
    TextureRegion region5;
    int counter30;
    float value34;
    float value35;
    int counter31;
    int counter32;
    int counter33;
    ParticleEffect effect6;
    TextureRegion region6;
    float value36;
    float value37;
    int counter34;
    int counter35;
    int counter36;
    ParticleEffect effect7;
    TextureRegion region7;
    float value38;
    float value39;
    int counter37;
    int counter38;
    int counter39;
    ParticleEffect effect8;
    Slot scoreBoxA;
    float value40;
    float value41;
    int counter40;
    int counter41;
    int counter42;
    ParticleEffect effect9;
    int counter43;
    Slot scoreBoxB;
    float value42;
    float value43;
    int counter44;
    int counter45;
    int counter46;
    ParticleEffect effect10;
    int counter47;
    Slot scoreBoxC;
    float value44;
    float value45;
    int counter48;
    int counter49;
    int counter50;
    TextureRegion dodgeLabel;
    float value46;
    float value47;
    float value48;
    int counter51;
    int counter52;
    int counter53;
    Animation animation13;
    float value49;
    float value50;
    float value51;
    int counter54;
    int counter55;
    TextureRegion[] frames9;
    Animation animation14;
    float value52;
    float value53;
    float value54;
    int counter56;
    float value55;
    TextureRegion[] frames10;
    Animation animation15;
    int counter57;
    float value56;
    float value57;
    int counter58;
    int counter59;
    float value58;
    TextureRegion[] frames11;
    Animation animation16;
    int counter60;
    float value59;
    float value60;
    int counter61;
    int counter62;
    float value61;
    TextureRegion[] frames12;
    Animation animation17;
    int counter63;
    float value62;
    float value63;
    int counter64;
    int counter65;
    float value64;
    TextureRegion[] frames13;
    Animation animation18;
    int counter66;
    float value65;
    float value66;
    int counter67;
    IntArray intList3;
    float value67;
    TextureRegion[] frames14;
    Animation animation19;
    int counter68;
    float value68;
    float value69;
    int counter69;
    float value70;
    TextureRegion[] frames15;
    Animation animation20;
    int counter70;
    float value71;
    float value72;
    float value73;
    SpriteBatch batch;
    TextureRegion[] frames16;
    Animation animation21;
    int counter71;
    float value74;
    float value75;
    IntArray intList4;
    boolean toggle1;
    BitmapFont font;
    TextureRegion[] frames17;
    Animation animation22;
    float value76;
    float value77;
    float value78;
    IntArray intList5;
    boolean toggle2;
    TextureAtlas atlas;
    TextureRegion[] frames18;
    Animation animation23;
    float value79;
    float value80;
    float value81;
    IntArray intList6;
    int counter72;
    float value82;
    long timestamp4;
    TextureRegion region8;
    TextureRegion[] frames19;
    Animation animation24;
    float value83;
    float value84;
    float value85;
    IntArray intList7;
    int counter73;
    float value86;
    TextureRegion region9;
    TextureRegion[] frames20;
    Animation animation25;
    float value87;
    float value88;
    float value89;
    IntArray intList8;
    int counter74;
    TextureRegion region10;
    TextureRegion region11;
    TextureRegion[] frames21;
    Animation animation26;
    float value90;
    float value91;
    float value92;
    Polygon collisionRect3;
    int counter75;
    TextureRegion region12;
    TextureRegion region13;
    TextureRegion[] frames22;
    Animation animation27;
    float value93;
    float value94;
    float value95;
    Polygon collisionRect4;
    int counter76;
    Viewport viewport;
    TextureRegion region14;
    TextureRegion region15;
    TextureRegion[] frames23;
    Animation animation28;
    TextureRegion region16;
    float value96;
    float value97;
    Rectangle bounds1;
    int counter77;
    Rectangle bounds2;
    TextureRegion region17;
    TextureRegion region18;
    TextureRegion[] frames24;
    Animation animation29;
    TextureRegion region19;
    float value98;
    float value99;
    Rectangle bounds3;
    int counter78;
    Rectangle bounds4;
    TextureRegion region20;
    int counter79;
    TextureRegion[] frames25;
    Animation animation30;
    TextureRegion region21;
    float value100;
    float value101;
    Rectangle bounds5;
    float value102;
    Rectangle bounds6;
    TextureRegion region22;
    int counter80;
    TextureRegion[] frames26;
    Animation animation31;
    TextureRegion region23;
    float value103;
    float value104;
    Rectangle bounds7;
    float value105;
    Circle circle1;
    TextureRegion region24;
    int counter81;
    TextureRegion[] frames27;
    Animation animation32;
    TextureRegion region25;
    boolean toggle3;
    float value106;
    float value107;
    Rectangle bounds8;
    float value108;
    Circle circle2;
    TextureRegion region26;
    int counter82;
    TextureRegion[] frames28;
    Animation animation33;
    TextureRegion region27;
    boolean toggle4;
    float value109;
    float value110;
    Rectangle bounds9;
    float value111;
    Circle circle3;
    TextureRegion region28;
    boolean toggle5;
    TextureRegion[] frames29;
    Animation animation34;
    float value112;
    boolean toggle6;
    float value113;
    float value114;
    float[] vertices5;
    float value115;
    Circle circle4;
    TextureRegion region29;
    boolean toggle7;
    TextureRegion[] frames30;
    Animation animation35;
    float value116;
    float value117;
    float value118;
    float[] vertices6;
    int counter83;
    Circle circle5;
    TextureRegion region30;
    TextureRegion[] frames31;
    Animation animation36;
    TextureRegion region31;
    float value119;
    float value120;
    float[] vertices7;
    int counter84;
    Circle circle6;
    Slot touchZone4;
    TextureRegion[] frames32;
    TextureRegion[] frames33;
    Animation animation37;
    TextureRegion region32;
    float value121;
    float value122;
    float[] vertices8;
    int counter85;
    Circle circle7;
    Slot touchZone5;
    TextureRegion region33;
    TextureRegion[] frames34;
    Animation animation38;
    float value123;
    boolean toggle8;
    float value124;
    float value125;
    int counter86;
    int counter87;
    Circle circle8;
    Slot touchZone6;
    TextureRegion region34;
    TextureRegion[] frames35;
    Animation animation39;
    float value126;
    float value127;
    float value128;
    int counter88;
    int counter89;
    Circle circle9;
    Slot touchZone7;
    TextureRegion[] frames36;
    Animation animation40;
    TextureRegion region35;
    float value129;
    float value130;
    int counter90;
    int counter91;
    Circle circle10;
    Slot touchZone8;
    TextureRegion[] frames37;
    Animation animation41;
    TextureRegion region36;
    int counter92;
    float value131;
    float value132;
    int counter93;
    int counter94;
    Circle circle11;
    Slot touchZone9;
    int counter95;
    TextureRegion[] frames38;
    Animation animation42;
    Random random;
    int counter96;
    float value133;
    float value134;
    int counter97;
    int counter98;
    long timestamp5;
    Slot touchZone10;
    int counter99;
    TextureRegion[] frames39;
    Animation animation43;
    int counter100;
    int counter101;
    float value135;
    float value136;
    int counter102;
    int counter103;
    long timestamp6;
    Slot touchZone11;
    float[] vertices9;
    TextureRegion[] frames40;
    Animation animation44;
    int counter104;
    int counter105;
    float value137;
    float value138;
    int counter106;
    int counter107;
    long timestamp7;
    Slot touchZone12;
    float[] vertices10;
    TextureRegion[] frames41;
    Animation animation45;
    int counter108;
    float value139;
    float value140;
    int counter109;
    float value141;
    long timestamp8;
    Slot touchZone13;

    boolean flag1, flag2 = false;
    int stage = 3;
    int comboMax = 5;
    boolean ready = true;
    /**
     * False means renderGameOver sets slamUntil 2000 ms ahead on its next frame and flips this to
     * true; a touch on a game-over button clears it again, which restarts the delay.
     */
    boolean timerArmed = false;
    /**
     * Index into heroFrames and the key updateStateFromMove maps to state; 0 is idle for every
     * class. Input, the block branches, the specials and the telepath portal all write it, and its
     * value when updateStateFromMove runs in render decides the state checkHits sees in that
     * frame.
     */
    int attackIndex = 0;
    /**
     * Set to 1 or 2 by the running move; moves 8 and 9 set it from the projectile's height.
     * chooseAttack turns it into attackIndex, the ninja block picks its strike or finish animation
     * from it, and the superhuman catch pose picks frame 7 or 6 from it.
     */
    int shotLevel = 2;

    /**
     * Recomputed in render from attackIndex, so a direct assignment, as in startNewRound, lasts
     * only until the next updateStateFromMove call.
     */
    State state = State.IDLE;
    int comboLimit = 10;
    /**
     * Raised by resolveAttack and resolveDodge and zeroed by startNewRound. applyDifficulty reads
     * it in 3000-point bands to choose the speed multiplier, and drawScore copies it into
     * bestScore whenever it is larger.
     */
    int score = 0;
    long invulnerableUntil;

    /**
     * In this class only drawScore writes it, raising it to score whenever score is larger;
     * startNewRound does not reset it, so it survives a retry.
     */
    int bestScore = 0;
    boolean defeated = false;
    boolean hitLanded = false;

    boolean hitArmed = false;
    boolean hitDone = false;
    boolean hitSpent = false;
    boolean hitReady = false;
    boolean hitLocked = false;
    boolean hitSeen = false;
    boolean hitPending = true;
    boolean hitSent = false;
    boolean hitShown = false;
    boolean hitMarked = false;
    boolean hitBlocked = false;
    boolean hitLast = false;
    boolean hitWaiting = false;
    boolean hitBurst = false;
    boolean hitFlash = false;
    boolean hitSound = false;
    boolean hitRecover = false;
    boolean hitChain = false;
    boolean hitTrail = false;
    boolean hitEcho = true;
    boolean hitCarry = false;
    boolean hitGuard = false;
    boolean hitWindow = false;
    boolean hitFade = false;
    boolean hitMiss = false;
    boolean hitBonus = false;
    boolean hitGrace = false;
    boolean hitSkip = false;
    boolean hitDrop = false;
    boolean hitPop = false;
    boolean hitHold = false;
    boolean hitStep = false;
    boolean hitLift = false;
    boolean hitKeep = true;
    boolean hitSnap = true;
    boolean hitSwap = false;
    boolean hitTurn = false;
    boolean hitPush = true;
    boolean hitPull = false;
    boolean hitRise = true;
    float hitSpeed = 6.0f;
    boolean hitArc = false;
    boolean hitJolt = false;
    boolean hitSway = false;

    Element elementNone = Element.NONE;

    boolean canSpecialFlag = false;
    boolean specialFlagA = false;
    boolean specialFlagB = false;
    boolean stunnedFlag = false;
    float cloudSpeed = 8;
    boolean cloudFlagA = false;
    boolean cloudFlagB = false;
    boolean cloudFlagC = false;

    int worldWidth = 800;
    int worldHeight = 480;

    boolean pauseFlagA = false;
    boolean pauseFlagB = false;
    boolean brownFlagA = true;
    boolean brownFlagB = true;
    boolean brownFlagC = true;
    boolean brownFlagD = true;
    boolean brownFlagE = true;
    boolean brownFlagF = true;
    boolean brownFlagG = true;
    boolean brownFlagH = true;
    boolean brownFlagI = true;
    boolean brownFlagJ = true;

    /**
     * Supplies the asset store, screen switching and the assets-loaded check. render and
     * renderGameOver also cast it to GameServicesFactory to submit the final score and show the
     * leaderboard.
     */
    private final MeteorGame game;

    HeroClass archetype;

    /**
     * Only stores the game and the hero class. Textures, effects, the Random, the camera and every
     * hit shape are created in show, so no other method of this screen may run before show has.
     */
    public BattleScreen(MeteorGame game, HeroClass archetype, BattleOptions options) {

        this.game = game;
        this.archetype = archetype;
    }

    /**
     * Returns true when the circle crosses any edge of the polygon or its centre lies inside. Each
     * edge runs from the previous vertex pair to the current one, and the first pass closes the
     * outline by pairing the last vertex with the first, so eight floats give four edges:
     * (6,7)-(0,1), (0,1)-(2,3), (2,3)-(4,5) and (4,5)-(6,7). Intersector.intersectSegmentCircle
     * takes the squared radius, hence radiusSquared. A circle wholly inside touches no edge, which
     * is why the containment test follows the loop.
     */
    public static boolean collidesWithPolygon(Polygon rect, Circle circle) {
        // get vertices
        float[] vertices = rect.getVertices();
        // create circle center
        Vector2 center = new Vector2(circle.x, circle.y);
        // squared radius
        float radiusSquared = circle.radius * circle.radius;
        // test edges
        for (int i = 0; i < vertices.length; i += 2) {
            if (i == 0) {
                if (Intersector.intersectSegmentCircle(new Vector2(vertices[vertices.length - 2], vertices[vertices.length - 1]),
                        new Vector2(vertices[i], vertices[i + 1]), center, radiusSquared)) {
                    return true;
                }
            } else {
                if (Intersector.intersectSegmentCircle(new Vector2(vertices[i - 2], vertices[i - 1]), new Vector2(vertices[i], vertices[i + 1]), center, radiusSquared)) {
                    return true;
                }
            }
        }
        // test center of circle
        return rect.contains(circle.x, circle.y);
    }

    // true while the screen is touched inside the zone, in camera coordinates
    private boolean isTouchingRect(Slot slot) {
        if (Gdx.input.isTouched()) {
            // touchPosition is a shared field overwritten on each call, so it must be allocated
            // before the first touch. z is 0 because only x and y are compared.
            touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Raw input arrives in screen pixels. unproject rewrites touchPosition in place into
            // camera coordinates before the bounds test.
            camera.unproject(touchPosition);

            float x = touchPosition.x;
            float y = touchPosition.y;
            // Both bounds are inclusive, so for a slot at x 20 with width 100 any x from 20 to 120
            // counts, edges included; the same rule holds for y and the height.
            boolean withinX = x >= slot.getX() && x <= slot.getX() + slot.getWidth();
            boolean withinY = y >= slot.getY() && y <= slot.getY() + slot.getHeight();

            if (withinX && withinY) {
                return true;
            }
        }
        return false;
    }

    public void flagDefeated() {
        hitArc = true;
    }

    // picks attackIndex from the hero class and shotLevel
    public void chooseAttack() {
        // attackIndex is left unchanged when shotLevel is neither 1 nor 2. shotLevel starts at 2,
        // so with no change the second attack of each class is used.
        switch(this.archetype) {
            // SUPERHUMAN, TELEPATH and NINJA map shotLevel straight to attackIndex 1 or 2, with no
            // randomness.
            case SUPERHUMAN: {
                switch (shotLevel) {
                    case 1: attackIndex = 1; break;
                    case 2: attackIndex = 2; break;
                }
                break;
            }
            // The mage rolls among three attacks per level: level 1 gives 1 to 3, which
            // updateStateFromMove maps to ATTACKING_UP, and level 2 gives 4 to 6, mapped to
            // ATTACKING_FRONT. Because handleTouch calls this on every frame the hit input is
            // held, a held hit rerolls the mage's attack each frame.
            case MAGE: {
                switch (shotLevel) {
                    case 1:
                        // nextInt(3) yields 0 to 2, so the +1 makes all three cases reachable with
                        // a one-in-three chance each; for example a roll of 1 becomes 2 and gives
                        // attackIndex 2.
                        switch (random.nextInt(3) + 1) {
                            case 1: attackIndex = 1; break;
                            case 2: attackIndex = 2; break;
                            case 3: attackIndex = 3; break;
                        }
                        break;
                    case 2:
                        switch (random.nextInt(3) + 1) {
                            case 1: attackIndex = 4; break;
                            case 2: attackIndex = 5; break;
                            case 3: attackIndex = 6; break;
                        }
                        break;
                }
                break;
            }
            // The telepath's level-2 attack maps to ATTACKING_FRONT, which render turns into the
            // portal attack and checkHits into the portal swap.
            case TELEPATH: {
                switch (shotLevel) {
                    case 1: attackIndex = 1; break;
                    case 2: attackIndex = 2; break;
                }
                break;
            }
            case NINJA: {
                switch (shotLevel) {
                    case 1: attackIndex = 1; break;
                    case 2: attackIndex = 2; break;
                }
                break;
            }
        }
    }


    long roundStartTime;
    /**
     * 0 until the first roll of an attack. render then runs only the branch for this number, 1 to
     * 11, and checkHits and the off-screen checks use it to find which position fields belong to
     * the flying projectile.
     */
    int moveIndex;
    float meteorWidth;
    float secondStackMiddleMeteorStartX;
    /**
     * Factor applyDifficulty multiplies every base speed by; it depends on the score band and a
     * random tier, and is rolled again on each resetObstacles call.
     */
    float speedMultiplier;
    float meteorHeight;
    float secondStackMiddleMeteorStartY;
    int rainbowArcX;
    long lastFrameTime;
    int backgroundIndex;
    float centerMeteorX;
    float secondStackMiddleMeteorFastSpeedX;
    int rainbowArcY;
    float centerMeteorY;
    float secondStackMiddleMeteorFastSpeedY;
    int rainbowArcStartX;
    /**
     * X positions of the beam's trailing copies, oldest first; mageBeamStretchedPoints holds the
     * matching y at the same index, and scrollCeiling adds and removes both together.
     */
    IntArray mageBeamPoints;
    float centerMeteorStartX;
    float secondStackHighMeteorX;
    int rainbowArcStartY;
    IntArray mageBeamStretchedPoints;
    int topShurikenStartY;
    int speedTier;
    float centerMeteorStartY;
    float secondStackHighMeteorY;
    int topRightShurikenStartY;
    float centerMeteorFastSpeedX;
    float secondStackHighMeteorStartX;
    int cornerShurikenStartY;
    float centerMeteorFastSpeedY;
    float secondStackHighMeteorStartY;
    /**
     * Working outline of the mage beam, shifted in place by scrollCeiling and copied into
     * magePolygon each frame; resetCeiling replaces it with a fresh clone of the base outline.
     */
    float[] mageBeamVertices;
    int sideHighShurikenStartY;
    float topMeteorX;
    float secondStackHighMeteorFastSpeedX;
    float[] mageBeamBaseVertices;
    int stageIndex;
    float topMeteorY;
    float secondStackHighMeteorFastSpeedY;
    int stageCount;
    float topMeteorStartX;
    float lowMeteorX;
    int rainbowRightX;
    int stepCount;
    float topMeteorStartY;
    float lowMeteorY;
    int rainbowBottomY;
    float topMeteorFastSpeedX;
    float lowMeteorStartX;
    int rainbowTopY;
    float topMeteorFastSpeedY;
    float lowMeteorStartY;
    float topLeftMeteorX;
    float lowMeteorFastSpeedX;
    int rainbowRightStartX;
    MenuButton hitButton;
    float topLeftMeteorY;
    float lowMeteorFastSpeedY;
    int rainbowBottomStartY;
    int hitCount;
    MenuButton dodgeButton;
    float topLeftMeteorStartX;
    float fastDropSpeed;
    int rainbowTopStartY;
    int missCount;
    MenuButton specialButton;
    float topLeftMeteorStartY;
    float fastSweepSpeed;
    int streakCount;
    float topLeftMeteorFastSpeedX;
    float fastArcSpeed;
    int lightningY;
    int bestStreak;
    float topLeftMeteorFastSpeedY;
    float fastDriftSpeed;
    float rainbowFallSpeed;
    int lightningStartY;
    float topRightMeteorX;
    float fastRiseSpeed;
    float rainbowRiseSpeed;
    float blastX;
    float topRightMeteorY;
    float dropSpeed;
    int rainbowDropX;
    float blastY;
    float topRightMeteorStartX;
    float sweepSpeed;
    float blastStartX;
    float topRightMeteorStartY;
    float arcSpeed;
    int rainbowDropStartX;
    float blastStartY;
    float topRightMeteorFastSpeedX;
    float driftSpeed;
    /**
     * Y rows of the mage special's waves, one stored per frame of descent, oldest first; the
     * sinking phase removes index 0 each frame.
     */
    IntArray lightningPoints;
    float topRightMeteorFastSpeedY;
    float riseSpeed;
    com.badlogic.gdx.graphics.g2d.Animation idleAnimation;
    float stackLowMeteorX;
    float centerMeteorSpeedX;
    com.badlogic.gdx.graphics.g2d.Animation attackAnimation;
    float stackLowMeteorY;
    float centerMeteorSpeedY;
    IntArray rainbowArcPoints;
    float enemyAnimTime;
    float stackLowMeteorStartX;
    float topMeteorSpeedX;
    IntArray rainbowArcStretchedPoints;
    float teleportAnimTime;
    float stackLowMeteorStartY;
    float topMeteorSpeedY;
    IntArray rainbowLeftPoints;
    TextureRegion backgroundRegion;
    float castAnimTime;
    float stackLowMeteorFastSpeedX;
    float topLeftMeteorSpeedX;
    IntArray rainbowRightPoints;
    float enemyExitTime;
    float stackLowMeteorFastSpeedY;
    float topLeftMeteorSpeedY;
    IntArray rainbowDropPoints;
    int topShurikenX;
    float portalTime;
    float stackMiddleMeteorX;
    float topRightMeteorSpeedX;
    int topRightShurikenX;
    float stackMiddleMeteorY;
    float topRightMeteorSpeedY;
    int cornerShurikenX;
    float stackMiddleMeteorStartX;
    float stackLowMeteorSpeedX;
    int sideHighShurikenX;
    float stackMiddleMeteorStartY;
    float stackLowMeteorSpeedY;
    int sideShurikenX;
    float stackMiddleMeteorFastSpeedX;
    float stackMiddleMeteorSpeedX;
    float stackMiddleMeteorFastSpeedY;
    float stackMiddleMeteorSpeedY;
    /**
     * The one hit circle for the projectile in play, moved each frame by the running move. It is
     * parked at (screenWidth + meteorWidth, screenHeight + meteorHeight), above and right of the
     * screen, whenever no contact should count.
     */
    Circle projectileCircle;
    float stackHighMeteorX;
    float stackHighMeteorSpeedX;
    float stackHighMeteorY;
    float stackHighMeteorSpeedY;
    boolean isDay;
    float savedX1;
    boolean thirdTeleportActive;
    float stackHighMeteorStartX;
    float secondStackLowMeteorSpeedX;
    float[] rainbowArcVertices;
    float savedX2;
    float stackHighMeteorStartY;
    float secondStackLowMeteorSpeedY;
    float[] rainbowArcBaseVertices;
    int topShurikenStartX;
    float stackHighMeteorFastSpeedX;
    float secondStackMiddleMeteorSpeedX;
    int topRightShurikenStartX;
    float stackHighMeteorFastSpeedY;
    float secondStackMiddleMeteorSpeedY;
    int cornerShurikenStartX;
    float specialTime;
    float secondStackLowMeteorX;
    float secondStackHighMeteorSpeedX;
    int mageBeamX;
    int sideHighShurikenStartX;
    float thunderTime;
    float secondStackLowMeteorY;
    float secondStackHighMeteorSpeedY;
    int mageBeamY;
    int sideShurikenStartX;
    float secondStackLowMeteorStartX;
    float lowMeteorSpeedX;
    int mageBeamOriginX;
    int topShurikenY;
    float secondStackLowMeteorStartY;
    float lowMeteorSpeedY;
    int mageBeamOriginY;
    int topRightShurikenY;
    float secondStackLowMeteorFastSpeedX;
    int mageBeamTipX;
    int cornerShurikenY;
    /**
     * Time until which the last hit input counts; each hit press sets it 500 ms ahead, and
     * handleTouch ends the attack once the clock passes it.
     */
    long comboValidUntil;
    float secondStackLowMeteorFastSpeedY;
    int mageBeamTipY;
    int sideHighShurikenY;
    float secondStackMiddleMeteorX;
    float secondStackMiddleMeteorY;
    boolean gameOver = false;
    boolean roundWon = false;
    /**
     * Lives left, 3 at the start of a game; render switches to game over on the frame it is 0 or
     * less.
     */
    int lifeCount = 3;
    /**
     * Special bar, 0 to 5. The special can start only at 5, starting it empties the bar, and
     * render draws the opaque special button only at 5.
     */
    int specialCount = 5;
    boolean active = true;
    boolean paused = false;
    int frameStep = 2;
    int motionStep = 10;
    int attackCount = 0;
    boolean finished = false;
    boolean barrierRerolled = false;
    boolean barrierActive = false;
    boolean projectileHeld = false;
    boolean enemyLeaving = false;
    boolean stripTriggered = false;
    boolean locked = false;
    boolean frameChosen = false;
    boolean rollDone = false;
    boolean chargedAttackReleased = false;
    boolean wavesSinking = false;
    boolean hitStopActive = false;
    boolean projectileHidden = false;
    boolean dodged = false;
    boolean wavesPending = false;
    boolean risingPending = false;
    boolean fallingPending = false;
    boolean groundPending = false;
    boolean teleportsRolled = false;
    boolean move10VariantRolled = false;
    boolean enemyAnimChosen = false;
    boolean shotTimerSet = false;
    boolean move10TimerSet = false;
    boolean deflectRolled = false;
    boolean shotPaused = false;
    boolean attackPressed = false;
    boolean dodgePressed = false;
    boolean specialRequested = false;
    boolean chargedAttackHit = false;
    boolean firstTeleportActive = false;
    /**
     * True after a hit input and false after a dodge input. resolveAttack scores only when it is
     * true and resolveDodge only when it is false; otherwise each costs a life.
     */
    boolean lastHitLanded = true;
    boolean followDone = true;
    boolean secondTeleportActive = false;
    boolean moveChosen = false;
    boolean warningBlinkOn = true;
    boolean enemyAnimStopped = false;
    boolean restartPending = true;
    boolean chargedAttack = false;
    boolean move9Turned = false;
    /**
     * Raised by setInvulnerable when a special starts. While set, hit input is ignored and each
     * class's special branch in render draws; the branch clears it when its special ends.
     */
    boolean specialActive = false;
    boolean throwReady = false;
    // Screen dimensions
    int screenWidth = 800;
    int screenHeight = 480;
    boolean specialFrameChosen = false;
    boolean pathRolled = false;

    /**
     * Polled once per frame by render, after the moves are drawn, rather than driven by input
     * events, so a held touch or key repeats its action every frame: the hit window keeps moving
     * 500 ms ahead and the dodge keeps calling startCharge. Touches are unprojected into camera
     * coordinates before the button tests, and the LEFT, RIGHT and DOWN keys repeat the three
     * button branches. The last two checks end the hit window once comboValidUntil has passed.
     */
    public void handleTouch() {
        if (Gdx.input.isTouched()) {
            touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F);
            camera.unproject(touchPosition);
            float touchX = touchPosition.x;
            float touchY = touchPosition.y;
            // The hit button is ignored while a special runs, since the special branches drive
            // attackIndex themselves until they finish.
            if (hitButton.contains(touchX, touchY) && !specialActive) {
                // For every class but the mage, a hit clears chargedAttack and the fields that go
                // with it, so attackIndex restarts from 0 before chooseAttack picks the new
                // attack.
                if (archetype != HeroClass.MAGE && chargedAttack) {
                    chargedAttack = false;
                    attackIndex = 0;
                    savedX1 = 0.0F;
                    savedX2 = 0.0F;
                    chargedAttackHit = false;
                    chargedAttackReleased = false;
                }
                chooseAttack();
                // The attack lasts 500 ms past the last press; for example a press at time 10000
                // keeps attackPressed until 10500, after which the checks at the end of this
                // method put attackIndex back to 0.
                comboValidUntil = System.currentTimeMillis() + 500L;
                attackPressed = true;
                dodgePressed = false;
                lastHitLanded = true;
            }
            // Dodging is refused during a special and while locked; startNewRound clears locked.
            if (dodgeButton.contains(touchX, touchY) && !specialActive && !locked) {
                // When a telepath switches from attacking to charging, portalTime goes back to
                // 0.
                if (archetype == HeroClass.TELEPATH && attackPressed) {
                    portalTime = 0.0F;
                }
                attackPressed = false;
                dodgePressed = true;
                // startCharge sets blocking, which the block branches in render turn into each
                // class's dodge frames, dodge hit box and DODGING state.
                startCharge();
            }
            // The special needs a full special count of 5; using it drops the count to 0, and
            // resolveAttack and resolveDodge refill it.
            if (specialButton.contains(touchX, touchY) && specialCount == 5 && !locked) {
                if (archetype != HeroClass.MAGE && chargedAttack) {
                    chargedAttack = false;
                    attackIndex = 0;
                    savedX1 = 0.0F;
                    savedX2 = 0.0F;
                    chargedAttackHit = false;
                    chargedAttackReleased = false;
                }
                // As with the dodge, a telepath who was attacking restarts the portal timer from
                // 0, so the portal code in render does not carry an old time into the special.
                if (archetype == HeroClass.TELEPATH && attackPressed) {
                    portalTime = 0.0F;
                }
                specialRequested = true;
                specialCount = 0;
                setInvulnerable();
            }
        }
        // The LEFT, RIGHT and DOWN keys act as the hit, dodge and special zones
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && !specialActive) {
            if (archetype != HeroClass.MAGE && chargedAttack) {
                chargedAttack = false;
                attackIndex = 0;
                savedX1 = 0.0F;
                savedX2 = 0.0F;
                chargedAttackHit = false;
                chargedAttackReleased = false;
            }
            // The LEFT key does exactly what the hit button does, including the charge reset for
            // non-mages and the 500 ms window.
            chooseAttack();
            comboValidUntil = System.currentTimeMillis() + 500L;
            attackPressed = true;
            dodgePressed = false;
            lastHitLanded = true;
        }
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && !specialActive && !locked) {
            if (archetype == HeroClass.TELEPATH && attackPressed) {
                portalTime = 0.0F;
            }
            attackPressed = false;
            dodgePressed = true;
            startCharge();
        }
        // DOWN needs the same full count and empties it, so one special can start before five more
        // landed hits or dodges refill the bar, or startNewRound sets it back to 5.
        if (Gdx.input.isKeyPressed(Input.Keys.DOWN) && specialCount == 5 && !locked) {
            if (archetype != HeroClass.MAGE && chargedAttack) {
                chargedAttack = false;
                attackIndex = 0;
                savedX1 = 0.0F;
                savedX2 = 0.0F;
                chargedAttackHit = false;
                chargedAttackReleased = false;
            }
            if (archetype == HeroClass.TELEPATH && attackPressed) {
                portalTime = 0.0F;
            }
            specialRequested = true;
            specialCount = 0;
            setInvulnerable();
        }
        // Only the end of the window resets the attack; updateStateFromMove then turns attackIndex
        // 0 into IDLE on the next frame.
        if (System.currentTimeMillis() >= comboValidUntil && attackPressed && archetype != HeroClass.TELEPATH) {
            attackIndex = 0;
            attackPressed = false;
        }
        // A telepath in ATTACKING_FRONT is left alone here; the portal code in render sets
        // attackIndex back to 0 when its portal animation finishes.
        if (System.currentTimeMillis() >= comboValidUntil && attackPressed && archetype == HeroClass.TELEPATH && state == State.ATTACKING_UP) {
            attackIndex = 0;
            attackPressed = false;
        }
    }

    /**
     * Starting a special is only this flag: each class's special branch in render sees it, drives
     * attackIndex, and clears it when its animation or projectiles finish.
     */
    public void setInvulnerable() {
        specialActive = true;
    }

    /**
     * The dodge input starts the block that render draws, and keeps it going while the input is
     * held. A contact during the block is a dodge, not a landed hit.
     */
    public void startCharge() {
        blocking = true;
        chargedAttack = true;
        lastHitLanded = false;
    }

    /**
     * The block ends only once the dodge input is released: no touch and no RIGHT key.
     */
    public void updateHold() {
        if (blocking && !Gdx.input.isTouched() && !Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            blockReleased = true;
        }
    }

    /**
     * Called on each frame a portal or teleport is drawn; nothing else changes with it.
     */
    public void onTeleportFrame() {
    }

    //play The sounds
    public void playSwingSound() {
        // Sound.play takes a volume from 0 to 1; these methods differ only in which sound plays
        // and at what volume.
        SoundEffects.ice.play(0.1F);
    }

    public void playHitSound() {
        SoundEffects.lightning.play(0.05F);
    }

    public void playSpecialSound() {
        SoundEffects.meteorExplosion.play(0.4F);
    }

    public void playDodgeSound() {
        SoundEffects.logBreak.play(0.4F);
    }

    public void playDefeatSound() {
        SoundEffects.portal.play(0.05F);
    }

    /**
     * Called from renderGameOver once the retry transition has ended. It resets the attack, the
     * round flags and the special, rolls a new background, refills lives and the special bar,
     * zeroes the score, and clears gameOver so render resumes the battle on the next frame.
     */
    public void startNewRound() {
        // Reset the game states
        if (archetype == HeroClass.TELEPATH) {
            // Only the telepath's state is set directly; for the others state follows attackIndex,
            // which is zeroed below and read by updateStateFromMove on the next frame.
            state = State.IDLE;
        }
        // This runs before score is zeroed below, so the new round's speed multiplier is
        // picked from the score the previous round ended with.
        resetObstacles();
        // resetRoundFlags raises restartPending, so the first move of the new game waits the usual
        // 3000 ms before render rolls it.
        resetRoundFlags();
        // resetSpecialAttack clears specialActive, which lets hit and dodge input through again in
        // the new game.
        resetSpecialAttack();
        portalTime = 0.0F;
        locked = false;
        // nextInt(2) yields 0 or 1, so day and night are equally likely, and backgroundIndex keeps the
        // choice.
        if ((backgroundIndex = random.nextInt(2)) == 0) {
            backgroundRegion = atlas.findRegion("bg-day");
        } else {
            backgroundRegion = atlas.findRegion("bg-night");
        }
        // TextureAtlas.findRegion returns the region object the atlas holds, so looking up the
        // same name twice yields the same reference and == tells day from night.
        if (backgroundRegion == atlas.findRegion("bg-day")) {
            isDay = true;
        } else {
            isDay = false;
        }
        // Reset lives and special count
        lifeCount = 3;
        specialCount = 5;
        score = 0;
        attackIndex = 0;
        chargedAttack = false;
        roundWon = false;
        hitStopActive = false;
        gameOver = false;
    }

    /**
     * Clears every latch that a move sets once per attack, so the next frames roll a fresh frame,
     * variant, enemy animation and timer. Called whenever an attack ends: after a hit or contact,
     * when the projectile leaves the screen, at the end of the telepath special, and on every
     * frame the superhuman holds a caught projectile.
     */
    public void resetRoundFlags() {
        frameChosen = false;
        rollDone = false;
        enemyAnimChosen = false;
        shotTimerSet = false;
        enemyAnimTime = 0.0F;
        specialFrameChosen = false;
        pathRolled = false;
        teleportsRolled = false;
        dodged = false;
        move9Turned = false;
        move10VariantRolled = false;
        move10TimerSet = false;
        barrierRerolled = false;
        barrierActive = false;
        projectileHeld = false;
        enemyLeaving = false;
        stripTriggered = false;
        teleportAnimTime = 0.0F;
        castAnimTime = 0.0F;
        enemyExitTime = 0.0F;
        deflectRolled = false;
        // With moveIndex 0 no move branch in render runs, so nothing flies until the 3000 ms wait
        // set through restartPending has passed and a new move is rolled.
        moveIndex = 0;
        shotPaused = false;
        projectileHidden = false;
        // Moves 8 and 10 move the falling column and change its speed, so both go back to their
        // defaults here.
        rainbowRightX = rainbowRightStartX;
        rainbowFallSpeed = rainbowRiseSpeed;
        // resetFalling empties any falling column still being drawn, while the rising, ground,
        // wave and ceiling scrolls are left to finish on their own.
        resetFalling();
        enemyAnimStopped = false;
        moveChosen = false;
        warningBlinkOn = true;
        firstTeleportActive = false;
        lastHitLanded = true;
        followDone = true;
        secondTeleportActive = false;
        thirdTeleportActive = false;
        restartPending = true;
    }

    /**
     * Called by scrollCeiling once the beam's copies are gone. The clone gives scrollCeiling a
     * fresh array to shift, since it moves mageBeamVertices in place.
     */
    public void resetCeiling() {
        mageBeamX = mageBeamOriginX;
        mageBeamY = mageBeamOriginY;
        mageBeamTipX = mageBeamOriginX;
        mageBeamTipY = mageBeamOriginY;
        mageBeamPoints.clear();
        mageBeamStretchedPoints.clear();
        mageBeamVertices = mageBeamBaseVertices.clone();
    }

    /**
     * Returns every meteor path to its start, parks the hit circle and rolls new speeds. It runs
     * at the end of each attack and on every frame the superhuman holds a caught projectile, so
     * each call rolls the speed tier again.
     */
    public void resetObstacles() {
        centerMeteorX = centerMeteorStartX;
        centerMeteorY = centerMeteorStartY;
        topMeteorX = topMeteorStartX;
        topMeteorY = topMeteorStartY;
        topLeftMeteorX = topLeftMeteorStartX;
        topLeftMeteorY = topLeftMeteorStartY;
        topRightMeteorX = topRightMeteorStartX;
        topRightMeteorY = topRightMeteorStartY;
        stackLowMeteorX = stackLowMeteorStartX;
        stackLowMeteorY = stackLowMeteorStartY;
        stackMiddleMeteorX = stackMiddleMeteorStartX;
        stackMiddleMeteorY = stackMiddleMeteorStartY;
        stackHighMeteorX = stackHighMeteorStartX;
        stackHighMeteorY = stackHighMeteorStartY;
        secondStackLowMeteorX = secondStackLowMeteorStartX;
        secondStackLowMeteorY = secondStackLowMeteorStartY;
        secondStackMiddleMeteorX = secondStackMiddleMeteorStartX;
        secondStackMiddleMeteorY = secondStackMiddleMeteorStartY;
        secondStackHighMeteorX = secondStackHighMeteorStartX;
        secondStackHighMeteorY = secondStackHighMeteorStartY;
        lowMeteorX = lowMeteorStartX;
        lowMeteorY = lowMeteorStartY;
        // The anchor sits at the screen size plus its offsets, e.g. 800 + meteorWidth across.
        projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);
        applyDifficulty();
    }

    /**
     * Sets each path's scaled speed, the value the moves subtract per frame, to its base speed
     * times a multiplier chosen from the score band and a random tier. The base speeds themselves
     * are never changed here, so repeated calls do not compound.
     */
    public void applyDifficulty() {
        centerMeteorFastSpeedX = this.centerMeteorSpeedX;
        centerMeteorFastSpeedY = centerMeteorSpeedY;
        lowMeteorFastSpeedX = lowMeteorSpeedX;
        lowMeteorFastSpeedY = lowMeteorSpeedY;
        topMeteorFastSpeedX = topMeteorSpeedX;
        topMeteorFastSpeedY = topMeteorSpeedY;
        topLeftMeteorFastSpeedX = topLeftMeteorSpeedX;
        topLeftMeteorFastSpeedY = topLeftMeteorSpeedY;
        topRightMeteorFastSpeedX = topRightMeteorSpeedX;
        topRightMeteorFastSpeedY = topRightMeteorSpeedY;
        stackLowMeteorFastSpeedX = stackLowMeteorSpeedX;
        stackLowMeteorFastSpeedY = stackLowMeteorSpeedY;
        stackMiddleMeteorFastSpeedX = stackMiddleMeteorSpeedX;
        stackMiddleMeteorFastSpeedY = stackMiddleMeteorSpeedY;
        stackHighMeteorFastSpeedX = stackHighMeteorSpeedX;
        stackHighMeteorFastSpeedY = stackHighMeteorSpeedY;
        secondStackLowMeteorFastSpeedX = secondStackLowMeteorSpeedX;
        secondStackLowMeteorFastSpeedY = secondStackLowMeteorSpeedY;
        secondStackMiddleMeteorFastSpeedX = secondStackMiddleMeteorSpeedX;
        secondStackMiddleMeteorFastSpeedY = secondStackMiddleMeteorSpeedY;
        secondStackHighMeteorFastSpeedX = secondStackHighMeteorSpeedX;
        secondStackHighMeteorFastSpeedY = secondStackHighMeteorSpeedY;
        fastDropSpeed = dropSpeed;
        fastSweepSpeed = sweepSpeed;
        fastArcSpeed = arcSpeed;
        fastDriftSpeed = driftSpeed;
        fastRiseSpeed = riseSpeed;
        // stopObstacles sets motionStep to 0 during the telepath special; this restores it.
        motionStep = 10;
        // Pick a random speed tier; the multiplier for each tier grows with the score
        speedTier = random.nextInt(2) + 1;
        // The score is taken in bands 3000 wide; each band adds 0.1 to the multiplier
        // and each tier step adds another 0.1. Example: score 4500 with tier 2 gives 1.3, so
        // a base speed of 200 becomes 260.
        if (score < 3000) {
            // Within a band, tier 1 gives the lowest value and each tier step adds 0.1; across the
            // bands the values run from 1.1 for a low score at tier 1 up to 2.1 at the top.
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.3F;
                    }
                } else {
                    speedMultiplier = 1.2F;
                }
            } else {
                speedMultiplier = 1.1F;
            }
        } else if (score >= 3000 && score < 6000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.4F;
                    }
                } else {
                    speedMultiplier = 1.3F;
                }
            } else {
                speedMultiplier = 1.2F;
            }
        } else if (score >= 6000 && score < 9000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.5F;
                    }
                } else {
                    speedMultiplier = 1.4F;
                }
            } else {
                speedMultiplier = 1.3F;
            }
        } else if (score >= 9000 && score < 12000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.6F;
                    }
                } else {
                    speedMultiplier = 1.5F;
                }
            } else {
                speedMultiplier = 1.4F;
            }
        } else if (score >= 12000 && score < 15000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.7F;
                    }
                } else {
                    speedMultiplier = 1.6F;
                }
            } else {
                speedMultiplier = 1.5F;
            }
        } else if (score >= 15000 && score < 18000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.8F;
                    }
                } else {
                    speedMultiplier = 1.7F;
                }
            } else {
                speedMultiplier = 1.6F;
            }
        } else if (score >= 18000 && score < 21000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 1.9F;
                    }
                } else {
                    speedMultiplier = 1.8F;
                }
            } else {
                speedMultiplier = 1.7F;
            }
        } else if (score >= 21000 && score < 24000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 2.0F;
                    }
                } else {
                    speedMultiplier = 1.9F;
                }
            } else {
                speedMultiplier = 1.8F;
            }
        } else if (score >= 24000) {
            if (speedTier != 1) {
                if (speedTier != 2) {
                    if (speedTier == 3) {
                        speedMultiplier = 2.1F;
                    }
                } else {
                    speedMultiplier = 2.0F;
                }
            } else {
                speedMultiplier = 1.9F;
            }
        }
        // Example: a centerMeteorSpeedX of 8 at multiplier 1.2 gives 9.6 pixels per frame for the
        // centre path, and the moves read only these scaled values.
        centerMeteorFastSpeedX = centerMeteorSpeedX * speedMultiplier;
        centerMeteorFastSpeedY = centerMeteorSpeedY * speedMultiplier;
        lowMeteorFastSpeedX = lowMeteorSpeedX * speedMultiplier;
        lowMeteorFastSpeedY = lowMeteorSpeedY * speedMultiplier;
        topMeteorFastSpeedX = topMeteorSpeedX * speedMultiplier;
        topMeteorFastSpeedY = topMeteorSpeedY * speedMultiplier;
        topLeftMeteorFastSpeedX = topLeftMeteorSpeedX * speedMultiplier;
        topLeftMeteorFastSpeedY = topLeftMeteorSpeedY * speedMultiplier;
        topRightMeteorFastSpeedX = topRightMeteorSpeedX * speedMultiplier;
        topRightMeteorFastSpeedY = topRightMeteorSpeedY * speedMultiplier;
        stackLowMeteorFastSpeedX = stackLowMeteorSpeedX * speedMultiplier;
        stackLowMeteorFastSpeedY = stackLowMeteorSpeedY * speedMultiplier;
        stackMiddleMeteorFastSpeedX = stackMiddleMeteorSpeedX * speedMultiplier;
        stackMiddleMeteorFastSpeedY = stackMiddleMeteorSpeedY * speedMultiplier;
        stackHighMeteorFastSpeedX = stackHighMeteorSpeedX * speedMultiplier;
        stackHighMeteorFastSpeedY = stackHighMeteorSpeedY * speedMultiplier;
        secondStackLowMeteorFastSpeedX = secondStackLowMeteorSpeedX * speedMultiplier;
        secondStackLowMeteorFastSpeedY = secondStackLowMeteorSpeedY * speedMultiplier;
        secondStackMiddleMeteorFastSpeedX = secondStackMiddleMeteorSpeedX * speedMultiplier;
        secondStackMiddleMeteorFastSpeedY = secondStackMiddleMeteorSpeedY * speedMultiplier;
        secondStackHighMeteorFastSpeedX = secondStackHighMeteorSpeedX * speedMultiplier;
        secondStackHighMeteorFastSpeedY = secondStackHighMeteorSpeedY * speedMultiplier;
        fastDropSpeed = dropSpeed * speedMultiplier;
        fastSweepSpeed = sweepSpeed * speedMultiplier;
        fastArcSpeed = arcSpeed * speedMultiplier;
        fastDriftSpeed = driftSpeed * speedMultiplier;
        fastRiseSpeed = riseSpeed * speedMultiplier;
    }

    /**
     * Called by scrollWaves when its copies are gone. Clearing wavesPending stops render from
     * calling scrollWaves until a move 1 projectile touches the stretched arc again.
     */
    public void resetWaves() {
        projectileHidden = false;
        wavesPending = false;
        rainbowArcX = rainbowArcStartX;
        rainbowArcY = rainbowArcStartY;
        rainbowArcPoints.clear();
        rainbowArcStretchedPoints.clear();
        // This uses the same copy rule as resetCeiling, so rainbowArcBaseVertices is never written
        // through rainbowArcVertices.
        rainbowArcVertices = rainbowArcBaseVertices.clone();
    }

    /**
     * Called by scrollGround when its copies are gone; the ground barrier then stays idle until a
     * move 2 projectile touches the wide strip again.
     */
    public void resetGround() {
        projectileHidden = false;
        groundPending = false;
        rainbowDropX = rainbowDropStartX;
        rainbowDropPoints.clear();
    }

    /**
     * Called by scrollFalling and resetRoundFlags; moves 4, 6, 8 and 10 raise fallingPending again
     * when their projectile meets the shifted strip.
     */
    public void resetFalling() {
        projectileHidden = false;
        fallingPending = false;
        rainbowTopY = rainbowTopStartY;
        rainbowRightPoints.clear();
    }

    /**
     * Called by scrollRising when its copies are gone; only move 3 raises risingPending again.
     */
    public void resetRising() {
        projectileHidden = false;
        risingPending = false;
        rainbowBottomY = rainbowBottomStartY;
        rainbowLeftPoints.clear();
    }

    /**
     * Returns every class's special to its start: timers, the superhuman blast and throw flags,
     * the mage wave rows and the shuriken positions. Clearing specialActive last lets hit and
     * dodge input back in.
     */
    public void resetSpecialAttack() {
        specialTime = 0.0F;
        thunderTime = 0.0F;
        wavesStarted = false;
        blastX = blastStartX;
        blastY = blastStartY;
        telepathSpinning = false;
        thunderStarted = false;
        specialRolled = false;
        wavesSinking = false;
        // The mage wave rows are dropped here, so a special cut short does not leave rows for the
        // next one to draw.
        lightningPoints.clear();
        lightningY = lightningStartY;
        throwReady = false;
        throwCaught = false;
        topShurikenX = topShurikenStartX;
        topShurikenY = topShurikenStartY;
        topRightShurikenX = topRightShurikenStartX;
        topRightShurikenY = topRightShurikenStartY;
        cornerShurikenX = cornerShurikenStartX;
        cornerShurikenY = cornerShurikenStartY;
        sideHighShurikenX = sideHighShurikenStartX;
        sideHighShurikenY = sideHighShurikenStartY;
        sideShurikenX = sideShurikenStartX;
        throwFlying = false;
        specialActive = false;
    }

    /**
     * Freezes the scaled speeds listed here, so during the telepath special the moves that read
     * them add zero and the pull moves the projectile instead. resetObstacles, through
     * applyDifficulty, restores them when the special ends.
     */
    public void stopObstacles() {
        centerMeteorFastSpeedX = 0.0F;
        centerMeteorFastSpeedY = 0.0F;
        lowMeteorFastSpeedX = 0.0F;
        lowMeteorFastSpeedY = 0.0F;
        topMeteorFastSpeedX = 0.0F;
        topMeteorFastSpeedY = 0.0F;
        topLeftMeteorFastSpeedX = 0.0F;
        topLeftMeteorFastSpeedY = 0.0F;
        topRightMeteorFastSpeedX = 0.0F;
        topRightMeteorFastSpeedY = 0.0F;
        secondStackLowMeteorFastSpeedX = 0.0F;
        secondStackLowMeteorFastSpeedY = 0.0F;
        secondStackMiddleMeteorFastSpeedX = 0.0F;
        secondStackMiddleMeteorFastSpeedY = 0.0F;
        secondStackHighMeteorFastSpeedX = 0.0F;
        secondStackHighMeteorFastSpeedY = 0.0F;
        fastDropSpeed = 0.0F;
        fastSweepSpeed = 0.0F;
        fastArcSpeed = 0.0F;
        fastDriftSpeed = 0.0F;
        fastRiseSpeed = 0.0F;
        motionStep = 0;
    }

    /**
     * Moves the paths to hiddenX and hiddenY and parks the hit circle at the same off-screen spot
     * resetObstacles uses.
     */
    public void hideObstacles() {
        centerMeteorX = hiddenX;
        centerMeteorY = hiddenY;
        topMeteorX = hiddenX;
        topMeteorY = hiddenY;
        topLeftMeteorX = hiddenX;
        topLeftMeteorY = hiddenY;
        topRightMeteorX = hiddenX;
        topRightMeteorY = hiddenY;
        secondStackLowMeteorX = hiddenX;
        secondStackLowMeteorY = hiddenY;
        secondStackMiddleMeteorX = hiddenX;
        secondStackMiddleMeteorY = hiddenY;
        secondStackHighMeteorX = hiddenX;
        secondStackHighMeteorY = hiddenY;
        lowMeteorX = hiddenX;
        lowMeteorY = hiddenY;
        projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);
    }

    public void playThunderClapSound() {
        SoundEffects.thunderClap.play(0.4F);
    }

    /**
     * Called when a projectile leaves the screen, when checkHits finds an attack or special
     * contact, after the telepath's portal swap, and when the superhuman throw reaches its target.
     * Example: score 400 with specialCount 4 becomes 500 and 5; another landed hit makes 600 and
     * leaves the count at 5.
     */
    public void resolveAttack() {
        // A landed hit scores 100 and raises the special count by one, capped at 5, the count the
        // special needs.
        if (lastHitLanded) {
            score += 100;
            if (specialCount < 5) {
                specialCount++;
            }
        } else {
            // A miss costs one tick of lifeCount, which startNewRound sets back to 3.
            lifeCount--;
        }
    }

    /**
     * Called once per attack when the projectile overlaps the hero during DODGING. In SPECIAL
     * state it adds 300 without touching the bar; after a dodge input, where startCharge cleared
     * lastHitLanded, it adds 100 and one count up to 5; otherwise it costs a life. For example
     * score 1200 with lastHitLanded false becomes 1300.
     */
    public void resolveDodge() {
        if (state == State.SPECIAL) {
            score += 300;
        } else if (!lastHitLanded) {
            score += 100;
            if (specialCount < 5) {
                specialCount++;
            }
        } else {
            lifeCount--;
        }
    }

    /**
     * libGDX's Game calls show before resize when a screen is set, so the viewport created in show
     * exists by the time this runs; the width, height and true are passed on unchanged.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height, true);
    }


    TextureRegion[] ninjaSmokeBombEndFrames;
    Animation secondPortalAnimation;
    /**
     * Both stretch values are the distance from the beam origin to the top edge plus 85 or 37, the
     * heights of the two upper beam corners, so those corners of the stretched outline land at 650
     * and 554 on a 480-high screen whatever the origin.
     */
    int mageBeamStretchFar;
    float topRightShurikenSpeedY;
    Slot changeCharacterButton;
    TextureRegion[] ninjaCloneSmokeBombEndFrames;
    Animation thirdPortalAnimation;
    int mageBeamStretchNear;
    float cornerShurikenSpeedY;
    Slot leaderboardButton;
    TextureRegion[] ninjaSlashFrames;
    Animation bigPortalSwirlAnimation;
    float mageBeamSpeed;
    float sideHighShurikenSpeedY;
    Slot brandBox;
    TextureRegion[] ninjaStrikeFrames;
    Animation vortexAnimation;
    float sideShurikenSpeedY;
    TextureRegion shurikenRegion;
    Animation teleportOutAnimation;
    TextureRegion[] rainbowFrames;
    /**
     * Tip of the arc outline, 3 right of the centre of rainbowFrames[2]; it is the upper-right
     * corner of the base outline and, moved by the stretch, of the stretched one.
     */
    int rainbowArcTipX;
    Polygon magePolygon;
    TextureRegion[] mageBeamFrames;
    Animation ninjaSlashAnimation;
    int rainbowArcTipY;
    Polygon mageStripPolygon;
    TextureRegion[] lightningFrames;
    Animation ninjaStrikeAnimation;
    int rainbowArcStretch;
    ParticleEffect brownEffect;
    /**
     * Read only by move 8: once the low meteor's x falls to the hero class's reach plus 5 and
     * teleports remain, the meteor jumps back to the right.
     */
    int superhumanReachX;
    TextureRegion blackHoleRegion;
    Animation ninjaFinishAnimation;
    float rainbowArcSpeed;
    int sideShurikenStartY;
    ParticleEffect greyEffect;
    int mageReachX;
    TextureRegion meteorRegion;
    int rainbowLeftX;
    float[] mageBeamStretchedVertices;
    float blackHoleRotation;
    ParticleEffect yellowEffect;
    int ninjaReachX;
    TextureRegion[] meteorFrames;
    float[] mageBeamStretchedBaseVertices;
    /**
     * Read only as the value blackHoleRotation returns to when it equals 360; show sets it to 0.
     */
    float blackHoleScale;
    ParticleEffect blueEffect;
    int telepathReachX;
    TextureRegion buttonHitRegion;
    /**
     * Current top-left of the thunderclap frame; the superhuman special sets it from targetStartX
     * and targetStartY minus a per-frame offset.
     */
    int targetX;
    int blackHoleX;
    ParticleEffect iceEffect;
    TextureRegion buttonDodgeRegion;
    int targetY;
    int blackHoleY;
    ParticleEffect fireEffect;
    TextureRegion buttonSpecialRegion;
    int rainbowLeftStartX;
    int targetStartX;
    int blackHoleWidth;
    ParticleEffect lightningEffect;
    TextureRegion buttonSpecialTranslucentRegion;
    int targetStartY;
    int blackHoleHeight;
    ParticleEffect absorbPowerEffect;
    int lightningX;
    int blackHoleCenterX;
    ParticleEffect flameEffect;
    int scoreTextX;
    int secondLightningX;
    int blackHoleCenterY;
    ParticleEffect moonBrokenEffect;
    int scoreTextY;
    int rainbowHeight;
    int thirdLightningX;
    int finalScoreX;
    MenuButton specialTranslucentButton;
    float rainbowSpeed;
    int finalScoreY;
    Animation superhumanBlinkAnimation;
    TextureRegion[] superhumanBlinkFrames;
    Animation superhumanShortAnimation;
    TextureRegion[] superhumanShortFrames;
    Animation superhumanCloneShortAnimation;
    /**
     * heroX is a quarter of the screen width, 200 on an 800-wide screen; heroBaseY is a quarter of
     * the height, with 15 more for the telepath.
     */
    int heroX;
    TextureRegion[] superhumanCloneShortFrames;
    Animation superhumanMediumAnimation;
    int heroBaseY;
    int rainbowDropY;
    TextureRegion[] superhumanMediumFrames;
    Animation superhumanCloneMediumAnimation;
    /**
     * heroCastX shifts left from a quarter width by 30% of the current attack frame's width; the
     * telepath, the black hole and the exit portal are all placed from it.
     */
    int heroCastX;
    TextureRegion[] superhumanCloneMediumFrames;
    Animation superhumanLongAnimation;
    int mageX;
    int rainbowDropStartY;
    /**
     * Per-frame step of the superhuman's thrown projectile, 22 right and 6 up, so it travels about
     * 3.7 pixels across for each pixel it climbs.
     */
    float blastSpeedX;
    TextureRegion[] superhumanLongFrames;
    Animation superhumanCloneLongAnimation;
    int ninjaX;
    int rainbowEdgeX;
    float blastSpeedY;
    TextureRegion[] superhumanCloneLongFrames;
    Animation superhumanDoubleAnimation;
    int ninjaDashX;
    float rainbowDropSpeed;
    TextureRegion[] superhumanDoubleFrames;
    Animation superhumanCloneDoubleAnimation;
    int ninjaSlashX;
    int moonX;

    /**
     * Builds everything render needs, and the order of its steps matters: the atlas must be
     * fetched before any region lookup, heroFrames must exist before heroCastX and mageX read it,
     * and meteorWidth and meteorHeight must be set before the meteor start positions add them.
     * Each particle effect is loaded and started but stays undrawn until placeEffect clears its
     * done flag. The animations built here play once and hold their last frame, libGDX's default,
     * and render relies on that for its isAnimationFinished tests.
     */
    @Override
    public void show() {

        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        // One Random serves every roll in the screen: moves, variants, speed tiers, backgrounds,
        // enemy animations and the mage's attack choice.
        random = new Random();

        // Each effect is loaded from its file with the particles folder as its image directory and
        // started once. The matching done flags start true, so nothing is drawn until placeEffect
        // positions an effect and clears its flag.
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



        game.getAssets().finishLoading();
        atlas = game.getAssets().get("images/RainbowMeteor.pack");

        font = game.getAssets().get("font/arial.fnt");
        // Colour components run from 0 to 1; 242/255 and 84/255 convert 8-bit values, giving RGB
        // 255, 242, 84 at full opacity for the score digits.
        font.setColor(1, 242.0f / 255.0f, 84.0f / 255.0f, 1);

        // Centring the camera at (400, 240) makes world (0, 0) the screen's bottom-left, so every
        // position in this class lives in an 800 by 480 space.
        camera = new OrthographicCamera();
        camera.position.set(screenWidth / 2, screenHeight / 2, 0);
        camera.update();

        viewport = new ScreenViewport(screenWidth, screenHeight, camera);
        touchPosition = new Vector3();

        // Text labels are found by the names Localization.get returns for each key, so they can
        // differ by language; the two meteor counter regions and the brand region use fixed names.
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
        gameOverBox = new Slot(screenWidth / 2 - gameOverLabel.getRegionWidth() / 2, 364, gameOverLabel);
        hitLabelBox = new Slot(20, gameOverBox.getY() - 15 - hitLabel.getRegionHeight(), hitLabel);
        dodgeLabelBox = new Slot(20, hitLabelBox.getY() - 15 - dodgeLabel.getRegionHeight(), dodgeLabel);

        // Each counter sits 10 right of its label and is centred on it vertically, using integer
        // halves. Example: with label y 309, label height 40 and counter getRegionHeight() 30, the counter y =
        // 309 + 20 - 15 = 314.
        meteorsToHitBox = new Slot(hitLabelBox.getX() + hitLabelBox.getWidth() + 10,
                hitLabelBox.getY() + hitLabelBox.getHeight() / 2 - meteorsToHitLabel.getRegionHeight() / 2, meteorsToHitLabel);
        meteorsToDodgeBox = new Slot(dodgeLabelBox.getX() + dodgeLabelBox.getWidth() + 10,
                dodgeLabelBox.getY() + dodgeLabelBox.getHeight() / 2 - meteorsToDodgeLabel.getRegionHeight() / 2, meteorsToDodgeLabel);

        // Example for an 800x480 screen: x = 32, and the top is at (int)(465.6) = 465, so y = 465
        // - scoreLabel.getRegionHeight().
        scoreBox = new Slot((int) (screenWidth * 0.04), (int) (screenHeight * 0.97) - scoreLabel.getRegionHeight(), scoreLabel);
        // finalScoreBox sits a score-label height plus 5 below the dodge label, and highScoreBox a
        // high-score-label height plus 3 below that, so both move with the game-over column.
        finalScoreBox = new Slot((int) (screenWidth * 0.37), dodgeLabelBox.getY() - scoreLabel.getRegionHeight() - 5, scoreLabel);
        highScoreBox = new Slot(finalScoreBox.getX(), finalScoreBox.getY() - highScoreLabel.getRegionHeight() - 3, highScoreLabel);
        // vitalityBox is placed 2 below scoreBox, and the life bars are laid out from its right
        // edge at its height.
        vitalityBox = new Slot(scoreBox.getX(), scoreBox.getY() - vitalityLabel.getRegionHeight() - 2, vitalityLabel);

        // Retry and change-character sit at the left, 125 and 20 up; leaderboard and brand mirror
        // them on the right, each 20 in from the edge.
        retryButton = new Slot(20, 125, retryLabel);
        changeCharacterButton = new Slot(20, 20, changeCharacterLabel);
        // A label whose getRegionHeight() is 45 or more is placed 12 lower, at 113 instead of 125.
        leaderboardButton = new Slot(screenWidth - 20 - leaderboardLabel.getRegionWidth(),
                leaderboardLabel.getRegionHeight() >= 45 ? 113 : 125, leaderboardLabel);
        brandBox = new Slot(screenWidth - 20 - brandLabel.getRegionWidth(), 20, brandLabel);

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


        // The first background is rolled with the same even odds as startNewRound; isDay then
        // picks the sun or a moon and changes what placeEffect does when the enemy is hit.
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

        // The sky body goes 10 pixels in from the top-right corner; with a 100 by 100 full moon
        // that is (690, 370). The sun and both moons are drawn at this spot, and the superhuman's
        // throw target is built from it.
        moonX = screenWidth - moonWidth - 10;
        moonY = screenHeight - moonHeight - 10;

        // The hit shapes start empty at the origin; render, the blocks and the specials set each
        // one as its state or special comes up.
        projectileCircle = new Circle();
        heroRect = new Rectangle();
        heroUpperRect = new Rectangle();
        haloCircle = new Circle();
        thunderCircle = new Circle();
        enemyCircle = new Circle();
        shapeRenderer = new ShapeRenderer();
        //battleground position
        heroX = screenWidth / 4;
        if (archetype == HeroClass.TELEPATH)
            heroBaseY = screenHeight / 4 + 15;
        else {
            heroBaseY = screenHeight / 4;
        }



        buttonHitRegion = atlas.findRegion(Localization.get("buttonHit"));
        buttonDodgeRegion = atlas.findRegion(Localization.get("buttonDodge"));
        buttonSpecialRegion = atlas.findRegion(Localization.get("buttonSpecial"));
        buttonSpecialTranslucentRegion = atlas.findRegion(Localization.get("buttonSpecialTranslucent"));
        // Buttons sit on a row 30 up: hit at x 90, special centred, and dodge two dodge-widths in
        // from the right edge, so a 100-wide dodge region lands at x 600.
        hitButton = new MenuButton(90, 30, buttonHitRegion);
        specialButton = new MenuButton(screenWidth / 2 - buttonSpecialRegion.getRegionWidth() / 2, 30, buttonSpecialRegion);
        // The translucent copy shares the special button's spot; render draws one or the other
        // depending on whether specialCount is 5.
        specialTranslucentButton = new MenuButton(specialButton.getX(), specialButton.getY(), buttonSpecialTranslucentRegion);
        dodgeButton = new MenuButton(screenWidth - buttonDodgeRegion.getRegionWidth() * 2, 30, buttonDodgeRegion);
        // This sits 3 below the special button's y, measured down by the bar region's getRegionHeight().
        specialbarY = specialButton.getY() - specialbarRegion.getRegionHeight() - 3;
        scoreTextX = (int) (screenWidth * 0.04);
        scoreTextY = (int) (screenHeight * 0.97);
        finalScoreX = (int) (screenWidth * 0.37);
        finalScoreY = 215;

        // Five slots match the cap of 5 that resolveAttack and resolveDodge keep on specialCount,
        // so render's bar loop stays inside the array; the life bars use the same five-slot layout
        // with lifeCount starting at 3.
        specialbarXs = new float[5];
        specialbarXs[0] = specialButton.getX();
        specialbarXs[1] = (specialbarXs[0]) + specialbarRegion.getRegionWidth();
        specialbarXs[2] = (specialbarXs[1]) + specialbarRegion.getRegionWidth();
        specialbarXs[3] = (specialbarXs[2]) + specialbarRegion.getRegionWidth();
        specialbarXs[4] = (specialbarXs[3]) + specialbarRegion.getRegionWidth();


        switch (archetype) {
            // The four classes get arrays of different lengths: 8, 10, 6 and 6. Any slot read for
            // every class must therefore stay below 6. Slot 3 is "invisible" for every class
            // except mage, where slot 7 holds the transparent frame.
            case SUPERHUMAN: {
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

            case MAGE: {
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

            case NINJA: {
                heroFrames = new TextureRegion[6];
                heroFrames[0] = atlas.findRegion("ninja01");
                heroFrames[1] = atlas.findRegion("ninja02");
                heroFrames[2] = atlas.findRegion("ninja03");
                heroFrames[3] = atlas.findRegion("invisible");
                heroFrames[4] = atlas.findRegion("ninja08");
                heroFrames[5] = atlas.findRegion("ninja16");
                break;
            }

            case TELEPATH: {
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
        // The mage is drawn 20% of its idle width left of heroX, and its reach and the lightning
        // columns are measured from this x.
        mageX = heroX - (int) (heroFrames[0].getRegionWidth() * 0.2);

        ninjaX = heroX;
        // The ninja's dash frame is drawn 35% of the ninja05 width left of heroX.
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


        // Twenty frames alternating the dodge pose with an invisible frame give a blink lasting 20
        // × 0.05 = 1 s; the superhuman block in render holds until it has finished and the dodge
        // input is released.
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


        // Five frames at 0.1 s last 0.5 s; superhuman10 shows from 0.2 s on and starts the
        // thunderclap in render.
        superhumanChargeFrames = new TextureRegion[5];
        superhumanChargeFrames[0] = atlas.findRegion("superhuman09");
        superhumanChargeFrames[1] = atlas.findRegion("superhuman09");

        superhumanChargeFrames[2] = atlas.findRegion("superhuman10");
        superhumanChargeFrames[3] = atlas.findRegion("superhuman10");
        superhumanChargeFrames[4] = atlas.findRegion("superhuman10");

        superhumanChargeAnimation = new Animation(0.1f, superhumanChargeFrames);


        // Five frames at 0.05 s make a 0.25 s thunderclap; each frame sets a different clap
        // position in render.
        thunderclapFrames = new TextureRegion[5];
        thunderclapFrames[0] = atlas.findRegion("thunderclap01");
        thunderclapFrames[1] = atlas.findRegion("thunderclap02");
        thunderclapFrames[2] = atlas.findRegion("thunderclap03");
        thunderclapFrames[3] = atlas.findRegion("thunderclap04");
        thunderclapFrames[4] = atlas.findRegion("thunderclap05");

        thunderclapAnimation = new Animation(0.05f, thunderclapFrames);

        // Two frames of 1 s each: superhuman13 shows the held projectile for the first second, and
        // superhuman14, from 1 s on, starts the throw.
        superhumanBlastFrames = new TextureRegion[2];
        superhumanBlastFrames[0] = atlas.findRegion("superhuman13");
        superhumanBlastFrames[1] = atlas.findRegion("superhuman14");

        superhumanBlastAnimation = new Animation(1f, superhumanBlastFrames);

        // Seven frames at 0.25 s last 1.75 s; superhuman08 occupies 0.5 s to 1.0 s, the span
        // during which move 4 draws the held projectile beside the enemy.
        superhumanShortFrames = new TextureRegion[7];
        superhumanShortFrames[0] = atlas.findRegion("superhuman07");
        superhumanShortFrames[1] = atlas.findRegion("superhuman07");
        superhumanShortFrames[2] = atlas.findRegion("superhuman08");
        superhumanShortFrames[3] = atlas.findRegion("superhuman08");
        superhumanShortFrames[4] = atlas.findRegion("superhuman06");
        superhumanShortFrames[5] = atlas.findRegion("superhuman06");
        superhumanShortFrames[6] = atlas.findRegion("superhuman07");
        superhumanShortAnimation = new Animation(0.25f, superhumanShortFrames);


        // Same timing as the short throw, with superhuman-clone01 in the slots superhuman08 holds,
        // so move 4's held-projectile test matches either version.
        superhumanCloneShortFrames = new TextureRegion[7];
        superhumanCloneShortFrames[0] = atlas.findRegion("superhuman-clone03");
        superhumanCloneShortFrames[1] = atlas.findRegion("superhuman-clone03");
        superhumanCloneShortFrames[2] = atlas.findRegion("superhuman-clone01");
        superhumanCloneShortFrames[3] = atlas.findRegion("superhuman-clone01");
        superhumanCloneShortFrames[4] = atlas.findRegion("superhuman-clone02");
        superhumanCloneShortFrames[5] = atlas.findRegion("superhuman-clone02");
        superhumanCloneShortFrames[6] = atlas.findRegion("superhuman-clone03");
        superhumanCloneShortAnimation = new Animation(0.25f, superhumanCloneShortFrames);


        // Thirteen frames last 3.25 s, with the holding pose from 0.5 s to 2.5 s; move 10's first
        // variant uses it while the shot waits 2500 ms.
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


        // Seventeen frames last 4.25 s: the hold from 0.5 s to 2.5 s, a release pose, then a
        // second hold from 3.0 s to 3.5 s before the final release.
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


        // Eighteen frames last 4.5 s: a full short sequence ending on superhuman07 at 3.0 s, then
        // a second hold and release; move 10 rerolls the projectile colour on that superhuman07
        // frame.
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

        // Five frames at 0.1 s last 0.5 s; from 0.2 s the frame is mage13, which starts the wave
        // rows in the mage special.
        mageCastFrames = new TextureRegion[5];
        mageCastFrames[0] = atlas.findRegion("mage12");
        mageCastFrames[1] = atlas.findRegion("mage12");
        mageCastFrames[2] = atlas.findRegion("mage13");
        mageCastFrames[3] = atlas.findRegion("mage13");
        mageCastFrames[4] = atlas.findRegion("mage13");
        mageCastAnimation = new Animation(0.1f, mageCastFrames);

        // Seven frames at 0.25 s, opening and closing on a transparent frame; move 5 draws it
        // while its shot waits 1000 ms.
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

        // The appear, vanish and fade pairs each last 1 s, two frames at 0.5 s. Move 11 chains
        // them: the projectile flies once appear finishes, vanish plays after the strip contact,
        // and fade plays after a case 2 deflect.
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


        // Four frames at 0.5 s: telepath04 shows from 1.0 s to 1.5 s, when moves 8 and 9 draw the
        // held projectile, and telepath03 holds from 1.5 s on.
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

        // Ten frames at 0.1 s: two frames out, six invisible, two back in, 1 s in all; the
        // telepath block holds until this finishes and the dodge input is released.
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

        // Single-frame animations of 1 s act as timers: isAnimationFinished turns true once 1 s of
        // accumulated time has passed, while the one frame shows throughout.
        portalAnimation = new Animation(1f, portalFrames[0]);
        portalSwirlAnimation = new Animation(0.1f, portalSwirlFrames);

        secondPortalAnimation = new Animation(1f, portalFrames[1]);
        thirdPortalAnimation = new Animation(1f, portalFrames[2]);
        bigPortalSwirlAnimation = new Animation(0.1f, bigPortalSwirlFrames);
        // Five frames at 0.2 s; the exit vortex keeps showing its last frame once the 1 s run is
        // over, because moves 8 and 9 keep drawing it while enemyLeaving holds.
        vortexAnimation = new Animation(0.2f, vortexFrames);
        exitPortalSwirlAnimation = new Animation(0.1f, portalSwirlFrames);

        exitPortalAnimation = new Animation(1f, portalFrames[0]);

        // Three frames at 0.2 s ending on the invisible frame: 0.6 s during which moves 8 and 9
        // hide the projectile and play this at its old spot.
        teleportOutFrames = new TextureRegion[3];
        teleportOutFrames[0] = atlas.findRegion("teleport-animation1");
        teleportOutFrames[1] = atlas.findRegion("teleport-animation2");
        teleportOutFrames[2] = atlas.findRegion("invisible");
        teleportOutAnimation = new Animation(0.2f, teleportOutFrames);

        // Five blinks over 1 s, used by the ninja's second block variant.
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


        // Nine frames at 0.25 s last 2.25 s; ninja11 and ninja12, or the clone's first two frames,
        // cover 0.5 s to 1.5 s, when move 6 draws the held projectile.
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

        // Seven frames at 0.25 s last 1.75 s; move 7 plays it while its three meteors wait 1000
        // ms.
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

        // ninja04 for 0.25 s, then the dash frame ninja05 for 0.75 s; render draws ninja05 at
        // ninjaDashX.
        ninjaSlashFrames = new TextureRegion[4];
        ninjaSlashFrames[0] = atlas.findRegion("ninja04");
        ninjaSlashFrames[1] = atlas.findRegion("ninja05");
        ninjaSlashFrames[2] = atlas.findRegion("ninja05");
        ninjaSlashFrames[3] = atlas.findRegion("ninja05");

        ninjaStrikeFrames = new TextureRegion[2];
        ninjaStrikeFrames[0] = atlas.findRegion("ninja06");
        ninjaStrikeFrames[1] = atlas.findRegion("ninja07");

        ninjaSlashAnimation = new Animation(0.25f, ninjaSlashFrames);
        // Strike and finish are single frames held 0.75 s; the block picks one by shotLevel when
        // the projectile touches the hero.
        ninjaStrikeAnimation = new Animation(0.75f, ninjaStrikeFrames[0]);
        ninjaFinishAnimation = new Animation(0.75f, ninjaStrikeFrames[1]);

        // Every hit circle and effect centre uses meteor01's size, whatever frame is drawn.
        meteorRegion = atlas.findRegion("meteor01");
        meteorWidth = meteorRegion.getRegionWidth();
        meteorHeight = meteorRegion.getRegionHeight();


        // Frames come in four six-frame colour groups, 0–5, 6–11, 12–17 and 18–23, which
        // updateElement maps to brown, grey, yellow and blue; the second frame of each group is a
        // transparent twin that move 7 swaps in. 24 to 26 are fire, lightning and ice, 27 to 30
        // slash frames in the same colour order, and 31 is invisible.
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

        // Matches the 1.1 factor used for the fast speeds below, until the first applyDifficulty
        // call replaces both.
        speedMultiplier = 1.1f;

        // each meteor path: start point, current point, speed and boosted speed
        centerMeteorStartX = (int) (screenWidth * 0.77) + meteorWidth;
        centerMeteorStartY = screenHeight / 2 - (10.0f + meteorHeight);
        centerMeteorX = centerMeteorStartX;
        centerMeteorY = centerMeteorStartY;
        centerMeteorSpeedX = 8.0f;
        centerMeteorSpeedY = 8.0f;
        centerMeteorFastSpeedX = 8.0f * 1.1f;
        centerMeteorFastSpeedY = 8.0f * 1.1f;

        // The low path starts at x 600 + meteorWidth, 5 above 240 minus the meteor height, and
        // zigzags in move 8.
        lowMeteorStartX = (int) (screenWidth * 0.75) + meteorWidth;
        lowMeteorStartY = screenHeight / 2 - meteorHeight + 5.0f;
        lowMeteorX = lowMeteorStartX;
        lowMeteorY = lowMeteorStartY;
        lowMeteorSpeedX = 5.0f;
        lowMeteorSpeedY = 8.0f;
        lowMeteorFastSpeedX = 5.0f * 1.1f;
        lowMeteorFastSpeedY = 8.0f * 1.1f;

        // The three top paths start above the top edge at x 600, 456 and 760, the last one half a
        // meteor higher, and fall down-left at their own rates.
        topMeteorStartX = (int) (screenWidth * 0.75);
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

        // The two stacks share x with the centre path and stand at three heights: the low one,
        // then 95 and 190 pixels above it.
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

        // Base speeds for move 9's three paths; applyDifficulty scales them into the fast values
        // the move reads.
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

        // The exit portal drawn after a telepath swap sits one portal width left of heroCastX;
        // render draws it at heroBaseY.
        portalX = heroCastX - atlas.findRegion("portal").getRegionWidth();
        portalY = centerMeteorStartY;

        // The thunderclap starts at (440, 264), and render shifts it down-left by 22, 77, 110 and
        // 143 as its frames advance.
        targetStartX = (int) (screenWidth * 0.55);
        targetStartY = (int) (screenHeight * 0.55);
        targetX = targetStartX;
        targetY = targetStartY;

        lightningFrames = new TextureRegion[3];
        lightningFrames[0] = atlas.findRegion("lightning01");
        lightningFrames[1] = atlas.findRegion("lightning02");
        lightningFrames[2] = atlas.findRegion("lightning03");
        waveRect = new Rectangle();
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

        // The five shurikens start on the ninja01 frame's top and right edges: top-centre,
        // three-quarters along the top, the top-right corner, three-quarters up the right side and
        // halfway up it. With heroX 200, heroBaseY 120 and an 80 by 120 frame, the first starts at
        // (240, 240).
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

        // The thrown projectile starts 7% into the superhuman13 frame and 7 pixels below its top.
        blastStartX = heroX + (int) (atlas.findRegion("superhuman13").getRegionWidth() * 0.07);
        blastStartY = heroBaseY + atlas.findRegion("superhuman13").getRegionHeight() - 7;
        blastX = blastStartX;
        blastY = blastStartY;
        blastSpeedX = 22.0f;
        blastSpeedY = 6.0f;
        blastCircle = new Circle();

        magePolygon = new Polygon();
        mageStripPolygon = new Polygon();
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

        // beamCenterX is the centre of the first beam frame; the tip and every outline corner are
        // offsets from it.
        int beamCenterX = mageBeamOriginX + mageBeamFrames[0].getRegionWidth() / 2;
        mageBeamTipX = beamCenterX + 22;
        mageBeamTipY = mageBeamOriginY;
        mageBeamStretchFar = screenHeight - mageBeamOriginY + 85;
        mageBeamStretchNear = screenHeight - mageBeamOriginY + 37;

        // beam outline, and the same outline with its lower corners pulled down and to the left
        mageBeamBaseVertices = new float[8];
        // Four corners in order, with cx as beamCenterX and y as the origin: bottom (cx - 8, y),
        // right (cx + 40, y + 48), top (cx + 3, y + 85) and left (cx - 45, y + 37).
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

        // The working copies start as clones, so scrollCeiling can shift them in place while the
        // base arrays stay as the reset source.
        mageBeamVertices = mageBeamBaseVertices.clone();
        mageBeamStretchedVertices = mageBeamStretchedBaseVertices.clone();

        barrierPolygon = new Polygon();
        barrierStripPolygon = new Polygon();
        wideBarrierRect = new Rectangle();
        wideBarrierStrip = new Rectangle();
        shiftedBarrierRect = new Rectangle();
        shiftedBarrierStrip = new Rectangle();
        barrierRect = new Rectangle();
        barrierStrip = new Rectangle();

        rainbowFrames = new TextureRegion[3];
        rainbowFrames[0] = atlas.findRegion("rainbow01");
        rainbowFrames[1] = atlas.findRegion("rainbow02");
        rainbowFrames[2] = atlas.findRegion("rainbow03");
        rainbowSpeed = 25.0f;
        rainbowFallSpeed = 29.0f;
        rainbowRiseSpeed = 29.0f;
        // On an 800 by 480 screen the rising column starts at x 480, the falling one at 560, the
        // rising bottom at 129 and the falling top one frame height below the top edge.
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

        // The strip height spans from the rising start to the top edge: 480 - 129 = 351.
        rainbowHeight = screenHeight - rainbowBottomStartY;
        rainbowDropSpeed = 29.0f;
        rainbowDropStartX = 0;
        // The ground rainbow starts at the left edge, 360 up, and scrollGround moves it right 29
        // pixels per frame.
        rainbowDropStartY = (int) (screenHeight * 0.75);
        rainbowDropX = 0;
        rainbowDropY = rainbowDropStartY;
        rainbowDropPoints = new IntArray();

        rainbowEdgeX = screenWidth;
        rainbowArcSpeed = 25.0f;
        // The arc starts at (520, 153) on an 800 by 480 screen.
        rainbowArcStartX = (int) (rainbowEdgeX * 0.65);
        rainbowArcStartY = (int) (screenHeight * 0.32);
        rainbowArcX = rainbowArcStartX;
        rainbowArcY = rainbowArcStartY;
        rainbowArcPoints = new IntArray();
        rainbowArcStretchedPoints = new IntArray();

        int arcCenterX = rainbowArcStartX + rainbowFrames[2].getRegionWidth() / 2;
        rainbowArcTipX = arcCenterX + 3;
        rainbowArcTipY = rainbowArcStartY;
        // With rainbowArcStartY 153 the stretch is 480 - 153 + 85 = 412.
        rainbowArcStretch = screenHeight - rainbowArcStartY + 85;

        // arc outline, and the same outline with its lower corners pulled down and to the left
        rainbowArcBaseVertices = new float[8];
        // Corners in order, with cx as arcCenterX: bottom-left (cx - 2, y), bottom-right (cx + 88,
        // y), top-right at the tip, y + 85, and top-left (cx - 87, y + 85).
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
        // The stretched outline keeps the bottom edge and moves both top corners 412 left and 412
        // up, so its top reaches 153 + 85 + 412 = 650, past the top of the screen.
        rainbowArcStretchedBaseVertices[4] = rainbowArcTipX - rainbowArcStretch;
        rainbowArcStretchedBaseVertices[5] = rainbowArcStretch + rainbowArcStartY + 85;
        rainbowArcStretchedBaseVertices[6] = arcCenterX - 87 - rainbowArcStretch;
        rainbowArcStretchedBaseVertices[7] = rainbowArcStretch + rainbowArcStartY + 85;

        rainbowArcVertices = rainbowArcBaseVertices.clone();
        rainbowArcStretchedVertices = rainbowArcStretchedBaseVertices.clone();
    }



    /**
     * Time after which render rolls the next move; set 3000 ms ahead whenever restartPending is
     * raised.
     */
    long nextMoveTime;
    /**
     * Written by move 9's turn, 1 to 3, and move 11's deflect, 1 or 2. resetRoundFlags leaves it,
     * so a new move 9 moves by the previous value until its own turn sets it.
     */
    int pathChoice;
    /**
     * End of the hold in move 10's second variant; until then the enemy's held projectile restarts
     * the power-up effect.
     */
    long holdEndTime;
    int blockVariant;
    long move10RollTime;
    long spareTime;
    /**
     * 1 or 2, rolled per attack; it decides whether the rainbow barrier is active, on 2 for moves
     * 1 to 3 and on 1 for moves 8 and 10.
     */
    int barrierMode;
    /**
     * 1 is the thunderclap, 2 the catch and throw; the first superhuman special of the screen
     * always uses 2.
     */
    int superhumanSpecialVariant;
    Animation blockAnim;
    Animation enemyAnim;
    Animation enemyFollowAnim;
    Animation enemyFinishAnim;
    /**
     * Teleports move 8 still owes, rolled 0 to 3 per attack with even odds.
     */
    int teleportsLeft;
    /**
     * meteorFrames indices for the thrown projectile: the held frame before the throw and the
     * flying frame after it.
     */
    int throwStartFrame;
    int throwFlightFrame;
    TextureRegion[] spareFrames;
    int waveTop;
    TextureRegion[] extraFrames;
    /**
     * Index offsets for the sinking wave rows; see the mage special in render.
     */
    int firstWaveOffset;
    TextureRegion[] auxFrames;
    int secondWaveOffset;
    int thirdWaveOffset;
    TextureRegion[] altFrames;
    int blockDrawX;
    Animation superhumanChargeAnimation;
    Animation thunderclapAnimation;
    float spareX;
    float spareY;
    IntArray spareRows;
    int shurikenWidth;
    Animation superhumanBlastAnimation;
    int shurikenHeight;
    Animation mageSplitAnimation;
    float spareWidth;
    float spareHeight;
    IntArray extraRows;
    TextureRegion spareFrame;
    TextureRegion currentFrame;
    Animation mageCloneSplitAnimation;

    TextureRegion scoreLabel, highScoreLabel, vitalityLabel, gameOverLabel, hitLabel, meteorsToHitLabel, meteorsToDodgeLabel;
    TextureRegion retryLabel, changeCharacterLabel, leaderboardLabel, brandLabel, lifebarRegion, specialbarRegion;
    Slot vitalityBox;
    int lifebarY, specialbarY, moonWidth, moonHeight;
    Rectangle barrierRect, barrierStrip, wideBarrierRect, wideBarrierStrip, shiftedBarrierRect, shiftedBarrierStrip;
    Polygon barrierPolygon, barrierStripPolygon;
    Circle enemyCircle, blastCircle;
    TextureRegion[] superhumanChargeFrames, thunderclapFrames, superhumanBlastFrames, superhumanCloneDoubleFrames, mageCastFrames;
    TextureRegion[] mageSplitFrames, mageCloneSplitFrames, mageAppearFrames, mageCloneAppearFrames, mageVanishFrames, mageCloneVanishFrames;
    TextureRegion[] mageFadeFrames, mageCloneFadeFrames, telepathTeleportFrames, telepathCloneTeleportFrames, telepathDodgeFrames;
    TextureRegion[] portalFrames, portalSwirlFrames, bigPortalSwirlFrames, vortexFrames, teleportOutFrames, ninjaBlinkFrames;
    TextureRegion[] ninjaSmokeBombFrames, ninjaCloneSmokeBombFrames;
    Animation mageCastAnimation, mageAppearAnimation, mageCloneAppearAnimation, mageVanishAnimation, mageCloneVanishAnimation;
    Animation mageFadeAnimation, mageCloneFadeAnimation, telepathTeleportAnimation, telepathCloneTeleportAnimation, telepathDodgeAnimation;
    Animation portalAnimation, portalSwirlAnimation, exitPortalSwirlAnimation, exitPortalAnimation, ninjaBlinkAnimation;
    Animation ninjaSmokeBombAnimation, ninjaSmokeBombEndAnimation, ninjaCloneSmokeBombAnimation, ninjaCloneSmokeBombEndAnimation;
    float portalX, portalY;
    float topShurikenSpeedX, topShurikenSpeedY, topRightShurikenSpeedX, cornerShurikenSpeedX, sideHighShurikenSpeedX, sideShurikenSpeedX;
    int sideShurikenY, mageCloneBeamX, mageCloneBeamY;
    float[] rainbowArcStretchedBaseVertices, rainbowArcStretchedVertices;
    float hiddenX, hiddenY;
    TextureRegion enemyAnimFrame, specialFrame, thunderFrame, teleportFrame, portalExitFrame, portalFrame, ninjaBlockFrame, castFrame, enemyExitFrame, blockFrame;
    /**
     * Enemy-side frames: the projectile the enemy holds before throwing, or the decoys in move 7.
     * enemyAnimRoll keeps the roll that picked the enemy animation.
     */
    int secondProjectileIndex, thirdProjectileIndex, enemyAnimRoll;
    /**
     * Wall-clock deadlines in milliseconds from System.currentTimeMillis: shot launch, end of the
     * mage block, and move 7's decoy swap.
     */
    long shotStartTime, mageBlockEndTime, decoySwapTime;
    float teleportX, teleportY, blockTime, blockAnimTime, portalExitTime, chargeBoost;
    /**
     * Each frame of the black-hole special pulls the meteor this far toward its centre.
     */
    float pullSpeed = 5;
    /**
     * Block flags: startCharge sets blocking, updateHold sets blockReleased once input stops, and
     * each class's block branch clears both after its animation or timer has run.
     */
    boolean blocking, blockReleased, blockCancelled, blockHit, blockRolled, mageBlockTimerSet, portalExitActive;
    boolean throwCaught, throwFlying, specialRolled, wavesStarted, firstSpecialDone, move8Descending, returnShotHidden, finishAnimHidden;
    boolean mageGuardHigh, mageGuardLow;

    /**
     * Draws and updates one frame of the battle, or the game-over screen once gameOver is set. The
     * hero's idle and attack boxes are set before the moves draw; updateStateFromMove runs after
     * the moves and before handleTouch, so input read this frame changes state only on the next
     * frame; checkHits runs once the shapes are current, and the off-screen checks after it.
     * Movement is per frame, not scaled by delta, while animations advance by the frame's delta
     * time.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!gameOver) {
            camera.update();
            // Projection and view are set separately; the batch multiplies them, which gives the
            // same result as the camera's combined matrix.
            batch.setProjectionMatrix(camera.projection);
            batch.setTransformMatrix(camera.view);
            batch.begin();
            batch.draw(backgroundRegion, 0.0F, 0.0F, screenWidth, screenHeight);
            if (isDay) {
                // At night the superhuman sees a full moon until the first enemy hit at night sets
                // dodgeConsumed in placeEffect; every other class sees the crescent at night.
                currentFrame = sunRegion;
            } else if (!isDay && archetype == HeroClass.SUPERHUMAN && !dodgeConsumed) {
                currentFrame = fullMoonRegion;
            } else {
                currentFrame = crescentMoonRegion;
            }
            batch.draw(currentFrame, moonX, moonY);
            // The rest of this frame is still drawn; renderGameOver takes over from the next
            // frame. Because gameOver stays set until startNewRound, this branch runs once per
            // game.
            if (lifeCount <= 0) {
                gameOver = true;
                // The final score goes to the leaderboard once, where the game has its services.
                if (game.isAssetsLoaded())
                    ((GameServicesFactory) game).getGameServices().submitScore(score);
            }
            vitalityBox.draw(batch);
            // One bar per remaining life at the precomputed slots; a count of 0 or less draws
            // none.
            for (int i = 0; i < lifeCount; i++) {
                batch.draw(lifebarRegion, lifebarXs[i], lifebarY);
            }
            for (int i = 0; i < specialCount; i++) {
                batch.draw(specialbarRegion, specialbarXs[i], specialbarY);
            }

            // Each effect is drawn only after placeEffect has positioned it and cleared its flag;
            // once isComplete reports true the flag is set again and reset rewinds the effect for
            // the next hit.
            if (!brownEffectDone) {
                brownEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (brownEffect.isComplete()) {
                    brownEffectDone = true;
                    brownEffect.reset();
                }
            }
            if (!greyEffectDone) {
                greyEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (greyEffect.isComplete()) {
                    greyEffectDone = true;
                    greyEffect.reset();
                }
            }
            if (!fireEffectDone) {
                fireEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (fireEffect.isComplete()) {
                    fireEffectDone = true;
                    fireEffect.reset();
                }
            }
            if (!blueEffectDone) {
                blueEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (blueEffect.isComplete()) {
                    blueEffectDone = true;
                    blueEffect.reset();
                }
            }
            if (!iceEffectDone) {
                iceEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (iceEffect.isComplete()) {
                    iceEffectDone = true;
                    iceEffect.reset();
                }
            }
            if (!yellowEffectDone) {
                yellowEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (yellowEffect.isComplete()) {
                    yellowEffectDone = true;
                    yellowEffect.reset();
                }
            }
            if (!lightningEffectDone) {
                lightningEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (lightningEffect.isComplete()) {
                    lightningEffectDone = true;
                    lightningEffect.reset();
                }
            }
            if (!flameEffectDone) {
                flameEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (flameEffect.isComplete()) {
                    flameEffectDone = true;
                    flameEffect.reset();
                }
            }
            if (!absorbPowerEffectDone) {
                absorbPowerEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (absorbPowerEffect.isComplete()) {
                    absorbPowerEffectDone = true;
                    absorbPowerEffect.reset();
                }
            }
            if (!moonBrokenEffectDone) {
                moonBrokenEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (moonBrokenEffect.isComplete()) {
                    moonBrokenEffectDone = true;
                    moonBrokenEffect.reset();
                }
            }

            hitButton.draw(batch);
            dodgeButton.draw(batch);
            if (specialCount == 5) {
                specialButton.draw(batch);
            } else {
                specialTranslucentButton.draw(batch);
            }

            // The barrier hit shapes are rebuilt each frame from the scroll positions, so the
            // moves below test against where the rainbows are drawn now. barrierStrip stays on the
            // rising start column with its full 351-pixel height, while barrierRect follows the
            // moving copy.
            barrierPolygon.setVertices(rainbowArcVertices);
            barrierStripPolygon.setVertices(rainbowArcStretchedVertices);
            barrierRect.set(rainbowLeftX, rainbowBottomY, rainbowFrames[0].getRegionWidth(), rainbowFrames[0].getRegionHeight());
            barrierStrip.set(rainbowLeftStartX, rainbowBottomStartY, rainbowFrames[0].getRegionWidth(), rainbowHeight);
            // The wide pair does the same for the ground rainbow: the moving copy, and a strip
            // across the whole width at its height.
            wideBarrierRect.set(rainbowDropX, rainbowDropY, rainbowFrames[1].getRegionWidth(),
                    rainbowFrames[1].getRegionHeight());
            wideBarrierStrip.set(rainbowDropStartX, rainbowDropStartY, rainbowEdgeX, rainbowFrames[1].getRegionHeight());
            magePolygon.setVertices(mageBeamVertices);
            mageStripPolygon.setVertices(mageBeamStretchedVertices);

            // While blocking, the block branches below draw the hero instead and set their own hit
            // box.
            if (!blocking) {
                if (state == State.IDLE && archetype == HeroClass.SUPERHUMAN) {
                    batch.draw(heroFrames[attackIndex], heroX, heroBaseY);
                    // The idle box is smaller than the sprite, and the height is truncated to int.
                    // A 100 by 200 frame gives an 80 by 130 box. The upper box starts at heroBaseY +
                    // 100 and is 54 by 86.
                    heroRect.set(heroX, heroBaseY, (float) (heroFrames[attackIndex].getRegionWidth() * 0.8),
                            (int) (heroFrames[attackIndex].getRegionHeight() * 0.65));
                    heroUpperRect.set(heroX, heroBaseY + heroFrames[attackIndex].getRegionHeight() / 2,
                            (float) (heroFrames[attackIndex].getRegionWidth() * 0.54),
                            (int) (heroFrames[attackIndex].getRegionHeight() * 0.43));
                }
                if (state == State.IDLE && archetype == HeroClass.MAGE) {
                    // The mage's idle box is 90% wide and 70% tall, measured from mageX rather
                    // than heroX; the upper box covers the top half of the frame.
                    batch.draw(heroFrames[attackIndex], mageX, heroBaseY);
                    heroRect.set(mageX, heroBaseY, (float) (heroFrames[attackIndex].getRegionWidth() * 0.9),
                            (int) (heroFrames[attackIndex].getRegionHeight() * 0.7));
                    heroUpperRect.set(mageX, heroBaseY + heroFrames[attackIndex].getRegionHeight() / 2,
                            (float) (heroFrames[attackIndex].getRegionWidth() * 0.71),
                            heroFrames[attackIndex].getRegionHeight() / 2);
                }
                if (state == State.IDLE && archetype == HeroClass.NINJA) {
                    batch.draw(heroFrames[attackIndex], heroX, heroBaseY);
                    heroRect.set(heroX, heroBaseY, (float) (heroFrames[attackIndex].getRegionWidth() * 0.9),
                            (int) (heroFrames[attackIndex].getRegionHeight() * 0.75));
                    heroUpperRect.set(heroX, heroBaseY + heroFrames[attackIndex].getRegionHeight() / 2,
                            (float) (heroFrames[attackIndex].getRegionWidth() * 0.6),
                            heroFrames[attackIndex].getRegionHeight() / 2);
                }
                if (state == State.IDLE && archetype == HeroClass.TELEPATH) {
                    batch.draw(heroFrames[attackIndex], heroCastX, heroBaseY);
                    // The telepath is drawn at heroCastX but its boxes start at heroX, 45% and 30%
                    // of the frame wide.
                    heroRect.set(heroX, heroBaseY, (float) (heroFrames[attackIndex].getRegionWidth() * 0.45),
                            (int) (heroFrames[attackIndex].getRegionHeight() * 0.7));
                    heroUpperRect.set(heroX, heroBaseY + heroFrames[attackIndex].getRegionHeight() / 2,
                            (float) (heroFrames[attackIndex].getRegionWidth() * 0.3),
                            heroFrames[attackIndex].getRegionHeight() / 2);
                }

                // During an attack the box is the whole frame, which checkHits treats as the
                // striking area.
                if (state == State.ATTACKING_UP && archetype != HeroClass.TELEPATH && archetype != HeroClass.MAGE) {
                    batch.draw(heroFrames[attackIndex], heroX, heroBaseY);
                    heroRect.set(heroX, heroBaseY, heroFrames[attackIndex].getRegionWidth(),
                            heroFrames[attackIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_UP && archetype == HeroClass.MAGE) {
                    batch.draw(heroFrames[attackIndex], mageX, heroBaseY);
                    heroRect.set(mageX, heroBaseY, heroFrames[attackIndex].getRegionWidth(),
                            heroFrames[attackIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_UP && archetype == HeroClass.TELEPATH) {
                    batch.draw(heroFrames[attackIndex], heroCastX, heroBaseY);
                    // The telepath's upward attack is a circle inscribed in the telepath02 frame,
                    // centred on it with half its width as radius; checkHits counts a projectile
                    // in it during ATTACKING_UP as a landed hit.
                    haloCircle.set(heroCastX + atlas.findRegion("telepath02").getRegionWidth() / 2,
                            heroBaseY + atlas.findRegion("telepath02").getRegionHeight() / 2,
                            atlas.findRegion("telepath02").getRegionWidth() / 2);
                    batch.draw(atlas.findRegion("telepath02"), heroCastX, heroBaseY);
                }

                if (state == State.ATTACKING_FRONT && archetype != HeroClass.TELEPATH
                        && archetype != HeroClass.MAGE) {
                    batch.draw(heroFrames[attackIndex], heroX, heroBaseY);
                    heroRect.set(heroX, heroBaseY, heroFrames[attackIndex].getRegionWidth(),
                            heroFrames[attackIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_FRONT && archetype == HeroClass.MAGE) {
                    batch.draw(heroFrames[attackIndex], mageX, heroBaseY);
                    heroRect.set(mageX, heroBaseY, heroFrames[attackIndex].getRegionWidth(),
                            heroFrames[attackIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_FRONT && archetype == HeroClass.TELEPATH) {
                    batch.draw(heroFrames[attackIndex], heroCastX, heroBaseY);
                    heroRect.set(heroX, heroBaseY, heroFrames[attackIndex].getRegionWidth(),
                            heroFrames[attackIndex].getRegionHeight());
                    // portalTime accumulates while the front attack lasts; the single-frame portal
                    // animation acts as a 1 s timer, drawn at the right edge of the attack frame
                    // until it finishes.
                    portalTime += Gdx.graphics.getDeltaTime();
                    portalFrame = (TextureRegion) portalAnimation.getKeyFrame(portalTime);
                    if (!portalAnimation.isAnimationFinished(portalTime)) {
                        batch.draw(portalFrame, heroCastX + heroFrames[attackIndex].getRegionWidth()
                                - atlas.findRegion("portal").getRegionWidth(), heroBaseY);
                        onTeleportFrame();
                        // portalSwapPending is raised by checkHits when the projectile enters the
                        // hero's box in this state; the sound plays on every portal frame while it
                        // is set.
                        if (portalSwapPending) {
                            playDefeatSound();
                        }
                    }
                    if (portalAnimation.isAnimationFinished(portalTime) && !portalSwapPending) {
                        portalTime = 0.0F;
                        attackIndex = 0;
                    }
                    // After a swap, the finished portal restores the projectile frame checkHits
                    // replaced and starts the exit portal; both finishing branches send
                    // attackIndex back to 0.
                    if (portalAnimation.isAnimationFinished(portalTime) && portalSwapPending) {
                        portalExitActive = true;
                        projectileIndex = portalProjectileIndex;
                        portalSwapPending = false;
                        portalTime = 0.0F;
                        attackIndex = 0;
                    }
                }
            }

            // The exit portal runs for 1 s at portalX, then clears itself and rewinds its timer.
            if (portalExitActive) {
                if (!exitPortalAnimation.isAnimationFinished(portalExitTime)) {
                    portalExitTime += Gdx.graphics.getDeltaTime();
                    portalExitFrame = (TextureRegion) exitPortalAnimation.getKeyFrame(portalExitTime);
                    batch.draw(portalExitFrame, portalX, heroBaseY);
                }
                if (exitPortalAnimation.isAnimationFinished(portalExitTime)) {
                    portalExitTime = 0.0F;
                    portalExitActive = false;
                }
            }

            if (blocking) {
                if (archetype == HeroClass.SUPERHUMAN) {
                    // Index 3 is the invisible frame for the superhuman and the telepath, and
                    // updateStateFromMove maps it to DODGING, the state checkHits needs for
                    // resolveDodge.
                    attackIndex = 3;
                    blockTime += Gdx.graphics.getDeltaTime();
                    blockFrame = (TextureRegion) superhumanBlinkAnimation.getKeyFrame(blockTime);
                    batch.draw(blockFrame, heroX, heroBaseY);
                    heroRect.set(heroX + (float) (heroFrames[0].getRegionWidth() * 0.15), heroBaseY,
                            (float) (heroFrames[0].getRegionWidth() * 0.47),
                            atlas.findRegion("superhuman05").getRegionHeight());
                    // The block needs both the finished 1 s blink and released input, so even a
                    // tap dodges for a full second.
                    if (superhumanBlinkAnimation.isAnimationFinished(blockTime) && blockReleased) {
                        blocking = false;
                        blockReleased = false;
                        attackIndex = 0;
                        blockTime = 0.0F;
                    }
                }
                // The mage block uses a 1000 ms clock instead of an animation; attackIndex 7, the
                // transparent frame, maps to DODGING for the mage.
                if (archetype == HeroClass.MAGE) {
                    if (!mageBlockTimerSet) {
                        attackIndex = 7;
                        mageBlockEndTime = System.currentTimeMillis() + 1000L;
                        mageBlockTimerSet = true;
                    }
                    if (System.currentTimeMillis() >= mageBlockEndTime && blockReleased) {
                        blockReleased = false;
                        attackIndex = 0;
                        blocking = false;
                        mageBlockTimerSet = false;
                    }
                    // A cancel ends the block at once without touching attackIndex or
                    // blockReleased.
                    if (blockCancelled) {
                        mageBlockTimerSet = false;
                        blocking = false;
                    }
                    batch.draw(heroFrames[attackIndex], mageX, heroBaseY);
                    heroRect.set(mageX + heroFrames[attackIndex].getRegionWidth() * 0.5F, heroBaseY,
                            (float) (heroFrames[attackIndex].getRegionWidth() * 0.4),
                            heroFrames[attackIndex].getRegionHeight());
                }
                if (archetype == HeroClass.TELEPATH) {
                    attackIndex = 3;
                    blockTime += Gdx.graphics.getDeltaTime();
                    blockFrame = (TextureRegion) telepathDodgeAnimation.getKeyFrame(blockTime);
                    batch.draw(blockFrame, heroCastX, heroBaseY);
                    heroRect.set(heroCastX + (float) (heroFrames[0].getRegionWidth() * 0.5), heroBaseY,
                            (float) (heroFrames[0].getRegionWidth() * 0.25), heroFrames[0].getRegionHeight());
                    // As with the superhuman, both the finished 1 s animation and the release are
                    // needed to end the block.
                    if (telepathDodgeAnimation.isAnimationFinished(blockTime) && blockReleased) {
                        blockReleased = false;
                        blocking = false;
                        attackIndex = 0;
                        blockTime = 0.0F;
                    }
                }
            }

            // Each class's special here draws itself and clears specialActive when done; the
            // superhuman's special is handled later in the frame, after input.
            if (specialActive) {
                if (archetype == HeroClass.MAGE) {
                    // Index 9 maps to SPECIAL for the mage.
                    attackIndex = 9;
                    specialTime += Gdx.graphics.getDeltaTime();
                    specialFrame = (TextureRegion) mageCastAnimation.getKeyFrame(specialTime);
                    batch.draw(specialFrame, mageX, heroBaseY);
                    heroRect.set(mageX, heroBaseY, atlas.findRegion("mage13").getRegionWidth(),
                            atlas.findRegion("mage13").getRegionHeight());
                    // getKeyFrame holds mage13 once the 0.5 s cast ends, so this test passes on
                    // every later frame of the special as well.
                    if (specialFrame == atlas.findRegion("mage13")) {
                        wavesStarted = true;
                        playHitSound();
                    }
                    if (wavesStarted) {
                        // Waves rise from the top of the screen down to the hero, one row per frame.
                        if (lightningY >= heroBaseY) {
                            waveTop = lightningY;
                            lightningPoints.add(lightningY);
                            // The hit box covers everything from the current row up to the top of
                            // the screen. Its height shrinks as a number: with screenHeight 480
                            // and lightningY 338 it is 142.
                            waveRect.set(lightningX, lightningY, thirdLightningX + lightningFrames[0].getRegionWidth(),
                                    screenHeight - lightningY);
                            // Row i is drawn with lightningFrames[i % 3], and rows sit 31 pixels apart.
                            // If lightningY starts at 400, the rows are at 400, 369 and 338 with frames
                            // 0, 1 and 2, and frame 0 comes back at 307.
                            for (int i = 0; i < lightningPoints.size; i += 3) {
                                batch.draw(lightningFrames[0], lightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[0], secondLightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[0], thirdLightningX, lightningPoints.get(i));
                            }
                            for (int i = 1; i < lightningPoints.size; i += 3) {
                                batch.draw(lightningFrames[1], lightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[1], secondLightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[1], thirdLightningX, lightningPoints.get(i));
                            }
                            for (int i = 2; i < lightningPoints.size; i += 3) {
                                batch.draw(lightningFrames[2], lightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[2], secondLightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[2], thirdLightningX, lightningPoints.get(i));
                            }
                            // The sinking check below runs after this decrement in the same frame.
                            // So on the frame lightningY first drops to heroBaseY or lower, the rows are
                            // drawn twice and the oldest row is already removed.
                            lightningY -= 31;
                        }
                        // Once they reach the hero, the rows are removed one by one while the frames cycle.
                        if (lightningY <= heroBaseY) {
                            if (!wavesSinking) {
                                wavesSinking = true;
                                firstWaveOffset = 0;
                                secondWaveOffset = 1;
                                thirdWaveOffset = 2;
                            }
                            for (int i = firstWaveOffset; i < lightningPoints.size; i += 3) {
                                batch.draw(lightningFrames[0], lightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[0], secondLightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[0], thirdLightningX, lightningPoints.get(i));
                            }
                            for (int i = secondWaveOffset; i < lightningPoints.size; i += 3) {
                                batch.draw(lightningFrames[1], lightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[1], secondLightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[1], thirdLightningX, lightningPoints.get(i));
                            }
                            for (int i = thirdWaveOffset; i < lightningPoints.size; i += 3) {
                                batch.draw(lightningFrames[2], lightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[2], secondLightningX, lightningPoints.get(i));
                                batch.draw(lightningFrames[2], thirdLightningX, lightningPoints.get(i));
                            }
                            // The guard matters when sinking starts with no rows recorded, for
                            // example when lightningY already began at or below heroBaseY.
                            if (lightningPoints.size > 0) {
                                lightningPoints.removeIndex(0);
                            }
                            // The offsets step 0, 2, 1, 0 because removeIndex(0) shifts every row
                            // down one index. That way each remaining row keeps the wave frame it
                            // had. A row at index 3 drawn with lightningFrames[0] is at index 2 next
                            // frame, and firstWaveOffset is then 2, so it still gets
                            // lightningFrames[0].
                            firstWaveOffset = (firstWaveOffset == 0) ? 2 : firstWaveOffset - 1;
                            secondWaveOffset = (secondWaveOffset == 0) ? 2 : secondWaveOffset - 1;
                            thirdWaveOffset = (thirdWaveOffset == 0) ? 2 : thirdWaveOffset - 1;
                            // Emptying the list ends the special and puts lightningY back to
                            // lightningStartY, so the next special starts its descent from the top
                            // again.
                            if (lightningPoints.size == 0) {
                                lightningPoints.clear();
                                lightningY = lightningStartY;
                                wavesStarted = false;
                                attackIndex = 0;
                                specialTime = 0.0F;
                                wavesSinking = false;
                                specialActive = false;
                            }
                        }
                    }
                }

                // The ninja special throws five shurikens from fixed starts; index 5 maps to
                // SPECIAL, and heroFrames[5] is the throwing pose.
                if (archetype == HeroClass.NINJA) {
                    attackIndex = 5;
                    batch.draw(heroFrames[5], heroX, heroBaseY);
                    // Each shuriken is drawn rotated about its centre, half width and half height,
                    // by the shared angle, at scale 1.
                    batch.draw(shurikenRegion, topShurikenX, topShurikenY, shurikenWidth / 2, shurikenHeight / 2, shurikenWidth, shurikenHeight,
                            1.0F, 1.0F, blackHoleRotation);
                    batch.draw(shurikenRegion, topRightShurikenX, topRightShurikenY, shurikenWidth / 2, shurikenHeight / 2, shurikenWidth, shurikenHeight,
                            1.0F, 1.0F, blackHoleRotation);
                    batch.draw(shurikenRegion, cornerShurikenX, cornerShurikenY, shurikenWidth / 2, shurikenHeight / 2, shurikenWidth, shurikenHeight,
                            1.0F, 1.0F, blackHoleRotation);
                    batch.draw(shurikenRegion, sideHighShurikenX, sideHighShurikenY, shurikenWidth / 2, shurikenHeight / 2, shurikenWidth, shurikenHeight,
                            1.0F, 1.0F, blackHoleRotation);
                    batch.draw(shurikenRegion, sideShurikenX, sideShurikenY, shurikenWidth / 2, shurikenHeight / 2, shurikenWidth, shurikenHeight,
                            1.0F, 1.0F, blackHoleRotation);
                    // The reset needs an exact float match, so the angle only resets if 360 is
                    // reachable from blackHoleScale by this step. The ninja adds 10 here, and the
                    // telepath adds 2 to the same blackHoleRotation. From 0 in steps of 10 the angle runs
                    // 0, 10, … 360 and then resets.
                    if (blackHoleRotation == 360.0F) {
                        blackHoleRotation = blackHoleScale;
                    } else {
                        blackHoleRotation += 10.0F;
                    }
                    // Hit circles are set from this frame's drawn positions before the shurikens
                    // move, each with half the shuriken width as radius.
                    topShurikenCircle.set(topShurikenX + shurikenWidth / 2, topShurikenY + shurikenHeight / 2, shurikenWidth / 2);
                    topRightShurikenCircle.set(topRightShurikenX + shurikenWidth / 2, topRightShurikenY + shurikenHeight / 2, shurikenWidth / 2);
                    cornerShurikenCircle.set(cornerShurikenX + shurikenWidth / 2, cornerShurikenY + shurikenHeight / 2, shurikenWidth / 2);
                    sideHighShurikenCircle.set(sideHighShurikenX + shurikenWidth / 2, sideHighShurikenY + shurikenHeight / 2, shurikenWidth / 2);
                    sideShurikenCircle.set(sideShurikenX + shurikenWidth / 2, sideShurikenY + shurikenHeight / 2, shurikenWidth / 2);
                    // Positions are ints, so each step truncates; the speeds are whole numbers, so
                    // nothing is lost.
                    topShurikenX = (int) (topShurikenX + topShurikenSpeedX);
                    topShurikenY = (int) (topShurikenY + topShurikenSpeedY);
                    topRightShurikenX = (int) (topRightShurikenX + topRightShurikenSpeedX);
                    topRightShurikenY = (int) (topRightShurikenY + topRightShurikenSpeedY);
                    cornerShurikenX = (int) (cornerShurikenX + cornerShurikenSpeedX);
                    cornerShurikenY = (int) (cornerShurikenY + cornerShurikenSpeedY);
                    sideHighShurikenX = (int) (sideHighShurikenX + sideHighShurikenSpeedX);
                    sideHighShurikenY = (int) (sideHighShurikenY + sideHighShurikenSpeedY);
                    sideShurikenX = (int) (sideShurikenX + sideShurikenSpeedX);
                    // The special ends only when all five are off the right or top edge. Example:
                    // the top shuriken from (240, 240) moving (2, 5) per frame needs 48 frames to
                    // reach y 480.
                    if ((topShurikenX >= screenWidth || topShurikenY >= screenHeight)
                            && (topRightShurikenX >= screenWidth || topRightShurikenY >= screenHeight)
                            && (cornerShurikenX >= screenWidth || cornerShurikenY >= screenHeight)
                            && (sideHighShurikenX >= screenWidth || sideHighShurikenY >= screenHeight) && sideShurikenX >= screenWidth) {
                        attackIndex = 0;
                        topShurikenX = topShurikenStartX;
                        topShurikenY = topShurikenStartY;
                        topRightShurikenX = topRightShurikenStartX;
                        topRightShurikenY = topRightShurikenStartY;
                        cornerShurikenX = cornerShurikenStartX;
                        cornerShurikenY = cornerShurikenStartY;
                        sideHighShurikenX = sideHighShurikenStartX;
                        sideHighShurikenY = sideHighShurikenStartY;
                        sideShurikenX = sideShurikenStartX;
                        specialActive = false;
                    }
                }

                // The telepath special opens a black hole for 0.5 s, the length of
                // bigPortalSwirlAnimation, stopping the current projectile's normal motion and
                // pulling it toward the hole's centre.
                if (archetype == HeroClass.TELEPATH) {
                    attackIndex = 5;
                    telepathSpinning = true;
                    batch.draw(heroFrames[5], heroCastX, heroBaseY);
                    specialTime += Gdx.graphics.getDeltaTime();
                    specialFrame = (TextureRegion) bigPortalSwirlAnimation.getKeyFrame(specialTime);
                    batch.draw(blackHoleRegion, blackHoleX, blackHoleY, blackHoleWidth / 2, blackHoleHeight / 2, blackHoleWidth, blackHoleHeight, 1.0F,
                            1.0F, blackHoleRotation);
                    batch.draw(specialFrame, blackHoleX, blackHoleY);
                    onTeleportFrame();
                    if (blackHoleRotation == 360.0F) {
                        blackHoleRotation = blackHoleScale;
                    } else {
                        blackHoleRotation += 2.0F;
                    }
                    // The catch circle is small, 8% of the hole's width, 16 for a 200-wide hole,
                    // centred on the hole.
                    blackHoleCircle.set(blackHoleX + blackHoleWidth / 2, blackHoleY + blackHoleHeight / 2, (int) (blackHoleWidth * 0.08));
                    // Called on every frame of the special, so the scaled speeds the moves read
                    // stay at zero and the pull below moves the projectile.
                    stopObstacles();

                    // The current projectile is pulled step by step towards the pull target.
                    if (moveIndex == 1) {
                        if (topMeteorX < blackHoleCenterX)
                            topMeteorX = topMeteorX + pullSpeed;
                        if (topMeteorX > blackHoleCenterX)
                            topMeteorX = topMeteorX - pullSpeed;
                        if (topMeteorY < blackHoleCenterY)
                            topMeteorY = topMeteorY + pullSpeed;
                        if (topMeteorY > blackHoleCenterY)
                            topMeteorY = topMeteorY - pullSpeed;
                    }
                    if (moveIndex == 2) {
                        if (topLeftMeteorX < blackHoleCenterX)
                            topLeftMeteorX = topLeftMeteorX + pullSpeed;
                        if (topLeftMeteorX > blackHoleCenterX)
                            topLeftMeteorX = topLeftMeteorX - pullSpeed;
                        if (topLeftMeteorY < blackHoleCenterY)
                            topLeftMeteorY = topLeftMeteorY + pullSpeed;
                        if (topLeftMeteorY > blackHoleCenterY)
                            topLeftMeteorY = topLeftMeteorY - pullSpeed;
                    }
                    if (moveIndex == 3) {
                        if (topRightMeteorX < blackHoleCenterX)
                            topRightMeteorX = topRightMeteorX + pullSpeed;
                        if (topRightMeteorX > blackHoleCenterX)
                            topRightMeteorX = topRightMeteorX - pullSpeed;
                        if (topRightMeteorY < blackHoleCenterY)
                            topRightMeteorY = topRightMeteorY + pullSpeed;
                        if (topRightMeteorY > blackHoleCenterY)
                            topRightMeteorY = topRightMeteorY - pullSpeed;
                    }
                    // These moves all fly on centerMeteorX and centerMeteorY, so one pull covers them. The roll at
                    // the move pick yields only 1 to 11.
                    if (moveIndex == 4 || moveIndex == 5 || moveIndex == 6 || moveIndex == 9 || moveIndex == 10
                            || moveIndex == 12) {
                        if (centerMeteorX < blackHoleCenterX)
                            centerMeteorX = centerMeteorX + pullSpeed;
                        if (centerMeteorX > blackHoleCenterX)
                            centerMeteorX = centerMeteorX - pullSpeed;
                        if (centerMeteorY < blackHoleCenterY)
                            centerMeteorY = centerMeteorY + pullSpeed;
                        if (centerMeteorY > blackHoleCenterY)
                            centerMeteorY = centerMeteorY - pullSpeed;
                    }
                    // Move 7's real projectile is whichever second-stack meteor moveVariant chose,
                    // so only that one is pulled.
                    if (moveIndex == 7) {
                        switch (moveVariant) {
                            case 1:
                                if (secondStackLowMeteorX < blackHoleCenterX)
                                    secondStackLowMeteorX = secondStackLowMeteorX + pullSpeed;
                                if (secondStackLowMeteorX > blackHoleCenterX)
                                    secondStackLowMeteorX = secondStackLowMeteorX - pullSpeed;
                                if (secondStackLowMeteorY < blackHoleCenterY)
                                    secondStackLowMeteorY = secondStackLowMeteorY + pullSpeed;
                                if (secondStackLowMeteorY > blackHoleCenterY)
                                    secondStackLowMeteorY = secondStackLowMeteorY - pullSpeed;
                                break;
                            case 2:
                                if (secondStackMiddleMeteorX < blackHoleCenterX)
                                    secondStackMiddleMeteorX = secondStackMiddleMeteorX + pullSpeed;
                                if (secondStackMiddleMeteorX > blackHoleCenterX)
                                    secondStackMiddleMeteorX = secondStackMiddleMeteorX - pullSpeed;
                                if (secondStackMiddleMeteorY < blackHoleCenterY)
                                    secondStackMiddleMeteorY = secondStackMiddleMeteorY + pullSpeed;
                                if (secondStackMiddleMeteorY > blackHoleCenterY)
                                    secondStackMiddleMeteorY = secondStackMiddleMeteorY - pullSpeed;
                                break;
                            case 3:
                                if (secondStackHighMeteorX < blackHoleCenterX)
                                    secondStackHighMeteorX = secondStackHighMeteorX + pullSpeed;
                                if (secondStackHighMeteorX > blackHoleCenterX)
                                    secondStackHighMeteorX = secondStackHighMeteorX - pullSpeed;
                                if (secondStackHighMeteorY < blackHoleCenterY)
                                    secondStackHighMeteorY = secondStackHighMeteorY + pullSpeed;
                                if (secondStackHighMeteorY > blackHoleCenterY)
                                    secondStackHighMeteorY = secondStackHighMeteorY - pullSpeed;
                                break;
                            default:
                                break;
                        }
                    }
                    if (moveIndex == 8) {
                        if (lowMeteorX < blackHoleCenterX)
                            lowMeteorX = lowMeteorX + pullSpeed;
                        if (lowMeteorX > blackHoleCenterX)
                            lowMeteorX = lowMeteorX - pullSpeed;
                        if (lowMeteorY < blackHoleCenterY)
                            lowMeteorY = lowMeteorY + pullSpeed;
                        if (lowMeteorY > blackHoleCenterY)
                            lowMeteorY = lowMeteorY - pullSpeed;
                    }
                    // Move 11 flies on topRightMeteorX and topRightMeteorY, so it is pulled exactly like move 3.
                    if (moveIndex == 11) {
                        if (topRightMeteorX < blackHoleCenterX)
                            topRightMeteorX = topRightMeteorX + pullSpeed;
                        if (topRightMeteorX > blackHoleCenterX)
                            topRightMeteorX = topRightMeteorX - pullSpeed;
                        if (topRightMeteorY < blackHoleCenterY)
                            topRightMeteorY = topRightMeteorY + pullSpeed;
                        if (topRightMeteorY > blackHoleCenterY)
                            topRightMeteorY = topRightMeteorY - pullSpeed;
                    }
                    // After 0.5 s the special ends, and resetObstacles and resetRoundFlags also
                    // end the current move, so the next attack comes after the usual 3000 ms.
                    if (bigPortalSwirlAnimation.isAnimationFinished(specialTime)) {
                        attackIndex = 0;
                        specialTime = 0.0F;
                        telepathSpinning = false;
                        resetObstacles();
                        resetRoundFlags();
                        specialActive = false;
                    }
                }
            }

            // Each scroll method draws its rainbow copies and clears its own pending flag, through
            // its reset, once the copies are gone.
            if (risingPending) {
                scrollRising();
            }
            if (fallingPending) {
                scrollFalling();
            }
            if (groundPending) {
                scrollGround();
            }
            if (wavesPending) {
                scrollWaves();
            }
            if (ceilingPending) {
                scrollCeiling();
            }

            // The positions fall by the unscaled dropSpeed each frame; the circle is parked first,
            // and a move below that sets it again this frame overrides that.
            if (dropping) {
                projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);
                centerMeteorY -= dropSpeed;
                topMeteorY -= dropSpeed;
                topLeftMeteorY -= dropSpeed;
                topRightMeteorY -= dropSpeed;
                secondStackLowMeteorY -= dropSpeed;
                secondStackMiddleMeteorY -= dropSpeed;
                secondStackHighMeteorY -= dropSpeed;
                lowMeteorY -= dropSpeed;
            }

            // restartPending is raised by resetRoundFlags, so each attack ends with a 3000 ms
            // pause before the next roll.
            if (restartPending) {
                restartPending = false;
                nextMoveTime = System.currentTimeMillis() + 3000L;
            }
            // moveChosen latches the roll; until then moveIndex stays 0 and no move branch runs.
            if (System.currentTimeMillis() >= nextMoveTime && !moveChosen) {
                moveChosen = true;
                moveIndex = random.nextInt(11) + 1;
            }

            // Move 1: a top meteor falls down-left, and shotLevel 1 makes chooseAttack pick the
            // class's level-1 attack. The frame is one per colour group, each equally likely.
            if (moveIndex == 1) {
                shotLevel = 1;
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(3, 9, 15, 21);
                }
                batch.draw(meteorFrames[projectileIndex], topMeteorX, topMeteorY);
                projectileCircle.set(topMeteorX + meteorWidth / 2.0F, topMeteorY + meteorHeight / 2.0F,
                        meteorWidth / 2.0F);
                topMeteorX -= topMeteorFastSpeedX;
                topMeteorY -= topMeteorFastSpeedY;
                // barrierMode is rolled once per attack; 2 makes the arc barrier active for this
                // move.
                if (!rollDone) {
                    rollDone = true;
                    barrierMode = random.nextInt(2) + 1;
                }
                if (barrierMode == 2) {
                    // Touching the stretched arc starts the wave scroll, while overlapping the arc
                    // itself rerolls the colour on every frame of overlap.
                    if (collidesWithPolygon(barrierStripPolygon, projectileCircle)) {
                        wavesPending = true;
                    }
                    if (collidesWithPolygon(barrierPolygon, projectileCircle)) {
                        projectileIndex = pickRandomOf4(3, 9, 15, 21);
                    }
                }
            }

            // Move 2: the top-left meteor with frames 2, 8, 14 and 20; in barrier mode 2 the wide
            // strip starts the ground scroll and the moving copy rerolls the colour.
            if (moveIndex == 2) {
                shotLevel = 1;
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(2, 8, 14, 20);
                }
                batch.draw(meteorFrames[projectileIndex], topLeftMeteorX, topLeftMeteorY);
                projectileCircle.set(topLeftMeteorX + meteorWidth / 2.0F, topLeftMeteorY + meteorHeight / 2.0F,
                        meteorWidth / 2.0F);
                topLeftMeteorX -= topLeftMeteorFastSpeedX;
                topLeftMeteorY -= topLeftMeteorFastSpeedY;
                if (!rollDone) {
                    rollDone = true;
                    barrierMode = random.nextInt(2) + 1;
                }
                if (barrierMode == 2) {
                    if (Intersector.overlaps(projectileCircle, wideBarrierStrip)) {
                        groundPending = true;
                    }
                    if (Intersector.overlaps(projectileCircle, wideBarrierRect)) {
                        projectileIndex = pickRandomOf4(2, 8, 14, 20);
                    }
                }
            }

            // Move 3: the top-right meteor, with the rising column as its barrier in mode 2.
            if (moveIndex == 3) {
                shotLevel = 1;
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(4, 10, 16, 22);
                }
                batch.draw(meteorFrames[projectileIndex], topRightMeteorX, topRightMeteorY);
                projectileCircle.set(topRightMeteorX + meteorWidth / 2.0F, topRightMeteorY + meteorHeight / 2.0F,
                        meteorWidth / 2.0F);
                topRightMeteorX -= topRightMeteorFastSpeedX;
                topRightMeteorY -= topRightMeteorFastSpeedY;
                if (!rollDone) {
                    rollDone = true;
                    barrierMode = random.nextInt(2) + 1;
                }
                if (barrierMode == 2) {
                    if (Intersector.overlaps(projectileCircle, barrierStrip)) {
                        risingPending = true;
                    }
                    if (Intersector.overlaps(projectileCircle, barrierRect)) {
                        projectileIndex = pickRandomOf4(4, 10, 16, 22);
                    }
                }
            }

            // Move 4: a superhuman enemy holds a projectile and throws it straight left along the
            // centre path 1000 ms after the attack starts.
            if (moveIndex == 4) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1000L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(5, 11, 17, 23);
                    // The held projectile is the base frame of the thrown one's colour group; for
                    // example 17 maps to 12 and 23 to 18.
                    secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    // A superhuman hero always faces the clone animation; other classes get either
                    // version with even odds.
                    if (archetype == HeroClass.SUPERHUMAN) {
                        enemyAnim = superhumanCloneShortAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? superhumanShortAnimation : superhumanCloneShortAnimation;
                    }
                }
                // The enemy animation is advanced and drawn only until it finishes; after that
                // only the projectile remains on screen.
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("superhuman07").getRegionWidth() + 5), screenHeight / 4);
                }
                // The held projectile shows while the enemy's frame is the holding pose of either
                // version.
                if (enemyAnimFrame == atlas.findRegion("superhuman-clone01")
                        || enemyAnimFrame == atlas.findRegion("superhuman08")) {
                    batch.draw(meteorFrames[secondProjectileIndex],
                            screenWidth - (meteorFrames[secondProjectileIndex].getRegionWidth() + 7),
                            screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    batch.draw(meteorFrames[projectileIndex], centerMeteorX, centerMeteorY);
                    projectileCircle.set(centerMeteorX + meteorWidth / 2.0F, centerMeteorY + meteorHeight / 2.0F,
                            meteorWidth / 2.0F);
                    // Speeds are per frame, not scaled by delta. A centerMeteorFastSpeedX of 12 covers 720
                    // pixels per second at 60 fps and half that at 30 fps.
                    centerMeteorX -= centerMeteorFastSpeedX;
                }
                // moveVariant 1, rolled once, makes the falling column at rainbowRightX this
                // move's barrier.
                if (!rollDone) {
                    rollDone = true;
                    moveVariant = random.nextInt(2) + 1;
                }
                if (moveVariant == 1) {
                    shiftedBarrierRect.set(rainbowRightX, rainbowTopY, rainbowFrames[0].getRegionWidth(),
                            rainbowFrames[0].getRegionHeight());
                    shiftedBarrierStrip.set(rainbowRightX, rainbowBottomStartY, rainbowFrames[0].getRegionWidth(), rainbowHeight);
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                        fallingPending = true;
                    }
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                        projectileIndex = pickRandomOf4(5, 11, 17, 23);
                    }
                }
            }

            // Move 5: a mage enemy splits while the shot waits 1000 ms; the projectile is fire,
            // lightning or ice from pickSpecialFrame, and there is no barrier.
            if (moveIndex == 5) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1000L;
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (archetype == HeroClass.MAGE) {
                        enemyAnim = mageCloneSplitAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? mageSplitAnimation : mageCloneSplitAnimation;
                    }
                }
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                // pickSpecialFrame also overwrites moveVariant, which move 5 does not read.
                if (!specialFrameChosen) {
                    specialFrameChosen = true;
                    projectileIndex = pickSpecialFrame();
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    batch.draw(meteorFrames[projectileIndex], centerMeteorX, centerMeteorY);
                    projectileCircle.set(centerMeteorX + meteorWidth / 2.0F, centerMeteorY + meteorHeight / 2.0F,
                            meteorWidth / 2.0F);
                    centerMeteorX -= centerMeteorFastSpeedX;
                }
            }

            // Move 6: a ninja enemy with a smoke bomb; the slash-frame projectile waits 1500 ms
            // and its held version is the colour group's base frame.
            if (moveIndex == 6) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1500L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(27, 28, 29, 30);
                    secondProjectileIndex = selectByKey(projectileIndex, 27, 28, 29, 30, 0, 6, 12, 18);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (archetype == HeroClass.NINJA) {
                        enemyAnim = ninjaCloneSmokeBombAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? ninjaSmokeBombAnimation : ninjaCloneSmokeBombAnimation;
                    }
                }
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("ninja-smokebomb01").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                if (enemyAnimFrame == atlas.findRegion("ninja11") || enemyAnimFrame == atlas.findRegion("ninja12")
                        || enemyAnimFrame == atlas.findRegion("ninja-clone01")
                        || enemyAnimFrame == atlas.findRegion("ninja-clone02")) {
                    batch.draw(meteorFrames[secondProjectileIndex],
                            screenWidth - atlas.findRegion("ninja12").getRegionWidth(), centerMeteorStartY - 2.0F);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    // The sprite is drawn a third of its height plus 4 pixels below centerMeteorY. The hit
                    // centre sits 65% of the height above centerMeteorY, or 50% while dropping. For a
                    // 60-pixel projectile the draw is at centerMeteorY - 24 and the centre at centerMeteorY + 39,
                    // or + 30 while dropping.
                    batch.draw(meteorFrames[projectileIndex], centerMeteorX,
                            centerMeteorY - meteorFrames[projectileIndex].getRegionHeight() / 3 - 4.0F);
                    projectileCircle.set(centerMeteorX + meteorWidth / 2.0F,
                            centerMeteorY + (int) (meteorHeight * (dropping ? 0.5 : 0.65)), meteorWidth / 2.0F);
                    centerMeteorX -= centerMeteorFastSpeedX;
                }
                if (!rollDone) {
                    rollDone = true;
                    moveVariant = random.nextInt(2) + 1;
                }
                if (moveVariant == 1) {
                    shiftedBarrierRect.set(rainbowRightX, rainbowTopY, rainbowFrames[0].getRegionWidth(),
                            rainbowFrames[0].getRegionHeight());
                    shiftedBarrierStrip.set(rainbowRightX, rainbowBottomStartY, rainbowFrames[0].getRegionWidth(), rainbowHeight);
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                        fallingPending = true;
                    }
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                        projectileIndex = pickRandomOf4(27, 28, 29, 30);
                    }
                }
            }

            // Move 7: three meteors fly at once from the stacks; only the one at projectileIndex
            // sets the hit circle, and the other two are decoys that turn to their transparent
            // frames 100 ms after launch.
            if (moveIndex == 7) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1000L;
                    decoySwapTime = System.currentTimeMillis() + 1100L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(0, 6, 12, 18);
                    secondProjectileIndex = pickRandomOf4(0, 6, 12, 18);
                    thirdProjectileIndex = pickRandomOf4(0, 6, 12, 18);
                }
                // After the first pass the indices are odd, so later frames fall to the default
                // case and the swap happens once.
                if (System.currentTimeMillis() >= decoySwapTime) {
                    switch (secondProjectileIndex) {
                        case 0:
                            secondProjectileIndex = 1;
                            break;
                        case 6:
                            secondProjectileIndex = 7;
                            break;
                        case 12:
                            secondProjectileIndex = 13;
                            break;
                        case 18:
                            secondProjectileIndex = 19;
                            break;
                        default:
                            break;
                    }
                    switch (thirdProjectileIndex) {
                        case 0:
                            thirdProjectileIndex = 1;
                            break;
                        case 6:
                            thirdProjectileIndex = 7;
                            break;
                        case 12:
                            thirdProjectileIndex = 13;
                            break;
                        case 18:
                            thirdProjectileIndex = 19;
                            break;
                        default:
                            break;
                    }
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (archetype == HeroClass.NINJA) {
                        enemyAnim = ninjaCloneSmokeBombEndAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? ninjaSmokeBombEndAnimation : ninjaCloneSmokeBombEndAnimation;
                    }
                }
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame, screenWidth - (atlas.findRegion("ninja10").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                // The roll picks which slot carries the real projectile, 1 low, 2 middle, 3 high,
                // each taken from the second stack while the decoys use the first.
                if (System.currentTimeMillis() >= shotStartTime) {
                    if (!pathRolled) {
                        pathRolled = true;
                        moveVariant = random.nextInt(3) + 1;
                    }
                    if (moveVariant == 1) {
                        batch.draw(meteorFrames[secondProjectileIndex], stackMiddleMeteorX, stackMiddleMeteorY);
                        batch.draw(meteorFrames[thirdProjectileIndex], stackHighMeteorX, stackHighMeteorY);
                        batch.draw(meteorFrames[projectileIndex], secondStackLowMeteorX, secondStackLowMeteorY);
                        projectileCircle.set(secondStackLowMeteorX + meteorWidth / 2.0F, secondStackLowMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        stackMiddleMeteorX -= stackMiddleMeteorFastSpeedX;
                        stackMiddleMeteorY -= stackMiddleMeteorFastSpeedY;
                        stackHighMeteorX -= stackHighMeteorFastSpeedX;
                        stackHighMeteorY -= stackHighMeteorFastSpeedY;
                        secondStackLowMeteorX -= secondStackLowMeteorFastSpeedX;
                    }
                    if (moveVariant == 2) {
                        batch.draw(meteorFrames[secondProjectileIndex], stackLowMeteorX, stackLowMeteorY);
                        batch.draw(meteorFrames[thirdProjectileIndex], stackHighMeteorX, stackHighMeteorY);
                        batch.draw(meteorFrames[projectileIndex], secondStackMiddleMeteorX, secondStackMiddleMeteorY);
                        projectileCircle.set(secondStackMiddleMeteorX + meteorWidth / 2.0F, secondStackMiddleMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        stackLowMeteorX -= stackLowMeteorFastSpeedX;
                        stackHighMeteorX -= stackHighMeteorFastSpeedX;
                        stackHighMeteorY -= stackHighMeteorFastSpeedY;
                        secondStackMiddleMeteorX -= secondStackMiddleMeteorFastSpeedX;
                        secondStackMiddleMeteorY -= secondStackMiddleMeteorFastSpeedY;
                    }
                    if (moveVariant == 3) {
                        batch.draw(meteorFrames[secondProjectileIndex], stackMiddleMeteorX, stackMiddleMeteorY);
                        batch.draw(meteorFrames[thirdProjectileIndex], stackLowMeteorX, stackLowMeteorY);
                        batch.draw(meteorFrames[projectileIndex], secondStackHighMeteorX, secondStackHighMeteorY);
                        projectileCircle.set(secondStackHighMeteorX + meteorWidth / 2.0F, secondStackHighMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        stackMiddleMeteorX -= stackMiddleMeteorFastSpeedX;
                        stackMiddleMeteorY -= stackMiddleMeteorFastSpeedY;
                        stackLowMeteorX -= stackLowMeteorFastSpeedX;
                        secondStackHighMeteorX -= secondStackHighMeteorFastSpeedX;
                        secondStackHighMeteorY -= secondStackHighMeteorFastSpeedY;
                    }
                }
            }

            // Move 8: a telepath enemy throws a zigzagging low meteor that teleports back to the
            // right up to three times. shotLevel follows the meteor: above the top of the idle
            // frame it is 1, otherwise 2.
            if (moveIndex == 8) {
                if (lowMeteorY > heroBaseY + heroFrames[0].getRegionHeight()) {
                    shotLevel = 1;
                } else {
                    shotLevel = 2;
                }
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1500L;
                }
                if (!teleportsRolled) {
                    teleportsRolled = true;
                    // 0 to 3 teleports, each equally likely.
                    teleportsLeft = random.nextInt(4);
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(0, 6, 12, 18);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (archetype == HeroClass.TELEPATH) {
                        enemyAnim = telepathCloneTeleportAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? telepathTeleportAnimation : telepathCloneTeleportAnimation;
                    }
                }
                // Unlike moves 4 to 7, the enemy keeps being drawn after its animation ends, on
                // the held last frame, until it leaves.
                if (!enemyLeaving) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame, screenWidth - (atlas.findRegion("telepath03").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                if (enemyAnimFrame == atlas.findRegion("telepath04")
                        || enemyAnimFrame == atlas.findRegion("telepath-clone02")) {
                    batch.draw(meteorFrames[projectileIndex],
                            screenWidth - atlas.findRegion("telepath04").getRegionWidth(), centerMeteorStartY - 7.0F);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    if (firstTeleportActive) {
                        projectileHidden = true;
                        castAnimTime += Gdx.graphics.getDeltaTime();
                        castFrame = (TextureRegion) teleportOutAnimation.getKeyFrame(castAnimTime);
                        batch.draw(castFrame, teleportX - meteorWidth, teleportY);
                        onTeleportFrame();
                    }
                    // After the 0.6 s teleport-out, the second teleport flag starts the portal
                    // swirl at the return point and the projectile shows again.
                    if (teleportOutAnimation.isAnimationFinished(castAnimTime)) {
                        castAnimTime = 0.0F;
                        teleportAnimTime = 0.0F;
                        firstTeleportActive = false;
                        secondTeleportActive = true;
                        projectileHidden = false;
                    }
                    if (!projectileHidden) {
                        batch.draw(meteorFrames[projectileIndex], lowMeteorX, lowMeteorY);
                        projectileCircle.set(lowMeteorX + meteorWidth / 2.0F, lowMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        lowMeteorX -= lowMeteorFastSpeedX;
                        // The meteor zigzags between 25% and 55% of the height, 120 and 264 on a
                        // 480 screen, reversing when it crosses either bound.
                        boolean descending = move8Descending;
                        if (descending) {
                            lowMeteorY -= lowMeteorFastSpeedY;
                        }
                        if (!descending) {
                            lowMeteorY += lowMeteorFastSpeedY;
                        }
                        if (lowMeteorY >= screenHeight * 0.55) {
                            move8Descending = true;
                        }
                        if (lowMeteorY <= screenHeight * 0.25) {
                            move8Descending = false;
                        }
                    }
                    // Each class uses its own reach field.
                    switch (archetype) {
                        case SUPERHUMAN:
                            // When the meteor reaches the class's reach plus 5 and teleports
                            // remain, its old spot is saved for the teleport-out animation, it
                            // jumps back to 520 + meteorWidth at the same height, takes a new
                            // colour, and the barrier is rolled again.
                            if (lowMeteorX <= superhumanReachX + 5 && teleportsLeft > 0) {
                                teleportX = lowMeteorX;
                                teleportY = lowMeteorY;
                                lowMeteorX = (int) (screenWidth * 0.65) + meteorWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        case MAGE:
                            if (lowMeteorX <= mageReachX + 5 && teleportsLeft > 0) {
                                teleportX = lowMeteorX;
                                teleportY = lowMeteorY;
                                lowMeteorX = (int) (screenWidth * 0.65) + meteorWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        case NINJA:
                            if (lowMeteorX <= ninjaReachX + 5 && teleportsLeft > 0) {
                                teleportX = lowMeteorX;
                                teleportY = lowMeteorY;
                                lowMeteorX = (int) (screenWidth * 0.65) + meteorWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        case TELEPATH:
                            if (lowMeteorX <= telepathReachX + 5 && teleportsLeft > 0) {
                                teleportX = lowMeteorX;
                                teleportY = lowMeteorY;
                                lowMeteorX = (int) (screenWidth * 0.65) + meteorWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        default:
                            break;
                    }
                    // With no teleports left, passing x 360 sends the enemy away through the
                    // vortex.
                    if (lowMeteorX <= screenWidth * 0.45 && teleportsLeft == 0) {
                        enemyLeaving = true;
                    }
                    if (enemyLeaving) {
                        enemyExitTime += Gdx.graphics.getDeltaTime();
                        enemyExitFrame = (TextureRegion) vortexAnimation.getKeyFrame(enemyExitTime);
                        batch.draw(enemyExitFrame,
                                screenWidth - (atlas.findRegion("telepath03").getRegionWidth() + 5), screenHeight / 4);
                    }
                    if (secondTeleportActive && !portalSwirlAnimation.isAnimationFinished(teleportAnimTime)) {
                        teleportAnimTime += Gdx.graphics.getDeltaTime();
                        teleportFrame = (TextureRegion) portalSwirlAnimation.getKeyFrame(teleportAnimTime);
                        batch.draw(teleportFrame, (int) (screenWidth * 0.65) + meteorWidth, teleportY);
                    }
                    if (!rollDone) {
                        rollDone = true;
                        barrierMode = random.nextInt(2) + 1;
                    }
                    // In barrier mode 1 this move puts the falling column at x 440 and slows it to
                    // 22 per frame; resetRoundFlags restores both.
                    if (barrierMode == 1) {
                        rainbowRightX = (int) (screenWidth * 0.55);
                        rainbowFallSpeed = 22.0F;
                        shiftedBarrierRect.set(rainbowRightX, rainbowTopY, rainbowFrames[0].getRegionWidth(),
                                rainbowFrames[0].getRegionHeight());
                        shiftedBarrierStrip.set(rainbowRightX, rainbowBottomStartY, rainbowFrames[0].getRegionWidth(),
                                rainbowHeight);
                        if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                            fallingPending = true;
                        }
                        if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                            projectileIndex = pickRandomOf4(0, 6, 12, 18);
                        }
                    }
                }
            }

            // Move 9: a telepath enemy throws along the centre path; at 60% across the projectile
            // takes one of three paths, two of them after a teleport with a portal where it
            // reappears.
            if (moveIndex == 9) {
                if (centerMeteorY > heroBaseY + heroFrames[0].getRegionHeight()) {
                    shotLevel = 1;
                } else {
                    shotLevel = 2;
                }
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1500L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(0, 6, 12, 18);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (archetype == HeroClass.TELEPATH) {
                        enemyAnim = telepathCloneTeleportAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? telepathTeleportAnimation : telepathCloneTeleportAnimation;
                    }
                }
                if (!enemyLeaving) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame, screenWidth - (atlas.findRegion("telepath03").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                if (enemyAnimFrame == atlas.findRegion("telepath04")
                        || enemyAnimFrame == atlas.findRegion("telepath-clone02")) {
                    batch.draw(meteorFrames[projectileIndex],
                            screenWidth - atlas.findRegion("telepath04").getRegionWidth(), centerMeteorStartY - 7.0F);
                }
                if (secondTeleportActive && !teleportOutAnimation.isAnimationFinished(teleportAnimTime)) {
                    projectileHidden = true;
                    teleportAnimTime += Gdx.graphics.getDeltaTime();
                    teleportFrame = (TextureRegion) teleportOutAnimation.getKeyFrame(teleportAnimTime);
                    batch.draw(teleportFrame, (int) (screenWidth * 0.55),
                            centerMeteorStartY - meteorRegion.getRegionHeight() / 2);
                    onTeleportFrame();
                }
                if (firstTeleportActive) {
                    teleportAnimTime += Gdx.graphics.getDeltaTime();
                    teleportFrame = (TextureRegion) secondPortalAnimation.getKeyFrame(teleportAnimTime);
                    batch.draw(teleportFrame, (int) (screenWidth * 0.6), teleportY);
                }
                if (thirdTeleportActive) {
                    teleportAnimTime += Gdx.graphics.getDeltaTime();
                    teleportFrame = (TextureRegion) thirdPortalAnimation.getKeyFrame(teleportAnimTime);
                    batch.draw(teleportFrame, (int) (screenWidth * 0.4), teleportY);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    if (!projectileHidden) {
                        batch.draw(meteorFrames[projectileIndex], centerMeteorX, centerMeteorY + 10.0F);
                        projectileCircle.set(centerMeteorX + meteorWidth / 2.0F, centerMeteorY + 10.0F + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        // Movement uses pathChoice's current value; the 60% turn below sets it,
                        // and right of that mark the extra fastDropSpeed step further down also
                        // applies.
                        switch (pathChoice) {
                            case 1:
                                centerMeteorX -= fastSweepSpeed;
                                centerMeteorY -= fastArcSpeed;
                                break;
                            case 2:
                                centerMeteorX -= fastDriftSpeed;
                                centerMeteorY -= fastRiseSpeed;
                                break;
                            case 3:
                                centerMeteorX -= fastDropSpeed;
                                break;
                            default:
                                break;
                        }
                    }
                    if (centerMeteorX <= screenWidth * 0.45) {
                        enemyLeaving = true;
                    }
                    // When the 0.6 s teleport-out ends, the projectile shows again and path 1 or 2
                    // starts its own portal, drawn for 1 s.
                    if (teleportOutAnimation.isAnimationFinished(teleportAnimTime)) {
                        secondTeleportActive = false;
                        projectileHidden = false;
                        if (pathChoice == 1) {
                            firstTeleportActive = true;
                        } else if (pathChoice == 2) {
                            thirdTeleportActive = true;
                        }
                    }
                    if (secondPortalAnimation.isAnimationFinished(teleportAnimTime)) {
                        firstTeleportActive = false;
                    }
                    if (thirdPortalAnimation.isAnimationFinished(teleportAnimTime)) {
                        thirdTeleportActive = false;
                    }
                    // The turn happens once. Path 1 moves to y 384 and sweeps down-left; path 2
                    // jumps to (360, 408) and moves left and down at the drift and rise speeds;
                    // path 3 keeps going straight.
                    if (centerMeteorX <= screenWidth * 0.6 && !move9Turned) {
                        move9Turned = true;
                        pathChoice = random.nextInt(3) + 1;
                        switch (pathChoice) {
                            case 1:
                                centerMeteorY = (int) (screenHeight * 0.8);
                                teleportY = (int) (screenHeight * 0.8);
                                secondTeleportActive = true;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                break;
                            case 2:
                                centerMeteorY = (int) (screenHeight * 0.85);
                                centerMeteorX = (int) (screenWidth * 0.45);
                                teleportY = (int) (screenHeight * 0.87);
                                secondTeleportActive = true;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                break;
                            default:
                                break;
                        }
                    }
                    // Right of the 60% mark the shot also moves by fastDropSpeed here. This adds to
                    // the movement from the pathChoice switch above, which uses whatever
                    // pathChoice currently holds.
                    if (!(centerMeteorX <= screenWidth * 0.6)) {
                        centerMeteorX = centerMeteorX - fastDropSpeed;
                    }
                    if (enemyLeaving) {
                        enemyExitTime += Gdx.graphics.getDeltaTime();
                        enemyExitFrame = (TextureRegion) vortexAnimation.getKeyFrame(enemyExitTime);
                        batch.draw(enemyExitFrame,
                                screenWidth - (atlas.findRegion("telepath03").getRegionWidth() + 5), screenHeight / 4);
                    }
                }
            }

            // Move 10: a superhuman enemy charges for 2500 ms or more before the shot, and at 2150
            // ms the falling-column barrier is rolled once.
            if (moveIndex == 10) {
                if (!move10VariantRolled) {
                    move10VariantRolled = true;
                    moveVariant = random.nextInt(2) + 1;
                }
                if (!move10TimerSet) {
                    move10TimerSet = true;
                    move10RollTime = System.currentTimeMillis() + 2150L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(5, 11, 17, 23);
                    secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                }
                // rollDone is forced true every frame so the usual roll-once test waits; it is
                // cleared only after 2150 ms and before the first reroll.
                rollDone = true;
                if (System.currentTimeMillis() >= move10RollTime && !barrierRerolled) {
                    rollDone = false;
                }
                if (!rollDone) {
                    rollDone = true;
                    barrierRerolled = true;
                    barrierActive = true;
                    projectileHeld = true;
                    barrierMode = random.nextInt(2) + 1;
                }
                if (barrierActive && barrierMode == 1) {
                    if (projectileHeld) {
                        // While held, the hit circle sits on the enemy's held projectile, so the
                        // column can meet it before the throw.
                        projectileCircle.set(
                                screenWidth - (meteorFrames[secondProjectileIndex].getRegionWidth() + 7)
                                        + meteorWidth / 2.0F,
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7
                                        + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                    }
                    // The column is moved to x 736, near the enemy.
                    rainbowRightX = (int) (screenWidth * 0.92);
                    rainbowFallSpeed = rainbowRiseSpeed;
                    shiftedBarrierRect.set(rainbowRightX, rainbowTopY, rainbowFrames[0].getRegionWidth(),
                            rainbowFrames[0].getRegionHeight());
                    shiftedBarrierStrip.set(rainbowRightX, rainbowBottomStartY, rainbowFrames[0].getRegionWidth(), rainbowHeight);
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                        fallingPending = true;
                    }
                    // A barrier hit rerolls both frames, releases the hold and moves the circle
                    // back onto centerMeteorX and centerMeteorY.
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                        projectileIndex = pickRandomOf4(5, 11, 17, 23);
                        secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                        projectileHeld = false;
                        projectileCircle.set(centerMeteorX + meteorWidth / 2.0F, centerMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                    }
                    // The falling scroll is cut off once the column's top is below 129 and 250 ms
                    // have passed since the roll.
                    if (rainbowTopY < screenHeight * 0.27
                            && System.currentTimeMillis() >= move10RollTime + 250L) {
                        fallingPending = false;
                    }
                }
                if (moveVariant == 1) {
                    shotLevel = 2;
                    if (!shotTimerSet) {
                        shotTimerSet = true;
                        shotStartTime = System.currentTimeMillis() + 2500L;
                    }
                    if (!enemyAnimChosen) {
                        enemyAnimChosen = true;
                        if (archetype == HeroClass.SUPERHUMAN) {
                            enemyAnim = superhumanCloneMediumAnimation;
                        } else {
                            enemyAnimRoll = random.nextInt(2) + 1;
                            enemyAnim = (enemyAnimRoll == 1) ? superhumanMediumAnimation : superhumanCloneMediumAnimation;
                        }
                    }
                    if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                        enemyAnimTime += Gdx.graphics.getDeltaTime();
                        enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                        batch.draw(enemyAnimFrame,
                                screenWidth - (atlas.findRegion("superhuman07").getRegionWidth() + 5),
                                screenHeight / 4);
                    }
                    if (enemyAnimFrame == atlas.findRegion("superhuman-clone01")
                            || enemyAnimFrame == atlas.findRegion("superhuman08")) {
                        batch.draw(meteorFrames[secondProjectileIndex],
                                screenWidth - (meteorFrames[secondProjectileIndex].getRegionWidth() + 7),
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7);
                        // The power-up effect is repositioned and restarted on every frame of the
                        // holding pose, and the sound plays on each such frame.
                        absorbPowerEffect.setPosition(screenWidth - 35,
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() + 95);
                        absorbPowerEffectDone = false;
                        playPowerUpSound();
                    }
                    if (System.currentTimeMillis() >= shotStartTime) {
                        batch.draw(meteorFrames[projectileIndex], centerMeteorX, centerMeteorY);
                        projectileCircle.set(centerMeteorX + meteorWidth / 2.0F, centerMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        // The subtraction covers the sum, so the charged shot moves centerMeteorFastSpeedX +
                        // chargeBoost pixels per frame.
                        centerMeteorX -= centerMeteorFastSpeedX + chargeBoost;
                    }
                }
                // Variant 2 holds longer: the power-up plays until 2500 ms and the shot leaves at
                // 3500 ms, or 3750 ms with a double animation.
                if (moveVariant == 2) {
                    shotLevel = 2;
                    if (!shotTimerSet) {
                        shotTimerSet = true;
                        shotStartTime = System.currentTimeMillis() + 3500L;
                        holdEndTime = System.currentTimeMillis() + 2500L;
                    }
                    if (!enemyAnimChosen) {
                        enemyAnimChosen = true;
                        // Rolls 1 and 3 use the clone only for a superhuman hero; rolls 2 and 4
                        // always use it.
                        enemyAnimRoll = random.nextInt(4) + 1;
                        switch (enemyAnimRoll) {
                            case 1:
                                enemyAnim = archetype == HeroClass.SUPERHUMAN ? superhumanCloneLongAnimation
                                        : superhumanLongAnimation;
                                break;
                            case 2:
                                enemyAnim = superhumanCloneLongAnimation;
                                break;
                            case 3:
                                enemyAnim = archetype == HeroClass.SUPERHUMAN ? superhumanCloneDoubleAnimation
                                        : superhumanDoubleAnimation;
                                shotStartTime = System.currentTimeMillis() + 3750L;
                                break;
                            case 4:
                                enemyAnim = superhumanCloneDoubleAnimation;
                                shotStartTime = System.currentTimeMillis() + 3750L;
                                break;
                            default:
                                break;
                        }
                    }
                    if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                        enemyAnimTime += Gdx.graphics.getDeltaTime();
                        enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                        batch.draw(enemyAnimFrame,
                                screenWidth - (atlas.findRegion("superhuman07").getRegionWidth() + 5),
                                screenHeight / 4);
                    }
                    if (enemyAnimFrame == atlas.findRegion("superhuman-clone01")
                            || enemyAnimFrame == atlas.findRegion("superhuman08")) {
                        batch.draw(meteorFrames[secondProjectileIndex],
                                screenWidth - (meteorFrames[secondProjectileIndex].getRegionWidth() + 7),
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7);
                        if (System.currentTimeMillis() <= holdEndTime) {
                            absorbPowerEffect.setPosition(screenWidth - 35,
                                    screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() + 95);
                            absorbPowerEffectDone = false;
                            playPowerUpSound();
                        }
                    }
                    // Between holds, the enemy's release pose shows the projectile 50 pixels in,
                    // at the centre path's height, until the shot leaves.
                    if ((enemyAnimFrame == atlas.findRegion("superhuman-clone02")
                            || enemyAnimFrame == atlas.findRegion("superhuman06"))
                            && System.currentTimeMillis() <= shotStartTime) {
                        batch.draw(meteorFrames[secondProjectileIndex],
                                screenWidth - (meteorFrames[secondProjectileIndex].getRegionWidth() + 50),
                                centerMeteorStartY);
                    }
                    // For the double animations the colour is rerolled on every frame of the
                    // mid-sequence pose between the end of the hold and the shot, so the
                    // projectile thrown can differ from the one first held.
                    if ((enemyAnimRoll == 3 || enemyAnimRoll == 4)
                            && (enemyAnimFrame == atlas.findRegion("superhuman07")
                                    || enemyAnimFrame == atlas.findRegion("superhuman-clone03"))
                            && System.currentTimeMillis() >= holdEndTime
                            && System.currentTimeMillis() <= shotStartTime) {
                        projectileIndex = pickRandomOf4(5, 11, 17, 23);
                        secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                    }
                    if (System.currentTimeMillis() >= shotStartTime) {
                        batch.draw(meteorFrames[projectileIndex], centerMeteorX, centerMeteorY);
                        projectileCircle.set(centerMeteorX + meteorWidth / 2.0F, centerMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        centerMeteorX -= centerMeteorFastSpeedX + chargeBoost;
                    }
                }
            }

            // Move 11: a mage enemy appears, and a top-right meteor flies once the 1 s appear has
            // finished. The beam outline is the barrier: the stretched outline starts the ceiling
            // scroll, and the beam itself deflects the projectile once.
            if (moveIndex == 11) {
                // A case 2 deflect below sets pathChoice and shotLevel to 2, so this test keeps
                // shotLevel at 2 for the rest of the attack.
                if (pathChoice != 2) {
                    shotLevel = 1;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(4, 10, 16, 22);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (archetype == HeroClass.MAGE) {
                        enemyAnim = mageCloneAppearAnimation;
                        enemyFollowAnim = mageCloneVanishAnimation;
                        enemyFinishAnim = mageCloneFadeAnimation;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? mageAppearAnimation : mageCloneAppearAnimation;
                        enemyFollowAnim = (enemyAnimRoll == 1) ? mageVanishAnimation : mageCloneVanishAnimation;
                        enemyFinishAnim = (enemyAnimRoll == 1) ? mageFadeAnimation : mageCloneFadeAnimation;
                    }
                }
                if (enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    if (!shotPaused) {
                        batch.draw(meteorFrames[projectileIndex], topRightMeteorX, topRightMeteorY);
                        projectileCircle.set(topRightMeteorX + meteorWidth / 2.0F, topRightMeteorY + meteorHeight / 2.0F,
                                meteorWidth / 2.0F);
                        topRightMeteorX -= topRightMeteorFastSpeedX;
                        topRightMeteorY -= topRightMeteorFastSpeedY;
                    }
                    if (!stripTriggered && collidesWithPolygon(mageStripPolygon, projectileCircle)) {
                        stripTriggered = true;
                        ceilingPending = true;
                        enemyAnimStopped = true;
                        followDone = false;
                    }
                    // Case 1 turns the projectile into fire, lightning or ice; case 2 hides it for
                    // 250 ms with an effect at its spot, then relaunches it straight left from 200
                    // pixels in front of the enemy at the centre path's height.
                    if (collidesWithPolygon(magePolygon, projectileCircle) && !deflectRolled) {
                        deflectRolled = true;
                        pathChoice = random.nextInt(2) + 1;
                        switch (pathChoice) {
                            case 1:
                                projectileIndex = pickSpecialFrame();
                                break;
                            case 2:
                                shotLevel = 2;
                                placeEffect(topRightMeteorX, topRightMeteorY);
                                shotStartTime = System.currentTimeMillis() + 250L;
                                projectileHidden = true;
                                shotPaused = true;
                                returnShotHidden = false;
                                finishAnimHidden = false;
                                topRightMeteorX = screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 200);
                                topRightMeteorY = centerMeteorStartY;
                                break;
                            default:
                                break;
                        }
                    }
                    if (projectileHidden && System.currentTimeMillis() >= shotStartTime) {
                        followDone = true;
                        if (!returnShotHidden) {
                            if (!specialFrameChosen) {
                                specialFrameChosen = true;
                                projectileIndex = pickSpecialFrame();
                            }
                            batch.draw(meteorFrames[projectileIndex], topRightMeteorX, topRightMeteorY);
                            projectileCircle.set(topRightMeteorX + meteorWidth / 2.0F, topRightMeteorY + meteorHeight / 2.0F,
                                    meteorWidth / 2.0F);
                            topRightMeteorX -= topRightMeteorFastSpeedX;
                        }
                        if (!finishAnimHidden && !enemyFinishAnim.isAnimationFinished(castAnimTime)) {
                            castAnimTime += Gdx.graphics.getDeltaTime();
                            castFrame = (TextureRegion) enemyFinishAnim.getKeyFrame(castAnimTime);
                            batch.draw(castFrame,
                                    screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 100),
                                    screenHeight / 4);
                        }
                    }
                    if (!followDone && !enemyFollowAnim.isAnimationFinished(teleportAnimTime)) {
                        teleportAnimTime += Gdx.graphics.getDeltaTime();
                        teleportFrame = (TextureRegion) enemyFollowAnim.getKeyFrame(teleportAnimTime);
                        batch.draw(teleportFrame,
                                screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 100),
                                screenHeight / 4);
                    }
                }
                // The appear animation keeps advancing until the strip contact sets
                // enemyAnimStopped.
                if (!enemyAnimStopped) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 100),
                            screenHeight / 4);
                }
            }

            // Input and derived state run after the moves. Element and state are updated before
            // handleTouch, so a press this frame changes state only on the next frame, and
            // updateElement runs before checkHits so effects use the current colour.
            updateHold();
            updateElementFlag();
            updateElement();
            updateStateFromMove();
            handleTouch();

            // The ninja block runs here, after input, unlike the other classes' blocks. Variant 1
            // slashes and turns into a strike or finish if the projectile touches the box; variant
            // 2 blinks.
            if (blocking && archetype == HeroClass.NINJA) {
                attackIndex = 3;
                if (!blockRolled) {
                    blockRolled = true;
                    blockVariant = random.nextInt(2) + 1;
                }
                // The box is half the idle frame wide, starting 10% in, and as tall as the pose of
                // the chosen variant.
                heroRect.set(heroX + (int) (heroFrames[0].getRegionWidth() * 0.1), heroBaseY,
                        (int) (heroFrames[0].getRegionWidth() * 0.5),
                        atlas.findRegion(blockVariant == 1 ? "ninja05" : "ninja15").getRegionHeight());
                if (blockVariant == 1) {
                    if (!blockHit) {
                        if (Intersector.overlaps(projectileCircle, heroRect) && shotLevel == 1) {
                            blockAnim = ninjaFinishAnimation;
                            blockAnimTime = 0.0F;
                            blockHit = true;
                            playDodgeSound();
                        } else if (Intersector.overlaps(projectileCircle, heroRect) && shotLevel == 2) {
                            blockAnimTime = 0.0F;
                            blockAnim = ninjaStrikeAnimation;
                            blockHit = true;
                            playDodgeSound();
                        } else {
                            blockAnim = ninjaSlashAnimation;
                        }
                    }
                } else {
                    blockAnim = ninjaBlinkAnimation;
                }
                if (ninjaBlockFrame == atlas.findRegion("ninja05")) {
                    blockDrawX = ninjaDashX;
                } else {
                    blockDrawX = heroX;
                }
                blockAnimTime += Gdx.graphics.getDeltaTime();
                ninjaBlockFrame = (TextureRegion) blockAnim.getKeyFrame(blockAnimTime);
                // The dash pose is drawn at ninjaDashX and the slash-finish pose at ninjaSlashX,
                // so each lines up with the others.
                if (ninjaBlockFrame == atlas.findRegion("ninja05")) {
                    blockDrawX = ninjaDashX;
                } else if (ninjaBlockFrame == atlas.findRegion("ninja07")) {
                    blockDrawX = ninjaSlashX;
                } else {
                    blockDrawX = heroX;
                }
                batch.draw(ninjaBlockFrame, blockDrawX, heroBaseY);
                // As with the other blocks, the animation must finish and the input be released.
                if (blockAnim.isAnimationFinished(blockAnimTime) && blockReleased) {
                    blockReleased = false;
                    blocking = false;
                    attackIndex = 0;
                    blockAnimTime = 0.0F;
                    blockHit = false;
                    blockRolled = false;
                }
            }

            if (specialActive && archetype == HeroClass.SUPERHUMAN) {
                if (!specialRolled) {
                    specialRolled = true;
                    // firstSpecialDone is not cleared by the reset methods, so only the screen's
                    // first superhuman special is forced to the throw.
                    if (!firstSpecialDone) {
                        firstSpecialDone = true;
                        superhumanSpecialVariant = 2;
                    } else {
                        superhumanSpecialVariant = random.nextInt(2) + 1;
                    }
                }
                // Variant 1: a 0.5 s charge, then a thunderclap whose circle checkHits counts as a
                // special hit while thunderStarted is set.
                if (superhumanSpecialVariant == 1) {
                    attackIndex = 5;
                    specialTime += Gdx.graphics.getDeltaTime();
                    specialFrame = (TextureRegion) superhumanChargeAnimation.getKeyFrame(specialTime);
                    batch.draw(specialFrame, heroX, heroBaseY);
                    heroRect.set(heroX, heroBaseY, atlas.findRegion("superhuman10").getRegionWidth(),
                            atlas.findRegion("superhuman10").getRegionHeight());
                    if (specialFrame == atlas.findRegion("superhuman10")) {
                        thunderStarted = true;
                        playThunderClapSound();
                    }
                    if (thunderStarted) {
                        thunderTime += Gdx.graphics.getDeltaTime();
                        thunderFrame = (TextureRegion) thunderclapAnimation.getKeyFrame(thunderTime);
                        // Example: on thunderclap03 the clap sits at (440 - 77, 264 - 77) = (363,
                        // 187).
                        if (thunderFrame == atlas.findRegion("thunderclap01")) {
                            targetX = targetStartX;
                            targetY = targetStartY;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap02")) {
                            targetX = targetStartX - 22;
                            targetY = targetStartY - 22;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap03")) {
                            targetX = targetStartX - 77;
                            targetY = targetStartY - 77;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap04")) {
                            targetX = targetStartX - 110;
                            targetY = targetStartY - 110;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap05")) {
                            targetX = targetStartX - 143;
                            targetY = targetStartY - 143;
                        }
                        if (!thunderclapAnimation.isAnimationFinished(thunderTime)) {
                            batch.draw(thunderFrame, targetX, targetY);
                        }
                        // The circle follows the current frame's centre with half its width as
                        // radius, and keeps its last place after the clap finishes until the
                        // special ends.
                        thunderCircle.set(targetX + thunderFrame.getRegionWidth() / 2,
                                targetY + thunderFrame.getRegionHeight() / 2, thunderFrame.getRegionWidth() / 2);
                    }
                    if (superhumanChargeAnimation.isAnimationFinished(specialTime)) {
                        attackIndex = 0;
                    }
                    // The special ends once both the charge and the clap have finished.
                    if (thunderclapAnimation.isAnimationFinished(thunderTime) && superhumanChargeAnimation.isAnimationFinished(specialTime)) {
                        specialTime = 0.0F;
                        thunderTime = 0.0F;
                        thunderStarted = false;
                        specialRolled = false;
                        specialActive = false;
                    }
                } else {
                    // Variant 2: the hero waits in a catch pose, 7 for shot level 1 and 6 for
                    // level 2, both SPECIAL; a projectile reaching the box is caught and thrown at
                    // the enemy.
                    if (shotLevel == 1) {
                        attackIndex = 7;
                    }
                    if (shotLevel == 2) {
                        attackIndex = 6;
                    }
                    throwReady = true;
                    if (!throwCaught) {
                        batch.draw(heroFrames[attackIndex], heroX, heroBaseY);
                    }
                    heroRect.set(heroX, heroBaseY, heroFrames[attackIndex].getRegionWidth(),
                            heroFrames[attackIndex].getRegionHeight());
                    // state was derived earlier this frame from attackIndex, so a catch needs the
                    // SPECIAL state from that update.
                    if (Intersector.overlaps(projectileCircle, heroRect) && state == State.SPECIAL && throwReady) {
                        throwCaught = true;
                    }
                    if (throwCaught) {
                        // NONE leaves the previous throw frames in place.
                        switch (element) {
                            case BROWN:
                                throwStartFrame = 0;
                                throwFlightFrame = 4;
                                break;
                            case GREY:
                                throwStartFrame = 6;
                                throwFlightFrame = 10;
                                break;
                            case BLUE:
                                throwStartFrame = 18;
                                throwFlightFrame = 22;
                                break;
                            case YELLOW:
                                throwStartFrame = 12;
                                throwFlightFrame = 16;
                                break;
                            case FIRE:
                                throwStartFrame = 24;
                                throwFlightFrame = 24;
                                break;
                            case LIGHTNING:
                                throwStartFrame = 25;
                                throwFlightFrame = 25;
                                break;
                            case ICE:
                                throwStartFrame = 26;
                                throwFlightFrame = 26;
                                break;
                            default:
                                break;
                        }
                        // While caught, every projectile frame is set to the invisible 31 and the
                        // paths and round flags are reset on every frame, which keeps new moves
                        // from starting until the throw lands.
                        thirdProjectileIndex = 31;
                        secondProjectileIndex = 31;
                        projectileIndex = 31;
                        resetObstacles();
                        resetRoundFlags();
                        specialTime += Gdx.graphics.getDeltaTime();
                        specialFrame = (TextureRegion) superhumanBlastAnimation.getKeyFrame(specialTime);
                        batch.draw(specialFrame, heroX, heroBaseY);
                        // The held projectile is drawn at the throw start, 10 pixels further left
                        // for lightning and fire.
                        if (specialFrame == atlas.findRegion("superhuman13")) {
                            batch.draw(meteorFrames[throwStartFrame],
                                    element != Element.LIGHTNING && element != Element.FIRE ? blastStartX
                                            : blastStartX - 10.0F,
                                    blastStartY);
                        }
                        // superhuman14 appears after 1 s of the blast animation and starts the
                        // flight.
                        if (specialFrame == atlas.findRegion("superhuman14")) {
                            throwFlying = true;
                        }
                        if (throwFlying) {
                            blastCircle.set(blastX + meteorFrames[throwFlightFrame].getRegionWidth() / 2,
                                    blastY + meteorFrames[throwFlightFrame].getRegionHeight() / 2,
                                    meteorFrames[throwFlightFrame].getRegionWidth() / 2);
                            // The enemy target is a small circle at 75% of its width and half its
                            // height. For a 200 by 300 enemy it is centred at (moonX + 150,
                            // moonY + 150) with radius 20.
                            enemyCircle.set(moonX + moonWidth * 0.75F, moonY + moonHeight / 2,
                                    moonWidth * 0.1F);
                            // The flying frame is drawn rotated 170 degrees about its centre.
                            batch.draw(meteorFrames[throwFlightFrame], blastX, blastY,
                                    meteorFrames[throwFlightFrame].getRegionWidth() / 2,
                                    meteorFrames[throwFlightFrame].getRegionHeight() / 2,
                                    meteorFrames[throwFlightFrame].getRegionWidth(),
                                    meteorFrames[throwFlightFrame].getRegionHeight(), 1.0F, 1.0F, 170.0F);
                            blastX += blastSpeedX;
                            blastY += blastSpeedY;
                            // enemyHit is set before placeEffect so the effect is the flame by day
                            // or, the first time at night, the broken moon; resolveAttack then
                            // scores by lastHitLanded.
                            if (Intersector.overlaps(blastCircle, enemyCircle)) {
                                attackIndex = 0;
                                enemyHit = true;
                                placeEffect(blastX, blastY);
                                blastX = blastStartX;
                                blastY = blastStartY;
                                resolveAttack();
                                resetSpecialAttack();
                                specialTime = 0.0F;
                                throwReady = false;
                                throwCaught = false;
                                throwFlying = false;
                                specialRolled = false;
                                specialActive = false;
                            }
                        }
                    }
                }
            }

            mageGuardHigh = archetype == HeroClass.MAGE && (attackIndex == 2 || attackIndex == 5);
            mageGuardLow = archetype == HeroClass.MAGE && (attackIndex == 3 || attackIndex == 6);

            checkHits();

            // A projectile that has left the screen ends the current attack.
            if (topMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                // These three paths have no moveIndex test; a path not in use sits at its start x
                // from resetObstacles, which is on screen.
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }
            if (topLeftMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }
            if (topRightMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }
            if (centerMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                // centerMeteorX is shared by several moves, so only these end the round here; move 9 has
                // its own check below.
                if (moveIndex == 4 || moveIndex == 5 || moveIndex == 6 || moveIndex == 10 || moveIndex == 12) {
                    resetObstacles();
                    resetRoundFlags();
                    resolveAttack();
                }
            }
            // For move 7, any of the three second-stack meteors passing the edge ends the attack;
            // the decoys on the first stack are not checked.
            if ((secondStackLowMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F
                    || secondStackMiddleMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F
                    || secondStackHighMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F) && moveIndex == 7) {
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }
            if (lowMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 8) {
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }
            if (centerMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 9) {
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }
            if (topRightMeteorX + meteorFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 11) {
                resetObstacles();
                resetRoundFlags();
                resolveAttack();
            }

            hide();
            drawScore();

            // Drawn last, these cover everything above the screen's top and right of its right
            // edge, hiding whatever was drawn outside that area.
            batch.draw(atlas.findRegion("black-bg"), 0.0F, screenHeight, screenWidth, screenHeight);
            batch.draw(atlas.findRegion("black-bg"), screenWidth, 0.0F, screenWidth, screenHeight);
            batch.end();
            shapeRenderer.end();
        } else {
            renderGameOver();
        }
    }

    int style;
    float specialHold;
    TextureRegion[] idleFrames;
    TextureRegion[] hitFrames;
    float centerX;
    float centerY;
    TextureRegion dodgeFrame;
    Rectangle heroRect;
    Rectangle heroUpperRect;
    Circle blackHoleCircle;
    int moonY;
    Animation mainAnimation;
    int phase;
    boolean touching;
    Circle haloCircle;
    int counter;
    boolean mageCasting;
    Circle thunderCircle;
    boolean dropping;
    Rectangle waveRect;
    boolean enemyHit;
    Animation altAnimation;
    Circle topShurikenCircle;
    boolean elementFlag;
    Circle topRightShurikenCircle;
    Circle cornerShurikenCircle;
    Circle sideHighShurikenCircle;
    /**
     * Index into meteorFrames for the projectile in play, 0 to 31; updateElement reads it every
     * frame and the off-screen checks use its frame width.
     */
    int projectileIndex;
    Circle sideShurikenCircle;
    /**
     * Holds the frame replaced by the invisible 31 during a telepath portal swap, restored when
     * the portal finishes.
     */
    int portalProjectileIndex;
    float[] specialbarXs;
    /**
     * Rolled per move: 1 or 2 for moves 4, 6 and 10, 1 to 3 for move 7's slot, and also
     * overwritten by pickSpecialFrame.
     */
    int moveVariant;
    /**
     * Set by the first enemy hit at night; from then on the night sky is the crescent and later
     * night hits fall through to the element effect.
     */
    boolean dodgeConsumed=false;
    int choice=0;
    boolean portalSwapPending=false;
    boolean firstCast=true;
    Element element=Element.NONE;
    boolean thunderStarted=false;
    boolean telepathSpinning=false;
    boolean stunned=false;
    boolean specialLocked=false;
    /**
     * True means the effect is idle; placeEffect clears a flag to play its effect, and render sets
     * it again when the effect completes.
     */
    boolean brownEffectDone=true;
    boolean greyEffectDone=true;
    boolean yellowEffectDone=true;
    boolean blueEffectDone=true;
    boolean iceEffectDone=true;
    boolean fireEffectDone=true;
    boolean lightningEffectDone=true;
    boolean flameEffectDone=true;
    boolean moonBrokenEffectDone=true;


    public void playPowerUpSound() {

        SoundEffects.powerUp.play(0.1F);
    }

    /**
     * Used by moves 5 and 11 to give a fire, lightning or ice projectile.
     */
    public int pickSpecialFrame() {
        // moveVariant is 1 to 3, giving frames 24, 25 or 26, which updateElement maps to FIRE,
        // LIGHTNING and ICE. The default can never be reached. moveVariant is also read later for
        // moveIndex 7 to pick the hop, dive or third position.
        moveVariant=random.nextInt(3)+1;
        switch (moveVariant)
        {
            case 1: return 24;
            case 2: return 25;
            case 3: return 26;
            default: return 0;
        }

    }

    /**
     * Returns one of its four arguments with equal odds; callers pass one frame from each colour
     * group, so each colour is equally likely. Example: nextInt giving 2 makes move 3, so c is
     * returned.
     */
    public int pickRandomOf4(int a, int b, int c, int d)
    {

                int move=random.nextInt(4)+1;
            switch (move)
            {
                case 1: return a;
                case 2: return b;
                case 3: return c;
                case 4: return d;
                default: return 0;

            }



    }

    /**
     * Maps key to the result paired with the first argument it equals, checked in order; no match
     * gives 0. Example: selectByKey(17, 5, 11, 17, 23, 0, 6, 12, 18) matches the third and returns
     * 12.
     */
    public int selectByKey(int key, int hold, int up, int left, int right, int result, int resultUp, int resultLeft, int resultRight) {
        if (key == hold) return result;
        if (key == up) return resultUp;
        if (key == left) return resultLeft;
        if (key == right) return resultRight;
        return 0;
    }

    /**
     * Chooses one effect per call, in priority order: touching, an enemy hit by day, the first
     * enemy hit at night, and otherwise the effect for the current element unless stunned.
     */
    public void placeEffect(float xInRange, float yInRange) {
        // Converts a top-left position to a centre. For example, x 100 with meteorWidth 64 gives
        // centerX 132.
        centerX = xInRange + meteorWidth / 2.0F;
        centerY = yInRange + meteorHeight / 2.0F;

        if(touching){
            flameEffect.setPosition(centerX, centerY);
            flameEffectDone = false;
            playFlameSound();
        }


        else if(enemyHit&&isDay) {
            // Only the day branch clears enemyHit; at night the broken-moon branch sets
            // dodgeConsumed instead, and after that neither enemy branch matches.
            enemyHit=false;
            flameEffect.setPosition(centerX, centerY);
            flameEffectDone = false;
            playFlameSound();
        }
        else if(enemyHit && !isDay && !dodgeConsumed) {
            dodgeConsumed=true;
            moonBrokenEffect.setPosition(centerX, centerY);
            moonBrokenEffectDone=false;
            playSpecialSound();
        }

        else if(!stunned) {
            // element is updated from projectileIndex before checkHits, so the effect matches the
            // colour of the projectile that hit.
            switch (element) {
                case BROWN:
                    brownEffect.setPosition(centerX,centerY);
                    brownEffectDone=false;
                    break;
                // NONE draws nothing, but the special sound below still plays.
                case NONE:
                    break;
                case BLUE:
                    blueEffect.setPosition(centerX,centerY);
                    blueEffectDone = false;
                    break;
                case FIRE:
                    fireEffect.setPosition(centerX,centerY);
                    fireEffectDone=false;
                    break;

                case GREY:
                    greyEffect.setPosition(centerX,centerY);
                    greyEffectDone=false;
                    break;
                case YELLOW:
                    yellowEffect.setPosition(centerX,centerY);
                    yellowEffectDone=false;
                    break;
                case LIGHTNING:
                    lightningEffect.setPosition(centerX,centerY);
                    lightningEffectDone=false;
                    break;
                case ICE:
                    iceEffect.setPosition(centerX,centerY);
                    iceEffectDone=false;
                    break;
            }
            playSpecialSound();

        }

    }

    /**
     * Runs once per frame after the shapes are set and decides what a contact means. The first
     * branch handles the mage's cast, the second every attack and special contact, and the checks
     * after them the telepath portal swap, a dodge, and damage while idle. Branches that end the
     * attack park the circle first so later checks in the same call do not match it again.
     */
    public void checkHits() {
        // a mage's attack on the heroRect turns into an ice special instead of a normal hit
        if (Intersector.overlaps(projectileCircle, heroRect) && (state== State.ATTACKING_UP || state == State.ATTACKING_FRONT) && this.archetype == HeroClass.MAGE && mageCasting) {
            // dropping makes render lower every path each frame, and makes move 6 place its
            // circle's centre at mid-height.
            dropping=true;
            // Parks the hit circle past the 800x480 screen so it stops overlapping the targets.
            // While meteorHeight is not negative, its y is then at least screenHeight, which also
            // fails the projectileCircle.y < screenHeight tests below.
            projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);
            // 26 is the ice frame, so updateElement turns the element to ICE.
            projectileIndex=26;



            playSwingSound();
            // resolveAttack fires only on the first mage heroRect cast while firstCast stays false.
            // Later casts still set dropping and play the swing sound.
            if(firstCast){
                firstCast=false;

                resolveAttack();
            }


        }
        else if ((Intersector.overlaps(projectileCircle, heroRect) && state == State.ATTACKING_UP ) || (Intersector.overlaps(projectileCircle, haloCircle) && state == State.ATTACKING_UP ) || (Intersector.overlaps(projectileCircle, thunderCircle) && state == State.SPECIAL && (thunderStarted)) || (Intersector.overlaps(projectileCircle, blackHoleCircle) && (telepathSpinning) && state == State.SPECIAL) || (Intersector.overlaps(projectileCircle, topShurikenCircle) && state == State.SPECIAL && projectileCircle.y < screenHeight) || (Intersector.overlaps(projectileCircle, topRightShurikenCircle) && state == State.SPECIAL && projectileCircle.y < screenHeight) || (Intersector.overlaps(projectileCircle, cornerShurikenCircle) && state == State.SPECIAL && projectileCircle.y < screenHeight) || (Intersector.overlaps(projectileCircle, sideHighShurikenCircle) && state == State.SPECIAL && projectileCircle.y < screenHeight) || (Intersector.overlaps(projectileCircle, sideShurikenCircle) && state == State.SPECIAL && projectileCircle.y < screenHeight) || (Intersector.overlaps(projectileCircle, waveRect) && state == State.SPECIAL) || (Intersector.overlaps(projectileCircle, heroRect) && state == State.SPECIAL && (!specialLocked)) || (Intersector.overlaps(projectileCircle, heroRect) && state == State.ATTACKING_FRONT && archetype!= HeroClass.TELEPATH)) {

            // Parked before the effect, which takes the path's own position rather than the
            // circle's. Each move number then places the effect on its path, resets the attack and
            // scores it.
            projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);


            if(moveIndex==1) {
            placeEffect(topMeteorX, topMeteorY);
            resetObstacles();

            resetRoundFlags();
            resolveAttack();
                }

            if(moveIndex==2) {
                placeEffect(topLeftMeteorX, topLeftMeteorY);
                resetObstacles();

                resetRoundFlags();
                resolveAttack();
            }
            if(moveIndex==3) {
                placeEffect(topRightMeteorX, topRightMeteorY);
                resetObstacles();

                resetRoundFlags();
                resolveAttack();
            }

            if(moveIndex==4 ||moveIndex==5 ||moveIndex==6 ||moveIndex==9 ||moveIndex==10 ||moveIndex==12 ) {
                placeEffect(centerMeteorX, centerMeteorY);
                resetObstacles();

                resetRoundFlags();
                resolveAttack();
            }
            if(moveIndex==7) {
              switch (moveVariant)
              {
                  case 1: placeEffect(secondStackLowMeteorX, secondStackLowMeteorY); break;
                  case 2: placeEffect(secondStackMiddleMeteorX, secondStackMiddleMeteorY); break;
                  case 3: placeEffect(secondStackHighMeteorX, secondStackHighMeteorY); break;
              }

                resetObstacles();

                resetRoundFlags();
                resolveAttack();
            }

            if(moveIndex==8) {

                placeEffect(lowMeteorX, lowMeteorY);
                resetObstacles();

                resetRoundFlags();
                resolveAttack();
            }

            if(moveIndex==11) {

                placeEffect(topRightMeteorX, topRightMeteorY);
                resetObstacles();

                resetRoundFlags();
                resolveAttack();
            }

        }
        // These checks run after the branches above, so they see projectileCircle already parked if one of
        // those matched in this call. Moving them earlier changes which hits register.
        if ((Intersector.overlaps(projectileCircle, heroRect) && state == State.ATTACKING_FRONT && this.archetype == HeroClass.TELEPATH && !portalSwapPending)) {
            portalProjectileIndex=projectileIndex;
            // 31 is outside every case in updateElement, so element keeps its current value.
            // portalProjectileIndex keeps the frame that was replaced.
            projectileIndex=31;

            // The projectile is not reset: it keeps flying invisibly, and the portal code in
            // render restores its frame when the portal finishes.
            portalSwapPending=true;

            resolveAttack();
        }
        if (Intersector.overlaps(projectileCircle, heroRect) && state == State.DODGING && !dodged)
        { dodged = true;
            // dodged allows one resolveDodge per attack; resetRoundFlags clears it.
            resolveDodge();
        }
        // Contact while idle costs a life without resolveAttack, then places the effect and resets
        // the attack like a hit.
        if((Intersector.overlaps(projectileCircle, heroRect)||Intersector.overlaps(projectileCircle, heroUpperRect)) && state == State.IDLE) {


            projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);
            lifeCount--;

            if(moveIndex==1) {
                placeEffect(topMeteorX, topMeteorY);
                resetObstacles();

                resetRoundFlags();
            }

            if(moveIndex==2) {
                placeEffect(topLeftMeteorX, topLeftMeteorY);
                resetObstacles();

                resetRoundFlags();
            }
            if(moveIndex==3) {
                placeEffect(topRightMeteorX, topRightMeteorY);
                resetObstacles();

                resetRoundFlags();
            }

            if(moveIndex==4 ||moveIndex==5 ||moveIndex==6 ||moveIndex==9 ||moveIndex==10 ||moveIndex==12 ) {
                placeEffect(centerMeteorX, centerMeteorY);
                resetObstacles();

                resetRoundFlags();
            }
            if(moveIndex==7) {
                switch (moveVariant)
                {
                    case 1: placeEffect(secondStackLowMeteorX, secondStackLowMeteorY); break;
                    case 2: placeEffect(secondStackMiddleMeteorX, secondStackMiddleMeteorY); break;
                    case 3: placeEffect(secondStackHighMeteorX, secondStackHighMeteorY); break;
                }
                resetObstacles();

                resetRoundFlags();
            }

            if(moveIndex==8) {

                placeEffect(lowMeteorX, lowMeteorY);
                resetObstacles();

                resetRoundFlags();
            }

            if(moveIndex==11) {

                placeEffect(topRightMeteorX, topRightMeteorY);
                resetObstacles();

                resetRoundFlags();
            }

        }
    }

    /**
     * Parks the circle, then for the current move ends the attack at any path whose y has come
     * down to the bottom of the hero's box. Example: with heroRect at y 120, a move 1 meteor at y
     * 118 triggers its effect and reset.
     */
    public void updateHitsOnLanding() {

            projectileCircle.setPosition(screenWidth + meteorWidth, screenHeight + meteorHeight);

            // Each position is used only once its stored y is at or below heroRect.getY().
            if(moveIndex==1 && topMeteorY<=heroRect.getY()) {
            placeEffect(topMeteorX, topMeteorY);
            resetObstacles();

            resetRoundFlags();
        }

        if(moveIndex==2 && topLeftMeteorY<=heroRect.getY()) {
            placeEffect(topLeftMeteorX, topLeftMeteorY);
            resetObstacles();

            resetRoundFlags();
        }
        if(moveIndex==3 && topRightMeteorY<=heroRect.getY()) {
            placeEffect(topRightMeteorX, topRightMeteorY);
            resetObstacles();

            resetRoundFlags();
        }

        if((moveIndex==4 ||moveIndex==5 || moveIndex==6 ||moveIndex==9 ||moveIndex==10 ||moveIndex==12) && centerMeteorY<=heroRect.getY()) {
            placeEffect(centerMeteorX, centerMeteorY);
            resetObstacles();

            resetRoundFlags();
        }
        if(moveIndex==7 &&(moveVariant==1)&& secondStackLowMeteorY<=heroRect.getY()) {
            placeEffect(secondStackLowMeteorX, secondStackLowMeteorY);
            resetObstacles();

            resetRoundFlags();
        }
        if(moveIndex==7 &&(moveVariant==2)&& secondStackMiddleMeteorY<=heroRect.getY()) {
            placeEffect(secondStackMiddleMeteorX, secondStackMiddleMeteorY);
            resetObstacles();

            resetRoundFlags();
        }

        if(moveIndex==7 &&(moveVariant==3)&& secondStackHighMeteorY<=heroRect.getY()) {
            placeEffect(secondStackHighMeteorX, secondStackHighMeteorY);
            resetObstacles();

            resetRoundFlags();
        }

        // Also needs dropping, which is set only by the mage heroRect cast above.
        if(moveIndex==8 && lowMeteorY<=heroRect.getY() && dropping) {

            placeEffect(lowMeteorX, lowMeteorY);
            resetObstacles();

            resetRoundFlags();
        }
        if(moveIndex==11 && topRightMeteorY<=heroRect.getY()) {

            placeEffect(topRightMeteorX, topRightMeteorY);
            resetObstacles();

            resetRoundFlags();
        }

    }

    /**
     * Maps attackIndex to state per class; an index with no case leaves state as it was. Example:
     * a mage at 5 is ATTACKING_FRONT, while a superhuman at 5 is SPECIAL.
     */
    public void updateStateFromMove() {
            switch (archetype) {
                case SUPERHUMAN:
                    switch (attackIndex) {
                        case 0:
                            state = State.IDLE; break;
                        case 1:
                            state = State.ATTACKING_UP; break;
                        case 2:
                            state = State.ATTACKING_FRONT; break;
                        case 3:
                            state = State.DODGING; break;
                        case 4:
                            state = State.DEFEATED; break;
                        case 5:
                        case 6:
                        case 7:
                            state = State.SPECIAL; break;
                    }
                    break;
                case MAGE:
                    switch (attackIndex) {
                        case 0:
                            state = State.IDLE; break;
                        case 1:
                        case 2:
                        case 3:
                            state = State.ATTACKING_UP; break;
                        case 4:
                        case 5:
                        case 6:
                            state = State.ATTACKING_FRONT; break;
                        case 7:
                            state = State.DODGING; break;
                        case 8:
                            state = State.DEFEATED; break;
                        case 9:
                            state = State.SPECIAL; break;
                    }
                    break;
                case NINJA:
                case TELEPATH:
                    switch (attackIndex) {
                        case 0:
                            state = State.IDLE; break;
                        case 1:
                            state = State.ATTACKING_UP; break;
                        case 2:
                            state = State.ATTACKING_FRONT; break;
                        case 3:
                            state = State.DODGING; break;
                        case 4:
                            state = State.DEFEATED; break;
                        case 5:
                            state = State.SPECIAL; break;
                    }
                    break;
            }


    }

/**
 * Sets elementFlag true for fire, grey, yellow and lightning and false for brown, blue and ice;
 * NONE keeps the old value.
 */
public void updateElementFlag(){
    switch (element)
    {
        case BROWN: elementFlag=false; break;
        case NONE: break;
        case BLUE: elementFlag=false; break;
        case FIRE: elementFlag=true; break;
        case GREY: elementFlag=true; break;
        case YELLOW: elementFlag=true; break;
        case ICE: elementFlag=false; break;
        case LIGHTNING: elementFlag=true; break;

    }

}

    /**
     * Maps projectileIndex to its colour group: each six-frame group and its slash frame share a
     * colour, and 24 to 26 are fire, lightning and ice. 31 and any other index leave element
     * unchanged. Example: 19, a transparent decoy frame, gives BLUE.
     */
    public void updateElement() {
        switch (projectileIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 27:

                element = Element.BROWN; break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 28:

                element = Element.GREY; break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 29:

                element = Element.YELLOW; break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 30:

                element = Element.BLUE; break;
            case 24:

                element = Element.FIRE; break;
            case 25:

                element = Element.LIGHTNING; break;
            case 26:

                element = Element.ICE; break;
        }
    }


    TextureRegion frameSide;


    ShapeRenderer shapeRenderer;
    TextureRegion crescentMoonRegion;
    TextureRegion fullMoonRegion;

    Slot retryButton;

    Slot scoreBox, finalScoreBox, highScoreBox;
    //game-over label boxes
    Slot gameOverBox, hitLabelBox, dodgeLabelBox, meteorsToHitBox, meteorsToDodgeBox;
    boolean absorbPowerEffectDone = true; //absorb power effect ready

    /**
     * Per-class idle, attack, dodge and special frames indexed by attackIndex; its length differs
     * by class, so an index valid for one class can be out of range for another.
     */
    TextureRegion[] heroFrames;
    // Time after which the score boxes and buttons are shown
    long slamUntil;
    /**
     * Raised when move 11's projectile touches the stretched beam outline; render calls
     * scrollCeiling while it is set.
     */
    boolean ceilingPending = false;



    int comboMiddle;


    int level;


    boolean bossDoneFlag = false;
    long transitionEnd;      // timestamp when the 2.5 s transition ends
    boolean transitionActive;// whether we are in the transition state
    float[] lifebarXs;
    int sideY2;
    TextureRegion sunRegion, frameMage;

    int pendingRounds;

    Animation animation;
    Animation extraAnimation;

    /**
     * Draws the game-over screen each frame while gameOver is set: the same sky, the labels unless
     * paused, effects still finishing, the hero in its first frame and the final scores, then the
     * buttons after a 2000 ms delay. Retry pauses for a 2.5 s transition before startNewRound,
     * change character sets a new screen, and leaderboard calls showLeaderboard.
     */
    public void renderGameOver() {
        // Update camera
        camera.update();

        // Begin drawing sprites
        batch.setProjectionMatrix(camera.projection);
        batch.setTransformMatrix(camera.view);
        batch.begin();
        batch.draw(backgroundRegion, 0.0F, 0.0F, screenWidth, screenHeight);

        // ----------------------------
        // Handle background sun/moon logic

        if (isDay) {
            currentFrame = sunRegion;
        } else if (archetype == HeroClass.SUPERHUMAN && !dodgeConsumed) {
            // Only switch to ‘fullMoonRegion’ if the hero is superhuman AND dodge not used
            currentFrame = fullMoonRegion;
        } else {
            currentFrame = crescentMoonRegion;
        }
        batch.draw(currentFrame, moonX, moonY);

        // The game-over labels are hidden while paused, that is, during the 2.5 s transition.
        if (!paused) {
            gameOverBox.draw(batch);
            hitLabelBox.draw(batch);
            dodgeLabelBox.draw(batch);
            meteorsToHitBox.draw(batch);
            meteorsToDodgeBox.draw(batch);
        }

        // Timer & effect playback
        if (!timerArmed) {
            // Boxes and buttons stay hidden and untouchable for 2000 ms after arming. Touching
            // retryButton or changeCharacterButton clears timerArmed, so the delay repeats.
            slamUntil = System.currentTimeMillis() + 2000L;
            timerArmed = true;


        }
        // A false ready flag means the effect plays this frame. When isComplete() reports true, the flag is
        // restored and reset() is called, so the effect can be triggered again. Every effect below
        // follows the same pattern.
        if (!brownEffectDone) {
            brownEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (brownEffect.isComplete()) {
                brownEffectDone = true;
                brownEffect.reset();
            }
        }
        if (!greyEffectDone) {
            greyEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (greyEffect.isComplete()) {
                greyEffectDone = true;
                 greyEffect.reset();
            }
        }
        // Fire meteor
        if (!fireEffectDone) {
            fireEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (fireEffect.isComplete()) {
                fireEffectDone = true;
                 fireEffect.reset();
            }
        }
        //Blue-meteor
        if (!blueEffectDone) {
             blueEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (blueEffect.isComplete()) {
                blueEffectDone = true;
                 blueEffect.reset();
            }
        }
        //ice-meteor
        if (!iceEffectDone) {
             iceEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (iceEffect.isComplete()) {
                iceEffectDone = true;
                 iceEffect.reset();
            }
        }

        //yellow meteor effect
        if (!yellowEffectDone) {
             yellowEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (yellowEffect.isComplete()) {
                yellowEffectDone = true;
                 yellowEffect.reset();
            }
        }
        //lightning meteor effect
        if (!lightningEffectDone) {
             lightningEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (lightningEffect.isComplete()) {
                lightningEffectDone = true;
                 lightningEffect.reset();
            }
        }

        //flame effect
        if (!flameEffectDone) {
             flameEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (flameEffect.isComplete()) {
                flameEffectDone = true;
                 flameEffect.reset();
            }
        }

        //absorb power meteor
        if (!absorbPowerEffectDone) {
             absorbPowerEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (absorbPowerEffect.isComplete()) {
                absorbPowerEffectDone = true;
                 absorbPowerEffect.reset();
            }
        }


        //dodge effect for superhuman
        if (!moonBrokenEffectDone) {
             moonBrokenEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (moonBrokenEffect.isComplete()) {
                moonBrokenEffectDone = true;
                 moonBrokenEffect.reset();
            }
        }

        // Draw hero by archetype
        switch (archetype) {
            case SUPERHUMAN:
                // attackIndex is pinned to 0 every frame so the hero shows its first frame,
                // whatever it was doing when the game ended.
                attackIndex = 0;
                batch.draw(heroFrames[0], heroX, heroBaseY);
                break;
            case MAGE:
                attackIndex = 0;
                batch.draw(heroFrames[0], mageX, heroBaseY);
                break;

            case NINJA:
                attackIndex = 0;
                batch.draw(heroFrames[0], heroX, heroBaseY);
                break;
            case TELEPATH:
                attackIndex = 0;
                batch.draw(heroFrames[0], heroCastX, heroBaseY);
                break;
        }

        // With gameOver set, drawScore shows the final and high scores unless paused.
        drawScore();
        // These place the fills just outside the screen, as in render.
        batch.draw(atlas.findRegion("black-bg"), 0.0f, screenHeight, screenWidth, screenHeight);
        batch.draw(atlas.findRegion("black-bg"), screenWidth, 0.0f, screenWidth, screenHeight);
        if (System.currentTimeMillis() >= slamUntil) {
            if (!paused) {
                retryButton.draw(batch);
                changeCharacterButton.draw(batch);
                // leaderboardButton is drawn and accepts touches only after the game reports its assets
                // loaded.
                if (game.isAssetsLoaded()) {
                    leaderboardButton.draw(batch);
                }
            }
            // isTouchingRect reads the live touch each frame, so a held touch keeps matching;
            // transitionActive keeps the deadline from being pushed back while it is held.
            if (isTouchingRect(retryButton)) {
                if (!transitionActive) {
                    // start the 2.5 s transition
                    transitionEnd = System.currentTimeMillis() + 2500L;
                    paused = true;
                    transitionActive = true;
                }
                timerArmed = false;
                defeated = false;
            }
            // Touching retryButton clears timerArmed, so the next frame re-arms slamUntil and this
            // whole block is skipped for another 2000 ms. The 2500 ms deadline is therefore first
            // checked after that wait. Clearing both flags here lets a later touch start a new
            // transition.
            if (paused && System.currentTimeMillis() >= transitionEnd) {
                startNewRound();
                transitionActive = false;           // allow later transitions
                paused = false;
            }
            if (isTouchingRect(changeCharacterButton)) {
                game.setScreen(new CharacterSelectScreen(game, null));
                timerArmed = false;
                defeated = false;
            }
            // The leaderboard touch is accepted only once assets are loaded, the same test that
            // decides whether the button is drawn.
            if (game.isAssetsLoaded() && isTouchingRect(leaderboardButton)) {
                ((GameServicesFactory) game).getGameServices().showLeaderboard();
                timerArmed = false;
            }
        }
        batch.end();
        shapeRenderer.end();
        // After CHANGE CHARACTER this screen's batch is left behind; release it.
        if (game.getScreen() != this) batch.dispose();
    }



    public void hide()
    {

    }

    /**
     * Draws the score label and digits during play, or the final and high scores on the game-over
     * screen unless paused. Digits go 3 pixels right of their label, 23 up from a label at least
     * 30 tall and 18 up otherwise; for a 30-tall, 80-wide score box at (32, 435) the digits go at
     * (115, 458).
     */
    public void drawScore() {
        // update best if needed
        if (score > bestScore) {
            bestScore = score;
        }

        // format to string for display
        String scoreStr = Integer.toString(score);
        String bestStr  = Integer.toString(bestScore);

        // lay out the text
        GlyphLayout scoreLayout = new GlyphLayout();
        // The layouts are built on each call and measure the text with the current font.
        GlyphLayout bestLayout  = new GlyphLayout();
        scoreLayout.setText(font, scoreStr);
        bestLayout.setText(font, bestStr);

        // draw score box
        if(!gameOver) {
            scoreBox.draw(batch);

            // draw labels and values
            font.draw(batch, scoreLayout,
                scoreBox.getX() + scoreBox.getWidth() + 3,
                scoreBox.getHeight() >= 30 ? scoreBox.getY() + 23 : scoreBox.getY() + 18);}
        else {
            if(!paused) {
                finalScoreBox.draw(batch);
                highScoreBox.draw(batch);

                font.draw(batch, scoreLayout,
                    finalScoreBox.getX() + finalScoreBox.getWidth() + 3,
                    finalScoreBox.getHeight() >= 30 ? finalScoreBox.getY() + 23 : finalScoreBox.getY() + 18);
                // draw labels and values
                font.draw(batch, bestLayout,
                    highScoreBox.getX() + highScoreBox.getWidth() + 3,
                    highScoreBox.getHeight()>= 30? highScoreBox.getY() + 23: highScoreBox.getY() + 18);
            }
        }
    }


    /**
     * Draws move 11's ceiling scroll: the main beam climbs 22 left and 22 up per frame, with the
     * outline's x values dropping and its y values rising by the same step, while trailing copies
     * are stored every 27 pixels. Once the beam passes the top, the oldest copy is dropped each
     * frame until at most one is left and resetCeiling runs.
     */
    public void scrollCeiling() {
        if (mageBeamY <= screenHeight) {
            batch.draw(mageBeamFrames[0], mageBeamX, mageBeamY);

            // Move left and up by the climb speed
            mageBeamX = (int) (mageBeamX - mageBeamSpeed);
            mageBeamY = (int) (mageBeamY + mageBeamSpeed);

            // Even entries drift left
            for (int i = 0; i < mageBeamVertices.length; i += 2) {
                mageBeamVertices[i] -= mageBeamSpeed;
            }
            // Odd entries drift right
            for (int i = 1; i < mageBeamVertices.length; i += 2) {
                mageBeamVertices[i] += mageBeamSpeed;
            }

            // mageBeamTipX and mageBeamTipY move 27 apart per frame and are stored as parallel X/Y
            // lists. Starting from 0, mageBeamTipY takes 18 values (0 to 459) before 486 stops it.
            if (mageBeamTipY <= screenHeight) {
                mageBeamPoints.add(mageBeamTipX);// Store X position of the rising copy
                mageBeamStretchedPoints.add(mageBeamTipY);// Store Y position of the rising copy

                mageBeamTipX -= 27;
                mageBeamTipY += 27;
            }
        }



        // Draw the stored copies that are within reach of the current position
        for (int i = 0; i < mageBeamStretchedPoints.size; i++) {
            // Both lists grow together, but the guard keeps a shorter A list from being read past
            // its end. A copy is drawn only when it sits at or right of mageBeamX + 12 and at or
            // below mageBeamY + 12.
            if (i < mageBeamPoints.size) {
                if(mageBeamPoints.get(i) >= mageBeamX + 12 && mageBeamStretchedPoints.get(i) <= mageBeamY +12)
                    batch.draw(mageBeamFrames[1], mageBeamPoints.get(i), mageBeamStretchedPoints.get(i));
            }
        }

        // End of rising: once bg reaches the target
        if(mageBeamY >= screenHeight) {
            // Removal starts once mageBeamY has reached the top and takes one pair per frame.
            if (mageBeamPoints.size > 0) mageBeamPoints.removeIndex(0);
            if (mageBeamStretchedPoints.size > 0) mageBeamStretchedPoints.removeIndex(0);

            // Example: 18 stored copies take 17 frames to fall to one, and then the beam resets
            // and ceilingPending clears.
            if (mageBeamStretchedPoints.size <= 1) {
                resetCeiling();
                ceilingPending = false;
            }
        }
    }

    /**
     * While rainbowArcY is at or below screenHeight, one copy is stored per frame. The new copy is
     * drawn here and again in the loop below.
     */
    public void scrollWaves() {
        if (rainbowArcY <= screenHeight) {
            // spawn a new “rise” copy
            rainbowArcPoints.add(rainbowArcX);
            rainbowArcStretchedPoints.add(rainbowArcY);
            batch.draw(
                rainbowFrames[2],
                rainbowArcX,
                rainbowArcY
            );

            // From 153 in steps of 25, copies are stored at 153, 178, … 478, fourteen in all; at
            // 503 the arc stops adding.
            rainbowArcX = (int) (rainbowArcX - rainbowArcSpeed);
            rainbowArcY     = (int) (rainbowArcY + rainbowArcSpeed);

            // left-half drift leftwards
            for (int i = 0; i < rainbowArcVertices.length; i += 2) {
                rainbowArcVertices[i] -= rainbowArcSpeed;
            }
            // right-half drift rightwards
            for (int i = 1; i < rainbowArcVertices.length; i += 2) {
                rainbowArcVertices[i] += rainbowArcSpeed;
            }
        }

        // draw all existing  copies
        for (int i = 0; i < rainbowArcPoints.size && i < rainbowArcStretchedPoints.size; i++) {
            batch.draw(
                rainbowFrames[2],
                rainbowArcPoints.get(i),
                rainbowArcStretchedPoints.get(i)
            );
        }

        // once risen 80% of screen height, clear old data
        if (rainbowArcY >= screenHeight * 0.8) {
            // rainbowArcY first reaches 384, 80% of 480, at 403, so removal of the oldest copy
            // starts while new ones are still being added.
            if (rainbowArcPoints.size > 0) rainbowArcPoints.removeIndex(0);
            if (rainbowArcStretchedPoints.size > 0) rainbowArcStretchedPoints.removeIndex(0);
            if (rainbowArcStretchedPoints.size <= 1) resetWaves();
        }
    }



    /*-----------------------------------------------------------
      Side-scroll
     ----------------------------------------------------------*/
    public void scrollGround() {
        // One copy is stored per frame while rainbowDropX is at or below screenWidth; all copies share
        // rainbowDropY.
        if (rainbowDropX <= screenWidth) {
            // Play the “side-move” effect  in the background
            rainbowDropPoints.add(rainbowDropX);
            batch.draw(rainbowFrames[1], rainbowDropX, rainbowDropY);

            // Advance X each frame
            rainbowDropX = (int) (rainbowDropX + rainbowDropSpeed);

        }

        // Draw all sub-animation copies
        for (int i = 0; i < rainbowDropPoints.size; i++) {
            // Every stored copy is drawn at rainbowDropY, so the ground rainbow is a row that
            // grows to the right.
            batch.draw(rainbowFrames[1], rainbowDropPoints.get(i), rainbowDropY);
        }

        // Once copies have moved 80% across, remove first
        if (rainbowDropX >= screenWidth * 0.8) {
            // From 0 in steps of 29 the copies are stored at 0 to 783, 28 in all, and removal
            // starts when rainbowDropX reaches 667, the first step at or past 640.
            if (rainbowDropPoints.size > 0) rainbowDropPoints.removeIndex(0);
            if (rainbowDropPoints.size <= 1) {

                resetGround();
            }


        }
    }



    /*-----------------------------------------------------------
      Falling logic
     ----------------------------------------------------------*/
    public void scrollFalling() {
        // While falling, spawn a column of sub-anim copies behind
        if (rainbowTopY > screenHeight * 0.27) {
            // The column falls from rainbowTopY by rainbowFallSpeed per frame while above 129.6,
            // 27% of 480, storing each height it passes.
            rainbowRightPoints.add(rainbowTopY);
            batch.draw(rainbowFrames[0], rainbowRightX, rainbowTopY);

            // Move rainbowTopY downward
            rainbowTopY = (int) (rainbowTopY - rainbowFallSpeed);

        }


        // Draw all falling copies
        for (int i = 0; i < rainbowRightPoints.size; i++) {
            batch.draw(rainbowFrames[0], rainbowRightX, rainbowRightPoints.get(i));

        }
        if(rainbowTopY < screenHeight * 0.27){
            if (rainbowRightPoints.size > 0) rainbowRightPoints.removeIndex(0);
            // Once the top is below 129.6, one copy is dropped per frame, and at one copy or fewer
            // resetFalling clears fallingPending.
            if (rainbowRightPoints.size <= 1) {
                resetFalling();

            }


        }
    }

    /*-----------------------------------------------------------
      Rising logic
     ----------------------------------------------------------*/
    public void scrollRising() {
        // One copy is stored per frame while rainbowBottomY is at or below screenHeight; all copies
        // share rainbowLeftX.
        if (rainbowBottomY <= screenHeight) {
            // Spawn a copy at rainbowBottomY
            rainbowLeftPoints.add(rainbowBottomY);

            // Draw initial copy
            batch.draw(rainbowFrames[0], rainbowLeftX, rainbowBottomY);
            // Move upward
            rainbowBottomY = (int) (rainbowBottomY + rainbowRiseSpeed);

        }

        // Copies are drawn at every stored height in the fixed left column.
        for (int i = 0; i < rainbowLeftPoints.size; i++) {

            batch.draw(rainbowFrames[0], rainbowLeftX, rainbowLeftPoints.get(i));// Draw all risen copies
        }
        // From 129 in steps of 29 the heights stored are 129 to 477, thirteen in all; 390 is the
        // first at or past 384, so removal overlaps the last additions.
        if (rainbowBottomY >= screenHeight * 0.8) {
            if (rainbowLeftPoints.size > 0) rainbowLeftPoints.removeIndex(0);
            if (rainbowLeftPoints.size <= 1) {
                resetRising();

            }
        }
    }

    public void playFlameSound() {
        SoundEffects.flame.play(0.4f);
    }

}
