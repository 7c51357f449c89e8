/*
 * Holds the team filter data as one shared instance, along with the selected team and the selected
 * price. parseTeamFilterDialog turns a JSON array of teams into a list of active teams sorted by
 * web name, and it records each active team in an id-keyed map as it goes. The list is stored
 * through setTeamFilterDialogList. getTeamFilterDialog then returns that stored list with a
 * translated all-teams entry at index 0. updateTeamFilterDialog only builds the teams URL and
 * starts the fetch through HandleJson; this class does not read the response.
 */
package com.mibeno.fantasywc.squadcreation;

import android.content.Context;

import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamFilterDataAccess {

    ArrayList<TeamFilterInfo> teamFilterInfoList = new ArrayList<>();
    HashMap<String, TeamFilterInfo> hMapTeamFilter = new HashMap<>();
    public double selectedPrice = 0;
    public String selectedTeam = "";
    /**
     * The translation map object is taken once, when the shared instance is built, and is reused
     * for every all-teams label.
     */
    private MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();


    Context context;
    private static TeamFilterDataAccess singleton;

    /**
     * Creates the shared instance lazily on the first call and returns the same object afterwards,
     * so every caller sees the same list, map and selections.
     */
    public static TeamFilterDataAccess getInstance() {
        if (singleton == null) {
            singleton = new TeamFilterDataAccess();
            return singleton;
        } else {

            return singleton;
        }

    }

    public void setTeamFilterDialogList(ArrayList<TeamFilterInfo> teamfilterinfoList) {
        this.teamFilterInfoList = teamfilterinfoList;
    }

    /**
     * Makes sure the returned list starts with the all-teams entry. If the first item already has
     * id "allteam", nothing is added; otherwise a dummy entry is inserted at index 0, and a null
     * list becomes a one-item list. The stored list itself is changed, so repeated calls add the
     * entry only once.
     */
    public ArrayList<TeamFilterInfo> getTeamFilterDialog() {

        if (teamFilterInfoList != null && teamFilterInfoList.size() > 0 && "allteam".equalsIgnoreCase(teamFilterInfoList.get(0).id)) {

        } else {
            if (teamFilterInfoList == null) {
                teamFilterInfoList = new ArrayList<>();
            }
            teamFilterInfoList.add(0, getDummyAllTeamInfo());

        }

        return teamFilterInfoList;
    }

    /**
     * Builds the pseudo-team with id "allteam", which getTeamFilterDialog checks to see whether
     * the entry is already present; only id and webName are set.
     */
    private TeamFilterInfo getDummyAllTeamInfo() {
        TeamFilterInfo teamFilterInfo = new TeamFilterInfo();
        teamFilterInfo.id = "allteam";
        teamFilterInfo.webName = transMap.get("allTeams");
        return teamFilterInfo;
    }

    /**
     * Builds servicebase + "/api/gameplay/teams?language=" + LANGUAGE and starts the fetch;
     * nothing is returned or parsed here.
     */
    public void updateTeamFilterDialog() {
        String teamFilterUrl = "";
        String servicebaseurl = GlobalApplication.getInstance().getServicebaseurl();
        teamFilterUrl = servicebaseurl + "/api/gameplay/teams";
        teamFilterUrl = teamFilterUrl + "?language=" + GlobalApplication.getInstance().LANGUAGE;

        HandleJson jsonHandle = HandleJson.getInstance().strUrl(teamFilterUrl);
        jsonHandle.fetchJSON();

    }

    /**
     * Returns null for a null or empty array, or when any element fails to read; for example, a
     * non-object entry gives a null dataObject and the exception is caught. Otherwise it returns a
     * new list of the teams whose IsActive is "1".
     */
    public ArrayList<TeamFilterInfo> parseTeamFilterDialog(JSONArray teamList) {
        if (teamList == null) {
            return null;
        }
        ArrayList<TeamFilterInfo> tfinfoList = null;

        try {
            if (teamList != null && teamList.length() > 0) {
                tfinfoList = new ArrayList<>();
                for (int i = 0; i < teamList.length(); i++) {
                    TeamFilterInfo tfinfo = new TeamFilterInfo();
                    JSONObject dataObject = teamList.optJSONObject(i);
                    tfinfo.id = dataObject.optString("TeamId");
                    tfinfo.webName = dataObject.optString("WebName");
                    tfinfo.offName = dataObject.optString("OfficialName");
                    tfinfo.shortName = dataObject.optString("ShortName");
                    // Every parsed team starts unselected.
                    tfinfo.isClicked = "0";
                    tfinfo.IsActive = dataObject.optString("IsActive");

                    // Inactive teams are dropped entirely. An active team with id "0" is left out
                    // of the list but still goes into the map, because only the add is guarded by
                    // the id check. The map is never cleared, so a later parse overwrites entries
                    // with the same id and keeps the rest.
                    if (tfinfo.IsActive.equalsIgnoreCase("1")) {
                        if (!tfinfo.id.equalsIgnoreCase("0"))
                            tfinfoList.add(tfinfo);
                        hMapTeamFilter.put(tfinfo.id, tfinfo);
                    }


                }
                // The all-teams entry is not part of this list, and getTeamFilterDialog inserts it
                // at index 0, so this sort never moves it.
                sortTeamNameAlphabetically(tfinfoList);
                return tfinfoList;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sorts in place by webName ignoring case, e.g. "argentina", "Brazil", "croatia".
     */
    public void sortTeamNameAlphabetically(ArrayList<TeamFilterInfo> teamFilterInfosList) {
        Collections.sort(teamFilterInfosList, new Comparator<TeamFilterInfo>() {
            @Override
            public int compare(TeamFilterInfo lhs, TeamFilterInfo rhs) {
                return lhs.webName.compareToIgnoreCase(rhs.webName);
            }
        });
    }

    public String getSelectedTeam() {
        return selectedTeam;
    }

    public void setSelectedTeam(String selectedTeam) {
        this.selectedTeam = selectedTeam;
    }


    public double getSelectedPrice() {
        return selectedPrice;
    }

    public void setSelectedPrice(double selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public HashMap<String, TeamFilterInfo> gethMapTeamFilter() {
        return hMapTeamFilter;
    }

    public void sethMapTeamFilter(HashMap<String, TeamFilterInfo> hMapTeamFilter) {
        this.hMapTeamFilter = hMapTeamFilter;
    }
}
