/*
 * Signs the user in through the fan API and then sends them to the screen that matches their
 * stored team state. onCreate either opens FifaBrowserActivity for a result (callback code 1000)
 * or submits the saved onboarding squad at once (code 1003). A browser result that is neither
 * RESULT_OK nor 1002 leads to getUserData, whose Volley callback saves profile fields to the app
 * preferences and starts SendingNGettingUserInfo. That task checks the user's cookies off the UI
 * thread, then either fetches user details for its onPostExecute or starts SubmitYourTeam, which
 * chains UpdateUserCookies with a destination indicator. The tasks share the game, activityInd,
 * transMap and progress fields, and most routes end by starting another screen and calling
 * finish().
 */
package com.mibeno.fantasywc.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.demo.connectivity.VConnectivity;
import com.mibeno.fantasywc.demo.connectivity.VolleyResponse;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.model.LoginUserInfo;
import com.mibeno.fantasywc.login.model.Property;
import com.mibeno.fantasywc.notification.NotificationDataAccess;
import com.mibeno.fantasywc.teamselection.FifaTeamCreationActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class is created to check the login status of the user using fan api. And move the user to the respective screen based on the user login status.
 * */
public class LoginFifaActivity extends AppCompatActivity implements VolleyResponse {
    /**
     * Filled from the "activityInd" extra; only the value "step1" (case-insensitive) changes
     * routing, sending an unfinished squad to FifaTeamCreationActivity instead of HomeActivity.
     * Starting as "" keeps the equalsIgnoreCase checks safe from null when the extra is absent.
     */
    String activityInd = "";
    /**
     * Shared by SubmitYourTeam and UpdateUserCookies: created in SubmitYourTeam.onPreExecute and
     * left open across the chained task, then dismissed by whichever later step stores the data,
     * shows a toast or fails.
     */
    private ProgressDialog progress;
    /**
     * Translation lookup that supplies the toast texts ("teamNotSubmitted", "teamNameAlready") and
     * the "teamExists" message passed to ManageTeamActivity.
     */
    MyTransMap transMap;
    /**
     * Game selector from the "game" extra, 0 when absent; comparing it with GlobalApplication's
     * FANTASY16 chooses between the squad-submission routing and the deep-link/team-name routing.
     */
    int game =0;
    /**
     * Reads the extras, then dispatches on LOGIN_ACTIVITY_CALLBACK_CODE: 1000 starts the browser
     * login and 1003 skips login to submit the onboarding team. Any other value, including a
     * missing extra (0), starts nothing and leaves the placeholder layout on screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

        if(getIntent().getStringExtra("activityInd")!=null){
            activityInd = getIntent().getStringExtra("activityInd");
        }
        if(getIntent().getExtras()!=null){
            // getIntExtra already returns the default 0 when the key is missing, so game stays 0
            // for an intent with extras but no "game" key.
            game = getIntent().getIntExtra("game",0);
        }
        int activityCode = getIntent().getIntExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 0);
        if (activityCode == 1000){
            Intent intent = new Intent(this, FifaBrowserActivity.class);
            intent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1000);
            // The request code 1000 is the one onActivityResult checks for to decide whether to
            // fetch the user profile.
            startActivityForResult(intent, 1000);
        }
        else if (activityCode== 1003){
            // The 1003 path reuses the team name saved during onboarding;
            // SubmitYourTeam.onPostExecute then decides the next screen from the server's RetVal.
            String teamName = DataAccessPlayerInfo.getInstance().getOnBoardingTeamName();

            SubmitYourTeam submitYourTeam = new SubmitYourTeam();
            submitYourTeam.execute(teamName);
        }

    }

    /**
     * For request 1000, RESULT_OK closes only when the returned Intent carries a "finish" extra
     * equal to "finish", and otherwise stays here. Result 1002 closes. Any other result code, such
     * as RESULT_CANCELED, is treated as a completed sign-in and triggers getUserData. RESULT_OK
     * expects data with extras holding that string. Request 1001 only clears the stored token
     * without changing screens, and request 1002 closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1000){
            if (resultCode == RESULT_OK) {
                if(data.getExtras().getString("finish").equalsIgnoreCase("finish")){
                    finish();
                }
                // success
            } else if (resultCode == 1002) {
                finish();
            } else {
                getUserData();
            }
        }else if(requestCode == 1001){
            GlobalApplication.getInstance().setFifaUserToken("");
            Log.d("","user logged out");
        } else if (requestCode == 1002){
            finish();
        }
    }

    /**
     * Builds the profile URL from the FdcpApi base plus "/api/v1/fan/me". The "loginapi" tag is
     * the key volleyResponse matches to pick the success branch.
     */
    private void getUserData() {
        String url = GlobalApplication.getInstance().getFdcpApi() + "/api/v1/fan/me";
        VConnectivity.getInstance().getVolleyDataStringObject(this, url, "loginapi", this);
    }


