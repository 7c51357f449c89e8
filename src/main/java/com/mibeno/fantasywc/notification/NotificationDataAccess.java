/*
 * Wraps the app's notification service calls. It builds endpoint URLs from the service base URL,
 * the stored user GUID and the language, turns JSON replies into event and subscription maps, and
 * posts subscribe, update, read and clear requests over HttpURLConnection. One shared instance
 * holds the parsed event catalogue in hMapFantasyInfo: parseFantasyInfo fills it and
 * SetUserFantasyNotification reads it later. Registration runs as a chain. subscribeInitialNoti
 * loads events, then SetUserFantasyNotification loads the user's subscriptions and posts up to
 * three entries in turn, each post starting only after the previous post's callback. Network work
 * runs in AsyncTasks, and the read and clear posts are first queued through a Handler on the
 * calling thread.
 */
package com.mibeno.fantasywc.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Singleton class for notification subscriptions and in-app notifications.
 */
public class NotificationDataAccess {
    /**
     * Created eagerly when the class loads. With the private constructor below, getInstance is the
     * only way to reach it, so every caller shares the same maps and request queue.
     */
    private static NotificationDataAccess ourInstance = new NotificationDataAccess();
    /**
     * Keyed by EventId and shared across callers. parseFantasyInfo adds to it without clearing, so
     * entries from an earlier parse stay until a later entry with the same EventId replaces them.
     */
    public HashMap<String, FantasyEventInfo> hMapFantasyInfo = new HashMap<>();
    public HashMap<String, FantasyEventInfo> hMapDailyInfo = new HashMap<>();
    /**
     * Created lazily by getRequestQueue. The context passed on that first call builds the queue,
     * and contexts passed on later calls are ignored.
     */
    private RequestQueue mRequestQueue;
    /**
     * Codes are String values, so they must be compared with equals rather than ==. The numbering
     * skips 7, 8 and 11 to 14.
     */
    public final static String TRANSFER_WINDOW_END            = "1";
    public final static String POINT_CALCULATION              = "2";
    public final static String TEAM_PLAYER_ELIMINATED         = "3";
    public final static String TEAM_PLAYER_INORSUSP           = "4";
    public final static String LEAGUE_ADMIN_REMOVED           = "5";
    public final static String FIXTURES_UPDATE                = "6";
    public final static String GAME_REMAINDER                 = "9";
    public final static String SQUADS_UPDATE                  = "10";
    public final static String RELAUNCH_LEAGUE                = "15";
    public final static String DELETED_RELAUNCH_LEAGUE        = "16";
    public final static String REJOIN_LEAGUE                  = "17";
    public final static String DELETE_REJOIN_LEAGUE           = "18";

    private NotificationDataAccess() {
    }

    /**
     * Returns the instance built at class load, so no lazy creation or locking happens here.
     */
    public static NotificationDataAccess getInstance() {
        return ourInstance;
    }
    //===============Getters===================
    public HashMap<String, FantasyEventInfo> gethMapFantasyInfo() {
        return hMapFantasyInfo;
    }
    //===============Setters===================
    public void sethMapFantasyInfo(HashMap<String, FantasyEventInfo> hMapFantasyInfo) {
        this.hMapFantasyInfo = hMapFantasyInfo;
    }


