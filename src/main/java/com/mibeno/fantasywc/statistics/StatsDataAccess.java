/*
 * Turns the statistics service's JSON replies into player objects and builds the translated option
 * labels that statistics screens show. parseStatisticsData reads six leaderboard arrays under
 * Data.Value into a fresh StatsDataModel on every call. parseStatsPlayerInfo refills the single
 * shared statsPlayerInfoArrayList held by the singleton. getPlayerListBySkills later filters and
 * sorts that same list, so it sees only what the most recent parseStatsPlayerInfo call left there.
 * The two label builders read TranslationsParser's translation map and do not touch any parsed
 * data.
 */
package com.mibeno.fantasywc.statistics;

import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsDataAccess {
    /**
     * Created eagerly when the class loads, so every getInstance caller shares this one object and
     * its player list.
     */
    private static final StatsDataAccess ourInstance = new StatsDataAccess();
    /**
     * Refilled in place by parseStatsPlayerInfo and read by getPlayerListBySkills. Because it is
     * public and returned by reference, any holder of the returned list sees later clears and
     * refills.
     */
    public ArrayList<StatsPlayerInfo> statsPlayerInfoArrayList = new ArrayList<StatsPlayerInfo>();

    /**
     * The constructor is private so that ourInstance is the only instance that can exist.
     */
    private StatsDataAccess() {
    }

    public static StatsDataAccess getInstance() {
        return ourInstance;
    }

    /**
     * Returns a new model on every call, and never returns null. A section whose array is absent
     * or empty keeps the empty list that StatsDataModel starts with.
     */
    public StatsDataModel parseStatisticsData(String response) {
        StatsDataModel statsDataModel = new StatsDataModel();
        try {
            // A null or empty response skips all parsing, and the caller gets a model whose six
            // lists are all empty.
            if (response != null && !response.equalsIgnoreCase("")) {
                JSONObject mainJsonObject = new JSONObject(response);
                // optJSONObject returns null when the key is missing. The next dereference then
                // throws a NullPointerException, which the catch below absorbs, leaving every list
                // empty.
                JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                JSONObject valueJsonObject = dataJsonObject.optJSONObject("Value");


                // MostPicCaptain
                JSONArray MostPicCaptainJsonArray = valueJsonObject.optJSONArray("MostPicCaptain");
                // A missing key gives null from optJSONArray, and a zero-length array gives the
                // same result as a missing one. In both cases the model's default empty list stays
                // in place.
                if (MostPicCaptainJsonArray != null && MostPicCaptainJsonArray.length() > 0) {
                    ArrayList<CustomStatisticsPlayerData> mostPicCaptainArrayList = new ArrayList<CustomStatisticsPlayerData>();
                    for (int i = 0; i < MostPicCaptainJsonArray.length(); i++) {
                        // optJSONObject(i) returns null if the element is not an object. The field
                        // reads below would then throw, and parsing stops at the catch.
                        JSONObject mostPicCaptainJsonObject = MostPicCaptainJsonArray.optJSONObject(i);
                        CustomStatisticsPlayerData mostPicCaptain = new CustomStatisticsPlayerData();
                        // optString yields an empty string for a missing key and stringifies
                        // numbers, so every text field is non-null.
                        mostPicCaptain.PlayerID = mostPicCaptainJsonObject.optString("PlayerID");
                        mostPicCaptain.Name = mostPicCaptainJsonObject.optString("Name");
                        mostPicCaptain.FirstName = mostPicCaptainJsonObject.optString("FirstName");
                        mostPicCaptain.LastName = mostPicCaptainJsonObject.optString("LastName");
                        mostPicCaptain.ValuePlayer = mostPicCaptainJsonObject.optString("ValuePlayer");
                        mostPicCaptain.RNo = mostPicCaptainJsonObject.optString("RNo");
                        mostPicCaptain.Percentage = mostPicCaptainJsonObject.optString("Percentage");
                        mostPicCaptain.SkillDesc = mostPicCaptainJsonObject.optString("SkillDesc");
                        mostPicCaptain.Skill = mostPicCaptainJsonObject.optString("Skill");
                        mostPicCaptain.CountryCode = mostPicCaptainJsonObject.optString("CountryCode");
                        mostPicCaptainArrayList.add(mostPicCaptain);
                    }
                    // The list is assigned only after its loop finishes, so a section that throws
                    // partway leaves its default empty list. Sections already parsed before it
                    // keep their data.
                    statsDataModel.mostPicCaptainArrayList = mostPicCaptainArrayList;
                }


                // HighestScorePlayer
                JSONArray highestScorePlayerJsonArray = valueJsonObject.optJSONArray("HighestScorePlayer");
                // This section is filled the same way as the captain section, with the same ten
                // fields and the same keys.
                if (highestScorePlayerJsonArray != null && highestScorePlayerJsonArray.length() > 0) {
                    ArrayList<CustomStatisticsPlayerData> highestScorePlayerArrayList = new ArrayList<CustomStatisticsPlayerData>();
                    for (int i = 0; i < highestScorePlayerJsonArray.length(); i++) {
                        JSONObject highestScorePlayerJsonObject = highestScorePlayerJsonArray.optJSONObject(i);
                        CustomStatisticsPlayerData highestScorePlayer = new CustomStatisticsPlayerData();
                        highestScorePlayer.PlayerID = highestScorePlayerJsonObject.optString("PlayerID");
                        highestScorePlayer.Name = highestScorePlayerJsonObject.optString("Name");
                        highestScorePlayer.FirstName = highestScorePlayerJsonObject.optString("FirstName");
                        highestScorePlayer.LastName = highestScorePlayerJsonObject.optString("LastName");
                        highestScorePlayer.ValuePlayer = highestScorePlayerJsonObject.optString("ValuePlayer");
                        highestScorePlayer.RNo = highestScorePlayerJsonObject.optString("RNo");
                        highestScorePlayer.Percentage = highestScorePlayerJsonObject.optString("Percentage");
                        highestScorePlayer.SkillDesc = highestScorePlayerJsonObject.optString("SkillDesc");
                        highestScorePlayer.Skill = highestScorePlayerJsonObject.optString("Skill");
                        highestScorePlayer.CountryCode = highestScorePlayerJsonObject.optString("CountryCode");
                        highestScorePlayerArrayList.add(highestScorePlayer);
                    }
                    // Like the other sections, this list keeps the order of the JSON array and
                    // applies no sorting here.
                    statsDataModel.highestScorePlayerArrayList = highestScorePlayerArrayList;
                }


                // MostValuablePlayer
                JSONArray mostValuablePlayerJsonArray = valueJsonObject.optJSONArray("MostValuablePlayer");
                // This section is parsed identically to the two above, and the model receives its
                // own separate list.
                if (mostValuablePlayerJsonArray != null && mostValuablePlayerJsonArray.length() > 0) {
                    ArrayList<CustomStatisticsPlayerData> mostValuablePlayerArrayList = new ArrayList<CustomStatisticsPlayerData>();
                    for (int i = 0; i < mostValuablePlayerJsonArray.length(); i++) {
                        JSONObject mostValuablePlayerJsonObject = mostValuablePlayerJsonArray.optJSONObject(i);
                        CustomStatisticsPlayerData mostValuablePlayer = new CustomStatisticsPlayerData();
                        mostValuablePlayer.PlayerID = mostValuablePlayerJsonObject.optString("PlayerID");
                        mostValuablePlayer.Name = mostValuablePlayerJsonObject.optString("Name");
                        mostValuablePlayer.FirstName = mostValuablePlayerJsonObject.optString("FirstName");
                        mostValuablePlayer.LastName = mostValuablePlayerJsonObject.optString("LastName");
                        mostValuablePlayer.ValuePlayer = mostValuablePlayerJsonObject.optString("ValuePlayer");
                        mostValuablePlayer.RNo = mostValuablePlayerJsonObject.optString("RNo");
                        mostValuablePlayer.Percentage = mostValuablePlayerJsonObject.optString("Percentage");
                        mostValuablePlayer.SkillDesc = mostValuablePlayerJsonObject.optString("SkillDesc");
                        mostValuablePlayer.Skill = mostValuablePlayerJsonObject.optString("Skill");
                        mostValuablePlayer.CountryCode = mostValuablePlayerJsonObject.optString("CountryCode");
                        mostValuablePlayerArrayList.add(mostValuablePlayer);
                    }
                    statsDataModel.mostValuablePlayerArrayList = mostValuablePlayerArrayList;
                }


                // TransferredIn
                JSONArray transferInJsonArray = valueJsonObject.optJSONArray("TransferredIn");
                // The transfer sections read three more keys than the other sections: Count,
                // CountString and GamedayId.
                if (transferInJsonArray != null && transferInJsonArray.length() > 0) {
                    ArrayList<CustomStatisticsPlayerData> transferredInArrayList = new ArrayList<CustomStatisticsPlayerData>();
                    for (int i = 0; i < transferInJsonArray.length(); i++) {
                        JSONObject trannsferInJsonObject = transferInJsonArray.optJSONObject(i);
                        CustomStatisticsPlayerData transferredIn = new CustomStatisticsPlayerData();
                        transferredIn.PlayerID = trannsferInJsonObject.optString("PlayerID");
                        transferredIn.Name = trannsferInJsonObject.optString("Name");
                        transferredIn.FirstName = trannsferInJsonObject.optString("FirstName");
                        transferredIn.LastName = trannsferInJsonObject.optString("LastName");
                        transferredIn.ValuePlayer = trannsferInJsonObject.optString("ValuePlayer");
                        transferredIn.RNo = trannsferInJsonObject.optString("RNo");
                        transferredIn.Percentage = trannsferInJsonObject.optString("Percentage");
                        transferredIn.SkillDesc = trannsferInJsonObject.optString("SkillDesc");
                        transferredIn.Skill = trannsferInJsonObject.optString("Skill");
                        transferredIn.CountryCode = trannsferInJsonObject.optString("CountryCode");

                        // Count is stored as text just as the service sends it, and CountString is
                        // read as a separate field alongside it.
                        transferredIn.Count = trannsferInJsonObject.optString("Count");
                        transferredIn.CountString = trannsferInJsonObject.optString("CountString");
                        // optInt returns 0 when GamedayId is missing or cannot be read as a
                        // number.
                        transferredIn.GamedayId = trannsferInJsonObject.optInt("GamedayId");

                        transferredInArrayList.add(transferredIn);
                    }
                    statsDataModel.transferredInArrayList = transferredInArrayList;
                }


                // TransferredOut
                JSONArray transferOutJsonArray = valueJsonObject.optJSONArray("TransferredOut");
                // TransferredOut mirrors TransferredIn field for field, including Count,
                // CountString and GamedayId.
                if (transferOutJsonArray != null && transferOutJsonArray.length() > 0) {
                    ArrayList<CustomStatisticsPlayerData> transferredOutArrayList = new ArrayList<CustomStatisticsPlayerData>();
                    for (int i = 0; i < transferOutJsonArray.length(); i++) {
                        JSONObject trannsferOutJsonObject = transferOutJsonArray.optJSONObject(i);
                        CustomStatisticsPlayerData transferredOut = new CustomStatisticsPlayerData();
                        transferredOut.PlayerID = trannsferOutJsonObject.optString("PlayerID");
                        transferredOut.Name = trannsferOutJsonObject.optString("Name");
                        transferredOut.FirstName = trannsferOutJsonObject.optString("FirstName");
                        transferredOut.LastName = trannsferOutJsonObject.optString("LastName");
                        transferredOut.ValuePlayer = trannsferOutJsonObject.optString("ValuePlayer");
                        transferredOut.RNo = trannsferOutJsonObject.optString("RNo");
                        transferredOut.Percentage = trannsferOutJsonObject.optString("Percentage");
                        transferredOut.SkillDesc = trannsferOutJsonObject.optString("SkillDesc");
                        transferredOut.Skill = trannsferOutJsonObject.optString("Skill");
                        transferredOut.CountryCode = trannsferOutJsonObject.optString("CountryCode");

                        transferredOut.Count = trannsferOutJsonObject.optString("Count");
                        transferredOut.CountString = trannsferOutJsonObject.optString("CountString");
                        transferredOut.GamedayId = trannsferOutJsonObject.optInt("GamedayId");

                        transferredOutArrayList.add(transferredOut);
                    }
                    statsDataModel.transferredOutArrayList = transferredOutArrayList;
                }

                // HighestPickedPlayer
                JSONArray highestPickedJsonArray = valueJsonObject.optJSONArray("MostPicPlayer");
                if (highestPickedJsonArray != null && highestPickedJsonArray.length() > 0) {
                    ArrayList<CustomStatisticsPlayerData> highestPickedArrayList = new ArrayList<CustomStatisticsPlayerData>();
                    for (int i = 0; i < highestPickedJsonArray.length(); i++) {
                        JSONObject highestPickedPlayerJsonObject = highestPickedJsonArray.optJSONObject(i);
                        CustomStatisticsPlayerData highestPickedPlayerData = new CustomStatisticsPlayerData();
                        highestPickedPlayerData.PlayerID = highestPickedPlayerJsonObject.optString("PlayerID");
                        highestPickedPlayerData.Name = highestPickedPlayerJsonObject.optString("Name");
                        highestPickedPlayerData.FirstName = highestPickedPlayerJsonObject.optString("FirstName");
                        highestPickedPlayerData.LastName = highestPickedPlayerJsonObject.optString("LastName");
                        highestPickedPlayerData.ValuePlayer = highestPickedPlayerJsonObject.optString("ValuePlayer");
                        highestPickedPlayerData.RNo = highestPickedPlayerJsonObject.optString("RNo");
                        highestPickedPlayerData.Percentage = highestPickedPlayerJsonObject.optString("Percentage");
                        highestPickedPlayerData.SkillDesc = highestPickedPlayerJsonObject.optString("SkillDesc");
                        highestPickedPlayerData.Skill = highestPickedPlayerJsonObject.optString("Skill");
                        highestPickedPlayerData.CountryCode = highestPickedPlayerJsonObject.optString("CountryCode");
                        highestPickedArrayList.add(highestPickedPlayerData);
                    }
                    // This is the last section. An exception in any earlier section skips it, so
                    // it keeps its empty default.
                    statsDataModel.highestPickedPlayerList = highestPickedArrayList;
                }
            }
        } catch (Exception e) {
            // Every parsing failure ends here. The stack trace is printed and no error reaches the
            // caller, who only sees lists that stayed empty.
            e.printStackTrace();
        }

        return statsDataModel;
    }

    /**
     * Unlike parseStatisticsData, this method reads Data.Value as an array. It returns the shared
     * instance list, not a copy.
     */
    public ArrayList<StatsPlayerInfo> parseStatsPlayerInfo(String response) {
        // The shared list is cleared before parsing, so a null, empty or failing response leaves
        // it empty. If an element fails partway, the entries added before it remain.
        statsPlayerInfoArrayList.clear();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                JSONObject mainJsonObject = new JSONObject(response);
                JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                JSONArray valueJsonArray = dataJsonObject.optJSONArray("Value");
                // Without this null check, a non-array Value would throw. With it, the method
                // returns the already-cleared list.
                if (valueJsonArray != null) {
                    for (int i = 0; i < valueJsonArray.length(); i++) {
                        JSONObject valueJsonObject = valueJsonArray.optJSONObject(i);
                        StatsPlayerInfo playerInfo = new StatsPlayerInfo();
                        playerInfo.PlayerId = valueJsonObject.optString("PlayerId");
                        playerInfo.PlayerName = valueJsonObject.optString("PlayerName");
                        playerInfo.TeamWebName = valueJsonObject.optString("TeamWebName");
                        playerInfo.TeamName = valueJsonObject.optString("TeamName");
                        playerInfo.TeamOfficialName = valueJsonObject.optString("TeamOfficialName");
                        playerInfo.TeamShortCode = valueJsonObject.optString("TeamShortCode");
                        playerInfo.TeamId = valueJsonObject.optString("TeamId");
                        playerInfo.BIBNum = valueJsonObject.optString("BIBNum");
                        playerInfo.TourId = valueJsonObject.optString("TourId");
                        playerInfo.CountryCode = valueJsonObject.optString("CountryCode");
                        playerInfo.Skill = valueJsonObject.optString("Skill");
                        playerInfo.SkillDesc = valueJsonObject.optString("SkillDesc");
                        playerInfo.OverallPoint = valueJsonObject.optString("OverallPoint");
                        playerInfo.MinTimePoint = valueJsonObject.optString("MinTimePoint");
                        playerInfo.GoalScoredPoint = valueJsonObject.optString("GoalScoredPoint");
                        playerInfo.GoalAssistPoint = valueJsonObject.optString("GoalAssistPoint");
                        playerInfo.CleanSheetPoint = valueJsonObject.optString("CleanSheetPoint");
                        playerInfo.ShotSavePoint = valueJsonObject.optString("ShotSavePoint");
                        playerInfo.PenaltySavePoint = valueJsonObject.optString("PenaltySavePoint");
                        playerInfo.PenaltyMissPoint = valueJsonObject.optString("PenaltyMissPoint");
                        playerInfo.PenaltyEarnedPoint = valueJsonObject.optString("PenaltyEarnedPoint");
                        playerInfo.PenaltyConcededPoint = valueJsonObject.optString("PenaltyConcededPoint");
                        playerInfo.GoalsConcededPoint = valueJsonObject.optString("GoalsConcededPoint");
                        playerInfo.YellowCardPoint = valueJsonObject.optString("YellowCardPoint");
                        playerInfo.RedCardPoint = valueJsonObject.optString("RedCardPoint");
                        playerInfo.OwnGoalPoint = valueJsonObject.optString("OwnGoalPoint");
                        playerInfo.MinutesInGame = valueJsonObject.optString("MinutesInGame");
                        playerInfo.GoalScored = valueJsonObject.optString("GoalScored");
                        playerInfo.GoalAssist = valueJsonObject.optString("GoalAssist");
                        playerInfo.CleanSheet = valueJsonObject.optString("CleanSheet");
                        playerInfo.ShotSave = valueJsonObject.optString("ShotSave");
                        playerInfo.PenaltySave = valueJsonObject.optString("PenaltySave");
                        playerInfo.PenaltyMiss = valueJsonObject.optString("PenaltyMiss");
                        playerInfo.PenaltyEarned = valueJsonObject.optString("PenaltyEarned");
                        playerInfo.PenaltyConceded = valueJsonObject.optString("PenaltyConceded");
                        playerInfo.GoalsConceded = valueJsonObject.optString("GoalsConceded");
                        playerInfo.YellowCard = valueJsonObject.optString("YellowCard");
                        playerInfo.RedCard = valueJsonObject.optString("RedCard");
                        playerInfo.OwnGoal = valueJsonObject.optString("OwnGoal");
                        playerInfo.SelectedPercentage = valueJsonObject.optString("SelectedPercentage");
                        playerInfo.PlayerValue = valueJsonObject.optString("PlayerValue");
                        playerInfo.MCValuePlayer = valueJsonObject.optString("MCValuePlayer");
                        playerInfo.LastGamedayPoint = valueJsonObject.optString("LastGamedayPoint");
                        playerInfo.FirstName = valueJsonObject.optString("FirstName");
                        playerInfo.LastName = valueJsonObject.optString("LastName");
                        // Entries are appended in JSON order, and no sorting happens until
                        // getPlayerListBySkills.
                        statsPlayerInfoArrayList.add(playerInfo);
                    }
                }
            }
        } catch (Exception e) {
            // As in parseStatisticsData, the exception is printed and swallowed, so the caller
            // always gets the list back.
            e.printStackTrace();
        }
        return statsPlayerInfoArrayList;
    }


    /**
     * Builds five filter labels from the translation map. Index 0 is the all-players entry, which
     * matches skillId 0 meaning no filtering in getPlayerListBySkills.
     */
    public ArrayList<String> getPlayerSkillList() {
        ArrayList<String> playerSkillArrayList = new ArrayList<String>();
        // The map returned by getTranslations is cast to MyTransMap to call get on it. A map of
        // any other type would throw ClassCastException here.
        MyTransMap translations = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        // The {{BR}} placeholder is removed from the all-players text before it is added to the
        // list.
        playerSkillArrayList.add(translations.get("allPlayers").replace("{{BR}}", ""));
        playerSkillArrayList.add(translations.get("goalkeepers"));
        playerSkillArrayList.add(translations.get("defenders"));
        playerSkillArrayList.add(translations.get("midfielders"));
        playerSkillArrayList.add(translations.get("forwards"));
        return playerSkillArrayList;
    }

    /**
     * Builds eleven sort labels. Index 0 is the sortBy heading, and the other ten each name one
     * sort choice.
     */
    public ArrayList<String> getPlayerSortByList() {
        ArrayList<String> playerSkillArrayList = new ArrayList<String>();
        MyTransMap translations = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        playerSkillArrayList.add(translations.get("sortBy"));
        playerSkillArrayList.add(translations.get("totalpoints"));
        playerSkillArrayList.add(translations.get("price"));
        // The key is built from the current gameday. For example, CP_GamedayId 3 gives the key
        // "rd3". Its translation is joined with the pts label and a single space, giving one
        // combined label for that gameday's points.
        String rd = translations.get("rd" + GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId);
        String pts = translations.get("pts");
        playerSkillArrayList.add(rd + " " + pts);
        playerSkillArrayList.add(translations.get("selectedByPer"));
        playerSkillArrayList.add(translations.get("goalScored"));
        playerSkillArrayList.add(translations.get("assists"));
        playerSkillArrayList.add(translations.get("cleanSheets"));
        playerSkillArrayList.add(translations.get("goalSaved"));
        playerSkillArrayList.add(translations.get("mcValuePlayer"));
        playerSkillArrayList.add(translations.get("goalConceded"));
        return playerSkillArrayList;
    }


    /**
     * Filters and sorts the list that parseStatsPlayerInfo last filled, so it returns nothing
     * useful before that call. The result is always a new list, so sorting it never reorders the
     * shared one.
     */
    public ArrayList<StatsPlayerInfo> getPlayerListBySkills(int skillId, String sortType) {

        ArrayList<StatsPlayerInfo> tempList = new ArrayList<StatsPlayerInfo>();
        // skillId 0 means no filtering: all parsed players are copied, then ordered by
        // StatsPlayerInfoComparator using sortType.
        if (skillId == 0) {
            tempList.clear();
            tempList.addAll(statsPlayerInfoArrayList);
            Collections.sort(tempList, new StatsPlayerInfoComparator(sortType));
        } else {
            for (int i = 0; i < statsPlayerInfoArrayList.size(); i++) {
                StatsPlayerInfo playerInfo = statsPlayerInfoArrayList.get(i);
                // Each player's Skill text is parsed as an int and compared with skillId. For
                // example, skillId 2 keeps only players whose Skill is "2".
                int tempSkillId = Integer.parseInt(playerInfo.getSkill());
                if (tempSkillId == skillId) {
                    tempList.add(playerInfo);
                }
            }
            // Both branches sort with the same comparator, so sortType has the same effect with or
            // without a filter.
            Collections.sort(tempList, new StatsPlayerInfoComparator(sortType));
        }
        // An empty shared list, or a skillId that no player has, gives an empty result.
        return tempList;
    }

}
