/*
 * Loads the app's font files from assets into Typeface objects once and hands the same objects to
 * every screen. getInstance creates and fills the single instance on its first call, and the
 * getters only return those cached fields.
 */
package com.mibeno.fantasywc.Utility;

import android.content.Context;
import android.graphics.Typeface;


/**
 * to manage typeface in the entire app
 */
public class FontTypeSingleton {

    //Font Type
    Typeface openSanRegular;
    Typeface openSanMedium;
    Typeface openSanSemibold;
    Typeface openSanBold;
    Typeface dushaRegular;

    static FontTypeSingleton singleton;

    /**
     * The context is used only on the first call, to reach the assets; later calls return the
     * stored instance and ignore the argument.
     */
    public static FontTypeSingleton getInstance(Context context) {

        if (singleton == null) {
            singleton = new FontTypeSingleton();
            singleton.openSanRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular_0.ttf");
            singleton.openSanMedium = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular_0.ttf");
            singleton.openSanSemibold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold_0.ttf");
            singleton.openSanBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold_0.ttf");
            singleton.dushaRegular = Typeface.createFromAsset(context.getAssets(), "fonts/DushaPlus-Regular.ttf");


            return singleton;
        }
        return singleton;

    }

    public Typeface getOpenSanRegular() {
        return openSanRegular;
    }

    public Typeface getOpenSanMedium() {
        return openSanMedium;
    }

    public Typeface getOpenSanSemibold() {
        return openSanSemibold;
    }

    public Typeface getOpenSanBold() {
        return openSanBold;
    }
    public Typeface getDushaRegular() {
        return dushaRegular;
    }
}
