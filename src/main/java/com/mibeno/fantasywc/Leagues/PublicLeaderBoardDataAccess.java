/*
 * Builds leaderboard request URLs and turns leaderboard JSON responses into lists of
 * ViewLeaderboardDataInfo.Player. Each URL starts with the application's service base URL. The
 * rank and leaders URLs also end with a buster value from CacheBurster, and the knockout URLs do
 * not. Arguments are concatenated exactly as given, with no encoding here. The two public parse
 * methods call the same private parser and differ only in the type tag they stamp on each row.
 */
package com.mibeno.fantasywc.Leagues;

import com.mibeno.fantasywc.Utility.JsonUtils;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicLeaderBoardDataAccess {

    /**
     * Argument order is guid, country, optType, gamedayId, phaseId, but the rest variant below
     * takes phaseId before gamedayId, so check the order at each call site.
     */
    public String getCountrySelfURL(String userguid, String countryId, String vOptType, String vGamedayId, String vPhaseId) {

        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/"
                + userguid + "/" + countryId + "/rank" + "?optType=" + vOptType + "&gamedayId=" + vGamedayId
                + "&phaseId=" + vPhaseId + "&vTopNo=10&buster="
                + CacheBurster.getInstance().getLeagueTimeCache();
    }

    /**
     * Paged query using fixed chunk sizes of 25 and vTopNo=10; vPageNo is passed through
     * unchanged, so paging starts wherever the caller's numbering starts.
     */
    public String getCountryRestURL(String countryId, String vOptType, String vPhaseId, String vGamedayId, String vPageNo) {

        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/"
                + countryId + "/leaders" + "?optType=" + vOptType + "&phaseId=" + vPhaseId
                + "&gamedayId=" + vGamedayId + "&vPageChunk=25&vPageNo=" + vPageNo
                + "&vPageOneChunk=25&vTopNo=10&buster=" + CacheBurster.getInstance().getLeagueTimeCache();
    }

    /**
     * Same query as the country leaders URL, but with a /team/ path segment before the id.
     */
    public String getClubRestURL(String clubId, String vOptType, String vPhaseId, String vGamedayId, String vPageNo) {

        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/team/"
                + clubId + "/leaders" + "?optType=" + vOptType + "&phaseId=" + vPhaseId
                + "&gamedayId=" + vGamedayId + "&vPageChunk=25&vPageNo=" + vPageNo
                + "&vPageOneChunk=25&vTopNo=10&buster=" + CacheBurster.getInstance().getLeagueTimeCache();
    }

    public String getClubSelfURL(String guid, String clubId, String optType, String gamedayId, String phaseId) {
        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/"
                + guid + "/team/" + clubId + "/rank?optType=" + optType + "&gamedayId=" + gamedayId
                + "&phaseId=" + phaseId + "&vTopNo=10&buster=" + CacheBurster.getInstance().getLeagueTimeCache();
    }

    /**
     * Leaves out the country and team segments, so the path is /api/leaderboard/{guid}/rank.
     */
    public String getGlobalSelfURL(String userguid, String vOptType, String vGamedayId, String vPhaseId) {

        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/"
                + userguid + "/rank" + "?optType=" + vOptType + "&gamedayId=" + vGamedayId
                + "&phaseId=" + vPhaseId + "&vTopNo=10&buster="
                + CacheBurster.getInstance().getLeagueTimeCache();
    }

    public String getGlobalRestURL(String vOptType, String vPhaseId, String vGamedayId, String vPageNo) {

        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/"
                + "leaders" + "?optType=" + vOptType + "&phaseId=" + vPhaseId
                + "&gamedayId=" + vGamedayId + "&vPageChunk=25&vPageNo=" + vPageNo
                + "&vPageOneChunk=25&vTopNo=10&buster="
                + CacheBurster.getInstance().getLeagueTimeCache();
    }

    /**
     * Uses v-prefixed query names and omits vTopNo and the buster, unlike the non-knockout URLs,
     * so responses may be cached between calls.
     */
    public String getKoRestURL(String vOptType, String vGamedayId, String vPhaseId, String vPageNo) {

        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/knockout/leaders?vOptType="
                + vOptType + "&vPhaseId=" + vPhaseId + "&vGamedayId=" + vGamedayId + "&vPageChunk=25&vPageNo=" + vPageNo
                + "&vPageOneChunk=25";
    }

    /**
     * Takes gamedayId before optType, which is a different order from the other self URL builders.
     */
    public String getKoSelfURL(String guid, String gamedayId, String optType, String phaseId) {
        return GlobalApplication.getInstance().getServicebaseurl() + "/api/leaderboard/"
                + guid + "/knockout/rank?vOptType=" + optType + "&vGamedayId=" + gamedayId +
                "&vPhaseId=" + phaseId;
    }

    /**
     * Any exception thrown by getPlayerList is caught here, and the empty list made beforehand is
     * returned, so callers get either every row or none.
     */
    public ArrayList<ViewLeaderboardDataInfo.Player> parseAndGetRestPlayerList(String response) {

        ArrayList<ViewLeaderboardDataInfo.Player> restPlayerArrayList = new ArrayList<>();
        try {
            restPlayerArrayList = getPlayerList(response, 1002);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restPlayerArrayList;
    }

    /**
     * Same as the rest parser except for the type tag, so rows from the two calls can be told
     * apart after they are merged.
     */
    public ArrayList<ViewLeaderboardDataInfo.Player> parseAndGetSelfArray(String response) {

        ArrayList<ViewLeaderboardDataInfo.Player> selfPlayerArrayList = new ArrayList<>();
        try {
            selfPlayerArrayList = getPlayerList(response, 1003);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selfPlayerArrayList;
    }

    /**
     * Reads the response as a JSON object, then its "Data" object, then that object's "Value"
     * array, and maps each element to one Player in array order.
     */
    private ArrayList<ViewLeaderboardDataInfo.Player> getPlayerList(String response, int type) {

        ArrayList<ViewLeaderboardDataInfo.Player> selfPlayerArrayList = new ArrayList<>();
        JSONArray selfDataArray = JsonUtils.optJsonArray(JsonUtils.optJsonObject(JsonUtils.createJsonObject(response),
                "Data"), "Value");
        for (int i = 0; i < selfDataArray.length(); i++) {
            JSONObject selfObj = JsonUtils.optJsonObjectAtIndex(selfDataArray, i);
            ViewLeaderboardDataInfo.Player selfObject = new ViewLeaderboardDataInfo.Player();
            selfObject.GamedayNo = JsonUtils.optString(selfObj, "GamedayNo");
            selfObject.GamedayId = JsonUtils.optString(selfObj, "GamedayId");
            selfObject.TotalMember = JsonUtils.optString(selfObj, "TotalMember");
            selfObject.RankNo = JsonUtils.optString(selfObj, "RankNo");
            selfObject.Rank = JsonUtils.optString(selfObj, "Rank");
            String teamName = JsonUtils.optString(selfObj, "TeamName");
            // URLDecoder turns escapes into characters, so "My%20Team" or "My+Team" becomes "My
            // Team". A malformed escape raises IllegalArgumentException, which is not caught here
            // and empties the whole result through the caller's catch.
            try {
                selfObject.TeamName = URLDecoder.decode(teamName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                selfObject.TeamName = JsonUtils.optString(selfObj, "TeamName");
            }
            selfObject.MemberInfo = JsonUtils.optString(selfObj, "MemberInfo");
            selfObject.GUID = JsonUtils.optString(selfObj, "GUID");
            selfObject.FullName = JsonUtils.optString(selfObj, "FullName");

            selfObject.SocialId = JsonUtils.optString(selfObj, "SocialId");
            selfObject.ClientId = JsonUtils.optString(selfObj, "ClientId");

            selfObject.CurrentGamedayPoints = JsonUtils.optString(selfObj, "CurrentGamedayPoints");
            // GamedayPoints and OverallPoints both read the "Points" key, so they always hold the
            // same value, while CurrentGamedayPoints comes from its own key.
            selfObject.GamedayPoints = JsonUtils.optString(selfObj, "Points");

            selfObject.PhasePoints = JsonUtils.optString(selfObj, "PhasePoints");
            selfObject.OverallPoints = JsonUtils.optString(selfObj, "Points");

            selfObject.Trend = JsonUtils.optString(selfObj, "Trend");
            selfObject.IsCeleb = JsonUtils.optBoolean(selfObj, "IsCeleb");
            selfObject.UserId = JsonUtils.optString(selfObj, "UserId");
            selfObject.UserTeamId = JsonUtils.optString(selfObj, "UserTeamId");

            // Set from the caller's constant: 1002 for rest rows and 1003 for self rows.
            selfObject.type = type;
            selfPlayerArrayList.add(selfObject);
        }
        return selfPlayerArrayList;
    }
}
