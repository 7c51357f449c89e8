/*
 * Builds request observables for the splash screen's startup data: config, translations, menu,
 * player info and fixtures. Each method makes a client for a base URL through RConnectivity and
 * creates the SplashApiInterface service. It returns that service's Observable without
 * subscribing, so the caller decides when the request runs. The language is fixed when the object
 * is built. The config, player-info and fixtures requests also carry the cache buster's current
 * value.
 */
package com.mibeno.fantasywc.splash.ui;

import android.content.SharedPreferences;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.connectivity.RConnectivity;
import com.mibeno.fantasywc.splash.SplashApiInterface;

import io.reactivex.Observable;

public class SplashObservables {

    /**
     * Preferences are kept for reading gamedayId each time player info is requested.
     */
    private final SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    /**
     * Read once in the constructor, so a later language change needs a new instance.
     */
    private String language;

    public SplashObservables(){
        language = GlobalApplication.getInstance().LANGUAGE;
    }

    public Observable<String> getConfigObservable(){
        // The config request uses a URL from string resources rather than the application's base
        // URLs.
        final String configurl = GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.config_prod);
        SplashApiInterface apiService = RConnectivity.getClient(configurl).create(SplashApiInterface.class);
        Observable<String> responseObservable = apiService.getConfigObservable(CacheBurster.getInstance().getAfterPointCalTimeCache());
        return responseObservable;
    }


    public Observable<String> getTransFifaObservable(){
        SplashApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().baseurl).create(SplashApiInterface.class);
        // The translation request uses the main base URL and sends no cache-busting value.
        Observable<String> responseObservable = apiService.getTranslationObservable(language, "3");
        return responseObservable;
    }

    public Observable<String> getMenuObservable(){
        SplashApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().baseurl).create(SplashApiInterface.class);
        // Menu data comes from the same base URL as translations, again without a cache-busting
        // value.
        Observable<String> responseObservable = apiService.getMenuObservable(language, "1");
        return responseObservable;
    }

    public Observable<String> getPlayerInfoObservable(){
        // gamedayId is read on each call and is "" if none has been stored yet.
        String gamedayId = pref.getString("gamedayId", "");
        SplashApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().baseurl).create(SplashApiInterface.class);
        Observable<String> responseObservable = apiService.getPlayerInfoObservable(language, gamedayId, "1", CacheBurster.getInstance().getAfterPointCalTimeCache());
        return responseObservable;
    }

    public Observable<String> getFixturesObservable(){
        // Fixtures use servicebaseurl, unlike translations, menu and player info, which use
        // baseurl.
        SplashApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().servicebaseurl).create(SplashApiInterface.class);
        Observable<String> responseObservable = apiService.getFixturesObservable(language, "1", CacheBurster.getInstance().getAfterPointCalTimeCache());
        return responseObservable;
    }
}
