/*
 * Builds service URLs, sends league requests and parses the JSON replies for the league screens,
 * all through one shared instance from getInstance(). Create, join, expert, suspend and exit
 * actions build a JSON body and POST it with the stored user GUID and a cookie made of two stored
 * preference strings. They return the reply text (the whole body for create and join, the first
 * line for the others), or an empty string when an exception is caught. URL builders append a
 * cache-busting value and pair with parsers that turn a 'Data' → 'Value' payload into model lists;
 * several parsers also write shared fields that later calls and getters read. The static opt
 * helpers return empty or default values instead of null, so leaderboard parsing can walk missing
 * nodes.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.SharedPreferences;
import android.util.Log;

import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.JsonUtils;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance carries league state between screens: the shared lists and counters below keep
 * whatever the most recent parse or setter wrote to them, and later calls read those values back.
 */
public class LeagueDataAccess {

    /**
     * Created eagerly when the class is loaded; the private constructor keeps this the only
     * instance, so every screen reads and writes the same lists.
     */
    private static LeagueDataAccess ourInstance = new LeagueDataAccess();

    /**
     * Plain holder for a league selector string, set and read by callers through setLeagueWhich
     * and getLeagueWhich; no method in this class reads it.
     */
    public String leagueWhich = "";

    /**
     * Result of the latest updateGameDayforPlayer call; null before the first call and after any
     * reply that could not be parsed.
     */
    PlayerGameDayInfo playerGameDayInfo;

    /**
     * Log tag used by the static opt helpers when reading a node throws.
     */
    public static String JSON_ERRORS = "JSON_ERRORS";
    /**
     * Text of 'IsPrevLeague' from the last reply given to parseMyUserLeagues, kept exactly as the
     * server sent it.
     */
    public String isPrevLeague="";
    /**
     * Filled by parseCelebrityDataList, which clears it first, so it mirrors only the latest
     * expert list fetched.
     */
    public ArrayList<CelebrityData> celebrityDataArrayList = new ArrayList<>();

    /**
     * Read when the singleton is built during class loading, so GlobalApplication must already
     * return an instance by the first use of this class; the URL builders below read the GUID,
     * phase, country and team keys from it.
     */
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

    /**
     * Experts picked on screen, edited one at a time through updateAddedCelebrityList and sent
     * together in one request by postAddOnlyExperts.
     */
    public ArrayList<CelebrityData> addnRemoveCelebArray = new ArrayList<>();

    /**
     * Filled by parseMyUserLeagues, which clears it at the start of each parse, so it holds only
     * the last page parsed rather than all pages so far.
     */
    ArrayList<MyLeageueDataInfo> myLeageueDataInfoArrayList = new ArrayList<>();

    /**
     * Self rows of the league leaderboard; replaced with a fresh list only when page 1 is parsed,
     * then attached to the result of every later page.
     */
    ArrayList<ViewLeaderboardDataInfo.Player> selfPlayerArrayList;
    /**
     * These three values are read only from page 1 of a leaderboard and copied onto the results of
     * later pages, which do not read them again from their own replies.
     */
    int TotalMembers = 0;
    String IsRelaunched="";
    String notation="";


    /**
     * Returns the single shared instance, so every caller works on the same shared lists and
     * counters.
     */
    public static LeagueDataAccess getInstance() {
        return ourInstance;
    }

    private LeagueDataAccess() {
    }

    public ArrayList<CelebrityData> getAddnRemoveCelebArray() {
        return addnRemoveCelebArray;
    }

    public void setAddnRemoveCelebArray(ArrayList<CelebrityData> addnRemoveCelebArray) {
        // Replaces the list reference: later add, remove and post calls work on the list passed
        // in, and anyone still holding the old list no longer sees changes made here.
        this.addnRemoveCelebArray = addnRemoveCelebArray;
    }

    public ArrayList<MyLeageueDataInfo> getMyLeageueDataInfoArrayList() {
        return myLeageueDataInfoArrayList;
    }

    public void setMyLeageueDataInfoArrayList(ArrayList<MyLeageueDataInfo> myLeageueDataInfoArrayList) {
        this.myLeageueDataInfoArrayList = myLeageueDataInfoArrayList;
    }

    public String getLeagueWhich() {
        return leagueWhich;
    }

    public void setLeagueWhich(String leagueWhich) {
        this.leagueWhich = leagueWhich;
    }

