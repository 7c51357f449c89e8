/*
 * Holds the Data part of the JSON payload: Gson fills mFeedTime from the FeedTime key and mValue
 * from the Value key, and leaves either one null when its key is absent.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("FeedTime")
    private FeedTime mFeedTime;
    @SerializedName("Value")
    private Value mValue;

    public FeedTime getFeedTime() {
        return mFeedTime;
    }

    public void setFeedTime(FeedTime FeedTime) {
        mFeedTime = FeedTime;
    }

    public Value getValue() {
        return mValue;
    }

    public void setValue(Value Value) {
        mValue = Value;
    }

}
