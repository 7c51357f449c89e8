/*
 * Sends the leave-or-delete request for the activity's league off the main thread, then reads
 * Meta.RetVal from the reply. On "1" it posts a follow-up runnable that runs
 * ExitAsyncPopRunnableTask, stamps the league cache time and opens the league home screen,
 * finishing the activity. Any other outcome only shows a toast.
 */
package com.mibeno.fantasywc.Leagues;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.mibeno.fantasywc.common.CacheBurster;

import org.json.JSONObject;

/****** For Exit League
 *
 * **/
class ExitAsyncPop extends AsyncTask<String, Void, String> {
    String response = "";
    final ManageLeagueActivity activity;
    final Dialog dialog;
    /**
     * Holds params[0] so the follow-up task can read it later: "1" when a sole-member admin
     * deletes, "2" when a member exits.
     */
    String deleteOrExit = "";
    String leagueid = "";
    String chat_resp = "";

    ExitAsyncPop(ManageLeagueActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(String... params) {
        deleteOrExit = params[0];

        response = LeagueDataAccess.getInstance().postExitLeague(activity.leagueId, params[0]);
        System.out.println("");
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        String response_code = "";

        // A reply that is not JSON or has no Meta object throws here, and the exception is
        // swallowed. response_code then stays empty, so the else branch shows the toast.
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject dataJsonObject = mainObject.optJSONObject("Meta");
            response_code = dataJsonObject.optString("RetVal");
            leagueid = dataJsonObject.optString("LeagueId");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response_code.equalsIgnoreCase("1")) {
            dialog.dismiss();
            // The Handler belongs to the main looper because onPostExecute runs on the UI thread.
            // The runnable keeps this task, so it can still read deleteOrExit and chat_resp after
            // the activity finishes.
            new Handler().post(new ExitAsyncPopRunnable(this));
            /**save the timestamp for caching */
            CacheBurster.getInstance().setLeagueTimeCache();
            Intent intent = new Intent(activity, LeagueHomeInTourActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
