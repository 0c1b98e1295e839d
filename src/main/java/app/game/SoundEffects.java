package app.game;

import audio.SoundAsset;

/**
 * Static holders, each null until its setter runs. LoadingScreen fills all eight just before
 * switching to TitleScreen, so sounds are ready only on later screens.
 */
public class SoundEffects {
    static SoundAsset flame;
    static SoundAsset ice;
    static SoundAsset lightning;
    static SoundAsset logBreak;
    static SoundAsset meteorExplosion;
    static SoundAsset portal;
    static SoundAsset powerUp;
    static SoundAsset thunderClap;

    public static void setFlame(SoundAsset flame) {
        SoundEffects.flame = flame;
    }

    public static void setIce(SoundAsset ice) {
        SoundEffects.ice = ice;
    }

    public static void setLightning(SoundAsset lightning) {
        SoundEffects.lightning = lightning;
    }

    public static void setLogBreak(SoundAsset logBreak) {
        SoundEffects.logBreak = logBreak;
    }

    public static void setMeteorExplosion(SoundAsset meteorExplosion) {
        SoundEffects.meteorExplosion = meteorExplosion;
    }

    public static void setPortal(SoundAsset portal) {
        SoundEffects.portal = portal;
    }

    public static void setPowerUp(SoundAsset powerUp) {
        SoundEffects.powerUp = powerUp;
    }

    public static void setThunderClap(SoundAsset thunderClap) {
        SoundEffects.thunderClap = thunderClap;
    }
}
