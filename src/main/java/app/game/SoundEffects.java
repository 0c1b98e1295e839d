/*
 * Static holders for eight sound effects, each filled by its setter from LoadingScreen once the
 * AssetManager has loaded the files. The fields stay null until then. The Sound objects come from
 * the AssetManager, and nothing in this class disposes them.
 */
package app.game;

import com.badlogic.gdx.audio.Sound;

public class SoundEffects {
    static Sound flame;
    static Sound ice;
    static Sound lightning;
    static Sound logBreak;
    static Sound meteorExplosion;
    static Sound portal;
    static Sound powerUp;
    static Sound thunderClap;

    public static void setFlame(Sound flame) {
        SoundEffects.flame = flame;
    }

    public static void setIce(Sound ice) {
        SoundEffects.ice = ice;
    }

    public static void setLightning(Sound lightning) {
        SoundEffects.lightning = lightning;
    }

    public static void setLogBreak(Sound logBreak) {
        SoundEffects.logBreak = logBreak;
    }

    public static void setMeteorExplosion(Sound meteorExplosion) {
        SoundEffects.meteorExplosion = meteorExplosion;
    }

    public static void setPortal(Sound portal) {
        SoundEffects.portal = portal;
    }

    public static void setPowerUp(Sound powerUp) {
        SoundEffects.powerUp = powerUp;
    }

    public static void setThunderClap(Sound thunderClap) {
        SoundEffects.thunderClap = thunderClap;
    }
}
