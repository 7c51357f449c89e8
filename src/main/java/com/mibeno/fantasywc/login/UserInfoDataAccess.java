/*
 * Talks to the game's REST service: it builds endpoint URLs from the service base URL, fetches and
 * parses constraint and squad JSON, and posts new teams, transfers, substitutions, captain changes
 * and boosters. State flows mainly through the app's SharedPreferences: getUserCookieDetails
 * stores two session cookies and every field of one cookie's JSON payload, and the authenticated
 * calls later read the GUID, gameday and phase ids from there and send the cookies back as a
 * single Cookie header. Team submissions take player, captain and transfer lists from
 * DataAccessPlayerInfo. One shared instance keeps the latest parsed main, points and daily squads
 * so screens can read them after an update call. The HTTP calls made directly here block the
 * calling thread, and most failures inside them are caught and turned into null or an empty
 * string.
 */
package com.mibeno.fantasywc.login;

import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.teamselection.RoundStatusInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;
import com.mibeno.fantasywc.teamselection.UsersSubstituteList;
import com.mibeno.fantasywc.teamselection.UsersTransferList;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton; callers must reach it through getUserInfoDataAccess so that the cached
 * squad snapshots below are shared across the app.
 */
public class UserInfoDataAccess {

    /**
     * Holds the one instance; stays null until the first getUserInfoDataAccess call creates it.
     */
    private static UserInfoDataAccess userInfoDataAccess = null;

    public CookieStore cookieStore;

