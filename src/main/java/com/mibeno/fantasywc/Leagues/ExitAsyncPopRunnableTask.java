/*
 * Runs after a successful leave or delete and reads its shared state from the ExitAsyncPop reached
 * through the runnable. The background step takes the stored user name and GUID from app
 * preferences and builds a JSON object whose fields depend on deleteOrExit. The UI step shows
 * chat_resp's message when that text parses with status "true", then records the analytics action
 * that matches deleteOrExit.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ExitAsyncPopRunnableTask extends AsyncTask<String, Void, String> {

    final ExitAsyncPopRunnable runnable;

    ExitAsyncPopRunnableTask(ExitAsyncPopRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected String doInBackground(String... params) {

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String userName = pref.getString("fifauserName", "");
        String guid = pref.getString("GUID", "");

        try {
            JSONObject jsonobject;
            // "1" (delete) carries only the league id and ref. "2" (exit) also carries the user
            // name and the GUID as user_id.
            if (runnable.exitAsyncPop.deleteOrExit.equalsIgnoreCase("1")) {
                jsonobject = new JSONObject();
                jsonobject.put("league_id", runnable.exitAsyncPop.activity.leagueId);
                jsonobject.put("ref", "UEFA");


            } else if (runnable.exitAsyncPop.deleteOrExit.equalsIgnoreCase("2")) {
                jsonobject = new JSONObject();
                jsonobject.put("league_id", runnable.exitAsyncPop.activity.leagueId);
                jsonobject.put("user_name", userName);
                jsonobject.put("user_name", userName);
                jsonobject.put("user_id", guid);
                jsonobject.put("ref", "UEFA");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // A null or empty chat_resp skips the toast but still records the analytics action. If
            // chat_resp is not valid JSON, the parse throws and skips both.
            if (runnable.exitAsyncPop.chat_resp != null && !runnable.exitAsyncPop.chat_resp.equalsIgnoreCase("")) {
                JSONObject resultObject = new JSONObject(runnable.exitAsyncPop.chat_resp);
                if (resultObject.optString("status").equalsIgnoreCase("true")) {
                    String message = resultObject.optString("message");
                    Toast.makeText(runnable.exitAsyncPop.activity, message, Toast.LENGTH_LONG).show();
                }
            }
            if (runnable.exitAsyncPop.deleteOrExit.equalsIgnoreCase("1")) {
                AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupDeleteLeagueAction();
            } else if (runnable.exitAsyncPop.deleteOrExit.equalsIgnoreCase("2")) {
                AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopUpExitLeaguesAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