    /**
     * Dispatches on the tag passed to VConnectivity. For "loginapi" it parses the body into
     * LoginUserInfo and stores the profile fields. commit() writes them before
     * SendingNGettingUserInfo starts, and that task reads "email" and "user_id" back from the same
     * preferences. A "loginfail" tag closes the activity, and any other tag is ignored.
     */
    @Override
    public void volleyResponse(String response, String responseCode) {
        if (responseCode.equalsIgnoreCase("loginapi")) {
            System.out.println("LoginActivity.volleyResponse  " + response);
            LoginUserInfo loginUserInfo = new Gson().fromJson(response, LoginUserInfo.class);
            Log.d("","user logged in");
            SharedPreferences pref;
            SharedPreferences.Editor editor;

            pref = GlobalApplication.getInstance().getAppPreferences();
            editor = pref.edit();
            editor.putString("fifauserName",loginUserInfo.getDisplayName());
            editor.putString("email",loginUserInfo.getEmail());
            editor.putString("user_id",loginUserInfo.getId());
            editor.putString("firstname",loginUserInfo.getFirstName());
            editor.putString("lastname",loginUserInfo.getLastName());
            // Only a property named CountryOfResidence (any case) is saved, as "countryShortCode".
            // If several match, the last one wins. If none match, the key keeps whatever value an
            // earlier login stored.
            for (Property property : loginUserInfo.getProperties()) {
                if (property.getName().equalsIgnoreCase("CountryOfResidence")) {
                    editor.putString("countryShortCode",property.getValue());
                }

            }
            editor.commit();
            SendingNGettingUserInfo sendingNGettingUserInfo = new SendingNGettingUserInfo();
            sendingNGettingUserInfo.execute("login");

        }else if(responseCode.equalsIgnoreCase("loginfail")){
            finish();
        }
    }

    /**
     * Volley errors are ignored here, so a failed profile request starts no task and leaves the
     * activity open without navigation.
     */
    @Override
    public void errorResponse(String response, String responseCode) {
    }

    /**
     * Task to get the users details ( Team id, Team Name, etc )
     * */
    public class SendingNGettingUserInfo extends AsyncTask<String, Void, String> {

        String indicator = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Runs the cookie lookup on a background thread and makes most routing decisions here,
         * calling startActivity and finish() from this thread. It returns a non-empty string only
         * when it fetches user details (FANTASY16 with a saved TeamName), so onPostExecute does
         * nothing on every other route.
         */
        @Override
        protected String doInBackground(String... strings) {
            String response1 = "";
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

            String gamedayId = pref.getString("gamedayId", "");
            String emailId = pref.getString("email", "");
            String userSocialId = pref.getString("user_id", "");
            System.out.println("UserSocialId:"+ userSocialId);
            //Setting the Time Cache
            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis()+"");
            // Uses the email and social id that volleyResponse stored just before this task was
            // started.
            String response =  UserInfoDataAccess.getUserInfoDataAccess().getUserCookieDetails(emailId, userSocialId);


