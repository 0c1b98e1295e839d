/*
 * For each hero, opens a battle on a fresh Phone and swaps in a SpriteBatch that records every
 * region drawn. It then checks that an on-screen meteor moves left from one frame to the next, and
 * that the background, the hero, the buttons, the HUD and a meteor frame were all drawn.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.game.BattleScreen.HeroClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class BattleScreenTest {
    @Test
    public void theBattleOpensForEachHeroAndMeteorsComeOnTheirPaths() {
        for (HeroClass hero : HeroClass.values()) {
            Phone phone = new Phone();
            BattleScreen battle = Battle.open(phone, hero.ordinal());
            List<TextureRegion> drawn = new ArrayList<>();
            // The batch is swapped after the battle opens, so only draws from later frames are
            // recorded; only the five-argument draw is overridden, so regions drawn through other
            // overloads are not seen.
            battle.batch = new SpriteBatch() {
                @Override
                public void draw(TextureRegion region, float x, float y, float width, float height) {
                    drawn.add(region);
                    super.draw(region, x, y, width, height);
                }
            };
            assertTrue(Battle.until(phone, 15, () -> battle.moveIndex != 0 && battle.projectileCircle.radius > 0
                    && battle.projectileCircle.x < 800));
            float x = battle.projectileCircle.x;
            drawn.clear();
            phone.run(0.1);
            assertTrue(battle.projectileCircle.x < x);
            // The expected background follows the value of isDay at the moment of the check.
            assertTrue(drawn.contains(battle.atlas.findRegion(battle.isDay ? "bg-day" : "bg-night")));
            assertTrue(drawn.contains(battle.atlas.findRegion(hero.name().toLowerCase() + "01")));
            for (String region : new String[] {"buttonHit", "buttonDodge", "buttonSpecial", "score", "vitality", "lifebar"})
                assertTrue(region, drawn.contains(battle.atlas.findRegion(region)));
            assertTrue(drawn.stream().anyMatch(Arrays.asList(battle.meteorFrames)::contains));
            assertEquals(3, battle.lifeCount);
            // Ten more seconds without any input must leave this battle as the current screen.
            phone.run(10);
            assertSame(battle, phone.screen());
        }
    }
}
