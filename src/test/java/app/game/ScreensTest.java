/*
 * Covers the start of the game: the loading screen stays up for about four seconds while the
 * AssetManager loads the atlas, the font, the strings and eight sounds, then gives way to the
 * title screen, after which every SoundEffects sound is set. PLAY leads to character select, and
 * each hero's column opens the battle with that hero.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void loadingShowsTheLogoFourSecondsLoadsEverythingAndPublishesTheSounds() {
        Phone phone = new Phone();
        // At 3.8 seconds everything must already be loaded while the loading screen is still
        // showing; by 4.3 seconds the title must be up.
        phone.run(3.8);
        assertTrue(phone.screen() instanceof LoadingScreen);
        AssetManager assets = ((MeteorGame) Gdx.app.getApplicationListener()).getAssets();
        assertTrue(assets.isLoaded("images/RainbowMeteor.pack", TextureAtlas.class));
        assertTrue(assets.isLoaded("font/arial.fnt", BitmapFont.class));
        assertTrue(assets.isLoaded("localization/localized-strings", I18NBundle.class));
        assertEquals(8, assets.getAll(Sound.class, new Array<>()).size);

        phone.run(0.5);
        assertTrue(phone.screen() instanceof TitleScreen);
        for (Sound sound : new Sound[] {SoundEffects.flame, SoundEffects.ice, SoundEffects.lightning, SoundEffects.logBreak,
                SoundEffects.meteorExplosion, SoundEffects.portal, SoundEffects.powerUp, SoundEffects.thunderClap})
            assertNotNull(sound);
    }

    @Test
    public void playOpensCharacterSelectAndATouchElsewhereDoesNot() {
        Phone phone = new Phone();
        phone.run(4.5);
        // A touch at (600, 300), away from PLAY, must leave the title screen up.
        phone.touch(600, 300);
        assertTrue(phone.screen() instanceof TitleScreen);
        Battle.touch(phone, Battle.PLAY);
        assertTrue(phone.screen() instanceof CharacterSelectScreen);
    }

    @Test
    public void eachColumnOpensTheBattleWithItsHeroAndATouchOutsideDoesNot() {
        for (BattleScreen.HeroClass hero : BattleScreen.HeroClass.values()) {
            Phone phone = new Phone();
            phone.run(4.5);
            Battle.touch(phone, Battle.PLAY);
            // The column's x at y 60 instead of 300 must not pick a hero.
            phone.touch(Battle.column(hero.ordinal())[0], 60);
            assertTrue(phone.screen() instanceof CharacterSelectScreen);
            Battle.touch(phone, Battle.column(hero.ordinal()));
            // archetype must hold the hero whose ordinal chose the column.
            assertEquals(hero, ((BattleScreen) phone.screen()).archetype);
        }
    }
}
