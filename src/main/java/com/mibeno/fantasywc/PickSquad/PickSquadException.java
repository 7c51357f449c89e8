package com.mibeno.fantasywc.PickSquad;

/**
 * Checked exception thrown by DataAccessPlayerInfo when the player catalog cannot be parsed or
 * split into its skill and tab lists. The message says which step failed.
 */
public class PickSquadException extends Exception {

    public PickSquadException(String message) {
        super(message);
    }
}
