/*
 * Obtains the device's cloud-messaging registration token, reusing a stored one only when it was
 * saved under the current app version code, and sends notification settings for the token to a
 * remote notifier service. checkPlayServices tests whether Google Play services are usable;
 * checkGCMRegID loads the preferences and puts any reusable token in the shared gcm_result.
 * regsiterGCM registers on a background thread and reports to the context, which must implement
 * onGCMRegistered. checkGCMRegID must run before regsiterGCM, because mPrefs is set only there and
 * the registration task writes the app version to it.
 */
package com.mibeno.fantasywc.notification;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.mibeno.fantasywc.common.GlobalApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMHandler {

    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String TAG = "GCMHandler";

    /**
     * Shared result: holds the reusable token after checkGCMRegID, the new token after a
     * successful registration, or the error text after a failed one.
     */
    gcmDetails gcm_result;

    String mServerURL = "";
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    String regid = "";
    Context mContext;
    SharedPreferences mPrefs;

    private GCMHandler.onGCMRegistered mListener;

    /**
     * The context must implement onGCMRegistered, or this cast throws ClassCastException;
     * checkPlayServices also casts it to Activity when it shows a dialog.
     */
    public GCMHandler(Context context) {
        mContext = context;
        gcm_result = new gcmDetails();
        gcm_result.regId = "";
        gcm_result.isExists = false;

        mListener = (onGCMRegistered) context;

    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. For a user-recoverable code it shows the
     * Play services resolution dialog with request code 9000, which needs an Activity context, and
     * still returns false for this call.
     */
    public boolean checkPlayServices() {
        boolean playServices = false;

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            System.out.println("GCMHandler CheckPlayServices Error: Result Code " + resultCode);
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) mContext, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                System.out.println("GCMHandler CheckPlayServices Dialog Displayed");
            } else {
                Log.i(TAG, "CheckPlayServices Error: This device is not supported.");
            }
            Log.i(TAG, "CheckPlayServices Error: No valid Google Play Services APK found.");
            playServices = false;
        } else {
            System.out.println("GCMHandler CheckPlayServices Success: Result Code " + resultCode);
            playServices = true;
        }

        return playServices;
    }


    public void regsiterGCM() {
        registerInBackground();
    }

    /**
     * Fills gcm_result only when a reusable token is found; otherwise it returns gcm_result as it
     * was, with the empty regId and false isExists that the constructor set.
     */
    public gcmDetails checkGCMRegID() {
        mPrefs = GlobalApplication.getInstance().getAppPreferences();
        gcm = GoogleCloudMessaging.getInstance(mContext);
        regid = getRegistrationId();

        if (!regid.isEmpty()) {
            gcm_result.regId = regid;
            gcm_result.isExists = true;
            System.out.println("Device Token :" + gcm_result.regId);
        }
        return gcm_result;
    }


    /**
     * Returns "" when no token is stored or when the stored version code differs from the
     * installed one, for example stored 12 and installed 13. A mismatch does not rewrite the
     * stored code, so the token keeps being rejected until registerInBackground saves the new
     * code. When no code was ever stored, the current one is saved and the token is accepted.
     */
    private String getRegistrationId() {
        String registrationId = GlobalApplication.getInstance().getDeviceToken();
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = Integer.MIN_VALUE;
        if (mPrefs.contains(PROPERTY_APP_VERSION)) {
            registeredVersion = mPrefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);

            int currentVersion = getAppVersion();
            if (registeredVersion != currentVersion) {
                Log.i(TAG, "App version changed.");
                return "";
            }
        } else {
            int currentVersion = getAppVersion();
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PROPERTY_APP_VERSION, currentVersion);
            editor.commit();
        }

        return registrationId;
    }


    /**
     * Reads the versionCode of this app's own package; NameNotFoundException is rethrown
     * unchecked.
     */
    private int getAppVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * doInBackground makes the blocking register call off the main thread and returns text that
     * starts with SUCCESS or ERROR. onPostExecute then branches on that text on the main thread.
     * Any exception, including a null mPrefs when checkGCMRegID has not run, becomes an ERROR
     * message.
     */
    private void registerInBackground() {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {


                String msg = "";
                try {
                    if (gcm == null) {

                        gcm = GoogleCloudMessaging.getInstance(mContext);
                    }
                    regid = gcm.register(SENDER_ID);
                    System.out.println("GCM Handler Registration Success. Registration ID: " + regid);

                    msg = "SUCCESS: Device registered, registration ID=" + regid;

                    gcm_result.regId = regid;
                    gcm_result.isExists = false;
                    int currVersion = getAppVersion();
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putInt(PROPERTY_APP_VERSION, currVersion);
                    editor.commit();

                } catch (Exception ex) {
                    msg = "ERROR: " + ex.getLocalizedMessage();
                }
                return msg;
            }


            @Override
            protected void onPostExecute(Object result) {
                String res = String.valueOf(result);

                System.out.println("GCMHandler RegisterInBackground OnPostExecute result " + res);

                // On success the token is stored in GlobalApplication and the listener gets null.
                // On failure it gets gcm_result, whose regId holds the error text, so listeners
                // tell the two cases apart by the null argument.
                if (res.contains("SUCCESS")) {
                    GlobalApplication.getInstance().setDeviceToken(gcm_result.regId);

                    mListener.onTaskCompleted(null);

                } else {
                    gcm_result.regId = res;
                    gcm_result.isExists = false;
                    mListener.onTaskCompleted(gcm_result);
                }


            }
        }.execute();
    }


    public interface onGCMRegistered {
        public void onTaskCompleted(gcmDetails args);
    }

    /**
     * POSTs the fixed settings entry built below together with the current device token as JSON,
     * and returns true only when the first response line is "0". The network I/O blocks the
     * calling thread, so this must run off the main thread. Any failure, including an empty
     * response whose first line is null, is printed and yields false.
     */
    public boolean setUserNotifications() {
        boolean response = false;
        try {

            String langid = "1";
            JSONArray requestParams = new JSONArray();

            JSONObject objEvent = new JSONObject();

            try {
                objEvent.put("value", "PKL");
                objEvent.put("sportID", 4);
                objEvent.put("teamLeagueId", "0");
                objEvent.put("eventID", 34);
                objEvent.put("opt", "I");
                objEvent.put("subID", 5);
                objEvent.put("userSubID", "0");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestParams.put(objEvent);



            // The settings array is embedded through JSONArray.toString inside a hand-built body
            // of the form {"userSetting": {"appID": 36, ..., "token": "...", "settings":
            // [{...}]}}.
            String jsonRequest = "{\n  \"userSetting\": {\n    \"appID\": " + 36

                    + ",\n    \"displayPref\": " + 0
                    + ",\n    \"langID\":" + langid

                    + ",\n    \"token\": \"" + GlobalApplication.getInstance().getDeviceToken()

                    + "\",\n    \"userID\": " + 0
                    + ",\n    \"settings\": " + requestParams.toString() + " \n  }\n}";
            String requestURL;
            requestURL = "http://alerts.stats.com/services/NotifierService.svc/UserDetails";
            URL url = new URL(requestURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);

            DataOutputStream wr = null;
            BufferedReader br = null;
            try {
            wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(jsonRequest);
            wr.flush();
            wr.close();

            InputStream inputStream;
            // get stream
            inputStream = connection.getInputStream();
            // parse stream
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(streamReader);
            String sCurrentLine = br.readLine();

            if (sCurrentLine.equalsIgnoreCase("0")) {
                response = true;
            } else {
                System.out.println("NotificationsModuleDataAccess SetUserNotifications Error: " + sCurrentLine);
                response = false;
            }
            } finally {
                if (wr != null) {
                    try { wr.close(); } catch (IOException ignored) { }
                }
                if (br != null) {
                    try { br.close(); } catch (IOException ignored) { }
                }
                connection.disconnect();
            }

        } catch (Exception ex) {
            ex.printStackTrace();


        }


        return response;
    }


    class SetUserNotificationAsync extends AsyncTask<String, Void, String> {
        boolean response;

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * isExists is true only when checkGCMRegID found a reusable stored token, never after a fresh
     * registration.
     */
    public class gcmDetails {
        public String regId;
        public boolean isExists;
    }
}
