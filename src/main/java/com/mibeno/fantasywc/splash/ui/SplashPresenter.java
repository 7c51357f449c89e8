/*
 * Drives the splash screen's startup loading as two chains of asynchronous steps, each reporting
 * its outcome to iSplashView. doConfigWork fetches and saves the config and stops on shutdown or
 * maintenance. Otherwise it loads translations from Firebase Remote Config or from the API, and
 * either route ends in checkForVersionUpdate on a successful parse. fetchMenuData starts the
 * second chain: menu, then player info, then fixtures; the last two advance only on a non-empty
 * parse, and the fixtures step ends with checkIfUserLoggedIn. A network error in any Rx step shows
 * a message through the view and ends that chain.
 */
package com.mibeno.fantasywc.splash.ui;

import android.support.annotation.NonNull;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PickSquadException;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.MenuObject;
import com.mibeno.fantasywc.SlidingMenu.MenuParser;
import com.mibeno.fantasywc.base.BasePresenter;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.notification.GCMHandler;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.teamselection.UpcomingFixtInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class SplashPresenter extends BasePresenter implements GCMHandler.onGCMRegistered {

    /**
     * Source of every observable the presenter subscribes to; each one emits a raw response string
     * that the matching onNext parses.
     */
    final SplashObservables splashObservables = new SplashObservables();

    /**
     * Receives the outcome of both chains: the next step to take, error messages, and the shutdown
     * and maintenance scenarios.
     */
    SplashContract.ISplashView iSplashView;
    /**
     * Used only by doTranslationsFromFirebase, to fetch Remote Config and read its "translations"
     * value.
     */
    FirebaseRemoteConfig mRemoteFirebaseConfig;

    @Override
    public void onTaskCompleted(GCMHandler.gcmDetails gcmdetails) {

    }

    public SplashPresenter(SplashContract.ISplashView iSplashViewTemp,FirebaseRemoteConfig remoteFirebaseConfig) {
        this.iSplashView = iSplashViewTemp;
        this.mRemoteFirebaseConfig = remoteFirebaseConfig;
    }


    /**
     * Each Rx step here follows one pattern. It subscribes on the scheduler from io() and observes
     * on the one from ui(), so onNext and onError call the view there, and it adds the observer to
     * the composite disposable.
     */
    public void doConfigWork(){
        getCompositeDisposable().add(splashObservables.getConfigObservable()
                .subscribeOn(io())
                .observeOn(ui())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String configResp) {
                        // saveConfigData both stores the response and reports whether it parsed;
                        // on false, none of the checks below run and the config failure message is
                        // shown.
                        boolean isConfigParsed = ConfigParser.getInstance().saveConfigData(configResp);
                        if (isConfigParsed) {
                            // Shutdown is checked before maintenance, so a shut-down app never
                            // reaches the maintenance check or the translation step.
                            if (GlobalApplication.getInstance().isShutdown()) {
                                iSplashView.shutDownScenario();
                            }
                            else {
                                // The maintenance flag is found by parsing the raw response again,
                                // not by reading the saved data.
                                boolean isInMaintMode = ConfigParser.getInstance().checkForMaintainanceMode(configResp);
                                if (isInMaintMode) {
                                    iSplashView.maintenanceScenario(true);

                                } else {
                                    // The GlobalApplication flag picks the translation source, and
                                    // both routes lead to checkForVersionUpdate. The Firebase
                                    // route can also fall back to the API route.
                                    if(GlobalApplication.getInstance().isFirebaseTranslationEnabled()){
                                        doTranslationsFromFirebase();
                                    }else{
                                        doTranslationFifaWorkFromApi();
                                    }

                                }
                            }
                        }
                        else {
                            iSplashView.showMessage("Failed Configuration");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same text as a config that did not parse.
                        iSplashView.showMessage("Failed Configuration");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void doTranslationsFromFirebase(){
        // Cache expiry in seconds: 15 * 60 = 900, so a fetch within 15 minutes of the last one can
        // be served from cache; developer mode lowers this to 60 seconds.
        long cacheExpiration = 15 * 60 ;

        if (mRemoteFirebaseConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 60;
        }
        mRemoteFirebaseConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // activateFetched makes the fetched values the active ones, so getString below
                    // reads the new "translations" value rather than the previously active one.
                    mRemoteFirebaseConfig.activateFetched();
                    boolean isTranslationFetched =  TranslationsParser.getSingelton().parseFifaTranslations(mRemoteFirebaseConfig.getString("translations"));
                    if(isTranslationFetched){
                        iSplashView.checkForVersionUpdate();
                    }
                } else if (!task.isSuccessful()) {
                    // A failed Remote Config fetch falls back to loading translations from the
                    // API, which shows its own message if that request fails too.
                    doTranslationFifaWorkFromApi();
                }
            }
        });
    }

    public void doTranslationFifaWorkFromApi(){
        getCompositeDisposable().add(splashObservables.getTransFifaObservable()
                .subscribeOn(io())
                .observeOn(ui())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String responseTranslation) {
                        boolean isTranslationFetched =  TranslationsParser.getSingelton().parseFifaTranslations(responseTranslation);
                        if(isTranslationFetched){
                            iSplashView.checkForVersionUpdate();
                        }

                    }



                    @Override
                    public void onError(Throwable e) {
                        iSplashView.showMessage("Something went wrong");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void fetchMenuData() {
        getCompositeDisposable().add(splashObservables.getMenuObservable()
                .subscribeOn(io())
                .observeOn(ui())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String menuResp) {
                        // The list starts empty so that a parse exception still leaves a non-null
                        // list. The empty menu is stored and the chain goes on to player info.
                        ArrayList<MenuObject> menuData = new ArrayList<>();
                        try {
                            menuData = MenuParser.parseMenuData(menuResp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GlobalApplication.getInstance().setMenuData(menuData);
                        // Player info is requested only after the menu response has arrived and
                        // been stored, which fixes the order as menu, then players, then fixtures.
                        fetchPlayerInfoData();

                    }

                    @Override
                    public void onError(Throwable e) {
                        iSplashView.showMessage("Something went wrong");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void fetchPlayerInfoData() {
        getCompositeDisposable().add(splashObservables.getPlayerInfoObservable()
                .subscribeOn(io())
                .observeOn(ui())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String playerResp) {
                        try {
                            ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().parsePlayerInfoAndTeamList(playerResp);
                            // A null or empty player list stops the chain here and fixtures are
                            // never fetched. A PickSquadException also stops it, with a message
                            // shown.
                            if (playerInfoArrayList != null && playerInfoArrayList.size() > 0) {
                                // These run only after a non-empty parse and before fixtures are
                                // requested; their return values are not kept here.
                                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListBySkill();
                                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListForAllTab();
                                fetchFixturesData();
                            }else{
                                iSplashView.showMessage("Something went wrong");
                            }
                        } catch (PickSquadException e) {
                            e.printStackTrace();
                            iSplashView.showMessage("Something went wrong");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        iSplashView.showMessage("Something went wrong");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void fetchFixturesData() {
        getCompositeDisposable().add(splashObservables.getFixturesObservable()
                .subscribeOn(io())
                .observeOn(ui())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String fixtureResp) {
                        // Unlike the player step, this step catches any exception from parsing and
                        // shows the same message as for an empty list.
                        try {
                            ArrayList<UpcomingFixtInfo> fixtureArray = UpcomingFixturesDataAccess.getInstance().parseUpcomingFixturesRx(fixtureResp);
                            if (fixtureArray != null && fixtureArray.size() > 0) {
                                // The locked date-time is set from the fixtures just parsed,
                                // before checkIfUserLoggedIn, the last step of this chain.
                                UpcomingFixturesDataAccess.getInstance().setLockedDateTime();
                                iSplashView.checkIfUserLoggedIn();
                            }
                            else{
                                iSplashView.showMessage("Something went wrong");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            iSplashView.showMessage("Something went wrong");
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        iSplashView.showMessage("Something went wrong");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    void getLoginUserDetail(){

    }
}
