/*
 * One entry of the UserStats list read by Gson: two gameday ids as Long, GD and OV points and
 * ranks as Object, and a scenario code string. Boxed fields are null when their key is missing.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class UserStat {

    @SerializedName("FTGamedayId")
    private Long mFTGamedayId;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: by default a number becomes
     * Double, text becomes String, and JSON null becomes null. Readers must check the runtime type
     * before casting, and the same holds for GDRank, OVPoints and OVRank.
     */
    @SerializedName("GDPoints")
    private Object mGDPoints;
    @SerializedName("GDRank")
    private Object mGDRank;
    @SerializedName("LPGamedayId")
    private Long mLPGamedayId;
    @SerializedName("OVPoints")
    private Object mOVPoints;
    @SerializedName("OVRank")
    private Object mOVRank;
    @SerializedName("SenarioCode")
    private String mSenarioCode;

    public Long getFTGamedayId() {
        return mFTGamedayId;
    }

    public void setFTGamedayId(Long FTGamedayId) {
        mFTGamedayId = FTGamedayId;
    }

    public Object getGDPoints() {
        return mGDPoints;
    }

    public void setGDPoints(Object GDPoints) {
        mGDPoints = GDPoints;
    }

    public Object getGDRank() {
        return mGDRank;
    }

    public void setGDRank(Object GDRank) {
        mGDRank = GDRank;
    }

    public Long getLPGamedayId() {
        return mLPGamedayId;
    }

    public void setLPGamedayId(Long LPGamedayId) {
        mLPGamedayId = LPGamedayId;
    }

    public Object getOVPoints() {
        return mOVPoints;
    }

    public void setOVPoints(Object OVPoints) {
        mOVPoints = OVPoints;
    }

    public Object getOVRank() {
        return mOVRank;
    }

    public void setOVRank(Object OVRank) {
        mOVRank = OVRank;
    }

    public String getSenarioCode() {
        return mSenarioCode;
    }

    public void setSenarioCode(String SenarioCode) {
        mSenarioCode = SenarioCode;
    }

}