    /***************************************************************************
     * @MethodUse - to get the Request Queue Variable
     */
    public RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }


    /***************************************************************************
     * @MethodUse - to add the Request to Request Queue
     */
    public <T> void addToRequestQueue(Request<T> req, String tag, Context context) {
        req.setTag(tag);
        getRequestQueue(context).add(req);
    }


    //==============Fantasy Events=============================

    /**
     * Method to get the fantasy notification events URL.
     */
    public String getFantasyEventsUrl() {
        String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = serviceUrl + "/api/notification/events";
        return url;
    }

    /**
     * Method to parse the fantasy notification events from Result string
     */
    public HashMap<String, FantasyEventInfo> parseFantasyInfo(String Result) {
        HashMap<String, FantasyEventInfo> tempHmap = new HashMap<>();
        try {
            //Object Parsing -> 1
            JSONObject tempJsonObj = new JSONObject(Result);
            JSONObject datJsonObject = tempJsonObj.optJSONObject("Data");
            if (datJsonObject != null) {
                //Array Parsing -> 2
                JSONArray dataJsonArray = datJsonObject.optJSONArray("Value");
                if (dataJsonArray != null) {
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject eventJsonObject = dataJsonArray.optJSONObject(i);
                        FantasyEventInfo fantasyEventInfo = new FantasyEventInfo();
                            // optString returns "" for a missing key, so an entry without EventId
                            // is stored under the empty key.
                            fantasyEventInfo.EventId = eventJsonObject.optString("EventId");

                            fantasyEventInfo.EventTypeId = eventJsonObject.optString("EventTypeId");
                            fantasyEventInfo.EventName = eventJsonObject.optString("EventName");
                            fantasyEventInfo.EventDesc = eventJsonObject.optString("EventDesc");
                            hMapFantasyInfo.put(fantasyEventInfo.EventId, fantasyEventInfo);
                            tempHmap.put(fantasyEventInfo.EventId, fantasyEventInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempHmap;
    }

    /**
     * Method to get the UserFantasy Subcriptions URL (Post).
     */
        public String getFantasySubcriptionsUrlPost() {
            SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
            String guid = prefs.getString("GUID", "");
            String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
            String url = serviceUrl + "/api/notification/user/" + guid + "/subscriptions?language="+ GlobalApplication.LANGUAGE;
            return url;
        }

    /**
     * Method to post the fantasy notification subscription.
     */
    public String postSubscribeNotificationFantasy(Context context,boolean isSubs,HashMap<String, FantasyEventInfo> hMap) {
        String Result = "";
        HttpURLConnection connection = null;
        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
        String guid = prefs.getString("GUID", "");
        System.out.println(" user guid"+guid);
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("DeviceToken", GlobalApplication.getInstance().getDeviceToken());
            jsonObjects.put("PlatformEndpoint", "");
            jsonObjects.put("SubscriptionArn", "");
            jsonObjects.put("Platform",2);
            String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObjects.put("DeviceIdentity", deviceId);
            // subscribeToEvent always passes true, so on that path both EnableNotification and
            // IsActive say subscribed.
            jsonObjects.put("EnableNotification", isSubs);
            Iterator it = hMap.keySet().iterator();
            while (it.hasNext()) {
                String keyId = (String) it.next();
                FantasyEventInfo info = hMap.get(keyId);
                // IsActive is sent as 1 or 0 rather than a boolean, following isSubs for every
                // entry.
                if(isSubs) {
                    jsonObjects.put("IsActive", 1);
                } else {
                    jsonObjects.put("IsActive", 0);
                }
                // EventId must be a numeric string. A non-numeric value, including "" from a
                // missing key, throws NumberFormatException. Only JSON and IO exceptions are
                // caught below, so that exception leaves the method.
                jsonObjects.put("EventId", Integer.parseInt(info.EventId));
            }
            String firstBody = String.valueOf(jsonObjects);
            System.out.println("notification subs firstBody    : "+firstBody);

            connection = (HttpURLConnection) new URL(getFantasySubcriptionsUrlPost()).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Redirects are not followed, so a 3xx reply is handled here as the final response.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            connection.setUseCaches(false);
            // The Cookie header joins the two stored session values with a semicolon. The list
            // only supplies the size that is printed.
            List<String> cookies = new ArrayList<String>();
            cookies.add(0, prefs.getString("FIFA_007", ""));
            cookies.add(1, prefs.getString("FIFA_RAW", ""));
            connection.setRequestProperty("Cookie", prefs.getString("FIFA_007", "") + ";" + prefs.getString("FIFA_RAW", ""));
            System.out.println("Confirm Cookie" + cookies.size());
            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());
            wr.writeBytes(String.valueOf(jsonObjects));
            wr.flush();
            wr.close();
            // getInputStream throws IOException when the server returns an error status. The catch
            // below then leaves Result as "".
            InputStream inputStream = connection.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader responseStreamReader = new BufferedReader(streamReader);
            // Only the first line is kept. checkForSuccess parses that line as the whole JSON
            // reply.
            Result = responseStreamReader.readLine();
            connection.disconnect();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return Result;
    }

    /**
     * Method to get the User Update Fantasy Subcriptions URL (Post).
     */
    public String getFantasyUpdateSubsUrlPost() {
        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
        String guid = prefs.getString("GUID", "");
        String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = serviceUrl + "/api/notification/user/" + guid + "/deviceupdate?language="+ GlobalApplication.LANGUAGE;
        return url;
    }

    /**
     * Method to post the fantasy notification subscription update.
     */
    public String postUpdateNotificationFantasy(Context context,boolean isUpdate,HashMap<String, SubscribeInfo> hMap) {
        String Result = "";
        HttpURLConnection connection = null;
        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
        String guid = prefs.getString("GUID", "");
        System.out.println(" user guid"+guid);
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("DeviceToken", GlobalApplication.getInstance().getDeviceToken());
            jsonObjects.put("PlatformEndpoint", "");
            jsonObjects.put("SubscriptionArn", "");
            jsonObjects.put("Platform",2);
            String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObjects.put("DeviceIdentity", deviceId);
            // EnableNotification is always true here, unlike the subscribe post; IsActive follows
            // isUpdate and the entry's own IsActive.
            jsonObjects.put("EnableNotification", true);
            Iterator it = hMap.keySet().iterator();
            while (it.hasNext()) {
                String keyId = (String) it.next();
                SubscribeInfo info = hMap.get(keyId);
                // Both flags must be true. For example, updateEvent passes isUpdate true, so an
                // entry parsed from "IsActive":"1" posts 1, and one parsed from "0" posts 0.
                if(isUpdate && info.IsActive) {
                    jsonObjects.put("IsActive", 1);
                } else {
                    jsonObjects.put("IsActive", 0);
                }
                jsonObjects.put("EventId", Integer.parseInt(info.EventId));
            }
            String firstBody = String.valueOf(jsonObjects);
            System.out.println("notification subs firstBody    : "+firstBody);

            connection = (HttpURLConnection) new URL(getFantasyUpdateSubsUrlPost()).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            connection.setUseCaches(false);
            List<String> cookies = new ArrayList<String>();
            cookies.add(0, prefs.getString("FIFA_007", ""));
            cookies.add(1, prefs.getString("FIFA_RAW", ""));
            connection.setRequestProperty("Cookie", prefs.getString("FIFA_007", "") + ";" + prefs.getString("FIFA_RAW", ""));
            System.out.println("Confirm Cookie" + cookies.size());
            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());
            wr.writeBytes(String.valueOf(jsonObjects));
            wr.flush();
            wr.close();
            InputStream inputStream = connection.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader responseStreamReader = new BufferedReader(streamReader);
            Result = responseStreamReader.readLine();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return Result;
    }

    /**
     * updateEvent and subscribeToEvent call this from doInBackground, so onSuccess runs on the
     * worker thread, not the main thread. The value reports checkForSuccess on the post's reply.
     */
    interface OnNotificationSuccess {
        void onSuccess(boolean value);
    }

    /**
     * Method to get the User Subcriptions URL.
     */
    public String getFantasyUserSubsNotiUrl(Context context) {
        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
        String guid = prefs.getString("GUID", "");
        String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
        String token = GlobalApplication.getInstance().getDeviceToken();
        String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String url = serviceUrl + "/api/notification/user/" + guid + "/subscriptions?deviceId="+deviceId+"&buster=" + CacheBurster.getInstance().getNotiTimeCache();
        return url;
    }

    /**
     * Method to parse the user notification subscriptions from Result string.
     */
    public HashMap<String, SubscribeInfo> parseSubscribtionInfo(String Result) {
        HashMap<String, SubscribeInfo> tempHmap = new HashMap<>();
        try {
            //First Object Parsing
            JSONObject tempJsonObj = new JSONObject(Result);
            JSONObject dataJsonObject = tempJsonObj.optJSONObject("Data");
            if (dataJsonObject != null) {
                JSONArray dataJsonArray = dataJsonObject.optJSONArray("Value");
                if (dataJsonArray != null) {
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject eventJsonObject = dataJsonArray.optJSONObject(i);
                        SubscribeInfo subscribeInfo = new SubscribeInfo();
                        subscribeInfo.EventId = eventJsonObject.optString("EventId");
                        subscribeInfo.TeamId = eventJsonObject.optString("TeamId");
                        String active = eventJsonObject.optString("IsActive");
                        // optString turns numbers into strings, so this single string comparison
                        // covers both numeric and quoted replies.
                        if("1".equalsIgnoreCase(active)) {
                            subscribeInfo.IsActive = true;
                        } else {
                            subscribeInfo.IsActive = false;
                        }
                        tempHmap.put(subscribeInfo.EventId,subscribeInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempHmap;
    }

    //================== Push Notification Registraion ================

    /**
     * Subscriptions for Initial Notifications
     */
    public void subscribeInitialNoti(final Context context,final boolean isFirstTime) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            String response;

            @Override
            protected String doInBackground(String... params) {
                String url = NotificationDataAccess.getInstance().getFantasyEventsUrl();
                // The request is sent with the stored cookies. The raw reply goes to
                // parseFantasyInfo, and its return value is ignored because the shared map already
                // holds the entries.
                response = HandleJson.getInstance().strUrl(url)
                        .fetchJsonWithCookie();
                Log.e("", "NotificationDataAccess.doInBackground" + response);
                NotificationDataAccess.getInstance().parseFantasyInfo(response);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                SetUserFantasyNotification (context,isFirstTime);
            }
        };
        task.execute();
    }

    /**
     * Method to get the User Notification subscription values from server
     * and set the notification values for matches
     */
    public void SetUserFantasyNotification(final Context context, final boolean isFirstTime) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            HashMap<String, SubscribeInfo> hMapUserSubscribed;
            HashMap<String, FantasyEventInfo> hMap;
            String response = "";

            @Override
            protected String doInBackground(String... params) {
                String url = NotificationDataAccess.getInstance().getFantasyUserSubsNotiUrl(context);
                response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
                hMapUserSubscribed = parseSubscribtionInfo(response);
                // Takes the shared catalogue reference that subscribeInitialNoti filled just
                // before. Calling this method alone uses whatever the map holds at that moment.
                hMap = NotificationDataAccess.getInstance().gethMapFantasyInfo();
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Example: on first launch with five catalogue events, isFirstTime is true, so
                // this branch runs even if the server already lists subscriptions.
                if (hMapUserSubscribed == null || hMapUserSubscribed.size() <= 0 || isFirstTime) {
                    final HashMap<String, FantasyEventInfo> hMaptemp1 = new HashMap<>();
                    final HashMap<String, FantasyEventInfo> hMaptemp2 = new HashMap<>();
                    final HashMap<String, FantasyEventInfo> hMaptemp3 = new HashMap<>();
                    // Each temp map gets at most one entry: the keys at positions 0, 1 and 2 go to
                    // temp1, temp2 and temp3, and later keys are not posted. HashMap iteration
                    // order is not insertion order. With fewer than three keys, the remaining maps
                    // stay empty and their posts carry no EventId.
                    int i = 0;
                    for (String key : hMap.keySet()) {
                        if (i == 0) {
                            hMaptemp1.put(key, hMap.get(key));
                        }
                        if (i == 1) {
                            hMaptemp2.put(key, hMap.get(key));
                        }
                        if (i == 2) {
                            hMaptemp3.put(key, hMap.get(key));
                        }
                        i++;
                    }
                    //==============
                    subscribeToEvent(context, hMaptemp1, new OnNotificationSuccess() {
                        @Override
                        public void onSuccess(boolean value) {
                            subscribeToEvent(context, hMaptemp2, new OnNotificationSuccess() {
                                @Override
                                public void onSuccess(boolean value) {
                                    subscribeToEvent(context, hMaptemp3, new OnNotificationSuccess() {
                                        @Override
                                        public void onSuccess(boolean value) {
                                            CacheBurster.getInstance().setNotiTimeCache();
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                        // Uses the same position-based split into one-entry maps as the first
                        // branch, applied to the server's subscription map instead of the
                        // catalogue.
                        final HashMap<String, SubscribeInfo> hMaptemp1 = new HashMap<>();
                        final HashMap<String, SubscribeInfo> hMaptemp2 = new HashMap<>();
                        final HashMap<String, SubscribeInfo> hMaptemp3 = new HashMap<>();
                        int i = 0;
                        for (String key : hMapUserSubscribed.keySet()) {
                            if (i == 0) {
                                hMaptemp1.put(key, hMapUserSubscribed.get(key));
                            }
                            if (i == 1) {
                                hMaptemp2.put(key, hMapUserSubscribed.get(key));
                            }
                            if (i == 2) {
                                hMaptemp3.put(key, hMapUserSubscribed.get(key));
                            }
                            i++;
                        }
                        // updateEvent posts each entry with the IsActive value parsed for it.
                        updateEvent(context, hMaptemp1, new OnNotificationSuccess() {
                            @Override
                            public void onSuccess(boolean value) {
                                updateEvent(context, hMaptemp2, new OnNotificationSuccess() {
                                    @Override
                                    public void onSuccess(boolean value) {
                                        updateEvent(context, hMaptemp3, new OnNotificationSuccess() {
                                            @Override
                                            public void onSuccess(boolean value) {

                                            }
                                        });
                                    }
                                });
                            }
                        });
                }
            }
        };
        task.execute();
    }



    /**
     * Posts with isSubs true and reports the checkForSuccess result through the callback. The
     * callback is called inside doInBackground, so the next chained task is started from this
     * worker thread.
     */
    private void subscribeToEvent(final Context context, final HashMap<String, FantasyEventInfo> hMaptemp, final OnNotificationSuccess callback) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String output = NotificationDataAccess.getInstance().postSubscribeNotificationFantasy(context, true, hMaptemp);
                if (checkForSuccess(output)) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }

                return null;
            }
        };
        task.execute();
    }

    /**
     * Passes isUpdate true, so each entry's own parsed IsActive decides the posted flag. Like
     * subscribeToEvent, it calls the callback from the worker thread whether the post succeeds or
     * fails.
     */
    private void updateEvent(final Context context, final HashMap<String, SubscribeInfo> hMaptemp, final OnNotificationSuccess callback) {
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                    String output = NotificationDataAccess.getInstance().postUpdateNotificationFantasy(context, true, hMaptemp);
                    if (checkForSuccess(output)) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(false);
                        }
                    }
                return null;
            }
        };
        task.execute();
    }

    /**
     * Success means Data.Value reads as "1". For example, {"Data":{"Value":1}} gives true and
     * {"Data":{"Value":0}} gives false. The "" returned by a failed post makes the JSONObject
     * constructor throw, which is caught and gives false.
     */
    private boolean checkForSuccess(String result) {
        JSONObject tempJsonObj = null;
        boolean isSuccess = false;
        try {
            tempJsonObj = new JSONObject(result);
            JSONObject dataJsonObject = tempJsonObj.optJSONObject("Data");
            // A reply without a Data object falls back to "", so it counts as failure instead of
            // throwing.
            String value = dataJsonObject != null ? dataJsonObject.optString("Value") : "";
            if ("1".equalsIgnoreCase(value)) {
                    isSuccess = true;
            } else {
                isSuccess = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Method to get the InApp Notification URL.
     */
    public String getInAppNotificationUrl() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String guid = pref.getString("GUID", "");
        String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = serviceUrl + "/api/notification/user/" + guid + "/notifications?vOptType=1&vFromRowNum=1&vToRowNum="
                + "500" + "&vLangCode=" +
                GlobalApplication.LANGUAGE + "&buster=" + GlobalApplication.getInstance().getInAppCacheKey();
        return url;
    }

    /**
     * Does no network work; it only parses a JSON object already fetched. A null object, or one
     * without Data, returns a fresh info object with nothing set.
     */
    public InAppNotificationDataInfo parseInAppInfo(JSONObject object) {
        InAppNotificationDataInfo dataInfo = new InAppNotificationDataInfo();
        if (object != null) {
            JSONObject dataJsonObject = object.optJSONObject("Data");
            if (dataJsonObject != null) {
                dataInfo.TotalCount = dataJsonObject.optString("TotalCount");
                dataInfo.UnReadCount = dataJsonObject.optString("UnReadCount");
                // optString gives "" when UnReadCount is missing, and that is turned into "0" so
                // the count always reads as a number. TotalCount gets no such default.
                if (dataInfo.UnReadCount.equalsIgnoreCase("")) {
                    dataInfo.UnReadCount = "0";
                }
                JSONArray notificationJsonArray = dataJsonObject.optJSONArray("Notifications");
                ArrayList<InAppNotificationDataInfo.Notifications> notificationsArrayList = new ArrayList<>();
                // The null check sits in the loop condition, so a missing Notifications array
                // gives an empty list instead of an exception.
                for (int i = 0; notificationJsonArray != null && i < notificationJsonArray.length(); i++) {
                    InAppNotificationDataInfo.Notifications noti = new InAppNotificationDataInfo.Notifications();
                    JSONObject notiJsonObject = notificationJsonArray.optJSONObject(i);
                    noti.NotificationId = notiJsonObject.optString("NotificationId");
                    noti.EventId = notiJsonObject.optString("EventId");
                    noti.Status = notiJsonObject.optString("Status");
                    noti.UpdatedDate = notiJsonObject.optString("UpdatedDate");
                    noti.GamedayId = notiJsonObject.optString("GamedayId");
                    noti.NotificationText = notiJsonObject.optString("NotificationText");
                    notificationsArrayList.add(noti);
                }
                // Items are appended to the info object's existing list, not swapped in as a new
                // list.
                dataInfo.notificationsArrayList.addAll(notificationsArrayList);
            }
        }
        return dataInfo;
    }

    /**
     * Method to get the update Noti on read Post URL.
     */
    public String getupdateNotiOnReadPostUrl() {
        String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = serviceUrl + "/api/notification/user/stats-update?vOptType=1";
        return url;
    }

    /**
     * Method to mark a notification as read on the server.
     */
    public void updateNotiOnReadPost(final String notiId, final String eventId) {
        android.os.Handler handler = new Handler();
        Runnable runnable;
        runnable = new Runnable() {
            public void run() {
                AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        String Result = "";
                        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
                        String guid = prefs.getString("GUID", "");
                        System.out.println(" user guid" + guid);
                        HttpURLConnection connection = null;
                        try {
                                // The server is sent an array, so several notifications could be
                                // marked read in one call. Here it always holds exactly one
                                // object.
                                JSONArray jsonArrays = new JSONArray();
                                JSONObject jsonObjects = new JSONObject();
                                jsonObjects.put("NotificationId", notiId);
                                jsonObjects.put("EventId", eventId);
                                jsonArrays.put(jsonObjects);
                                String firstBody = String.valueOf(jsonArrays);
                                connection = (HttpURLConnection) new URL(getupdateNotiOnReadPostUrl()).openConnection();
                                connection.setDoOutput(true);
                                connection.setDoInput(true);
                                connection.setInstanceFollowRedirects(false);
                                connection.setRequestMethod("POST");
                                connection.setRequestProperty("Content-Type", "application/json");
                                connection.setRequestProperty("charset", "utf-8");
                                connection.setUseCaches(false);
                                List<String> cookies = new ArrayList<String>();
                                cookies.add(0, prefs.getString("FIFA_007", ""));
                                cookies.add(1, prefs.getString("FIFA_RAW", ""));
                                connection.setRequestProperty("Cookie", prefs.getString("FIFA_007", "") + ";" + prefs.getString("FIFA_RAW", ""));
                                System.out.println("Confirm Cookie" + cookies.size());
                                DataOutputStream wr = new DataOutputStream(
                                        connection.getOutputStream());
                                wr.writeBytes(String.valueOf(jsonArrays));
                                wr.flush();
                                wr.close();
                                // As in the subscribe post, an error status throws from
                                // getInputStream, and the catch leaves Result as "".
                                InputStream inputStream = connection.getInputStream();
                                InputStreamReader streamReader = new InputStreamReader(inputStream);
                                BufferedReader responseStreamReader = new BufferedReader(streamReader);
                                Result = responseStreamReader.readLine();
                                connection.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        return Result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // Runs on the main thread whatever the result is. Setting the cache key to
                        // the current milliseconds changes the buster, so the next in-app list
                        // fetch bypasses cached replies.
                        GlobalApplication.getInstance().setInAppCacheKey(""+System.currentTimeMillis());
                    }
                };
                task.execute();
            }
        };
        handler.post(runnable);
    }

    //.................... clear selected noti
    /**
     * Method to get the Clear noti url.
     */
    public String getClearUrl(String optId) {
        String serviceUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = serviceUrl + "/api/notification/user/clear?vOptType="+optId;
        return url;
    }

    /**
     * Posts the same one-item array as updateNotiOnReadPost, to the clear URL built from optID,
     * and needs a Looper thread for the same reason. onClear must not be null, since it is called
     * without a check.
     */
    public void clearNotification(final String notiId, final String eventId, final String optID,final AdapterInAppNoti.OnClear onClear) {
        android.os.Handler handler = new Handler();
        Runnable runnable;
        runnable = new Runnable() {
            public void run() {
                AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        String Result = "";
                        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
                        String guid = prefs.getString("GUID", "");
                        System.out.println(" user guid" + guid);
                        HttpURLConnection connection = null;
                        try {
                            JSONArray jsonArrays = new JSONArray();
                            JSONObject jsonObjects = new JSONObject();
                            jsonObjects.put("NotificationId", notiId);
                            jsonObjects.put("EventId", eventId);
                            jsonArrays.put(jsonObjects);
                            String firstBody = String.valueOf(jsonArrays);
                            connection = (HttpURLConnection) new URL(getClearUrl(optID)).openConnection();
                            connection.setDoOutput(true);
                            connection.setDoInput(true);
                            connection.setInstanceFollowRedirects(false);
                            connection.setRequestMethod("POST");
                            connection.setRequestProperty("Content-Type", "application/json");
                            connection.setRequestProperty("charset", "utf-8");
                            connection.setUseCaches(false);
                            List<String> cookies = new ArrayList<String>();
                            cookies.add(0, prefs.getString("FIFA_007", ""));
                            cookies.add(1, prefs.getString("FIFA_RAW", ""));
                            connection.setRequestProperty("Cookie", prefs.getString("FIFA_007", "") + ";" + prefs.getString("FIFA_RAW", ""));
                            System.out.println("Confirm Cookie" + cookies.size());
                            DataOutputStream wr = new DataOutputStream(
                                    connection.getOutputStream());
                            wr.writeBytes(String.valueOf(jsonArrays));
                            wr.flush();
                            wr.close();
                            InputStream inputStream = connection.getInputStream();
                            InputStreamReader streamReader = new InputStreamReader(inputStream);
                            BufferedReader responseStreamReader = new BufferedReader(streamReader);
                            Result = responseStreamReader.readLine();
                            connection.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        return Result;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // The cache key is reset and onClear is called even when the post failed,
                        // because the result is ignored.
                        GlobalApplication.getInstance().setInAppCacheKey(""+System.currentTimeMillis());
                        // Runs on the main thread after the post, so the callback can update the
                        // list directly. It gets back the same notiId and optID that were passed
                        // in.
                        onClear.onClearedItem(notiId, optID);
                    }
                };
                task.execute();
            }
        };
        handler.post(runnable);
    }

}
