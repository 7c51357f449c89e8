/*
 * Top of the parsed response: Gson reads the Data key into the payload tree under Data and the
 * Meta key into the status block under Meta.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class HomeCardInfo {

    @SerializedName("Data")
    private Data mData;
    @SerializedName("Meta")
    private Meta mMeta;

    public Data getData() {
        return mData;
    }

    public void setData(Data Data) {
        mData = Data;
    }

    public Meta getMeta() {
        return mMeta;
    }

    public void setMeta(Meta Meta) {
        mMeta = Meta;
    }

}
