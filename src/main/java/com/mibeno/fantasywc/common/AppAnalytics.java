/*
 * An eager singleton that starts the Crashlytics, Firebase Analytics and Adobe tracking SDKs, each
 * through its own init method called with a context.
 */
package com.mibeno.fantasywc.common;

import android.content.Context;
import android.os.Bundle;

import com.adobe.mobile.Config;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import javax.inject.Singleton;

@Singleton
public class AppAnalytics {

    private static final AppAnalytics ourInstance = new AppAnalytics();

    public static AppAnalytics getInstance() {
        return ourInstance;
    }

    private AppAnalytics() {
    }

    public void initFabricCrash(Context cxt){
        // Registers the Crashlytics kit with Fabric for the given context.
        Fabric.with(cxt, new Crashlytics());
    }

    public void initFirebase(GlobalApplication globalApplication){
        // Getting the instance is what starts Firebase Analytics here.
        FirebaseAnalytics.getInstance(globalApplication);
        Bundle params = new Bundle();
    }

    public void initAdobeTrack(Context applicationContext){
        Config.setContext(applicationContext);
    }
}
