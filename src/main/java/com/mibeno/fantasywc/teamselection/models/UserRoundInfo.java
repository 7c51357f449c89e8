package com.mibeno.fantasywc.teamselection.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the user's round-wise carousel (gameplay/user/{GUID}/gamedays):
 * {"Data":{"Value":[{"GamedayId":1,"Points":45}, ...]}}. One Value per round the user played.
 */
public class UserRoundInfo {

    @SerializedName("Data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public static class Data {

        @SerializedName("Value")
        private List<Value> mValue;

        public List<Value> getValue() {
            return mValue;
        }
    }
}
