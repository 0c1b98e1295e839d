package app.game;

/**
 * Handed to the screen constructors; every caller passes null and no screen reads it.
 */
public class AttackState {
}
