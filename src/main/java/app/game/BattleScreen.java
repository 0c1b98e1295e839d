package app.game;

import com.badlogic.gdx.utils.IntArray;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;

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

/**
 * Battle screen tied to one MeteorGame and one HeroClass; the hero class picks which branch
 * chooseAttack takes.
 */
public class BattleScreen extends ScreenAdapter {

    enum State {
        IDLE,
        ATTACKING_UP,
        ATTACKING_FRONT,
        DODGING,
        DEFEATED,
        SPECIAL
    }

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
    Vector3 touchPoint;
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
    Slot dodgeLabel;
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

    /**
     * Only flag2 has an initializer, but as fields both flag1 and flag2 start false.
     */
    boolean flag1, flag2 = false;
    int stage = 3;
    int comboMax = 5;
    boolean ready = true;
    boolean timerArmed = false;
    int attackIndex = 0;
    int mode = 2;

    /**
     * Every battle begins in IDLE.
     */
    State state = State.IDLE;
    int comboLimit = 10;
    int attackPhase = 0;
    long invulnerableUntil;

    int bestScore = 0;
    boolean defeated = false;
    boolean hitLanded = false;

    boolean hitArmed = false;
    boolean hitDone = false;
    boolean hitSpent = false;
    boolean hitReady = false;
    boolean hitLocked = false;
    boolean hitSeen = false;
    /**
     * hitPending, hitEcho, hitKeep, hitSnap, hitPush and hitRise start true; all other hit flags
     * start false.
     */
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

    /**
     * Fixed world size in units. 800 by 480 is a 5:3 aspect ratio.
     */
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

    private final MeteorGame game;

    HeroClass archetype;

    /**
     * Only game and archetype are stored. archetype must be non-null because chooseAttack switches
     * on it.
     */
    public BattleScreen(MeteorGame game, HeroClass archetype, BattleOptions options) {

        this.game = game;
        this.archetype = archetype;
    }

    /**
     * Circle-versus-polygon test. vertices holds x,y pairs, so a rectangle gives 8 floats and 4
     * edges. The radius is passed squared to avoid a square root, so a radius of 3 is sent as 9.
     * Edges are tested first, and the first edge that meets the circle returns true. With an empty
     * vertex array no edge is tested and only the final contains check decides.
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
            // Index 0 has no previous pair, so this edge runs from the last vertex back to the
            // first and closes the outline. For 8 floats it joins indices 6,7 to 0,1.
            if (i == 0) {
                if (Intersector.intersectSegmentCircle(new Vector2(vertices[vertices.length - 2], vertices[vertices.length - 1]),
                        new Vector2(vertices[i], vertices[i + 1]), center, radiusSquared)) {
                    return true;
                }
            } else {
                // Every other edge joins the previous pair to the current one. For example, i = 4
                // tests the edge from indices 2,3 to 4,5.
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
        // This reads only whether the screen is touched right now, so it returns true on every
        // frame the touch is held inside the zone, not just the first.
        if (Gdx.input.isTouched()) {
            // touchPoint is a shared field overwritten on each call, so it must be allocated
            // before the first touch. z is 0 because only x and y are compared.
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Raw input arrives in screen pixels. unproject rewrites touchPoint in place into
            // camera coordinates before the bounds test.
            camera.unproject(touchPoint);

            float x = touchPoint.x;
            float y = touchPoint.y;
            // Both edges are inclusive. A zone at x 100 with width 50 accepts any x from 100 to
            // 150, including both ends.
            boolean withinX = x >= slot.getX() && x <= slot.getX() + slot.getWidth();
            boolean withinY = y >= slot.getY() && y <= slot.getY() + slot.getHeight();

            if (withinX && withinY) {
                return true;
            }
        }
        // Returns false both when nothing is touching and when the touch lands outside the zone.
        return false;
    }

    /**
     * Sets only hitArc; state, defeated and the other hit flags keep their values.
     */
    public void flagDefeated() {
        hitArc = true;
    }

    // picks attackIndex from the hero class and mode
    public void chooseAttack() {
        // attackIndex is left unchanged when mode is neither 1 nor 2. mode starts at 2, so with no
        // change the second attack of each class is used.
        switch(this.archetype) {
            // SUPERHUMAN, TELEPATH and NINJA map mode straight to attackIndex 1 or 2, with no
            // randomness.
            case SUPERHUMAN: {
                switch (mode) {
                    case 1: attackIndex = 1; break;
                    case 2: attackIndex = 2; break;
                }
                break;
            }
            case MAGE: {
                switch (mode) {
                    case 1:
                        // nextInt(3) returns 0 to 2, so adding 1 maps it onto cases 1 to 3, each
                        // equally likely. random must be set before chooseAttack runs for a MAGE.
                        switch (random.nextInt(3) + 1) {
                            case 1: attackIndex = 1; break;
                            case 2: attackIndex = 2; break;
                            case 3: attackIndex = 3; break;
                        }
                        break;
                    case 2:
                        // Mode 2 uses the same roll shifted up by three, so a roll of 1, 2 or 3
                        // gives attack 4, 5 or 6.
                        switch (random.nextInt(3) + 1) {
                            case 1: attackIndex = 4; break;
                            case 2: attackIndex = 5; break;
                            case 3: attackIndex = 6; break;
                        }
                        break;
                }
                break;
            }
            case TELEPATH: {
                switch (mode) {
                    case 1: attackIndex = 1; break;
                    case 2: attackIndex = 2; break;
                }
                break;
            }
            case NINJA: {
                switch (mode) {
                    case 1: attackIndex = 1; break;
                    case 2: attackIndex = 2; break;
                }
                break;
            }
        }
    }
}
