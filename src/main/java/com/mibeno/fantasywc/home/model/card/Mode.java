/*
 * Wraps one Offline object that Gson reads from the Offline key. It is null when the key is
 * absent.
 */
package com.mibeno.fantasywc.home.model.card;

import com.google.gson.annotations.SerializedName;

public class Mode {

    @SerializedName("Offline")
    private Offline mOffline;

    public Offline getOffline() {
        return mOffline;
    }

    public void setOffline(Offline Offline) {
        mOffline = Offline;
    }

}
