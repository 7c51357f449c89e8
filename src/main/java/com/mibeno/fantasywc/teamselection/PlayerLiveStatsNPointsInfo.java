/*
 * Pairs a match status string with one PlayerStatistic and one PlayerPoints, all public and null
 * until assigned. The nested PlayerPoints shares its simple name with
 * PlayerFixturesInfo.PlayerPoints, so code using both must qualify which one it means.
 */
package com.mibeno.fantasywc.teamselection;

public class PlayerLiveStatsNPointsInfo {
    public String matchStatus;

    /**
     * Same fields as PlayerFixturesInfo.PlayerStats, except that it has PlayerId and no size
     * field.
     */
    public static class PlayerStatistic {
        public String PlayerId;
        public String MatchId;
        public String OnField;
        public String YellowCard;
        public String RedCard;
        public String GoalScored;
        public String CleanSheet;
        public String PenaltyCon;
        public String PenaltyMiss;
        public String PenaltyEarned;
        public String OwnGoals;
        public String GoalsCon;
        public String GoalsSaved;
        public String Assist;
        public String PenaltySave;
    }

    /**
     * Same fields as PlayerFixturesInfo.PlayerPoints, with GamedayId added.
     */
    public static class PlayerPoints {
        public String PlayerId;
        public String MatchId;
        public String GamedayId;
        public String PlayerName;
        public String PlayerPos;
        public String OnField;
        public String RedCard;
        public String YellowCard;
        public String GoalScored;
        public String CleanSheet;
        public String PenaltyCon;
        public String PenaltyMiss;
        public String PenaltyEarned;
        public String OwnGoals;
        public String GoalsCon;
        public String GoalsSaved;
        public String Assist;
        public String TotalPoints;
        public String PenaltySave;
    }

    public PlayerPoints playerPoints;
    public PlayerStatistic playerStatistic;
}
