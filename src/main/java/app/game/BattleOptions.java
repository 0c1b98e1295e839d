package app.game;

/**
 * Handed to the BattleScreen constructor; every caller passes null and the screen doesn't read it.
 */
public class BattleOptions {
}
