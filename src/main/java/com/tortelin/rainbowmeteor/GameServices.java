package com.tortelin.rainbowmeteor;

/**
 * What the game asks of the games services: scores, the leaderboard and the banner's flag.
 */
public interface GameServices {
    void submitScore(int score);

    void showLeaderboard();

    /**
     * True shows the banner, false hides it.
     */
    void sendFlagMessage(boolean on);
}
