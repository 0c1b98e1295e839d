/*
 * Global holder for the bundle LoadingScreen installs; get needs setBundle first.
 */
package app.game;

import com.badlogic.gdx.utils.I18NBundle;

public class Localization {
    static I18NBundle bundle;

    public static String get(String key){
        return bundle.get(key);
    }

    public static void setBundle(I18NBundle bundle) {
        Localization.bundle = bundle;
    }
}
