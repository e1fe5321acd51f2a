package com.peltabex.mediation.player;

/**
 * A friend in the friends list passed to the listener; no caller reads its details yet.
 */
public class Player {
}