            try {
                if (response != null) {
                    JSONObject confirmObject = new JSONObject(response);
                    String Data = confirmObject.optString("Data");
                    JSONObject metaObject = confirmObject.optJSONObject("Meta");
                    String Success = metaObject.optString("Success");

                    String RetVal = metaObject.optString("RetVal");
                    // RetVal "1" from the cookie lookup is the only success. Any other value
                    // restarts this activity with the same extras, so the new instance starts the
                    // login again in onCreate.
                    if (RetVal.equalsIgnoreCase("1")){
                        if (game==GlobalApplication.getInstance().FANTASY16){
                            boolean hasCreatedATeambefore;

                            // A non-empty saved TeamName counts as an existing team, so the user's
                            // details are fetched instead of submitting a new squad.
                            hasCreatedATeambefore = !pref.getString("TeamName","").equalsIgnoreCase("");
                            if (hasCreatedATeambefore){
                                response1 = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(gamedayId);
                            }else{
                                //New squad
                                ArrayList<PlayerInfo> usersPlayingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
                                ArrayList<PlayerInfo> usersSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                                String captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
                                String matchdayCompositionId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();

                                // A null playing XI or subs list, or an empty captain/skill id or
                                // matchday composition id, means there is no complete squad to
                                // submit. The user goes to team creation when activityInd is
                                // "step1", and home otherwise.
                                if(usersPlayingxiList == null || usersSubList==null || captainwithskill.equalsIgnoreCase("") || matchdayCompositionId.equalsIgnoreCase("")) {
                                    //Take to team selection screen
                                    if(activityInd.equalsIgnoreCase("step1")) {
                                        startActivity(new Intent(LoginFifaActivity.this, FifaTeamCreationActivity.class));
                                        finish();
                                    }
                                    else {
                                        startActivity(new Intent(LoginFifaActivity.this, HomeActivity.class));
                                        finish();
                                    }
                                }
                                else {
                                    // Both lists must also be non-empty. Lists that exist but are
                                    // empty fall back to the same step1/home routing as missing
                                    // ones. The submit task is started through runOnUiThread
                                    // because AsyncTask.execute must be called from the main
                                    // thread.
                                    if(usersPlayingxiList.size()>0&&usersSubList.size()>0) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //Submit the squad
                                                String teamName = DataAccessPlayerInfo.getInstance().getOnBoardingTeamName();

                                                SubmitYourTeam submitYourTeam = new SubmitYourTeam();
                                                submitYourTeam.execute(teamName);
                                            }
                                        });
                                    }
                                    else if(activityInd.equalsIgnoreCase("step1")) {
                                        startActivity(new Intent(LoginFifaActivity.this, FifaTeamCreationActivity.class));
                                        finish();
                                    } else {
                                        startActivity(new Intent(LoginFifaActivity.this, HomeActivity.class));
                                        finish();
                                    }
                                }
                            }
                        }else {
                            // Outside FANTASY16, routing depends on the deep-link extras and the
                            // saved team name. A deep link without a string goes home. A link with
                            // a saved team goes home carrying the link. A link without a team goes
                            // to GetStartedActivity.
                            boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink", false);
                            if(isFromDeepLinking)
                            {
                                String deeplinkString = (String) getIntent().getStringExtra("deeplinkString");
                                if (deeplinkString == null || deeplinkString.isEmpty()) {
                                    Intent intent = new Intent(LoginFifaActivity.this, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                                else {
                                    String teamName = pref.getString("TeamName","");
                                    if (!teamName.isEmpty()) {
                                        Intent intent = new Intent(LoginFifaActivity.this, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("isFromDeepLink", isFromDeepLinking);
                                        intent.putExtra("deeplinkString", deeplinkString);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else
                                    {
                                        // The link is kept in DataAccessPlayerInfo as well as in
                                        // the extras, so it is available after the intent that
                                        // carried it is gone.
                                        DataAccessPlayerInfo.getInstance().setFromDeepLinking(true);
                                        DataAccessPlayerInfo.getInstance().setDeepLinkString(deeplinkString);
                                        Intent intent = new Intent(LoginFifaActivity.this, GetStartedActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("isFromDeepLink", isFromDeepLinking);
                                        intent.putExtra("deeplinkString", deeplinkString);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                            else
                            {
                                // Without a deep link, a saved team name subscribes to
                                // notifications (flag false) before going home; no team name sends
                                // the user to GetStartedActivity.
                                String teamName = pref.getString("TeamName","");
                                if (!teamName.isEmpty()) {
                                    //Register for notifications
                                    NotificationDataAccess.getInstance().subscribeInitialNoti(LoginFifaActivity.this.getApplicationContext() , false);
                                    Intent intent = new Intent(LoginFifaActivity.this, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    startActivity(intent);
                                    finish();
                                }
                                else
                                {
                                    Intent intent = new Intent(LoginFifaActivity.this, GetStartedActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                    else{
                        startActivity(new Intent(LoginFifaActivity.this, LoginFifaActivity.class).putExtras(getIntent()));
                        finish();
                    }

                } else {

                    // A null cookie response restarts the activity the same way as a failing
                    // RetVal, with every extra copied so onCreate repeats the same dispatch.
                    startActivity(new Intent(LoginFifaActivity.this, LoginFifaActivity.class).putExtras(getIntent()));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return response1;
        }

        /**
         * Acts only on the user-details JSON from doInBackground. response1 is filled only inside
         * the FANTASY16 branch, so the game check here repeats that condition. RetVal "1" stores
         * the squad; any other RetVal goes home.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                if (!result.equalsIgnoreCase("")) {
                    JSONObject resposnObject = new JSONObject(result);
                    if (resposnObject != null) {
                        JSONObject metaObject  = resposnObject.optJSONObject("Meta");

                        String Success = metaObject.optString("Success");
                        String RetVal = metaObject.optString("RetVal");
                        if (RetVal.equalsIgnoreCase("1")) {

                            if (game==GlobalApplication.getInstance().FANTASY16) {
                                // After the squad is stored, TEAM_OBTAINED is set to "1". The
                                // squad fields are read only after that call and decide between
                                // ManageTeamActivity (with the "teamExists" message) and
                                // HomeActivity.
                                boolean isdataStored = UserInfoDataAccess.getUserInfoDataAccess().updateUserSquadInfo(result);
                                if (isdataStored) {
                                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString(GlobalApplication.getInstance().TEAM_OBTAINED, "1");
                                    editor.commit();

                                    ArrayList<PlayerInfo> usersPlayingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
                                    ArrayList<PlayerInfo> usersSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                                    String captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
                                    String matchdayCompositionId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();

                                    if (usersPlayingxiList != null && usersSubList != null && !captainwithskill.equalsIgnoreCase("") && !matchdayCompositionId.equalsIgnoreCase("")) {
                                        //Take to MyTeam screen
                                        Intent intent = new Intent(LoginFifaActivity.this, ManageTeamActivity.class);
                                        intent.putExtra("teamCreationMsg",transMap.get("teamExists"));
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        //Take to Home Screen
                                        startActivity(new Intent(LoginFifaActivity.this, HomeActivity.class));
                                        finish();
                                    }

                                } else {
                                    startActivity(new Intent(LoginFifaActivity.this, HomeActivity.class));
                                    finish();
                                }
                            }

                        } else {
                            //take to home screen
                            startActivity(new Intent(LoginFifaActivity.this, HomeActivity.class));
                            finish();
                        }
                    } else {

                        startActivity(new Intent(LoginFifaActivity.this, HomeActivity.class));
                        finish();
                    }
                }

            } catch (Exception e) {
                // A malformed details body or a missing "Meta" object ends here and closes the
                // activity.
                e.printStackTrace();
                finish();
            }


        }

    }

    /**
     * Task to submit the team
     * */
    public class SubmitYourTeam extends AsyncTask<String, Void, String> {

        /**
         * Creates the dialog only when none is showing, so a dialog from an earlier step is
         * reused. setContentView comes after show(), once the dialog has built its default layout,
         * so the custom progress layout replaces it. The transparent background leaves only that
         * layout visible.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (progress == null || !progress.isShowing()) {
                    progress = new ProgressDialog(LoginFifaActivity.this);
                    progress.show();
                    progress.setCancelable(false);
                    progress.setContentView(R.layout.custom_progress_bar);
                    progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        /**
         * Expects the team name as the first argument and sends it with the stored promotion flag
         * from DataAccessPlayerInfo; the raw response, possibly null, goes to onPostExecute.
         */
        @Override
        protected String doInBackground(String... arraString) {
            String mcdPromotion = DataAccessPlayerInfo.getInstance().getIsMcdPromotionSelected();
            String teamNameEntered = arraString[0];

            String response = UserInfoDataAccess.getUserInfoDataAccess().submitYourTeam(arraString[0],mcdPromotion);

            return response;
        }
        /**
         * Branches on Meta.RetVal. "1" and "6" mark the squad confirmed and chain
         * UpdateUserCookies with "1" or "3". "2" dismisses the dialog and chains with "2". "26"
         * shows the "teamNameAlready" toast. Any other value, a null result or a failed parse
         * shows "teamNotSubmitted" or closes the activity.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    JSONObject confirmObject = new JSONObject(result);
                    if (confirmObject != null) {
                        String Data = confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");

                        String Success = metaObject.optString("Success");
                        String RetVal = metaObject.optString("RetVal");

                        if (RetVal.equalsIgnoreCase("1")) {

                            SharedPreferences pref;
                            SharedPreferences.Editor editor;

                            pref = GlobalApplication.getInstance().getAppPreferences();
                            editor = pref.edit();
                            editor.putBoolean("squad_confirmed", true);
                            editor.commit();
                            // Only the "1" branch resets the game-day and user-team caches,
                            // subscribes to notifications with flag true and sends the save
                            // analytics event; the "6" branch only renews the time cache key.
                            CacheBurster.getInstance().setGameDaysTimeCache();
                            CacheBurster.getInstance().setUserteamApiTimeCache();
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis()+"");

                            NotificationDataAccess.getInstance().subscribeInitialNoti(getApplicationContext() , true);

                            AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamCapatainPageTeamSaveAction();
                            // The dialog stays open here; UpdateUserCookies dismisses it once it
                            // has stored the refreshed squad or failed.
                            UpdateUserCookies  updateUserCookies = new UpdateUserCookies();
                            updateUserCookies.execute("1");

                        } else if (RetVal.equalsIgnoreCase("26")) {
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(LoginFifaActivity.this, transMap.get("teamNameAlready") , Toast.LENGTH_LONG).show();
                        } else if (RetVal.equalsIgnoreCase("6")) {
                            SharedPreferences pref;
                            SharedPreferences.Editor editor;

                            pref = GlobalApplication.getInstance().getAppPreferences();
                            editor = pref.edit();
                            editor.putBoolean("squad_confirmed", true);
                            editor.commit();
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis()+"");
                            UpdateUserCookies  updateUserCookies = new UpdateUserCookies();
                            updateUserCookies.execute("3");
                        } else if (RetVal.equalsIgnoreCase("2")) {
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            UpdateUserCookies  updateUserCookies = new UpdateUserCookies();
                            updateUserCookies.execute("2");

                        } else {
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();

                        }
                    }else{
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted") , Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                finish();
            }
        }
    }

    /**
     * AsyncTask used to update user Cookies.
     */
    public class UpdateUserCookies extends AsyncTask<String, Void, String> {

        String indicator = "";
        /**
         * Destination selector passed in by SubmitYourTeam: "1" goes to ManageTeamActivity or the
         * deep-link home screen, "2" goes home with a cleared task, and "3" goes to
         * ManageTeamActivity with the "teamExists" message.
         */
        String deadlineInd = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Repeats the cookie lookup with the stored email and social id. RetVal "1" replaces the
         * response with the user details for the saved gamedayId, and any other result becomes the
         * sentinel "-1". If parsing throws, the raw cookie response, or null, is returned
         * unchanged, and onPostExecute then fails on it and closes the activity.
         */
        @Override
        protected String doInBackground(String... strings) {
            deadlineInd = strings[0];

            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

            String gamedayId = pref.getString("gamedayId", "");
            String emailId = pref.getString("email", "");
            String userSocialId = pref.getString("user_id", "");


            String response =  UserInfoDataAccess.getUserInfoDataAccess().getUserCookieDetails(emailId, userSocialId);


            try {
                JSONObject confirmObject = new JSONObject(response);
                if (confirmObject != null) {
                    String Data = confirmObject.optString("Data");
                    JSONObject metaObject = confirmObject.optJSONObject("Meta");
                    String Success = metaObject.optString("Success");

                    String RetVal = metaObject.optString("RetVal");
                    if (RetVal.equalsIgnoreCase("1")){

                        response = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(gamedayId);

                    }
                    else{
                        response = "-1"; // No cookies found
                    }

                } else {
                    response = "-1"; // No cookies found
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Works through several checks in turn: a "-1" sentinel, RetVal "1", a non-empty saved
         * TeamName, and a successful updateUserSquadInfo. Any failed check dismisses the dialog
         * and shows the "teamNotSubmitted" toast. Only when all pass does it record
         * "isTeamObtained" and route by deadlineInd.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                if (!result.equalsIgnoreCase("-1")) {
                    JSONObject resposnObject = new JSONObject(result);
                    if (resposnObject != null) {
                        String Data = resposnObject.optString("Data");
                        JSONObject metaObject  = resposnObject.optJSONObject("Meta");

                        String Success = metaObject.optString("Success");
                        String RetVal = metaObject.optString("RetVal");

                        if (RetVal.equalsIgnoreCase("1")){

                            // Renews the time cache key before storing the squad, giving later
                            // requests a fresh key such as "1718000000123".
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis()+"");
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

                            String teamName = pref.getString("TeamName","");
                            if(!teamName.equalsIgnoreCase("")){
                                boolean isdataStored = UserInfoDataAccess.getUserInfoDataAccess().updateUserSquadInfo(result);
                                if (isdataStored) {
                                    if (progress != null && progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    pref = GlobalApplication.getInstance().getAppPreferences();
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("isTeamObtained", "1");
                                    editor.commit();



                                    // For "1", a deep link with a non-empty string goes home
                                    // carrying the link. A deep link without a string starts
                                    // nothing and leaves this activity open with the dialog
                                    // already dismissed. Without a deep link, ManageTeamActivity
                                    // opens with the "isFromCongratulation" extra.
                                    if (deadlineInd.equalsIgnoreCase("1")) {
                                        //New squad submit
                                        boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink", false);
                                        if (isFromDeepLinking) {
                                            String deeplinkString = (String) getIntent().getStringExtra("deeplinkString");
                                            if (deeplinkString != null && !deeplinkString.isEmpty()) {
                                                Intent intent = new Intent(LoginFifaActivity.this, HomeActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.putExtra("isFromDeepLink", isFromDeepLinking);
                                                intent.putExtra("deeplinkString", deeplinkString);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                        else {
                                            Intent manageTeam = new Intent(LoginFifaActivity.this, ManageTeamActivity.class);
                                            manageTeam.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                            manageTeam.putExtra("isFromCongratulation","isFromCongratulation");
                                            startActivity(manageTeam);

                                            finish();
                                        }
                                    } else if (deadlineInd.equalsIgnoreCase("2")) {
                                        Intent intent = new Intent(LoginFifaActivity.this, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                        startActivity(intent);
                                        finish();
                                    } else if (deadlineInd.equalsIgnoreCase("3")) {
                                        // Unlike the other two destinations, this intent sets no
                                        // task flags, so earlier activities stay on the back
                                        // stack.
                                        Intent intent = new Intent(LoginFifaActivity.this, ManageTeamActivity.class);
                                        intent.putExtra("teamCreationMsg",transMap.get("teamExists"));
                                        startActivity(intent);

                                        finish();
                                    }

                                }else{
                                    if (progress != null && progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();
                                }

                            }else{
                                if (progress != null && progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();
                        }
                    } else {

                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();
                    }
                }else{
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(LoginFifaActivity.this, transMap.get("teamNotSubmitted"), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                finish();
            }


        }

    }
}
