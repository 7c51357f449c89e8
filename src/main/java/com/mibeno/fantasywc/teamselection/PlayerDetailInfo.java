/*
 * Holds one player's detail data: tour and player ids, skill, overall stats and points,
 * per-gameday stats and points, and two lists of PlayerFixturesInfo. Nothing here has methods;
 * every value is set and read through public fields, and the object fields and lists stay null
 * until assigned. Counts and points are kept as strings, so a reader must parse them, and a null
 * or non-numeric value fails the parse.
 */
package com.mibeno.fantasywc.teamselection;

import java.util.ArrayList;

public class PlayerDetailInfo {
    public String TourId;
    public String IsFixtureUpdated;
    public String Id;
    public String Skill;
    /**
     * OverallStats and OverallPoints share most field names; only OverallStats has
     * MatchesPlayedCount and only OverallPoints has TotalPoints.
     */
    public OverallStats overallStats;
    public OverallPoints overallPoints;
    public ArrayList<GameDayStats> gamedaystatsList;
    public ArrayList<GameDayPoints> gamedaypointList;
    /**
     * Both lists hold the same element type, and nothing here links their contents.
     */
    public ArrayList<PlayerFixturesInfo> playerFixturesInfosList;
    public ArrayList<PlayerFixturesInfo> playerfixturesDisplayList;

    public static class OverallStats {
        public String PlayerId;
        public String GamedayId;
        public String MatchesPlayedCount;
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
        public String PenaltySave;
    }
    public static class OverallPoints {
        public String PlayerId;
        public String GamedayId;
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

    /**
     * Like OverallStats but keyed by MatchId and GamedayId instead of PlayerId.
     */
    public static class GameDayStats {
        public String MatchId;
        public String GamedayId;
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
        /**
         * The only non-string field in these classes; it defaults to 0.
         */
        public int size;
        public String PenaltySave;
    }

    /**
     * Unlike GameDayStats, it carries PlayerId, PlayerName and PlayerPos besides the match and
     * gameday ids.
     */
    public static class GameDayPoints {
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
}
