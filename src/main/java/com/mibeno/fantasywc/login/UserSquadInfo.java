/*
 * Data holder for one user's squad state: team value, transfer, substitution, booster and wildcard
 * fields, ranks, points and trends, the player list and the challenge results, all kept as public
 * strings, nested objects and lists.
 */
package com.mibeno.fantasywc.login;

import java.util.ArrayList;

public class UserSquadInfo {

    public String teamValue ;
    public String PointsDeducted ;
    public String TransfersMade ;
    public String SubsMinusValue ;
    /**
     * Squad players as UsersPlayerInfo entries; null until something assigns it.
     */
    public ArrayList<UserSquadInfo.UsersPlayerInfo> usersPlayerInfoArrayList ;
    public String Booster1GamedayId ;
    public String Booster2GamedayId ;
    public String balance ;
    public String isSubAccounted ;
    public String subsAllowed ;
    public String subsPending ;
    public String UserSubstitutions ;
    public String NumberOfBoosterTaken ;
    public String IsBooster1Taken ;
    public String IsBooster2Taken ;
    public String IsBoosterShow ;
    public String iSWildcard  ;
    public String  ISWildcardTaken;
    public String  WildcardGameday;
    public String maxTeamValue ;
    public String maxTeamPlayers ;
    public UserSquadInfo.Challenges challenges ;
    public String Deadline ;
    public String oVTrend ;
    public String gDTrend ;
    public String pHTrend ;
    public String oVRank ;
    public String gDRank ;
    public String pHRank ;
    public String oVPoints ;
    public String gDPoints ;
    public String pHPoints ;
    public String mDCompId ;
    public String gDCompId ;
    public String BadgeId ;

    /**
     * Returns the field itself, not a copy, so changes made to the returned list show in this
     * object.
     */
    public ArrayList<UsersPlayerInfo> getUsersPlayerInfoArrayList() {
        return usersPlayerInfoArrayList;
    }

    /**
     * One squad player: identity, team, names, value and points, plus captain, substitution,
     * red-card, played and bench-position flags, all held as strings.
     */
    public static class UsersPlayerInfo {
        public String id ;
        public String name ;
        public String teamId ;
        public String webName ;
        public String webNameAlt ;
        public String points ;
        public String value ;
        public String isCaptain ;
        public String isSubstituted ;
        public String minInGame ;
        public String isRedCard ;
        public String IsPlayed ;
        public String IsGdExist ;
        public String gamedayId ;
        public String skill ;
        public String skillDesc ;
        public String benchPos ;
        public String AutoSubFlag ;
    }

    /**
     * Win, tie and loss counts for overall and gameday challenges, plus the number of active
     * gameday challenges.
     */
    public static class Challenges {
        public String OverallWins ;
        public String OverallTies ;
        public String OverallLosses ;
        public String GamedayWins ;
        public String GamedayTies ;
        public String GamedayLosses ;
        public String GamedayActiveChallenges ;
    }

}
