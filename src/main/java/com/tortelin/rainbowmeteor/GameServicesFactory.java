package com.tortelin.rainbowmeteor;

import app.game.MeteorGame;

/**
 * The game as the launcher starts it: keeps the launcher's ads and, when Play services are there, its games services.
 */
public class GameServicesFactory extends MeteorGame {
    private final AdController adController;
    private final GameServices gameServices;

    public GameServicesFactory(AdController adController) {
        this(adController, null);
    }

    public GameServicesFactory(AdController adController, GameServices gameServices) {
        this.adController = adController;
        this.gameServices = gameServices;
    }

    /**
     * The leaderboard button shows once the assets are loaded and only where there are games services to act on it.
     */
    @Override
    public boolean isAssetsLoaded() {
        return super.isAssetsLoaded() && gameServices != null;
    }

    public AdController getAdController() {
        return adController;
    }

    /**
     * Null when Play services were not available at start.
     */
    public GameServices getGameServices() {
        return gameServices;
    }
}
