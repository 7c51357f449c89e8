package com.mibeno.fantasywc.home;

/**
 * Live points of one player, or, when returned by HomeDataAccess.parseLiveCardData, the team's
 * live total with its top performer and the status of the last match read.
 */
public class GamerCardLiveData {

    public String playerId;
    public int playerPoints;
    public String topPerformer;
    public String status;
    public String gameDayId;

    public int getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(int playerPoints) {
        this.playerPoints = playerPoints;
    }
}
