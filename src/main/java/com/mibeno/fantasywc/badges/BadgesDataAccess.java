/*
 * A stateless singleton that turns badge API JSON into BadgesDataModel lists and merges a user's
 * badges into the full list. The same parser serves both the full response and the user response,
 * since both are read from a Data.Value array of objects with Id, Name and IsActive.
 */
package com.mibeno.fantasywc.badges;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgesDataAccess {

    private static final BadgesDataAccess ourInstance = new BadgesDataAccess();

    public static BadgesDataAccess getInstance() {
        return ourInstance;
    }

    private BadgesDataAccess() {
    }

    public  ArrayList<BadgesDataModel> parseBadgeList(String response){
        ArrayList<BadgesDataModel> dataModelArrayList=new ArrayList<>();
        // Null or empty input returns an empty list without parsing.
        if(response!=null && !response.equalsIgnoreCase("")){
            // Any exception, including one from a missing Data object, is caught and ends parsing.
            // Entries added before it are still returned.
            try {
                JSONObject jsonObject=new JSONObject(response);
                JSONObject dataObject=jsonObject.optJSONObject("Data");
                JSONArray valueJsonArray=dataObject.optJSONArray("Value");
                if(valueJsonArray!=null){
                    for (int i=0; i<valueJsonArray.length(); i++){
                        JSONObject valueJsonObject=valueJsonArray.optJSONObject(i);
                        BadgesDataModel badgesDataModel=new BadgesDataModel();
                        badgesDataModel.Id=valueJsonObject.optString("Id");
                        badgesDataModel.Name=valueJsonObject.optString("Name");
                        badgesDataModel.IsActive=valueJsonObject.optString("IsActive");
                        dataModelArrayList.add(badgesDataModel);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return dataModelArrayList;
    }

    public ArrayList<BadgesDataModel> mapBadgeListWithUserBadgeData(ArrayList<BadgesDataModel> badgeList, ArrayList<BadgesDataModel> badgeUserList) {
        BadgesDataModel badgesDataModel;
        // This is a nested scan over badges and user entries, with ids compared ignoring case. If
        // a user id repeats, the IsActive of the last match wins, and badges with no match are
        // left unchanged.
        for (int i=0; i<badgeList.size(); i++){
            badgesDataModel=badgeList.get(i);
            for (int j=0; j<badgeUserList.size(); j++){
                BadgesDataModel badgeUserData=badgeUserList.get(j);
                if (badgeUserData.getId().equalsIgnoreCase(badgesDataModel.getId())){
                    badgeList.get(i).setIsActive(badgeUserData.getIsActive());
                    badgeList.get(i).setIsAchieved(true);
                }
            }
        }
        // Returns the same list it was given, after changing it in place.
        return badgeList;
    }
}
