/*
 * Keeps the tournament fixture list from the fixtures feed, and the lookup tables and round state
 * derived from it, in one shared instance. parseUpcomingFixtures (which fetches the feed) or
 * parseUpcomingFixturesRx (which takes JSON already fetched) refills upcomingFixtInfoArrayList in
 * place. setLockedDateTime then works over whatever that list holds. It reads the stored game day
 * from the app preferences and fills the points maps, live-team map, per-match and per-game-day
 * opponent maps, the live-score matches and the current GAMETYPE. The grouping helpers split a
 * fixture list by Gameday, date or Matchday, and the make* methods flatten those groups into
 * adapter rows tagged through the type field as item, date, dateitem or banner.
 * createCountryPopupDialog combines these to show the stored game day's fixtures in a dialog, and
 * all state sits in public mutable fields shared by every caller of getInstance.
 */
package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingFixturesDataAccess {
    /**
     * Created by getInstance on first use; every caller shares the fields below, so data parsed
     * for one screen is what the next screen reads.
     */
    private static UpcomingFixturesDataAccess singleton;
    Context context;
    /**
     * Null until setLockedDateTime classifies a fixture; afterwards it holds the state chosen by
     * the last fixture that matched one of that method's status combinations.
     */
    public GAMETYPE isGameType;
    public ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList = new ArrayList<>();
    /**
     * Rows for the live-score view, rebuilt on each setLockedDateTime call. It holds every live
     * fixture of the stored game day, then upcoming fixtures of that day until the list holds two.
     */
    public ArrayList<UpcomingFixtInfo> arrMatchTwo = new ArrayList<>();
    /**
     * Gameday to the last fixture seen with that Gameday, taken over every fixture whatever its
     * status.
     */
    public HashMap<String, UpcomingFixtInfo> hMapOverallMatchDayPoints = new HashMap<>();
    /**
     * Gameday to the last fixture of that Gameday whose GameIsCurrent is "2".
     */
    public HashMap<String, UpcomingFixtInfo> hMapMatchDayPoints = new HashMap<>();
    /**
     * Filled with the same fixtures as hMapMatchDayPoints but keyed by PhaseId, so the last such
     * fixture of each phase wins.
     */
    public HashMap<String, UpcomingFixtInfo> hMapPhaseDayPoints = new HashMap<>();
    /**
     * Team id to the game day in which that team is playing live. setLockedDateTime adds to it
     * without clearing it, so entries from earlier calls remain unless the same team id is written
     * again.
     */
    public HashMap<String, LivePlayingTeam> hMapLiveTeams = new HashMap<>();
    /**
     * MatchId to fixture; setLockedDateTime writes one entry per fixture, and a repeated MatchId
     * keeps the later fixture.
     */
    public HashMap<String, UpcomingFixtInfo> hMapMatchWiseFixtures = new HashMap<>();
    /**
     * GamedayId to a map from each team id playing on that game day to its opponent's team code.
     */
    public HashMap<String, HashMap<String, String>> hMapGameDayWiseFixtures = new HashMap<>();
    /**
     * Empty until setLockedDateTime assigns the Gameday of a classified fixture; it is kept
     * between calls.
     */
    public String gameDay = "";
    /**
     * Gameday to its RoundStatusInfo, rewritten by setLockedDateTime for each classified fixture,
     * so the last classified fixture of a game day wins.
     */
    public HashMap<String, RoundStatusInfo> hMapRoundInfo = new HashMap<>();
    /**
     * Becomes "yes" once setLockedDateTime sees any fixture with GameIsCurrent "2"; nothing here
     * sets it back to "no".
     */
    public String isPublicLeagueAvailable = "no";
    /**
     * True once a fixture has GameIsCurrent "2" and GameIsLocked "1". isKOPointAvailable adds
     * PhaseId "2" to that same test, and neither flag is reset by setLockedDateTime.
     */
    public boolean isMDPointAvailable = false;
    public boolean isKOPointAvailable = false;
    /**
     * Result of setIsMatchDayCompleted, which sets it to false at the start of each call.
     */
    public boolean isPointGameDayCompleted = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UpcomingFixturesDataAccess getInstance() {
        if (singleton == null) {
            singleton = new UpcomingFixturesDataAccess();
        }
        return UpcomingFixturesDataAccess.singleton;
    }

    /**
     * setLockedDateTime picks among PRE_TOURNAMENT, DURING_A_LIVE_GAME, DURING_A_MATCHDAY,
     * BETWEEN_MATCHDAYS_ROUNDS, UPCOMING_MATCHDAY and VIEW_POINTS from the fixtures' current and
     * locked flags.
     */
    public enum GAMETYPE {
        TRANS_SUB,
        VIEW_POINTS_LIVE_MATCH,
        SUBS,
        VIEW_POINTS,
        UPCOMING_MATCHDAY,
        PRE_TOURNAMENT,
        DURING_A_LIVE_GAME,
        DURING_A_MATCHDAY,
        BETWEEN_MATCHDAYS_ROUNDS
    }

    /**
     * These getters return the live collections rather than copies, so a caller's changes are seen
     * by every other user of the singleton; the setters replace the reference outright.
     */
    public ArrayList<UpcomingFixtInfo> getUpcomingFixtInfoArrayList() {
        return upcomingFixtInfoArrayList;
    }

    public void setUpcomingFixtInfoArrayList(ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList) {
        this.upcomingFixtInfoArrayList = upcomingFixtInfoArrayList;
    }

    public ArrayList<UpcomingFixtInfo> getArrMatchTwo() {
        return arrMatchTwo;
    }

    public void setArrMatchTwo(ArrayList<UpcomingFixtInfo> arrMatchTwo) {
        this.arrMatchTwo = arrMatchTwo;
    }

    public HashMap<String, UpcomingFixtInfo> gethMapMatchDayPoints() {
        return hMapMatchDayPoints;
    }

    public HashMap<String, UpcomingFixtInfo> gethMapPhaseDayPoints() {
        return hMapPhaseDayPoints;
    }

    public void sethMapPhaseDayPoints(HashMap<String, UpcomingFixtInfo> hMapPhaseDayPoints) {
        this.hMapPhaseDayPoints = hMapPhaseDayPoints;
    }

    public HashMap<String, UpcomingFixtInfo> gethMapOverallMatchDayPoints() {
        return hMapOverallMatchDayPoints;
    }

    /**
     * Only its getter and setter touch this value in this class.
     */
    public String gameDayIdStatusChanged = "";

    public String getGameDayIdStatusChanged() {
        return gameDayIdStatusChanged;
    }

    public void setGameDayIdStatusChanged(String gameDayIdStatusChanged) {
        this.gameDayIdStatusChanged = gameDayIdStatusChanged;
    }

    public HashMap<String, LivePlayingTeam> gethMapLiveTeams() {
        return hMapLiveTeams;
    }

    public void sethMapLiveTeams(HashMap<String, LivePlayingTeam> hMapLiveTeams) {
        this.hMapLiveTeams = hMapLiveTeams;
    }

    public HashMap<String, UpcomingFixtInfo> gethMapMatchWiseFixtures() {
        return hMapMatchWiseFixtures;
    }

    public HashMap<String, HashMap<String, String>> gethMapGameDayWiseFixtures() {
        return hMapGameDayWiseFixtures;
    }

    /**
     * Records which game day a team is playing live in. setLockedDateTime creates one for each
     * team of a fixture whose MatchStatus is "1" while its game day and match are both current and
     * locked.
     */
    public class LivePlayingTeam {
        public String gameDayId = "";
        public String teamId = "";

        public LivePlayingTeam(String gameDayId, String teamId) {
            this.gameDayId = gameDayId;
            this.teamId = teamId;
        }
    }

    /**
     * Builds the fixtures feed URL from the service base URL, GlobalApplication.LANGUAGE, a fixed
     * optType of 1 and CacheBurster's fixtures time value, so the URL text changes whenever that
     * value does.
     */
    public String getUpcomingFixtUrl() {
        GlobalApplication.getInstance().getAppPreferences();
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String strUrl = servicebaseUrl + "/api/feed/fixtures?language=" + GlobalApplication.LANGUAGE + "&optType=1&buster=" + CacheBurster.getInstance().getFixturesTimeCache();
        return strUrl;
    }

    /**
     * Fetches the feed through HandleJson and fills the shared upcomingFixtInfoArrayList from
     * Data.Value, one UpcomingFixtInfo per element. It returns that same list object, not a new
     * one.
     */
    public ArrayList<UpcomingFixtInfo> parseUpcomingFixtures() {
        UpcomingFixtInfo upcomingFixtInfo;
        // The list is cleared before fetching. A null response, an absent Data or Value, or any
        // parse error therefore leaves it empty, or holding only the fixtures read before the
        // error.
        upcomingFixtInfoArrayList.clear();
        String strUrl = getUpcomingFixtUrl();
        String userpickjson = HandleJson.getInstance().strUrl(strUrl).fetchJSON();
        if (userpickjson != null) {
            try {
                JSONObject mainJsonObject = new JSONObject(userpickjson);
                if (mainJsonObject != null) {
                    JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                    if (dataJsonObject != null) {
                        JSONArray valueJsonArray = dataJsonObject.optJSONArray("Value");
                        for (int i = 0; i < valueJsonArray.length(); i++) {
                            upcomingFixtInfo = new UpcomingFixtInfo();
                            JSONObject upcomingFixtJsonObject = valueJsonArray.optJSONObject(i);
                            // Rows parsed from the feed are tagged "item"; the make* methods add
                            // "date", "dateitem" and "banner" rows beside them for the list
                            // adapters.
                            upcomingFixtInfo.type = "item";
                            upcomingFixtInfo.headerMatchDate = "";
                            // optString gives an empty string for absent keys, so these fields are
                            // never null, which the many equalsIgnoreCase checks on them depend
                            // on.
                            upcomingFixtInfo.MatchId = upcomingFixtJsonObject.optString("MatchId");
                            upcomingFixtInfo.GamedayId = upcomingFixtJsonObject.optString("GamedayId");
                            upcomingFixtInfo.Gameday = upcomingFixtJsonObject.optString("Gameday");
                            upcomingFixtInfo.GameDate = upcomingFixtJsonObject.optString("GameDate");
                            upcomingFixtInfo.TourId = upcomingFixtJsonObject.optString("TourId");
                            upcomingFixtInfo.PhaseId = upcomingFixtJsonObject.optString("PhaseId");
                            upcomingFixtInfo.GDIsLocked = upcomingFixtJsonObject.optString("GDIsLocked");
                            upcomingFixtInfo.GDIsCurrent = upcomingFixtJsonObject.optString("GDIsCurrent");
                            upcomingFixtInfo.MatchIsCurrent = upcomingFixtJsonObject.optString("MatchIsCurrent");
                            upcomingFixtInfo.MatchIsLocked = upcomingFixtJsonObject.optString("MatchIsLocked");
                            upcomingFixtInfo.LockedDateTime = upcomingFixtJsonObject.optString("LockedDateTime");
                            upcomingFixtInfo.CupId = upcomingFixtJsonObject.optString("CupId");
                            upcomingFixtInfo.SeasonId = upcomingFixtJsonObject.optString("SeasonId");
                            upcomingFixtInfo.MatchTime = upcomingFixtJsonObject.optString("MatchTime");
                            upcomingFixtInfo.DateTime = upcomingFixtJsonObject.optString("DateTime");
                            upcomingFixtInfo.MatchMinute = upcomingFixtJsonObject.optString("MatchMinute");
                            upcomingFixtInfo.HomeTeamId = upcomingFixtJsonObject.optString("HomeTeamId");
                            upcomingFixtInfo.HomeTeamName = upcomingFixtJsonObject.optString("HomeTeamName");
                            upcomingFixtInfo.HomeTeamCode = upcomingFixtJsonObject.optString("HomeTeamCode");
                            upcomingFixtInfo.AwayTeamId = upcomingFixtJsonObject.optString("AwayTeamId");
                            upcomingFixtInfo.AwayTeamName = upcomingFixtJsonObject.optString("AwayTeamName");
                            upcomingFixtInfo.AwayTeamCode = upcomingFixtJsonObject.optString("AwayTeamCode");
                            upcomingFixtInfo.Matchday = upcomingFixtJsonObject.optString("Matchday");
                            upcomingFixtInfo.SessionId = upcomingFixtJsonObject.optString("SessionId");
                            upcomingFixtInfo.Group = upcomingFixtJsonObject.optString("Group");
                            upcomingFixtInfo.Round = upcomingFixtJsonObject.optString("Round");
                            upcomingFixtInfo.VenueId = upcomingFixtJsonObject.optString("VenueId");
                            upcomingFixtInfo.VenueName = upcomingFixtJsonObject.optString("VenueName");
                            upcomingFixtInfo.CountryCode = upcomingFixtJsonObject.optString("CountryCode");
                            upcomingFixtInfo.Deadline = upcomingFixtJsonObject.optString("Deadline");
                            upcomingFixtInfo.GameIsCurrent = upcomingFixtJsonObject.optString("GameIsCurrent");
                            upcomingFixtInfo.GameIsLocked = upcomingFixtJsonObject.optString("GameIsLocked");
                            upcomingFixtInfo.GameNo = upcomingFixtJsonObject.optString("GameNo");
                            upcomingFixtInfo.IsLive = upcomingFixtJsonObject.optString("IsLive");
                            upcomingFixtInfo.MatchStatus = upcomingFixtJsonObject.optString("MatchStatus");
                            upcomingFixtInfo.IsActiveForNewUser = upcomingFixtJsonObject.optString("IsActiveForNewUser");
                            // This is not stored per fixture: each element overwrites the shared
                            // field, so after the loop it holds the value of the last fixture in
                            // the array.
                            isFixtureAvailable = upcomingFixtJsonObject.optString("IsFixtureAvailable");
                            upcomingFixtInfoArrayList.add(upcomingFixtInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only printed; the caller still receives the list as filled so far.
                e.printStackTrace();
            }
        }
        return upcomingFixtInfoArrayList;
    }

    /**
     * Parses a fixtures response that has already been fetched.
     */
    public ArrayList<UpcomingFixtInfo> parseUpcomingFixturesRx(final String userpickjson) {
        // Mirrors parseUpcomingFixtures field for field, including clearing the shared list and
        // the last-element rule for isFixtureAvailable, so both parsers must be changed together.
        UpcomingFixtInfo upcomingFixtInfo;
        upcomingFixtInfoArrayList.clear();
        if (userpickjson != null) {
            try {
                JSONObject mainJsonObject = new JSONObject(userpickjson);
                if (mainJsonObject != null) {
                    JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                    if (dataJsonObject != null) {
                        JSONArray valueJsonArray = dataJsonObject.optJSONArray("Value");
                        for (int i = 0; i < valueJsonArray.length(); i++) {
                            upcomingFixtInfo = new UpcomingFixtInfo();
                            JSONObject upcomingFixtJsonObject = valueJsonArray.optJSONObject(i);
                            upcomingFixtInfo.type = "item";
                            upcomingFixtInfo.headerMatchDate = "";
                            upcomingFixtInfo.MatchId = upcomingFixtJsonObject.optString("MatchId");
                            upcomingFixtInfo.GamedayId = upcomingFixtJsonObject.optString("GamedayId");
                            upcomingFixtInfo.Gameday = upcomingFixtJsonObject.optString("Gameday");
                            upcomingFixtInfo.GameDate = upcomingFixtJsonObject.optString("GameDate");
                            upcomingFixtInfo.TourId = upcomingFixtJsonObject.optString("TourId");
                            upcomingFixtInfo.PhaseId = upcomingFixtJsonObject.optString("PhaseId");
                            upcomingFixtInfo.GDIsLocked = upcomingFixtJsonObject.optString("GDIsLocked");
                            upcomingFixtInfo.GDIsCurrent = upcomingFixtJsonObject.optString("GDIsCurrent");
                            upcomingFixtInfo.MatchIsCurrent = upcomingFixtJsonObject.optString("MatchIsCurrent");
                            upcomingFixtInfo.MatchIsLocked = upcomingFixtJsonObject.optString("MatchIsLocked");
                            upcomingFixtInfo.LockedDateTime = upcomingFixtJsonObject.optString("LockedDateTime");
                            upcomingFixtInfo.CupId = upcomingFixtJsonObject.optString("CupId");
                            upcomingFixtInfo.SeasonId = upcomingFixtJsonObject.optString("SeasonId");
                            upcomingFixtInfo.MatchTime = upcomingFixtJsonObject.optString("MatchTime");
                            upcomingFixtInfo.DateTime = upcomingFixtJsonObject.optString("DateTime");
                            upcomingFixtInfo.MatchMinute = upcomingFixtJsonObject.optString("MatchMinute");
                            upcomingFixtInfo.HomeTeamId = upcomingFixtJsonObject.optString("HomeTeamId");
                            upcomingFixtInfo.HomeTeamName = upcomingFixtJsonObject.optString("HomeTeamName");
                            upcomingFixtInfo.HomeTeamCode = upcomingFixtJsonObject.optString("HomeTeamCode");
                            upcomingFixtInfo.AwayTeamId = upcomingFixtJsonObject.optString("AwayTeamId");
                            upcomingFixtInfo.AwayTeamName = upcomingFixtJsonObject.optString("AwayTeamName");
                            upcomingFixtInfo.AwayTeamCode = upcomingFixtJsonObject.optString("AwayTeamCode");
                            upcomingFixtInfo.Matchday = upcomingFixtJsonObject.optString("Matchday");
                            upcomingFixtInfo.SessionId = upcomingFixtJsonObject.optString("SessionId");
                            upcomingFixtInfo.Group = upcomingFixtJsonObject.optString("Group");
                            upcomingFixtInfo.Round = upcomingFixtJsonObject.optString("Round");
                            upcomingFixtInfo.VenueId = upcomingFixtJsonObject.optString("VenueId");
                            upcomingFixtInfo.VenueName = upcomingFixtJsonObject.optString("VenueName");
                            upcomingFixtInfo.CountryCode = upcomingFixtJsonObject.optString("CountryCode");
                            upcomingFixtInfo.Deadline = upcomingFixtJsonObject.optString("Deadline");
                            upcomingFixtInfo.GameIsCurrent = upcomingFixtJsonObject.optString("GameIsCurrent");
                            upcomingFixtInfo.GameIsLocked = upcomingFixtJsonObject.optString("GameIsLocked");
                            upcomingFixtInfo.GameNo = upcomingFixtJsonObject.optString("GameNo");
                            upcomingFixtInfo.IsLive = upcomingFixtJsonObject.optString("IsLive");
                            upcomingFixtInfo.MatchStatus = upcomingFixtJsonObject.optString("MatchStatus");
                            upcomingFixtInfo.IsActiveForNewUser = upcomingFixtJsonObject.optString("IsActiveForNewUser");
                            isFixtureAvailable = upcomingFixtJsonObject.optString("IsFixtureAvailable");
                            upcomingFixtInfoArrayList.add(upcomingFixtInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return upcomingFixtInfoArrayList;
    }

    /**
     * Tells whether the round status stored in the app preferences differs from the feed. It
     * groups fixtures by Gameday, takes the group whose key equals the stored gamedayId, and
     * compares only that group's first fixture. The MatchIsCurrent, MatchIsLocked, GDIsCurrent and
     * GDIsLocked flags are checked, ignoring case, against the stored MD_IS_CURRENT, MD_IS_LOCKED,
     * GD_IS_CURRENT and GD_IS_LOCKED values.
     */
    public boolean refreshFixtForStatusChanged() {
        boolean isStatusChanged = false;
        HashMap<String, ArrayList<UpcomingFixtInfo>> hMap = getMatchesHmapByGameDay(upcomingFixtInfoArrayList);
        String gameDayId = GlobalApplication.getInstance().getAppPreferences().getString("gamedayId", "");
        String mdIsCurrent = GlobalApplication.getInstance().getAppPreferences().getString(GlobalApplication.MD_IS_CURRENT, "");
        String mdIsLocked = GlobalApplication.getInstance().getAppPreferences().getString(GlobalApplication.MD_IS_LOCKED, "");
        String gdIsCurrent = GlobalApplication.getInstance().getAppPreferences().getString(GlobalApplication.GD_IS_CURRENT, "");
        String gdIsLocked = GlobalApplication.getInstance().getAppPreferences().getString(GlobalApplication.GD_IS_LOCKED, "");

        // An absent or empty group returns false, so an unknown stored game day never counts as a
        // change; one differing flag out of four is enough for true.
        if (hMap != null && hMap.get(gameDayId) != null && hMap.get(gameDayId).size() > 0) {
            if (!hMap.get(gameDayId).get(0).MatchIsCurrent.equalsIgnoreCase(mdIsCurrent) || !hMap.get(gameDayId).get(0).MatchIsLocked.equalsIgnoreCase(mdIsLocked) || !hMap.get(gameDayId).get(0).GDIsCurrent.equalsIgnoreCase(gdIsCurrent) || !hMap.get(gameDayId).get(0).GDIsLocked.equalsIgnoreCase(gdIsLocked)) {
                isStatusChanged = true;
            } else {
                isStatusChanged = false;
            }
        }


        return isStatusChanged;
    }

    /**
     * Derives all round state from the current fixture list, using the stored gamedayId preference
     * (default "1"). The first pass fills the points maps and flags over every fixture; for
     * fixtures of the stored game day it also sets the deadline text, the first GAMETYPE, and the
     * completed, live and upcoming lists. The second pass writes per-game-day deadlines, round
     * info, live teams and opponent maps for every fixture.
     */
    public void setLockedDateTime() {
        boolean isActiveGameDay = false;
        boolean isPublicLeagueFlag = false;
        boolean isMDPintFlag = false;
        boolean isKoPointFlag = false;
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String gameDayId = pref.getString("gamedayId", "1");
        ArrayList<UpcomingFixtInfo> completedMatchArray = new ArrayList<UpcomingFixtInfo>();
        ArrayList<UpcomingFixtInfo> arrMatchLive = new ArrayList<UpcomingFixtInfo>();
        ArrayList<UpcomingFixtInfo> arrMatchUpcoming = new ArrayList<UpcomingFixtInfo>();

        // The three local flags only stop repeated assignment within one call; the public fields
        // they guard stay set once set.
        for (int i = 0; i < upcomingFixtInfoArrayList.size(); i++) {
            UpcomingFixtInfo data = upcomingFixtInfoArrayList.get(i);
            if (isPublicLeagueFlag == false && data.GameIsCurrent.equalsIgnoreCase("2")) {
                isPublicLeagueAvailable = "yes";
                isPublicLeagueFlag = true;
            }
            if (isMDPintFlag == false && data.GameIsCurrent.equalsIgnoreCase("2") && data.GameIsLocked.equalsIgnoreCase("1")) {
                isMDPointAvailable = true;
                isMDPintFlag = true;
            }
            if (data.GameIsCurrent.equalsIgnoreCase("2")) {
                hMapMatchDayPoints.put(data.Gameday, data);
                hMapPhaseDayPoints.put(data.PhaseId, data);
            }
            hMapOverallMatchDayPoints.put(data.Gameday, data);
            if (isKoPointFlag == false && data.PhaseId.equalsIgnoreCase("2") && data.GameIsCurrent.equalsIgnoreCase("2") && data.GameIsLocked.equalsIgnoreCase("1")) {
                isKOPointAvailable = true;
                isKoPointFlag = true;
            }
            // Only fixtures of the stored game day, compared ignoring case on GamedayId, take part
            // in the steps inside this block.
            if (data.getGamedayId().equalsIgnoreCase(gameDayId)) {
                // Fixtures of the stored game day are tried in feed order until one matches a
                // status combination. Every fixture tried until then rewrites the locked date
                // text, so the text comes from the matching fixture, or from the last one tried if
                // none matches.
                if (isActiveGameDay == false) {
                    String formattedDate = "";
                    try {
                        // Deadline is read as month/day/year with a 12-hour clock and an English
                        // AM/PM marker. The output gives day, full month name, year, then hours,
                        // minutes and marker, with month name and marker in the device's default
                        // locale. On a parse error formattedDate stays empty and that empty text
                        // is still stored.
                        DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
                        DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy, hh:mm aaa");
                        Date date = originalFormat.parse(data.getDeadline());
                        formattedDate = targetFormat.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GlobalApplication.getInstance().setLockedDateTime(formattedDate);
                    // Checked in this order: all four flags "0" with IsActiveForNewUser "1", or
                    // game day and match both current and unlocked, give PRE_TOURNAMENT. Game day
                    // and match both current and locked give DURING_A_LIVE_GAME. A locked current
                    // game day with an unlocked current match gives DURING_A_MATCHDAY. Any other
                    // combination leaves isActiveGameDay false.
                    if (data.GDIsCurrent.equalsIgnoreCase("0") && data.GDIsLocked.equalsIgnoreCase("0") && data.MatchIsCurrent.equalsIgnoreCase("0") && data.MatchIsLocked.equalsIgnoreCase("0") && data.IsActiveForNewUser.equalsIgnoreCase("1")) {
                        gameDay = data.getGameday();
                        isGameType = GAMETYPE.PRE_TOURNAMENT;
                        isActiveGameDay = true;
                    } else if (data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("0") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("0")) {
                        gameDay = data.getGameday();
                        isGameType = GAMETYPE.PRE_TOURNAMENT;
                        isActiveGameDay = true;
                    } else if (data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("1") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("1")) {
                        gameDay = data.getGameday();
                        isGameType = GAMETYPE.DURING_A_LIVE_GAME;
                        isActiveGameDay = true;
                    } else if (data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("1") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("0")) {
                        gameDay = data.getGameday();
                        isGameType = GAMETYPE.DURING_A_MATCHDAY;
                        isActiveGameDay = true;
                    }
                }
                // Fall back to the current, unlocked game day
                if (gameDay.equalsIgnoreCase("") && data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("0")) {
                    gameDay = data.getGameday();
                }

                // Game day status "2" with lock "1" counts as completed; any such fixture turns a
                // PRE_TOURNAMENT result into BETWEEN_MATCHDAYS_ROUNDS just after this loop.
                if (data.GDIsCurrent.equalsIgnoreCase("2") && data.GDIsLocked.equalsIgnoreCase("1")) {
                    completedMatchArray.add(data);
                }

                // MatchStatus "1" is treated as live and "0" as upcoming; any other value, such as
                // "2", goes to neither list.
                if (data.MatchStatus.equalsIgnoreCase("1")) {
                    arrMatchLive.add(data);
                } else if (data.MatchStatus.equalsIgnoreCase("0")) {
                    arrMatchUpcoming.add(data);
                }
            }


        }
        // For example, if a current, unlocked fixture set PRE_TOURNAMENT and another fixture of
        // the same game day has GDIsCurrent "2" and GDIsLocked "1", the result becomes
        // BETWEEN_MATCHDAYS_ROUNDS. The second loop below can still overwrite it.
        if (isGameType == GAMETYPE.PRE_TOURNAMENT && completedMatchArray.size() > 0)
            isGameType = GAMETYPE.BETWEEN_MATCHDAYS_ROUNDS;
            /*
            * Pick up to two matches for the live score, live ones first
            * */
        arrMatchTwo.clear();

        // Example: with three live and two upcoming fixtures, arrMatchTwo holds the three live
        // ones. With one live and two upcoming, it holds the live one and then the first upcoming
        // in feed order.
        for (UpcomingFixtInfo fix : arrMatchLive) {
            arrMatchTwo.add(fix);
        }

        if (arrMatchTwo.size() < 2) {
            for (UpcomingFixtInfo fix : arrMatchUpcoming) {
                if (arrMatchTwo.size() != 2) {
                    arrMatchTwo.add(fix);
                    if (arrMatchTwo.size() == 2)
                        break;
                }
            }
        }


        // The second pass covers every fixture, not just the stored game day. Each fixture that
        // matches one of its status combinations reassigns gameDay and isGameType, so after the
        // loop both reflect the last matching fixture in feed order and replace what the first
        // pass chose.
        for (int i = 0; i < upcomingFixtInfoArrayList.size(); i++) {
            UpcomingFixtInfo data = upcomingFixtInfoArrayList.get(i);
            String formattedDate = "";
            try {
                // Same input pattern as the first pass, but the stored text puts the month name
                // first. Each fixture overwrites its game day's entry, so the last fixture of a
                // game day supplies that date.
                DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
                DateFormat targetFormat = new SimpleDateFormat("MMMM dd, yyyy, hh:mm aaa");
                Date date = originalFormat.parse(data.getDeadline());
                formattedDate = targetFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            GlobalApplication.getInstance().sethMapRoundWiseLockedDate(data.getGamedayId(), formattedDate);
            // These combinations differ from the first pass: all four flags "0" give
            // UPCOMING_MATCHDAY with no IsActiveForNewUser test. Game day and match both "2" and
            // both locked give VIEW_POINTS.
            if (data.GDIsCurrent.equalsIgnoreCase("0") && data.GDIsLocked.equalsIgnoreCase("0") && data.MatchIsCurrent.equalsIgnoreCase("0") && data.MatchIsLocked.equalsIgnoreCase("0")) {
                gameDay = data.getGameday();
                isGameType = GAMETYPE.UPCOMING_MATCHDAY;
                hMapRoundInfo.put(gameDay, new RoundStatusInfo(gameDay, isGameType, true, data));
            } else if (data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("0") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("0")) {
                gameDay = data.getGameday();
                isGameType = GAMETYPE.PRE_TOURNAMENT;
                hMapRoundInfo.put(gameDay, new RoundStatusInfo(gameDay, isGameType, true, data));
            } else if (data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("1") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("1")) {
                gameDay = data.getGameday();
                isGameType = GAMETYPE.DURING_A_LIVE_GAME;
                hMapRoundInfo.put(gameDay, new RoundStatusInfo(gameDay, isGameType, true, data));
                // Both teams of a live fixture are keyed by team id, so a team id written again
                // replaces its earlier entry.
                if ("1".equalsIgnoreCase(data.getMatchStatus())) {
                    hMapLiveTeams.put(data.getAwayTeamId(), new LivePlayingTeam(data.GamedayId, data.getAwayTeamId()));
                    hMapLiveTeams.put(data.getHomeTeamId(), new LivePlayingTeam(data.GamedayId, data.getHomeTeamId()));
                }
            } else if (data.GDIsCurrent.equalsIgnoreCase("1") && data.GDIsLocked.equalsIgnoreCase("1") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("0")) {
                gameDay = data.getGameday();
                isGameType = GAMETYPE.DURING_A_MATCHDAY;
                hMapRoundInfo.put(gameDay, new RoundStatusInfo(gameDay, isGameType, true, data));
            } else if (data.GDIsCurrent.equalsIgnoreCase("2") && data.GDIsLocked.equalsIgnoreCase("1") && data.MatchIsCurrent.equalsIgnoreCase("2") && data.MatchIsLocked.equalsIgnoreCase("1")) {
                gameDay = data.getGameday();
                isGameType = GAMETYPE.VIEW_POINTS;
                hMapRoundInfo.put(gameDay, new RoundStatusInfo(gameDay, isGameType, true, data));
            }

            // Runs for every fixture, whether or not it matched a status combination.
            hMapMatchWiseFixtures.put(data.getMatchId(), data);
            // Example: a fixture with home id "10" and code "AAA" against away id "20" and code
            // "BBB" maps "10" to "BBB" and "20" to "AAA" under its GamedayId. A team listed twice
            // on one game day keeps only its last opponent.
            if (hMapGameDayWiseFixtures.get(data.getGamedayId()) == null) {
                HashMap<String, String> hMapTeamVs = new HashMap<>();
                hMapTeamVs.put(data.HomeTeamId, data.AwayTeamCode);
                hMapTeamVs.put(data.AwayTeamId, data.HomeTeamCode);
                hMapGameDayWiseFixtures.put(data.getGamedayId(), hMapTeamVs);
            } else {
                hMapGameDayWiseFixtures.get(data.getGamedayId()).put(data.HomeTeamId, data.AwayTeamCode);
                hMapGameDayWiseFixtures.get(data.getGamedayId()).put(data.AwayTeamId, data.HomeTeamCode);
            }

        }
        System.out.println("UpcomingFixturesDataAccess.setLockedDateTime");
    }

    public HashMap<String, RoundStatusInfo> gethMapRoundInfo() {
        return hMapRoundInfo;
    }

    /**
     * Groups fixtures by their Gameday text, keeping feed order inside each group, so keys are
     * Gameday values, not GamedayId. An empty list gives an empty map.
     */
    public HashMap<String, ArrayList<UpcomingFixtInfo>> getMatchesHmapByGameDay(ArrayList<UpcomingFixtInfo> tempUpcomingFixtArray) {
        HashMap<String, ArrayList<UpcomingFixtInfo>> hMapGameDayData = new HashMap<String, ArrayList<UpcomingFixtInfo>>();
        for (int i = 0; i < tempUpcomingFixtArray.size(); i++) {

            String gameday = tempUpcomingFixtArray.get(i).Gameday;
            if (hMapGameDayData.get(gameday) == null) {
                ArrayList<UpcomingFixtInfo> upcomingFixtInfos = new ArrayList<>();
                upcomingFixtInfos.add(tempUpcomingFixtArray.get(i));
                hMapGameDayData.put(gameday, upcomingFixtInfos);
            } else {
                ArrayList<UpcomingFixtInfo> tempUpcomingFixtInfos = hMapGameDayData.get(gameday);
                tempUpcomingFixtInfos.add(tempUpcomingFixtArray.get(i));
                hMapGameDayData.put(gameday, tempUpcomingFixtInfos);
            }
        }
        return hMapGameDayData;
    }

    /**
     * Sets isPointGameDayCompleted to true when any fixture of the given game day has game day
     * status "2" locked and match status "1" locked, and to false otherwise. The comparison
     * ignores case and stops at the first hit.
     */
    public void setIsMatchDayCompleted(String pointsGameDayId) {
        isPointGameDayCompleted = false;
        for (int i = 0; i < upcomingFixtInfoArrayList.size(); i++) {
            UpcomingFixtInfo data = upcomingFixtInfoArrayList.get(i);
            if (pointsGameDayId.equalsIgnoreCase(data.GamedayId) && data.GDIsCurrent.equalsIgnoreCase("2") && data.GDIsLocked.equalsIgnoreCase("1") && data.MatchIsCurrent.equalsIgnoreCase("1") && data.MatchIsLocked.equalsIgnoreCase("1")) {
                isPointGameDayCompleted = true;
                break;
            }
        }
    }

/*
collect the distinct match dates of the given fixtures, sorted by date
*/

    public ArrayList<String> getMatchDateArrayList(ArrayList<UpcomingFixtInfo> tempUpcomingFixtArray) {

        // The HashSet drops repeated dates while the list keeps first-seen order until the sort.
        // Only the text before the first space of DateTime is used, so a DateTime without a space
        // is taken whole.
        ArrayList<String> matchDateArrayList = new ArrayList<>();
        HashSet<String> set = new HashSet<>();
        if (tempUpcomingFixtArray != null) {
            for (UpcomingFixtInfo item : tempUpcomingFixtArray) {
                String splittedTime = item.getDateTime().split(" ")[0];

                if (!set.contains(splittedTime)) {
                    matchDateArrayList.add(splittedTime);
                    set.add(splittedTime);
                }
            }

            // Sorts by parsed date rather than by text; as text, a January date of a later year
            // would come before a December date of an earlier year. A date that does not parse as
            // MM/dd/yyyy throws IllegalArgumentException out of the sort.
            Collections.sort(matchDateArrayList, new Comparator<String>() {
                DateFormat f = new SimpleDateFormat("MM/dd/yyyy");

                @Override
                public int compare(String o1, String o2) {
                    try {
                        return f.parse(o1).compareTo(f.parse(o2));
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

        }
        return matchDateArrayList;
    }

    /**
     * Groups fixtures whose MatchStatus is not "2" by the date part of DateTime, the same key
     * getMatchDateArrayList produces, so the two can be paired in makeUpcominArray and
     * makehomeUpcominArray.
     */
    public HashMap<String, ArrayList<UpcomingFixtInfo>> getDateWiseMatchData(ArrayList<UpcomingFixtInfo> tempUsersPlayerInfoArrayList) {

        HashMap<String, ArrayList<UpcomingFixtInfo>> hMapMatchWiseData = new HashMap<String, ArrayList<UpcomingFixtInfo>>();
        for (int i = 0; i < tempUsersPlayerInfoArrayList.size(); i++) {
            if (!tempUsersPlayerInfoArrayList.get(i).getMatchStatus().equalsIgnoreCase("2")) {
                String dateStr = tempUsersPlayerInfoArrayList.get(i).DateTime.split(" ")[0];
                if (hMapMatchWiseData.get(dateStr) == null) {
                    ArrayList<UpcomingFixtInfo> upcomingFixtInfos = new ArrayList<UpcomingFixtInfo>();
                    upcomingFixtInfos.add(tempUsersPlayerInfoArrayList.get(i));
                    hMapMatchWiseData.put(dateStr, upcomingFixtInfos);
                } else {
                    ArrayList<UpcomingFixtInfo> tempUpcomingFixtInfos = hMapMatchWiseData.get(dateStr);
                    tempUpcomingFixtInfos.add(tempUsersPlayerInfoArrayList.get(i));
                    hMapMatchWiseData.put(dateStr, tempUpcomingFixtInfos);
                }
            }
        }
        return hMapMatchWiseData;
    }

    /**
     * Flattens date groups into adapter rows in the order of matchDateArray: for each date with a
     * group, one "date" header whose GameDate holds the first fixture's full DateTime, then that
     * group's fixtures. Dates absent from the map add nothing. Example: dates d1, d2, d3 with
     * groups only for d2 and d3 give header d2, d2 fixtures, banner, header d3, d3 fixtures.
     */
    public ArrayList<UpcomingFixtInfo> makeUpcominArray(ArrayList<String> matchDateArray, HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseMatches) {
        boolean isfirstTime = true;
        // This local list hides the field of the same name, so the shared fixture list is left as
        // it was, though the fixture objects placed in both are the same.
        ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList = new ArrayList<UpcomingFixtInfo>();
        for (int i = 0; i < matchDateArray.size(); i++) {
            if (hMapDateWiseMatches.get(matchDateArray.get(i)) != null) {

                if (hMapDateWiseMatches.get(matchDateArray.get(i)) != null) {
                    UpcomingFixtInfo upcomingFixtInfoHeader = new UpcomingFixtInfo();
                    upcomingFixtInfoHeader.type = "date";
                    upcomingFixtInfoHeader.GameDate = hMapDateWiseMatches.get(matchDateArray.get(i)).get(0).getDateTime();
                    upcomingFixtInfoArrayList.add(upcomingFixtInfoHeader);
                    upcomingFixtInfoArrayList.addAll(hMapDateWiseMatches.get(matchDateArray.get(i)));
                }
                // The banner goes after the first date group
                if (isfirstTime) {
                    upcomingFixtInfoArrayList.add(getBanner());
                    isfirstTime = false;
                }
            }
        }
        return upcomingFixtInfoArrayList;
    }

    /**
     * Builds the same rows as makeUpcominArray without the banner row.
     */
    public ArrayList<UpcomingFixtInfo> makehomeUpcominArray(ArrayList<String> matchDateArray, HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseMatches) {
        ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList = new ArrayList<UpcomingFixtInfo>();

        for (int i = 0; i < matchDateArray.size(); i++) {

            if (hMapDateWiseMatches.get(matchDateArray.get(i)) != null) {

                if (hMapDateWiseMatches.get(matchDateArray.get(i)) != null) {
                    UpcomingFixtInfo upcomingFixtInfoHeader = new UpcomingFixtInfo();
                    upcomingFixtInfoHeader.type = "date";
                    upcomingFixtInfoHeader.GameDate = hMapDateWiseMatches.get(matchDateArray.get(i)).get(0).getDateTime();
                    upcomingFixtInfoArrayList.add(upcomingFixtInfoHeader);
                    upcomingFixtInfoArrayList.addAll(hMapDateWiseMatches.get(matchDateArray.get(i)));
                }
            }
        }
        return upcomingFixtInfoArrayList;
    }


    /**
     * Like getDateWiseMatchData, but keeps only MatchStatus "0" or "1" and keys by GameDate
     * instead of the date part of DateTime. Paired with getMatchDateArrayList, a group is found
     * only where those two strings are equal.
     */
    public HashMap<String, ArrayList<UpcomingFixtInfo>> getAllDateWiseMatchData(ArrayList<UpcomingFixtInfo> tempUsersPlayerInfoArrayList) {

        HashMap<String, ArrayList<UpcomingFixtInfo>> hMapMatchWiseData = new HashMap<String, ArrayList<UpcomingFixtInfo>>();
        for (int i = 0; i < tempUsersPlayerInfoArrayList.size(); i++) {
            if (tempUsersPlayerInfoArrayList.get(i).getMatchStatus().equalsIgnoreCase("0") || tempUsersPlayerInfoArrayList.get(i).getMatchStatus().equalsIgnoreCase("1")) {
                String dateStr = tempUsersPlayerInfoArrayList.get(i).GameDate;
                if (hMapMatchWiseData.get(dateStr) == null) {
                    ArrayList<UpcomingFixtInfo> upcomingFixtInfos = new ArrayList<UpcomingFixtInfo>();
                    upcomingFixtInfos.add(tempUsersPlayerInfoArrayList.get(i));
                    hMapMatchWiseData.put(dateStr, upcomingFixtInfos);
                } else {
                    ArrayList<UpcomingFixtInfo> tempUpcomingFixtInfos = hMapMatchWiseData.get(dateStr);
                    tempUpcomingFixtInfos.add(tempUsersPlayerInfoArrayList.get(i));
                    hMapMatchWiseData.put(dateStr, tempUpcomingFixtInfos);
                }
            }
        }
        return hMapMatchWiseData;
    }

    /**
     * Produces rows without separate headers by retyping the first fixture of each date group as
     * "dateitem". The retyping changes the shared fixture objects, so those fixtures stay
     * "dateitem" in the main list afterwards.
     */
    public ArrayList<UpcomingFixtInfo> makeCalendarUpcominArray(ArrayList<String> matchDateArray, HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseMatches) {
        ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList = new ArrayList<UpcomingFixtInfo>();
        for (int i = 0; i < matchDateArray.size(); i++) {
            if (hMapDateWiseMatches.get(matchDateArray.get(i)) != null) {
                hMapDateWiseMatches.get(matchDateArray.get(i)).get(0).type = "dateitem";
                upcomingFixtInfoArrayList.addAll(hMapDateWiseMatches.get(matchDateArray.get(i)));
            }
        }
        return upcomingFixtInfoArrayList;
    }

    /**
     * Collects, in date order, fixtures whose MatchMinute parses to 0, at most three, and returns
     * as soon as a fourth such fixture is found. Every date in matchDateArray needs a group in the
     * map and MatchMinute must be a number, or the call throws. Example: zero-minute fixtures a,
     * b, c, d give a, b, c.
     */
    public ArrayList<UpcomingFixtInfo> makeUpcominArrayforCongratulationScreen(ArrayList<String> matchDateArray, HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseMatches) {
        ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList = new ArrayList<UpcomingFixtInfo>();
        for (int i = 0; i < matchDateArray.size(); i++) {
            for (int j = 0; j < hMapDateWiseMatches.get(matchDateArray.get(i)).size(); j++) {
                int minutesPlayed = Integer.parseInt(hMapDateWiseMatches.get(matchDateArray.get(i)).get(j).MatchMinute);
                if (minutesPlayed == 0) {
                    if (upcomingFixtInfoArrayList.size() >= 3) {
                        return upcomingFixtInfoArrayList;
                    } else {
                        upcomingFixtInfoArrayList.add(hMapDateWiseMatches.get(matchDateArray.get(i)).get(j));
                    }

                }
            }
        }

        return upcomingFixtInfoArrayList;
    }

    /**
     * A "banner" row carries no fixture data; makeUpcominArray places one after the first date
     * group it emits.
     */
    public UpcomingFixtInfo getBanner() {
        UpcomingFixtInfo upcomingFixtInfo = new UpcomingFixtInfo();
        upcomingFixtInfo.type = "banner";
        return upcomingFixtInfo;
    }

    /**
     * The feed's IsFixtureAvailable value as left by the last parse; createCountryPopupDialog
     * lists fixtures unless it equals "0".
     */
    String isFixtureAvailable = "";

    /**
     * Builds and shows a dimmed dialog anchored to the top of the screen, listing the stored game
     * day's fixtures. Its title is the translation for "md_" plus that game day id. It reads the
     * shared fixture list as it stands, so before any parse the short empty-state form appears.
     */
    public void createCountryPopupDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_currentmd_fixture);
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The dialog starts at full screen width and 70% of screen height. On a 2000-pixel-tall
        // screen that is 1400 pixels, shrunk below to 25%, or 500 pixels, when there is nothing to
        // list.
        int height = (int) (displayMetrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setTitle("");
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        ListView lv_upcoming_list = dialog.findViewById(R.id.lv_upcoming_list);
        TextView tv_md_status = dialog.findViewById(R.id.tv_md_status);
        TextView tv_emptyView = dialog.findViewById(R.id.tv_emptyView);
        ImageView close = dialog.findViewById(R.id.close);


        // Set dialog title font
        tv_md_status.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanBold());
        tv_emptyView.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

        SharedPreferences preferences = GlobalApplication.getInstance().getAppPreferences();
        String gamedayId = preferences.getString("gamedayId", "1");
        // Example: a stored game day "3" looks up "md_3"; "1" is used when no game day is stored.
        tv_md_status.setText(transMap.get("md_" + gamedayId));

        // Fixtures are listed only when the list is non-empty and the availability flag is not
        // "0"; an empty flag still counts as available.
        if (upcomingFixtInfoArrayList != null && upcomingFixtInfoArrayList.size() > 0 && !getIsFixtureAvailable().equalsIgnoreCase("0")) {
            // The group is the one whose Gameday text equals the stored gamedayId; if there is
            // none, a null list reaches getMatchDateArrayList, which returns no dates, and the
            // dialog lists nothing.
            ArrayList<String> matchdateList = getMatchDateArrayList(getMatchesHmapByGameDay(upcomingFixtInfoArrayList).get(gamedayId));
            // Dates come only from the stored game day's fixtures, while the groups cover every
            // status "0" or "1" fixture. Only groups whose GameDate equals one of those dates are
            // shown.
            HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseFixtures = UpcomingFixturesDataAccess.getInstance().getAllDateWiseMatchData(upcomingFixtInfoArrayList);
            ArrayList<UpcomingFixtInfo> calendarUpcomingArray = makeCalendarUpcominArray(matchdateList, hMapDateWiseFixtures);
            CalendarFixturesAdapter calendarFixturesAdapter = new CalendarFixturesAdapter(context, calendarUpcomingArray);
            lv_upcoming_list.setAdapter(calendarFixturesAdapter);
        } else {
            height = (int) (displayMetrics.heightPixels * 0.25);
            dialog.getWindow().setLayout(width, height);
            lv_upcoming_list.setEmptyView(tv_emptyView);
        }


        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();


            }
        });


        if (dialog != null) {


            // Shows the dialog only if it is not already on screen.
            if (!dialog.isShowing()) {
                dialog.show();

            }

        }

    }

    public String getIsFixtureAvailable() {
        return isFixtureAvailable;
    }

    /**
     * Groups fixtures with MatchStatus "0" or "1" by GameDate, in feed order within each group,
     * the same grouping getAllDateWiseMatchData produces.
     */
    public HashMap<String, ArrayList<UpcomingFixtInfo>> getMatchesHmapDate(ArrayList<UpcomingFixtInfo> tempUpcomingFixtArray) {
        HashMap<String, ArrayList<UpcomingFixtInfo>> hMapMatchDateData = new HashMap<String, ArrayList<UpcomingFixtInfo>>();
        for (int i = 0; i < tempUpcomingFixtArray.size(); i++) {
            String matchDate = tempUpcomingFixtArray.get(i).GameDate;
            String MatchStatus = tempUpcomingFixtArray.get(i).MatchStatus;
            if (MatchStatus.equalsIgnoreCase("0") || MatchStatus.equalsIgnoreCase("1")) {
                if (hMapMatchDateData.get(matchDate) == null) {
                    ArrayList<UpcomingFixtInfo> upcomingFixtInfos = new ArrayList<>();
                    upcomingFixtInfos.add(tempUpcomingFixtArray.get(i));
                    hMapMatchDateData.put(matchDate, upcomingFixtInfos);
                } else {
                    ArrayList<UpcomingFixtInfo> tempUpcomingFixtInfos = hMapMatchDateData.get(matchDate);
                    tempUpcomingFixtInfos.add(tempUpcomingFixtArray.get(i));
                    hMapMatchDateData.put(matchDate, tempUpcomingFixtInfos);
                }
            }
        }
        return hMapMatchDateData;
    }

    /**
     * Collects distinct non-empty Matchday values, sorted as text ignoring case rather than as
     * numbers, so "10" comes before "2". A null list gives an empty result.
     */
    public ArrayList<String> getMatchDayArrayList(ArrayList<UpcomingFixtInfo> tempUpcomingFixtArray) {

        ArrayList<String> matchDateArrayList = new ArrayList<String>();
        HashSet<String> set = new HashSet<>();

        if (tempUpcomingFixtArray != null) {
            for (UpcomingFixtInfo item : tempUpcomingFixtArray) {
                String matchDay = item.getMatchday();
                if (!set.contains(matchDay) && matchDay != null && !matchDay.isEmpty()) {
                    matchDateArrayList.add(matchDay);
                    set.add(matchDay);
                }
            }

            Collections.sort(matchDateArrayList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    try {
                        return o1.compareToIgnoreCase(o2);
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

        }
        return matchDateArrayList;
    }

    /**
     * Groups fixtures whose MatchStatus is not "2" by Matchday. Unlike getMatchDayArrayList, an
     * empty Matchday still forms its own group, which that list never names.
     */
    public HashMap<String, ArrayList<UpcomingFixtInfo>> getMatchDayWiseData(ArrayList<UpcomingFixtInfo> tempUsersPlayerInfoArrayList) {

        HashMap<String, ArrayList<UpcomingFixtInfo>> hMapMatchWiseData = new HashMap<String, ArrayList<UpcomingFixtInfo>>();
        for (int i = 0; i < tempUsersPlayerInfoArrayList.size(); i++) {
            if (!tempUsersPlayerInfoArrayList.get(i).getMatchStatus().equalsIgnoreCase("2")) {
                String matchday = tempUsersPlayerInfoArrayList.get(i).getMatchday();
                if (hMapMatchWiseData.get(matchday) == null) {
                    ArrayList<UpcomingFixtInfo> upcomingFixtInfos = new ArrayList<UpcomingFixtInfo>();
                    upcomingFixtInfos.add(tempUsersPlayerInfoArrayList.get(i));
                    hMapMatchWiseData.put(matchday, upcomingFixtInfos);
                } else {
                    ArrayList<UpcomingFixtInfo> tempUpcomingFixtInfos = hMapMatchWiseData.get(matchday);
                    tempUpcomingFixtInfos.add(tempUsersPlayerInfoArrayList.get(i));
                    hMapMatchWiseData.put(matchday, tempUpcomingFixtInfos);
                }
            }
        }
        return hMapMatchWiseData;
    }
}