    //Creating Leagues
    public String createLeague(String leagueName, int type, String gameday) {


        //get User Guid for Service
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        GlobalApplication inst = GlobalApplication.getInstance();
        // The stored user GUID goes into the URL path; when none is stored it is empty and the URL
        // becomes '/api/leagues//create' or '/api/leagues//join'.
        String guid = pref.getString("GUID", "");
        System.out.println(" user guid" + guid);

        try {

            //Feeding Data Into JSON Object Class
            JSONObject leagueInfoJsonObject = new JSONObject();

            // Zero ids mark a new request; the gameday argument is sent exactly as given.
            leagueInfoJsonObject.put("LeagueId", 0);
            leagueInfoJsonObject.put("OptType", 0);
            leagueInfoJsonObject.put("GamedayId", gameday);
            // The one text argument means a league name when type is 0 and a join code when type
            // is 1; any other type sends both fields empty. Example: ("ABC123", 1, "5") posts
            // LeagueName "" and LeagueCode "ABC123" with GamedayId "5".
            if (type == 0) {
                leagueInfoJsonObject.put("LeagueName", leagueName);

            } else {
                leagueInfoJsonObject.put("LeagueName", "");
            }

            if (type == 1) {
                leagueInfoJsonObject.put("LeagueCode", leagueName);
            } else {
                leagueInfoJsonObject.put("LeagueCode", "");
            }

            String leagueJsonData = String.valueOf(leagueInfoJsonObject);


            String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
            String leagueUrl;
            //To create/join the Leagues
            if (type == 0) {
                // Only type 0 goes to create; every other type, including values other than 1, is
                // sent to join.
                leagueUrl = serviceBaseUrl + "/api/leagues/" + guid + "/create";
            } else {
                leagueUrl = serviceBaseUrl + "/api/leagues/" + guid + "/join";
            }

            // A new client is made per call. execute() below runs synchronously, and Android
            // throws when network I/O runs on the main thread, so this must be called from a
            // background thread; that exception would also be caught here and turn into an empty
            // result.
            OkHttpClient client = new OkHttpClient();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(leagueUrl)
                    .addHeader("entity", "ENTITY_SECRET_PLACEHOLDER")
                    .addHeader("User-Agent", "fantasy-android")
                    .addHeader("Cookie", pref.getString("FIFA_007", "") + ";" + pref.getString("FIFA_RAW", ""))
                    .post(RequestBody.create(JSON, leagueInfoJsonObject.toString()))
                    .build();

            // OkHttp does not throw for error statuses, so the body of a 4xx or 5xx reply is
            // returned just like a success.
            Response response = client.newCall(request).execute();

            // Reads and returns the whole body; the caller has to parse it to learn whether the
            // league was created or joined, since no status is checked here.
            return response.body().string();


        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only after an exception, so an empty string means the request or its setup
        // threw; a null body also ends here, because dereferencing it throws.
        return "";
    }

    //Having URL For Experts(Popular)

    public String getCelebrityListUrl() {

        String strUrl = "";

        // The cache-busting value from CacheBurster makes the URL change whenever its league value
        // changes, so a cached copy of an older list is not reused.
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leagues/celebritylist" + "?buster="+CacheBurster.getInstance().getLeagueTimeCache();
        return strUrl;
    }

    //Parsing Experts(Popular)
    public ArrayList<CelebrityData> parseCelebrityDataList() {

        //Adding Data Into Array List
        celebrityDataArrayList.clear();
        // The shared list is cleared, then it and this local list receive the same CelebrityData
        // objects; the caller gets the local list while celebrityDataArrayList keeps a second
        // reference to each item.
        ArrayList<CelebrityData> tempCelebrityMappingArrayList = new ArrayList<>();
        String strUrl = getCelebrityListUrl();
        // Fetched synchronously through HandleJson without the cookie; a reply that is not JSON
        // makes the constructor below throw, and both lists stay empty.
        String response = HandleJson.getInstance().strUrl(strUrl).fetchJSON();
        try {
            JSONObject object;
            JSONArray array;
            object = new JSONObject(response);
            // A missing 'Data' or 'Value' makes the next dereference throw; the catch then returns
            // whatever entries were added before that point.
            object = object.optJSONObject("Data");
            array = object.optJSONArray("Value");
            for (int k = 0; k < array.length(); k++) {
                CelebrityData celebrityDataObject = new CelebrityData();
                JSONObject dataJsonObject = array.optJSONObject(k);

                celebrityDataObject.CelebrityData = dataJsonObject.optString("CelebrityData");
                celebrityDataObject.FullName = dataJsonObject.optString("FullName");
                celebrityDataObject.EmailId = dataJsonObject.optString("EmailId");
                celebrityDataObject.IsActive = dataJsonObject.optString("IsActive");
                celebrityDataObject.GUID = dataJsonObject.optString("GUID");
                celebrityDataObject.Description = dataJsonObject.optString("Description");
                celebrityDataObject.ProfilePic = dataJsonObject.optString("ProfilePic");
                // The team id comes from the 'UserTeamID' key, with a capital ID; both expert POST
                // methods send it as CelebTeamId.
                celebrityDataObject.TeamId = dataJsonObject.optString("UserTeamID");
                celebrityDataObject.UserId = dataJsonObject.optString("UserId");
                // Each expert starts unselected on every fetch, whatever was picked earlier.
                celebrityDataObject.isSelected = false;


                celebrityDataArrayList.add(celebrityDataObject);
                tempCelebrityMappingArrayList.add(celebrityDataObject);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempCelebrityMappingArrayList;
    }

    /**
     * 0 appends the expert, allowing duplicates; 1 removes only the first entry whose
     * CelebrityData string matches ignoring case; any other value leaves the list unchanged.
     * Example: list [A, B, A] with remove A becomes [B, A].
     */
    public void updateAddedCelebrityList(CelebrityData celebrityData, int addORRemove) {

        switch (addORRemove) {
            case 0:
                addnRemoveCelebArray.add(celebrityData);
                break;
            case 1:
                for (int i = 0; i < addnRemoveCelebArray.size(); i++) {
                    // Matches on the CelebrityData string, not on object identity, so an object
                    // from a fresh parse still removes the stored one; a null CelebrityData on the
                    // argument throws NullPointerException.
                    if (celebrityData.CelebrityData.equalsIgnoreCase(addnRemoveCelebArray.get(i).CelebrityData)) {
                        addnRemoveCelebArray.remove(i);
                        break;
                    }
                }
                break;

        }

    }

    /**
     * Posts every expert in addnRemoveCelebArray to the league in one request, each with IsLocked
     * 0; the list is left as it was afterwards.
     */
    public String postAddOnlyExperts(String leagueId) {

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        GlobalApplication inst = GlobalApplication.getInstance();
        pref.getString("GUID", "");

        String result = "";
        try {

            //Feeding Data Into JSON Object Class
            JSONObject expertsJsonObject = new JSONObject();

            // OptType is sent as the text "1", and the league id as given.
            expertsJsonObject.put("OptType", "1");
            expertsJsonObject.put("LeagueId", leagueId);

            JSONArray CelebInfoJsonArray = new JSONArray();


            // An empty list still sends a request, with CelebInfo as [].
            for (int i = 0; i < addnRemoveCelebArray.size(); i++) {
                JSONObject CelebInfoJsonObject = new JSONObject();
                CelebInfoJsonObject.put("CelebTeamId", addnRemoveCelebArray.get(i).TeamId);
                CelebInfoJsonObject.put("CelebUserId", addnRemoveCelebArray.get(i).UserId);
                CelebInfoJsonObject.put("IsLocked", 0);

                // Putting at consecutive indexes builds the JSON array in the same order as the
                // list.
                CelebInfoJsonArray.put(i, CelebInfoJsonObject);

            }

            expertsJsonObject.put("CelebInfo", CelebInfoJsonArray);

            String expertsJsonData = String.valueOf(expertsJsonObject);


            String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
            String leagueUrl;
            // This URL carries no cache-busting parameter, unlike the one in
            // postAddnRemoveExperts.
            leagueUrl = serviceBaseUrl + "/api/leagues/" + leagueId + "/celebrityleague";

            HttpURLConnection httpConn = (HttpURLConnection) new URL(leagueUrl).openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            // Redirects are not followed, so a 3xx reply is read as it is instead of being
            // reposted elsewhere.
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("charset", "utf-8");

            httpConn.setRequestProperty("entity", "ENTITY_SECRET_PLACEHOLDER");
            httpConn.setRequestProperty("User-Agent", "fantasy-android");
            httpConn.setUseCaches(false);

            httpConn.setRequestProperty(
                    "Cookie", pref.getString("FIFA_007", "") + ";"
                                      + pref.getString("FIFA_RAW", ""));

            // Opening the output stream commits the request line and headers, so every header must
            // be set before this call.
            DataOutputStream wr = new DataOutputStream(httpConn.getOutputStream());

            // writeBytes keeps only the low eight bits of each char, so the body goes out as one
            // byte per character; plain ASCII JSON passes through unchanged.
            wr.writeBytes(String.valueOf(expertsJsonData));

            wr.flush();
            wr.close();


            try {
                // getInputStream throws for statuses of 400 and above, so an error reply ends in
                // the outer catch and result stays empty.
                InputStream inputStream = httpConn.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                try {
                    // Only the first line of the reply is kept, and an empty body gives null
                    // instead of an empty string.
                    result = bufReader.readLine();
                } finally {
                    bufReader.close();
                }
            } finally {
                // Runs even when reading throws, so the connection is released before the outer
                // catch runs.
                httpConn.disconnect();
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }


    //Having URL For MyLeagues screen
    public String getUserLeaguesURl(int pageCount) {

        // Page size is fixed at 10 per request and pageCount is inserted as given, so the caller
        // picks the first page number. Example: page 2 for GUID g gives
        // .../api/leagues/g/user/leagues?vPageNo=2&vTopNo=10&buster=….
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        //get User Guid for Service

        String guid = pref.getString("GUID", "");

        //get string url for service call
        strUrl = servicebaseUrl + "/api/leagues/" + guid + "/user/leagues?vPageNo=" + pageCount + "&vTopNo=10"+ "&buster="+CacheBurster.getInstance().getLeagueTimeCache();
        System.out.println("Tomas League    " + strUrl);
        return strUrl;
    }

    public ArrayList<MyLeageueDataInfo> parseMyUserLeagues(String response) {

        //Adding Data Into Array List
        myLeageueDataInfoArrayList.clear();
        // The shared list is cleared, then each league is added to both it and the returned list,
        // so the shared list holds only this page.
        ArrayList<MyLeageueDataInfo> tempMyLeageueDataInfoArrayList = new ArrayList<>();

        try {

            JSONObject object, dataObject;
            JSONArray array, membersArray;
            object = new JSONObject(response);

            dataObject = object.optJSONObject("Data");
            // A missing 'Data' or 'Value' object throws on the next call and an empty list is
            // returned; a missing 'UserLeaguesDetail' array just leaves both lists empty.
            dataObject = dataObject.optJSONObject("Value");
            array = dataObject.optJSONArray("UserLeaguesDetail");
            // Saved to the field before any league is read, so it is set even when the reply has
            // no leagues.
            isPrevLeague=dataObject.optString("IsPrevLeague");

            if (array != null) {

                for (int k = 0; k < array.length(); k++) {
                    MyLeageueDataInfo myLeageueDataInfo = new MyLeageueDataInfo();
                    JSONObject dataJsonObject = array.optJSONObject(k);

                    myLeageueDataInfo.LeagueId = dataJsonObject.optString("LeagueId");
                    String leageueName=dataJsonObject.optString("LeagueName");
                    // URLDecoder turns '+' into a space and %xx sequences into UTF-8 characters,
                    // e.g. "My+League%21" becomes "My League!"; a malformed '%' sequence throws
                    // and ends the whole parse at this league.
                    myLeageueDataInfo.LeagueName = URLDecoder.decode(leageueName,"UTF-8");
                    myLeageueDataInfo.LeagueCode = dataJsonObject.optString("LeagueCode");
                    myLeageueDataInfo.ShareLoad = dataJsonObject.optString("ShareLoad");
                    myLeageueDataInfo.TotalMembers = dataJsonObject.optString("TotalMembers");
                    myLeageueDataInfo.TotalMembersPagination = dataJsonObject.optString("TotalMembersPagination");
                    myLeageueDataInfo.TotalTransfers = dataJsonObject.optString("TotalTransfers");
                    myLeageueDataInfo.TotalSubstitutions = dataJsonObject.optString("TotalSubstitutions");
                    // Flags are read with optBoolean, which gives false when the key is missing.
                    myLeageueDataInfo.IsUserAdmin = dataJsonObject.optBoolean("IsUserAdmin");
                    myLeageueDataInfo.IsPublic = dataJsonObject.optBoolean("IsPublic");
                    myLeageueDataInfo.TotalLeagues = dataJsonObject.optString("TotalLeagues");
                    myLeageueDataInfo.Notation = dataJsonObject.optString("Notation");
                    myLeageueDataInfo.PointsGamedayId = dataJsonObject.optString("PointsGamedayId");
                    myLeageueDataInfo.LP_GamedayId = dataJsonObject.optString("LP_GamedayId");
                    // Marks this entry as a real league row; "data" is the only value this class
                    // assigns to it.
                    myLeageueDataInfo.isType = "data";

                    // A league without a 'Members' array makes length() throw; the catch then
                    // stops parsing and keeps the leagues already added.
                    membersArray = dataJsonObject.optJSONArray("Members");
                    ArrayList<MyLeageueDataInfo.MembersInfo> membersInfoArrayList = new ArrayList<>();
                    for (int t = 0; t < membersArray.length(); t++) {
                        JSONObject membersJsonObject = membersArray.optJSONObject(t);
                        MyLeageueDataInfo.MembersInfo membersInfo = new MyLeageueDataInfo.MembersInfo();
                        membersInfo.LeagueId = membersJsonObject.optString("LeagueId");
                        membersInfo.MemberInfo = membersJsonObject.optString("MemberInfo");
                        membersInfo.GUID = membersJsonObject.optString("GUID");
                        String teamname=membersJsonObject.optString("TeamName");
                        // The team name is decoded the same way as the league name, with the same
                        // effect of a malformed sequence.
                        membersInfo.TeamName = URLDecoder.decode(teamname,"UTF-8");
                        membersInfo.UserName = membersJsonObject.optString("UserName");
                        membersInfo.IsLocked = membersJsonObject.optString("IsLocked");
                        membersInfo.IsAdmin = membersJsonObject.optBoolean("IsAdmin");
                        membersInfo.Points = membersJsonObject.optString("Points");
                        membersInfo.Rank = membersJsonObject.optString("Rank");
                        membersInfo.Trend = membersJsonObject.optString("Trend");
                        membersInfo.TotalMembers = membersJsonObject.optString("TotalMembers");
                        // The member's 'Notation' goes into NotationmemberInfo and
                        // 'CurrentGamedayPoints' into GamedayPoints, unlike the plain Points field
                        // above.
                        membersInfo.NotationmemberInfo = membersJsonObject.optString("Notation");
                        membersInfo.GamedayPoints = membersJsonObject.optString("CurrentGamedayPoints");

                        membersInfoArrayList.add(membersInfo);
                    }
                    // Relies on membersInfoArrayList being non-null on a new MyLeageueDataInfo,
                    // since the members are appended to it.
                    myLeageueDataInfo.membersInfoArrayList.addAll(membersInfoArrayList);
                    tempMyLeageueDataInfoArrayList.add(myLeageueDataInfo);
                    myLeageueDataInfoArrayList.add(myLeageueDataInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempMyLeageueDataInfoArrayList;
    }


    //Having URL For Experts(Mapping)

    public String getCelebrityMappingListUrl(String leagueId) {

        String strUrl = "";

        // Lists the experts already attached to one league; the league id goes into the path as
        // given.
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leagues/" + leagueId + "/celebrities" + "?buster="+CacheBurster.getInstance().getLeagueTimeCache();
        return strUrl;
    }

    //Parsing Experts(Mapping)
    public ArrayList<MyLeageueDataInfo.MembersInfo> parseMappingCelebrityDataList(String url) {

        // Unlike parseCelebrityDataList, this fetches with the cookie, writes no shared field and
        // returns only its local list.
        ArrayList<MyLeageueDataInfo.MembersInfo> tempCelebrityMappingArrayList = new ArrayList<>();
        String strUrl = url;
        String response = HandleJson.getInstance().strUrl(strUrl).fetchJsonWithCookie();
        try {
            JSONObject object, dataObject;
            JSONArray array;
            object = new JSONObject(response);
            dataObject = object.optJSONObject("Data");
            array = dataObject.optJSONArray("Value");

            if (array != null) {
                for (int k = 0; k < array.length(); k++) {

                    JSONObject dataJsonObject = array.optJSONObject(k);
                    MyLeageueDataInfo.MembersInfo membersInfo = new MyLeageueDataInfo.MembersInfo();
                    membersInfo.LeagueId = dataJsonObject.optString("LeagueId");
                    membersInfo.MemberInfo = dataJsonObject.optString("MemberInfo");
                    // Here the member GUID comes from the 'UserGuid' key, while the other member
                    // parsers read 'GUID'.
                    membersInfo.GUID = dataJsonObject.optString("UserGuid");
                    // A malformed encoding in the team name throws and ends the loop, keeping the
                    // members already added.
                    membersInfo.TeamName = URLDecoder.decode( dataJsonObject.optString("TeamName"),"UTF-8");
                    membersInfo.UserName = dataJsonObject.optString("UserName");
                    membersInfo.IsLocked = dataJsonObject.optString("IsLocked");
                    membersInfo.IsAdmin = dataJsonObject.optBoolean("IsAdmin");
                    membersInfo.Points = dataJsonObject.optString("Points");
                    membersInfo.Rank = dataJsonObject.optString("Rank");
                    membersInfo.Trend = dataJsonObject.optString("Trend");
                    membersInfo.TotalMembers = dataJsonObject.optString("TotalMembers");

                    tempCelebrityMappingArrayList.add(membersInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempCelebrityMappingArrayList;
    }


    /**
     * Sends one expert change instead of the whole list: addOrRemove becomes the text value of
     * IsLocked, and the league id appears in both the body and the path.
     */
    public String postAddnRemoveExperts(String leagueId, CelebrityData data, String addOrRemove) {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        GlobalApplication inst = GlobalApplication.getInstance();
        pref.getString("GUID", "");

        String result = "";
        try {

            //Feeding Data Into JSON Object Class
            JSONObject expertsJsonObject = new JSONObject();

            expertsJsonObject.put("OptType", "1");
            expertsJsonObject.put("LeagueId", leagueId);

            JSONArray CelebInfoJsonArray = new JSONArray();


            JSONObject CelebInfoJsonObject = new JSONObject();
            CelebInfoJsonObject.put("CelebTeamId", data.TeamId);
            CelebInfoJsonObject.put("CelebUserId", data.UserId);
            CelebInfoJsonObject.put("IsLocked", addOrRemove);

            // A one-element CelebInfo array, in the same shape that postAddOnlyExperts builds from
            // the whole list.
            CelebInfoJsonArray.put(0, CelebInfoJsonObject);
            expertsJsonObject.put("CelebInfo", CelebInfoJsonArray);

            String expertsJsonData = String.valueOf(expertsJsonObject);


            String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
            String leagueUrl;
            // Unlike postAddOnlyExperts, the cache-busting value is added to the query of this
            // POST.
            leagueUrl = serviceBaseUrl + "/api/leagues/" + leagueId + "/celebrityleague" + "?buster="+CacheBurster.getInstance().getLeagueTimeCache();
            HttpURLConnection httpConn = (HttpURLConnection) new URL(leagueUrl).openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("charset", "utf-8");
            httpConn.setRequestProperty("entity", "ENTITY_SECRET_PLACEHOLDER");
            httpConn.setRequestProperty("User-Agent", "fantasy-android");
            httpConn.setUseCaches(false);

            httpConn.setRequestProperty(
                    "Cookie", pref.getString("FIFA_007", "") + ";"
                                      + pref.getString("FIFA_RAW", ""));

            // As in postAddOnlyExperts, the headers must be set before this stream is opened, and
            // only the first line of the reply is returned.
            DataOutputStream wr = new DataOutputStream(httpConn.getOutputStream());

            wr.writeBytes(String.valueOf(expertsJsonData));

            wr.flush();
            wr.close();


            try {
                InputStream inputStream = httpConn.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                try {
                    result = bufReader.readLine();
                } finally {
                    bufReader.close();
                }
            } finally {
                httpConn.disconnect();
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    //Having URL For Views Leader Board screen
    public String getViewLeaderBoardURl(String leagueId, int pageNumber, String gamedayId, String optType, String phaseId) {
        // Requests 25 rows per page, with chunk, top and first-page chunk all 25. Example: league
        // 7, page 1, gameday 3, optType "1", phase "0" gives
        // .../api/leagues/7/leagueleaderboard?optType=1&vPageNo=1&vPageChunk=25&vTopNo=25&vPhaseId=0&gamedayId=3&vPageOneChunk=25&buster=….
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();

        //get string url for service call
        strUrl = servicebaseUrl + "/api/leagues/" + leagueId + "/leagueleaderboard?optType=" + optType + "&vPageNo=" + pageNumber + "&vPageChunk=25" + "&vTopNo=25" + "&vPhaseId=" + phaseId + "&gamedayId=" + gamedayId
                + "&vPageOneChunk=25" + "&buster="+CacheBurster.getInstance().getLeagueTimeCache();
        return strUrl;
    }

    /**
     * Parses one leaderboard page into a new result, while the self rows and totals live in fields
     * shared across pages, so page 1 must be parsed first. Example: page 1 stores TotalMembers
     * 120, and the result for page 2 also gets 120 and the same self list.
     */
    public ViewLeaderboardDataInfo parseViewLeaderBoard(String response, int pageNumber, String totalPaginationMember) {
        //Adding Data Into Array List
        ViewLeaderboardDataInfo viewLeaderboardDataInfo = new ViewLeaderboardDataInfo();

        // Rest rows belong to this page only and are never shared between results.
        viewLeaderboardDataInfo.restPlayerArrayList = new ArrayList<>();

        //the self entries are only reset with the first page
        if (pageNumber == 1) {
            selfPlayerArrayList = new ArrayList<>();
        }
        try {

            // These static helpers never return null: a non-JSON response becomes an empty object,
            // every lookup below gets empty values, and the result has empty strings and lists
            // instead of a thrown exception.
            JSONObject jsonObject = createJsonObject(response);

            JSONObject jsonObjectData = optJsonObject(jsonObject, "Data");
            JSONObject jsonObjectValue = optJsonObject(jsonObjectData, "Value");
            viewLeaderboardDataInfo.LeagueId = optString(jsonObjectValue, "LeagueId");
            viewLeaderboardDataInfo.GamedayNo = optString(jsonObjectValue, "GamedayNo");

            viewLeaderboardDataInfo.GamedayId = optString(jsonObjectValue, "GamedayId");

            viewLeaderboardDataInfo.LP_GamedayId = optString(jsonObjectValue, "LP_GamedayId");

            JSONArray jsonArrayRest = optJsonArray(jsonObjectValue, "Rest");
            JSONArray jsonArraySelf = optJsonArray(jsonObjectValue, "Self");

            // 1002 marks rest rows, paired with the 1003 used for self rows below.
            getPlayerList(viewLeaderboardDataInfo.restPlayerArrayList, jsonArrayRest, 1002);

            //the self entries and the totals are only read from the first page
            if (pageNumber == 1) {

                getPlayerList(selfPlayerArrayList, jsonArraySelf, 1003);  //1003 is to identify this player is self

                //Total number of members of the league from the response
                TotalMembers = 0;
                try {
                    // Parsed after the other two fields. When TotalMembers is empty or not a
                    // number, it stays 0 for this league.
                    IsRelaunched=optString(jsonObjectValue,"IsRelaunched");
                    notation=optString(jsonObjectValue,"Notation");
                    TotalMembers = Integer.parseInt(optString(jsonObjectValue,"TotalMembers"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Copied on every page, so later pages carry the totals stored by the last page 1
            // parsed, even when that page 1 belonged to another league.
            viewLeaderboardDataInfo.TotalMembers = TotalMembers;
            viewLeaderboardDataInfo.IsRelaunched=IsRelaunched;
            viewLeaderboardDataInfo.Notation=notation;

            // Every page's result shares this same list object, so a change made through one
            // result shows up in all of them.
            viewLeaderboardDataInfo.selfPlayerArrayList = selfPlayerArrayList;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewLeaderboardDataInfo;
    }

    /**
     * Appends one Player per array element to the given list and tags each with isSelfOrRest; any
     * exception, such as a malformed TeamName encoding, stops the loop and keeps the rows already
     * added.
     */
    private void getPlayerList(ArrayList<ViewLeaderboardDataInfo.Player> playerArrayList, JSONArray playerJsonArray, int isSelfOrRest) {

        try {

            for (int i = 0; i < playerJsonArray.length(); i++) {

                ViewLeaderboardDataInfo.Player player = new ViewLeaderboardDataInfo.Player();

                JSONObject jsonObjectData = playerJsonArray.optJSONObject(i);

                player.GamedayNo = JsonUtils.optString(jsonObjectData, "GamedayNo");
                player.GamedayId = JsonUtils.optString(jsonObjectData, "GamedayId");
                player.TotalMember = JsonUtils.optString(jsonObjectData, "TotalMember");
                player.RankNo = JsonUtils.optString(jsonObjectData, "RankNo");
                player.Rank = JsonUtils.optString(jsonObjectData, "Rank");
                player.IsAdmin = JsonUtils.optString(jsonObjectData, "IsAdmin");
                player.IsGrayed = JsonUtils.optString(jsonObjectData, "IsGrayed");
                player.TeamName = URLDecoder.decode(JsonUtils.optString(jsonObjectData, "TeamName"),"UTF-8");
                player.MemberInfo = JsonUtils.optString(jsonObjectData, "MemberInfo");
                player.GUID = JsonUtils.optString(jsonObjectData, "GUID");
                player.FullName = JsonUtils.optString(jsonObjectData, "FullName");
                player.SocialId = JsonUtils.optString(jsonObjectData, "SocialId");
                player.ClientId = JsonUtils.optString(jsonObjectData, "ClientId");
                // Trend alone is read directly from the JSONObject instead of through JsonUtils.
                player.Trend = jsonObjectData.optString("Trend");
                player.GamedayPoints = JsonUtils.optString(jsonObjectData, "GamedayPoints");
                player.CurrentGamedayPoints = JsonUtils.optString(jsonObjectData, "CurrentGamedayPoints");
                player.PhasePoints = JsonUtils.optString(jsonObjectData, "PhasePoints");
                player.OverallPoints = JsonUtils.optString(jsonObjectData, "OverallPoints");
                player.UserId = JsonUtils.optString(jsonObjectData, "UserId");
                player.UserTeamId = JsonUtils.optString(jsonObjectData, "UserTeamId");
                player.type = isSelfOrRest;
                playerArrayList.add(player);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the child as text: a missing key and any value whose text is "null", in any letter
     * case, both become ""; a null parent throws inside, which is logged, and "" is returned.
     */
    public static String optString(JSONObject parent, String KEY_CHILD) {

        String value = "";
        try {
            value = parent.optString(KEY_CHILD);
            if (value == null) {
                value = "";
            } else if (value.equalsIgnoreCase("null")) {
                value = "";
            }

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + KEY_CHILD);
        }
        return value;

    }

    /**
     * A missing or non-numeric key gives optInt's default of 0; -1 comes back only when the lookup
     * itself throws, as with a null parent.
     */
    public static int optInt(JSONObject parent, String KEY_CHILD) {

        int value = -1;
        try {
            value = parent.optInt(KEY_CHILD);

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + KEY_CHILD);
        }
        return value;

    }

    /**
     * Gives false for a missing key and also when the lookup throws, as with a null parent.
     */
    public static boolean optBoolean(JSONObject parent, String KEY_CHILD) {

        boolean value = false;
        try {
            value = parent.optBoolean(KEY_CHILD);

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + KEY_CHILD);
        }
        return value;

    }

    /**
     * Never returns null: a missing child, a child that is not an object and a null parent all
     * give an empty JSONObject, so callers can chain lookups without checks.
     */
    public static JSONObject optJsonObject(JSONObject parent, String KEY_CHILD) {

        JSONObject value = new JSONObject();
        try {
            value = parent.optJSONObject(KEY_CHILD);
            if (value == null) {
                value = new JSONObject();
            }

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + KEY_CHILD);
        }
        return value;

    }

    /**
     * Same contract as optJsonObject for arrays: a missing child, a non-array child or a null
     * parent each give an empty JSONArray.
     */
    public static JSONArray optJsonArray(JSONObject parent, String KEY_CHILD) {

        JSONArray value = new JSONArray();
        try {
            value = parent.optJSONArray(KEY_CHILD);
            if (value == null) {
                value = new JSONArray();
            }

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + KEY_CHILD);
        }
        return value;

    }


    /**
     * An index outside the array, an element that is not an object, or a null array each give an
     * empty JSONObject.
     */
    public static JSONObject optJsonObjectAtIndex(JSONArray parent, int index) {

        JSONObject value = new JSONObject();
        try {
            value = parent.optJSONObject(index);
            if (value == null) {
                value = new JSONObject();
            }

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + index);
        }
        return value;

    }

    /**
     * optString(index) gives "" for an index outside the array; unlike the JSONObject optString
     * helper above, a value whose text is "null" is returned as it is.
     */
    public static String optJsonStringAtIndex(JSONArray parent, int index) {

        String value = "";
        try {
            value = parent.optString(index);
            if (value == null) {
                value = "";
            }

        } catch (Exception e) {
            Log.d(JSON_ERRORS, "problem with retriving node " + index);
        }
        return value;

    }

    /**
     * Parses a response into an object, giving an empty JSONObject when parsing throws, which
     * includes a null or non-object response; nothing is logged in that case.
     */
    public static JSONObject createJsonObject(String response) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject = new JSONObject(response);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

        } catch (Exception e) {

        }
        return jsonObject;

    }

    /**
     * Same as createJsonObject for arrays: text that is not a JSON array gives an empty JSONArray.
     */
    public static JSONArray createJsonArray(String response) {

        JSONArray jsonArray = new JSONArray();
        try {

            jsonArray = new JSONArray(response);
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }

        } catch (Exception e) {

        }
        return jsonArray;

    }

    //Having URL For League Members

    public String getLeagueMembersUrl(String leagueId, int leaguepageCount, String search) {

        // With an empty search the searchName parameter is left out; otherwise the term is
        // appended as given, without URL encoding. The page size is 10, and a null search throws
        // NullPointerException to the caller.
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        //get string url for service call
        if (search.equalsIgnoreCase("")) {
            strUrl = servicebaseUrl + "/api/leagues/" + leagueId + "/members?vPageNo=" + leaguepageCount + "&vTopNo=10"+ "&buster="+CacheBurster.getInstance().getLeagueTimeCache();
        } else {
            strUrl = servicebaseUrl + "/api/leagues/" + leagueId + "/members?vPageNo=" + leaguepageCount + "&vTopNo=10&searchName=" + search+ "&buster="+CacheBurster.getInstance().getLeagueTimeCache();
        }

        return strUrl;
    }

    //Parsing League Members
    public ArrayList<MyLeageueDataInfo.MembersInfo> parseLeagueMember(String response) {
        //Adding Data Into Array List
        ArrayList<MyLeageueDataInfo.MembersInfo> tempLeagueMemberInfoArrayList = new ArrayList<>();
        // Returns a fresh list and writes nothing shared; a missing 'Value' array gives an empty
        // list, and a missing 'Data' object throws and is caught, also giving an empty list.
        try {
            JSONObject Objectdata;
            JSONArray arrayData;
            Objectdata = new JSONObject(response);
            Objectdata = Objectdata.optJSONObject("Data");
            arrayData = Objectdata.optJSONArray("Value");

            if (arrayData != null) {
                for (int j = 0; j < arrayData.length(); j++) {
                    MyLeageueDataInfo.MembersInfo membersInfo = new MyLeageueDataInfo.MembersInfo();
                    JSONObject dataJsonObject = arrayData.optJSONObject(j);

                    membersInfo.LeagueId = dataJsonObject.optString("LeagueId");
                    membersInfo.MemberInfo = dataJsonObject.optString("MemberInfo");
                    membersInfo.GUID = dataJsonObject.optString("GUID");
                    membersInfo.UserName = dataJsonObject.optString("UserName");
                    membersInfo.TeamName = URLDecoder.decode( dataJsonObject.optString("TeamName"),"UTF-8");
                    membersInfo.IsLocked = dataJsonObject.optString("IsLocked");
                    membersInfo.IsAdmin = dataJsonObject.optBoolean("IsAdmin");
                    membersInfo.Points = dataJsonObject.optString("Points");
                    membersInfo.Rank = dataJsonObject.optString("Rank");
                    membersInfo.Trend = dataJsonObject.optString("Trend");
                    membersInfo.TotalMembers = dataJsonObject.optString("TotalMembers");
                    // UserId and UserTeamId are read here because postSuspendUnsuspendMember sends
                    // them as MemberId and MemberTeamId.
                    membersInfo.UserId = dataJsonObject.optString("UserId");
                    membersInfo.UserTeamId = dataJsonObject.optString("UserTeamId");
                    membersInfo.FullName = dataJsonObject.optString("FullName");

                    tempLeagueMemberInfoArrayList.add(membersInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempLeagueMemberInfoArrayList;

    }


    //Suspend or unsuspend a league member
    public String postSuspendUnsuspendMember(String leagueCode, String leagueName, MyLeageueDataInfo.MembersInfo data, String suspendOrUnsuspend) {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        GlobalApplication inst = GlobalApplication.getInstance();
        // The acting user's GUID goes in the path, while the member is identified only in the
        // body.
        String guid = pref.getString("GUID", "");


        String result = "";
        try {

            //Feeding Data Into JSON Object Class
            JSONObject suspendUnsusJsonObject = new JSONObject();
            suspendUnsusJsonObject.put("OptType", "1");
            suspendUnsusJsonObject.put("MemberId", data.UserId);
            suspendUnsusJsonObject.put("MemberTeamId", data.UserTeamId);
            // The league id is taken from the member record itself through getLeagueId().
            suspendUnsusJsonObject.put("LeagueId", data.getLeagueId());

            String leagueJsonData = String.valueOf(suspendUnsusJsonObject);


            String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();

            // Starts empty, so a value other than "4" or "5" leaves no URL; new URL("") then
            // throws MalformedURLException, the catch runs and "" is returned.
            String leagueUrl = "";
            //4 suspends the member, 5 removes the suspension
            if (suspendOrUnsuspend.equalsIgnoreCase("4")) {
                leagueUrl = serviceBaseUrl + "/api/leagues/" + guid + "/suspend";
            } else if (suspendOrUnsuspend.equalsIgnoreCase("5")) {
                leagueUrl = serviceBaseUrl + "/api/leagues/" + guid + "/removesuspension";
            }
            HttpURLConnection httpConn = (HttpURLConnection) new URL(leagueUrl).openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("entity", "ENTITY_SECRET_PLACEHOLDER");
            httpConn.setRequestProperty("User-Agent", "fantasy-android");
            httpConn.setRequestProperty("charset", "utf-8");
            httpConn.setUseCaches(false);

            httpConn.setRequestProperty(
                    "Cookie", pref.getString("FIFA_007", "") + ";"
                                      + pref.getString("FIFA_RAW", ""));
            // Headers are all set before this stream opens, and as in the other POSTs only the
            // first reply line is kept.
            DataOutputStream wr = new DataOutputStream(httpConn.getOutputStream());

            wr.writeBytes(String.valueOf(suspendUnsusJsonObject));

            wr.flush();
            wr.close();

            try {
                InputStream inputStream = httpConn.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                try {
                    result = bufReader.readLine();
                } finally {
                    bufReader.close();
                }
            } finally {
                httpConn.disconnect();
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    //Delete or leave a league
    public String postExitLeague(String leagueId, String leaveOrDelete) {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        GlobalApplication inst = GlobalApplication.getInstance();
        String guid = pref.getString("GUID", "");
        GlobalApplication.getInstance();
        // The gameday comes from the 'gamedayId' preference; if it was never stored, "" is sent.
        String gameDayId = pref.getString("gamedayId","");

        String result = "";
        try {

            //Feeding Data Into JSON Object Class
            JSONObject suspendUnsusJsonObject = new JSONObject();
            // LeagueName and LeagueCode go out empty, so only LeagueId and GamedayId identify the
            // league to leave or delete.
            suspendUnsusJsonObject.put("OptType", "1");
            suspendUnsusJsonObject.put("GamedayId", gameDayId);
            suspendUnsusJsonObject.put("LeagueName", "");
            suspendUnsusJsonObject.put("LeagueCode", "");
            suspendUnsusJsonObject.put("LeagueId", leagueId);

            String leagueJsonData = String.valueOf(suspendUnsusJsonObject);


            String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();

            // Any value other than "1" or "2" leaves this empty, so new URL throws and the method
            // returns "".
            String leagueUrl = "";
            //1 deletes the league, 2 leaves it
            if (leaveOrDelete.equalsIgnoreCase("1")) {
                leagueUrl = serviceBaseUrl + "/api/leagues/" + guid + "/delete";
            } else if (leaveOrDelete.equalsIgnoreCase("2")) {
                leagueUrl = serviceBaseUrl + "/api/leagues/" + guid + "/leave";
            }
            HttpURLConnection httpConn = (HttpURLConnection) new URL(leagueUrl).openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("charset", "utf-8");
            httpConn.setRequestProperty("entity", "ENTITY_SECRET_PLACEHOLDER");
            httpConn.setRequestProperty("User-Agent", "fantasy-android");
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty(
                    "Cookie", pref.getString("FIFA_007", "") + ";"
                                      + pref.getString("FIFA_RAW", ""));
            DataOutputStream wr = new DataOutputStream(httpConn.getOutputStream());

            wr.writeBytes(String.valueOf(suspendUnsusJsonObject));

            wr.flush();
            wr.close();

            try {
                InputStream inputStream = httpConn.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                try {
                    result = bufReader.readLine();
                } finally {
                    bufReader.close();
                }
            } finally {
                httpConn.disconnect();
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    /**
     * Returns what the latest updateGameDayforPlayer stored; it does not fetch anything itself.
     */
    public PlayerGameDayInfo getPlayerGameDayInfo() {
        return playerGameDayInfo;
    }

    /**
     * Fetches the member's per-gameday results synchronously and replaces playerGameDayInfo,
     * overwriting it with null when the reply cannot be parsed; call this before
     * getPlayerGameDayInfo.
     */
    public void updateGameDayforPlayer(String memberInfo, String userId, String teamId) {

        String playerStrUrl = "";
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        // memberInfo goes into the path as given. This URL uses the after-point-calculation buster
        // instead of the league one, so it changes whenever that value changes.
        playerStrUrl = servicebaseUrl + "/api/gameplay/user/" + memberInfo + "/leadersgamedays?userId=" + userId + "&teamId=" + teamId+ "&buster="+ CacheBurster.getInstance().getAfterPointCalTimeCache();

        String response = HandleJson.getInstance().strUrl(playerStrUrl).fetchJsonWithCookie();

        playerGameDayInfo = parsePlayerGameDayInfo(response);
    }


    /**
     * Returns null for a null response, non-JSON text or a reply without 'Data'; with 'Data' but
     * no 'Value' array it returns an info object whose classicData was never assigned here.
     */
    public PlayerGameDayInfo parsePlayerGameDayInfo(String response) {

        if (response == null) {
            return null;
        }

        // This local variable shadows the field: the method only returns its result, and only
        // updateGameDayforPlayer stores it.
        PlayerGameDayInfo playerGameDayInfo = null;

        try {
            JSONObject object;
            JSONObject dataObject;
            JSONArray leaderBoardValueArray;

            object = new JSONObject(response);

            if (object == null) {
                return null;
            }
            playerGameDayInfo = new PlayerGameDayInfo();


            dataObject = object.optJSONObject("Data");

            if (dataObject == null) {
                return null;
            }

            leaderBoardValueArray = dataObject.optJSONArray("Value");

            if (leaderBoardValueArray != null) {
                ArrayList<PlayerGameDayInfo.Classic> classicList = new ArrayList<>();

                for (int i = 0; i < leaderBoardValueArray.length(); i++) {
                    // An element that is not an object gives null, so the next line throws; the
                    // catch then returns null instead of a partial list.
                    JSONObject classicObject = leaderBoardValueArray.optJSONObject(i);

                    PlayerGameDayInfo.Classic classic = new PlayerGameDayInfo.Classic();
                    classic.GamedayId = classicObject.optString("GamedayId");
                    classic.IsWildCard = classicObject.optString("IsWildCard");
                    classic.Points = classicObject.optString("Points");

                    // Only gamedays with a real points value are kept: "", "null" in any case and
                    // "-" are dropped. Example: entries with Points "-", "34" and "" leave just
                    // the "34" entry.
                    if (classic.Points != null && !classic.Points.equalsIgnoreCase("null")
                                && !classic.Points.equalsIgnoreCase("")
                                && !classic.Points.equalsIgnoreCase("-")) {
                        classicList.add(classic);
                    }
                }
                playerGameDayInfo.classicData = classicList;

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the partly built object, so callers never get half-parsed
            // data.
            playerGameDayInfo = null;
        }
        return playerGameDayInfo;
    }


    //..............................Global Leagues.....................................................

    //Having URL For Rest Of the leagueboard in global screen
    public String getGlobalRestUrl() {
        String strUrl = "";

        // Always requests page 1 with 4 rows, since the chunk and the first-page chunk are both 4.
        // The gameday is TF_GamedayId from the constraints info, so that must be available when
        // this runs.
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        pref.getString("phaseId", "");
        //the stored phase is not used, phase 0 is always requested
        String phaseId =  "0";

        //get string url for service call
        strUrl = servicebaseUrl + "/api/leaderboard/leaders?optType=1" + "&phaseId=" + phaseId + "&gamedayId=" + gamedayId
                + "&vPageChunk=4" + "&vPageNo=1" + "&vPageOneChunk=4"+ "&buster="+ CacheBurster.getInstance().getAfterPointCalTimeCache();
        return strUrl;
    }

    //Having URL For Self of the leagueboard in global screen
    public String getGlobalSelfUrl() {
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        // The stored phase is read and then replaced by "0"; the country and team URLs below do
        // the same.
        String phaseId = pref.getString("phaseId", "");
        phaseId = "0";
        // The user GUID goes into the path of this self-rank URL, while the rest URL above has no
        // user in it.
        String guid = pref.getString("GUID", "");
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leaderboard/" + guid + "/rank?optType=1&gamedayId=" + gamedayId + "&phaseId=" + phaseId+ "&buster="+ CacheBurster.getInstance().getAfterPointCalTimeCache();
        return strUrl;
    }

    //...............................Country Leagues....................................................

    //Having URL For Rest Of the leagueboard in country screen
    public String getCountryRestUrl() {
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        String phaseId = pref.getString("phaseId", "");
        phaseId = "0";
        // Country boards put the stored CountryId in the path; if none is stored the path becomes
        // .../api/leaderboard//leaders.
        String countryId = pref.getString("CountryId","");
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leaderboard/"+countryId+"/leaders?optType=1" + "&phaseId=" + phaseId + "&gamedayId=" + gamedayId
                + "&vPageChunk=4" + "&vPageNo=1" + "&vPageOneChunk=4"+ "&buster="+ CacheBurster.getInstance().getAfterPointCalTimeCache();
        return strUrl;
    }

    //Having URL For Self of the leagueboard in country screen
    public String getCountrySelfUrl() {
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        String phaseId = pref.getString("phaseId", "");
        phaseId = "0";
        String guid = pref.getString("GUID", "");
        // The path is the GUID and then the country, e.g.
        // .../api/leaderboard/g/c/rank?optType=1&….
        String countryId = pref.getString("CountryId", "");
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leaderboard/" + guid+"/"+countryId + "/rank?optType=1&gamedayId=" + gamedayId + "&phaseId=" + phaseId+ "&buster="+  CacheBurster.getInstance().getAfterPointCalTimeCache();
        return strUrl;
    }

    //...............................Team Leagues.....................................................

    //Having URL For Rest Of the leagueboard in team screen
    public String getTeamRestUrl() {
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        String phaseId = pref.getString("phaseId", "");
        phaseId = "0";
        // Team boards use the stored FavTeamId as the club id in the path.
        String clubId = pref.getString("FavTeamId","");
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leaderboard/team/"+clubId+"/leaders?optType=1" + "&phaseId=" + phaseId + "&gamedayId=" + gamedayId
                + "&vPageChunk=4" + "&vPageNo=1" + "&vPageOneChunk=4"+ "&buster="+ CacheBurster.getInstance().getAfterPointCalTimeCache();
        return strUrl;
    }

    //Having URL For Self of the leagueboard in team screen
    public String getTeamSelfUrl() {
        String strUrl = "";

        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        String phaseId = pref.getString("phaseId", "");
        phaseId = "0";
        String guid = pref.getString("GUID", "");
        // The path order is GUID, then 'team', then the club id:
        // .../api/leaderboard/g/team/c/rank.
        String clubId = pref.getString("FavTeamId", "");
        //get string url for service call
        strUrl = servicebaseUrl + "/api/leaderboard/" + guid+"/team/"+clubId + "/rank?optType=1&gamedayId=" + gamedayId + "&phaseId=" + phaseId+ "&buster="
                +CacheBurster.getInstance().getAfterPointCalTimeCache();
        return strUrl;
    }

    /**
     * Parses a leaderboard reply with the 'Data' → 'Value' array shape into member rows and writes
     * nothing shared. The mapping differs from the league member parsers: UserName takes
     * 'FullName' and TotalMembers takes 'TotalMember'.
     */
    public  ArrayList<MyLeageueDataInfo.MembersInfo> parseGlobalLeagues(String response) {

        //Adding Data Into Array List
        ArrayList<MyLeageueDataInfo.MembersInfo> tempMyLeageueDataInfoArrayList = new ArrayList<>();

        try {
            JSONObject object, dataObject;
            JSONArray array;
            object = new JSONObject(response);

            if (object != null) {
                dataObject = object.optJSONObject("Data");
                // A missing 'Data' throws here, and the catch returns an empty list; a missing
                // 'Value' array also leaves it empty.
                array = dataObject.optJSONArray("Value");

                if (array != null) {
                    for (int k = 0; k < array.length(); k++) {

                        JSONObject dataJsonObject = array.optJSONObject(k);
                        MyLeageueDataInfo.MembersInfo membersInfo = new MyLeageueDataInfo.MembersInfo();
                        membersInfo.MemberInfo = dataJsonObject.optString("MemberInfo");
                        membersInfo.GUID = dataJsonObject.optString("GUID");
                        // A malformed encoding in the team name throws and ends the loop, keeping
                        // the rows already added.
                        membersInfo.TeamName =URLDecoder.decode(dataJsonObject.optString("TeamName"),"UTF-8");
                        membersInfo.UserName = dataJsonObject.optString("FullName");
                        membersInfo.Points = dataJsonObject.optString("Points");
                        membersInfo.GamedayPoints=dataJsonObject.optString("CurrentGamedayPoints");
                        membersInfo.Rank = dataJsonObject.optString("Rank");
                        membersInfo.NotationmemberInfo=dataJsonObject.optString("Notation");
                        membersInfo.Trend = dataJsonObject.optString("Trend");
                        membersInfo.TotalMembers = dataJsonObject.optString("TotalMember");

                        tempMyLeageueDataInfoArrayList.add(membersInfo);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return tempMyLeageueDataInfoArrayList;
    }

}
