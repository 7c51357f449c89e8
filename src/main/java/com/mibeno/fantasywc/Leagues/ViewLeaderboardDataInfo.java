/*
 * Holds one leaderboard response: league and gameday identifiers, a member count, and two Player
 * lists. Each Player carries one row's display strings and ids, which both leaderboard adapters
 * read straight from the public fields.
 */
package com.mibeno.fantasywc.Leagues;

import java.util.ArrayList;

public class ViewLeaderboardDataInfo {
    public String IsRelaunched;
    public String Notation;
    public String LeagueId;
    public String GamedayId;
    public String GamedayNo;
    public String LP_GamedayId;
    public int TotalMembers;
    public ArrayList<Player> selfPlayerArrayList;
    public ArrayList<Player> restPlayerArrayList;

    public static class Player {
        /**
         * Both adapters treat 1001 as the ellipsis placeholder row. Any other value is a normal
         * player row.
         */
        public int type;
        public String Rank;
        public String FullName;
        public String TeamName;
        public String OverallPoints;
        public String GamedayPoints;
        public String CurrentGamedayPoints;
        public String Trend;
        public String GUID;
        public String MemberInfo;
        public String RankNo;
        public String TotalMember;
        public String IsAdmin;
        public String IsGrayed;
        public String GamedayId;
        public String UserId;
        public String GamedayNo;
        public String UserTeamId;
        public String SocialId;
        public String ClientId;
        public boolean IsCeleb;
        public String PhasePoints;
    }
}
