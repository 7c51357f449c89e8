/*
 * Launch screen that decides where the app opens. onCreate sets up analytics, the cache buster,
 * remote config and the presenter. Each onResume registers for a push token, and the registration
 * callback onTaskCompleted starts the presenter's config work once a network check passes. The
 * ISplashView callbacks then handle the version update dialog, maintenance and shutdown routing,
 * and the login check. For a logged-in user a background SplashAsync loads cookie and team data,
 * and getUserTeamDetails turns its result into a move to the home or get-started screen, carrying
 * deep-link or notification extras.
 */
package com.mibeno.fantasywc.splash.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.base.BaseActivity;
import com.mibeno.fantasywc.common.AppAnalytics;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.connectivity.RConnectivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.login.LoginConstants;
import com.mibeno.fantasywc.login.LoginFifaActivity;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.notification.GCMHandler;
import com.mibeno.fantasywc.notification.NotificationInitialSubScriptionService;
import com.mibeno.fantasywc.splash.ui.splashdialogs.IJoinLeagueDeepLink;
import com.mibeno.fantasywc.splash.ui.splashdialogs.JoinLeagueDeepLinkWoLoginDialog;
import com.mibeno.fantasywc.splash.ui.splashdialogs.UpdateDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SplashContract.ISplashView, GCMHandler.onGCMRegistered, IJoinLeagueDeepLink {

    /**
     * Shared analytics instance; crash reporting and tracking are started from it at the top of
     * onCreate, before the layout is set.
     */
    final AppAnalytics appAnalytics = AppAnalytics.getInstance();
    /**
     * App preferences read when the activity is built; an empty or missing user_id here is what
     * makes checkIfUserLoggedIn treat the user as logged out.
     */
    final SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    /**
     * Extra key checked by navigationMethod; when it is true, the home screen is opened with the
     * notification's EventId.
     */
    public static final String INTENT_DATA_ISFROMNOTIFICATION = "isFromNotification";
    /**
     * Rebuilt on every onResume, so a retry inside onTaskCompleted always goes through the handler
     * made by the latest resume.
     */
    private GCMHandler gcmHandler;
    /**
     * Started only for a logged-in user; it is cancelled in onDestroy and before a new one is
     * started.
     */
    SplashAsync splashAsync;
    /**
     * Starts as an empty string and holds the launching URI as text when the intent has data; it
     * is passed on to the login, get-started and home screens.
     */
    String deepLinkString = "";
    SplashPresenter mSplashPresenter;
    FirebaseRemoteConfig mRemoteConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appAnalytics.initFabricCrash(this);
        appAnalytics.initAdobeTrack(getApplicationContext());

        setContentView(R.layout.activity_splashdemo);
        System.out.println("SplashPresenter.start");
        AppAnalyticsAdobeViewEvents.INSTANCE.trackSplash();

        //Initialise CacheBuster
        CacheBurster.getInstance().setInitialBuster();

        // Remote config is given settings with developer mode off before the presenter receives
        // it.
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mRemoteConfig.setConfigSettings(configSettings);

        // The presenter gets this activity as its view plus the configured remote config; the
        // routing callbacks below are the ISplashView methods it can call.
        mSplashPresenter = new SplashPresenter(this, mRemoteConfig);

        // The deep link is captured here so navigationMethod can pass it on even on paths that
        // never read the intent data again.
        if (getIntent().getData() != null)
            deepLinkString = getIntent().getData().toString();

    }

    /**
     * The "0.#" pattern keeps at most one decimal place and drops a trailing zero: 12.0 gives "12"
     * and 12.46 gives "12.5".
     */
    private String getFormattedBudget(double bal) {    /* upto 1 decimal place */
        DecimalFormat df = new DecimalFormat("0.#");

        String out = df.format(bal); //Convert a double into string

        return out;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs on every resume, so coming back to this screen starts the token check
        // and, through onTaskCompleted, the config flow again.
        registerForGCM(this);
    }


    private void registerForGCM(SplashActivity splashActivityNew) {
        // The handler gets this activity as its listener; the check runs before the registration
        // request.
        gcmHandler = new GCMHandler(this);
        gcmHandler.checkGCMRegID();
        gcmHandler.regsiterGCM();
    }

    @Override
    public void openLoginActivity() {
        Intent intent = new Intent(this, GetStartedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing removes the splash so the back button cannot return to it.
        finish();
    }

    @Override
    public void openHomeActivity() {
    }

    //Checks if the app version has been updated
    //If so, shows the update dialog, otherwise fetches the menu data
    @Override
    public void checkForVersionUpdate() {
        // If no update is pending, the menu is fetched at once. Otherwise the dialog is shown and
        // the menu fetch waits for appUpdateDialogDismissed, so exactly one of the two paths loads
        // the menu.
        if (!GlobalApplication.getInstance().isAppVersionUpdated()) {
            mSplashPresenter.fetchMenuData();
        } else {
            // The forceUpdate value from the application object decides which kind of update the
            // dialog offers.
            String forceUpdate = GlobalApplication.getInstance().forceUpdate;
            UpdateDialog update = UpdateDialog
                    .newInstance()
                    .setLiseteners(this)
                    .setUpdateType(forceUpdate);
            update.show(getSupportFragmentManager());
        }
    }

    @Override
    public void appUpdateDialogDismissed() {
        // Picks up the flow that checkForVersionUpdate paused while the update dialog was showing.
        mSplashPresenter.fetchMenuData();
    }


    @Override
    public void checkIfUserLoggedIn() {
        System.out.println("User SocialId:" + pref.getString("user_id", ""));
        // A stored user_id means logged in. A missing key also reads as "", so a fresh install
        // takes the logged-out branch.
        if (pref.getString("user_id", "").equalsIgnoreCase("")) {

//                If the user is not logged in and is deep linking, offer to login and join league
            if (isFromDeepLink()) {
                // A link only counts for the join-league offer if it has a query part. For example
                // "…/join?code=AB12" opens the dialog, while a link with no "?" goes to plain
                // login.
                deepLinkString = getIntent().getData().toString();
                Boolean canbeDeepLinked = false;
                if (deepLinkString != null && deepLinkString.contains("?"))
                    canbeDeepLinked = true;
                if (canbeDeepLinked) {
                    JoinLeagueDeepLinkWoLoginDialog joinLeagueWoLogin = JoinLeagueDeepLinkWoLoginDialog
                            .newInstance()
                            .setLiseteners(this)
                            .setDeepLinkString(deepLinkString);
                    joinLeagueWoLogin.show(getSupportFragmentManager());
                } else {
                    openLoginActivity();
                }

            }
            //If not deep linking , then go to login activity
            else {
                openLoginActivity();
            }
        } else {
            // Any running load is cancelled first so two tasks cannot both try to navigate.
            checkAndRinSPlashAsync();
            splashAsync = new SplashAsync();
            // The "userCookies" indicator selects the cookie-then-team path in doInBackground.
            splashAsync.execute(new String[]{"userCookies"});
        }
        System.out.println("SplashPresenter.end");
    }

    @Override
    public void shutDownScenario() {
        // Shutdown routing happens only when the application-wide flag is set; otherwise this is a
        // no-op.
        if (GlobalApplication.getInstance().isShutdown()) {
            Intent intent = new Intent(this, GetStartedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The isShutDown extra tells the get-started screen it was opened because of shutdown.
            intent.putExtra("isShutDown", true);
            startActivity(intent);
        }
    }

    @Override
    public void maintenanceScenario(boolean isMaintenance) {
        // A false value leaves the splash flow running.
        if (isMaintenance) {
            Intent intent = new Intent(this, MaintainenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private boolean isFromDeepLink() {
        // Any data URI on the launching intent counts as a deep link, whatever its content.
        if (getIntent().getData() != null || getIntent().getDataString() != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Counts re-registration attempts made from onTaskCompleted; it is not reset on resume.
     */
    private int retryCount = 0;

    @Override
    public void onTaskCompleted(GCMHandler.gcmDetails gcmIds) {
        try {
            if (gcmIds != null) {
                // With non-null ids, registration is repeated twice before config work runs.
                // Trace: the first callback sees 0, registers and sets 1; the second registers and
                // sets 2; the third goes on to doConfigWork. Null ids skip the retries.
                if (retryCount < 2) {
                    gcmHandler.regsiterGCM();
                    retryCount++;
                } else {
                    String deviceToken = GlobalApplication.getInstance().getDeviceToken();
                    System.out.println("Device token:" + deviceToken);
                    // With no connection, the user only sees a message, and the flow stays stopped
                    // until the next resume registers again.
                    if (RConnectivity.checkConnection(this)) {
                        mSplashPresenter.doConfigWork();
                    } else {
                        showMessage("No Network");
                    }

                }
            } else {
                String deviceToken = GlobalApplication.getInstance().getDeviceToken();
                System.out.println("Device token:" + deviceToken);
                if (RConnectivity.checkConnection(this)) {
                    mSplashPresenter.doConfigWork();
                } else {
                    showMessage("No Network");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Something Went wrong");
        }
    }


    //If user wants to join the league, login first with the deep link
    @Override
    public void loginToJoinLeague(String deepLinkString) {
        Intent intent = new Intent(this, LoginFifaActivity.class);
        // The link travels as extras so the login screen receives both the deep-link flag and the
        // raw link text.
        intent.putExtra("isFromDeepLink", true);
        intent.putExtra("deeplinkString", deepLinkString);
        intent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1000);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    //If user cancels, go to usual route
    @Override
    public void skipLeagueInvite() {
        // Declining the league invite falls back to the ordinary login route.
        openLoginActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running background load so it cannot start screens after this activity is gone;
        // then the presenter's disposables are cleared.
        checkAndRinSPlashAsync();
        mSplashPresenter.clearDiposable();
    }


    private void checkAndRinSPlashAsync() {
        // Only a running task is cancelled and dropped. A pending or finished task stays
        // referenced.
        if (splashAsync != null && splashAsync.getStatus() == AsyncTask.Status.RUNNING) {
            splashAsync.cancel(true);
            splashAsync = null;
        }
    }

    /**
     * Cancels without checking status. It is called from inside the task after it has started a
     * new screen. A cancelled AsyncTask skips onPostExecute, so getUserTeamDetails does not route
     * a second time.
     */
    private void cancelSplashAsync() {
        if (splashAsync != null)
            splashAsync.cancel(true);
    }

    /**
     * Runs the user-data network calls off the main thread. The first string argument picks the
     * path, and the returned string is routed in onPostExecute.
     */
    private class SplashAsync extends AsyncTask<String, Void, String> {
        String indicator = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Only the first argument is read, so the caller must pass at least one.
            indicator = arg0[0];
            String response = "";
            final SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            String gamedayId = pref.getString("gamedayId", "");
            if (indicator.equalsIgnoreCase("userCookies")) {
                String emailId = pref.getString("email", "");
                String userId = pref.getString("user_id", "");
                // A fresh time cache key from the current milliseconds is stored before the cookie
                // request.
                GlobalApplication.getInstance().setTimeCacheKey("" + System.currentTimeMillis());
                try {
                    // A blank user id skips the request and leaves a null response, which leads to
                    // the get-started screen below.
                    if (!"".equalsIgnoreCase(userId)) {
                        response = UserInfoDataAccess.getUserInfoDataAccess().getUserCookieDetails(emailId, userId);
                    } else {
                        response = null;
                    }

                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);
                        String Data = jsonObj.optString("Data");
                        // If Meta is missing, the next line throws; the catch below sends the user
                        // to get-started.
                        JSONObject metaObj = jsonObj.optJSONObject("Meta");

                        String Success = metaObj.optString("Success");
                        String RetVal = metaObj.optString("RetVal");


                        // RetVal "1" with a stored team name makes the team-details response the
                        // task result. Without a team name the user is sent to get-started
                        // instead.
                        if (RetVal.equalsIgnoreCase("1")) {
                            if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {

                                response = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(gamedayId);

                            } else {
                                if (isFromDeepLink()) {
                                    // In the deep-link case the link is re-read from the intent
                                    // and handed to get-started with the deep-link flag.
                                    deepLinkString = getIntent().getData().toString();

                                    Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("isFromDeepLink", true);
                                    intent.putExtra("deeplinkString", deepLinkString);
                                    startActivity(intent);
                                    cancelSplashAsync();
                                    finish();

                                } else {
                                    Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("isFromSplash", "true");
                                    startActivity(intent);
                                    // The task is cancelled right after, so this empty result is
                                    // never routed by onPostExecute.
                                    response = "";
                                    cancelSplashAsync();
                                    finish();
                                }


                            }
                        } else {
                            // Any RetVal other than "1" means the cookie check failed, and the
                            // user goes to get-started.
                            Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("isFromSplash", "true");
                            startActivity(intent);
                            cancelSplashAsync();
                            finish();
                        }
                    } else {
                        // A null response, for example from a blank user id, ends at get-started.
                        Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isFromSplash", "true");
                        startActivity(intent);
                        cancelSplashAsync();
                        finish();
                    }
                } catch (Exception e) {
                    // Network or JSON errors fall back to the same get-started route as a failed
                    // cookie check.
                    e.printStackTrace();
                    Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("isFromSplash", "true");
                    startActivity(intent);
                    cancelSplashAsync();
                    finish();
                }


            } else if (indicator.equalsIgnoreCase("user_details")) {
                // This path fetches team details directly, without the cookie check.
                response = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(gamedayId);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String Result) {
            super.onPostExecute(Result);
            // Both indicators end in the same routing, so the path differs only in how the
            // response was fetched.
            if (indicator.equalsIgnoreCase("userCookies")) {
                getUserTeamDetails(Result);
            } else if (indicator.equalsIgnoreCase("user_details")) {
                getUserTeamDetails(Result);
            }
        }
    }


    /**
     * Routes on the team response. Null goes to GetStartedActivity. An empty string does nothing
     * and the splash stays up. RetVal "1" with the squad stored goes to navigationMethod; any
     * other parsed result goes to a plain HomeActivity. Bad JSON or a missing Meta object is
     * caught and goes to GetStartedActivity.
     */
    public void getUserTeamDetails(String Response) {
        try {
            if (Response != null) {
                if (!Response.equalsIgnoreCase("")) {
                    JSONObject resposnObject = new JSONObject(Response);
                    if (resposnObject != null) {
                        JSONObject Meta = resposnObject.optJSONObject("Meta");
                        String Success = Meta.optString("Success");
                        String RetVal = Meta.optString("RetVal");

                        if (RetVal.equalsIgnoreCase("1")) {

                            // If the squad is saved, isTeamObtained is set to "1" and
                            // navigationMethod chooses the home extras. If saving fails, a plain
                            // HomeActivity opens without the flag.
                            boolean isdataStored = UserInfoDataAccess.getUserInfoDataAccess().updateUserSquadInfo(Response);
                            if (isdataStored) {
                                final SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                                final SharedPreferences.Editor editor = pref.edit();
                                editor.putString("isTeamObtained", "1");
                                // commit writes synchronously, so the flag is stored before the
                                // next screen starts.
                                editor.commit();
                                navigationMethod();
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        finish();
                    }
                }
            } else {
                Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isFromSplash", "true");
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(SplashActivity.this, GetStartedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isFromSplash", "true");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Chooses the home-screen extras in priority order: first notification extras, then a deep
     * link, then a plain launch. When the intent has extras but no notification flag, the
     * deep-link extras are still added, with false and "" if there is no link.
     */
    public void navigationMethod() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean(INTENT_DATA_ISFROMNOTIFICATION)) {
                // EventId is passed through unchanged; it may be null if the notification omitted
                // it.
                String eventId = getIntent().getExtras().getString("EventId");
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isFromNotification", true);
                intent.putExtra("EventId", eventId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isFromDeepLink", isFromDeepLink());
                intent.putExtra("deeplinkString", deepLinkString);
                startActivity(intent);
            }
        } else if (isFromDeepLink()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isFromDeepLink", isFromDeepLink());
            intent.putExtra("deeplinkString", deepLinkString);
            startActivity(intent);
        } else {
            // The subscription service starts only on a plain launch, with no extras and no deep
            // link.
            Intent msgIntent = new Intent(this, NotificationInitialSubScriptionService.class);
            startService(msgIntent);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
