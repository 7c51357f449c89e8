/*
 * Downloads a player's detail feed and the live scoring feed, parses the JSON into model objects,
 * and keeps the results on one shared instance for screens to read. updatePlayerDetail and
 * updateDailyPlayerDetail fetch text and pass it to parsePlayerDetail. That method rebuilds
 * playerDetailInfo, refills lookup maps keyed by gameday id, and calls createMap to split fixtures
 * into upcoming and recent lists. getGraphData, playerPopupOverView and getFixtureDataFromGameDay
 * only read that stored state, so they must run after a parse and reflect the last one.
 * updateLivePlayerDetails does the same for live match points. Parse errors are caught and
 * printed, so callers see false, null or partial results instead of exceptions.
 */
package com.mibeno.fantasywc.teamselection;

import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds mutable shared state in plain fields with no synchronisation, so every reader sees
 * whatever the most recent parse left behind.
 */
public class PlayerDetailDataAccess {

    /**
     * Created lazily by getInstance; the constructor is public, so instances made with new do not
     * share this state.
     */
    private static PlayerDetailDataAccess singleton = null;
    /**
     * Replaced with a new object at the start of every parsePlayerDetail call, so a reference
     * taken before a parse keeps pointing at the older data.
     */
    public PlayerDetailInfo playerDetailInfo = new PlayerDetailInfo();

    PlayerDetailInfo playerDailyDetailInfo = new PlayerDetailInfo();
    ArrayList<PlayerLivePointsInfo> matchWiseLivePlayerPoints = new ArrayList<>();

    /**
     * Maps GamedayId to the fixture parsed for it. Filled during the fixtures loop and read by
     * getFixtureDataFromGameDay; if two fixtures share a GamedayId, the later one wins.
     */
    HashMap<String, PlayerFixturesInfo.PlayerFixtures> hMapPlayerFixtureGameDay = new HashMap<>();
    /**
     * Maps GamedayId to that gameday's stats. It is cleared on each parse and read by
     * playerPopupOverView together with the points map below.
     */
    HashMap<String, PlayerDetailInfo.GameDayStats> hMapPlayerGameDayStats = new HashMap<>();
    /**
     * Maps GamedayId to that gameday's points. It is cleared on each parse and must hold an entry
     * for every gameday that has stats, because playerPopupOverView reads both for the same key.
     */
    HashMap<String, PlayerDetailInfo.GameDayPoints> hMapPlayerGameDayPoints = new HashMap<>();
    /**
     * Maps MatchId to the latest live info. parseLivePlayerDetails adds to it and never clears it,
     * so matches from earlier live responses stay until the same MatchId is seen again.
     */
    public HashMap<String, PlayerLivePointsInfo> hmapLive = new HashMap<>();
    ArrayList<GraphInfo> graphInfos = new ArrayList<>();

    /**
     * Keys "0" and "2" hold the upcoming and recent-performance lists that createMap builds; the
     * map is cleared and refilled on each createMap call.
     */
    HashMap<String,ArrayList<PlayerFixturesInfo>> playerfixtureMap = new HashMap<>();

    public PlayerDetailDataAccess() {
    }

    /**
     * Not guarded against concurrent first calls, so two threads racing here could each create an
     * instance.
     */
    public static PlayerDetailDataAccess getInstance() {
        if (singleton == null) {
            singleton = new PlayerDetailDataAccess();
        }
        return singleton;
    }

    public HashMap<String, ArrayList<PlayerFixturesInfo>> getPlayerfixtureMap() {
        return playerfixtureMap;
    }

    /**
     * Swaps in a caller-owned map; the next createMap call clears and refills whatever map is set
     * here, so the caller's contents are overwritten.
     */
    public void setPlayerfixtureMap(HashMap<String, ArrayList<PlayerFixturesInfo>> playerfixtureMap) {
        this.playerfixtureMap = playerfixtureMap;
    }

    /**
     * Builds the popup stats URL from the configured service base URL and returns the raw response
     * text. The text is not parsed here; parsePlayerDetail treats a null result as failure.
     */
    public String getPlayerDetailResponse(String playerId) {
        String servicebaseurl = GlobalApplication.getInstance().getServicebaseurl();
        // The buster query value comes from CacheBurster's popup-stats time, so the URL changes
        // whenever that value changes. optType is fixed at 1 for this feed.
        String url = servicebaseurl + "/api/feed/popupstats?playerId=" + playerId + "&optType=1&buster=" + CacheBurster.getInstance().getPopupStatsTimeCache();
        HandleJson json = HandleJson.getInstance().strUrl(url);
        String response = json.fetchJSON1();

        return response;
    }

    /**
     * Same as updatePlayerDetail but uses the daily feed path with no buster parameter. The parsed
     * result goes into playerDetailInfo and the shared gameday maps, overwriting anything a
     * non-daily fetch stored there.
     */
    public boolean updateDailyPlayerDetail(String playerId, String gamedayId) {
        String servicebaseurl = GlobalApplication.getInstance().getServicebaseurl();
        String url = servicebaseurl + "/api/daily/feed/popupstats?playerId=" + playerId;
        HandleJson json = HandleJson.getInstance().strUrl(url);
        String response = json.fetchJSON1();
        // Parsing, the gameday map refill and createMap all happen inside this call, so the
        // returned flag covers the whole pipeline.
        boolean playerDetail = parsePlayerDetail(response,gamedayId);


        return playerDetail;
    }

    /**
     * Fetches through getPlayerDetailResponse and parses in one step. It returns true only when
     * the response held a Data.Value object and every section parsed without an exception.
     */
    public boolean updatePlayerDetail(String playerId, String gamedayId) {

        boolean playerDetail = parsePlayerDetail(getPlayerDetailResponse(playerId),gamedayId);
        return playerDetail;
    }

    public PlayerDetailInfo getPlayerDetailInfo() {
        return playerDetailInfo;
    }

