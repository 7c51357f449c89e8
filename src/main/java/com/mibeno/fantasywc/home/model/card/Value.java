/*
 * Holds the three lists of the Data payload (Gameday, TeamPlayers and UserStats), each filled by
 * Gson with elements of the matching class. A missing key leaves its list null, not empty. The
 * getters hand back the held list itself, so changes made through them show here.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Value {

    @SerializedName("Gameday")
    private List<Gameday> mGameday;
    @SerializedName("TeamPlayers")
    private List<TeamPlayer> mTeamPlayers;
    @SerializedName("UserStats")
    private List<UserStat> mUserStats;

    public List<Gameday> getGameday() {
        return mGameday;
    }

    public void setGameday(List<Gameday> Gameday) {
        mGameday = Gameday;
    }

    public List<TeamPlayer> getTeamPlayers() {
        return mTeamPlayers;
    }

    public void setTeamPlayers(List<TeamPlayer> TeamPlayers) {
        mTeamPlayers = TeamPlayers;
    }

    public List<UserStat> getUserStats() {
        return mUserStats;
    }

    public void setUserStats(List<UserStat> UserStats) {
        mUserStats = UserStats;
    }

}
