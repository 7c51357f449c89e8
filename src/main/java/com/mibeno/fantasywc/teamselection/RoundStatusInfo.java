/*
 * Describes one gameday round for display: its id, type, whether it is the active round and its
 * fixture data. The constructor leaves points as an empty string.
 */
package com.mibeno.fantasywc.teamselection;

public class RoundStatusInfo {
    public String gameDay = "";
    public String points = "";
    public boolean isActiveGameDay = false;
    public UpcomingFixturesDataAccess.GAMETYPE isGameType;
    public UpcomingFixtInfo data;

    public RoundStatusInfo(String gameDay, UpcomingFixturesDataAccess.GAMETYPE isGameType, boolean isActiveGameDay, UpcomingFixtInfo data) {
        this.gameDay = gameDay;
        this.isGameType = isGameType;
        this.isActiveGameDay = isActiveGameDay;
        this.data = data;
    }
}
