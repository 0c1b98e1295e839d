package com.tortelin.rainbowmeteor;

/**
 * What the game asks of the ads: a full-screen ad and the store page.
 */
public interface AdController {
    void showAds();

    void openStorePage();
}
