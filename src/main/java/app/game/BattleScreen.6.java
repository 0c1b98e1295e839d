package app.game;

import com.badlogic.gdx.utils.IntArray;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class BattleScreen extends ScreenAdapter {
    private final MeteorGame game;

    TextureAtlas atlas;

    HeroClass archetype;
    int sideX;

    TextureRegion[] effectFrames;

    TextureRegion dodgeFrame;

    ParticleEffect brownEffect;      // brown meteor
    ParticleEffect effectOne;       // grey meteor
    ParticleEffect blueEffect;       // blue meteor
    ParticleEffect blueMeteorEffect;  // blue-meteor
    ParticleEffect effectFive;      // yellow-meteor
    ParticleEffect effectSix;         // fire-meteor
    ParticleEffect effectSeven; //lightning-meteor
    ParticleEffect absorbPowerEffect;
    ParticleEffect effectNine; //blue floating meteor
    ParticleEffect dodgeEffect; //dodge effect

    TextureRegion frameSide;


    ShapeRenderer shapeRenderer;


    TextureRegion currentFrame;
    TextureRegion crescentMoonRegion;
    TextureRegion dodgeRegion;

    Rectangle heroBox;
    int floorLeft, floorRight;

    float climbSpeed, waveSpeed;

    private Camera camera;


    BitmapFont font;   // scoreboard font

    Rectangle scoreBoxA, scoreBoxB, scoreBoxC;
    //cloud rectangles
    Rectangle cloudA, cloudB, cloudC, cloudD, cloudE;


    boolean isDay = false;
    boolean paused2 = false;



    boolean brownReady = true;    //brownMeteor effect ready

    boolean cloudReadyB = true;    // grey meteor effect ready
    boolean blueReady = true;      // blue meteor effect ready
    boolean cloudReadyD = true;    // blue-meteor effect ready
    boolean cloudReadyE = true;   // yellow-meteor effect ready
    boolean cloudReadyF = true;   // fire-meteor effect ready
    boolean cloudReadyG = true; //lightning-meteor effect ready
    boolean cloudReadyH = true; //absorb power effect ready
    boolean cloudReadyI = true; // blue floating meteor effect ready
    boolean cloudReadyJ = true; // hero dodge effect ready


    TextureRegion[] bgFrames;  // background frames drawn by the scroll animations

    TextureRegion[] heroFrames;

    int bgX, bgY;
    int heroCenterX, heroXRight, heroXCenter;
    int heroBaseY;


    TextureRegion backgroundFrame;

    SpriteBatch batch;

    boolean defeated = false;

    int backgroundX;
    int backgroundY;

    // Background rising logic state
    IntArray waveXs; // X positions of risen wave bg copies
    IntArray waveYs; // Y positions of risen wave bg copies
    // Time after which the score boxes and buttons are shown
    long slamUntil;
    boolean timerArmed = false;
    boolean waveDone = false;
    int comboCount = 5;
    IntArray climbPositionsA;
    IntArray climbPositionsB;

    // Falling sub-animation
    float fallingSpeed;



    int comboMiddle;



    float risingSpeed;



    int comboLimit = 10;



    float[] wavePoints;


    int level;


    boolean bossDoneFlag = false;

    // Side-scroll logic
    IntArray sidePositions;

    int idleTimer = 3;

    boolean dodgeConsumed = false;
    float[] waveOffsets;
    int climbY;
    long transitionEnd;      // timestamp when the 2.5 s transition ends
    boolean transitionActive;// whether we are in the transition state
    float[] lifebarXs, specialbarXs;

    IntArray risingPositions;   // Y positions of risen copies
    IntArray fallingPositions; // Y positions of “falling” copies



    int heroStartX, heroStartY; // starting X and Y for the rising effect
    int fallingY, fallX; // starting Y and X for the falling effect
    int waveStartX, sideY, sideY2;  // X position when the wave sub-anim starts
    float sideSpeed;
    TextureRegion frameHigh, frameMage;

    boolean paused = false;

    int score;
    int pendingRounds;

    Rectangle enemyWaveA;

    Rectangle enemyWaveB;

    int attackIndex = 0;
    int attackPhase = 0;
    int bestScore = 0;

    int screenWidth = 800;
    int screenHeight = 480;

    Animation animation;
    Animation altAnimation;
    Animation extraAnimation;

    float driftSpeed;

    public void render() {
        // 1) Update camera
        camera.update();

        // 3) Begin drawing sprites
        batch.setProjectionMatrix(camera.combined);
        batch.setTransformMatrix(camera.view);
        batch.begin();
        batch.draw(backgroundFrame, 0.0F, 0.0F, screenWidth, screenHeight);

        // ----------------------------
        // Handle background sun/moon logic

        if (isDay) {
            currentFrame = frameHigh;
        } else if (archetype == HeroClass.SUPERHUMAN && !dodgeConsumed) {
            // Only switch to ‘dodgeRegion’ if the hero is superhuman AND dodge not used
            currentFrame = dodgeRegion;
        } else {
            currentFrame = crescentMoonRegion;
        }
        batch.draw(currentFrame, bgX, bgY);

        // Clouds are hidden while paused, that is, during the 2.5 s transition.
        if (!paused) {
            cloudA.draw(batch);
            cloudB.draw(batch);
            cloudC.draw(batch);
            cloudD.draw(batch);
            cloudE.draw(batch);
        }

        // 6) Timer & effect playback
        if (!timerArmed) {
            // Boxes and buttons stay hidden and untouchable for 2000 ms after arming. Touching
            // heroBox or enemyWaveA clears timerArmed, so the delay repeats.
            slamUntil = System.currentTimeMillis() + 2000L;
            timerArmed = true;


        }
        // A false ready flag means the effect plays this frame. When isComplete() reports true, the flag is
        // restored and reset() is called, so the effect can be triggered again. Every effect below
        // follows the same pattern.
        if (!brownReady) {
            brownEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (brownEffect.isComplete()) {
                brownReady = true;
                brownEffect.reset();
            }
        }
        if (!cloudReadyB) {
            effectOne.draw(batch, Gdx.graphics.getDeltaTime());
            if (effectOne.isComplete()) {
                cloudReadyB = true;
                 effectOne.reset();
            }
        }
        // Blue meteor
        if (!blueReady) {
            blueEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (blueEffect.isComplete()) {
                blueReady = true;
                 blueEffect.reset();
            }
        }
        //Blue-meteor
        if (!cloudReadyD) {
             blueMeteorEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (blueMeteorEffect.isComplete()) {
                cloudReadyD = true;
                 blueMeteorEffect.reset();
            }
        }
        //yellow-meteor
        if (!cloudReadyE) {
             effectFive.draw(batch, Gdx.graphics.getDeltaTime());
            if (effectFive.isComplete()) {
                cloudReadyE = true;
                 effectFive.reset();
            }
        }

        //fire meteor effect
        if (!cloudReadyF) {
             effectSix.draw(batch, Gdx.graphics.getDeltaTime());
            if (effectSix.isComplete()) {
                cloudReadyF = true;
                 effectSix.reset();
            }
        }
        //lightning meteor effect
        if (!cloudReadyG) {
             effectSeven.draw(batch, Gdx.graphics.getDeltaTime());
            if (effectSeven.isComplete()) {
                cloudReadyG = true;
                 effectSeven.reset();
            }
        }

        //blue floating meteor
        if (!cloudReadyI) {
             effectNine.draw(batch, Gdx.graphics.getDeltaTime());
            if (effectNine.isComplete()) {
                cloudReadyI = true;
                 effectNine.reset();
            }
        }

        //absorb power meteor
        if (!cloudReadyH) {
             absorbPowerEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (absorbPowerEffect.isComplete()) {
                cloudReadyH = true;
                 absorbPowerEffect.reset();
            }
        }


        //dodge effect for superhuman
        if (!cloudReadyJ) {
             dodgeEffect.draw(batch, Gdx.graphics.getDeltaTime());
            if (dodgeEffect.isComplete()) {
                cloudReadyJ = true;
                 dodgeEffect.reset();
            }
        }

        // 8) Draw hero by archetype
        switch (archetype) {
            case SUPERHUMAN:
                attackIndex = 0;
                batch.draw(heroFrames[0], heroCenterX, heroBaseY);
                break;
            case MAGE:
                attackIndex = 0;
                batch.draw(heroFrames[0], heroXCenter, heroBaseY);
                break;

            case NINJA:
                attackIndex = 0;
                batch.draw(heroFrames[0], heroCenterX, heroBaseY);
                break;
            case TELEPATH:
                attackIndex = 0;
                batch.draw(heroFrames[0], heroXRight, heroBaseY);
                break;
        }

        drawScore();
        // These use the literals 480 and 800, placing the fills just outside the 800×480 area.
        // They do not follow screenWidth or screenHeight.
        batch.draw(atlas.findRegion("black-bg"), 0.0f, 480.0f, screenWidth, screenHeight);
        batch.draw(atlas.findRegion("black-bg"), 800.0f, 0.0f, screenWidth, screenHeight);
        if (System.currentTimeMillis() >= slamUntil) {
            if (!paused) {
                heroBox.draw(batch);
                enemyWaveA.draw(batch);
                // enemyWaveB is drawn and accepts touches only after the game reports its assets
                // loaded.
                if (game.isAssetsLoaded()) {
                    enemyWaveB.draw(batch);
                }
            }
            if (isTouchingRect(heroBox)) {
                // transitionActive keeps a held touch from pushing transitionEnd forward on every
                // frame. Only the first touching frame sets the deadline.
                if (!transitionActive) {
                    // start the 2.5 s transition
                    transitionEnd = System.currentTimeMillis() + 2500L;
                    paused = true;
                    transitionActive = true;
                }
                timerArmed = false;
                defeated = false;
            }
            // Touching heroBox clears timerArmed, so the next frame re-arms slamUntil and this
            // whole block is skipped for another 2000 ms. The 2500 ms deadline is therefore first
            // checked after that wait. Clearing both flags here lets a later touch start a new
            // transition.
            if (paused && System.currentTimeMillis() >= transitionEnd) {
                startNewRound();
                transitionActive = false;           // allow later transitions
                paused = false;
            }
            if (isTouchingRect(enemyWaveA)) {
                MeteorGame current = game;
                // The rest of this method still runs after setScreen, including the closing calls
                // at the end.
                current.setScreen(new CharacterSelectScreen(current, null));
                timerArmed = false;
                defeated = false;
            }
            if (game.isAssetsLoaded() && isTouchingRect(enemyWaveB)) {
                throw null;
            }
        }
        batch.end();
        shapeRenderer.end();
    }



    public void hide()
    {

    }

    public void drawScore() {
        // Score and best both come from attackPhase, not from the score field.
        int current = attackPhase;

        // update best if needed
        if (current > bestScore) {
            bestScore = current;
        }

        // format to string for display
        String scoreStr = Integer.toString(current);
        String bestStr  = Integer.toString(bestScore);

        // lay out the text
        GlyphLayout scoreLayout = new GlyphLayout();
        GlyphLayout bestLayout  = new GlyphLayout();
        scoreLayout.setText(font, scoreStr);
        bestLayout.setText(font, bestStr);

        // draw score box
        if(!paused2) {
            scoreBoxA.draw(batch);

            // draw labels and values
            font.draw(batch, scoreLayout,
                scoreBoxA.getX() + scoreBoxA.getHeight() + 3,
                scoreBoxA.getWidth() >= 30 ? scoreBoxA.getY() + 23 : scoreBoxA.getY() + 18);}
        else {
            if(!paused) {
                scoreBoxB.draw(batch);
                scoreBoxC.draw(batch);

                font.draw(batch, scoreLayout,
                    scoreBoxB.getX() + scoreBoxB.getHeight() + 3,
                    scoreBoxB.getWidth() >= 30 ? scoreBoxB.getY() + 23 : scoreBoxB.getY() + 18);
                // draw labels and values
                font.draw(batch, bestLayout,
                    scoreBoxC.getX() + scoreBoxC.getHeight() + 3,
                    scoreBoxC.getWidth()>= 30? scoreBoxC.getY() + 23: scoreBoxC.getY() + 18);
            }
        }
    }


    public void scrollCeiling() {
        if (backgroundY <= screenHeight) {
            batch.draw(effectFrames[0], backgroundX, backgroundY);

            // Move left and up by the climb speed
            backgroundX = (int) (backgroundX - climbSpeed);
            backgroundY = (int) (backgroundY + climbSpeed);

            // Even entries drift left
            for (int i = 0; i < waveOffsets.length; i += 2) {
                waveOffsets[i] -= climbSpeed;
            }
            // Odd entries drift right
            for (int i = 1; i < waveOffsets.length; i += 2) {
                waveOffsets[i] += climbSpeed;
            }

            // floorLeft and floorRight move 27 apart per frame and are stored as parallel X/Y
            // lists. Starting from 0, floorRight takes 18 values (0 to 459) before 486 stops it.
            if (floorRight <= screenHeight) {
                climbPositionsA.add(floorLeft);// Store X position of the rising copy
                climbPositionsB.add(floorRight);// Store Y position of the rising copy

                floorLeft -= 27;
                floorRight += 27;
            }
        }



        // Draw the stored copies that are within reach of the current position
        for (int i = 0; i < climbPositionsB.size; i++) {
            // Both lists grow together, but the guard keeps a shorter A list from being read past
            // its end. A copy is drawn only when it sits at or right of backgroundX + 12 and at or
            // below backgroundY + 12.
            if (i < climbPositionsA.size) {
                if(climbPositionsA.get(i) >= backgroundX + 12 && climbPositionsB.get(i) <= backgroundY +12)
                    batch.draw(effectFrames[1], climbPositionsA.get(i), climbPositionsB.get(i));
            }
        }

        // End of rising: once bg reaches the target
        if(backgroundY >= screenHeight) {
            if (climbPositionsA.size > 0) climbPositionsA.removeIndex(0);
            if (climbPositionsB.size > 0) climbPositionsB.removeIndex(0);

            if (climbPositionsB.size <= 1) {
                saveSnapshot();
                waveDone = false;
            }
        }
    }

    /**
     * While climbY is at or below screenHeight, one copy is stored per frame. The new copy is
     * drawn here and again in the loop below.
     */
    public void scrollWaves() {
        if (climbY <= screenHeight) {
            // spawn a new “rise” copy
            waveXs.add(waveStartX);
            waveYs.add(climbY);
            batch.draw(
                bgFrames[2],
                waveStartX,
                climbY
            );

            waveStartX = (int) (waveStartX - waveSpeed);
            climbY     = (int) (climbY + waveSpeed);

            // left-half drift leftwards
            for (int i = 0; i < wavePoints.length; i += 2) {
                wavePoints[i] -= waveSpeed;
            }
            // right-half drift rightwards
            for (int i = 1; i < wavePoints.length; i += 2) {
                wavePoints[i] += waveSpeed;
            }
        }

        // draw all existing  copies
        for (int i = 0; i < waveXs.size && i < waveYs.size; i++) {
            batch.draw(
                bgFrames[2],
                waveXs.get(i),
                waveYs.get(i)
            );
        }

        // once risen 80% of screen height, clear old data
        if (climbY >= screenHeight * 0.8) {
            if (waveXs.size > 0) waveXs.removeIndex(0);
            if (waveYs.size > 0) waveYs.removeIndex(0);
            if (waveYs.size <= 1) resetSpecialFlags();
        }
    }



    /*-----------------------------------------------------------
      Side-scroll
     ----------------------------------------------------------*/
    public void scrollGround() {
        // One copy is stored per frame while sideX is at or below screenWidth; all copies share
        // sideY.
        if (sideX <= screenWidth) {
            // Play the “side-move” effect  in the background
            sidePositions.add(sideX);
            batch.draw(bgFrames[1], sideX, sideY);

            // Advance X each frame
            sideX = (int) (sideX + sideSpeed);

        }

        // Draw all sub-animation copies
        for (int i = 0; i < sidePositions.size; i++) {
            batch.draw(bgFrames[1], sidePositions.get(i), sideY);
        }

        // Once copies have moved 80% across, remove first
        if (sideX >= screenWidth * 0.8) {
            if (sidePositions.size > 0) sidePositions.removeIndex(0);
            if (sidePositions.size <= 1) {

                resetDodgeFlags();
            }


        }
    }



    /*-----------------------------------------------------------
      Falling logic
     ----------------------------------------------------------*/
    public void scrollFalling() {
        // While falling, spawn a column of sub-anim copies behind
        if (fallingY > screenHeight * 0.27) {
            fallingPositions.add(fallingY);
            batch.draw(bgFrames[0], fallX, fallingY);

            // Move fallingY downward
            fallingY = (int) (fallingY - fallingSpeed);

        }


        // Draw all falling copies
        for (int i = 0; i < fallingPositions.size; i++) {
            batch.draw(bgFrames[0], fallX, fallingPositions.get(i));

        }
        if(fallingY < screenHeight * 0.27){
            if (fallingPositions.size > 0) fallingPositions.removeIndex(0);
            if (fallingPositions.size <= 1) {
                resetFallingFlags();

            }


        }
    }

    /*-----------------------------------------------------------
      Rising logic
     ----------------------------------------------------------*/
    public void scrollRising() {
        // One copy is stored per frame while heroStartY is at or below screenHeight; all copies
        // share heroStartX.
        if (heroStartY <= screenHeight) {
            // Spawn a copy at heroStartY
            risingPositions.add(heroStartY);

            // Draw initial copy
            batch.draw(bgFrames[0], heroStartX, heroStartY);
            // Move upward
            heroStartY = (int) (heroStartY + risingSpeed);

        }

        for (int i = 0; i < risingPositions.size; i++) {

            batch.draw(bgFrames[0], heroStartX, risingPositions.get(i));// Draw all risen copies
        }
        // 0.8 × 480 = 384. Spawning continues up to 480, so both happen together in that range.
        if (heroStartY >= screenHeight * 0.8) {
            if (risingPositions.size > 0) risingPositions.removeIndex(0);
            if (risingPositions.size <= 1) {
                resetAttackFlags();

            }
        }
    }

    public void setMusicVolume() {
        Game.music.setVolume(0.4f);
    }

    enum HeroClass { SUPERHUMAN, MAGE, NINJA, TELEPATH }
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
}
