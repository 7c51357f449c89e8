/*
 * One entry of the TeamPlayers list, read by Gson: a gameday id, a player id and a captain marker.
 * All three are boxed Long, so each is null when its key is missing.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class TeamPlayer {

    @SerializedName("GamedayId")
    private Long mGamedayId;
    @SerializedName("PlayerId")
    private Long mPlayerId;
    /**
     * Gson reads this into a Long, so the key must carry a number; a JSON true or false would make
     * parsing fail.
     */
    @SerializedName("IsCaptain")
    private Long mIsCaptain;

    public Long getGamedayId() {
        return mGamedayId;
    }

    public void setGamedayId(Long GamedayId) {
        mGamedayId = GamedayId;
    }

    public Long getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(Long PlayerId) {
        mPlayerId = PlayerId;
    }

    public Long getIsCaptain() {
        return mIsCaptain;
    }

    public void setIsCaptain(Long mIsCaptain) {
        this.mIsCaptain = mIsCaptain;
    }
}
