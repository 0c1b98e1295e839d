package app.game;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IntArray;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

/**
 * The battle screen keeps all round state in plain fields. startNewRound resets them, handleTouch
 * turns input into attacks, charges and the special, and resolveAttack and resolveDodge update the
 * score, combo count and idle timer.
 */
public class BattleScreen extends ScreenAdapter {
    long roundStartTime;
    int shotRound;
    float anchorOffsetX;
    float obstacle9StartX;
    float difficultyMultiplier;
    float anchorOffsetY;
    float obstacle9StartY;
    int dualLaneIndexA;
    long lastFrameTime;
    int bgIndex;
    float obstacle1X;
    float obstacle9SpeedX;
    int dualLaneIndexB;
    float obstacle1Y;
    float obstacle9SpeedY;
    int dualLaneStartIndexA;
    IntArray waveItemsA;
    float obstacle1StartX;
    float obstacle10X;
    int dualLaneStartIndexB;
    IntArray waveItemsB;
    int effectStartDelay1;
    private OrthographicCamera camera;
    int speedTier;
    float obstacle1StartY;
    float obstacle10Y;
    int effectStartDelay2;
    float obstacle1SpeedX;
    float obstacle10StartX;
    int effectStartDelay3;
    Vector3 touchPoint;
    float obstacle1SpeedY;
    float obstacle10StartY;
    float[] waveOffsets;
    int effectStartDelay4;
    float obstacle2X;
    float obstacle10SpeedX;
    float[] waveStartOffsets;
    int stageIndex;
    float obstacle2Y;
    float obstacle10SpeedY;
    int stageCount;
    float obstacle2StartX;
    float obstacle11X;
    int rowIndex;
    int stepCount;
    float obstacle2StartY;
    float obstacle11Y;
    int laneOneIndex;
    float obstacle2SpeedX;
    float obstacle11StartX;
    int laneTwoIndex;
    float obstacle2SpeedY;
    float obstacle11StartY;
    float obstacle3X;
    float obstacle11SpeedX;
    int rowStartIndex;
    TouchZone touchAction;
    float obstacle3Y;
    float obstacle11SpeedY;
    int laneOneStartIndex;
    int hitCount;
    TouchZone backdropA;
    float obstacle3StartX;
    float layerSpeed1;
    int laneTwoStartIndex;
    int missCount;
    TouchZone ninjaSlashFx;
    float obstacle3StartY;
    float layerSpeed2;
    int streakCount;
    float obstacle3SpeedX;
    float layerSpeed3;
    int specialStep;
    int bestStreak;
    float obstacle3SpeedY;
    float layerSpeed4;
    float rowOffset;
    int specialStartStep;
    float obstacle4X;
    float layerSpeed5;
    float rowStartOffset;
    float specialX;
    float obstacle4Y;
    float baseLayerSpeed1;
    int laneThreeIndex;
    float specialY;
    float obstacle4StartX;
    float baseLayerSpeed2;
    float specialStartX;
    float obstacle4StartY;
    float baseLayerSpeed3;
    int laneThreeStartIndex;
    float specialStartY;
    float obstacle4SpeedX;
    float baseLayerSpeed4;
    IntArray specialItems;
    float obstacle4SpeedY;
    float baseLayerSpeed5;
    com.badlogic.gdx.graphics.g2d.Animation idleAnimation;
    float obstacle5X;
    float obstacle1BaseSpeedX;
    com.badlogic.gdx.graphics.g2d.Animation attackAnimation;
    float obstacle5Y;
    float obstacle1BaseSpeedY;
    IntArray dualLaneItemsA;
    float chargeLevel;
    float obstacle5StartX;
    float obstacle2BaseSpeedX;
    IntArray dualLaneItemsB;
    TextureAtlas atlas;
    float hitFlashTime;
    float obstacle5StartY;
    float obstacle2BaseSpeedY;
    IntArray laneOneItems;
    TextureRegion backgroundFrame;
    float dodgeFlashTime;
    float obstacle5SpeedX;
    float obstacle3BaseSpeedX;
    IntArray laneTwoItems;
    float specialFlashTime;
    float obstacle5SpeedY;
    float obstacle3BaseSpeedY;
    IntArray laneThreeItems;
    int effectFrame1;
    float startPosition;
    float obstacle6X;
    float obstacle4BaseSpeedX;
    int effectFrame2;
    float obstacle6Y;
    float obstacle4BaseSpeedY;
    int effectFrame3;
    float obstacle6StartX;
    float obstacle5BaseSpeedX;
    int effectFrame4;
    float obstacle6StartY;
    float obstacle5BaseSpeedY;
    int effectFrame5;
    float obstacle6SpeedX;
    float obstacle6BaseSpeedX;
    float obstacle6SpeedY;
    float obstacle6BaseSpeedY;
    Vector2 viewAnchor;
    float obstacle7X;
    float obstacle7BaseSpeedX;
    float obstacle7Y;
    float obstacle7BaseSpeedY;
    boolean isDay;
    float savedX1;
    boolean introPlayed;
    float obstacle7StartX;
    float obstacle8BaseSpeedX;
    float[] dualLaneOffsets;
    float savedX2;
    float obstacle7StartY;
    float obstacle8BaseSpeedY;
    float[] dualLaneStartOffsets;
    int effectStartFrame1;
    float obstacle7SpeedX;
    float obstacle9BaseSpeedX;
    int effectStartFrame2;
    float obstacle7SpeedY;
    float obstacle9BaseSpeedY;
    int effectStartFrame3;
    float specialProgress;
    float obstacle8X;
    float obstacle10BaseSpeedX;
    int waveIndexA;
    int effectStartFrame4;
    float specialElapsed;
    float obstacle8Y;
    float obstacle10BaseSpeedY;
    int waveIndexB;
    int effectStartFrame5;
    float obstacle8StartX;
    float obstacle11BaseSpeedX;
    int waveStartIndexA;
    int effectDelay1;
    float obstacle8StartY;
    float obstacle11BaseSpeedY;
    int waveStartIndexB;
    int effectDelay2;
    Random random;
    float obstacle8SpeedX;
    int waveLastIndexA;
    int effectDelay3;
    long comboValidUntil;
    float obstacle8SpeedY;
    int waveLastIndexB;
    int effectDelay4;
    float obstacle9X;
    float obstacle9Y;
    boolean roundEnded = false;
    boolean roundWon = false;
    int idleTimer = 3;
    int comboCount = 5;
    boolean active = true;
    boolean paused = false;
    int attackIndex = 0;
    int frameStep = 2;
    State state = State.IDLE;
    int motionStep = 10;
    int attackPhase = 0;
    int attackCount = 0;
    boolean finished = false;
    boolean enemyOneHit = false;
    boolean enemyTwoHit = false;
    boolean enemyThreeHit = false;
    boolean enemyFourHit = false;
    boolean enemyFiveHit = false;
    boolean locked = false;
    boolean attackHitFront = false;
    boolean attackHitUp = false;
    boolean chargedAttackReleased = false;
    boolean specialShaking = false;
    boolean hitStopActive = false;
    boolean laneSpawnPending = false;
    boolean dodgeFinished = false;
    boolean dualLaneActive = false;
    boolean laneOneActive = false;
    boolean laneTwoActive = false;
    boolean laneThreeActive = false;
    boolean dodgeStarted = false;
    boolean upAttackFinished = false;
    boolean upAttackStarted = false;
    boolean frontAttackStarted = false;
    boolean frontAttackFinished = false;
    boolean shotFired = false;
    boolean shotHit = false;
    boolean leftPressed = false;
    boolean rightPressed = false;
    boolean specialRequested = false;
    boolean chargedAttackHit = false;
    boolean bannerShown = false;
    boolean bannerVisible = true;
    boolean bannerFadeIn = true;
    boolean bannerFading = false;
    boolean warningVisible = false;
    boolean warningBlinkOn = true;
    boolean warningShown = false;
    boolean introPending = true;
    boolean chargedAttack = false;
    boolean knockedBack = false;
    boolean specialActive = false;
    boolean specialCharging = false;
    // Screen dimensions
    int screenWidth = 800;
    int screenHeight = 480;
    boolean dodgeLeftDone = false;
    boolean dodgeRightDone = false;
    HeroClass archetype;

