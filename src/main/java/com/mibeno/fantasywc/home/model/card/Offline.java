/*
 * Holds three Long values that Gson reads from the keys and, ios and web. Because they are boxed,
 * each is null when its key is missing, so check for null before unboxing.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class Offline {

    @SerializedName("and")
    private Long mAnd;
    @SerializedName("ios")
    private Long mIos;
    @SerializedName("web")
    private Long mWeb;


    public Long getAnd() {
        return mAnd;
    }

    public void setAnd(Long value) {
        this.mAnd = value;
    }

    public Long getIos() {
        return mIos;
    }

    public void setIos(Long value) {
        this.mIos = value;
    }

    public Long getWeb() {
        return mWeb;
    }

    public void setWeb(Long value) {
        this.mWeb = value;
    }

}
