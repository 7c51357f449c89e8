/*
 * Holds the status block of the response as Gson reads it: an app name, message text, a Mode
 * wrapping the Offline values, a numeric return value, a success flag and a Timestamp. Each field
 * is null when its key is missing.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("App")
    private String mApp;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Mode")
    private Mode mMode;
    @SerializedName("RetVal")
    private Long mRetVal;
    /**
     * This is a boxed Boolean, so a missing Success key yields null, and an unchecked if
     * (getSuccess()) then throws NullPointerException.
     */
    @SerializedName("Success")
    private Boolean mSuccess;
    @SerializedName("Timestamp")
    private Timestamp mTimestamp;

    public String getApp() {
        return mApp;
    }

    public void setApp(String App) {
        mApp = App;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String Message) {
        mMessage = Message;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode Mode) {
        mMode = Mode;
    }

    public Long getRetVal() {
        return mRetVal;
    }

    public void setRetVal(Long RetVal) {
        mRetVal = RetVal;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean Success) {
        mSuccess = Success;
    }

    public Timestamp getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Timestamp Timestamp) {
        mTimestamp = Timestamp;
    }

}