    /**
     * Rebuilds playerDetailInfo section by section: fixtures, gameday stats, gameday points,
     * overall stats, overall points, then the display list. A missing section leaves its field
     * null or unset. Any exception aborts the rest and leaves playerDetailInfo partly filled with
     * flag false.
     */
    public boolean parsePlayerDetail(String response,String gamedayId) {
        boolean flag = false;
        // A null response returns false before playerDetailInfo is touched, so the previous parse
        // result stays available.
        if (response == null)
            return flag;

        try {
            // From here on the old detail is gone. A failure later in the try block leaves a
            // partly filled object in place rather than the previous one.
            playerDetailInfo=null;
            playerDetailInfo = new PlayerDetailInfo();

            JSONObject mainObject = new JSONObject(response);
            JSONObject dataObject;
            if (mainObject != null) {

                // If Data is absent, dataObject is null and the next line throws. The catch below
                // turns that into a false return.
                dataObject = mainObject.optJSONObject("Data");
                JSONObject valueObject = dataObject.optJSONObject("Value");
                if (valueObject != null) {
                    playerDetailInfo.Id = valueObject.optString("Id");
                    playerDetailInfo.Skill = valueObject.optString("Skill");
                    playerDetailInfo.TourId = valueObject.optString("TourId");
                    playerDetailInfo.IsFixtureUpdated = valueObject.optString("IsFixtureUpdated");
                    //Fixtures
                    JSONArray playerFixtureArray = valueObject.optJSONArray("Fixtures");
                    JSONArray playerStatsArray = valueObject.optJSONArray("Stats");
                    JSONArray playerPointsArray = valueObject.optJSONArray("Points");
                    // All three arrays must be present, or the whole fixtures block is skipped and
                    // playerFixturesInfosList is not set here.
                    if (playerFixtureArray != null && playerStatsArray != null && playerPointsArray != null) {
                        ArrayList<PlayerFixturesInfo> playerfixturesList = new ArrayList<>();
                        // Stats and points are read at the same index as the fixture, so the
                        // service must list them in the same order and at least as long. A shorter
                        // stats or points array gives a null object here, and the first optString
                        // on it throws.
                        for (int i = 0; i < playerFixtureArray.length(); i++) {
                            JSONObject playerFixtureObject = playerFixtureArray.optJSONObject(i);
                            JSONObject playerStatsObject = playerStatsArray.optJSONObject(i);
                            JSONObject playerPointsObject = playerPointsArray.optJSONObject(i);
                            // Counts how many of the thirteen stat values below are greater than
                            // zero; it restarts at 0 for each fixture.
                            int size = 0;
                            PlayerFixturesInfo fixturesInfo = new PlayerFixturesInfo();
                            PlayerFixturesInfo.PlayerFixtures fixtures = new PlayerFixturesInfo.PlayerFixtures();
                            PlayerFixturesInfo.PlayerStats stats = new PlayerFixturesInfo.PlayerStats();
                            PlayerFixturesInfo.PlayerPoints points = new PlayerFixturesInfo.PlayerPoints();

                            fixtures.MatchId = playerFixtureObject.optString("MatchId");
                            fixtures.GamedayId = playerFixtureObject.optString("GamedayId");
                            fixtures.Gameday = playerFixtureObject.optString("Gameday");
                            fixtures.GameDate = playerFixtureObject.optString("GameDate");
                            fixtures.TourId = playerFixtureObject.optString("TourId");
                            fixtures.PhaseId = playerFixtureObject.optString("PhaseId");
                            fixtures.GDIsLocked = playerFixtureObject.optString("GDIsLocked");
                            fixtures.GDIsCurrent = playerFixtureObject.optString("GDIsCurrent");
                            fixtures.MatchIsCurrent = playerFixtureObject.optString("MatchIsCurrent");
                            fixtures.MatchIsLocked = playerFixtureObject.optString("MatchIsLocked");
                            fixtures.LockedDateTime = playerFixtureObject.optString("LockedDateTime");
                            fixtures.CupId = playerFixtureObject.optString("CupId");
                            fixtures.SeasonId = playerFixtureObject.optString("SeasonId");
                            fixtures.MatchDate = playerFixtureObject.optString("MatchDate");
                            fixtures.MatchTime = playerFixtureObject.optString("MatchTime");
                            fixtures.MatchDateTime = playerFixtureObject.optString("MatchDateTime");
                            fixtures.DateTime = playerFixtureObject.optString("DateTime");
                            fixtures.MatchMinute = playerFixtureObject.optString("MatchMinute");
                            fixtures.HomeTeamId = playerFixtureObject.optString("HomeTeamId");
                            fixtures.HomeTeamScore = playerFixtureObject.optString("HomeTeamScore");
                            fixtures.HomeTeamName = playerFixtureObject.optString("HomeTeamName");
                            fixtures.HomeTeamShortName = playerFixtureObject.optString("HomeTeamShortName");
                            fixtures.HomeTeamCode = playerFixtureObject.optString("HomeTeamCode");
                            fixtures.HomeTeamCountryCode = playerFixtureObject.optString("HomeTeamCountryCode");
                            fixtures.AwayTeamId = playerFixtureObject.optString("AwayTeamId");
                            fixtures.AwayTeamScore = playerFixtureObject.optString("AwayTeamScore");
                            fixtures.AwayTeamName = playerFixtureObject.optString("AwayTeamName");
                            fixtures.AwayTeamShortName = playerFixtureObject.optString("AwayTeamShortName");
                            fixtures.AwayTeamCode = playerFixtureObject.optString("AwayTeamCode");
                            fixtures.AwayTeamCountryCode = playerFixtureObject.optString("AwayTeamCountryCode");
                            fixtures.Matchday = playerFixtureObject.optString("Matchday");
                            fixtures.Group = playerFixtureObject.optString("Group");
                            fixtures.Round = playerFixtureObject.optString("Round");
                            fixtures.SessionId = playerFixtureObject.optString("SessionId");
                            fixtures.VenueId = playerFixtureObject.optString("VenueId");
                            fixtures.VenueName = playerFixtureObject.optString("VenueName");
                            fixtures.CountryCode = playerFixtureObject.optString("CountryCode");
                            fixtures.GameIsCurrent = playerFixtureObject.optString("GameIsCurrent");
                            fixtures.GameIsLocked = playerFixtureObject.optString("GameIsLocked");
                            fixtures.GameNo = playerFixtureObject.optString("GameNo");
                            fixtures.IsLive = playerFixtureObject.optString("IsLive");
                            fixtures.MatchStatus = playerFixtureObject.optString("MatchStatus");
                            fixtures.Deadline = playerFixtureObject.optString("Deadline");

                            stats.MatchId = playerStatsObject.optString("MatchId");
                            stats.OnField = playerStatsObject.optString("OnField");
                            // Each call adds one when the stat parses to a positive int. For
                            // example, OnField "90", GoalScored "1" and all others "0" give size
                            // 2. A non-numeric value, including the empty string optString returns
                            // for a missing key, throws NumberFormatException and ends the parse
                            // with false.
                            size = sizeofFixtureList(size, stats.OnField);
                            stats.GoalScored = playerStatsObject.optString("GoalScored");
                            size = sizeofFixtureList(size, stats.GoalScored);
                            stats.Assist = playerStatsObject.optString("Assist");
                            size = sizeofFixtureList(size, stats.Assist);
                            stats.CleanSheet = playerStatsObject.optString("CleanSheet");
                            size = sizeofFixtureList(size, stats.CleanSheet);
                            stats.PenaltyEarned = playerStatsObject.optString("PenaltyEarned");
                            size = sizeofFixtureList(size, stats.PenaltyEarned);
                            stats.PenaltyCon = playerStatsObject.optString("PenaltyCon");
                            size = sizeofFixtureList(size, stats.PenaltyCon);
                            stats.PenaltySave = playerStatsObject.optString("PenaltySave");
                            size = sizeofFixtureList(size, stats.PenaltySave);
                            stats.PenaltyMiss = playerStatsObject.optString("PenaltyMiss");
                            size = sizeofFixtureList(size, stats.PenaltyMiss);
                            stats.GoalsCon = playerStatsObject.optString("GoalsCon");
                            size = sizeofFixtureList(size, stats.GoalsCon);
                            stats.YellowCard = playerStatsObject.optString("YellowCard");
                            size = sizeofFixtureList(size, stats.YellowCard);
                            stats.RedCard = playerStatsObject.optString("RedCard");
                            size = sizeofFixtureList(size, stats.RedCard);
                            stats.GoalsSaved = playerStatsObject.optString("GoalsSaved");
                            size = sizeofFixtureList(size, stats.GoalsSaved);
                            stats.OwnGoals = playerStatsObject.optString("OwnGoals");
                            size = sizeofFixtureList(size, stats.OwnGoals);
                            // Stored on the stats object so views can know how many non-zero stat
                            // rows this fixture has.
                            stats.size = size;

                            points.PlayerId = playerPointsObject.optString("PlayerId");
                            points.PlayerName = playerPointsObject.optString("PlayerName");
                            points.PlayerPos = playerPointsObject.optString("PlayerPos");
                            points.MatchId = playerPointsObject.optString("MatchId");
                            points.OnField = playerPointsObject.optString("OnField");
                            points.GoalScored = playerPointsObject.optString("GoalScored");
                            points.Assist = playerPointsObject.optString("Assist");
                            points.CleanSheet = playerPointsObject.optString("CleanSheet");
                            points.PenaltyEarned = playerPointsObject.optString("PenaltyEarned");
                            points.PenaltyCon = playerPointsObject.optString("PenaltyCon");
                            points.PenaltySave = playerPointsObject.optString("PenaltySave");
                            points.PenaltyMiss = playerPointsObject.optString("PenaltyMiss");
                            points.GoalsCon = playerPointsObject.optString("GoalsCon");
                            points.YellowCard = playerPointsObject.optString("YellowCard");
                            points.RedCard = playerPointsObject.optString("RedCard");
                            points.GoalsSaved = playerPointsObject.optString("GoalsSaved");
                            points.OwnGoals = playerPointsObject.optString("OwnGoals");
                            points.TotalPoints = playerPointsObject.optString("TotalPoints");

                            fixturesInfo.fixtures = fixtures;
                            fixturesInfo.stats = stats;
                            fixturesInfo.points = points;
                            playerfixturesList.add(fixturesInfo);

                            // Not cleared at the start of a parse, so fixtures of a previously
                            // parsed player stay in this map unless a new fixture has the same
                            // GamedayId.
                            hMapPlayerFixtureGameDay.put(fixtures.GamedayId,fixtures);
                        }
                        // Keeps the service order; createMap and getGraphData both read this list.
                        playerDetailInfo.playerFixturesInfosList = playerfixturesList;
                    }

                    //GamedayStats
                    JSONArray gamedayStatsArray = valueObject.optJSONArray("GamedayStats");
                    // Cleared even when GamedayStats is missing, so the popup never shows another
                    // parse's stats.
                    hMapPlayerGameDayStats.clear();
                    if (gamedayStatsArray != null) {
                        int size=0;
                        ArrayList<PlayerDetailInfo.GameDayStats> statsList = new ArrayList<>();
                        for (int i = 0; i < gamedayStatsArray.length(); i++) {
                            JSONObject gamedayStatsObject = gamedayStatsArray.optJSONObject(i);
                            if (gamedayStatsObject != null) {
                                PlayerDetailInfo.GameDayStats stats = new PlayerDetailInfo.GameDayStats();

                                stats.MatchId = gamedayStatsObject.optString("MatchId");
                                stats.GamedayId = gamedayStatsObject.optString("GamedayId");
                                stats.OnField = gamedayStatsObject.optString("OnField");
                                // Starting from 0 instead of size resets the count for each entry;
                                // the size variable is declared outside the loop and would
                                // otherwise carry over.
                                size = sizeofFixtureList(0, stats.OnField);
                                stats.GoalScored = gamedayStatsObject.optString("GoalScored");
                                size = sizeofFixtureList(size, stats.GoalScored);
                                stats.Assist = gamedayStatsObject.optString("Assist");
                                size = sizeofFixtureList(size, stats.Assist);
                                stats.CleanSheet = gamedayStatsObject.optString("CleanSheet");
                                size = sizeofFixtureList(size, stats.CleanSheet);
                                stats.PenaltyEarned = gamedayStatsObject.optString("PenaltyEarned");
                                size = sizeofFixtureList(size, stats.PenaltyEarned);
                                stats.PenaltyCon = gamedayStatsObject.optString("PenaltyCon");
                                size = sizeofFixtureList(size, stats.PenaltyCon);
                                stats.PenaltySave = gamedayStatsObject.optString("PenaltySave");
                                size = sizeofFixtureList(size, stats.PenaltySave);
                                stats.PenaltyMiss = gamedayStatsObject.optString("PenaltyMiss");
                                size = sizeofFixtureList(size, stats.PenaltyMiss);
                                stats.GoalsCon = gamedayStatsObject.optString("GoalsCon");
                                size = sizeofFixtureList(size, stats.GoalsCon);
                                stats.YellowCard = gamedayStatsObject.optString("YellowCard");
                                size = sizeofFixtureList(size, stats.YellowCard);
                                stats.RedCard = gamedayStatsObject.optString("RedCard");
                                size = sizeofFixtureList(size, stats.RedCard);
                                stats.GoalsSaved = gamedayStatsObject.optString("GoalsSaved");
                                size = sizeofFixtureList(size, stats.GoalsSaved);
                                stats.OwnGoals = gamedayStatsObject.optString("OwnGoals");
                                size = sizeofFixtureList(size, stats.OwnGoals);
                                stats.size = size;
                                statsList.add(stats);

                                hMapPlayerGameDayStats.put(stats.GamedayId,stats);
                            }
                            // Assigned on every pass, so the field ends up pointing at the full
                            // list. With an empty array it is never assigned and keeps whatever
                            // value the fresh PlayerDetailInfo had.
                            playerDetailInfo.gamedaystatsList = statsList;
                        }
                    } else
                        playerDetailInfo.gamedaystatsList = null;

                    //GamedayPoints
                    JSONArray gamedayPointsArray = valueObject.optJSONArray("GamedayPoints");
                    // Cleared before refilling for the same reason as the stats map;
                    // playerPopupOverView needs both maps to describe the same parse.
                    hMapPlayerGameDayPoints.clear();
                    if (gamedayPointsArray != null) {
                        ArrayList<PlayerDetailInfo.GameDayPoints> pointsList = new ArrayList<>();
                        for (int i = 0; i < gamedayPointsArray.length(); i++) {
                            JSONObject gamedayPointsObject = gamedayPointsArray.optJSONObject(i);

                            if (gamedayPointsObject != null) {
                                PlayerDetailInfo.GameDayPoints points = new PlayerDetailInfo.GameDayPoints();

                                points.PlayerId = gamedayPointsObject.optString("PlayerId");
                                points.GamedayId = gamedayPointsObject.optString("GamedayId");
                                points.PlayerName = gamedayPointsObject.optString("PlayerName");
                                points.PlayerPos = gamedayPointsObject.optString("PlayerPos");
                                points.MatchId = gamedayPointsObject.optString("MatchId");
                                points.OnField = gamedayPointsObject.optString("OnField");
                                points.GoalScored = gamedayPointsObject.optString("GoalScored");
                                points.Assist = gamedayPointsObject.optString("Assist");
                                points.CleanSheet = gamedayPointsObject.optString("CleanSheet");
                                points.PenaltyEarned = gamedayPointsObject.optString("PenaltyEarned");
                                points.PenaltyCon = gamedayPointsObject.optString("PenaltyCon");
                                points.PenaltySave = gamedayPointsObject.optString("PenaltySave");
                                points.PenaltyMiss = gamedayPointsObject.optString("PenaltyMiss");
                                points.GoalsCon = gamedayPointsObject.optString("GoalsCon");
                                points.YellowCard = gamedayPointsObject.optString("YellowCard");
                                points.RedCard = gamedayPointsObject.optString("RedCard");
                                points.GoalsSaved = gamedayPointsObject.optString("GoalsSaved");
                                points.OwnGoals = gamedayPointsObject.optString("OwnGoals");
                                points.TotalPoints = gamedayPointsObject.optString("TotalPoints");

                                pointsList.add(points);
                                hMapPlayerGameDayPoints.put(points.GamedayId,points);
                                // As with stats, the list is only attached once at least one
                                // non-null entry exists. An empty or all-null array leaves the
                                // field unassigned.
                                playerDetailInfo.gamedaypointList = pointsList;

                            }
                        }
                    } else
                        playerDetailInfo.gamedaypointList = null;

                    //OverAllStats
                    JSONArray overAllstatsJsonArray = valueObject.optJSONArray("OverallStats");
                    // One object is reused for every array element, so when the array has several
                    // entries each overwrites the last and the final non-null element wins.
                    PlayerDetailInfo.OverallStats overallStats = new PlayerDetailInfo.OverallStats();
                    if (overAllstatsJsonArray != null) {


                        for (int i = 0; i < overAllstatsJsonArray.length(); i++) {
                            JSONObject overAllStatsObject = overAllstatsJsonArray.optJSONObject(i);
                            if (overAllStatsObject != null) {
                                overallStats.OnField=overAllStatsObject.optString("OnField");
                                overallStats.GoalScored=overAllStatsObject.optString("GoalScored");
                                overallStats.Assist=overAllStatsObject.optString("Assist");
                                overallStats.CleanSheet=overAllStatsObject.optString("CleanSheet");
                                overallStats.PenaltyEarned=overAllStatsObject.optString("PenaltyEarned");
                                overallStats.PenaltyCon=overAllStatsObject.optString("PenaltyCon");
                                overallStats.PenaltySave=overAllStatsObject.optString("PenaltySave");
                                overallStats.PenaltyMiss=overAllStatsObject.optString("PenaltyMiss");
                                overallStats.GoalsCon=overAllStatsObject.optString("GoalsCon");
                                overallStats.YellowCard=overAllStatsObject.optString("YellowCard");
                                overallStats.RedCard=overAllStatsObject.optString("RedCard");
                                overallStats.GoalsSaved=overAllStatsObject.optString("GoalsSaved");
                                overallStats.OwnGoals=overAllStatsObject.optString("OwnGoals");
                                overallStats.MatchesPlayedCount=overAllStatsObject.optString("MatchesPlayedCount");

                            }
                        }
                        // Set whenever the array exists, even if empty, so callers may get an
                        // OverallStats whose fields were never filled.
                        playerDetailInfo.overallStats = overallStats;
                    } else
                        playerDetailInfo.overallStats = null;

                    //OverallPoints
                    JSONArray overAllpointsJsonArray = valueObject.optJSONArray("OverallPoints");
                    // Same reuse as OverallStats: the last non-null element of OverallPoints
                    // decides every field.
                    PlayerDetailInfo.OverallPoints overallPoints = new PlayerDetailInfo.OverallPoints();
                    if (overAllpointsJsonArray != null) {


                        for (int i = 0; i < overAllpointsJsonArray.length(); i++) {
                            JSONObject overAllPointsObject = overAllpointsJsonArray.optJSONObject(i);
                            if (overAllPointsObject != null) {
                                overallPoints.OnField=overAllPointsObject.optString("OnField");
                                overallPoints.GoalScored=overAllPointsObject.optString("GoalScored");
                                overallPoints.Assist=overAllPointsObject.optString("Assist");
                                overallPoints.CleanSheet=overAllPointsObject.optString("CleanSheet");
                                overallPoints.PenaltyEarned=overAllPointsObject.optString("PenaltyEarned");
                                overallPoints.PenaltyCon=overAllPointsObject.optString("PenaltyCon");
                                overallPoints.PenaltySave=overAllPointsObject.optString("PenaltySave");
                                overallPoints.PenaltyMiss=overAllPointsObject.optString("PenaltyMiss");
                                overallPoints.GoalsCon=overAllPointsObject.optString("GoalsCon");
                                overallPoints.YellowCard=overAllPointsObject.optString("YellowCard");
                                overallPoints.RedCard=overAllPointsObject.optString("RedCard");
                                overallPoints.GoalsSaved=overAllPointsObject.optString("GoalsSaved");
                                overallPoints.OwnGoals=overAllPointsObject.optString("OwnGoals");
                                overallPoints.TotalPoints=overAllPointsObject.optString("TotalPoints");
                            }
                        }
                        playerDetailInfo.overallPoints = overallPoints;
                    } else
                        playerDetailInfo.overallPoints = null;

                    // createMap reads playerFixturesInfosList. If that list is null here, the call
                    // throws and the method returns false even though the earlier sections parsed.
                    ArrayList<PlayerFixturesInfo> displayList=createMap(playerDetailInfo);
                    playerDetailInfo.playerfixturesDisplayList=displayList;
                    // Reached only when Value existed and no step threw.
                    flag = true;
                }
            }
        } catch (Exception e) {
            // Swallows all parse errors; the only signal to callers is the false flag.
            e.printStackTrace();
        }

        return flag;
    }

