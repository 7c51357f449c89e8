/*
 * Maps one entry of the Gameday list through Gson: a deadline kept as unparsed text, an id and
 * four flags. The flags are boxed Long values, so a missing key gives null rather than zero.
 * Unboxing one into a long without a null check throws NullPointerException.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class Gameday {

    @SerializedName("DeadlineDate")
    private String mDeadlineDate;
    @SerializedName("GDIsCurrent")
    private Long mGDIsCurrent;
    @SerializedName("GDIsLocked")
    private Long mGDIsLocked;
    /**
     * The JSON key is GamdayId as written here. Changing it to TeamPlayer's GamedayId spelling
     * would leave this field null on every parse.
     */
    @SerializedName("GamdayId")
    private Long mGamdayId;
    @SerializedName("MDIsCurrent")
    private Long mMDIsCurrent;
    @SerializedName("MDIsLocked")
    private Long mMDIsLocked;

    public String getDeadlineDate() {
        return mDeadlineDate;
    }

    public void setDeadlineDate(String DeadlineDate) {
        mDeadlineDate = DeadlineDate;
    }

    public Long getGDIsCurrent() {
        return mGDIsCurrent;
    }

    public void setGDIsCurrent(Long GDIsCurrent) {
        mGDIsCurrent = GDIsCurrent;
    }

    public Long getGDIsLocked() {
        return mGDIsLocked;
    }

    public void setGDIsLocked(Long GDIsLocked) {
        mGDIsLocked = GDIsLocked;
    }

    public Long getGamdayId() {
        return mGamdayId;
    }

    public void setGamdayId(Long GamdayId) {
        mGamdayId = GamdayId;
    }

    public Long getMDIsCurrent() {
        return mMDIsCurrent;
    }

    public void setMDIsCurrent(Long MDIsCurrent) {
        mMDIsCurrent = MDIsCurrent;
    }

    public Long getMDIsLocked() {
        return mMDIsLocked;
    }

    public void setMDIsLocked(Long MDIsLocked) {
        mMDIsLocked = MDIsLocked;
    }

}
