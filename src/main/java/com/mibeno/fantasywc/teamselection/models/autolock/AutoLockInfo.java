package com.mibeno.fantasywc.teamselection.models.autolock;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the live "mixed" feed polled for automatic game locking:
 * {"Data":{"Value":{"Fixture":{"MatchId":..,"IsLive":0|1,"MatchIsLocked":..},"Deadline":".."}}}.
 * MatchId and MatchIsLocked are kept as text, the same way the fixtures feed stores them, so the
 * two can be compared as strings.
 */
public class AutoLockInfo {

    @SerializedName("Data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public static class Data {

        @SerializedName("Value")
        private Value mValue;

        public Value getValue() {
            return mValue;
        }
    }

    public static class Value {

        @SerializedName("Fixture")
        private Fixture mFixture;
        /**
         * Next deadline, in a form java.util.Date(String) can parse, e.g. "06/14/2018 15:00:00".
         */
        @SerializedName("Deadline")
        private String mDeadline;

        public Fixture getFixture() {
            return mFixture;
        }

        public String getDeadline() {
            return mDeadline;
        }
    }

    public static class Fixture {

        @SerializedName("MatchId")
        private String mMatchId;
        /**
         * 1 while the fixture is live. A missing value reads as 0.
         */
        @SerializedName("IsLive")
        private int mIsLive;
        @SerializedName("MatchIsLocked")
        private String mMatchIsLocked;

        public String getMatchId() {
            return mMatchId;
        }

        public int getIsLive() {
            return mIsLive;
        }

        public String getMatchIsLocked() {
            return mMatchIsLocked;
        }
    }
}
