/*
 * Holds one match's live summary, including team ids, names, scores, status and win reason, with a
 * map from string keys to each player's PlayerLiveStatsNPointsInfo; the map is null until
 * assigned.
 */
package com.mibeno.fantasywc.teamselection;

import java.util.HashMap;

public class PlayerLivePointsInfo {

    public String MatchId;
    public String Status;
    public String WinReasonDesc;
    public String WinReasonStatus;
    public String WinTeamId;
    public String hometeamName;
    public String awayteamName;
    public String hometeamId;
    public String awayteamId;
    public String hometeamScore;
    public String awayteamScore;
    public HashMap<String, PlayerLiveStatsNPointsInfo> playerLiveStatsNPointsInfoHashMap;

}