    enum State {
        IDLE,
        ATTACKING_UP,
        ATTACKING_FRONT,
        DODGING,
        DEFEATED,
        SPECIAL
    }

    enum HeroClass {
        SUPERHUMAN,
        MAGE,
        NINJA,
        TELEPATH
    }

    public void handleTouch() {
        if (Gdx.input.isTouched()) {
            // Unprojecting turns screen pixels into world coordinates, where the touch zones are
            // defined.
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F);
            camera.unproject(touchPoint);
            Vector3 point = touchPoint;
            float touchX = point.x;
            float touchY = point.y;
            // The three zones are checked independently, so one touch inside overlapping zones can
            // trigger more than one action in the same frame.
            if (touchAction.contains(touchX, touchY) && !specialActive) {
                // For any class but the mage, a new attack cancels a pending charged attack and
                // clears its saved positions and hit flags first; a mage keeps the charge.
                if (archetype != HeroClass.MAGE && chargedAttack) {
                    chargedAttack = false;
                    attackIndex = 0;
                    savedX1 = 0.0F;
                    savedX2 = 0.0F;
                    chargedAttackHit = false;
                    chargedAttackReleased = false;
                }
                chooseAttack();
                // Input is polled every frame, so holding the zone or key keeps pushing the 500 ms
                // combo window forward.
                comboValidUntil = System.currentTimeMillis() + 500L;
                leftPressed = true;
                rightPressed = false;
            }
            if (backdropA.contains(touchX, touchY) && !specialActive && !locked) {
                // When a telepath switches from attacking to charging, startPosition goes back to
                // 0.
                if (archetype == HeroClass.TELEPATH && leftPressed) {
                    startPosition = 0.0F;
                }
                leftPressed = false;
                rightPressed = true;
                startCharge();
            }
            // The special needs a full combo count of 5; using it drops the count to 0, and
            // resolveAttack and resolveDodge refill it.
            if (ninjaSlashFx.contains(touchX, touchY) && comboCount == 5 && !locked) {
                HeroClass heroClass = archetype;
                if (heroClass != HeroClass.MAGE && chargedAttack) {
                    chargedAttack = false;
                    attackIndex = 0;
                    savedX1 = 0.0F;
                    savedX2 = 0.0F;
                    chargedAttackHit = false;
                    chargedAttackReleased = false;
                }
                if (heroClass == HeroClass.TELEPATH && leftPressed) {
                    startPosition = 0.0F;
                }
                specialRequested = true;
                comboCount = 0;
                setInvulnerable();
            }
        }
        // Key codes 21, 22 and 20 are the left, right and down arrows
        if (Gdx.input.isKeyPressed(21) && !specialActive) {
            if (archetype != HeroClass.MAGE && chargedAttack) {
                chargedAttack = false;
                attackIndex = 0;
                savedX1 = 0.0F;
                savedX2 = 0.0F;
                chargedAttackHit = false;
                chargedAttackReleased = false;
            }
            chooseAttack();
            comboValidUntil = System.currentTimeMillis() + 500L;
            leftPressed = true;
            rightPressed = false;
        }
        if (Gdx.input.isKeyPressed(22) && !specialActive && !locked) {
            if (archetype == HeroClass.TELEPATH && leftPressed) {
                startPosition = 0.0F;
            }
            leftPressed = false;
            rightPressed = true;
            startCharge();
        }
        if (Gdx.input.isKeyPressed(20) && comboCount == 5 && !locked) {
            HeroClass heroClass = archetype;
            if (heroClass != HeroClass.MAGE && chargedAttack) {
                chargedAttack = false;
                attackIndex = 0;
                savedX1 = 0.0F;
                savedX2 = 0.0F;
                chargedAttackHit = false;
                chargedAttackReleased = false;
            }
            if (heroClass == HeroClass.TELEPATH && leftPressed) {
                startPosition = 0.0F;
            }
            specialRequested = true;
            comboCount = 0;
            setInvulnerable();
        }
        // Once 500 ms pass without a new attack press, the combo restarts at index 0 for every
        // class except the telepath.
        if (System.currentTimeMillis() >= comboValidUntil && leftPressed && archetype != HeroClass.TELEPATH) {
            attackIndex = 0;
            leftPressed = false;
        }
        // A telepath's combo index only lapses while in ATTACKING_UP; in any other state it
        // outlives the 500 ms window.
        if (System.currentTimeMillis() >= comboValidUntil && leftPressed && archetype == HeroClass.TELEPATH && state == State.ATTACKING_UP) {
            attackIndex = 0;
            leftPressed = false;
        }
    }

    public void setInvulnerable() {
        // While specialActive is set, the attack and charge inputs are ignored; only
        // resetSpecialAttack clears it.
        specialActive = true;
    }

    //play The sounds
    public void playSwingSound() {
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

    public void startNewRound() {
        // Reset the game states
        if (archetype == HeroClass.TELEPATH) {
            state = State.IDLE;
        }
        // This runs before attackPhase is zeroed below, so the new round's speed multiplier is
        // picked from the score the previous round ended with.
        storeLastPositions();
        resetRoundFlags();
        resetSpecialAttack();
        startPosition = 0.0F;
        locked = false;
        TextureAtlas.AtlasRegion region;
        // nextInt(2) yields 0 or 1, so day and night are equally likely, and bgIndex keeps the
        // choice.
        if ((bgIndex = random.nextInt(2)) == 0) {
            region = atlas.findRegion("bg-day");
        } else {
            region = atlas.findRegion("bg-night");
        }
        backgroundFrame = region;
        // isDay comes from comparing region references, which holds because the atlas returns the
        // same region object for the same name.
        if (region == atlas.findRegion("bg-day")) {
            isDay = true;
        } else {
            isDay = false;
        }
        // Reset Idle timer and combo count
        idleTimer = 3;
        comboCount = 5;
        attackPhase = 0;
        attackIndex = 0;
        chargedAttack = false;
        roundWon = false;
        hitStopActive = false;
        roundEnded = false;
    }

    /**
     * Clears the per-attack, per-dodge and per-enemy flags and the flash timers, and restores the
     * row and lane two to their start values. Banner, warning and intro flags go back to their
     * first-show values, so these play again each round.
     */
    public void resetRoundFlags() {
        attackHitFront = false;
        attackHitUp = false;
        upAttackStarted = false;
        frontAttackStarted = false;
        chargeLevel = 0.0F;
        dodgeLeftDone = false;
        dodgeRightDone = false;
        dodgeStarted = false;
        dodgeFinished = false;
        knockedBack = false;
        upAttackFinished = false;
        frontAttackFinished = false;
        enemyOneHit = false;
        enemyTwoHit = false;
        enemyThreeHit = false;
        enemyFourHit = false;
        enemyFiveHit = false;
        hitFlashTime = 0.0F;
        dodgeFlashTime = 0.0F;
        specialFlashTime = 0.0F;
        shotFired = false;
        shotRound = 0;
        shotHit = false;
        laneSpawnPending = false;
        rowIndex = rowStartIndex;
        rowOffset = rowStartOffset;
        resetLaneTwo();
        warningShown = false;
        warningVisible = false;
        warningBlinkOn = true;
        bannerShown = false;
        bannerVisible = true;
        bannerFadeIn = true;
        bannerFading = false;
        introPlayed = false;
        introPending = true;
    }

    public void resetWave() {
        int startA = waveIndexA = waveStartIndexA;
        int startB = waveIndexB = waveStartIndexB;
        waveLastIndexA = startA;
        waveLastIndexB = startB;
        waveItemsA.clear();
        waveItemsB.clear();
        // The start offsets are cloned so the wave can change its own array while the template
        // stays intact for the next reset.
        waveOffsets = (float[]) waveStartOffsets.clone();
    }

    public void storeLastPositions() {
        // Every obstacle goes back to its start position, and then its speed is set again for the
        // current score.
        obstacle1X = obstacle1StartX;
        obstacle1Y = obstacle1StartY;
        obstacle2X = obstacle2StartX;
        obstacle2Y = obstacle2StartY;
        obstacle3X = obstacle3StartX;
        obstacle3Y = obstacle3StartY;
        obstacle4X = obstacle4StartX;
        obstacle4Y = obstacle4StartY;
        obstacle5X = obstacle5StartX;
        obstacle5Y = obstacle5StartY;
        obstacle6X = obstacle6StartX;
        obstacle6Y = obstacle6StartY;
        obstacle7X = obstacle7StartX;
        obstacle7Y = obstacle7StartY;
        obstacle8X = obstacle8StartX;
        obstacle8Y = obstacle8StartY;
        obstacle9X = obstacle9StartX;
        obstacle9Y = obstacle9StartY;
        obstacle10X = obstacle10StartX;
        obstacle10Y = obstacle10StartY;
        obstacle11X = obstacle11StartX;
        obstacle11Y = obstacle11StartY;
        // The anchor sits at the screen size plus its offsets, e.g. 800 + anchorOffsetX across.
        viewAnchor.set(screenWidth + anchorOffsetX, screenHeight + anchorOffsetY);
        applyDifficulty();
    }

    public void applyDifficulty() {
        obstacle1SpeedX = this.obstacle1BaseSpeedX;
        obstacle1SpeedY = obstacle1BaseSpeedY;
        obstacle11SpeedX = obstacle11BaseSpeedX;
        obstacle11SpeedY = obstacle11BaseSpeedY;
        obstacle2SpeedX = obstacle2BaseSpeedX;
        obstacle2SpeedY = obstacle2BaseSpeedY;
        obstacle3SpeedX = obstacle3BaseSpeedX;
        obstacle3SpeedY = obstacle3BaseSpeedY;
        obstacle4SpeedX = obstacle4BaseSpeedX;
        obstacle4SpeedY = obstacle4BaseSpeedY;
        obstacle5SpeedX = obstacle5BaseSpeedX;
        obstacle5SpeedY = obstacle5BaseSpeedY;
        obstacle6SpeedX = obstacle6BaseSpeedX;
        obstacle6SpeedY = obstacle6BaseSpeedY;
        obstacle7SpeedX = obstacle7BaseSpeedX;
        obstacle7SpeedY = obstacle7BaseSpeedY;
        obstacle8SpeedX = obstacle8BaseSpeedX;
        obstacle8SpeedY = obstacle8BaseSpeedY;
        obstacle9SpeedX = obstacle9BaseSpeedX;
        obstacle9SpeedY = obstacle9BaseSpeedY;
        obstacle10SpeedX = obstacle10BaseSpeedX;
        obstacle10SpeedY = obstacle10BaseSpeedY;
        layerSpeed1 = baseLayerSpeed1;
        layerSpeed2 = baseLayerSpeed2;
        layerSpeed3 = baseLayerSpeed3;
        layerSpeed4 = baseLayerSpeed4;
        layerSpeed5 = baseLayerSpeed5;
        // This puts motionStep back to its running value after stopObstacles has set it to 0.
        motionStep = 10;
        // Pick a random speed tier; the multiplier for each tier grows with the score
        int tier = random.nextInt(2) + 1;
        speedTier = tier;
        // The score is attackPhase, taken in bands 3000 wide; each band adds 0.1 to the multiplier
        // and each tier step adds another 0.1. Example: attackPhase 4500 with tier 2 gives 1.3, so
        // a base speed of 200 becomes 260.
        int currentScore = attackPhase;
        if (currentScore < 3000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.3F;
                    }
                } else {
                    difficultyMultiplier = 1.2F;
                }
            } else {
                difficultyMultiplier = 1.1F;
            }
        } else if (currentScore >= 3000 && currentScore < 6000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.4F;
                    }
                } else {
                    difficultyMultiplier = 1.3F;
                }
            } else {
                difficultyMultiplier = 1.2F;
            }
        } else if (currentScore >= 6000 && currentScore < 9000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.5F;
                    }
                } else {
                    difficultyMultiplier = 1.4F;
                }
            } else {
                difficultyMultiplier = 1.3F;
            }
        } else if (currentScore >= 9000 && currentScore < 12000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.6F;
                    }
                } else {
                    difficultyMultiplier = 1.5F;
                }
            } else {
                difficultyMultiplier = 1.4F;
            }
        } else if (currentScore >= 12000 && currentScore < 15000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.7F;
                    }
                } else {
                    difficultyMultiplier = 1.6F;
                }
            } else {
                difficultyMultiplier = 1.5F;
            }
        } else if (currentScore >= 15000 && currentScore < 18000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.8F;
                    }
                } else {
                    difficultyMultiplier = 1.7F;
                }
            } else {
                difficultyMultiplier = 1.6F;
            }
        } else if (currentScore >= 18000 && currentScore < 21000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 1.9F;
                    }
                } else {
                    difficultyMultiplier = 1.8F;
                }
            } else {
                difficultyMultiplier = 1.7F;
            }
        } else if (currentScore >= 21000 && currentScore < 24000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 2.0F;
                    }
                } else {
                    difficultyMultiplier = 1.9F;
                }
            } else {
                difficultyMultiplier = 1.8F;
            }
        } else if (currentScore >= 24000) {
            if (tier != 1) {
                if (tier != 2) {
                    if (tier == 3) {
                        difficultyMultiplier = 2.1F;
                    }
                } else {
                    difficultyMultiplier = 2.0F;
                }
            } else {
                difficultyMultiplier = 1.9F;
            }
        }
        // Every speed is computed from its base value, never from the current one, so calling this
        // again per round does not compound the multiplier.
        float baseSpeedX = this.obstacle1BaseSpeedX;
        float multiplier = difficultyMultiplier;
        obstacle1SpeedX = baseSpeedX * multiplier;
        obstacle1SpeedY = obstacle1BaseSpeedY * multiplier;
        obstacle11SpeedX = obstacle11BaseSpeedX * multiplier;
        obstacle11SpeedY = obstacle11BaseSpeedY * multiplier;
        obstacle2SpeedX = obstacle2BaseSpeedX * multiplier;
        obstacle2SpeedY = obstacle2BaseSpeedY * multiplier;
        obstacle3SpeedX = obstacle3BaseSpeedX * multiplier;
        obstacle3SpeedY = obstacle3BaseSpeedY * multiplier;
        obstacle4SpeedX = obstacle4BaseSpeedX * multiplier;
        obstacle4SpeedY = obstacle4BaseSpeedY * multiplier;
        obstacle5SpeedX = obstacle5BaseSpeedX * multiplier;
        obstacle5SpeedY = obstacle5BaseSpeedY * multiplier;
        obstacle6SpeedX = obstacle6BaseSpeedX * multiplier;
        obstacle6SpeedY = obstacle6BaseSpeedY * multiplier;
        obstacle7SpeedX = obstacle7BaseSpeedX * multiplier;
        obstacle7SpeedY = obstacle7BaseSpeedY * multiplier;
        obstacle8SpeedX = obstacle8BaseSpeedX * multiplier;
        obstacle8SpeedY = obstacle8BaseSpeedY * multiplier;
        obstacle9SpeedX = obstacle9BaseSpeedX * multiplier;
        obstacle9SpeedY = obstacle9BaseSpeedY * multiplier;
        obstacle10SpeedX = obstacle10BaseSpeedX * multiplier;
        obstacle10SpeedY = obstacle10BaseSpeedY * multiplier;
        layerSpeed1 = baseLayerSpeed1 * multiplier;
        layerSpeed2 = baseLayerSpeed2 * multiplier;
        layerSpeed3 = baseLayerSpeed3 * multiplier;
        layerSpeed4 = baseLayerSpeed4 * multiplier;
        layerSpeed5 = baseLayerSpeed5 * multiplier;
    }

    public void resetDualLane() {
        laneSpawnPending = false;
        dualLaneActive = false;
        dualLaneIndexA = dualLaneStartIndexA;
        dualLaneIndexB = dualLaneStartIndexB;
        dualLaneItemsA.clear();
        dualLaneItemsB.clear();
        // This uses the same copy rule as resetWave, so dualLaneStartOffsets is never written
        // through dualLaneOffsets.
        dualLaneOffsets = (float[]) dualLaneStartOffsets.clone();
    }

    public void resetLaneThree() {
        laneSpawnPending = false;
        laneThreeActive = false;
        laneThreeIndex = laneThreeStartIndex;
        laneThreeItems.clear();
    }

    public void resetLaneTwo() {
        laneSpawnPending = false;
        laneTwoActive = false;
        laneTwoIndex = laneTwoStartIndex;
        laneTwoItems.clear();
    }

    public void resetLaneOne() {
        laneSpawnPending = false;
        laneOneActive = false;
        laneOneIndex = laneOneStartIndex;
        laneOneItems.clear();
    }

    /**
     * Restores the special attack's progress, position, hit flags and effect frames to their start
     * values. Clearing specialActive last is what lets the attack and charge inputs through again.
     */
    public void resetSpecialAttack() {
        specialProgress = 0.0F;
        specialElapsed = 0.0F;
        specialStarted = false;
        specialX = specialStartX;
        specialY = specialStartY;
        specialHitTop = false;
        specialHitMiddle = false;
        specialHitBottom = false;
        specialShaking = false;
        specialItems.clear();
        specialStep = specialStartStep;
        specialCharging = false;
        specialReleased = false;
        effectFrame1 = effectStartFrame1;
        effectDelay1 = effectStartDelay1;
        effectFrame2 = effectStartFrame2;
        effectDelay2 = effectStartDelay2;
        effectFrame3 = effectStartFrame3;
        effectDelay3 = effectStartDelay3;
        effectFrame4 = effectStartFrame4;
        effectDelay4 = effectStartDelay4;
        effectFrame5 = effectStartFrame5;
        specialFinished = false;
        specialActive = false;
    }

    /**
     * Stops the listed obstacles, the background layers and the motion step; obstacles 5, 6 and 7
     * keep their speed. applyDifficulty restores all of these.
     */
    public void stopObstacles() {
        obstacle1SpeedX = 0.0F;
        obstacle1SpeedY = 0.0F;
        obstacle11SpeedX = 0.0F;
        obstacle11SpeedY = 0.0F;
        obstacle2SpeedX = 0.0F;
        obstacle2SpeedY = 0.0F;
        obstacle3SpeedX = 0.0F;
        obstacle3SpeedY = 0.0F;
        obstacle4SpeedX = 0.0F;
        obstacle4SpeedY = 0.0F;
        obstacle8SpeedX = 0.0F;
        obstacle8SpeedY = 0.0F;
        obstacle9SpeedX = 0.0F;
        obstacle9SpeedY = 0.0F;
        obstacle10SpeedX = 0.0F;
        obstacle10SpeedY = 0.0F;
        layerSpeed1 = 0.0F;
        layerSpeed2 = 0.0F;
        layerSpeed3 = 0.0F;
        layerSpeed4 = 0.0F;
        layerSpeed5 = 0.0F;
        motionStep = 0;
    }

    /**
     * Parks the listed obstacles at hiddenX and hiddenY and puts the view anchor back; obstacles
     * 5, 6 and 7 stay where they are.
     */
    public void hideObstacles() {
        float hiddenX = this.hiddenX;
        obstacle1X = hiddenX;
        float hiddenY = this.hiddenY;
        obstacle1Y = hiddenY;
        obstacle2X = hiddenX;
        obstacle2Y = hiddenY;
        obstacle3X = hiddenX;
        obstacle3Y = hiddenY;
        obstacle4X = hiddenX;
        obstacle4Y = hiddenY;
        obstacle8X = hiddenX;
        obstacle8Y = hiddenY;
        obstacle9X = hiddenX;
        obstacle9Y = hiddenY;
        obstacle10X = hiddenX;
        obstacle10Y = hiddenY;
        obstacle11X = hiddenX;
        obstacle11Y = hiddenY;
        viewAnchor.set(screenWidth + anchorOffsetX, screenHeight + anchorOffsetY);
    }

    public void playBounceSound() {
        SoundEffects.click.play(0.4F);
    }

    public void resolveAttack() {
        // A landed hit scores 100 and raises the combo count by one, capped at 5, the count the
        // special needs.
        if (lastHitLanded) {
            attackPhase += 100;
            int charge = comboCount;
            if (charge < 5) {
                charge++;
                comboCount = charge;
            }
        } else {
            // A miss costs one tick of idleTimer, which startNewRound sets back to 3.
            idleTimer--;
        }
    }

    /**
     * During the special a dodge scores 300. Otherwise a false lastHitLanded counts as a
     * successful dodge, the reverse of resolveAttack.
     */
    public void resolveDodge() {
        if (state == State.SPECIAL) {
            attackPhase += 300;
        } else if (!lastHitLanded) {
            attackPhase += 100;
            int charge = comboCount;
            if (charge < 5) {
                charge++;
                comboCount = charge;
            }
        } else {
            idleTimer--;
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true re-centres the camera on the new viewport, which handleTouch relies on when
        // it unprojects touches.
        viewport.update(width, height, true);
    }
}
