package app.game;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Intersector;

import com.badlogic.gdx.utils.IntArray;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Battle screen: each frame draws the hero, the enemy's attack patterns, the projectiles and the effects.
 */
public class BattleScreen extends ScreenAdapter {
    long nextMoveTime;
    Animation teleportInRightAnim;
    int pathChoice;
    float projectileWidth;
    float blade2SpeedY;
    long holdEndTime;
    Animation teleportInLeftAnim;
    int blockVariant;
    float projectileHeight;
    float blade3SpeedY;
    long move10RollTime;
    long spareTime;
    float shotX;
    float path2SpeedX;
    float blade4SpeedY;
    Animation telepathSpinAnim;
    int barrierMode;
    float shotY;
    float path2SpeedY;
    TextureRegion bladeFrame;
    Animation enemyExitAnim;
    int superhumanSpecialVariant;
    float path3X;
    int blade1StartY;
    private OrthographicCamera camera;
    TextureRegion[] barrierFrames;
    Animation blockAnim;
    float groundShotY;
    float path3Y;
    Polygon magePolygon;
    int blade2StartY;
    Animation blockMissAnim;
    float shotSpeed;
    Polygon mageStripPolygon;
    int blade3StartY;
    TextureRegion[] waveFrames;
    Animation blockLowAnim;
    float[] magePolygonVertices;
    int blade4StartY;
    ParticleEffect brownEffect;
    int firstClassReach;
    TextureRegion discFrame;
    Animation blockHighAnim;
    float move1X;
    float path3SpeedX;
    ParticleEffect effectOne;
    int secondClassReach;
    TextureRegion vanishFrame;
    Animation enemyAnim;
    float move1Y;
    float path3SpeedY;
    int barrierX;
    float[] mageStripVertices;
    float spinAngle;
    ParticleEffect blueEffect;
    int thirdClassReach;
    TextureRegion[] projectileFrames;
    Animation enemyFollowAnim;
    float move8X;
    int shiftedBarrierX;
    float spinResetAngle;
    ParticleEffect blueMeteorEffect;
    int fourthClassReach;
    Animation enemyFinishAnim;
    float move8Y;
    int barrierY;
    int thunderX;
    int discX;
    ParticleEffect effectFive;
    int teleportsLeft;
    float move1SpeedX;
    int shiftedBarrierY;
    int thunderY;
    int discY;
    ParticleEffect effectSix;
    float move1SpeedY;
    int stripX;
    int thunderBaseX;
    int discWidth;
    ParticleEffect effectSeven;
    float move2X;
    float move8SpeedX;
    int thunderBaseY;
    int discHeight;
    ParticleEffect absorbPowerEffect;
    MenuButton upButton;
    float move2Y;
    float move8SpeedY;
    int stripY;
    int waveLeftX;
    int pullTargetX;
    ParticleEffect effectNine;
    MenuButton frontButton;
    float move9SpeedX;
    int waveMidX;
    int pullTargetY;
    ParticleEffect dodgeEffect;
    MenuButton specialFullButton;
    float move9HighSpeedX;
    int stripHeight;
    int waveRightX;
    MenuButton specialButton;
    float move2SpeedX;
    float move9HighSpeedY;
    int waveY;
    int throwStartFrame;
    Animation superhumanBlockAnim;
    float move2SpeedY;
    float move9LowSpeedX;
    float barrierSpeed;
    int waveStartY;
    int throwFlightFrame;
    TextureRegion[] spareFrames;
    Animation superhumanThrowCloneAnim;
    float move3X;
    float move9LowSpeedY;
    float fastBarrierSpeed;
    int waveTop;
    float throwX;
    TextureRegion[] extraFrames;
    Animation superhumanThrowAnim;
    int heroX;
    float move3Y;
    int wideBarrierX;
    int firstWaveOffset;
    float throwY;
    TextureRegion[] auxFrames;
    Animation superhumanChargeCloneAnim;
    int heroY;
    int wideBarrierY;
    int secondWaveOffset;
    float throwStartX;
    Animation superhumanChargeAnim;
    int telepathX;
    int wideStripX;
    int thirdWaveOffset;
    float throwStartY;
    TextureRegion[] altFrames;
    Animation superhumanHoldCloneAnim;
    int mageX;
    float move3SpeedX;
    int wideStripY;
    IntArray waveRows;
    float throwSpeedX;
    Animation superhumanHoldAnim;
    int blockDrawX;
    float move3SpeedY;
    int wideStripWidth;
    float throwSpeedY;
    Animation superhumanFeintCloneAnim;
    int blockLeanX;
    float decoy3X;
    SpriteBatch batch;
    Animation superhumanFeintAnim;
    int blockReachX;
    float decoy3Y;
    BitmapFont font;
    Animation thunderclapAnim;
    float enemyAnimTime;
    TextureAtlas atlas;
    Animation thunderAnim;
    float teleportAnimTime;
    float spareX;
    float spareY;
    IntArray spareRows;
    int bladeWidth;
    TextureRegion background;
    Animation throwAnim;
    float castAnimTime;
    float decoy3SpeedX;
    int bladeHeight;
    Animation mageCastCloneAnim;
    float enemyExitTime;
    float spareWidth;
    float spareHeight;
    IntArray extraRows;
    int blade1X;
    TextureRegion spareFrame;
    TextureRegion enemyFrame;
    Animation mageCastAnim;
    float portalTime;
    float decoy1X;
    int blade2X;

