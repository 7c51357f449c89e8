/*
 * Groups gameday, deadline, points, rank, trend, team value, balance, substitution and phase
 * values as public String fields with no methods. Callers write and read the fields directly, and
 * any number or flag is kept as text that must be parsed before use.
 */
package com.mibeno.fantasywc.login;

/**
 * Constraints Information
 */

public class ConstraintsInfo {
    /**
     * Every field starts as null until something assigns it, so callers must check for null before
     * parsing or comparing.
     */
    public String IsSubAccounted;
    public String LV_GamedayId;
    public String CP_GamedayId;
    public String SB_GamedayId;
    public String   TF_GamedayId;
    public String GDCompId;
    public String MDCompId;

    public String ActiveTour;
    public String DailyGamedayId;
    public String DailyDeadline;
    public String DailyIsLocked;
    public String DailyPhaseId;
    public String DailyIsCurrent;

    public String   Deadline;
    public String    FixturesMatchday;
    public String    GDPoints;
    public String    GDRank;
    public String    GDTrend;
    public String    OVPoints;
    public String    OVRank;
    public String    OVTrend;
    public String    PHPoints;
    public String    PHRank;
    public String    PHTrend;
    public String    UserMatchday;

    public String   TeamValue;
    public String   MaxTeamValue;
    public String   Balance;
    public String   SubsAllowed;
    public String   SubsPending;

    public String   MaxTeamPlayers;
    public String   UserTeamPlayerList;
    public String   ISWildcard;
    public String   PhaseId;
    public String   ScenarioCode;

    public String GamedayId;

}
