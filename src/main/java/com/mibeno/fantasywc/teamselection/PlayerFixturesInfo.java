/*
 * Groups one fixture's data for a player into three parts: match details in fixtures, points in
 * points and stats in stats. Each part is a nested class of public string fields, and each part is
 * null until assigned. Values such as scores, lock flags and dates are plain strings, so nothing
 * here checks their format or keeps related fields consistent.
 */
package com.mibeno.fantasywc.teamselection;

public class PlayerFixturesInfo {
    public PlayerFixtures fixtures;
    public PlayerPoints points;
    public PlayerStats stats;

    /**
     * Same categories as PlayerPoints without the player name and position; size is its only int
     * field and defaults to 0.
     */
    public static class PlayerStats {
        public String MatchId;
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
        public int size;
        public String PenaltySave;
    }
    /**
     * Has TotalPoints, which PlayerStats lacks.
     */
    public static class PlayerPoints {
        public String PlayerId;
        public String PlayerName;
        public String PlayerPos;
        public String MatchId;
        public String OnField;
        public String RedCard;
        public String YellowCard;
        public String TotalPoints;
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
     * Home and away teams each have an id, name, short name, score, country code and team code;
     * CountryCode and header are single fields beside them.
     */
    public static class PlayerFixtures {
        public String MatchId;
        public String CupId;
        public String SeasonId;
        public String TourId;
        public String PhaseId;
        public String Group;
        public String MatchDate;
        public String MatchTime;
        /**
         * MatchDate, MatchTime, MatchDateTime, DateTime and LockedDateTime are separate strings;
         * nothing here derives one from another.
         */
        public String MatchDateTime;
        public String DateTime;
        public String LockedDateTime;
        public String HomeTeamId;
        public String AwayTeamId;
        public String HomeTeamName;
        public String AwayTeamName;
        public String HomeTeamShortName;
        public String AwayTeamShortName;
        public String HomeTeamScore;
        public String AwayTeamScore;
        public String HomeTeamCountryCode;
        public String AwayTeamCountryCode;
        public String SessionId;
        public String GamedayId;
        public String Gameday;
        public String Matchday;
        public String Round;
        public String Deadline;
        public String MatchIsCurrent;
        public String MatchIsLocked;
        public String GameNo;
        public String VenueId;
        public String VenueName;
        public String GameDate;
        public String GameIsCurrent;
        public String GameIsLocked;
        public String GDIsCurrent;
        public String GDIsLocked;
        public String MatchStatus;
        public String IsLive;
        public String MatchMinute;
        public String AwayTeamCode;
        public String HomeTeamCode;
        public String CountryCode;
        public String header;
    }
}
