/*
 * Holds one moment as three strings that Gson reads from the keys CESTtime, ISTtime and UTCtime.
 * Nothing parses or checks them, so each may be null or in whatever format the server sends.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class FeedTime {

    @SerializedName("CESTtime")
    private String mCESTtime;
    @SerializedName("ISTtime")
    private String mISTtime;
    @SerializedName("UTCtime")
    private String mUTCtime;

    public String getCESTtime() {
        return mCESTtime;
    }

    public void setCESTtime(String CESTtime) {
        mCESTtime = CESTtime;
    }

    public String getISTtime() {
        return mISTtime;
    }

    public void setISTtime(String ISTtime) {
        mISTtime = ISTtime;
    }

    public String getUTCtime() {
        return mUTCtime;
    }

    public void setUTCtime(String UTCtime) {
        mUTCtime = UTCtime;
    }

}