    /**
     * Main-team squad, replaced by updateUserSquadInfo; starts as an empty object, but after a
     * failed parse it becomes null.
     */
    UserSquadInfo guserSquadInfo = new UserSquadInfo();
    /**
     * Squad parsed for the points view by getMyPointsUserSquadInfo; replaced on every call, null
     * included.
     */
    UserSquadInfo gPlayerPointsUserSquadInfo = new UserSquadInfo();
    /**
     * Daily-game squad, replaced by updateDailyUserSquadInfo, which may also set it to null.
     */
    UserSquadInfo guserDailySquadInfo = new UserSquadInfo();

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static UserInfoDataAccess getUserInfoDataAccess() {

        if (null == userInfoDataAccess) {
            userInfoDataAccess = new UserInfoDataAccess();
        }

        return userInfoDataAccess;
    }
    /**
     * Endpoint for the gameplay constraints, which parseContraintsInfo fetches.
     */
    public String getContraintUrl() {
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = servicebaseUrl + "/api/gameplay/constraints";
        return url;
    }
    /**
     * Fetches the constraints JSON, copies each field of its "Data" object into a ConstraintsInfo,
     * and records deadlines and, for a signed-out user, the starting game ids in preferences.
     * Returns null when the fetch yields nothing, when "Data" is missing, or when parsing throws.
     */
    public ConstraintsInfo parseContraintsInfo() {

        // HandleJson performs the request; a null response means no data, and the method returns
        // before touching preferences.
        String response = HandleJson.getInstance().strUrl(getContraintUrl()).fetchJSON();

        if(null == response) {
            return null;
        }

        ConstraintsInfo info = null;

        try {

            JSONObject mainObject = new JSONObject(response);

            if (null != mainObject) {

                // Every value is read with optString, so a missing key becomes an empty string and
                // never an exception; only invalid JSON text reaches the catch.
                JSONObject dataObject = mainObject.optJSONObject("Data");

                if (null != dataObject) {

                    info = new ConstraintsInfo();
                    info.PhaseId = dataObject.optString("PhaseId");
                    info.GamedayId = dataObject.optString("GamedayId");
                    info.TeamValue = dataObject.optString("TeamValue");
                    info.Balance = dataObject.optString("Balance");
                    info.MaxTeamValue = dataObject.optString("MaxTeamValue");
                    info.GDCompId = dataObject.optString("GDCompId");
                    info.MDCompId = dataObject.optString("MDCompId");
                    info.SubsPending = dataObject.optString("SubsPending");
                    info.SubsAllowed = dataObject.optString("SubsAllowed");
                    info.IsSubAccounted = dataObject.optString("IsSubAccounted");
                    info.MaxTeamPlayers = dataObject.optString("MaxTeamPlayers");
                    info.ISWildcard = dataObject.optString("ISWildcard");
                    info.GDPoints = dataObject.optString("GDPoints");
                    info.GDRank = dataObject.optString("GDRank");
                    info.GDTrend = dataObject.optString("GDTrend");
                    info.PHPoints = dataObject.optString("PHPoints");
                    info.PHRank = dataObject.optString("PHRank");
                    info.PHTrend = dataObject.optString("PHTrend");
                    info.GDTrend = dataObject.optString("GDTrend");
                    info.OVPoints = dataObject.optString("OVPoints");
                    info.OVRank = dataObject.optString("OVRank");
                    info.OVTrend = dataObject.optString("OVTrend");
                    info.UserTeamPlayerList = dataObject.optString("UserTeamPlayerList");
                    info.Deadline = dataObject.optString("Deadline");
                    info.DailyGamedayId = dataObject.optString("DailyGamedayId");
                    info.DailyPhaseId = dataObject.optString("DailyPhaseId");
                    info.DailyIsLocked = dataObject.optString("DailyIsLocked");
                    info.DailyIsCurrent = dataObject.optString("DailyIsCurrent");
                    info.DailyDeadline = dataObject.optString("DailyDeadline");
                    info.ActiveTour = dataObject.optString("ActiveTour");
                    info.FixturesMatchday = dataObject.optString("FixturesMatchday");
                    info.UserMatchday = dataObject.optString("UserMatchday");

                    // The create-team deadline is pushed to the application object before the
                    // preference writes, so it is updated even for a signed-in user.
                    GlobalApplication.getInstance().setDeadlineGamerCardCreateTeam(info.Deadline);
                    SharedPreferences preferences = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor editor = pref.edit();
                    // Seed the game state only when no user is signed in
                    if (preferences.getString("user_id", "").equalsIgnoreCase("") && preferences.getString("GUID", "").equalsIgnoreCase("")) {
                        // These keys ("gamedayId", "phaseId", "MaxTeamValue" and others) are the
                        // same ones submitYourTeam, getUserDetails and updateUserSquadInfo read or
                        // overwrite, so the server defaults only fill them while no user or GUID
                        // is stored.
                        editor.putString("gamedayId", info.GamedayId);
                        editor.putString("dailyGamedayId", info.DailyGamedayId);
                        editor.putString("phaseId", info.PhaseId);
                        editor.putString("dailyPhaseId", info.DailyPhaseId);
                        editor.putString("MaxTeamValue", info.MaxTeamValue);
                        editor.putString(GlobalApplication.MAX_PLAYERS_TEAM, info.MaxTeamPlayers);
                        editor.putString(GlobalApplication.MAX_PLAYERS_TEAM, info.MaxTeamPlayers);
                        editor.putString("activeTour", info.ActiveTour);
                        editor.putString("FixturesMatchday", info.FixturesMatchday);
                        editor.putString("UserMatchday", info.UserMatchday);
                        editor.commit();
                    }
                    
                    // Deadlines are written on every successful parse, signed in or not; the
                    // editor is reused after the first commit, so this second commit saves only
                    // the deadline keys.
                    editor.putString(GlobalApplication.DEADLINE, info.Deadline);
                    editor.putString(GlobalApplication.DAILY_DEADLINE, info.DailyDeadline);
                    editor.commit();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure discards the partly built object; deadline preferences are written
            // only after every field has been read, so they are not touched on that path.
            info = null;
        }

        return info;

    }
    /**
     * Posts the user's profile to the session-cookie endpoint, then stores the returned Set-Cookie
     * values in the WebView cookie store and in preferences, and returns the first line of the
     * response body. It returns an empty string when userId is null or empty (no request is sent),
     * when the body is "0", or on any exception.
     */
    public String getUserCookieDetails(String emailId, String userId) {

        String result = "";
        try {
			
			System.out.println("User Social Id:" + userId);

            // Profile fields come from preferences saved earlier; a missing entry is sent as an
            // empty string.
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            String userName = pref.getString("fifauserName", "");
            String countryShortCode = pref.getString("countryShortCode", "");
            String firstName = pref.getString("firstname", "");
            String lastName = pref.getString("lastname", "");

            // The display name is URL-encoded before it goes into the JSON, so "Ann Lee" is sent
            // as "Ann+Lee", while the first and last names are sent unencoded.
            userName = URLEncoder.encode(userName, "UTF-8");
            JSONObject jsonObject = null;

            // The request below runs only inside this branch, so an empty social id skips the
            // network and returns the initial empty result.
            if (userId != null && !"".equalsIgnoreCase(userId)) {

                if (!userId.equalsIgnoreCase("")) {
                    jsonObject = new JSONObject();
                    jsonObject.put("SocialId", userId);
                    jsonObject.put("ClientId", "1");
                    jsonObject.put("ClientDesc", "");
                    jsonObject.put("FirstName", firstName);
                    jsonObject.put("LastName", lastName);
                    jsonObject.put("DisplayName", userName);
                    jsonObject.put("EmailId", emailId);
                    jsonObject.put("CountryOfRes", countryShortCode);

                    /*Optional Parameter Start*/
                    jsonObject.put("DOB", "");
                    jsonObject.put("Gender", "");
                    jsonObject.put("Language", "");
                    jsonObject.put("FacebookId", "");
                    jsonObject.put("GoogleId", "");
                    jsonObject.put("Newsletter", "");
                    /*Optional Parameter End*/
                }

                String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
                String loginUrl = servicebaseUrl + "/api/session/" + "3" + "/cookies";

                HttpURLConnection connection = (HttpURLConnection) new URL(loginUrl).openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // Redirects are not followed, so a redirecting reply is returned as it is, with
                // its own Set-Cookie headers still readable.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("User-Agent", "fantasy-android");
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
                connection.setUseCaches(false);

                // The JSON text is written as UTF-8 bytes, which keeps non-ASCII profile names
                // intact in the body.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(String.valueOf(jsonObject).getBytes("UTF-8"));
                wr.flush();
                wr.close();


                // getInputStream sends the request and waits for the reply; an HTTP error status
                // makes it throw, and the outer catch returns an empty string.
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(streamReader);
                try {

                // Android's WebView CookieManager is used, so each cookie copied into it is sent
                // by any WebView that loads this same URL.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(connection.getURL().toString());

                connection.connect();

                // Holds one entry per Set-Cookie header, or null when the reply set no cookies, in
                // which case nothing is stored in preferences.
                List cookieTemp = (List) connection.getHeaderFields().get("Set-Cookie");

                if (cookieTemp != null) {
                    for (Object cookie1 : cookieTemp) {
                        cookieManager.setCookie(connection.getURL().toString(), cookie1.toString());
                        System.out.println("");
                    }
                }


                SharedPreferences.Editor editor = GlobalApplication.getInstance().getAppPreferences().edit();
                HashMap<String, String> mycookie = new HashMap<>();

                // Each header is matched by substring, and a later header with the same name
                // overwrites an earlier one in the map, so only the last match of each name is
                // kept.
                if (cookieTemp != null) {
                    for (int i = 0; i < cookieTemp.size(); i++) {
                        String temp = cookieTemp.get(i).toString();
                        if (temp.contains("FIFA_007")) {
                            mycookie.put("FIFA_007", temp.toString());
                        } else if (temp.contains("FIFA_RAW")) {
                            mycookie.put("FIFA_RAW", temp.toString());
                        }

                    }
                    // The full header text is stored under each name. A name that did not arrive
                    // is stored as null, which SharedPreferences treats as removing that key.
                    editor.putString("FIFA_007", mycookie.get("FIFA_007"));
                    editor.putString("FIFA_RAW", mycookie.get("FIFA_RAW"));

                    // The raw cookie's payload is the text after its first '=' and before any
                    // second '=', so it parses here only when that part is JSON with no '='. If
                    // that cookie is absent, the split throws, the catch returns an empty string,
                    // and none of these preference edits are committed.
                    String cookieString = mycookie.get("FIFA_RAW");
                    String cookieStringValue = cookieString.split("=")[1];
                    JSONObject cookieJsonObj = new JSONObject(cookieStringValue);

                    // Store every field of the FIFA_RAW cookie in the preferences
                    Iterator<String> iter = cookieJsonObj.keys();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {

                            // Values are stored as strings under their own key names. "TeamName"
                            // is URL-decoded first, so "My+Team" is saved as "My Team", the form
                            // submitTeamonManagement later reads.
                            Object value = cookieJsonObj.get(key);
                            if ("TeamName".equalsIgnoreCase(key)) {
                                value = URLDecoder.decode(value + "", "UTF-8");
                            }
                            editor.putString(key, value.toString());

                        } catch (JSONException ignored) {
                        }
                    }
                    // Commits both cookie headers and all payload fields in a single write.
                    editor.commit();
                }


                // Only the first line of the body is kept; the server's "0" is mapped to an empty
                // string, the same result the caller gets on failure.
                result = br.readLine();
                connection.disconnect();
                if (result.equalsIgnoreCase("0")) {
                    result = "";
                } else {
                    System.out.println("User Cookie Details: " + result);
                }
                } finally {
                    // Runs even when cookie parsing throws, so the reader is closed and the
                    // connection released before the outer catch runs.
                    br.close();
                    connection.disconnect();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("UserInfoDataAccess.getUserCookieDetails" + e.getMessage());
            result = "";
        }

        return result;


    }
    /**
     * Posts a newly built squad for the stored GUID, using gameday and phase ids from preferences
     * and players, captain, composition and club from DataAccessPlayerInfo. Returns the whole
     * response body, or an empty string on any exception.
     */
    public String submitYourTeam(String teamName, String mcdprom) {

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String gamedayId = pref.getString("gamedayId", "");
        String phaseId = pref.getString("phaseId", "");
        String guid = pref.getString("GUID", "");

        ArrayList<PlayerInfo> usersPlayingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        ArrayList<PlayerInfo> usersSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        String captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        String matchdayCompositionId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String captainId = "";
        String clubId = DataAccessPlayerInfo.getInstance().getOnBoardingSupportClub();

        String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String submitTeamUrl = serviceBaseUrl + "/api/gameplay/user/" + guid + "/team";


        // The captain token holds the player id before the first 'c': "1234c2" gives "1234".
        // Without a 'c' the captain is sent as an empty string.
        if (captainwithskill.contains("c")) {
            captainId = captainwithskill.split("c")[0];
        }

        // The team name is sent exactly as passed in; no URL encoding is applied despite the
        // variable name.
        String encodedteamName = teamName;
        String result;

        try {
            JSONObject submitTeamObject = new JSONObject();
            submitTeamObject.put("OptType", 1);
            submitTeamObject.put("Platform", "3");
            submitTeamObject.put("GamedayId", gamedayId);
            submitTeamObject.put("PhaseId", phaseId);
            submitTeamObject.put("CaptainId", captainId);
            submitTeamObject.put("IsWildcard", 0);
            submitTeamObject.put("GDCompId", 9);
            submitTeamObject.put("MDCompId", matchdayCompositionId);
            submitTeamObject.put("TeamName", encodedteamName);
            submitTeamObject.put("FavTeamId", clubId);

            JSONArray usersPlayerArrayList = new JSONArray();

            // Starting players all go into "Trans" with skill 0.
            for (int i = 0; i < usersPlayingxiList.size(); i++) {


                JSONObject playerObject = new JSONObject();

                playerObject.put("InPlayerId", usersPlayingxiList.get(i).getId());
                playerObject.put("InPlayerSkill", 0);
                usersPlayerArrayList.put(playerObject);
            }

            // Substitutes follow the starters with skill 1, 2, 3 and so on in list order, so with
            // four substitutes the last four entries carry 1 to 4.
            for (int i = 0; i < usersSubList.size(); i++) {


                JSONObject playerObject = new JSONObject();

                playerObject.put("InPlayerId", usersSubList.get(i).getId());
                playerObject.put("InPlayerSkill", i + 1);
                usersPlayerArrayList.put(playerObject);
            }

            submitTeamObject.put("Trans", usersPlayerArrayList);
            // org.json's put with a null value removes the key, so the body is sent with no "Subs"
            // field at all.
            submitTeamObject.put("Subs", null);

            System.out.println("Confirm OBJECT" + submitTeamObject.toString());

            OkHttpClient client = new OkHttpClient();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // The Cookie header joins the two stored cookie strings with ';'. Before
            // getUserCookieDetails has stored them, the header is just ";".
            Request request = new Request.Builder()
                    .url(submitTeamUrl)
                    .addHeader("entity", "ENTITY_KEY_PLACEHOLDER")
                    .addHeader("User-Agent", "fantasy-android")
                    .addHeader("Cookie", pref.getString("FIFA_007", "") + ";" + pref.getString("FIFA_RAW", ""))
                    .post(RequestBody.create(JSON, submitTeamObject.toString()))
                    .build();

            // execute blocks until the reply arrives. Unlike the HttpURLConnection methods, the
            // whole body is returned and "0" is not mapped to an empty string.
            Response response = client.newCall(request).execute();
            result = response.body().string();


        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;


    }
    /**
     * Fetches the signed-in user's team for the given gameday, using the phase id and GUID stored
     * in preferences. Returns the first body line, or an empty string for "0", an empty body, an
     * error status or any exception.
     */
    public String getUserDetails(String gamedayId) {

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String phaseId = pref.getString("phaseId", "");
        String guid = pref.getString("GUID", "");

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        // The buster parameter takes its value from CacheBurster's user-team cache key, so a new
        // key yields a new URL instead of a cached reply.
        String userDetailsUrl = servicebaseUrl + "/api/gameplay/user/" + guid + "/team?optType=1&gamedayId=" + gamedayId + "&phaseId=" + phaseId
                + "&language=" + GlobalApplication.LANGUAGE + "&buster=" + CacheBurster.getInstance().getUserteamApiTimeCache();

        String result;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(userDetailsUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            // Sends the same stored cookie pair as the other authenticated calls; without it the
            // request goes out with only ";".
            connection.setRequestProperty("Cookie", pref.getString("FIFA_007", "") + ";" + pref.getString("FIFA_RAW", ""));

            BufferedReader br = null;
            try {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                br = new BufferedReader(streamReader);

                result = br.readLine();
            } finally {
                if (br != null) {
                    br.close();
                }
                connection.disconnect();
            }
            // An empty body makes readLine return null; the comparison then throws, and the catch
            // turns that into an empty string.
            if (result.equalsIgnoreCase("0")) {
                result = "";
            } else {
                System.out.println("UserDetails : " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("NotificationsModuleDataAccess UserDetails Error" + e.getMessage());
            result = "";
        }

        return result;
    }
    /**
     * Fetches another member's team through the leaders endpoint, with memberInfo placed in the
     * path, the phase fixed at "1", and a buster from the after-points cache key. Error handling
     * matches getUserDetails: "0", empty or failed replies all give an empty string.
     */
    public String getOtherUserDetails(String memberInfo,String gamedayId,String UserId,String UserTeamId) {

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        pref.getString("phaseId", "");
        pref.getString("GUID", "");

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String otheruserDetailsUrl = servicebaseUrl + "/api/gameplay/user/" + memberInfo + "/leaders?gamedayId=" + gamedayId
                + "&phaseId="+"1"+"&userId="+UserId+"&teamId="+UserTeamId+"&language=" + GlobalApplication.LANGUAGE + "&buster=" + CacheBurster.getInstance().getAfterPointCalTimeCache();

        String result;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(otheruserDetailsUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            connection.setDoInput(true);
            connection.setRequestProperty("Cookie", pref.getString("FIFA_007", "") + ";" + pref.getString("FIFA_RAW", ""));

            BufferedReader br = null;
            try {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                br = new BufferedReader(streamReader);

                result = br.readLine();
            } finally {
                if (br != null) {
                    br.close();
                }
                connection.disconnect();
            }
            if (result.equalsIgnoreCase("0")) {
                result = "";
            } else {
                System.out.println("UserDetails : " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("NotificationsModuleDataAccess UserDetails Error" + e.getMessage());
            result = "";
        }

        return result;
    }
    /**
     * Returns the last main-team parse; it is null if the latest updateUserSquadInfo response
     * could not be parsed.
     */
    public UserSquadInfo getUerSquadInfo() {
        return guserSquadInfo;
    }
    /**
     * Parses the response, replaces the stored points squad with the result (null on failure) and
     * returns it.
     */
    public UserSquadInfo getMyPointsUserSquadInfo(String response) {
        gPlayerPointsUserSquadInfo = parseUserSquadInfo(response);
        return gPlayerPointsUserSquadInfo;
    }
    public UserSquadInfo getDailyUserSquadInfo() {
        return guserDailySquadInfo;
    }

    /**
     * Replaces the daily squad and reports true only when the parse succeeded and produced at
     * least one player.
     */
    public boolean updateDailyUserSquadInfo(String response) {

        guserDailySquadInfo = parseUserSquadInfo(response);

        return null != guserDailySquadInfo && null != guserDailySquadInfo.usersPlayerInfoArrayList && guserDailySquadInfo.usersPlayerInfoArrayList.size() > 0;
    }

    /**
     * Replaces the main squad and, when parsing succeeded, stores its max team value and max
     * player count under the same keys parseContraintsInfo seeds. Returns true only when the squad
     * has at least one player.
     */
    public boolean updateUserSquadInfo(String response) {

        guserSquadInfo = parseUserSquadInfo(response);

        final boolean status;
        if (null != guserSquadInfo) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();

            editor.putString("MaxTeamValue", guserSquadInfo.maxTeamValue);
            editor.putString(GlobalApplication.MAX_PLAYERS_TEAM, guserSquadInfo.maxTeamPlayers);
            editor.commit();

            status = null != guserSquadInfo.usersPlayerInfoArrayList && guserSquadInfo.usersPlayerInfoArrayList.size() > 0;

        } else {
            status = false;
        }

        return status;
    }

    /**
     * Builds a UserSquadInfo from the response's "Data"."Value" object. Returns null for a null
     * response, a missing "Data" or "Value", or any parse exception.
     */
    public UserSquadInfo parseUserSquadInfo(String response) {

        if(null == response) {
            return null;
        }

        UserSquadInfo info = null;

        try {

            JSONObject mainObject = new JSONObject(response);

            if (null != mainObject) {
                JSONObject dataObject = mainObject.optJSONObject("Data");

                if (null != dataObject) {
                    JSONObject valueObject = dataObject.optJSONObject("Value");

                    if(null != valueObject) {
                        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                        pref.edit();

                        info = new UserSquadInfo();
                        // Several JSON keys differ from the field names ("TeamBalance" goes to
                        // balance, "SubstitutionsLeft" to subsPending, "IsAccounting" to
                        // isSubAccounted), so a server rename must be matched here.
                        info.teamValue = valueObject.optString("TeamValue");
                        info.balance = valueObject.optString("TeamBalance");
                        info.maxTeamValue = valueObject.optString("TeamMaxValue");
                        info.gDCompId = valueObject.optString("GDCompId");
                        info.mDCompId = valueObject.optString("MDCompId");
                        info.UserSubstitutions = valueObject.optString("UserSubstitutions");
                        info.subsPending = valueObject.optString("SubstitutionsLeft");
                        info.subsAllowed = valueObject.optString("SubstitutionsAllowed");
                        info.SubsMinusValue = valueObject.optString("SubsNegativePoints");
                        info.isSubAccounted = valueObject.optString("IsAccounting");
                        info.maxTeamPlayers = valueObject.optString("MaxTeamPlayers");
                        info.iSWildcard = valueObject.optString("IsWildCard");
                        info.ISWildcardTaken = valueObject.optString("IsWildCardTaken");
                        info.WildcardGameday = valueObject.optString("UserWildCardGameday");
                        info.gDPoints = valueObject.optString("GDPoints");
                        info.gDRank = valueObject.optString("GDRank");
                        info.gDTrend = valueObject.optString("GDTrend");
                        info.pHPoints = valueObject.optString("PHPoints");
                        info.pHRank = valueObject.optString("PHRank");
                        info.pHTrend = valueObject.optString("PHTrend");
                        info.oVPoints = valueObject.optString("OVPoints");
                        info.oVRank = valueObject.optString("OVRank");
                        info.oVTrend = valueObject.optString("OVTrend");
                        info.IsBoosterShow = valueObject.optString("IsBoosterShow");
                        info.NumberOfBoosterTaken = valueObject.optString("NumberOfBoosterTaken");
                        info.IsBooster1Taken = valueObject.optString("IsBooster1Taken");
                        info.IsBooster2Taken = valueObject.optString("IsBooster2Taken");
                        info.Booster1GamedayId = valueObject.optString("Booster1GamedayId");
                        info.Booster2GamedayId = valueObject.optString("Booster2GamedayId");
                        info.Deadline = valueObject.optString("Deadline");
                        info.BadgeId = valueObject.optString("BadgeId");
                        info.TransfersMade = valueObject.optString("TransfersMade");
                        info.PointsDeducted = valueObject.optString("PointsDeducted");

                        // The challenge record is optional; without it, challenges is left as
                        // UserSquadInfo initialises it.
                        JSONObject challengeObject = valueObject.optJSONObject("Challenges");
                        if (null != challengeObject) {
                            UserSquadInfo.Challenges challenges = new UserSquadInfo.Challenges();

                            challenges.OverallWins = challengeObject.optString("OverallWins");
                            challenges.OverallTies = challengeObject.optString("OverallTies");
                            challenges.OverallLosses = challengeObject.optString("OverallLosses");
                            challenges.GamedayWins = challengeObject.optString("GamedayWins");
                            challenges.GamedayTies = challengeObject.optString("GamedayTies");
                            challenges.GamedayLosses = challengeObject.optString("GamedayLosses");
                            challenges.GamedayActiveChallenges = challengeObject.optString("GamedayActiveChallenges");

                            info.challenges = challenges;
                        }

                        // Without a "Players" array the player list is left as UserSquadInfo
                        // initialises it, and the update methods then report false unless that
                        // default is a non-empty list.
                        JSONArray userteamPlayerArray = valueObject.optJSONArray("Players");
                        if (null != userteamPlayerArray) {

                            ArrayList<UserSquadInfo.UsersPlayerInfo> usersPlayerInfoList = new ArrayList<>();

                            for (int i = 0; i < userteamPlayerArray.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object;
                                // the next read then throws, and the whole parse returns null.
                                JSONObject userteamPlayerObject = userteamPlayerArray.optJSONObject(i);

                                UserSquadInfo.UsersPlayerInfo usersPlayerInfo = new UserSquadInfo.UsersPlayerInfo();

                                usersPlayerInfo.gamedayId = userteamPlayerObject.optString("GamedayId");
                                usersPlayerInfo.id = userteamPlayerObject.optString("Id");
                                usersPlayerInfo.name = userteamPlayerObject.optString("DisplayName");
                                usersPlayerInfo.webName = userteamPlayerObject.optString("DisplayName");
                                usersPlayerInfo.webNameAlt = userteamPlayerObject.optString("DisplayName");
                                usersPlayerInfo.skill = userteamPlayerObject.optString("Skill");
                                usersPlayerInfo.value = userteamPlayerObject.optString("Value");
                                usersPlayerInfo.IsGdExist = userteamPlayerObject.optString("IsGdExist");
                                // Bench position and the other player fields stay as strings, with
                                // an empty string for any missing key.
                                usersPlayerInfo.benchPos = userteamPlayerObject.optString("BenchPosition");
                                usersPlayerInfo.teamId = userteamPlayerObject.optString("TeamId");
                                usersPlayerInfo.isCaptain = userteamPlayerObject.optString("IsCaptain");
                                usersPlayerInfo.skillDesc = userteamPlayerObject.optString("SkillDesc");
                                usersPlayerInfo.minInGame = userteamPlayerObject.optString("MinutesInGame");
                                usersPlayerInfo.isRedCard = userteamPlayerObject.optString("IsRedCard");
                                usersPlayerInfo.points = userteamPlayerObject.optString("OverallPoints");
                                usersPlayerInfo.isSubstituted = userteamPlayerObject.optString("IsGdExist");
                                usersPlayerInfo.IsPlayed = userteamPlayerObject.optString("IsPlayed");
                                usersPlayerInfo.AutoSubFlag = userteamPlayerObject.optString("AutoSubFlag");

                                usersPlayerInfoList.add(usersPlayerInfo);
                            }

                            info.usersPlayerInfoArrayList = usersPlayerInfoList;
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }

        return info;

    }

    /**
     * Sends a team change for the stored GUID to one of three endpoints: transfer, substitution or
     * captain. Returns the first body line, an empty string for "0", or null on any exception
     * inside the request block.
     */
    public String submitTeamonManagement(String gameDayId, String isWildCard,boolean isFromManageTeam) {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String gamedayId="";
        String phaseId ="";
        // From the manage-team screen, the ids come from the round map keyed by gameDayId;
        // otherwise they come from preferences.
        if (isFromManageTeam)
        {
            HashMap<String, RoundStatusInfo> hMapRoundSatus = UpcomingFixturesDataAccess.getInstance().gethMapRoundInfo();
            // gameDayId must be a key in the round map. The lookup is outside the try, so a
            // missing key throws to the caller instead of returning null.
            gamedayId = hMapRoundSatus.get(gameDayId).gameDay;
             phaseId = hMapRoundSatus.get(gameDayId).data.getPhaseId();
        }
        else
        {
            gamedayId= pref.getString("gamedayId", "");
             phaseId = pref.getString("phaseId", "");
        }
        String guid = pref.getString("GUID","");
        String teamName = pref.getString("TeamName", "");

        ArrayList<PlayerInfo> usersPlayingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        ArrayList<PlayerInfo> usersSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        String captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        String matchdayCompositionId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String language = GlobalApplication.LANGUAGE;
        String captainId = "";

        // Same captain parsing as submitYourTeam: the text before the first 'c', or an empty
        // string when there is no 'c'.
        if (captainwithskill.contains("c")) {
            captainId =captainwithskill.split("c")[0];
        }

      String result;
        try {
            JSONObject newTeamObject = new JSONObject();

            newTeamObject.put("OptType", 1);
            newTeamObject.put("Platform", "3");
            newTeamObject.put("GamedayId", gamedayId);
            newTeamObject.put("PhaseId", phaseId);
            newTeamObject.put("CaptainId", captainId);
            // The wildcard flag is sent as the string the caller passes.
            newTeamObject.put("IsWildcard", isWildCard);
            newTeamObject.put("GDCompId", 9);
            newTeamObject.put("MDCompId", matchdayCompositionId);

            JSONArray tranferedPlayerArray =new JSONArray();

            // putOpt skips null values, so a transfer with a null player or position id is sent
            // without that key rather than with a JSON null.
            for (int i = 0; i < DataAccessPlayerInfo.getInstance().getUsersTransferLists().size(); i++) {
                UsersTransferList usersTransferList = DataAccessPlayerInfo.getInstance().getUsersTransferLists().get(i);
                JSONObject tranferedPlayerObject = new JSONObject();

                tranferedPlayerObject.putOpt("InPlayerId",usersTransferList.InPlayerId);
                tranferedPlayerObject.putOpt("InPlayerSkill",usersTransferList.InPlayerFieldPosId);
                tranferedPlayerObject.putOpt("OutPlayerId",usersTransferList.OutPlayerId);
                tranferedPlayerObject.putOpt("OutPlayerSkill",usersTransferList.OutPlayerFieldPosId);
                tranferedPlayerArray.put(tranferedPlayerObject);
            }
            JSONArray subsituteArray =new JSONArray();
            // Each pending substitution becomes a player id with its field position; null values
            // are left out the same way.
            for (int i = 0; i < DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size(); i++) {
                UsersSubstituteList usersSubstituteList = DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i);
                JSONObject substitutePlayerObject = new JSONObject();

                substitutePlayerObject.putOpt("PlayerId",usersSubstituteList.PlayerId);
                substitutePlayerObject.putOpt("PlayerSkill",usersSubstituteList.PlayerFieldPosId);
                subsituteArray.put(substitutePlayerObject);
            }

            newTeamObject.putOpt("Trans",tranferedPlayerArray);
            newTeamObject.putOpt("Subs",subsituteArray);


            System.out.println("Confirm OBJECT"+newTeamObject.toString());

            String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
            String submitTeamUrl;

            // Transfers take priority: with two transfers and one substitution the body, which
            // always includes both arrays, goes to the transfer endpoint. With no transfers and no
            // substitutions, it goes to the captain endpoint.
            if (tranferedPlayerArray.length() > 0)
            {
                //API URL: {BASE_URL}/transfer
                submitTeamUrl =servicebaseUrl+"/api/gameplay/user/"+guid+"/transfer";
            }
            else if (subsituteArray.length() > 0)
            {
                //API URL: {BASE_URL}/substitution
                submitTeamUrl =servicebaseUrl+"/api/gameplay/user/"+guid+"/substitution";
            }
            else
            {
                //API URL: {BASE_URL}/captain?
                submitTeamUrl = servicebaseUrl+"/api/gameplay/user/"+guid+"/captain?";
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(submitTeamUrl).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            connection.setRequestProperty("Cookie",pref.getString("FIFA_007","") + ";" + pref.getString("FIFA_RAW",""));

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // writeBytes writes only the low byte of each character, so the body bytes match the
            // JSON text only for single-byte characters.
            wr.writeBytes(String.valueOf(newTeamObject));
            wr.flush();
            wr.close();


            BufferedReader br = null;
            try {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                br = new BufferedReader(streamReader);

                result = br.readLine();
            } finally {
                if (br != null) {
                    br.close();
                }
                connection.disconnect();
            }
            // An empty body makes the comparison throw, and the catch then returns null.
            if (result.equalsIgnoreCase("0")) {
                result = "";
            } else {
                System.out.println("User submitYourTeam: " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Failure here gives null, whereas the read-only calls give an empty string, so
            // callers must check for both.
            result =null;
        }

        return result;
    }

    /**
     * Posts a booster choice for the round keyed by gameDayBooster, with the current captain and
     * matchday composition. Returns the first body line, an empty string for "0", or null on a
     * failure inside the try.
     */
    public String submitBooster(String gameDayBooster, String boosterId) {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

        HashMap<String, RoundStatusInfo> hMapRoundSatus = UpcomingFixturesDataAccess.getInstance().gethMapRoundInfo();
        // gameDayBooster must be a key in the round map; these lookups run before the try, so a
        // missing key throws to the caller.
        String gamedayId = hMapRoundSatus.get(gameDayBooster).gameDay;
        String phaseID = hMapRoundSatus.get(gameDayBooster).data.getPhaseId();

        String guid = pref.getString("GUID","");

        String captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        String matchdayCompositionId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String captainId = "";

        if (captainwithskill.contains("c")) {
            captainId =captainwithskill.split("c")[0];
        }

      String result;
        try {


            JSONObject newTeamObject = new JSONObject();

            // This body has no OptType and uses different key names for the compositions
            // ("GDCompositionMasterid", "MDCompositionMasterid") from the team-submit bodies.
            newTeamObject.put("Platform", "3");
            newTeamObject.put("GamedayId", gamedayId);
            newTeamObject.put("PhaseId", phaseID);
            newTeamObject.put("BoosterId", boosterId);
            newTeamObject.put("CaptainId", captainId);
            newTeamObject.put("GDCompositionMasterid", 9);
            newTeamObject.put("MDCompositionMasterid", matchdayCompositionId);

            System.out.println("Confirm OBJECT"+newTeamObject.toString());

            String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
            String submitBoosterUrl = servicebaseUrl+"/api/gameplay/user/"+guid+"/booster";


            HttpURLConnection connection = (HttpURLConnection) new URL(submitBoosterUrl).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            connection.setRequestProperty("entity", "ENTITY_KEY_PLACEHOLDER");
            connection.setRequestProperty("User-Agent", "fantasy-android");
            connection.setRequestProperty("Cookie",pref.getString("FIFA_007","") + ";" + pref.getString("FIFA_RAW",""));

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(String.valueOf(newTeamObject));
            wr.flush();
            wr.close();


            BufferedReader br = null;
            try {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                br = new BufferedReader(streamReader);

                result = br.readLine();
            } finally {
                if (br != null) {
                    br.close();
                }
                connection.disconnect();
            }
            if (result.equalsIgnoreCase("0")) {
                result = "";
            } else {
                System.out.println("User submitBooster: " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // As in submitTeamonManagement, a failure returns null rather than an empty string.
            result =null;
        }

        return result;
    }
    /**
     * Fetches the daily-game team for the given gameday, opt type and phase. Returns the first
     * body line, or an empty string for "0", an empty body, an error status or any exception.
     */
    public String getUserDailyTeamDetails(String gamedayId,String optType,String phaseId) {

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String guid = pref.getString("GUID", "");

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        // The daily endpoint uses lowercase query names and the application's time cache key as
        // its buster.
        String userDailyDetailsUrl = servicebaseUrl + "/api/daily/gameplay/user/" + guid + "/team?vOptType=" + optType + "&gamedayid=" + gamedayId + "&phaseid=" + phaseId
                + "&language=" + GlobalApplication.LANGUAGE + "&buster=" + GlobalApplication.getInstance().getTimeCacheKey();

        String result;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(userDailyDetailsUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Unlike the other calls, this one sends a different stored cookie pair and no entity
            // or User-Agent headers; if neither cookie is stored, the header is just ";".
            connection.setRequestProperty("Cookie", pref.getString("UCL_FAN", "") + ";" + pref.getString("SUCL_FAN", ""));

            BufferedReader br = null;
            try {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                br = new BufferedReader(streamReader);

                result = br.readLine();
            } finally {
                if (br != null) {
                    br.close();
                }
                connection.disconnect();
            }
            if (result.equalsIgnoreCase("0")) {
                result = "";
            } else {
                System.out.println("UserDailyTeam:" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("NotificationsModuleDataAccess UserDetails Error" + e.getMessage());
            result = "";
        }


        return result;
    }
    /**
     * Endpoint for the badge list.
     */
    public String getBadgeUrl() {
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = servicebaseUrl + "/api/gameplay/badges";
        return url;
    }
    /**
     * Builds the team-name availability URL. A user with no stored email and no stored user_id is
     * sent as user "0"; any other user is sent with the stored GUID.
     */
    public String getCheckTeamNameUrl(String teamNameTemp) {
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url = "";
        String teamName = "";

        try {
            // URL-encodes the name, so "My Team" becomes "My+Team"; if encoding failed, the name
            // would stay empty.
            teamName = URLEncoder.encode(teamNameTemp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // Both keys must be empty for the guest path; a stored email alone is enough to use the
        // GUID path.
        if(pref.getString("email","").equalsIgnoreCase("") && pref.getString("user_id","").equalsIgnoreCase("")) {
            url = servicebaseUrl + "/api/gameplay/user/" + "0" + "/checkteamnameavailability?vTeamName=" + teamName;
        } else {
            url = servicebaseUrl + "/api/gameplay/user/" + pref.getString("GUID","") + "/checkteamnameavailability?vTeamName=" + teamName;
        }

        return url;
    }
    /**
     * Badge images come from the site base URL, not the service base URL. Id "5" gives base +
     * "/images/badges/5.png".
     */
    public String getBadgeImageUrl(String id) {
        String baseUrl = GlobalApplication.getInstance().getBaseurl();
        String url = baseUrl + "/images/badges/" + id + ".png";
        return url;
    }
	
	/**
	 * Gamedays URL for the stored GUID, with a buster from CacheBurster's gamedays cache key; an
	 * empty GUID leaves that path segment empty.
	 */
	public String getRoundwiseCarousalApi() {
		String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
		SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
		String guid = pref.getString("GUID","");
		String url = serviceBaseUrl+"/api/gameplay/user/"+guid
				+"/gamedays?buster="+CacheBurster.getInstance().getGameDaysTimeCache();
		return url;
	}

}
