/*
 * Keeps one shared list of formation choices and fills it from the server's compositions feed for
 * the stored gameday. getInstance returns a single lazily created object. parseChooseFormationData
 * builds the URL, fetches JSON through HandleJson, clears the list and adds each active entry
 * found under Data.Value. Callers read the list after parsing, and the method returns the raw
 * response text.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;

import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamSelectionDataAccess {
    private static TeamSelectionDataAccess singleton;
    Context context;
    /**
     * Starts empty, and each parse clears and refills it in place, so anyone holding this
     * reference sees the new contents.
     */
    private ArrayList<ChooseFormationInfo> chooseFormationInfoArrayList = new ArrayList<>();

    /**
     * Created on the first call and shared by all later calls.
     */
    public static TeamSelectionDataAccess getInstance() {
        if (singleton == null) {
            singleton = new TeamSelectionDataAccess();
        }
        return singleton;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<ChooseFormationInfo> getChooseFormationInfoArrayList() {
        return chooseFormationInfoArrayList;
    }

    /**
     * Replaces the reference, so the next parse clears and refills the list passed in here.
     */
    public void setChooseFormationInfoArrayList(ArrayList<ChooseFormationInfo> chooseFormationInfoArrayList) {
        this.chooseFormationInfoArrayList = chooseFormationInfoArrayList;
    }


    public String getChooseFormationsUrl() {
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        // A missing gamedayId preference gives an empty value. For example, base B with gamedayId
        // 5 yields B/api/feed/compositions?vOptType=1&vGamedayId=5.
        String chooseFormationUrl = servicebaseUrl + "/api/feed/compositions?vOptType=1&vGamedayId=" + GlobalApplication.getInstance().getAppPreferences().getString("gamedayId", "");
        return chooseFormationUrl;
    }

    public String parseChooseFormationData() {
        String response = HandleJson.getInstance().strUrl(getChooseFormationsUrl())
                .fetchJSON();
        // The list is cleared before parsing, so a failed or malformed response leaves it empty
        // while the response text is still returned.
        chooseFormationInfoArrayList.clear();
        try {
            JSONObject mainJsonObject = new JSONObject(response);

            if (mainJsonObject != null) {

                JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                if (dataJsonObject != null) {

                    JSONArray mainJsonArray = dataJsonObject.optJSONArray("Value");

                    if (mainJsonArray != null) {
                        for (int i = 0; i < mainJsonArray.length(); i++) {
                            ChooseFormationInfo chooseFormationInfo = new ChooseFormationInfo();
                            // optJSONObject returns null for an element that is not an object. The
                            // next optString call then throws, the catch ends the loop, and rows
                            // already added stay in the list.
                            JSONObject chooseFormationJsonObject = mainJsonArray.optJSONObject(i);
                            // optString returns "" for absent keys, so these fields are never null
                            // and an entry with no IsActive key fails the "true" check below.
                            chooseFormationInfo.CompId = chooseFormationJsonObject.optString("CompId");
                            chooseFormationInfo.GK = chooseFormationJsonObject.optString("GK");
                            chooseFormationInfo.DEF = chooseFormationJsonObject.optString("DEF");
                            chooseFormationInfo.MID = chooseFormationJsonObject.optString("MID");
                            chooseFormationInfo.FWD = chooseFormationJsonObject.optString("FWD");
                            chooseFormationInfo.Manager = chooseFormationJsonObject.optString("Manager");
                            chooseFormationInfo.IsDefault = chooseFormationJsonObject.optString("IsDefault");
                            chooseFormationInfo.IsActive = chooseFormationJsonObject.optString("IsActive");
                            chooseFormationInfo.IsTopSelected = chooseFormationJsonObject.optString("IsTopSelected");

                            // Only active formations are offered
                            if (chooseFormationInfo.IsActive.equalsIgnoreCase("true")) {
                                chooseFormationInfoArrayList.add(chooseFormationInfo);
                            }
                        }
                    }
                }
            } else {
                response = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw text is returned whether or not parsing succeeded.
        return response;
    }
}
