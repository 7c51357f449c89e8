package com.mibeno.fantasywc.teamselection.models;

import com.google.gson.annotations.SerializedName;

/**
 * One round of UserRoundInfo: the gameday id and the user's points for it. Points is null while
 * the round has none yet.
 */
public class Value {

    @SerializedName("GamedayId")
    private Long mGamedayId;
    @SerializedName("Points")
    private Long mPoints;

    public Long getGamedayId() {
        return mGamedayId;
    }

    public Long getPoints() {
        return mPoints;
    }
}
