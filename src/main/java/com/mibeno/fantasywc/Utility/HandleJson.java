/*
 * Performs the app's HTTP requests and reports network state. GET calls run on a per-request
 * object returned by strUrl, which holds the URL that the fetch methods open with
 * HttpURLConnection; POST calls take the URL directly. The cookie and POST variants build a Cookie
 * header from two app preference values, return only the first line of the body, and turn "0" or
 * any failure into an empty string. Volley requests go through a lazily created queue and report
 * back through a VolleyRresponse callback keyed by a response code.
 */
package com.mibeno.fantasywc.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * To handle all the service call
 * Either using HttpURLConnection or Volley
 */
public class HandleJson {

    /**
     * The URL and the last body are held on the instance that strUrl returns for that request, so
     * requests made at the same time keep their own. strUrl must be called before each fetch.
     */
    private String urlString = null;
    /**
     * Holds the body of the last fetchJSON or fetchJSON1 call on this instance, or null after a
     * failure.
     */
    private String data;
    /**
     * Created on the first Volley request made through this instance and reused for every later
     * one.
     */
    private RequestQueue requestQueue;

    /**
     * Built when the class loads; it acts as the factory for per-request instances and as the
     * owner of the Volley queue.
     */
    private static final HandleJson ourInstance = new HandleJson();

    private HandleJson() {
    }

    public static HandleJson getInstance() {
        return ourInstance;
    }

    public volatile boolean parsingComplete = true;


    /**
     * Returns a new instance for this one request, so calls chain as getInstance().strUrl(u).fetchJSON().
     */
    public HandleJson strUrl(String strUrl) {
        HandleJson request = new HandleJson();
        request.urlString = strUrl;
        return request;
    }

