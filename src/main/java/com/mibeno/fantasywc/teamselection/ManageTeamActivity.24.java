package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    public enum ModeCheck {
        IS_FROM_TRANSFER,
        IS_FROM_SUBS,
    }

    RelativeLayout rly_pbar;
    UserRoundInfo userRoundInfo;
    SharedPreferences pref = null;
    MyTransMap transMap;
    String boosterToastID = "default";
    int subCount = 0;
    int transfersDone = 0;
    String gameDayId = "1";
    boolean isWildCardPlayed = false;


    /**
     * Sends the managed team for gameDayId and routes on the server's Meta.RetVal. The progress
     * bar stays visible on success, because the follow-up UpdateUserCookies("1") restarts this
     * screen.
     */
    public class SubmitYourManagedTeam extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String isWildCard;

            // The server expects the wildcard state as the string "1" or "0", not as a boolean.
            if (isWildCardPlayed) {
                isWildCard = "1";
            } else {
                isWildCard = "0";
            }
            System.out.println("WildCard" + isWildCard);

            String response = UserInfoDataAccess.getUserInfoDataAccess().submitTeamonManagement(gameDayId, isWildCard, true);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {

                    JSONObject confirmObject = new JSONObject(result);

                    if (confirmObject != null) {

                        confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");
                        metaObject.optString("Success");
                        String retVal = metaObject.optString("RetVal");

                        // The success branch resets the pending transfer, substitution and
                        // wildcard state before refreshing. A later submit then starts from zero
                        // changes.
                        if (retVal.equalsIgnoreCase("1")) {

                            transfersDone = 0;
                            subCount = 0;
                            DataAccessPlayerInfo.getInstance().setApiPriorityCall(0);
                            isWildCardPlayed = false;
                            clearMaintianedList();
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putBoolean("squad_confirmed", true);
                            edit.commit();

                            // Both cache keys are renewed so the next user-team fetch misses any
                            // cached copy of the team from before the submit.
                            CacheBurster.getInstance().setUserteamApiTimeCache();
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis() + "");

                            UpdateUserCookies updCookie = new UpdateUserCookies();
                            updCookie.execute("1");

                        } else if (retVal.equalsIgnoreCase("2")) {
                            rly_pbar.setVisibility(View.GONE);
                            onShowAssistMsg(transMap.get("deadlineCrossed"));
                            UpdateUserCookies updCookie = new UpdateUserCookies();
                            updCookie.execute("2");

                        } else if (retVal.equalsIgnoreCase("14")) {

                            rly_pbar.setVisibility(View.GONE);
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                            String maxTeamLimitMsg = transMap.get("maxTeamLimit");
                            String maxTeamLimit = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "");
                            int maxTeamValue;
                            // Falls back to 3 players per team when no limit is stored
                            if (maxTeamLimit.equalsIgnoreCase("")) {
                                maxTeamValue = 3;
                            } else {
                                // A stored value that is not an integer throws here. The outer
                                // catch then only hides the progress bar and shows no message.
                                maxTeamValue = Integer.parseInt(pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, ""));
                            }


                            if (maxTeamLimitMsg.equalsIgnoreCase("")) {
                                maxTeamLimitMsg = "";
                            } else {
                                // Fills {{count}} with the limit and blanks {{teamname}}. For
                                // example, a limit of 4 turns "max {{count}} from {{teamname}}"
                                // into "max 4 from ".
                                maxTeamLimitMsg = maxTeamLimitMsg.replace("{{count}}", "" + maxTeamValue).replace("{{teamname}}", "");
                            }
                            onShowAssistMsg(maxTeamLimitMsg);
                        } else {
                            rly_pbar.setVisibility(View.GONE);
                            onShowAssistMsg(transMap.get("teamNotSubmitted"));
                        }

                    } else {
                        rly_pbar.setVisibility(View.GONE);
                        onShowAssistMsg(transMap.get("teamNotSubmitted"));
                    }
                } else {
                    rly_pbar.setVisibility(View.GONE);
                    onShowAssistMsg(transMap.get("teamNotSubmitted"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("SubmitYourManagedTeam.onPostExecuteError:");

                rly_pbar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Reloads the user's details and squad, then acts on the indicator passed to execute. "1"
     * reopens this screen, "2" opens HomeActivity and "3" parses fixtures.
     */
    public class UpdateUserCookies extends AsyncTask<String, Void, String> {
        String indicator = "";
        String deadlineInd = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            deadlineInd = params[0];
            String response = "";
            System.out.println("ManageTeamActivity UpdateUserCookies.onbg");
            // Indicator "3" keeps the maintained list, because that path comes from CarousalAsync
            // rather than from a submit.
            if (!deadlineInd.equalsIgnoreCase("3")) {
                clearMaintianedList();
            }
            try {
                response = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(gameDayId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // "-1" is the failure value of getUserDetails. A null result throws here and is
                // caught below.
                if (!result.equalsIgnoreCase("-1")) {

                    JSONObject confirmObject = new JSONObject(result);

                    if (confirmObject != null) {

                        confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");
                        metaObject.optString("Success");
                        String retVal = metaObject.optString("RetVal");

                        if (retVal.equalsIgnoreCase("1")) {
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                            // The squad is stored only when a team name is already saved.
                            // Otherwise the submit-failed message is shown.
                            if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {

                                boolean isdataStored = UserInfoDataAccess.getUserInfoDataAccess().updateUserSquadInfo(result);
                                if (isdataStored) {
                                    SharedPreferences pref1 = GlobalApplication.getInstance().getAppPreferences();
                                    SharedPreferences.Editor edit = pref1.edit();
                                    edit.putString("isTeamObtained", "1");
                                    edit.commit();
                                    DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();
                                    DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();

                                    UpcomingFixturesDataAccess.getInstance().setLockedDateTime();
                                    if (deadlineInd.equalsIgnoreCase("1")) {
                                        // Restarts this activity without animation so the refresh
                                        // looks in place. It carries the game day and
                                        // boosterToastID as extras.
                                        Intent goIntent = new Intent(ManageTeamActivity.this, ManageTeamActivity.class);
                                        goIntent.putExtra("isTeamSubMitted", true);
                                        goIntent.putExtra("gameDay", gameDayId);
                                        goIntent.putExtra("isBoosterValue", boosterToastID);
                                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(goIntent);
                                        overridePendingTransition(0, 0);
                                        ManageTeamActivity.this.finish();
                                    } else if (deadlineInd.equalsIgnoreCase("2")) {
                                        Intent gamerCard = new Intent(ManageTeamActivity.this, HomeActivity.class);
                                        startActivity(gamerCard);
                                        ManageTeamActivity.this.finish();
                                    } else if (deadlineInd.equalsIgnoreCase("3")) {
                                        new ParseFantasyFixturesData().execute();
                                    }


                                } else {

                                    onShowAssistMsg(transMap.get("teamNotSubmitted"));
                                }
                            } else {
                                onShowAssistMsg(transMap.get("teamNotSubmitted"));
                            }
                        } else {
                            // Even when the reload fails, the deadline path still leaves for
                            // HomeActivity.
                            if (deadlineInd.equalsIgnoreCase("2")) {

                                Intent gamerCard = new Intent(ManageTeamActivity.this, HomeActivity.class);
                                startActivity(gamerCard);
                                ManageTeamActivity.this.finish();

                            }

                        }
                    } else {
                        onShowAssistMsg(transMap.get("teamNotSubmitted"));
                    }
                } else {
                    onShowAssistMsg(transMap.get("teamNotSubmitted"));
                }
            } catch (Exception e) {
                rly_pbar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }

    }

    /**
     * Submits the chosen booster for gameDayId. On RetVal "1" it renews the caches and reloads via
     * UpdateUserCookies("1").
     */
    public class SubmitBoosterAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            String boosterId = strings[0];
            // The response is kept in a field and doInBackground returns null, so onPostExecute
            // must read the field, not its argument.
            response = UserInfoDataAccess.getUserInfoDataAccess().submitBooster(gameDayId, boosterId);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (response != null) {
                try {

                    JSONObject confirmObject = new JSONObject(response);
                    if (confirmObject != null) {

                        confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");
                        metaObject.optString("Success");
                        String retval = metaObject.optString("RetVal");
                        if (retval.equalsIgnoreCase("1")) {
                            CacheBurster.getInstance().setUserteamApiTimeCache();
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis() + "");
                            UpdateUserCookies updCookie = new UpdateUserCookies();
                            updCookie.execute("1");

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The bar is hidden on every outcome, even while the UpdateUserCookies reload it may
            // have started is still running.
            rly_pbar.setVisibility(View.GONE);
        }
    }
    /**
     * Parameters, in order, are the image-generate URL, the share URL and the my-team/points type.
     */
    class ImageShareAsync extends AsyncTask<String,Void,String>{
        String finalImgGenerateUrl="";
        String finalImgShareurl="";
        String isMyTeamOrPoint="";

        @Override
        protected String doInBackground(String... strings) {

          finalImgGenerateUrl=  strings[0];
          finalImgShareurl=  strings[1];
          isMyTeamOrPoint=  strings[2];

          // The fetch result is ignored. Sharing only starts after this request has returned.
          HandleJson.getInstance().strUrl(finalImgGenerateUrl).fetchJsonWithCookie();
          return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            ImageShare.getInstance().shareMyTeamAndPointsUrl(ManageTeamActivity.this,finalImgShareurl,isMyTeamOrPoint);


        }
    }
    /**
     * Loads the round-wise carousel into userRoundInfo, then always runs UpdateUserCookies("3").
     */
    class CarousalAsync extends AsyncTask<String,Void,String>{
        String response = "";


        @Override
        protected String doInBackground(String... strings) {
            String url = UserInfoDataAccess.getUserInfoDataAccess().getRoundwiseCarousalApi();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                Gson gson = new Gson();
                userRoundInfo = gson.fromJson(response, UserRoundInfo.class);


            } catch (JsonSyntaxException e) {
                // On a parse error, userRoundInfo keeps its earlier value and the refresh below
                // still runs.
                e.printStackTrace();
            }

            ManageTeamActivity.UpdateUserCookies updCookie = new ManageTeamActivity.UpdateUserCookies();
            updCookie.execute("3");

        }


    }



}
