/*
 * Fetches and parses three feeds from the service base URL: the country list, the team list and
 * one country's localized name. The class is used as a single shared instance, so each list and
 * map it holds is seen by every caller. An update method fetches a response through HandleJson,
 * empties the current list and replaces it with the parsed result, which is null when the response
 * is missing or malformed. Parsing also files each entry in an id-keyed map that is added to but
 * never cleared here. The name lookup fetches on each call and returns an empty string on any
 * failure.
 */
package com.mibeno.fantasywc.confirmsquad;

import android.content.Context;

import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.ResidenceInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryResidenceParser {
    Context c;
    /**
     * Replaced by each update; holds null after a failed parse.
     */
    ArrayList<ResidenceInfo> residenceInfos = new ArrayList<>();
    /**
     * Country entries keyed by countryId, filled during parsing and kept across updates.
     */
    HashMap<String, ResidenceInfo> hMapCountry = new HashMap<>();
    ArrayList<ClubInfo> clubInfos = new ArrayList<>();
    HashMap<String, ClubInfo> hMapClub = new HashMap<>();
    private static CountryResidenceParser singelton;



    /**
     * Creates the instance on the first call and returns that same instance afterwards, so all
     * callers share its lists and maps.
     */
    public static CountryResidenceParser getSingelton(Context c) {
        if (singelton == null)
            singelton = new CountryResidenceParser();
        return singelton;

    }

    public void updateResidenceInfo() {
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        final String residenceUrl = servicebaseUrl + "/api/feed/countries";
        String response = HandleJson.getInstance().strUrl(residenceUrl).fetchJSON();
        // Clearing works in place, so a list previously handed out by getResidenceInfosList is
        // emptied even though the field then points to a new list.
        if (residenceInfos != null)
            residenceInfos.clear();
        // Null when the fetch returns null, Data is not an array, or the JSON cannot be parsed.
        residenceInfos = parseResidenceInfo(response);
    }


    public ArrayList<ResidenceInfo> getResidenceInfosList() {
        return residenceInfos;
    }

    /**
     * Returns the live map, not a copy, so callers see later additions.
     */
    public HashMap<String, ResidenceInfo> gethMapCountry() {
        return hMapCountry;
    }

    public void sethMapCountry(HashMap<String, ResidenceInfo> hMapCountry) {
        this.hMapCountry = hMapCountry;
    }

    /**
     * Expects an object whose Data member is an array of country objects; optString turns any
     * absent field into an empty string. For example, an element without CountryLogo yields an
     * empty countryLogo, which the residence adapter shows as no flag.
     */
    private ArrayList<ResidenceInfo> parseResidenceInfo(String response) {
        ArrayList<ResidenceInfo> residenceList = new ArrayList<>();

        if (response == null)
            return null;
        else {
            try {
                JSONObject mainObject = new JSONObject(response);
                if (mainObject != null) {
                    JSONArray dataArray = mainObject.optJSONArray("Data");
                    if (dataArray != null) {
                        ResidenceInfo residenceInfo;
                        for (int i = 0; i < dataArray.length(); i++) {
                            residenceInfo = new ResidenceInfo();
                            // A non-object element makes dataObject null, the next read throws,
                            // and the catch discards the whole list, though map entries put before
                            // it remain.
                            JSONObject dataObject = dataArray.optJSONObject(i);
                            residenceInfo.countryId = dataObject.optString("CountryId");
                            residenceInfo.countryCode = dataObject.optString("CountryCode");
                            residenceInfo.countryName = dataObject.optString("CountryName");
                            residenceInfo.countryLogo = dataObject.optString("CountryLogo");
                            residenceList.add(residenceInfo);
                            // A repeated CountryId overwrites the earlier map entry while the list
                            // keeps both.
                            hMapCountry.put(residenceInfo.countryId,residenceInfo);
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return residenceList;
    }


    //club

    public void updateClubInfo() {
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        // The team feed URL carries the current app language as a query parameter.
        final String residenceUrl = servicebaseUrl + "/api/feed/everyteams?language="+GlobalApplication.LANGUAGE+"&optType=1";
        String response = HandleJson.getInstance().strUrl(residenceUrl).fetchJSON();
        if (clubInfos != null)
            clubInfos.clear();
        // Same null-on-failure rule as the country list; see parseClubInfo.
        clubInfos = parseClubInfo(response);
    }

    /**
     * Parses a response the caller has already fetched, without a network request.
     */
    public void updateClubInfo(String response) {
        if (clubInfos != null)
            clubInfos.clear();
        clubInfos = parseClubInfo(response);
    }


    public ArrayList<ClubInfo> getClubInfos() {
        return clubInfos;
    }

    public void setClubInfos(ArrayList<ClubInfo> clubInfos) {
        this.clubInfos = clubInfos;
    }

    public HashMap<String, ClubInfo> gethMapClub() {
        return hMapClub;
    }

    public void sethMapClub(HashMap<String, ClubInfo> hMapClub) {
        this.hMapClub = hMapClub;
    }

    /**
     * Expects Data to be an object whose Value member is an array of team objects; getJSONObject
     * throws when Data is missing or not an object, and the catch turns that into null.
     */
    private ArrayList<ClubInfo> parseClubInfo(String response) {
        ArrayList<ClubInfo> clubList = new ArrayList<>();

        if (response == null)
            return null;
        else {
            try {
                JSONObject mainObject = new JSONObject(response);
                JSONObject dataJsonObject = mainObject.getJSONObject("Data");

                if (dataJsonObject != null) {
                    JSONArray dataArray = dataJsonObject.optJSONArray("Value");
                    if (dataArray != null) {
                        ClubInfo clubInfo;
                        for (int i = 0; i < dataArray.length(); i++) {
                            clubInfo = new ClubInfo();
                            JSONObject dataObject = dataArray.optJSONObject(i);
                            clubInfo.Id = dataObject.optString("TeamID");
                            clubInfo.webName = dataObject.optString("WebName");
                            clubInfo.OffName = dataObject.optString("OfficailName");
                            clubInfo.ShortName = dataObject.optString("ShortName");
                            clubList.add(clubInfo);
                            // Teams are keyed by TeamID; repeats overwrite, and entries stay
                            // across updates.
                            hMapClub.put(clubInfo.Id, clubInfo);
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return clubList;
    }


    /**
     * Fetches on every call with no caching and returns an empty string when the response is
     * missing, malformed or has no name for the current language.
     */
    public String getCountryNameFromId(String countryId) {
        String countryName = "";

        String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();

        final String url = serviceBaseUrl +"/api/feed/countryname"+"?countryid="+countryId;
        String response = HandleJson.getInstance().strUrl(url).fetchJSON();
        countryName = parseCountryNameFromId(response);
        return countryName;
    }


    /**
     * Reads Data.Value, an object keyed by upper-case language code, picking the key that matches
     * GlobalApplication.LANGUAGE ignoring case: with LANGUAGE "fr" the FR member is returned. A
     * language outside en, fr, ru, es and de leaves the result empty.
     */
    private String parseCountryNameFromId(String response) {
        String countryName = "";
        if (response == null || response.isEmpty())
            return countryName;
        else {
            try {
                JSONObject mainObject = new JSONObject(response);
                JSONObject dataJsonObject = mainObject.getJSONObject("Data");

                if (dataJsonObject != null) {
                    JSONObject valueJsonObject = dataJsonObject.optJSONObject("Value");
                    if (valueJsonObject != null) {
                        String langId = GlobalApplication.LANGUAGE;
                        if(langId.equalsIgnoreCase("en")){
                            countryName = valueJsonObject.optString("EN");
                        }else if(langId.equalsIgnoreCase("fr")){
                            countryName = valueJsonObject.optString("FR");
                        }else if(langId.equalsIgnoreCase("ru")){
                            countryName = valueJsonObject.optString("RU");
                        }else if(langId.equalsIgnoreCase("es")){
                            countryName = valueJsonObject.optString("ES");
                        }else if(langId.equalsIgnoreCase("de")){
                            countryName = valueJsonObject.optString("DE");
                        }
                    }
                }

            } catch (Exception e) {
                // Any parse error is only logged; countryName is still empty at that point, so the
                // caller gets an empty string.
                e.printStackTrace();
            }
        }
        return countryName;
    }


}
