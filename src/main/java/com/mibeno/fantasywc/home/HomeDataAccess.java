/*
 * Turns live-scoring JSON into point totals for the user's team, through one shared instance. Each
 * parse first sums TotalPoints per PlayerId across all matches, records each match's Status by
 * MatchId, and sets a live flag when any status is "3". It then walks a team list, adds each known
 * player's total with captains counted twice, and collects the matched players. parseLiveCardData
 * reads the package-visible teamPlayersArrayList, which must be filled beforehand, while
 * getHomeGameDayPoints takes its team as an argument and also requires matching gameday ids.
 */
package com.mibeno.fantasywc.home;

import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.home.model.card.TeamPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDataAccess {

    /**
     * Created eagerly when the class loads, and the private constructor prevents any other
     * instance, so the fields below are shared by every caller.
     */
    private static HomeDataAccess ourInstance = new HomeDataAccess();

    public static HomeDataAccess getInstance() {
        return ourInstance;
    }

    private HomeDataAccess() {}

    //region Globals
    ArrayList<GamerCardInfo.TeamPlayers> teamPlayersArrayList = new ArrayList<>();
    /**
     * Holds the players matched by the most recent parse. Both methods clear it before their team
     * pass, so earlier results do not survive.
     */
    ArrayList<GamerCardLiveData> arrayList = new ArrayList<>();
    /**
     * Reset to false at the start of each parse, and set true if any match in that response has
     * Status "3".
     */
    boolean isLiveGamerCard = false;
    /**
     * Maps MatchId to Status and is never cleared here. Each parse overwrites the entries for the
     * matches it sees and keeps older ones, and the getter returns this same map.
     */
    HashMap<String,String> hMapLiveSatus = new HashMap<>();
    //endregion

    //region Getters
    public HashMap<String,String> gethMapLiveSatus()
    {
        return hMapLiveSatus;
    }

    /**
     * Builds the scoring endpoint by appending the fixed path to the application's base service
     * URL.
     */
    public String getLiveScoringURl()
    {
        String url = GlobalApplication.getInstance().getServicebaseurl()+"/api/live/scoring";
        return url;
    }
    //endregion

    //region Parse Logic
    public GamerCardLiveData parseLiveCardData(String response) {
        // Expects a JSON object whose Data array holds per-match objects with MatchId, Status and
        // a PlayerPoints array. It returns a new object with the team total in playerPoints, the
        // top scorer's name in topPerformer and a match status.
        isLiveGamerCard = false;
        //playerId Vs Data
        HashMap<String,GamerCardLiveData> hMapPlayerPoints = new HashMap<>();

        GamerCardLiveData retGamerCardLiveData = new GamerCardLiveData();

        try {
            JSONArray dataJsonArray = new JSONObject(response).optJSONArray("Data");
            if (null != dataJsonArray) {

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject matchWiseJsonObject = dataJsonArray.optJSONObject(i);

                    hMapLiveSatus.put(matchWiseJsonObject.optString("MatchId"), matchWiseJsonObject.optString("Status"));

                    if(matchWiseJsonObject.optString("Status").equalsIgnoreCase("3")) {
                        isLiveGamerCard = true;
                    }


                    // Overwritten for every match, so the returned status is that of the last
                    // match in the array.
                    retGamerCardLiveData.status = matchWiseJsonObject.optString("Status");

                    JSONArray playerPointsJsonArray = matchWiseJsonObject.optJSONArray("PlayerPoints");
                    for (int j = 0; null != playerPointsJsonArray && j < playerPointsJsonArray.length(); j++) {
                        JSONObject playerPointsJsonObject = playerPointsJsonArray.optJSONObject(j);

                        String playerId = playerPointsJsonObject.optString("PlayerId");
                        // The first time a player appears, this creates the entry and fixes the
                        // player's name; later matches only add points. Example: TotalPoints 4 in
                        // one match and 3 in another give 7.
                        if(null == hMapPlayerPoints.get(playerId))
                        {
                            GamerCardLiveData gamerCardLiveData = new GamerCardLiveData();
                            gamerCardLiveData.playerId = playerId;
                            gamerCardLiveData.playerPoints = playerPointsJsonObject.optInt("TotalPoints");
                            gamerCardLiveData.topPerformer = playerPointsJsonObject.optString("PlayerName");
                            hMapPlayerPoints.put(playerId,gamerCardLiveData);
                        }
                        else
                        {
                            int points = hMapPlayerPoints.get(playerId).playerPoints+playerPointsJsonObject.optInt("TotalPoints");
                            hMapPlayerPoints.get(playerId).setPlayerPoints(points);
                        }



                    }
                }
            }

            // Only players in teamPlayersArrayList count, so an empty or unfilled list leaves the
            // total at 0 and sets no top performer.
            arrayList.clear();
            int pointsScored = 0;
            for(int i=0;i<teamPlayersArrayList.size();i++)
            {
                if(null != hMapPlayerPoints.get(teamPlayersArrayList.get(i).Id))
                {
                    // A captain's points count twice, and the map entry itself is doubled so the
                    // sort and topPerformer use the doubled value: the 7 above becomes 14 both in
                    // the total and in the entry.
                    if(teamPlayersArrayList.get(i).IsCaptain.equalsIgnoreCase("1"))
                    {
                        pointsScored = pointsScored+ (hMapPlayerPoints.get(teamPlayersArrayList.get(i).Id).playerPoints*2);
                       hMapPlayerPoints.get(teamPlayersArrayList.get(i).Id).setPlayerPoints(hMapPlayerPoints.get(teamPlayersArrayList.get(i).Id).playerPoints*2);
                    }
                    else {
                        pointsScored = pointsScored + hMapPlayerPoints.get(teamPlayersArrayList.get(i).Id).playerPoints;
                    }

                        arrayList.add(hMapPlayerPoints.get(teamPlayersArrayList.get(i).Id));

                }
            }
            // Sorts highest points first, so index 0 is the top performer. The sort is stable, so
            // ties keep team-list order.
            Collections.sort(arrayList,new TopPerformerComaprator());
            retGamerCardLiveData.playerPoints = pointsScored;

            if(arrayList.size()>0) {
                retGamerCardLiveData.topPerformer = arrayList.get(0).topPerformer;
            }
            System.out.println("");
        } catch (Exception e) {
            // Any failure, such as a response that is not JSON, stops parsing here, and the partly
            // filled result is still returned rather than null.
            e.printStackTrace();
        }



        return retGamerCardLiveData;
    }

    /**
     * Uses the same summing as parseLiveCardData, but reads Data.Value and also stores each
     * player's GamedayId from their first entry. It takes its team from the argument, not from
     * teamPlayersArrayList, and returns the team total as a decimal string, or an empty string if
     * the outer parse fails before the total is set.
     */
    public String getHomeGameDayPoints(String response,List<TeamPlayer> teamPlayersList) {
        String gameDayPoints="";
        isLiveGamerCard = false;
        //playerId Vs Data
        HashMap<String,GamerCardLiveData> hMapPlayerPoints = new HashMap<>();

        GamerCardLiveData retGamerCardLiveData = new GamerCardLiveData();

        try {
            JSONObject mainJsonObject = new JSONObject(response);
            JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
            if(null != dataJsonObject)
            {
                JSONArray dataJsonArray = dataJsonObject.optJSONArray("Value");
                if (null != dataJsonArray) {

                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject matchWiseJsonObject = dataJsonArray.optJSONObject(i);

                        hMapLiveSatus.put(matchWiseJsonObject.optString("MatchId"), matchWiseJsonObject.optString("Status"));

                        if(matchWiseJsonObject.optString("Status").equalsIgnoreCase("3")) {
                            isLiveGamerCard = true;
                        }


                        retGamerCardLiveData.status = matchWiseJsonObject.optString("Status");

                        JSONArray playerPointsJsonArray = matchWiseJsonObject.optJSONArray("PlayerPoints");
                        for (int j = 0; null != playerPointsJsonArray && j < playerPointsJsonArray.length(); j++) {
                            JSONObject playerPointsJsonObject = playerPointsJsonArray.optJSONObject(j);

                            String playerId = playerPointsJsonObject.optString("PlayerId");
                            if(null == hMapPlayerPoints.get(playerId))
                            {
                                GamerCardLiveData gamerCardLiveData = new GamerCardLiveData();
                                gamerCardLiveData.playerId = playerId;
                                gamerCardLiveData.playerPoints = playerPointsJsonObject.optInt("TotalPoints");
                                gamerCardLiveData.topPerformer = playerPointsJsonObject.optString("PlayerName");
                                gamerCardLiveData.gameDayId = playerPointsJsonObject.optString("GamedayId");
                                hMapPlayerPoints.put(playerId,gamerCardLiveData);
                            }
                            else
                            {
                                int points = hMapPlayerPoints.get(playerId).playerPoints+playerPointsJsonObject.optInt("TotalPoints");
                                hMapPlayerPoints.get(playerId).setPlayerPoints(points);
                            }



                        }
                    }
                }
            }

            arrayList.clear();
            int pointsScored = 0;

            for(int i=0;i<teamPlayersList.size();i++)
            {
                try{

                    // The ids become strings through +"" so they can match the PlayerId keys read
                    // from the JSON.
                    String teamPlayerId = teamPlayersList.get(i).getPlayerId()+"";
                    String teamPlayerGD = teamPlayersList.get(i).getGamedayId()+"";
                    // A player with no live entry makes this lookup throw, and the empty catch
                    // below then skips that player, so only players present in the map reach the
                    // check.
                    String livePlayerGD = hMapPlayerPoints.get(teamPlayerId).gameDayId;

                    // Counts a player only when the live entry's gameday id equals the team
                    // entry's, ignoring case. Example: a non-captain on 5 and a captain on 3, both
                    // matching, give 5 + 6 = 11, returned as "11".
                    if(null != hMapPlayerPoints.get(teamPlayerId) && livePlayerGD.equalsIgnoreCase(teamPlayerGD))
                    {
                        // Unlike parseLiveCardData, the captain doubling here applies only to the
                        // sum; the map entry keeps its undoubled points.
                        if((teamPlayersList.get(i).getIsCaptain()+"").equalsIgnoreCase("1"))
                        {
                            pointsScored = pointsScored+ (hMapPlayerPoints.get(teamPlayerId).playerPoints*2);
                        }
                        else {
                            pointsScored = pointsScored + hMapPlayerPoints.get(teamPlayerId).playerPoints;
                        }
                        // Players are collected in team order and are not sorted in this method.
                        arrayList.add(hMapPlayerPoints.get(teamPlayersList.get(i).getPlayerId()+""));
                    }
                }
                catch (Exception e)
                {

                }
            }
            gameDayPoints = pointsScored+"";


        } catch (Exception e) {
            e.printStackTrace();
        }



        return gameDayPoints;
    }
    //endregion
}