    //Splits the fixtures by match status into playerfixtureMap and builds the list to display
    public  ArrayList<PlayerFixturesInfo> createMap(PlayerDetailInfo playerDetailInfo) {
        //upcoming - upcoming matches data
        //recentPerformances - recentPerformances matches data
        ArrayList<PlayerFixturesInfo> upcomingList=new ArrayList<>();
        ArrayList<PlayerFixturesInfo> recentPerformancesList=new ArrayList<>();
        ArrayList<PlayerFixturesInfo> displayList=new ArrayList<>();

        // Each fixture lands in at most one list. Statuses other than "0" and "2" are left out of
        // both the map and the display list.
        for(int i = 0; i<playerDetailInfo.playerFixturesInfosList.size(); i++){
            PlayerFixturesInfo fixturesInfo = playerDetailInfo.playerFixturesInfosList.get(i);
            // optString never returns null, so a missing MatchStatus becomes "" and matches
            // neither branch.
            if(fixturesInfo.fixtures.MatchStatus.equalsIgnoreCase("0")){
                upcomingList.add(fixturesInfo);
            }else if(fixturesInfo.fixtures.MatchStatus.equalsIgnoreCase("2")) {
                recentPerformancesList.add(fixturesInfo);
            }
        }
        //Reverse the recentPerformances list
        Collections.reverse(recentPerformancesList);

        //Filling the whole map
        playerfixtureMap.clear();
        // The lists are stored after the reverse, so the "2" entry holds recent performances in
        // reverse service order.
        playerfixtureMap.put("0",upcomingList);
        playerfixtureMap.put("2",recentPerformancesList);

        //When there are recent performances, show only the next upcoming match followed by them;
        //otherwise show all upcoming matches. The first item of each section is marked as header.
        if (recentPerformancesList != null) {
            // Example: statuses in order A=0, B=0, C=2, D=2. Upcoming is [A, B] and recent
            // reversed is [D, C], so the display list is [A, D, C] with A and D marked as headers.
            // B is left out because only the first upcoming item is shown when recent items exist.
            if (recentPerformancesList.size() > 0) {
                if (upcomingList != null && upcomingList.size() > 0) {
                    upcomingList.get(0).fixtures.header = "header";
                    displayList.add(upcomingList.get(0));
                }

                for (int i = 0; i < recentPerformancesList.size(); i++) {
                    if (i == 0) {
                        // Marks only the first recent item, which starts the second section.
                        recentPerformancesList.get(i).fixtures.header = "header";
                    }
                    displayList.add(recentPerformancesList.get(i));
                }
            }
            else if (upcomingList!=null) {
                   // With no recent items, every upcoming fixture is shown and only the first gets
                   // the header mark.
                   if( upcomingList.size() > 0 ) {
                    upcomingList.get(0).fixtures.header = "header";
                    displayList.addAll(upcomingList);
                }
            }
        }
        // The header marks are set on the shared PlayerFixturesInfo objects, so they also show up
        // in playerfixtureMap and playerFixturesInfosList.
        return displayList;
    }

