/*
 * Writes a strings.properties file with one key into a temp folder, loads it as an I18NBundle,
 * hands it to Localization and checks that get returns that key's value.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LocalizationTest {
    @Test
    public void returnsTheBundlesValueForAKey() throws Exception {
        File folder = Files.createTempDirectory("localization").toFile();
        new FileHandle(new File(folder, "strings.properties")).writeString("play=play-button\n", false, "UTF-8");
        // createBundle takes the base name without the .properties suffix.
        Localization.setBundle(I18NBundle.createBundle(new FileHandle(new File(folder, "strings"))));
        assertEquals("play-button", Localization.get("play"));
    }
}