    @Override
    public void render(float delta) {
        super.render(delta);
        // The screen is cleared to opaque black every frame, before either the battle or the game
        // over screen is drawn.
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!gameOver) {
            camera.update();
            batch.setProjectionMatrix(camera.projection);
            batch.setTransformMatrix(camera.view);
            batch.begin();
            batch.draw(background, 0.0F, 0.0F, screenWidth, screenHeight);
            // Hurt takes priority; the alternate frame is used only for a SUPERHUMAN hero while it
            // is not disabled.
            if (enemyHurt) {
                enemyFrame = enemyHurtFrame;
            } else if (!enemyHurt && heroClass == HeroClass.SUPERHUMAN && !enemyAltFrameDisabled) {
                enemyFrame = enemyAltFrame;
            } else {
                enemyFrame = enemyIdleFrame;
            }
            batch.draw(enemyFrame, enemyX, enemyY);
            // Reaching zero lives sets gameOver, but the rest of this frame is still drawn;
            // renderGameOver takes over from the next frame.
            if (lifeCount == 0) {
                gameOver = true;
            }
            effects.draw(batch);
            // lifebarXs and specialbarXs need at least as many entries as lifeCount and
            // specialCount.
            for (int i = 0; i < lifeCount; i++) {
                batch.draw(lifeIcon, lifebarXs[i], lifeIconY);
            }
            for (int i = 0; i < specialCount; i++) {
                batch.draw(specialIcon, specialbarXs[i], specialIconY);
            }

            // Each effect is drawn until complete and then latched as done. It is not drawn again
            // until its flag is cleared, as the charge move does for absorbPowerEffect.
            if (!brownEffectDone) {
                brownEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (brownEffect.isComplete()) {
                    brownEffectDone = true;
                    brownEffect.reset();
                }
            }
            if (!effectOneDone) {
                effectOne.draw(batch, Gdx.graphics.getDeltaTime());
                if (effectOne.isComplete()) {
                    effectOneDone = true;
                    effectOne.reset();
                }
            }
            if (!blueEffectDone) {
                blueEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (blueEffect.isComplete()) {
                    blueEffectDone = true;
                    blueEffect.reset();
                }
            }
            if (!blueMeteorEffectDone) {
                blueMeteorEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (blueMeteorEffect.isComplete()) {
                    blueMeteorEffectDone = true;
                    blueMeteorEffect.reset();
                }
            }
            if (!effectFiveDone) {
                effectFive.draw(batch, Gdx.graphics.getDeltaTime());
                if (effectFive.isComplete()) {
                    effectFiveDone = true;
                    effectFive.reset();
                }
            }
            if (!effectSixDone) {
                effectSix.draw(batch, Gdx.graphics.getDeltaTime());
                if (effectSix.isComplete()) {
                    effectSixDone = true;
                    effectSix.reset();
                }
            }
            if (!effectSevenDone) {
                effectSeven.draw(batch, Gdx.graphics.getDeltaTime());
                if (effectSeven.isComplete()) {
                    effectSevenDone = true;
                    effectSeven.reset();
                }
            }
            if (!effectNineDone) {
                effectNine.draw(batch, Gdx.graphics.getDeltaTime());
                if (effectNine.isComplete()) {
                    effectNineDone = true;
                    effectNine.reset();
                }
            }
            if (!absorbPowerEffectDone) {
                absorbPowerEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (absorbPowerEffect.isComplete()) {
                    absorbPowerEffectDone = true;
                    absorbPowerEffect.reset();
                }
            }
            if (!dodgeEffectDone) {
                dodgeEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (dodgeEffect.isComplete()) {
                    dodgeEffectDone = true;
                    dodgeEffect.reset();
                }
            }

            upButton.draw(batch);
            frontButton.draw(batch);
            // The full button replaces the normal one only when specialCount is exactly 5.
            if (specialCount == 5) {
                specialFullButton.draw(batch);
            } else {
                specialButton.draw(batch);
            }

            // The collision shapes are rebuilt every frame from the current positions and vertex
            // arrays, so changes to them take effect this frame.
            barrierPolygon.setVertices(barrierPolygonVertices);
            barrierStripPolygon.setVertices(barrierStripVertices);
            barrierRect.set(barrierX, barrierY, barrierFrames[0].getRegionWidth(), barrierFrames[0].getRegionHeight());
            barrierStrip.set(stripX, stripY, barrierFrames[0].getRegionWidth(), stripHeight);
            wideBarrierRect.set(wideBarrierX, wideBarrierY, barrierFrames[1].getRegionWidth(),
                    barrierFrames[1].getRegionHeight());
            wideBarrierStrip.set(wideStripX, wideStripY, wideStripWidth, barrierFrames[1].getRegionHeight());
            magePolygon.setVertices(magePolygonVertices);
            mageStripPolygon.setVertices(mageStripVertices);

            if (!blocking) {
                if (state == State.IDLE && heroClass == HeroClass.SUPERHUMAN) {
                    batch.draw(heroFrames[heroFrameIndex], heroX, heroY);
                    // The idle box is smaller than the sprite, and the height is truncated to int.
                    // A 100 by 200 frame gives an 80 by 130 box. The upper box starts at heroY +
                    // 100 and is 54 by 86.
                    heroRect.set(heroX, heroY, (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.8),
                            (int) (heroFrames[heroFrameIndex].getRegionHeight() * 0.65));
                    heroUpperRect.set(heroX, heroY + heroFrames[heroFrameIndex].getRegionHeight() / 2,
                            (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.54),
                            (int) (heroFrames[heroFrameIndex].getRegionHeight() * 0.43));
                }
                if (state == State.IDLE && heroClass == HeroClass.MAGE) {
                    batch.draw(heroFrames[heroFrameIndex], mageX, heroY);
                    heroRect.set(mageX, heroY, (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.9),
                            (int) (heroFrames[heroFrameIndex].getRegionHeight() * 0.7));
                    heroUpperRect.set(mageX, heroY + heroFrames[heroFrameIndex].getRegionHeight() / 2,
                            (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.71),
                            heroFrames[heroFrameIndex].getRegionHeight() / 2);
                }
                if (state == State.IDLE && heroClass == HeroClass.NINJA) {
                    batch.draw(heroFrames[heroFrameIndex], heroX, heroY);
                    heroRect.set(heroX, heroY, (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.9),
                            (int) (heroFrames[heroFrameIndex].getRegionHeight() * 0.75));
                    heroUpperRect.set(heroX, heroY + heroFrames[heroFrameIndex].getRegionHeight() / 2,
                            (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.6),
                            heroFrames[heroFrameIndex].getRegionHeight() / 2);
                }
                if (state == State.IDLE && heroClass == HeroClass.TELEPATH) {
                    batch.draw(heroFrames[heroFrameIndex], telepathX, heroY);
                    heroRect.set(heroX, heroY, (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.45),
                            (int) (heroFrames[heroFrameIndex].getRegionHeight() * 0.7));
                    heroUpperRect.set(heroX, heroY + heroFrames[heroFrameIndex].getRegionHeight() / 2,
                            (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.3),
                            heroFrames[heroFrameIndex].getRegionHeight() / 2);
                }

                if (state == State.ATTACKING_UP && heroClass != HeroClass.TELEPATH && heroClass != HeroClass.MAGE) {
                    batch.draw(heroFrames[heroFrameIndex], heroX, heroY);
                    heroRect.set(heroX, heroY, heroFrames[heroFrameIndex].getRegionWidth(),
                            heroFrames[heroFrameIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_UP && heroClass == HeroClass.MAGE) {
                    batch.draw(heroFrames[heroFrameIndex], mageX, heroY);
                    heroRect.set(mageX, heroY, heroFrames[heroFrameIndex].getRegionWidth(),
                            heroFrames[heroFrameIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_UP && heroClass == HeroClass.TELEPATH) {
                    batch.draw(heroFrames[heroFrameIndex], telepathX, heroY);
                    // The halo is a circle centred on the telepath02 region with a radius of half
                    // its width.
                    haloCircle.set(telepathX + atlas.findRegion("telepath02").getRegionWidth() / 2,
                            heroY + atlas.findRegion("telepath02").getRegionHeight() / 2,
                            atlas.findRegion("telepath02").getRegionWidth() / 2);
                    batch.draw(atlas.findRegion("telepath02"), telepathX, heroY);
                }

                if (state == State.ATTACKING_FRONT && heroClass != HeroClass.TELEPATH
                        && heroClass != HeroClass.MAGE) {
                    batch.draw(heroFrames[heroFrameIndex], heroX, heroY);
                    heroRect.set(heroX, heroY, heroFrames[heroFrameIndex].getRegionWidth(),
                            heroFrames[heroFrameIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_FRONT && heroClass == HeroClass.MAGE) {
                    batch.draw(heroFrames[heroFrameIndex], mageX, heroY);
                    heroRect.set(mageX, heroY, heroFrames[heroFrameIndex].getRegionWidth(),
                            heroFrames[heroFrameIndex].getRegionHeight());
                }
                if (state == State.ATTACKING_FRONT && heroClass == HeroClass.TELEPATH) {
                    batch.draw(heroFrames[heroFrameIndex], telepathX, heroY);
                    heroRect.set(heroX, heroY, heroFrames[heroFrameIndex].getRegionWidth(),
                            heroFrames[heroFrameIndex].getRegionHeight());
                    portalTime += Gdx.graphics.getDeltaTime();
                    portalFrame = (TextureRegion) portalAnim.getKeyFrame(portalTime);
                    if (!portalAnim.isAnimationFinished(portalTime)) {
                        // While the portal plays, its right edge lines up with the hero frame's
                        // right edge.
                        batch.draw(portalFrame, telepathX + heroFrames[heroFrameIndex].getRegionWidth()
                                - atlas.findRegion("portal").getRegionWidth(), heroY);
                        onTeleportFrame();
                        if (portalSwapPending) {
                            playDefeatSound();
                        }
                    }
                    // Without a pending swap the portal simply ends. With one, the exit portal
                    // starts and the projectile takes portalProjectileIndex.
                    if (portalAnim.isAnimationFinished(portalTime) && !portalSwapPending) {
                        portalTime = 0.0F;
                        heroFrameIndex = 0;
                    }
                    if (portalAnim.isAnimationFinished(portalTime) && portalSwapPending) {
                        portalExitActive = true;
                        projectileIndex = portalProjectileIndex;
                        portalSwapPending = false;
                        portalTime = 0.0F;
                        heroFrameIndex = 0;
                    }
                }
            }

            if (portalExitActive) {
                // The exit clock advances only while the animation is unfinished and is reset to 0
                // once it ends.
                if (!portalExitAnim.isAnimationFinished(portalExitTime)) {
                    portalExitTime += Gdx.graphics.getDeltaTime();
                    portalExitFrame = (TextureRegion) portalExitAnim.getKeyFrame(portalExitTime);
                    batch.draw(portalExitFrame, portalExitX, heroY);
                }
                if (portalExitAnim.isAnimationFinished(portalExitTime)) {
                    portalExitTime = 0.0F;
                    portalExitActive = false;
                }
            }

            if (blocking) {
                if (heroClass == HeroClass.SUPERHUMAN) {
                    heroFrameIndex = 3;
                    blockTime += Gdx.graphics.getDeltaTime();
                    blockFrame = (TextureRegion) superhumanBlockAnim.getKeyFrame(blockTime);
                    batch.draw(blockFrame, heroX, heroY);
                    heroRect.set(heroX + (float) (heroFrames[0].getRegionWidth() * 0.15), heroY,
                            (float) (heroFrames[0].getRegionWidth() * 0.47),
                            atlas.findRegion("superhuman05").getRegionHeight());
                    // The block holds its last frame until the animation is done and the input has
                    // been released.
                    if (superhumanBlockAnim.isAnimationFinished(blockTime) && blockReleased) {
                        blocking = false;
                        blockReleased = false;
                        heroFrameIndex = 0;
                        blockTime = 0.0F;
                    }
                }
                if (heroClass == HeroClass.MAGE) {
                    // The mage block lasts at least 1000 ms and ends only once that time has
                    // passed and blockReleased is set.
                    if (!mageBlockTimerSet) {
                        heroFrameIndex = 7;
                        mageBlockEndTime = System.currentTimeMillis() + 1000L;
                        mageBlockTimerSet = true;
                    }
                    if (System.currentTimeMillis() >= mageBlockEndTime && blockReleased) {
                        blockReleased = false;
                        heroFrameIndex = 0;
                        blocking = false;
                        mageBlockTimerSet = false;
                    }
                    // A cancel ends the block at once without touching heroFrameIndex or
                    // blockReleased.
                    if (blockCancelled) {
                        mageBlockTimerSet = false;
                        blocking = false;
                    }
                    batch.draw(heroFrames[heroFrameIndex], mageX, heroY);
                    // While blocking, the mage's hit box starts at the middle of the frame and is
                    // 40% of its width.
                    heroRect.set(mageX + heroFrames[heroFrameIndex].getRegionWidth() * 0.5F, heroY,
                            (float) (heroFrames[heroFrameIndex].getRegionWidth() * 0.4),
                            heroFrames[heroFrameIndex].getRegionHeight());
                }
                if (heroClass == HeroClass.TELEPATH) {
                    heroFrameIndex = 3;
                    blockTime += Gdx.graphics.getDeltaTime();
                    blockFrame = (TextureRegion) telepathBlockAnim.getKeyFrame(blockTime);
                    batch.draw(blockFrame, telepathX, heroY);
                    heroRect.set(telepathX + (float) (heroFrames[0].getRegionWidth() * 0.5), heroY,
                            (float) (heroFrames[0].getRegionWidth() * 0.25), heroFrames[0].getRegionHeight());
                    if (telepathBlockAnim.isAnimationFinished(blockTime) && blockReleased) {
                        blockReleased = false;
                        blocking = false;
                        heroFrameIndex = 0;
                        blockTime = 0.0F;
                    }
                }
            }

            if (specialActive) {
                if (heroClass == HeroClass.MAGE) {
                    heroFrameIndex = 9;
                    specialTime += Gdx.graphics.getDeltaTime();
                    specialFrame = (TextureRegion) mageSpecialAnim.getKeyFrame(specialTime);
                    batch.draw(specialFrame, mageX, heroY);
                    heroRect.set(mageX, heroY, atlas.findRegion("mage13").getRegionWidth(),
                            atlas.findRegion("mage13").getRegionHeight());
                    // The waves start on the first frame the special reaches mage13.
                    if (specialFrame == atlas.findRegion("mage13")) {
                        wavesStarted = true;
                        playHitSound();
                    }
                    if (wavesStarted) {
                        // Waves rise from the top of the screen down to the hero, one row per frame.
                        if (waveY >= heroY) {
                            waveTop = waveY;
                            // One row is recorded per frame while descending, so the list length
                            // equals the number of frames the descent has taken.
                            waveRows.add(waveY);
                            // The hit box covers everything from the current row up to the top of
                            // the screen. Its height shrinks as a number: with screenHeight 480
                            // and waveY 338 it is 142.
                            waveRect.set(waveLeftX, waveY, waveRightX + waveFrames[0].getRegionWidth(),
                                    screenHeight - waveY);
                            // Row i is drawn with waveFrames[i % 3], and rows sit 31 pixels apart.
                            // If waveY starts at 400, the rows are at 400, 369 and 338 with frames
                            // 0, 1 and 2, and frame 0 comes back at 307.
                            for (int i = 0; i < waveRows.size; i += 3) {
                                batch.draw(waveFrames[0], waveLeftX, waveRows.get(i));
                                batch.draw(waveFrames[0], waveMidX, waveRows.get(i));
                                batch.draw(waveFrames[0], waveRightX, waveRows.get(i));
                            }
                            for (int i = 1; i < waveRows.size; i += 3) {
                                batch.draw(waveFrames[1], waveLeftX, waveRows.get(i));
                                batch.draw(waveFrames[1], waveMidX, waveRows.get(i));
                                batch.draw(waveFrames[1], waveRightX, waveRows.get(i));
                            }
                            for (int i = 2; i < waveRows.size; i += 3) {
                                batch.draw(waveFrames[2], waveLeftX, waveRows.get(i));
                                batch.draw(waveFrames[2], waveMidX, waveRows.get(i));
                                batch.draw(waveFrames[2], waveRightX, waveRows.get(i));
                            }
                            // The sinking check below runs after this decrement in the same frame.
                            // So on the frame waveY first drops to heroY or lower, the rows are
                            // drawn twice and the oldest row is already removed.
                            waveY -= 31;
                        }
                        // Once they reach the hero, the rows are removed one by one while the frames cycle.
                        if (waveY <= heroY) {
                            if (!wavesSinking) {
                                wavesSinking = true;
                                firstWaveOffset = 0;
                                secondWaveOffset = 1;
                                thirdWaveOffset = 2;
                            }
                            for (int i = firstWaveOffset; i < waveRows.size; i += 3) {
                                batch.draw(waveFrames[0], waveLeftX, waveRows.get(i));
                                batch.draw(waveFrames[0], waveMidX, waveRows.get(i));
                                batch.draw(waveFrames[0], waveRightX, waveRows.get(i));
                            }
                            for (int i = secondWaveOffset; i < waveRows.size; i += 3) {
                                batch.draw(waveFrames[1], waveLeftX, waveRows.get(i));
                                batch.draw(waveFrames[1], waveMidX, waveRows.get(i));
                                batch.draw(waveFrames[1], waveRightX, waveRows.get(i));
                            }
                            for (int i = thirdWaveOffset; i < waveRows.size; i += 3) {
                                batch.draw(waveFrames[2], waveLeftX, waveRows.get(i));
                                batch.draw(waveFrames[2], waveMidX, waveRows.get(i));
                                batch.draw(waveFrames[2], waveRightX, waveRows.get(i));
                            }
                            // The guard matters when sinking starts with no rows recorded, for
                            // example when waveY already began at or below heroY.
                            if (waveRows.size > 0) {
                                waveRows.removeIndex(0);
                            }
                            // The offsets step 0, 2, 1, 0 because removeIndex(0) shifts every row
                            // down one index. That way each remaining row keeps the wave frame it
                            // had. A row at index 3 drawn with waveFrames[0] is at index 2 next
                            // frame, and firstWaveOffset is then 2, so it still gets
                            // waveFrames[0].
                            firstWaveOffset = (firstWaveOffset == 0) ? 2 : firstWaveOffset - 1;
                            secondWaveOffset = (secondWaveOffset == 0) ? 2 : secondWaveOffset - 1;
                            thirdWaveOffset = (thirdWaveOffset == 0) ? 2 : thirdWaveOffset - 1;
                            // Emptying the list ends the special and puts waveY back to
                            // waveStartY, so the next special starts its descent from the top
                            // again.
                            if (waveRows.size == 0) {
                                waveRows.clear();
                                waveY = waveStartY;
                                wavesStarted = false;
                                heroFrameIndex = 0;
                                specialTime = 0.0F;
                                wavesSinking = false;
                                specialActive = false;
                            }
                        }
                    }
                }

                if (heroClass == HeroClass.NINJA) {
                    heroFrameIndex = 5;
                    batch.draw(heroFrames[5], heroX, heroY);
                    batch.draw(bladeFrame, blade1X, blade1Y, bladeWidth / 2, bladeHeight / 2, bladeWidth, bladeHeight,
                            1.0F, 1.0F, spinAngle);
                    batch.draw(bladeFrame, blade2X, blade2Y, bladeWidth / 2, bladeHeight / 2, bladeWidth, bladeHeight,
                            1.0F, 1.0F, spinAngle);
                    batch.draw(bladeFrame, blade3X, blade3Y, bladeWidth / 2, bladeHeight / 2, bladeWidth, bladeHeight,
                            1.0F, 1.0F, spinAngle);
                    batch.draw(bladeFrame, blade4X, blade4Y, bladeWidth / 2, bladeHeight / 2, bladeWidth, bladeHeight,
                            1.0F, 1.0F, spinAngle);
                    batch.draw(bladeFrame, blade5X, blade5Y, bladeWidth / 2, bladeHeight / 2, bladeWidth, bladeHeight,
                            1.0F, 1.0F, spinAngle);
                    // The reset needs an exact float match, so the angle only resets if 360 is
                    // reachable from spinResetAngle by this step. The ninja adds 10 here, and the
                    // telepath adds 2 to the same spinAngle. From 0 in steps of 10 the angle runs
                    // 0, 10, … 360 and then resets.
                    if (spinAngle == 360.0F) {
                        spinAngle = spinResetAngle;
                    } else {
                        spinAngle += 10.0F;
                    }
                    // The circles are set before the positions advance, so this frame's hit tests
                    // use the spot where the blades were just drawn.
                    blade1Circle.set(blade1X + bladeWidth / 2, blade1Y + bladeHeight / 2, bladeWidth / 2);
                    blade2Circle.set(blade2X + bladeWidth / 2, blade2Y + bladeHeight / 2, bladeWidth / 2);
                    blade3Circle.set(blade3X + bladeWidth / 2, blade3Y + bladeHeight / 2, bladeWidth / 2);
                    blade4Circle.set(blade4X + bladeWidth / 2, blade4Y + bladeHeight / 2, bladeWidth / 2);
                    blade5Circle.set(blade5X + bladeWidth / 2, blade5Y + bladeHeight / 2, bladeWidth / 2);
                    // Adding a float speed and casting back to int truncates toward zero. Position
                    // 100 with speed 2.7 becomes 102, and with speed -2.7 it becomes 97. A speed
                    // smaller than 1 in size never moves the blade.
                    blade1X = (int) (blade1X + blade1SpeedX);
                    blade1Y = (int) (blade1Y + blade1SpeedY);
                    blade2X = (int) (blade2X + blade2SpeedX);
                    blade2Y = (int) (blade2Y + blade2SpeedY);
                    blade3X = (int) (blade3X + blade3SpeedX);
                    blade3Y = (int) (blade3Y + blade3SpeedY);
                    blade4X = (int) (blade4X + blade4SpeedX);
                    blade4Y = (int) (blade4Y + blade4SpeedY);
                    blade5X = (int) (blade5X + blade5SpeedX);
                    // The blades are reset only when all five are past the right or top edge. One
                    // blade still on screen keeps the special running.
                    if ((blade1X >= screenWidth || blade1Y >= screenHeight)
                            && (blade2X >= screenWidth || blade2Y >= screenHeight)
                            && (blade3X >= screenWidth || blade3Y >= screenHeight)
                            && (blade4X >= screenWidth || blade4Y >= screenHeight) && blade5X >= screenWidth) {
                        heroFrameIndex = 0;
                        blade1X = blade1StartX;
                        blade1Y = blade1StartY;
                        blade2X = blade2StartX;
                        blade2Y = blade2StartY;
                        blade3X = blade3StartX;
                        blade3Y = blade3StartY;
                        blade4X = blade4StartX;
                        blade4Y = blade4StartY;
                        blade5X = blade5StartX;
                        specialActive = false;
                    }
                }

                if (heroClass == HeroClass.TELEPATH) {
                    heroFrameIndex = 5;
                    telepathSpinning = true;
                    batch.draw(heroFrames[5], telepathX, heroY);
                    specialTime += Gdx.graphics.getDeltaTime();
                    specialFrame = (TextureRegion) telepathSpinAnim.getKeyFrame(specialTime);
                    batch.draw(discFrame, discX, discY, discWidth / 2, discHeight / 2, discWidth, discHeight, 1.0F,
                            1.0F, spinAngle);
                    batch.draw(specialFrame, discX, discY);
                    onTeleportFrame();
                    if (spinAngle == 360.0F) {
                        spinAngle = spinResetAngle;
                    } else {
                        spinAngle += 2.0F;
                    }
                    // The hit radius is only 8% of the disc width: a 200-pixel disc gives (int)
                    // 16.0, so 16.
                    discCircle.set(discX + discWidth / 2, discY + discHeight / 2, (int) (discWidth * 0.08));
                    zeroPositions();

                    // The current projectile is pulled step by step towards the pull target.
                    if (moveIndex == 1) {
                        // Each axis steps by pullSpeed per frame. Once within one step of the
                        // target it stops moving instead of crossing back and forth. With
                        // pullSpeed 5, X 103 and target 100, X goes to 98; the next frame adds 5
                        // and then subtracts 5, so it holds at 98.
                        if (move1X < pullTargetX)
                            move1X = move1X + pullSpeed;
                        if (move1X > pullTargetX)
                            move1X = move1X - pullSpeed;
                        if (move1Y < pullTargetY)
                            move1Y = move1Y + pullSpeed;
                        if (move1Y > pullTargetY)
                            move1Y = move1Y - pullSpeed;
                    }
                    if (moveIndex == 2) {
                        if (move2X < pullTargetX)
                            move2X = move2X + pullSpeed;
                        if (move2X > pullTargetX)
                            move2X = move2X - pullSpeed;
                        if (move2Y < pullTargetY)
                            move2Y = move2Y + pullSpeed;
                        if (move2Y > pullTargetY)
                            move2Y = move2Y - pullSpeed;
                    }
                    if (moveIndex == 3) {
                        if (move3X < pullTargetX)
                            move3X = move3X + pullSpeed;
                        if (move3X > pullTargetX)
                            move3X = move3X - pullSpeed;
                        if (move3Y < pullTargetY)
                            move3Y = move3Y + pullSpeed;
                        if (move3Y > pullTargetY)
                            move3Y = move3Y - pullSpeed;
                    }
                    // These moves all fly on shotX and shotY, so one pull covers them. The roll at
                    // the move pick yields only 1 to 11.
                    if (moveIndex == 4 || moveIndex == 5 || moveIndex == 6 || moveIndex == 9 || moveIndex == 10
                            || moveIndex == 12) {
                        if (shotX < pullTargetX)
                            shotX = shotX + pullSpeed;
                        if (shotX > pullTargetX)
                            shotX = shotX - pullSpeed;
                        if (shotY < pullTargetY)
                            shotY = shotY + pullSpeed;
                        if (shotY > pullTargetY)
                            shotY = shotY - pullSpeed;
                    }
                    // Only the path position picked by moveVariant is pulled; the decoy positions
                    // keep flying.
                    if (moveIndex == 7) {
                        switch (moveVariant) {
                            case 1:
                                if (path1X < pullTargetX)
                                    path1X = path1X + pullSpeed;
                                if (path1X > pullTargetX)
                                    path1X = path1X - pullSpeed;
                                if (path1Y < pullTargetY)
                                    path1Y = path1Y + pullSpeed;
                                if (path1Y > pullTargetY)
                                    path1Y = path1Y - pullSpeed;
                                break;
                            case 2:
                                if (path2X < pullTargetX)
                                    path2X = path2X + pullSpeed;
                                if (path2X > pullTargetX)
                                    path2X = path2X - pullSpeed;
                                if (path2Y < pullTargetY)
                                    path2Y = path2Y + pullSpeed;
                                if (path2Y > pullTargetY)
                                    path2Y = path2Y - pullSpeed;
                                break;
                            case 3:
                                if (path3X < pullTargetX)
                                    path3X = path3X + pullSpeed;
                                if (path3X > pullTargetX)
                                    path3X = path3X - pullSpeed;
                                if (path3Y < pullTargetY)
                                    path3Y = path3Y + pullSpeed;
                                if (path3Y > pullTargetY)
                                    path3Y = path3Y - pullSpeed;
                                break;
                            default:
                                break;
                        }
                    }
                    if (moveIndex == 8) {
                        if (move8X < pullTargetX)
                            move8X = move8X + pullSpeed;
                        if (move8X > pullTargetX)
                            move8X = move8X - pullSpeed;
                        if (move8Y < pullTargetY)
                            move8Y = move8Y + pullSpeed;
                        if (move8Y > pullTargetY)
                            move8Y = move8Y - pullSpeed;
                    }
                    // Move 11 flies on move3X and move3Y, so it is pulled exactly like move 3.
                    if (moveIndex == 11) {
                        if (move3X < pullTargetX)
                            move3X = move3X + pullSpeed;
                        if (move3X > pullTargetX)
                            move3X = move3X - pullSpeed;
                        if (move3Y < pullTargetY)
                            move3Y = move3Y + pullSpeed;
                        if (move3Y > pullTargetY)
                            move3Y = move3Y - pullSpeed;
                    }
                    // The special ends when the spin animation ends, whether or not the pulled
                    // projectile has reached the target.
                    if (telepathSpinAnim.isAnimationFinished(specialTime)) {
                        heroFrameIndex = 0;
                        specialTime = 0.0F;
                        telepathSpinning = false;
                        resetRoundFlags();
                        specialActive = false;
                    }
                }
            }

            // These run before this frame's moves set their pending flags. A barrier contact below
            // therefore takes effect on the next frame.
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

            // All Y positions are lowered together, so the drop reaches whichever one the current
            // move flies on. A move below that sets projectileCircle this frame overwrites this
            // parked position.
            if (dropping) {
                projectileCircle.setPosition(screenWidth + projectileWidth, screenHeight + projectileHeight);
                shotY -= dropSpeed;
                move1Y -= dropSpeed;
                move2Y -= dropSpeed;
                move3Y -= dropSpeed;
                path1Y -= dropSpeed;
                path2Y -= dropSpeed;
                path3Y -= dropSpeed;
                move8Y -= dropSpeed;
            }

            // A restart schedules the next move 3000 ms ahead of now.
            if (restartPending) {
                restartPending = false;
                nextMoveTime = System.currentTimeMillis() + 3000L;
            }
            // moveChosen stays set after the roll, so at most one move is picked until it is
            // cleared again.
            if (System.currentTimeMillis() >= nextMoveTime && !moveChosen) {
                moveChosen = true;
                moveIndex = random.nextInt(11) + 1;
            }

            if (moveIndex == 1) {
                shotLevel = 1;
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(3, 9, 15, 21);
                }
                batch.draw(projectileFrames[projectileIndex], move1X, move1Y);
                projectileCircle.set(move1X + projectileWidth / 2.0F, move1Y + projectileHeight / 2.0F,
                        projectileWidth / 2.0F);
                move1X -= move1SpeedX;
                move1Y -= move1SpeedY;
                // barrierMode is rolled once while rollDone stays true; only mode 2 arms the
                // barrier checks for this move.
                if (!rollDone) {
                    rollDone = true;
                    barrierMode = random.nextInt(2) + 1;
                }
                if (barrierMode == 2) {
                    // The flag is raised on every frame of overlap; setting it again has no
                    // further effect.
                    if (collidesWithPolygon(barrierStripPolygon, projectileCircle)) {
                        wavesPending = true;
                    }
                    // The frame is rerolled on every frame of overlap, so it can change several
                    // times while the projectile passes the barrier. It always stays within the
                    // move's own set of four.
                    if (collidesWithPolygon(barrierPolygon, projectileCircle)) {
                        projectileIndex = pickRandomOf4(3, 9, 15, 21);
                    }
                }
            }

            if (moveIndex == 2) {
                shotLevel = 1;
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(2, 8, 14, 20);
                }
                batch.draw(projectileFrames[projectileIndex], move2X, move2Y);
                projectileCircle.set(move2X + projectileWidth / 2.0F, move2Y + projectileHeight / 2.0F,
                        projectileWidth / 2.0F);
                move2X -= move2SpeedX;
                move2Y -= move2SpeedY;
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

            if (moveIndex == 3) {
                shotLevel = 1;
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(4, 10, 16, 22);
                }
                batch.draw(projectileFrames[projectileIndex], move3X, move3Y);
                projectileCircle.set(move3X + projectileWidth / 2.0F, move3Y + projectileHeight / 2.0F,
                        projectileWidth / 2.0F);
                move3X -= move3SpeedX;
                move3Y -= move3SpeedY;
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

            if (moveIndex == 4) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1000L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(5, 11, 17, 23);
                    secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    // For a SUPERHUMAN hero the plain animation is always used; for any other
                    // class, roll 1 of 2 picks the clone.
                    if (heroClass == HeroClass.SUPERHUMAN) {
                        enemyAnim = superhumanThrowAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? superhumanThrowCloneAnim : superhumanThrowAnim;
                    }
                }
                // The clock stops at the end, so enemyAnimFrame keeps the last key frame. If that
                // frame is one of the throw frames checked below, the held projectile keeps being
                // drawn.
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("superhuman07").getRegionWidth() + 5), screenHeight / 4);
                }
                // This compares by identity. It matches only if the animation was built from the
                // same region objects that atlas.findRegion returns.
                if (enemyAnimFrame == atlas.findRegion("superhuman-clone01")
                        || enemyAnimFrame == atlas.findRegion("superhuman08")) {
                    batch.draw(projectileFrames[secondProjectileIndex],
                            screenWidth - (projectileFrames[secondProjectileIndex].getRegionWidth() + 7),
                            screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7);
                }
                // Until the start time the projectile is neither drawn nor moved, and
                // projectileCircle keeps whatever position it last had.
                if (System.currentTimeMillis() >= shotStartTime) {
                    batch.draw(projectileFrames[projectileIndex], shotX, shotY);
                    projectileCircle.set(shotX + projectileWidth / 2.0F, shotY + projectileHeight / 2.0F,
                            projectileWidth / 2.0F);
                    // Speeds are per frame, not scaled by delta. A shotSpeed of 12 covers 720
                    // pixels per second at 60 fps and half that at 30 fps.
                    shotX -= shotSpeed;
                }
                if (!rollDone) {
                    rollDone = true;
                    moveVariant = random.nextInt(2) + 1;
                }
                // Only variant 1 places the shifted barrier, and a strip contact there raises
                // fallingPending.
                if (moveVariant == 1) {
                    shiftedBarrierRect.set(shiftedBarrierX, shiftedBarrierY, barrierFrames[0].getRegionWidth(),
                            barrierFrames[0].getRegionHeight());
                    shiftedBarrierStrip.set(shiftedBarrierX, stripY, barrierFrames[0].getRegionWidth(), stripHeight);
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                        fallingPending = true;
                    }
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                        projectileIndex = pickRandomOf4(5, 11, 17, 23);
                    }
                }
            }

            if (moveIndex == 5) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1000L;
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (heroClass == HeroClass.MAGE) {
                        enemyAnim = mageCastAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? mageCastCloneAnim : mageCastAnim;
                    }
                }
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                if (!specialFrameChosen) {
                    specialFrameChosen = true;
                    projectileIndex = pickSpecialFrame();
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    batch.draw(projectileFrames[projectileIndex], shotX, shotY);
                    projectileCircle.set(shotX + projectileWidth / 2.0F, shotY + projectileHeight / 2.0F,
                            projectileWidth / 2.0F);
                    shotX -= shotSpeed;
                }
            }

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
                    if (heroClass == HeroClass.NINJA) {
                        enemyAnim = ninjaSmokeAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? ninjaSmokeCloneAnim : ninjaSmokeAnim;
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
                    batch.draw(projectileFrames[secondProjectileIndex],
                            screenWidth - atlas.findRegion("ninja12").getRegionWidth(), groundShotY - 2.0F);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    // The sprite is drawn a third of its height plus 4 pixels below shotY. The hit
                    // centre sits 65% of the height above shotY, or 50% while dropping. For a
                    // 60-pixel projectile the draw is at shotY - 24 and the centre at shotY + 39,
                    // or + 30 while dropping.
                    batch.draw(projectileFrames[projectileIndex], shotX,
                            shotY - projectileFrames[projectileIndex].getRegionHeight() / 3 - 4.0F);
                    projectileCircle.set(shotX + projectileWidth / 2.0F,
                            shotY + (int) (projectileHeight * (dropping ? 0.5 : 0.65)), projectileWidth / 2.0F);
                    shotX -= shotSpeed;
                }
                if (!rollDone) {
                    rollDone = true;
                    moveVariant = random.nextInt(2) + 1;
                }
                if (moveVariant == 1) {
                    shiftedBarrierRect.set(shiftedBarrierX, shiftedBarrierY, barrierFrames[0].getRegionWidth(),
                            barrierFrames[0].getRegionHeight());
                    shiftedBarrierStrip.set(shiftedBarrierX, stripY, barrierFrames[0].getRegionWidth(), stripHeight);
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                        fallingPending = true;
                    }
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                        projectileIndex = pickRandomOf4(27, 28, 29, 30);
                    }
                }
            }

            if (moveIndex == 7) {
                shotLevel = 2;
                if (!shotTimerSet) {
                    shotTimerSet = true;
                    shotStartTime = System.currentTimeMillis() + 1000L;
                    // The decoys swap to their next frame 100 ms after the shot starts.
                    decoySwapTime = System.currentTimeMillis() + 1100L;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    // Only the two decoy indices advance at decoySwapTime; projectileIndex keeps
                    // its base frame.
                    projectileIndex = pickRandomOf4(0, 6, 12, 18);
                    secondProjectileIndex = pickRandomOf4(0, 6, 12, 18);
                    thirdProjectileIndex = pickRandomOf4(0, 6, 12, 18);
                }
                // This runs on every frame from decoySwapTime on. The second pass finds 1, 7, 13
                // or 19 and falls to default, so each decoy advances only once.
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
                    if (heroClass == HeroClass.NINJA) {
                        enemyAnim = ninjaDecoyAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? ninjaDecoyCloneAnim : ninjaDecoyAnim;
                    }
                }
                if (!enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame, screenWidth - (atlas.findRegion("ninja10").getRegionWidth() + 5),
                            screenHeight / 4);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    // The path is rolled once, on the first frame the shot is live, from 1 to 3.
                    // Only the path position feeds projectileCircle; the decoys are drawn but
                    // never set it.
                    if (!pathRolled) {
                        pathRolled = true;
                        moveVariant = random.nextInt(3) + 1;
                    }
                    if (moveVariant == 1) {
                        batch.draw(projectileFrames[secondProjectileIndex], decoy1X, decoy1Y);
                        batch.draw(projectileFrames[thirdProjectileIndex], decoy2X, decoy2Y);
                        batch.draw(projectileFrames[projectileIndex], path1X, path1Y);
                        projectileCircle.set(path1X + projectileWidth / 2.0F, path1Y + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        decoy1X -= decoy1SpeedX;
                        decoy1Y -= decoy1SpeedY;
                        decoy2X -= decoy2SpeedX;
                        decoy2Y -= decoy2SpeedY;
                        path1X -= path1SpeedX;
                    }
                    if (moveVariant == 2) {
                        batch.draw(projectileFrames[secondProjectileIndex], decoy3X, decoy3Y);
                        batch.draw(projectileFrames[thirdProjectileIndex], decoy2X, decoy2Y);
                        batch.draw(projectileFrames[projectileIndex], path2X, path2Y);
                        projectileCircle.set(path2X + projectileWidth / 2.0F, path2Y + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        decoy3X -= decoy3SpeedX;
                        decoy2X -= decoy2SpeedX;
                        decoy2Y -= decoy2SpeedY;
                        path2X -= path2SpeedX;
                        path2Y -= path2SpeedY;
                    }
                    if (moveVariant == 3) {
                        batch.draw(projectileFrames[secondProjectileIndex], decoy1X, decoy1Y);
                        batch.draw(projectileFrames[thirdProjectileIndex], decoy3X, decoy3Y);
                        batch.draw(projectileFrames[projectileIndex], path3X, path3Y);
                        projectileCircle.set(path3X + projectileWidth / 2.0F, path3Y + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        decoy1X -= decoy1SpeedX;
                        decoy1Y -= decoy1SpeedY;
                        decoy3X -= decoy3SpeedX;
                        path3X -= path3SpeedX;
                        path3Y -= path3SpeedY;
                    }
                }
            }

            if (moveIndex == 8) {
                // A projectile above the hero's top counts as high (level 1), anything else as low
                // (level 2). The ninja block picks its high or low animation from this.
                if (move8Y > heroY + heroFrames[0].getRegionHeight()) {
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
                    // From 0 to 3 teleports are allowed for this shot.
                    teleportsLeft = random.nextInt(4);
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(0, 6, 12, 18);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (heroClass == HeroClass.TELEPATH) {
                        enemyAnim = telepathAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? telepathCloneAnim : telepathAnim;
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
                    batch.draw(projectileFrames[projectileIndex],
                            screenWidth - atlas.findRegion("telepath04").getRegionWidth(), groundShotY - 7.0F);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    // While the teleport-out plays, the projectile is hidden and the effect is
                    // drawn where it vanished, one projectile width to the left.
                    if (firstTeleportActive) {
                        projectileHidden = true;
                        castAnimTime += Gdx.graphics.getDeltaTime();
                        castFrame = (TextureRegion) teleportOutAnim.getKeyFrame(castAnimTime);
                        batch.draw(castFrame, teleportX - projectileWidth, teleportY);
                        onTeleportFrame();
                    }
                    // When the out animation ends, both clocks restart and the teleport-in at the
                    // new X begins.
                    if (teleportOutAnim.isAnimationFinished(castAnimTime)) {
                        castAnimTime = 0.0F;
                        teleportAnimTime = 0.0F;
                        firstTeleportActive = false;
                        secondTeleportActive = true;
                        projectileHidden = false;
                    }
                    if (!projectileHidden) {
                        batch.draw(projectileFrames[projectileIndex], move8X, move8Y);
                        projectileCircle.set(move8X + projectileWidth / 2.0F, move8Y + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        move8X -= move8SpeedX;
                        // The direction is read before the bounds checks, so a flip takes effect
                        // on the next frame.
                        boolean descending = move8Descending;
                        if (descending) {
                            move8Y -= move8SpeedY;
                        }
                        if (!descending) {
                            move8Y += move8SpeedY;
                        }
                        // The shot bounces between 25% and 55% of the height: on a 480-pixel
                        // screen it turns at 264 and at 120.
                        if (move8Y >= screenHeight * 0.55) {
                            move8Descending = true;
                        }
                        if (move8Y <= screenHeight * 0.25) {
                            move8Descending = false;
                        }
                    }
                    // This switches on ordinal, so the order of the HeroClass constants decides
                    // which reach field each class uses.
                    switch (heroClass.ordinal()) {
                        case 0:
                            if (move8X <= firstClassReach + 5 && teleportsLeft > 0) {
                                teleportX = move8X;
                                teleportY = move8Y;
                                // The shot reappears at 65% of the width plus one projectile
                                // width: on an 800-pixel screen with a 64-pixel projectile, (int)
                                // 520.0 + 64 = 584.
                                move8X = (int) (screenWidth * 0.65) + projectileWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                // Clearing rollDone makes the barrier mode roll again after every
                                // teleport.
                                rollDone = false;
                            }
                            break;
                        case 1:
                            if (move8X <= secondClassReach + 5 && teleportsLeft > 0) {
                                teleportX = move8X;
                                teleportY = move8Y;
                                move8X = (int) (screenWidth * 0.65) + projectileWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        case 2:
                            if (move8X <= thirdClassReach + 5 && teleportsLeft > 0) {
                                teleportX = move8X;
                                teleportY = move8Y;
                                move8X = (int) (screenWidth * 0.65) + projectileWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        case 3:
                            if (move8X <= fourthClassReach + 5 && teleportsLeft > 0) {
                                teleportX = move8X;
                                teleportY = move8Y;
                                move8X = (int) (screenWidth * 0.65) + projectileWidth;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                teleportsLeft--;
                                firstTeleportActive = true;
                                rollDone = false;
                            }
                            break;
                        default:
                            break;
                    }
                    // The enemy leaves only when no teleports remain and the shot is at or left of
                    // 45% of the width, for example 360 on an 800-pixel screen.
                    if (move8X <= screenWidth * 0.45 && teleportsLeft == 0) {
                        enemyLeaving = true;
                    }
                    if (enemyLeaving) {
                        enemyExitTime += Gdx.graphics.getDeltaTime();
                        enemyExitFrame = (TextureRegion) enemyExitAnim.getKeyFrame(enemyExitTime);
                        batch.draw(enemyExitFrame,
                                screenWidth - (atlas.findRegion("telepath03").getRegionWidth() + 5), screenHeight / 4);
                    }
                    if (secondTeleportActive && !teleportInAnim.isAnimationFinished(teleportAnimTime)) {
                        teleportAnimTime += Gdx.graphics.getDeltaTime();
                        teleportFrame = (TextureRegion) teleportInAnim.getKeyFrame(teleportAnimTime);
                        batch.draw(teleportFrame, (int) (screenWidth * 0.65) + projectileWidth, teleportY);
                    }
                    if (!rollDone) {
                        rollDone = true;
                        barrierMode = random.nextInt(2) + 1;
                    }
                    if (barrierMode == 1) {
                        // Mode 1 pins the shifted barrier at 55% of the width and sets its speed
                        // to 22 on every frame.
                        shiftedBarrierX = (int) (screenWidth * 0.55);
                        barrierSpeed = 22.0F;
                        shiftedBarrierRect.set(shiftedBarrierX, shiftedBarrierY, barrierFrames[0].getRegionWidth(),
                                barrierFrames[0].getRegionHeight());
                        shiftedBarrierStrip.set(shiftedBarrierX, stripY, barrierFrames[0].getRegionWidth(),
                                stripHeight);
                        if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                            fallingPending = true;
                        }
                        if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                            projectileIndex = pickRandomOf4(0, 6, 12, 18);
                        }
                    }
                }
            }

            if (moveIndex == 9) {
                if (shotY > heroY + heroFrames[0].getRegionHeight()) {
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
                    if (heroClass == HeroClass.TELEPATH) {
                        enemyAnim = telepathAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? telepathCloneAnim : telepathAnim;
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
                    batch.draw(projectileFrames[projectileIndex],
                            screenWidth - atlas.findRegion("telepath04").getRegionWidth(), groundShotY - 7.0F);
                }
                // The teleport-out and both teleport-ins all advance teleportAnimTime.
                if (secondTeleportActive && !teleportOutAnim.isAnimationFinished(teleportAnimTime)) {
                    projectileHidden = true;
                    teleportAnimTime += Gdx.graphics.getDeltaTime();
                    teleportFrame = (TextureRegion) teleportOutAnim.getKeyFrame(teleportAnimTime);
                    batch.draw(teleportFrame, (int) (screenWidth * 0.55),
                            groundShotY - vanishFrame.getRegionHeight() / 2);
                    onTeleportFrame();
                }
                if (firstTeleportActive) {
                    teleportAnimTime += Gdx.graphics.getDeltaTime();
                    teleportFrame = (TextureRegion) teleportInRightAnim.getKeyFrame(teleportAnimTime);
                    batch.draw(teleportFrame, (int) (screenWidth * 0.6), teleportY);
                }
                if (thirdTeleportActive) {
                    teleportAnimTime += Gdx.graphics.getDeltaTime();
                    teleportFrame = (TextureRegion) teleportInLeftAnim.getKeyFrame(teleportAnimTime);
                    batch.draw(teleportFrame, (int) (screenWidth * 0.4), teleportY);
                }
                if (System.currentTimeMillis() >= shotStartTime) {
                    if (!projectileHidden) {
                        batch.draw(projectileFrames[projectileIndex], shotX, shotY + 10.0F);
                        projectileCircle.set(shotX + projectileWidth / 2.0F, shotY + 10.0F + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        switch (pathChoice) {
                            case 1:
                                shotX -= move9HighSpeedX;
                                shotY -= move9HighSpeedY;
                                break;
                            case 2:
                                shotX -= move9LowSpeedX;
                                shotY -= move9LowSpeedY;
                                break;
                            case 3:
                                shotX -= move9SpeedX;
                                break;
                            default:
                                break;
                        }
                    }
                    // The enemy starts leaving once the shot is at or left of 45% of the width.
                    if (shotX <= screenWidth * 0.45) {
                        enemyLeaving = true;
                    }
                    if (teleportOutAnim.isAnimationFinished(teleportAnimTime)) {
                        secondTeleportActive = false;
                        projectileHidden = false;
                        if (pathChoice == 1) {
                            firstTeleportActive = true;
                        } else if (pathChoice == 2) {
                            thirdTeleportActive = true;
                        }
                    }
                    if (teleportInRightAnim.isAnimationFinished(teleportAnimTime)) {
                        firstTeleportActive = false;
                    }
                    if (teleportInLeftAnim.isAnimationFinished(teleportAnimTime)) {
                        thirdTeleportActive = false;
                    }
                    // The turn happens once, on the first frame at or left of 60% of the width.
                    // Path 1 jumps up to 80% of the height. Path 2 jumps to 45% of the width at
                    // 85% of the height. Path 3 keeps the straight line.
                    if (shotX <= screenWidth * 0.6 && !move9Turned) {
                        move9Turned = true;
                        pathChoice = random.nextInt(3) + 1;
                        switch (pathChoice) {
                            case 1:
                                shotY = (int) (screenHeight * 0.8);
                                teleportY = (int) (screenHeight * 0.8);
                                secondTeleportActive = true;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                break;
                            case 2:
                                shotY = (int) (screenHeight * 0.85);
                                shotX = (int) (screenWidth * 0.45);
                                teleportY = (int) (screenHeight * 0.87);
                                secondTeleportActive = true;
                                projectileIndex = pickRandomOf4(0, 6, 12, 18);
                                break;
                            default:
                                break;
                        }
                    }
                    // Right of the 60% mark the shot also moves by move9SpeedX here. This adds to
                    // the movement from the pathChoice switch above, which uses whatever
                    // pathChoice currently holds.
                    if (!(shotX <= screenWidth * 0.6)) {
                        shotX = shotX - move9SpeedX;
                    }
                    if (enemyLeaving) {
                        enemyExitTime += Gdx.graphics.getDeltaTime();
                        enemyExitFrame = (TextureRegion) enemyExitAnim.getKeyFrame(enemyExitTime);
                        batch.draw(enemyExitFrame,
                                screenWidth - (atlas.findRegion("telepath03").getRegionWidth() + 5), screenHeight / 4);
                    }
                }
            }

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
                // rollDone is forced true every frame. It is cleared only on the first frame at or
                // after move10RollTime (2150 ms in), before barrierRerolled is set, so barrierMode
                // is rolled exactly once for this move.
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
                        // While held, the hit circle sits on the projectile drawn beside the enemy
                        // (the same offsets as the draw below), so the barrier can meet it before
                        // the throw.
                        projectileCircle.set(
                                screenWidth - (projectileFrames[secondProjectileIndex].getRegionWidth() + 7)
                                        + projectileWidth / 2.0F,
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7
                                        + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                    }
                    // The barrier is placed at 92% of the width and uses the fast speed for this
                    // move.
                    shiftedBarrierX = (int) (screenWidth * 0.92);
                    barrierSpeed = fastBarrierSpeed;
                    shiftedBarrierRect.set(shiftedBarrierX, shiftedBarrierY, barrierFrames[0].getRegionWidth(),
                            barrierFrames[0].getRegionHeight());
                    shiftedBarrierStrip.set(shiftedBarrierX, stripY, barrierFrames[0].getRegionWidth(), stripHeight);
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierStrip)) {
                        fallingPending = true;
                    }
                    // A barrier hit rerolls both frames, releases the hold and moves the circle
                    // back onto shotX and shotY.
                    if (Intersector.overlaps(projectileCircle, shiftedBarrierRect)) {
                        projectileIndex = pickRandomOf4(5, 11, 17, 23);
                        secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                        projectileHeld = false;
                        projectileCircle.set(shotX + projectileWidth / 2.0F, shotY + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                    }
                    // fallingPending is cleared once the barrier is below 27% of the height and at
                    // least 250 ms have passed since the roll. On a 480-pixel screen that means
                    // below 129.6.
                    if (shiftedBarrierY < screenHeight * 0.27
                            && System.currentTimeMillis() >= move10RollTime + 250L) {
                        fallingPending = false;
                    }
                }
                if (moveVariant == 1) {
                    shotLevel = 2;
                    if (!shotTimerSet) {
                        shotTimerSet = true;
                        // Variant 1 throws 2500 ms after the move starts.
                        shotStartTime = System.currentTimeMillis() + 2500L;
                    }
                    if (!enemyAnimChosen) {
                        enemyAnimChosen = true;
                        if (heroClass == HeroClass.SUPERHUMAN) {
                            enemyAnim = superhumanChargeAnim;
                        } else {
                            enemyAnimRoll = random.nextInt(2) + 1;
                            enemyAnim = (enemyAnimRoll == 1) ? superhumanChargeCloneAnim : superhumanChargeAnim;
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
                        batch.draw(projectileFrames[secondProjectileIndex],
                                screenWidth - (projectileFrames[secondProjectileIndex].getRegionWidth() + 7),
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7);
                        absorbPowerEffect.setPosition(screenWidth - 35,
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() + 95);
                        absorbPowerEffectDone = false;
                        slowDown();
                    }
                    if (System.currentTimeMillis() >= shotStartTime) {
                        batch.draw(projectileFrames[projectileIndex], shotX, shotY);
                        projectileCircle.set(shotX + projectileWidth / 2.0F, shotY + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        // The subtraction covers the sum, so the charged shot moves shotSpeed +
                        // chargeBoost pixels per frame.
                        shotX -= shotSpeed + chargeBoost;
                    }
                }
                if (moveVariant == 2) {
                    shotLevel = 2;
                    if (!shotTimerSet) {
                        shotTimerSet = true;
                        shotStartTime = System.currentTimeMillis() + 3500L;
                        // The hold ends 2500 ms in, and the shot leaves 1000 ms after that unless
                        // a feint roll below moves it.
                        holdEndTime = System.currentTimeMillis() + 2500L;
                    }
                    if (!enemyAnimChosen) {
                        enemyAnimChosen = true;
                        enemyAnimRoll = random.nextInt(4) + 1;
                        // Rolls 1 and 3 give the clone only for a hero other than SUPERHUMAN;
                        // rolls 2 and 4 never do. A non-SUPERHUMAN hero therefore sees a clone
                        // half the time.
                        switch (enemyAnimRoll) {
                            case 1:
                                enemyAnim = heroClass == HeroClass.SUPERHUMAN ? superhumanHoldAnim
                                        : superhumanHoldCloneAnim;
                                break;
                            case 2:
                                enemyAnim = superhumanHoldAnim;
                                break;
                            case 3:
                                enemyAnim = heroClass == HeroClass.SUPERHUMAN ? superhumanFeintAnim
                                        : superhumanFeintCloneAnim;
                                // A feint pushes the shot to 3750 ms, leaving 1250 ms after
                                // holdEndTime for the frame swap below.
                                shotStartTime = System.currentTimeMillis() + 3750L;
                                break;
                            case 4:
                                enemyAnim = superhumanFeintAnim;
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
                        batch.draw(projectileFrames[secondProjectileIndex],
                                screenWidth - (projectileFrames[secondProjectileIndex].getRegionWidth() + 7),
                                screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() - 7);
                        // The absorb effect restarts only until holdEndTime.
                        if (System.currentTimeMillis() <= holdEndTime) {
                            absorbPowerEffect.setPosition(screenWidth - 35,
                                    screenHeight / 4 + atlas.findRegion("superhuman08").getRegionHeight() + 95);
                            absorbPowerEffectDone = false;
                            slowDown();
                        }
                    }
                    if ((enemyAnimFrame == atlas.findRegion("superhuman-clone02")
                            || enemyAnimFrame == atlas.findRegion("superhuman06"))
                            && System.currentTimeMillis() <= shotStartTime) {
                        batch.draw(projectileFrames[secondProjectileIndex],
                                screenWidth - (projectileFrames[secondProjectileIndex].getRegionWidth() + 50),
                                groundShotY);
                    }
                    // Inside the window from holdEndTime to shotStartTime, both indices are
                    // rerolled on every frame these frames show. The thrown frame is whichever was
                    // picked last.
                    if ((enemyAnimRoll == 3 || enemyAnimRoll == 4)
                            && (enemyAnimFrame == atlas.findRegion("superhuman07")
                                    || enemyAnimFrame == atlas.findRegion("superhuman-clone03"))
                            && System.currentTimeMillis() >= holdEndTime
                            && System.currentTimeMillis() <= shotStartTime) {
                        projectileIndex = pickRandomOf4(5, 11, 17, 23);
                        secondProjectileIndex = selectByKey(projectileIndex, 5, 11, 17, 23, 0, 6, 12, 18);
                    }
                    if (System.currentTimeMillis() >= shotStartTime) {
                        batch.draw(projectileFrames[projectileIndex], shotX, shotY);
                        projectileCircle.set(shotX + projectileWidth / 2.0F, shotY + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        shotX -= shotSpeed + chargeBoost;
                    }
                }
            }

            if (moveIndex == 11) {
                if (pathChoice != 2) {
                    // If the deflect chose path 2, shotLevel keeps the 2 it set. pathChoice is
                    // shared with move 9, so a value left from there counts too.
                    shotLevel = 1;
                }
                if (!frameChosen) {
                    frameChosen = true;
                    projectileIndex = pickRandomOf4(4, 10, 16, 22);
                }
                if (!enemyAnimChosen) {
                    enemyAnimChosen = true;
                    if (heroClass == HeroClass.MAGE) {
                        enemyAnim = mageSummonAnim;
                        enemyFollowAnim = mageFollowAnim;
                        enemyFinishAnim = mageFinishAnim;
                    } else {
                        enemyAnimRoll = random.nextInt(2) + 1;
                        enemyAnim = (enemyAnimRoll == 1) ? mageSummonCloneAnim : mageSummonAnim;
                        enemyFollowAnim = (enemyAnimRoll == 1) ? mageFollowCloneAnim : mageFollowAnim;
                        enemyFinishAnim = (enemyAnimRoll == 1) ? mageFinishCloneAnim : mageFinishAnim;
                    }
                }
                if (enemyAnim.isAnimationFinished(enemyAnimTime)) {
                    if (!shotPaused) {
                        // Move 11's projectile appears only after the summon animation has
                        // finished.
                        batch.draw(projectileFrames[projectileIndex], move3X, move3Y);
                        projectileCircle.set(move3X + projectileWidth / 2.0F, move3Y + projectileHeight / 2.0F,
                                projectileWidth / 2.0F);
                        move3X -= move3SpeedX;
                        move3Y -= move3SpeedY;
                    }
                    // The strip fires once per round: it raises ceilingPending, freezes the enemy
                    // animation and starts the follow animation.
                    if (!stripTriggered && collidesWithPolygon(mageStripPolygon, projectileCircle)) {
                        stripTriggered = true;
                        ceilingPending = true;
                        enemyAnimStopped = true;
                        followDone = false;
                    }
                    // The deflect is rolled once per round. Path 1 only swaps the frame. Path 2
                    // hides and pauses the shot, then relaunches it from the ground 250 ms later.
                    if (collidesWithPolygon(magePolygon, projectileCircle) && !deflectRolled) {
                        deflectRolled = true;
                        pathChoice = random.nextInt(2) + 1;
                        switch (pathChoice) {
                            case 1:
                                projectileIndex = pickSpecialFrame();
                                break;
                            case 2:
                                shotLevel = 2;
                                placeBox(move3X, move3Y);
                                shotStartTime = System.currentTimeMillis() + 250L;
                                projectileHidden = true;
                                shotPaused = true;
                                returnShotHidden = false;
                                finishAnimHidden = false;
                                // The shot restarts 200 pixels further left than the right-aligned
                                // mage sprite. With an 800-pixel screen and a 150-pixel sprite
                                // that is x 450.
                                move3X = screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 200);
                                move3Y = groundShotY;
                                break;
                            default:
                                break;
                        }
                    }
                    // After the 250 ms delay, followDone stops the follow animation below, and the
                    // relaunched shot moves on X only.
                    if (projectileHidden && System.currentTimeMillis() >= shotStartTime) {
                        followDone = true;
                        if (!returnShotHidden) {
                            if (!specialFrameChosen) {
                                specialFrameChosen = true;
                                projectileIndex = pickSpecialFrame();
                            }
                            batch.draw(projectileFrames[projectileIndex], move3X, move3Y);
                            projectileCircle.set(move3X + projectileWidth / 2.0F, move3Y + projectileHeight / 2.0F,
                                    projectileWidth / 2.0F);
                            move3X -= move3SpeedX;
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
                if (!enemyAnimStopped) {
                    enemyAnimTime += Gdx.graphics.getDeltaTime();
                    enemyAnimFrame = (TextureRegion) enemyAnim.getKeyFrame(enemyAnimTime);
                    batch.draw(enemyAnimFrame,
                            screenWidth - (atlas.findRegion("mage-transparent02").getRegionWidth() + 100),
                            screenHeight / 4);
                }
            }

            updateHold();
            updateElementFlag();
            updateElement();
            updateStateFromMove();
            handleTouch();

            // This is drawn after the attacks, so the ninja's block appears over the projectiles.
            if (blocking && heroClass == HeroClass.NINJA) {
                heroFrameIndex = 3;
                // The variant is rolled once per block. Variant 2 always uses the alternate
                // animation and never checks for a hit.
                if (!blockRolled) {
                    blockRolled = true;
                    blockVariant = random.nextInt(2) + 1;
                }
                heroRect.set(heroX + (int) (heroFrames[0].getRegionWidth() * 0.1), heroY,
                        (int) (heroFrames[0].getRegionWidth() * 0.5),
                        atlas.findRegion(blockVariant == 1 ? "ninja05" : "ninja15").getRegionHeight());
                if (blockVariant == 1) {
                    // Until a hit is latched, each frame selects the miss animation without
                    // resetting its clock. The first overlap picks high or low from shotLevel and
                    // restarts at 0.
                    if (!blockHit) {
                        if (Intersector.overlaps(projectileCircle, heroRect) && shotLevel == 1) {
                            blockAnim = blockHighAnim;
                            blockAnimTime = 0.0F;
                            blockHit = true;
                            playDodgeSound();
                        } else if (Intersector.overlaps(projectileCircle, heroRect) && shotLevel == 2) {
                            blockAnimTime = 0.0F;
                            blockAnim = blockLowAnim;
                            blockHit = true;
                            playDodgeSound();
                        } else {
                            blockAnim = blockMissAnim;
                        }
                    }
                } else {
                    blockAnim = blockAltAnim;
                }
                if (ninjaBlockFrame == atlas.findRegion("ninja05")) {
                    blockDrawX = blockLeanX;
                } else {
                    blockDrawX = heroX;
                }
                blockAnimTime += Gdx.graphics.getDeltaTime();
                ninjaBlockFrame = (TextureRegion) blockAnim.getKeyFrame(blockAnimTime);
                if (ninjaBlockFrame == atlas.findRegion("ninja05")) {
                    blockDrawX = blockLeanX;
                } else if (ninjaBlockFrame == atlas.findRegion("ninja07")) {
                    blockDrawX = blockReachX;
                } else {
                    blockDrawX = heroX;
                }
                batch.draw(ninjaBlockFrame, blockDrawX, heroY);
                // The block ends only when the animation is done and the input has been released;
                // both latches are then cleared for the next block.
                if (blockAnim.isAnimationFinished(blockAnimTime) && blockReleased) {
                    blockReleased = false;
                    blocking = false;
                    heroFrameIndex = 0;
                    blockAnimTime = 0.0F;
                    blockHit = false;
                    blockRolled = false;
                }
            }

            // This is checked after handleTouch, so a special started there is drawn in the same
            // frame.
            if (specialActive && heroClass == HeroClass.SUPERHUMAN) {
                if (!specialRolled) {
                    specialRolled = true;
                    // The first superhuman special of the session is always the throw (variant 2);
                    // after that it is a coin toss.
                    if (!firstSpecialDone) {
                        firstSpecialDone = true;
                        superhumanSpecialVariant = 2;
                    } else {
                        superhumanSpecialVariant = random.nextInt(2) + 1;
                    }
                }
                if (superhumanSpecialVariant == 1) {
                    heroFrameIndex = 5;
                    specialTime += Gdx.graphics.getDeltaTime();
                    specialFrame = (TextureRegion) thunderclapAnim.getKeyFrame(specialTime);
                    batch.draw(specialFrame, heroX, heroY);
                    heroRect.set(heroX, heroY, atlas.findRegion("superhuman10").getRegionWidth(),
                            atlas.findRegion("superhuman10").getRegionHeight());
                    if (specialFrame == atlas.findRegion("superhuman10")) {
                        thunderStarted = true;
                        playCoinSound();
                    }
                    if (thunderStarted) {
                        thunderTime += Gdx.graphics.getDeltaTime();
                        thunderFrame = (TextureRegion) thunderAnim.getKeyFrame(thunderTime);
                        // Each thunder frame shifts down-left by the same amount on both axes.
                        // With a base of 400 the positions run 400, 378, 323, 290 and 257.
                        if (thunderFrame == atlas.findRegion("thunderclap01")) {
                            thunderX = thunderBaseX;
                            thunderY = thunderBaseY;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap02")) {
                            thunderX = thunderBaseX - 22;
                            thunderY = thunderBaseY - 22;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap03")) {
                            thunderX = thunderBaseX - 77;
                            thunderY = thunderBaseY - 77;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap04")) {
                            thunderX = thunderBaseX - 110;
                            thunderY = thunderBaseY - 110;
                        }
                        if (thunderFrame == atlas.findRegion("thunderclap05")) {
                            thunderX = thunderBaseX - 143;
                            thunderY = thunderBaseY - 143;
                        }
                        if (!thunderAnim.isAnimationFinished(thunderTime)) {
                            batch.draw(thunderFrame, thunderX, thunderY);
                        }
                        // The circle is updated even after the thunder stops drawing, so it stays
                        // at the last frame's position until the special resets.
                        thunderCircle.set(thunderX + thunderFrame.getRegionWidth() / 2,
                                thunderY + thunderFrame.getRegionHeight() / 2, thunderFrame.getRegionWidth() / 2);
                    }
                    // The hero returns to the idle pose when the clap ends, but the special stays
                    // active until the thunder has finished too.
                    if (thunderclapAnim.isAnimationFinished(specialTime)) {
                        heroFrameIndex = 0;
                    }
                    if (thunderAnim.isAnimationFinished(thunderTime) && thunderclapAnim.isAnimationFinished(specialTime)) {
                        specialTime = 0.0F;
                        thunderTime = 0.0F;
                        thunderStarted = false;
                        specialRolled = false;
                        specialActive = false;
                    }
                } else {
                    // A level 1 shot gives pose 7 and level 2 gives pose 6; any other value keeps
                    // the current pose.
                    int level = shotLevel;
                    if (level == 1) {
                        heroFrameIndex = 7;
                    }
                    if (level == 2) {
                        heroFrameIndex = 6;
                    }
                    throwReady = true;
                    if (!throwCaught) {
                        batch.draw(heroFrames[heroFrameIndex], heroX, heroY);
                    }
                    heroRect.set(heroX, heroY, heroFrames[heroFrameIndex].getRegionWidth(),
                            heroFrames[heroFrameIndex].getRegionHeight());
                    // throwReady was just set true, so the catch depends only on the overlap and
                    // on state being SPECIAL.
                    if (Intersector.overlaps(projectileCircle, heroRect) && state == State.SPECIAL && throwReady) {
                        throwCaught = true;
                    }
                    if (throwCaught) {
                        // This switches on ordinal, so reordering Element changes which frames are
                        // thrown. Ordinal 0 leaves the previous throw frames in place.
                        switch (element.ordinal()) {
                            case 1:
                                throwStartFrame = 0;
                                throwFlightFrame = 4;
                                break;
                            case 2:
                                throwStartFrame = 6;
                                throwFlightFrame = 10;
                                break;
                            case 3:
                                throwStartFrame = 18;
                                throwFlightFrame = 22;
                                break;
                            case 4:
                                throwStartFrame = 12;
                                throwFlightFrame = 16;
                                break;
                            case 5:
                                throwStartFrame = 24;
                                throwFlightFrame = 24;
                                break;
                            case 6:
                                throwStartFrame = 25;
                                throwFlightFrame = 25;
                                break;
                            case 7:
                                throwStartFrame = 26;
                                throwFlightFrame = 26;
                                break;
                            default:
                                break;
                        }
                        // Once caught, all three projectile indices are set to 31.
                        thirdProjectileIndex = 31;
                        secondProjectileIndex = 31;
                        projectileIndex = 31;
                        resetRoundFlags();
                        specialTime += Gdx.graphics.getDeltaTime();
                        specialFrame = (TextureRegion) throwAnim.getKeyFrame(specialTime);
                        batch.draw(specialFrame, heroX, heroY);
                        if (specialFrame == atlas.findRegion("superhuman13")) {
                            // LIGHTNING and FIRE start 10 pixels further left than the other
                            // elements.
                            batch.draw(projectileFrames[throwStartFrame],
                                    element != Element.LIGHTNING && element != Element.FIRE ? throwStartX
                                            : throwStartX - 10.0F,
                                    throwStartY);
                        }
                        if (specialFrame == atlas.findRegion("superhuman14")) {
                            throwFlying = true;
                        }
                        if (throwFlying) {
                            throwCircle.set(throwX + projectileFrames[throwFlightFrame].getRegionWidth() / 2,
                                    throwY + projectileFrames[throwFlightFrame].getRegionHeight() / 2,
                                    projectileFrames[throwFlightFrame].getRegionWidth() / 2);
                            // The enemy target is a small circle at 75% of its width and half its
                            // height. For a 200 by 300 enemy it is centred at (enemyX + 150,
                            // enemyY + 150) with radius 20.
                            enemyCircle.set(enemyX + enemyWidth * 0.75F, enemyY + enemyHeight / 2,
                                    enemyWidth * 0.1F);
                            // The flying projectile is drawn rotated 170 degrees about its own
                            // centre.
                            batch.draw(projectileFrames[throwFlightFrame], throwX, throwY,
                                    projectileFrames[throwFlightFrame].getRegionWidth() / 2,
                                    projectileFrames[throwFlightFrame].getRegionHeight() / 2,
                                    projectileFrames[throwFlightFrame].getRegionWidth(),
                                    projectileFrames[throwFlightFrame].getRegionHeight(), 1.0F, 1.0F, 170.0F);
                            throwX += throwSpeedX;
                            throwY += throwSpeedY;
                            // A hit puts the throw back at its start point and clears every throw
                            // flag, so the next special starts fresh.
                            if (Intersector.overlaps(throwCircle, enemyCircle)) {
                                heroFrameIndex = 0;
                                enemyHit = true;
                                placeBox(throwX, throwY);
                                throwX = throwStartX;
                                throwY = throwStartY;
                                onSpecialHit();
                                resetSpecialFlags();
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

            // The mage guard flags come from the current pose: frames 2 and 5 guard high, 3 and 6
            // guard low.
            mageGuardHigh = heroClass == HeroClass.MAGE && (heroFrameIndex == 2 || heroFrameIndex == 5);
            mageGuardLow = heroClass == HeroClass.MAGE && (heroFrameIndex == 3 || heroFrameIndex == 6);

            // Hit checks run after every shape above has been set for this frame.
            checkHits();

            // A projectile that has left the screen ends the current attack.
            if (move1X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                // The right edge is X plus the width of the current frame. With a 64-pixel frame
                // this fires once X reaches -64 or less.
                resetRoundFlags();
                onSpecialHit();
            }
            if (move2X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                resetRoundFlags();
                onSpecialHit();
            }
            if (move3X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                resetRoundFlags();
                onSpecialHit();
            }
            if (shotX + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F) {
                // shotX is shared by several moves, so only these end the round here; move 9 has
                // its own check below.
                if (moveIndex == 4 || moveIndex == 5 || moveIndex == 6 || moveIndex == 10 || moveIndex == 12) {
                    resetRoundFlags();
                    onSpecialHit();
                }
            }
            if (path1X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F
                    || path2X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F
                    || path3X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 7) {
                resetRoundFlags();
                onSpecialHit();
            }
            if (move8X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 8) {
                move8SpeedY = move8SpeedY;
                resetRoundFlags();
                onSpecialHit();
            }
            if (shotX + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 9) {
                resetRoundFlags();
                onSpecialHit();
            }
            if (move3X + projectileFrames[projectileIndex].getRegionWidth() <= 0.0F && moveIndex == 11) {
                resetRoundFlags();
                onSpecialHit();
            }

            hide();
            drawScore();

            // Drawn last, these cover everything above y 480 and right of x 800, hiding whatever
            // was drawn outside that area.
            batch.draw(atlas.findRegion("black-bg"), 0.0F, 480.0F, screenWidth, screenHeight);
            batch.draw(atlas.findRegion("black-bg"), 800.0F, 0.0F, screenWidth, screenHeight);
            batch.end();
            shapeRenderer.end();
        } else {
            renderGameOver();
        }
    }
}