    /**
     * To handle https service call here
     */
    public String fetchJSON() {
        InputStream stream = null;
        HttpURLConnection conn = null;
        try {
            // If strUrl was not called first, urlString is null and this throws; the catch below
            // then ends the call with null.
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();


            // The read may wait up to 20 seconds and the connect up to 25 seconds before a timeout
            // exception ends the call with null.
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(25000);
            conn.setRequestMethod("GET");

            // Every HttpURLConnection request method here sends the entity and User-Agent headers
            // except postJsonwithObject.
            conn.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            conn.setRequestProperty("User-Agent", "fantasy-android");
            conn.setDoInput(true);
            conn.getRequestMethod();
            conn.connect();
            // Starts the query
            stream = conn.getInputStream();


            // The response's HTTP Date header is saved as the app's server time on each successful
            // fetchJSON; the value is null if the server sends no such header.
            String server_time = conn.getHeaderField("date");

            GlobalApplication.getInstance().setServerTime(server_time);


            // Reads the whole body as one string, not just its first line.
            data = convertStreamToString(stream);

            // Makes sure that the InputStream is closed after the app is finished using it.
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an HTTP error status that makes getInputStream throw, yields
            // null rather than an empty string.
            data = null;
        } finally {
            // Closing here releases the stream on the error path too; closeQuietly ignores any
            // error from closing it a second time.
            closeQuietly(stream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * To handle service call without timeouts and without storing the server time
     */
    public String fetchJSON1() {
        InputStream stream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            conn.setRequestProperty("User-Agent", "fantasy-android");
            conn.setDoInput(true);
            conn.getRequestMethod();
            conn.connect();
            // Starts the query
            stream = conn.getInputStream();


            data = convertStreamToString(stream);

            // Makes sure that the InputStream is closed after the app is finished using it.
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
            // As in fetchJSON, a failure gives null.
            data = null;
        } finally {
            closeQuietly(stream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * To handle service call with the set of cookie value
     */
    public String fetchJsonWithCookie() {
        String jsonResponse = "";
        HttpURLConnection httpURLConnection = null;
        BufferedReader br = null;
        try {
            SharedPreferences appPreferences= GlobalApplication.getInstance().getAppPreferences();
            URL url;
            url = new URL(urlString);

            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Asking for gzip means the body may arrive compressed; the Content-Encoding check
            // below decides whether to unzip it.
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setRequestMethod("GET");

            httpURLConnection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            httpURLConnection.setRequestProperty("User-Agent", "fantasy-android");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setReadTimeout(1000 * 40);
            httpURLConnection.setConnectTimeout(1000 * 45);

            // Both cookie values default to empty, so with neither stored the Cookie header is
            // just ";". With "a=1" and "b=2" stored it is "a=1;b=2".
            String cookieId = appPreferences.getString("FIFA_007", "");
            String rowCookieId = appPreferences.getString("FIFA_RAW", "");

            httpURLConnection.setRequestProperty("Cookie", cookieId + ";" + rowCookieId);

            httpURLConnection.getRequestMethod();
            // getInputStream connects implicitly, so no explicit connect() is needed; an HTTP
            // error status throws here and the method returns "".
            InputStream inputStream = httpURLConnection.getInputStream();
            InputStreamReader streamReader;
            /*Checking the Content encoding*/
            if ("gzip".equals(httpURLConnection.getContentEncoding())) {
                streamReader = new InputStreamReader(new GZIPInputStream(inputStream));
            } else {
                streamReader = new InputStreamReader(inputStream);
            }

            br = new BufferedReader(streamReader);
            // Only the first line of the body is returned; anything after a line break is dropped.
            jsonResponse = br.readLine();
            httpURLConnection.disconnect();
            // A body of "0" is reported as an empty string, the same as a failure. An empty body
            // makes readLine return null, so this check throws and the catch also returns "".
            if (jsonResponse.equalsIgnoreCase("0")) {
                jsonResponse = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing the reader also closes the streams beneath it, including the GZIPInputStream
            // when one was used.
            closeQuietly(br);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return jsonResponse;
    }

    /**
     * To handle service call with the set of cookie value without gzip
     */

    public String fetchJsonWithCookieWithoutGZip() {
        String jsonResponse = "";
        HttpURLConnection httpURLConnection = null;
        BufferedReader br = null;
        try {
            SharedPreferences appPreferences= GlobalApplication.getInstance().getAppPreferences();
            URL url;
            url = new URL(urlString);

            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            // The read timeout is 2,000,000 ms and the connect timeout 2,000,001 ms, about 33
            // minutes each, against 40 and 45 seconds in fetchJsonWithCookie.
            httpURLConnection.setReadTimeout(1000 * 2000);
            httpURLConnection.setConnectTimeout(1000 * 2000 + 1);

            httpURLConnection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            httpURLConnection.setRequestProperty("User-Agent", "fantasy-android");
            httpURLConnection.setRequestProperty("Cookie", appPreferences.getString("FIFA_007", "") + ";" + appPreferences.getString("FIFA_RAW", ""));
            httpURLConnection.getRequestMethod();
            // No Accept-Encoding is requested, and the body is read as plain text without checking
            // Content-Encoding.
            InputStream inputStream = httpURLConnection.getInputStream();
            InputStreamReader streamReader;
            streamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(streamReader);
            jsonResponse = br.readLine();
            httpURLConnection.disconnect();
            if (jsonResponse.equalsIgnoreCase("0")) {
                jsonResponse = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(br);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return jsonResponse;
    }

    /**
     * To handle post call with json parameters
     *
     * @param url
     * @param parameters
     */
    public String postJsonwithCookie(String url, JSONObject parameters) {
        String jsonResponse = "";
        HttpURLConnection connection = null;
        DataOutputStream wr = null;
        BufferedReader br = null;

        SharedPreferences appPreferences = GlobalApplication.getInstance().getAppPreferences();


        try {
            URL url_det = new URL(url);
            connection = (HttpURLConnection) url_det.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Redirects are not followed, so for a 3xx reply its own body is what gets read.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            connection.setUseCaches(false);

            connection.setRequestProperty("Cookie", appPreferences.getString("FIFA_007", "") + ";" + appPreferences.getString("FIFA_RAW", ""));

            // Opening the output stream connects, so every request property must be set before
            // this point. The body is sent before the response is read.
            wr = new DataOutputStream(
                    connection.getOutputStream());
            // The JSON is written as UTF-8 text; a null parameters object sends the four
            // characters "null".
            wr.write(String.valueOf(parameters).getBytes("UTF-8"));
            wr.flush();
            wr.close();

            InputStream inputStream = connection.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);

            br = new BufferedReader(streamReader);
            jsonResponse = br.readLine();
            connection.disconnect();

            if (jsonResponse.equalsIgnoreCase("0")) {
                jsonResponse = "";
            } else {
                System.out.println("User submitYourTeam: " + jsonResponse);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(wr);
            closeQuietly(br);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return jsonResponse;
    }

    /**
     * To handle post call with json parameters and cookie, without entity and user agent headers
     *
     * @param url
     * @param parameters
     */
    public String postJsonwithObject(String url, JSONObject parameters) {
        String jsonResponse = "";
        HttpURLConnection connection = null;
        DataOutputStream wr = null;
        BufferedReader br = null;

        SharedPreferences appPreferences= GlobalApplication.getInstance().getAppPreferences();

        try {
            URL url_det = new URL(url);
            connection = (HttpURLConnection) url_det.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("Cookie", appPreferences.getString("FIFA_007", "") + ";" + appPreferences.getString("FIFA_RAW", ""));
            connection.setUseCaches(false);

            wr = new DataOutputStream(
                    connection.getOutputStream());
            wr.write(String.valueOf(parameters).getBytes("UTF-8"));
            wr.flush();
            wr.close();

            InputStream inputStream = connection.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);

            br = new BufferedReader(streamReader);
            jsonResponse = br.readLine();

            connection.disconnect();

            if (jsonResponse.equalsIgnoreCase("0")) {
                jsonResponse = "";
            } else {
                System.out.println("User submitYourTeam: " + jsonResponse);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(wr);
            closeQuietly(br);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return jsonResponse;
    }

    /**
     * Closes any Closeable, skipping null and swallowing close errors, so it can run in finally
     * blocks whatever state the try reached.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    static String convertStreamToString(InputStream is) {
        // The "\\A" pattern matches only at the start of input, so the Scanner's single token is
        // the whole stream, decoded with the platform default charset. An empty stream has no
        // token and gives "".
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * True while a network is connected or still connecting; false when there is no active
     * network.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    public static boolean isConnectedFast(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Stricter than checkConnection: the network must be fully connected, not just connecting,
        // and its type and subtype must pass isConnectionFast.
        return (info != null && info.isConnected() && isConnectionFast(info.getType(),info.getSubtype()));
    }
    /**
     * Wi-Fi always counts as fast, and any type other than Wi-Fi or mobile does not. A mobile
     * network is judged by subtype: EDGE or GPRS gives false, UMTS, HSPA or LTE gives true, and an
     * unlisted subtype falls to the default false.
     */
    public static boolean isConnectionFast(int type, int subType){
        if(type==ConnectivityManager.TYPE_WIFI){
            return true;
        }else if(type==ConnectivityManager.TYPE_MOBILE){
            // slow mobile network types return false
            switch(subType){
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;


                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;


                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;

                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;

                case TelephonyManager.NETWORK_TYPE_HSDPA:
                      return true;


                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;

                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;

                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;


                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;

                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;


                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;

                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:
                    return false;
            }
        }else{
            return false;
        }
    }
    /**
     * To handle all the volley request and Response
     *
     * @param cxt
     * @param url
     * @param responseCode
     * @param volleyRresponse
     */

    public void getVolleyDataStringObject(final Context cxt, final String url, final String responseCode, final VolleyRresponse volleyRresponse) {

        // The response code doubles as the Volley tag, so requests sharing a code can be cancelled
        // together through the queue. It is also echoed to the callback, so one listener can tell
        // several requests apart.
        final String REQUEST_TAG = responseCode;

        // A StringRequest built with this constructor issues a GET.
        StringRequest stringReq = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(" volley Responses" + response.toString());

                // Volley delivers this on the main thread, so the callback may update views
                // directly.
                volleyRresponse.volleyResponse(response, responseCode);

            }
        }, new Response.ErrorListener() {

            // The error text goes to the callback with the same response code.
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Volley Error" + error);
                volleyRresponse.errorResponse(String.valueOf(error), responseCode);

                error.printStackTrace();
            }
        });

        // Adding request to a request queue
        stringReq.setTag(REQUEST_TAG);
        // Responses are never read from or stored in Volley's cache, so every call goes to the
        // network.
        stringReq.setShouldCache(false);
        // Each attempt may take 40 seconds; with zero retries a timeout fails the request at once.
        stringReq.setRetryPolicy(new DefaultRetryPolicy((40 * 1000), 0, 1f)); // no retries on timeout
        // One request queue is shared by all calls.
        synchronized (this) {
            // The lock makes the null check and the creation one step, so concurrent first calls
            // cannot build two queues.
            if (requestQueue == null) {
                // The application context is used so the queue does not keep the calling activity
                // alive after it closes.
                requestQueue = Volley.newRequestQueue(cxt.getApplicationContext());
            }
        }
        requestQueue.add(stringReq);
    }

}