    /**
     * Returns size plus one when value parses to a positive int, otherwise size unchanged. For
     * example, (2, "3") gives 3, while (2, "0") and (2, "-1") give 2. Integer.parseInt throws
     * NumberFormatException for "", null or non-numeric text, and callers rely on
     * parsePlayerDetail's catch to handle it.
     */
    public int sizeofFixtureList(int size,String value) {
        if (Integer.parseInt(value)>0){
            size=size+1;
        }
        return size;
    }

    /**
     * Fetches the live scoring feed and replaces the stored list. Because parseLivePlayerDetails
     * returns null for a null response, getLivePlayerDetails can then return null.
     */
    public void updateLivePlayerDetails() {
        String servicebaseurl = GlobalApplication.getInstance().getServicebaseurl();
        String livescoringURL = servicebaseurl + "/api/live/scoring";
        HandleJson HandleJson = com.mibeno.fantasywc.Utility.HandleJson.getInstance().strUrl(livescoringURL);
        String response = HandleJson.fetchJSON1();

        // Overwrites the previous list even when the new response fails, so a failed fetch does
        // not keep stale live points in this list; hmapLive keeps them.
        matchWiseLivePlayerPoints = parseLivePlayerDetails(response);

    }

    public ArrayList<PlayerLivePointsInfo> getLivePlayerDetails() {
        return matchWiseLivePlayerPoints;
    }

