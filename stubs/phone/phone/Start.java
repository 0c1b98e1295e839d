package phone;

import android.view.KeyEvent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs AndroidLauncher on the phone stand-in and applies the script given as -Dscript (see the README), printing
 * each screen change and each activity the launcher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Phone phone = new Phone(System.out);
        Map<String, Integer> keys = Map.of("LEFT", KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT,
                "DOWN", KeyEvent.KEYCODE_DPAD_DOWN);
        for (String step : System.getProperty("script", "wait 5").split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("wait"))
                phone.run(Double.parseDouble(words[1]));
            else if (words[0].equals("touch"))
                phone.touch(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            else if (words[0].equals("key"))
                phone.key(keys.get(words[1]));
            else if (!words[0].isEmpty())
                throw new IllegalArgumentException("Unknown step: " + step);
        }
    }
}
