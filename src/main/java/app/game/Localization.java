package app.game;

import utils.Bundle;

public class Localization {
    static Bundle bundle;

    /**
     * bundle is null until setBundle runs, so an earlier call throws NullPointerException.
     */
    public static String get(String key){
        return bundle.get(key);
    }

    public static void setBundle(Bundle bundle) {
        Localization.bundle = bundle;
    }
}