    /**
     * Builds one PlayerLivePointsInfo per element of Data.Value, with team score lines and a
     * per-player stats and points map. It also records each match in hmapLive. On an exception it
     * returns the matches parsed before the failure.
     */
    public ArrayList<PlayerLivePointsInfo> parseLivePlayerDetails(String response) {

        // A null response returns null, not an empty list; callers must check for both.
        if (response == null)
            return null;

        // A missing Data or Value yields an empty list, which callers cannot tell apart from a
        // feed with no matches.
        ArrayList<PlayerLivePointsInfo> matchWisePlayerPoints = new ArrayList<PlayerLivePointsInfo>();
        matchWisePlayerPoints.clear();
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject dataObject, dataJsonObject;
            JSONArray dataArray;
            if (mainObject != null) {

                dataJsonObject = mainObject.optJSONObject("Data");

                if (dataJsonObject != null) {

                    dataArray = dataJsonObject.optJSONArray("Value");

                    if (dataArray != null) {

                        for (int i = 0; i < dataArray.length(); i++) {

                            // A non-object array element makes dataObject null, and the next
                            // optString throws. That ends the loop early, keeping earlier matches.
                            dataObject = dataArray.optJSONObject(i);

                            PlayerLivePointsInfo playerLivePointsInfo = new PlayerLivePointsInfo();
                            playerLivePointsInfo.MatchId = dataObject.optString("MatchId");
                            playerLivePointsInfo.Status = dataObject.optString("Status");
                            playerLivePointsInfo.WinReasonStatus = dataObject.optString("WinReasonStatus");
                            playerLivePointsInfo.WinReasonDesc = dataObject.optString("WinReasonDesc");
                            playerLivePointsInfo.WinTeamId = dataObject.optString("WinTeamId");
                            JSONArray teamScoreLineArr = dataObject.optJSONArray("TeamScoreLine");
                            if (teamScoreLineArr != null) {

                                // Position 0 is read as home and position 1 as away. Both must be
                                // objects, or no team fields are set for this match.
                                JSONObject hometeamObj = teamScoreLineArr.optJSONObject(0);
                                JSONObject awayteamObj = teamScoreLineArr.optJSONObject(1);
                                if (hometeamObj != null && awayteamObj != null) {
                                    playerLivePointsInfo.hometeamId = hometeamObj.optString("TeamId");
                                    playerLivePointsInfo.hometeamName = hometeamObj.optString("TeamName");
                                    playerLivePointsInfo.hometeamScore = hometeamObj.optString("GoalsScored");

                                    playerLivePointsInfo.awayteamId = awayteamObj.optString("TeamId");
                                    playerLivePointsInfo.awayteamName = awayteamObj.optString("TeamName");
                                    playerLivePointsInfo.awayteamScore = awayteamObj.optString("GoalsScored");

                                }
                            }

                            // Each player's stats entry records the match Status so it can be
                            // shown per player.
                            HashMap<String, PlayerLiveStatsNPointsInfo> hmap = makePlayerWiseMap(dataObject,playerLivePointsInfo.Status);
                            // Stored before the map is attached below, but it is the same object,
                            // so hmapLive sees the map once the next line runs.
                            hmapLive.put(playerLivePointsInfo.MatchId,playerLivePointsInfo);

                            playerLivePointsInfo.playerLiveStatsNPointsInfoHashMap = hmap;

                            matchWisePlayerPoints.add(playerLivePointsInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only printed. The partly built list is still returned below, and hmapLive keeps the
            // entries added before the failure.
            e.printStackTrace();
        }

        return matchWisePlayerPoints;
    }
    /**
     * Builds a map from PlayerId to combined live stats and points for one match. Entries are
     * created from PlayerStats first, then PlayerPoints entries are attached to matching ids.
     */
    public HashMap<String,PlayerLiveStatsNPointsInfo> makePlayerWiseMap(JSONObject dataObject,String status){
        JSONArray playerstatisticsArray = dataObject.optJSONArray("PlayerStats");

        HashMap<String,PlayerLiveStatsNPointsInfo> playerLiveStatsNPointsInfoHashMap=new HashMap<>();
        playerLiveStatsNPointsInfoHashMap.clear();
        if (playerstatisticsArray != null) {

            // A non-object element makes playerstatsObject null and throws; makePlayerWiseMap does
            // not catch it, so the exception reaches parseLivePlayerDetails' catch.
            for (int i = 0; i < playerstatisticsArray.length(); i++) {
                JSONObject playerstatsObject = playerstatisticsArray.optJSONObject(i);
                String statsplayerId = playerstatsObject.optString("PlayerId");
                PlayerLiveStatsNPointsInfo statnpoints = new PlayerLiveStatsNPointsInfo();
                statnpoints.matchStatus=status;

                PlayerLiveStatsNPointsInfo.PlayerStatistic stats = new PlayerLiveStatsNPointsInfo.PlayerStatistic();
                stats.PlayerId  = playerstatsObject.optString("PlayerId");
                stats.OnField  = playerstatsObject.optString("OnField");
                stats.GoalScored  = playerstatsObject.optString("GoalScored");
                stats.Assist  = playerstatsObject.optString("Assist");
                stats.CleanSheet  = playerstatsObject.optString("CleanSheet");
                stats.PenaltyEarned  = playerstatsObject.optString("PenaltyEarned");
                stats.PenaltyCon  = playerstatsObject.optString("PenaltyCon");
                stats.PenaltySave  = playerstatsObject.optString("PenaltySave");
                stats.PenaltyMiss  = playerstatsObject.optString("PenaltyMiss");
                stats.GoalsCon  = playerstatsObject.optString("GoalsCon");
                stats.YellowCard  = playerstatsObject.optString("YellowCard");
                stats.RedCard  = playerstatsObject.optString("RedCard");
                stats.GoalsSaved  = playerstatsObject.optString("GoalsSaved");
                stats.OwnGoals  = playerstatsObject.optString("OwnGoals");


                statnpoints.playerStatistic = stats;
                // A repeated PlayerId replaces the earlier entry, so only the last stats row per
                // player survives.
                playerLiveStatsNPointsInfoHashMap.put(statsplayerId,statnpoints);
            }
        }
        // Read after the stats loop on purpose: points can only attach to entries the stats loop
        // created.
        JSONArray playerPointsArray = dataObject.optJSONArray("PlayerPoints");
        if (playerPointsArray != null) {

            for (int i = 0; i < playerPointsArray.length(); i++) {
                JSONObject playerPointsObject = playerPointsArray.optJSONObject(i);
                String playerId  = playerPointsObject.optString("PlayerId");
                PlayerLiveStatsNPointsInfo.PlayerPoints points = new PlayerLiveStatsNPointsInfo.PlayerPoints();

                points.PlayerId = playerPointsObject.optString("PlayerId");
                points.GamedayId = playerPointsObject.optString("GamedayId");
                points.PlayerName = playerPointsObject.optString("PlayerName");
                points.PlayerPos = playerPointsObject.optString("PlayerPos");
                points.MatchId = playerPointsObject.optString("MatchId");
                points.OnField = playerPointsObject.optString("OnField");
                points.GoalScored = playerPointsObject.optString("GoalScored");
                points.Assist = playerPointsObject.optString("Assist");
                points.CleanSheet = playerPointsObject.optString("CleanSheet");
                points.PenaltyEarned = playerPointsObject.optString("PenaltyEarned");
                points.PenaltyCon = playerPointsObject.optString("PenaltyCon");
                points.PenaltySave = playerPointsObject.optString("PenaltySave");
                points.PenaltyMiss = playerPointsObject.optString("PenaltyMiss");
                points.GoalsCon = playerPointsObject.optString("GoalsCon");
                points.YellowCard = playerPointsObject.optString("YellowCard");
                points.RedCard = playerPointsObject.optString("RedCard");
                points.GoalsSaved = playerPointsObject.optString("GoalsSaved");
                points.OwnGoals = playerPointsObject.optString("OwnGoals");
                points.TotalPoints = playerPointsObject.optString("TotalPoints");
                // A points row for a player with no stats row is dropped, so every map value has
                // statistics but may have null playerPoints.
                if(playerLiveStatsNPointsInfoHashMap.get(playerId)!=null){
                playerLiveStatsNPointsInfoHashMap.get(playerId).playerPoints=points;
                }
            }
        }
        return playerLiveStatsNPointsInfoHashMap;
    }


    /**
     * Builds one graph entry per distinct gameday of the stored fixtures, in ascending numeric
     * gameday order. Played fixtures (status "2") carry their gameday total points; others carry
     * "-" and the opponent of teamId.
     */
    public ArrayList<GraphInfo> getGraphData(String teamId) {
        GraphInfo graphInfo ;
        ArrayList<GraphInfo> graphInfoArrayList = new ArrayList<>();
        // TreeMap with Integer keys sorts gamedays numerically, so "10" comes after "9". A fixture
        // with a repeated GamedayId replaces the earlier one.
        TreeMap<Integer, PlayerFixturesInfo> hMapFixtures = new TreeMap<>();
        TreeMap<Integer, PlayerDetailInfo.GameDayPoints> hMapPoints = new TreeMap<>();
        PlayerFixturesInfo fixturesInfo ;
        boolean isTrainingUpdateVisible =false;
        try {
            if (playerDetailInfo.playerFixturesInfosList !=null && playerDetailInfo.playerFixturesInfosList.size()!=0) {
                for (int i = 0; i < playerDetailInfo.playerFixturesInfosList.size(); i++) {
                    fixturesInfo = playerDetailInfo.playerFixturesInfosList.get(i);
                    // A non-numeric GamedayId throws NumberFormatException. The catch below then
                    // returns only the entries built so far, which is none, since this loop runs
                    // before any are added.
                    int gameday = Integer.parseInt(fixturesInfo.fixtures.GamedayId);
                    hMapFixtures.put(gameday, fixturesInfo);
                }
            }
            if (playerDetailInfo.gamedaypointList !=null && playerDetailInfo.gamedaypointList.size()!=0) {
                for (int i = 0; i < playerDetailInfo.gamedaypointList.size(); i++) {
                    PlayerDetailInfo.GameDayPoints gameDayPointsInfo = playerDetailInfo.gamedaypointList.get(i);
                    int gameday = Integer.parseInt(gameDayPointsInfo.GamedayId);
                    hMapPoints.put(gameday, gameDayPointsInfo);
                }
            }
            // hMapFixtures is never null here; the size check just skips the loop when no fixtures
            // were parsed.
            if (hMapFixtures != null&& hMapFixtures.size()!=0) {
           for (int key :  hMapFixtures.keySet()) {
               fixturesInfo=hMapFixtures.get(key);
                        graphInfo = new GraphInfo();
                        // For played matches, awayTeamId is set to "0" rather than the opponent.
                        if(fixturesInfo.fixtures.MatchStatus.equalsIgnoreCase("2")){
                            graphInfo.gameDayId = fixturesInfo.fixtures.GamedayId;
                            graphInfo.matchId = fixturesInfo.fixtures.MatchId;
                            graphInfo.matchStatus = fixturesInfo.fixtures.MatchStatus;
                            int keyTotatPoint = Integer.parseInt(fixturesInfo.fixtures.GamedayId);
                            // Example: fixture gameday "3" with a GamedayPoints entry for 3 whose
                            // TotalPoints is "7" gives totalPoints "7". With no entry for 3 it
                            // gives "0".
                            if (hMapPoints.containsKey(keyTotatPoint)) {
                                graphInfo.totalPoints = hMapPoints.get(keyTotatPoint).TotalPoints;
                                graphInfo.awayTeamId ="0";

                            }else{
                                graphInfo.totalPoints ="0";
                                graphInfo.awayTeamId ="0";

                            }
                        }else{
                            graphInfo.gameDayId = fixturesInfo.fixtures.GamedayId;
                            graphInfo.matchId = fixturesInfo.fixtures.MatchId;
                            graphInfo.matchStatus = fixturesInfo.fixtures.MatchStatus;
                            // "-" marks that no points exist yet for this gameday.
                            graphInfo.totalPoints ="-";

                            // The opponent is whichever side is not teamId. A null teamId throws
                            // here, and the catch stops the list at this point.
                            if (teamId.equalsIgnoreCase(fixturesInfo.fixtures.HomeTeamId)) {
                                graphInfo.awayTeamId = fixturesInfo.fixtures.AwayTeamId;
                            } else {
                                graphInfo.awayTeamId = fixturesInfo.fixtures.HomeTeamId;
                            }

                            // Only the first fixture in gameday order whose status is neither "2"
                            // nor "1" gets isTrainingvisible true. Example: statuses by gameday
                            // 1=2, 2=1, 3=0, 4=0 flag gameday 3 only.
                            if(!graphInfo.matchStatus.equalsIgnoreCase("1")) {
                                if(isTrainingUpdateVisible==false){
                                    graphInfo.isTrainingvisible = true;
                                    isTrainingUpdateVisible=true;
                                }else{
                                    graphInfo.isTrainingvisible = false;
                                }
                            }else {
                                graphInfo.isTrainingvisible = false;
                            }
                        }
                        // Each TreeMap entry adds exactly one item, so the list length equals the
                        // number of distinct gamedays.
                        graphInfoArrayList.add(graphInfo);
            }

            }
        }
        catch (Exception e){
            // Parse errors end the loop, and the partial list built so far is returned.
            e.printStackTrace();
        }
        return  graphInfoArrayList;
    }
    /**
     * Builds the points breakdown for one gameday from the maps of the last parsePlayerDetail. It
     * returns a map with the single key gameDayId mapped to rows of label (from transMap), stat
     * value and points. The value is null when no stats exist for that gameday.
     */
    public HashMap<String,ArrayList<PointsDistributionInfo>> playerPopupOverView(String gameDayId, HashMap<String,String> transMap) {
        HashMap<String,ArrayList<PointsDistributionInfo>> matchPointsMap=new HashMap<>();
        // Both lookups use the same key, so they depend on GamedayStats and GamedayPoints in the
        // same response sharing gameday ids.
        PlayerDetailInfo.GameDayStats gameDayStats =hMapPlayerGameDayStats.get(gameDayId);
        PlayerDetailInfo.GameDayPoints gameDayPoints=hMapPlayerGameDayPoints.get(gameDayId);
        ArrayList<PointsDistributionInfo>pointdstbnList=new ArrayList<>();

        // Only the stats entry is checked. A stats entry whose gameday has no points entry makes
        // the first gameDayPoints access throw NullPointerException, which is not caught here.
        if (gameDayStats!=null) {

        // Minutes played is shown whenever it is non-empty, even "0". Every other stat below is
        // shown only when it is not the exact string "0".
        if (!gameDayStats.OnField.equalsIgnoreCase("")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle=transMap.get("minsPlayed");
            pointsDistributionInfo.value=gameDayStats.OnField;
            // Each row pairs the raw stat with the points it earned, taken from the field of the
            // same name in the points entry.
            pointsDistributionInfo.points=gameDayPoints.OnField;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
        // The comparison is on text, so values such as "00" or "" count as non-zero and produce a
        // row.
        if (!gameDayStats.GoalScored.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle=transMap.get("goalScored");
            pointsDistributionInfo.value=gameDayStats.GoalScored;
            pointsDistributionInfo.points=gameDayPoints.GoalScored;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
            if (!gameDayStats.Assist.equalsIgnoreCase("0")) {
                PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
                pointsDistributionInfo.statsTitle=transMap.get("assists");
                pointsDistributionInfo.value=gameDayStats.Assist;
                pointsDistributionInfo.points=gameDayPoints.Assist;
                pointdstbnList.add(pointsDistributionInfo) ;
            }   if (!gameDayStats.CleanSheet.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle=transMap.get("cleanSheets");
            pointsDistributionInfo.value=gameDayStats.CleanSheet;
            pointsDistributionInfo.points=gameDayPoints.CleanSheet;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
            if (!gameDayStats.PenaltyEarned.equalsIgnoreCase("0")) {
                PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
                pointsDistributionInfo.statsTitle=transMap.get("penaltiesEarned");
                pointsDistributionInfo.value=gameDayStats.PenaltyEarned;
                pointsDistributionInfo.points=gameDayPoints.PenaltyEarned;
                pointdstbnList.add(pointsDistributionInfo) ;
            }    if (!gameDayStats.PenaltyCon.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle=transMap.get("penaltiesConceded");
            pointsDistributionInfo.value=gameDayStats.PenaltyCon;
            pointsDistributionInfo.points=gameDayPoints.PenaltyCon;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
            if (!gameDayStats.PenaltySave.equalsIgnoreCase("0")) {
                PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
                pointsDistributionInfo.statsTitle=transMap.get("penaltiesSaved");
                pointsDistributionInfo.value=gameDayStats.PenaltySave;
                pointsDistributionInfo.points=gameDayPoints.PenaltySave;
                pointdstbnList.add(pointsDistributionInfo) ;
            }    if (!gameDayStats.PenaltyMiss.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle=transMap.get("penaltiesMissed");
            pointsDistributionInfo.value=gameDayStats.PenaltyMiss;
            pointsDistributionInfo.points=gameDayPoints.PenaltyMiss;
            pointdstbnList.add(pointsDistributionInfo) ;
        }

        if (!gameDayStats.GoalsCon.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            // A key missing from transMap gives a null title; the row is still added.
            pointsDistributionInfo.statsTitle= transMap.get( "goalConceded");
            pointsDistributionInfo.value=gameDayStats.GoalsCon;
            pointsDistributionInfo.points=gameDayPoints.GoalsCon;
            pointdstbnList.add(pointsDistributionInfo) ;
        }

            if (!gameDayStats.YellowCard.equalsIgnoreCase("0")) {
                PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
                pointsDistributionInfo.statsTitle= transMap.get("yellowCards");
                pointsDistributionInfo.value=gameDayStats.YellowCard;
                pointsDistributionInfo.points=gameDayPoints.YellowCard;
                pointdstbnList.add(pointsDistributionInfo) ;
            }
            if (!gameDayStats.RedCard.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle= transMap.get("redCards");
            pointsDistributionInfo.value=gameDayStats.RedCard;
            pointsDistributionInfo.points=gameDayPoints.RedCard;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
            if (!gameDayStats.GoalsSaved.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle= transMap.get("goalSaved");
            pointsDistributionInfo.value=gameDayStats.GoalsSaved;
            pointsDistributionInfo.points=gameDayPoints.GoalsSaved;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
            if (!gameDayStats.OwnGoals.equalsIgnoreCase("0")) {
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle= transMap.get("ownGoal");
            pointsDistributionInfo.value=gameDayStats.OwnGoals;
            pointsDistributionInfo.points=gameDayPoints.OwnGoals;
            pointdstbnList.add(pointsDistributionInfo) ;
        }
            // The total row is always added last when stats exist, with an empty value so the view
            // shows only points.
            PointsDistributionInfo pointsDistributionInfo=new PointsDistributionInfo();
            pointsDistributionInfo.statsTitle= transMap.get("matchPoints");
            pointsDistributionInfo.value="";
            pointsDistributionInfo.points=gameDayPoints.TotalPoints;
            pointdstbnList.add(pointsDistributionInfo) ;

        }
        else{
            // A null list, not an empty one, tells the caller no stats exist for this gameday; the
            // key is still put below.
            pointdstbnList=null;
        }
        // The returned map always has exactly one key, gameDayId, even when its value is null.
        matchPointsMap.put(gameDayId,pointdstbnList);
        return matchPointsMap;
    }
    /**
     * Returns the fixture stored for this gameday id during parsePlayerDetail, or null when none
     * was stored.
     */
    public  PlayerFixturesInfo.PlayerFixtures getFixtureDataFromGameDay(String gameDayId){
        PlayerFixturesInfo.PlayerFixtures fixturesInfo=new PlayerFixturesInfo.PlayerFixtures();
        // The lookup replaces the object made on the previous line, so an unknown id gives null,
        // not an empty fixture.
        fixturesInfo=hMapPlayerFixtureGameDay.get(gameDayId);
        return fixturesInfo;
    }
}
