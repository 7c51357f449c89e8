/*
 * Keeps the player pool and the user's fifteen-player selection in one shared singleton, and
 * fills, edits and auto-completes that selection. parsePlayerInfoAndTeamList turns the player feed
 * into PlayerInfo objects, getPlayerInfoArrayListBySkill splits them by position id "1" to "4",
 * and getPlayerInfoArrayListForAllTab flattens the active ones into the pool the random and
 * autofill methods draw from, so these three must run in that order. The selection is held twice,
 * as a flat list in pick order and as a map from position id to four backing lists, and every add
 * or remove has to touch both. A static balance is debited and refunded as players are picked, and
 * the pickers cap the positions at 2, 5, 5 and 3 players and each team at a limit read from
 * preferences. managePlayerList rebuilds the selection from a saved squad and derives the captain
 * key and the per-position count limits.
 */
package com.mibeno.fantasywc.PickSquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.mibeno.fantasywc.PickSquad.filters.PlayerSkillInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;
import com.mibeno.fantasywc.teamselection.FormationInfo;
import com.mibeno.fantasywc.teamselection.SubstituteClass;
import com.mibeno.fantasywc.teamselection.TransferInfo;
import com.mibeno.fantasywc.teamselection.UsersSubstituteList;
import com.mibeno.fantasywc.teamselection.UsersTransferList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single shared instance: every screen reaches the same lists through getInstance, so a change
 * made by one caller is seen by all others.
 */
public class DataAccessPlayerInfo {

    /**
     * Instance field initializers run before this body even though the fields are declared further
     * down, so the four backing lists already exist when they are registered under "1" to "4". The
     * map holds those same list objects, so clearing or adding through the map or through
     * gkArraylist and its siblings changes both views.
     */
    private DataAccessPlayerInfo() {

        g15SelectedPlayerHashMap.put("1", gkArraylist);
        g15SelectedPlayerHashMap.put("2", defArraylist);
        g15SelectedPlayerHashMap.put("3", midArraylist);
        g15SelectedPlayerHashMap.put("4", fwdArraylist);

    }

    /**
     * Static, so it is shared no matter which reference is used. 100.00 is only the start value:
     * clearDataListnHmaps resets it from the MaxTeamValue preference, managePlayerList overwrites
     * it with the saved squad balance, and calculateAvailableBalance moves it on each pick.
     */
    static double availableBalance = 100.00;

    public String freetransferCountCal = "";

    public String getFreetransferCountCal() {
        return freetransferCountCal;
    }

    public void setFreetransferCountCal(String freetransferCountCal) {
        this.freetransferCountCal = freetransferCountCal;
    }

    /**
     * Returns the one instance created eagerly when the class is initialized, so JVM class
     * initialization makes first access thread-safe without extra locking.
     */
    public static DataAccessPlayerInfo getInstance() {

        return ourInstance;
    }

    private static DataAccessPlayerInfo ourInstance = new DataAccessPlayerInfo();

    /**
     * Returns the live list, not a copy, so edits by a caller change the pool that
     * managePlayerList searches for saved forwards.
     */
    public ArrayList <PlayerInfo> getgFwListActive() {
        return gFwListActive;
    }

    /**
     * getPlayerInfoArrayListBySkill clears and refills whatever list this field holds, so a list
     * passed in here is emptied on that method's next run.
     */
    public void setgFwListActive(ArrayList <PlayerInfo> gFwListActive) {
        this.gFwListActive = gFwListActive;
    }

    /**
     * Every parsed forward regardless of isActive, refilled by getPlayerInfoArrayListBySkill;
     * managePlayerList sets selection, captain and bench values directly on these objects.
     */
    private ArrayList <PlayerInfo> gFwListActive = new ArrayList <>();

    public ArrayList <PlayerInfo> getgMfListActive() {
        return gMfListActive;
    }

    public void setgMfListActive(ArrayList <PlayerInfo> gMfListActive) {
        this.gMfListActive = gMfListActive;
    }

    private ArrayList <PlayerInfo> gMfListActive = new ArrayList <>();

    public ArrayList <PlayerInfo> getgDfListActive() {
        return gDfListActive;
    }

    public void setgDfListActive(ArrayList <PlayerInfo> gDfListActive) {
        this.gDfListActive = gDfListActive;
    }

    private ArrayList <PlayerInfo> gDfListActive = new ArrayList <>();

    public ArrayList <PlayerInfo> getGgkListActive() {
        return ggkListActive;
    }

    public void setGgkListActive(ArrayList <PlayerInfo> ggkListActive) {
        this.ggkListActive = ggkListActive;
    }

    /**
     * Every parsed goalkeeper regardless of isActive; the Df and Mf lists above hold defenders and
     * midfielders the same way.
     */
    private ArrayList <PlayerInfo> ggkListActive = new ArrayList <>();

    private String onBoardingTeamBadge = "";

    public String getOnBoardingTeamBadge() {
        return onBoardingTeamBadge;
    }

    public void setOnBoardingTeamBadge(String onBoardingTeamBadge) {
        this.onBoardingTeamBadge = onBoardingTeamBadge;
    }

    /**
     * Re-registers the four backing lists under "1" to "4". This undoes a
     * setG15SelectedPlayerHashMap call or a put of other lists, so clearDataListnHmaps and the
     * pickers again write into gkArraylist, defArraylist, midArraylist and fwdArraylist.
     */
    public void initg15SelectedPlayerHashMap() {
        g15SelectedPlayerHashMap.put("1", gkArraylist);
        g15SelectedPlayerHashMap.put("2", defArraylist);
        g15SelectedPlayerHashMap.put("3", midArraylist);
        g15SelectedPlayerHashMap.put("4", fwdArraylist);
    }

    /**
     * Reads the gameday id saved under "gamedayId", which is empty when none was stored, and
     * appends it and GlobalApplication.LANGUAGE as query parameters to the encodedplayers path on
     * the service base URL.
     */
    public String getPlayerInfoURl() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String gamedayId = pref.getString("gamedayId", "");
        String servicebaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String playerInfoUrl = servicebaseUrl + "/api/gameplay/encodedplayers?gamedayid=" + gamedayId + "&language=" + GlobalApplication.LANGUAGE;
        return playerInfoUrl;
    }

    /**
     * Parses the player feed. Data.Value.playerList becomes fresh PlayerInfo objects whose
     * selection, banner and see-all flags start at "false". Each player goes into the returned
     * list, into gPlayerInfoArrayList and into fantasyPlayerMap by id, and Data.Value.teamsList is
     * handed to TeamFilterDataAccess. An empty string returns null and leaves the stored list as
     * it was. Any exception inside, such as a missing Data, Value or playerList section, is
     * rethrown as PickSquadException, and by then fantasyPlayerMap may already hold part of the
     * feed.
     */
    public ArrayList <PlayerInfo> parsePlayerInfoAndTeamList(String response) throws PickSquadException {

        JSONObject playerInfoJsonObject = null;
        PlayerInfo playerInfo = null;
        ArrayList <PlayerInfo> playerInfoArrayList = new ArrayList <>();
        // The map is cleared before the empty check, so even an empty response leaves the id map
        // empty.
        fantasyPlayerMap.clear();
        // Only a non-null empty string takes this branch; any other text, including text that is
        // not JSON, goes to the parser and fails there.
        if (response != null && response.isEmpty()) {
            playerInfoArrayList = null;
        } else {
            try {
                JSONObject mainJsonObject = new JSONObject(response);
                JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                JSONObject valueJSonObject = dataJsonObject.optJSONObject("Value");

                JSONArray playerJsonArray = valueJSonObject.optJSONArray("playerList");
                for (int i = 0; i < playerJsonArray.length(); i++) {
                    playerInfo = new PlayerInfo();
                    playerInfoJsonObject = playerJsonArray.optJSONObject(i);
                    // The id is written both to the field and through setId, because later code
                    // reads Id directly in some places and getId in others. optString gives an
                    // empty string rather than null for an absent key, so the equalsIgnoreCase
                    // calls made later on these fields do not hit null for parsed players.
                    playerInfo.Id = playerInfoJsonObject.optString("Id");
                    playerInfo.isPlayerSelected = "false";
                    playerInfo.isbanner = "false";
                    playerInfo.isSeeAll = "false";
                    playerInfo.setId(playerInfoJsonObject.optString("Id"));
                    playerInfo.PlayerDisplayName = playerInfoJsonObject.optString("PlayerDisplayName");
                    // Only the full name is trimmed; the display, first and last names are kept
                    // exactly as sent.
                    playerInfo.PlayerFullName = playerInfoJsonObject.optString("PlayerFullName").trim();
                    playerInfo.teamName = playerInfoJsonObject.optString("TeamName");
                    playerInfo.teamOfficialName = playerInfoJsonObject.optString("TeamOfficialName");
                    playerInfo.teamId = playerInfoJsonObject.optString("TeamId");
                    playerInfo.teamShortCode = playerInfoJsonObject.optString("teamShortCode");
                    playerInfo.CountryCode = playerInfoJsonObject.optString("CountryCode");
                    playerInfo.skill = playerInfoJsonObject.optString("skill");
                    playerInfo.skillDesc = playerInfoJsonObject.optString("skillDesc");
                    playerInfo.value = playerInfoJsonObject.optString("value");
                    playerInfo.isActive = playerInfoJsonObject.optString("isActive");
                    playerInfo.availStatus = playerInfoJsonObject.optString("AvailableStatus");
                    playerInfo.selectionPer = playerInfoJsonObject.optString("SelectedPercentage");
                    playerInfo.gamedayId = playerInfoJsonObject.optString("GamedayId");
                    playerInfo.overallpoints = playerInfoJsonObject.optString("overallpoints");
                    playerInfo.points = playerInfoJsonObject.optString("points");
                    playerInfo.minutesInGame = playerInfoJsonObject.optString("minutesInGame");
                    playerInfo.goalScored = playerInfoJsonObject.optString("goalScored");
                    playerInfo.goalByPenalty = playerInfoJsonObject.optString("goalByPenalty");
                    playerInfo.goalAssist = playerInfoJsonObject.optString("goalAssist");
                    playerInfo.cleanSheet = playerInfoJsonObject.optString("cleanSheet");
                    playerInfo.goalConceded = playerInfoJsonObject.optString("goalConceded");
                    playerInfo.yellowCard = playerInfoJsonObject.optString("yellowCard");
                    playerInfo.redCard = playerInfoJsonObject.optString("redCard");
                    playerInfo.ownGoal = playerInfoJsonObject.optString("ownGoal");
                    playerInfo.penaltySaved = playerInfoJsonObject.optString("penaltySaved");
                    playerInfo.penaltyConceded = playerInfoJsonObject.optString("penaltyConceded");
                    playerInfo.penaltyEarned = playerInfoJsonObject.optString("penaltyEarned");
                    playerInfo.shotSaved = playerInfoJsonObject.optString("shotSaved");
                    playerInfo.penaltyMissed = playerInfoJsonObject.optString("penaltyMissed");
                    playerInfo.AwayGoal = playerInfoJsonObject.optString("AwayGoal");

                    playerInfo.CUR_GameDayPoints = playerInfoJsonObject.optString("CUR_GameDayPoints");
                    playerInfo.CUR_GamedayId = playerInfoJsonObject.optString("CUR_GamedayId");
                    playerInfo.CUR_Gameday = playerInfoJsonObject.optString("CUR_Gameday");
                    playerInfo.CUR_GamedayPlayerD = playerInfoJsonObject.optString("CUR_GamedayPlayerD");
                    playerInfo.PlayerStatus = playerInfoJsonObject.optString("PlayerStatus");
                    playerInfo.MatchAttendance = playerInfoJsonObject.optString("MatchAttendance");
                    playerInfo.TrainingPerformance = playerInfoJsonObject.optString("TrainingPerformance");
                    playerInfo.recoveredBalls = playerInfoJsonObject.optString("recoveredBalls");
                    playerInfo.isCaptain = playerInfoJsonObject.optString("isCaptain");
                    playerInfo.benchPosition = playerInfoJsonObject.optString("benchPosition");

                    playerInfo.CountryCode = playerInfoJsonObject.optString("CountryCode");
                    playerInfo.CurrGamedayPoints = playerInfoJsonObject.optString("CurrGamedayPoints");
                    playerInfo.CurrGamedayId = playerInfoJsonObject.optString("CurrGamedayId");
                    playerInfo.CurrGamedayNo = playerInfoJsonObject.optString("CurrGamedayNo");
                    playerInfo.HasPlayedCurrGameday = playerInfoJsonObject.optString("HasPlayedCurrGameday");
                    playerInfo.InjuryType = playerInfoJsonObject.optString("InjuryType");
                    playerInfo.PlayerMatchday = playerInfoJsonObject.optString("PlayerMatchday");
                    playerInfo.selectionInPer = playerInfoJsonObject.optString("selectionInPer");
                    playerInfo.selectionOutPer = playerInfoJsonObject.optString("selectionOutPer");
                    playerInfo.PlayerInCount = playerInfoJsonObject.optString("PlayerInCount");
                    playerInfo.PlayerOutCount = playerInfoJsonObject.optString("PlayerOutCount");
                    playerInfo.PlayerCapCount = playerInfoJsonObject.optString("PlayerCapCount");
                    playerInfo.SelectedCapPer = playerInfoJsonObject.optString("SelectedCapPer");
                    playerInfo.IsPlayed = playerInfoJsonObject.optString("IsPlayed");
                    playerInfo.PlayerFirstName = playerInfoJsonObject.optString("PlayerFirstName");
                    playerInfo.PlayerLastName = playerInfoJsonObject.optString("PlayerLastName");
                    playerInfo.SelectedCount24Hour = playerInfoJsonObject.optString("SelectedCount24Hour");

                    // The manage copies start equal to the feed's team and gameday ids.
                    // managePlayerList later overwrites them with the saved squad's values, and
                    // the originals keep the feed values.
                    playerInfo.teamIdManage = playerInfo.teamId;
                    playerInfo.gameDayIdManage = playerInfo.gamedayId;
                    // Substitution and red-card flags are not read from the feed and start at "0".
                    // managePlayerList fills them from the saved squad, and its limit pass treats
                    // any value other than "0" as set.
                    playerInfo.isSubstituted = "0";
                    playerInfo.isRedCard = "0";

                    // Each player must carry an UpComingMatchesList array. If it is absent,
                    // length() is called on null and the whole parse ends in PickSquadException.
                    JSONArray upcomingJsonArray = playerInfoJsonObject.optJSONArray("UpComingMatchesList");
                    ArrayList <PlayerInfo.UpcomingMatches> upcomingList = new ArrayList <>();

                    for (int j = 0; j < upcomingJsonArray.length(); j++) {
                        PlayerInfo.UpcomingMatches upcomingMatches = new PlayerInfo.UpcomingMatches();
                        JSONObject upcomingMatchesJsonObject = upcomingJsonArray.optJSONObject(j);

                        upcomingMatches.setTeamId(upcomingMatchesJsonObject.optString("TeamId"));
                        upcomingMatches.setMatchDate(upcomingMatchesJsonObject.optString("MatchDate"));
                        upcomingMatches.setTeamShortCode(upcomingMatchesJsonObject.optString("TeamShortCode"));
                        upcomingMatches.setCountryCode(upcomingMatchesJsonObject.optString("CountryCode"));
                        upcomingMatches.setVsTeamId(upcomingMatchesJsonObject.optString("VsTeamId"));
                        upcomingMatches.setVsTeamShortCode(upcomingMatchesJsonObject.optString("VsTeamShortCode"));
                        upcomingMatches.setVsCountryCode(upcomingMatchesJsonObject.optString("VsCountryCode"));

                        upcomingList.add(upcomingMatches);
                    }

                    playerInfo.upcomingListArrayList.addAll(upcomingList);
                    playerInfoArrayList.add(playerInfo);

                    // Keyed by id, so if two players share an id the map keeps the later one while
                    // both stay in the list.
                    fantasyPlayerMap.put(playerInfo.getId(), playerInfo);
                }
                // The stored list is refilled in place rather than reassigned, so references
                // already handed out by getgPlayerInfoArrayList stay valid and see the new
                // players.
                this.gPlayerInfoArrayList.clear();
                this.gPlayerInfoArrayList.addAll(playerInfoArrayList);

                JSONArray teamsJsonArray = valueJSonObject.optJSONArray("teamsList");

                // Team filter options come from the same response, so a successful parse refreshes
                // both the player list and the team filter dialog from one fetch.
                ArrayList <TeamFilterInfo> teamfilterinfoList = TeamFilterDataAccess.getInstance().parseTeamFilterDialog(teamsJsonArray);
                TeamFilterDataAccess.getInstance().setTeamFilterDialogList(teamfilterinfoList);

            } catch (Exception e) {
                throw new PickSquadException("Player Info Parsing execption :" + e);
            }
        }
        return playerInfoArrayList;
    }

    /**
     * Builds the sort-option labels from translations. "Total points" and a round label for the
     * current gameday come first, but only when CP_GamedayId parses to a number above 0; the
     * fourteen fixed labels from price to red cards follow in a set order. For CP_GamedayId "3"
     * the round label is the translation of "rd3", a space, and the translation of "pts". A
     * missing or non-numeric id is swallowed and leaves the count at 0, so the list then starts at
     * price.
     */
    public ArrayList <String> getSpinnerDataArrayList(Context context) {

        // Also refreshes the shared transMap cache, which getLegendData reads without loading.
        transMap = ((MyTransMap) TranslationsParser.getSingelton().getTranslations());
        ArrayList <String> arrayListSpinnerData = new ArrayList <String>();
        int current_gameday_id = 0;
        try {
            current_gameday_id = Integer.parseInt(GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId);
        } catch (Exception e) {

        }

        if (current_gameday_id > 0) {
            arrayListSpinnerData.add(transMap.get("totalpoints"));
            arrayListSpinnerData.add(transMap.get("rd" + GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId) + " " + transMap.get("pts"));
        }
        arrayListSpinnerData.add(transMap.get("price"));
        arrayListSpinnerData.add(transMap.get("selectedByPer"));
        arrayListSpinnerData.add(transMap.get("goalScored"));
        arrayListSpinnerData.add(transMap.get("assists"));
        arrayListSpinnerData.add(transMap.get("cleanSheets"));
        arrayListSpinnerData.add(transMap.get("goalSaved"));
        arrayListSpinnerData.add(transMap.get("goalConceded"));
        arrayListSpinnerData.add(transMap.get("ownGoal"));
        arrayListSpinnerData.add(transMap.get("penaltiesSaved"));
        arrayListSpinnerData.add(transMap.get("penaltiesMissed"));
        arrayListSpinnerData.add(transMap.get("penaltiesEarned"));
        arrayListSpinnerData.add(transMap.get("penaltiesConceded"));
        arrayListSpinnerData.add(transMap.get("yellowCards"));
        arrayListSpinnerData.add(transMap.get("redCards"));

        return arrayListSpinnerData;
    }

    /**
     * Maps each long sort label, as produced by getSpinnerDataArrayList, to the short header shown
     * with it; price maps to the euro sign. The keys are translated text, so two labels that
     * translate identically collide and the later put wins. The round entry is built without the
     * positive-id check, so for id "3" the "rd3" label maps to the translation of "r3". Minutes
     * played is included even though the spinner list does not offer it.
     */
    public HashMap <String, String> getSpinnerShortNameHashmap(Context context) {

        transMap = ((MyTransMap) TranslationsParser.getSingelton().getTranslations());
        HashMap <String, String> hMapSpinnerTeamName = new HashMap <String, String>();
        hMapSpinnerTeamName.put(transMap.get("price"), "\u20ac");
        hMapSpinnerTeamName.put(transMap.get("rd" + GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId) + " " + transMap.get("pts"), transMap.get("r" + GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId));
        hMapSpinnerTeamName.put(transMap.get("selectedByPer"), transMap.get("selectedByPerSh"));
        hMapSpinnerTeamName.put(transMap.get("totalpoints"), transMap.get("totalPointsSh"));
        hMapSpinnerTeamName.put(transMap.get("minsPlayed"), transMap.get("minsPlayedSh"));
        hMapSpinnerTeamName.put(transMap.get("goalScored"), transMap.get("goalScoredSh"));
        hMapSpinnerTeamName.put(transMap.get("assists"), transMap.get("assistsSh"));
        hMapSpinnerTeamName.put(transMap.get("penaltiesEarned"), transMap.get("penaltiesEarnedSh"));
        hMapSpinnerTeamName.put(transMap.get("penaltiesMissed"), transMap.get("penaltiesMissedSh"));
        hMapSpinnerTeamName.put(transMap.get("cleanSheets"), transMap.get("cleanSheetsSh"));
        hMapSpinnerTeamName.put(transMap.get("goalConceded"), transMap.get("goalConcededSh"));
        hMapSpinnerTeamName.put(transMap.get("goalSaved"), transMap.get("goalSavedSh"));
        hMapSpinnerTeamName.put(transMap.get("penaltiesSaved"), transMap.get("penaltiesSavedSh"));
        hMapSpinnerTeamName.put(transMap.get("ownGoal"), transMap.get("ownGoalSh"));
        hMapSpinnerTeamName.put(transMap.get("yellowCards"), transMap.get("yellowCardsSh"));
        hMapSpinnerTeamName.put(transMap.get("redCards"), transMap.get("redCardsSh"));
        hMapSpinnerTeamName.put(transMap.get("penaltiesConceded"), transMap.get("penaltiesConcededSh"));
        return hMapSpinnerTeamName;
    }

    /**
     * Returns the live list, refilled in place by each successful parse.
     */
    public ArrayList <PlayerInfo> getgPlayerInfoArrayList() {
        return gPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgGoalKeeperPlayerInfoArrayList() {
        return gGoalKeeperPlayerInfoArrayList;
    }

    public HashMap <String, PlayerInfo> getFantasyPlayerMap() {
        return fantasyPlayerMap;
    }

    /**
     * parsePlayerInfoAndTeamList clears and fills whichever map is set here.
     */
    public void setFantasyPlayerMap(HashMap <String, PlayerInfo> fantasyPlayerMap) {
        this.fantasyPlayerMap = fantasyPlayerMap;
    }

    public ArrayList <PlayerInfo> getgDefenderPlayerInfoArrayList() {
        return gDefenderPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgMidfielderPlayerInfoArrayList() {
        return gMidfielderPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgForwardPlayerInfoArrayList() {
        return gForwardPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgALLGoalKeeperPlayerInfoArrayList() {
        return gALLGoalKeeperPlayerInfoArrayList;
    }

    public void setgALLGoalKeeperPlayerInfoArrayList(ArrayList <PlayerInfo> gALLGoalKeeperPlayerInfoArrayList) {
        this.gALLGoalKeeperPlayerInfoArrayList = gALLGoalKeeperPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgALLDefenderPlayerInfoArrayList() {
        return gALLDefenderPlayerInfoArrayList;
    }

    public void setgALLDefenderPlayerInfoArrayList(ArrayList <PlayerInfo> gALLDefenderPlayerInfoArrayList) {
        this.gALLDefenderPlayerInfoArrayList = gALLDefenderPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgALLMidfielderPlayerInfoArrayList() {
        return gALLMidfielderPlayerInfoArrayList;
    }

    public void setgALLMidfielderPlayerInfoArrayList(ArrayList <PlayerInfo> gALLMidfielderPlayerInfoArrayList) {
        this.gALLMidfielderPlayerInfoArrayList = gALLMidfielderPlayerInfoArrayList;
    }

    public ArrayList <PlayerInfo> getgALLForwardPlayerInfoArrayList() {
        return gALLForwardPlayerInfoArrayList;
    }

    public void setgALLForwardPlayerInfoArrayList(ArrayList <PlayerInfo> gALLForwardPlayerInfoArrayList) {
        this.gALLForwardPlayerInfoArrayList = gALLForwardPlayerInfoArrayList;
    }

    /**
     * Every selection method reads the map through this getter, so a map set below takes effect at
     * once.
     */
    public HashMap <String, ArrayList <PlayerInfo>> getG15SelectedPlayerHashMap() {
        return g15SelectedPlayerHashMap;
    }

    /**
     * A replacement map must carry non-null lists under "1" to "4" and under the GlobalApplication
     * position ids. It also loses the link to the backing lists until initg15SelectedPlayerHashMap
     * or managePlayerList re-registers them.
     */
    public void setG15SelectedPlayerHashMap(HashMap <String, ArrayList <PlayerInfo>> g15SelectedPlayerHashMap) {
        this.g15SelectedPlayerHashMap = g15SelectedPlayerHashMap;
    }

    public ArrayList <PlayerInfo> getG15SelectedPlayerArrayList() {
        return g15SelectedPlayerArrayList;
    }

    /**
     * isPlayerSelected, isSevenPlayerFromOneTeam, clearDataListnHmaps and the pickers all use
     * whatever list is set here.
     */
    public void setG15SelectedPlayerArrayList(ArrayList <PlayerInfo> g15SelectedPlayerArrayList) {
        this.g15SelectedPlayerArrayList = g15SelectedPlayerArrayList;
    }

    public ArrayList <PlayerInfo> getGteamPlayingXIArrayList() {
        return gteamPlayingXIArrayList;
    }

    public void setGteamPlayingXIArrayList(ArrayList <PlayerInfo> gteamPlayingXIArrayList) {
        this.gteamPlayingXIArrayList = gteamPlayingXIArrayList;
    }

    public ArrayList <PlayerInfo> getgTeamSubsArrayList() {
        return gTeamSubsArrayList;
    }

    public void setgTeamSubsArrayList(ArrayList <PlayerInfo> gTeamSubsArrayList) {
        System.out.println();
        this.gTeamSubsArrayList = gTeamSubsArrayList;
    }

    /**
     * Static, and formatted through Utils.formatDecimalfigure on every read, while the field
     * itself keeps the raw double.
     */
    public static double getAvailableBalance() {
        return Utils.formatDecimalfigure(availableBalance);
    }

    /**
     * Stores the value as given, without formatting.
     */
    public static void setAvailableBalance(double availableBalance) {
        DataAccessPlayerInfo.availableBalance = availableBalance;
    }

    public boolean isFromTransfer() {
        return isFromTransfer;
    }

    public void setIsFromTransfer(boolean isFromTransfer) {
        this.isFromTransfer = isFromTransfer;
    }

    /**
     * Every parsed player in feed order. It is filled only by parsePlayerInfoAndTeamList and is
     * the source for the per-position splits and the onboarding random picker.
     */
    private ArrayList <PlayerInfo> gPlayerInfoArrayList = new ArrayList<PlayerInfo>();
    /**
     * Active players of all four positions in goalkeeper, defender, midfielder, forward order,
     * rebuilt by getPlayerInfoArrayListForAllTab. getRandomPlayers, getNewRandomPlayers and
     * getNewRandomPlayersOnBoarding take their candidates from it.
     */
    private ArrayList <PlayerInfo> gAllPlayerInfoArrayList = new ArrayList<PlayerInfo>();
    /**
     * The per-position lists here and below hold only players whose isActive is "1".
     * setPlayerSelectedState and resetPlayerSelectedState change flags only on players found in
     * them.
     */
    private ArrayList <PlayerInfo> gGoalKeeperPlayerInfoArrayList = new ArrayList<PlayerInfo>();
    private ArrayList <PlayerInfo> gDefenderPlayerInfoArrayList = new ArrayList<PlayerInfo>();
    private ArrayList <PlayerInfo> gMidfielderPlayerInfoArrayList = new ArrayList<PlayerInfo>();
    private ArrayList <PlayerInfo> gForwardPlayerInfoArrayList = new ArrayList<PlayerInfo>();
    /**
     * Captain key of the form id + "c" + skill + "c" + index. For example, "512c3c2" is player
     * 512, skill 3, at index 2 of its position list.
     */
    private String captainIdwithSkillId = "";
    private String defaultFormation = "";
    /**
     * Set by managePlayerList from the current captain's red-card flag, which must be "0" for this
     * to be true.
     */
    private boolean canChangeCaptain = true;

    private String defaultCaptain = "";
    /**
     * Player id to PlayerInfo for the latest parse. It is public and can be replaced through
     * setFantasyPlayerMap, but each parse clears whatever map is current.
     */
    public HashMap <String, PlayerInfo> fantasyPlayerMap = new HashMap <String, PlayerInfo>();
    private ArrayList <PlayerInfo> gALLGoalKeeperPlayerInfoArrayList = new ArrayList <>();
    private ArrayList <PlayerInfo> gALLDefenderPlayerInfoArrayList = new ArrayList <>();
    private ArrayList <PlayerInfo> gALLMidfielderPlayerInfoArrayList = new ArrayList <>();
    private ArrayList <PlayerInfo> gALLForwardPlayerInfoArrayList = new ArrayList <>();
    /**
     * The flat selection in pick order. The pickers count it against 15 to find the empty slots,
     * and the per-team limit scans it.
     */
    private ArrayList <PlayerInfo> g15SelectedPlayerArrayList = new ArrayList <>();
    /**
     * The selection by position id. A value may contain null placeholders where autoFillNullPlayer
     * removed a player, and the indexes of those nulls are what the transfer autofill refills.
     */
    private HashMap <String, ArrayList <PlayerInfo>> g15SelectedPlayerHashMap = new HashMap <String, ArrayList <PlayerInfo>>();
    /**
     * Backing lists for the map. managePlayerList rebuilds them in place and points the map back
     * at them.
     */
    ArrayList <PlayerInfo> gkArraylist = new ArrayList <>();
    ArrayList <PlayerInfo> defArraylist = new ArrayList <>();
    ArrayList <PlayerInfo> midArraylist = new ArrayList <>();
    ArrayList <PlayerInfo> fwdArraylist = new ArrayList <>();

    /**
     * The playing eleven and substitutes below are only stored and returned through their
     * accessors.
     */
    ArrayList <PlayerInfo> gteamPlayingXIArrayList = new ArrayList <>();
    ArrayList <PlayerInfo> gTeamSubsArrayList = new ArrayList <>();
    /**
     * For each position id, the slots vacated by transfers with their index and bench position.
     * The pickers copy benchPos from the entry whose position matches the slot they fill, so keys
     * "1" to "4" must be present before those pickers run.
     */
    private HashMap <String, ArrayList <TransferInfo>> gSelectedPlayerTransferHashMap = new HashMap<>();
    /**
     * Snapshot of the selection made of copies, so later edits to the live players do not show in
     * it.
     */
    private HashMap <String, ArrayList <PlayerInfo>> reset15SelectedPlayerHashMap = new HashMap <String, ArrayList <PlayerInfo>>();

    /**
     * Players added by the latest onboarding or autofill run. getRandomPlayers uses a local list
     * with the same name instead, so it leaves this field unchanged.
     */
    public ArrayList <PlayerInfo> randomPlayerInfoList = new ArrayList <PlayerInfo>();
    /**
     * Translation cache shared by the methods below. It is loaded by getSpinnerDataArrayList,
     * getSpinnerShortNameHashmap, the pickers and getPlayerSkillSet.
     */
    MyTransMap transMap;

    public ArrayList <UsersTransferList> getUsersTransferLists() {
        return usersTransferLists;
    }

    public void setUsersTransferLists(ArrayList <UsersTransferList> usersTransferLists) {
        this.usersTransferLists = usersTransferLists;
    }

    public ArrayList <UsersSubstituteList> getUsersSubstituteLists() {
        return usersSubstituteLists;
    }

    public void setUsersSubstituteLists(ArrayList <UsersSubstituteList> usersSubstituteLists) {
        this.usersSubstituteLists = usersSubstituteLists;
    }

    private ArrayList <UsersTransferList> usersTransferLists = new ArrayList <>();
    private ArrayList <UsersSubstituteList> usersSubstituteLists = new ArrayList <>();
    public int apiPriorityCall = 0;
    public boolean isFromTransfer = false;
    public String freetransferCount = "";
    public String matchDayCompositionId = "";
    public ArrayList<SubstituteClass> substituteClass = new ArrayList<>();
    public ArrayList<FormationInfo>  formationClass = new ArrayList<>();
    public ArrayList<String> pricesArrayList = new ArrayList<>();

    public HashMap <String, ArrayList <PlayerInfo>> getOldHashMapTransferCost() {
        return oldHashMapTransferCost;
    }

    public void setOldHashMapTransferCost(HashMap <String, ArrayList <PlayerInfo>> oldHashMapTransferCost) {
        this.oldHashMapTransferCost = oldHashMapTransferCost;
    }

    HashMap <String, ArrayList <PlayerInfo>> oldHashMapTransferCost = new HashMap <>();

    /**
     * Returns the snapshot built by setReset15SelectedPlayerHashMap, or an empty map before the
     * first call.
     */
    public HashMap <String, ArrayList <PlayerInfo>> getReset15SelectedPlayerHashMap() {
        return reset15SelectedPlayerHashMap;
    }

    public int getApiPriorityCall() {
        return apiPriorityCall;
    }

    public void setApiPriorityCall(int apiPriorityCall) {
        this.apiPriorityCall = apiPriorityCall;
    }


    public String getDefaultFormation() {
        return defaultFormation;
    }

    public void setDefaultFormation(String defaultFormation) {
        this.defaultFormation = defaultFormation;
    }

    public boolean isCanChangeCaptain() {
        return canChangeCaptain;
    }

    public void setCanChangeCaptain(boolean canChangeCaptain) {
        this.canChangeCaptain = canChangeCaptain;
    }

    public ArrayList <String> getPricesArrayList() {
        return pricesArrayList;
    }

    public void setPricesArrayList(ArrayList <String> pricesArrayList) {
        this.pricesArrayList = pricesArrayList;
    }

    public String getDefaultCaptain() {
        return defaultCaptain;
    }

    public void setDefaultCaptain(String defaultCaptain) {
        this.defaultCaptain = defaultCaptain;
    }

    public boolean isFromDeepLinking = true;

    public boolean isFromDeepLinking() {
        return isFromDeepLinking;
    }

    public void setFromDeepLinking(boolean fromDeepLinking) {
        isFromDeepLinking = fromDeepLinking;
    }

    public String getDeepLinkString() {
        return deepLinkString;
    }

    public void setDeepLinkString(String deepLinkString) {
        this.deepLinkString = deepLinkString;
    }

    public String deepLinkString = "";

    public boolean isFromCongratulations() {
        return isFromCongratulations;
    }

    public void setFromCongratulations(boolean fromCongratulations) {
        isFromCongratulations = fromCongratulations;
    }

    public boolean isFromCongratulations = false;

    public String getFreetransferCount() {
        return freetransferCount;
    }

    public void setFreetransferCount(String freetransferCount) {
        this.freetransferCount = freetransferCount;
    }

    /**
     * Builds new position lists of copies made by getTempPlayerInfo, so the stored snapshot holds
     * PlayerInfo objects separate from the live selection. The argument must have non-null lists
     * under "1" to "4" with no null players, because each entry is read through its getters. Keys
     * already in the snapshot are overwritten, not merged.
     */
    public void setReset15SelectedPlayerHashMap(HashMap <String, ArrayList <PlayerInfo>> tempReset15SelectedPlayerHashMap) {
        ArrayList <PlayerInfo> gkResetArrayList = new ArrayList <>();
        ArrayList <PlayerInfo> defResetArrayList = new ArrayList <>();
        ArrayList <PlayerInfo> midResetArrayList = new ArrayList <>();
        ArrayList <PlayerInfo> fwdResetArrayList = new ArrayList <>();
        gkResetArrayList.clear();
        defResetArrayList.clear();
        midResetArrayList.clear();
        fwdResetArrayList.clear();

        for (int i = 0; i < tempReset15SelectedPlayerHashMap.get("1").size(); i++) {
            gkResetArrayList.add(getTempPlayerInfo(tempReset15SelectedPlayerHashMap.get("1").get(i)));
        }
        for (int i = 0; i < tempReset15SelectedPlayerHashMap.get("2").size(); i++) {
            defResetArrayList.add(getTempPlayerInfo(tempReset15SelectedPlayerHashMap.get("2").get(i)));
        }
        for (int i = 0; i < tempReset15SelectedPlayerHashMap.get("3").size(); i++) {
            midResetArrayList.add(getTempPlayerInfo(tempReset15SelectedPlayerHashMap.get("3").get(i)));
        }
        for (int i = 0; i < tempReset15SelectedPlayerHashMap.get("4").size(); i++) {
            fwdResetArrayList.add(getTempPlayerInfo(tempReset15SelectedPlayerHashMap.get("4").get(i)));
        }

        reset15SelectedPlayerHashMap.put("1", gkResetArrayList);
        reset15SelectedPlayerHashMap.put("2", defResetArrayList);
        reset15SelectedPlayerHashMap.put("3", midResetArrayList);
        reset15SelectedPlayerHashMap.put("4", fwdResetArrayList);
    }

    public String getMatchDayCompositionId() {
        return matchDayCompositionId;
    }

    public void setMatchDayCompositionId(String matchDayCompositionId) {
        this.matchDayCompositionId = matchDayCompositionId;
    }

    public ArrayList <SubstituteClass> getSubstituteClass() {
        return substituteClass;
    }

    public void setSubstituteClass(ArrayList <SubstituteClass> substituteClass) {
        this.substituteClass = substituteClass;
    }

    public ArrayList <FormationInfo> getFormationClass() {
        return formationClass;
    }

    public void setFormationClass(ArrayList <FormationInfo> formationClass) {
        this.formationClass = formationClass;
    }

    boolean selected15Popup = true;

    public boolean isSelected15Popup() {
        return selected15Popup;
    }

    public void setSelected15Popup(boolean selected15Popup) {
        this.selected15Popup = selected15Popup;
    }

    boolean step2Popup = true;

    public boolean isStep2Popup() {
        return step2Popup;
    }

    public void setStep2Popup(boolean step2Popup) {
        this.step2Popup = step2Popup;
    }

    private String onBoardingTeamName = "";
    boolean getUserPopup = true;
    private String onBoardingCountryofResidence = "";

    private String onBoardingSupportClub = "";
    private String isMcdPromotionSelected = "0";
    private String isNewsLetterSelected = "0";

    public String getOnBoardingTeamName() {
        return onBoardingTeamName;
    }

    public void setOnBoardingTeamName(String onBoardingTeamName) {
        this.onBoardingTeamName = onBoardingTeamName;
    }

    public boolean isGetUserPopup() {
        return getUserPopup;
    }

    public void setGetUserPopup(boolean getUserPopup) {
        this.getUserPopup = getUserPopup;
    }

    public String getOnBoardingCountryofResidence() {
        return onBoardingCountryofResidence;
    }

    public void setOnBoardingCountryofResidence(String onBoardingCountryofResidence) {
        this.onBoardingCountryofResidence = onBoardingCountryofResidence;
    }

    public String getOnBoardingSupportClub() {
        return onBoardingSupportClub;
    }

    public void setOnBoardingSupportClub(String onBoardingSupportClub) {
        this.onBoardingSupportClub = onBoardingSupportClub;
    }

    public String getIsMcdPromotionSelected() {
        return isMcdPromotionSelected;
    }

    public void setIsMcdPromotionSelected(String isMcdPromotionSelected) {
        this.isMcdPromotionSelected = isMcdPromotionSelected;
    }

    public String getIsNewsLetterSelected() {
        return isNewsLetterSelected;
    }

    public void setIsNewsLetterSelected(String isNewsLetterSelected) {
        this.isNewsLetterSelected = isNewsLetterSelected;
    }

    public boolean isWelcomeUserToast() {
        return welcomeUserToast;
    }

    public void setWelcomeUserToast(boolean welcomeUserToast) {
        this.welcomeUserToast = welcomeUserToast;
    }

    boolean welcomeUserToast = true;

    /**
     * Filters gPlayerInfoArrayList by skill id, ignoring case, into a new list that holds the same
     * PlayerInfo objects. An empty pool gives an empty list, and a player with a null skill makes
     * the call end in PickSquadException.
     */
    public ArrayList <PlayerInfo> getPlayerInfoArrayListBySkill(String skill) throws PickSquadException {
        ArrayList <PlayerInfo> playerInfoArrayList = new ArrayList <>();
        try {
            if (this.gPlayerInfoArrayList != null && this.gPlayerInfoArrayList.size() > 0) {
                for (int i = 0; i < gPlayerInfoArrayList.size(); i++) {
                    if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase(skill)) {
                        playerInfoArrayList.add(this.gPlayerInfoArrayList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            throw new PickSquadException("getPlayerInfoArrayListBySkill :" + e);
        }
        return playerInfoArrayList;
    }

    /**
     * Text of the form "mindef-maxdef,minmid-maxmid,minfwd-maxfwd", as built by managePlayerList.
     * The start value allows 3 to 5 defenders, 2 to 5 midfielders and 1 to 3 forwards.
     */
    public String allowedPlayersCount = "3-5,2-5,1-3";

    public String getAllowedPlayersCount() {
        return allowedPlayersCount;
    }

    public void setAllowedPlayersCount(String allowedPlayersCount) {
        this.allowedPlayersCount = allowedPlayersCount;
    }

    /**
     * Splits gPlayerInfoArrayList by skill "1" to "4" twice. The ListActive lists take every
     * player of the position, while the PlayerInfoArrayList lists take only players whose isActive
     * is "1". All eight lists are cleared in place first, so repeated calls do not duplicate
     * entries and outside references stay valid. Players with any other skill land in neither. Run
     * after parsePlayerInfoAndTeamList and before getPlayerInfoArrayListForAllTab and
     * managePlayerList.
     */
    public void getPlayerInfoArrayListBySkill() throws PickSquadException {
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            pref.getString("gamedayId", "");

            this.gGoalKeeperPlayerInfoArrayList.clear();
            this.gDefenderPlayerInfoArrayList.clear();
            this.gMidfielderPlayerInfoArrayList.clear();
            this.gForwardPlayerInfoArrayList.clear();
            ggkListActive.clear();
            gDfListActive.clear();
            gMfListActive.clear();
            gFwListActive.clear();

            // First pass: position only, with no isActive check, so inactive players stay findable
            // when a saved squad still contains them.
            if (this.gPlayerInfoArrayList != null && this.gPlayerInfoArrayList.size() > 0) {
                for (int i = 0; i < gPlayerInfoArrayList.size(); i++) {
                    if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("1")) {
                        ggkListActive.add(gPlayerInfoArrayList.get(i));
                    } else if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("2")) {
                        gDfListActive.add(gPlayerInfoArrayList.get(i));
                    } else if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("3")) {
                        gMfListActive.add(gPlayerInfoArrayList.get(i));
                    } else if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("4")) {
                        gFwListActive.add(gPlayerInfoArrayList.get(i));
                    }
                }

            }

            // Second pass: only isActive "1" players, which become the selectable pool and feed
            // the ALL lists.
            if (this.gPlayerInfoArrayList != null && this.gPlayerInfoArrayList.size() > 0) {
                for (int i = 0; i < gPlayerInfoArrayList.size(); i++) {
                    if (gPlayerInfoArrayList.get(i).isActive.equalsIgnoreCase("1")) {
                        if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("1")) {
                            this.gGoalKeeperPlayerInfoArrayList.add(this.gPlayerInfoArrayList.get(i));
                        } else if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("2")) {
                            this.gDefenderPlayerInfoArrayList.add(this.gPlayerInfoArrayList.get(i));
                        } else if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("3")) {
                            this.gMidfielderPlayerInfoArrayList.add(this.gPlayerInfoArrayList.get(i));
                        } else if (gPlayerInfoArrayList.get(i).skill.equalsIgnoreCase("4")) {
                            this.gForwardPlayerInfoArrayList.add(this.gPlayerInfoArrayList.get(i));
                        }
                    }
                }


            }
        } catch (Exception e) {
            throw new PickSquadException("getPlayerInfoArrayListBySkill :" + e);
        }
    }

    /**
     * Copies the four active-only position lists into the ALL lists, skipping null entries. They
     * replace the contents of gAllPlayerInfoArrayList in goalkeeper, defender, midfielder, forward
     * order. getPlayerInfoArrayListBySkill must run first.
     */
    public void getPlayerInfoArrayListForAllTab() throws PickSquadException {
        try {
            this.gALLGoalKeeperPlayerInfoArrayList.clear();
            this.gALLDefenderPlayerInfoArrayList.clear();
            this.gALLMidfielderPlayerInfoArrayList.clear();
            this.gALLForwardPlayerInfoArrayList.clear();
            this.gAllPlayerInfoArrayList.clear();
            // Only the goalkeeper copy depends on a non-empty pool; the other three copy whatever
            // their source lists hold.
            if (this.gPlayerInfoArrayList != null && this.gPlayerInfoArrayList.size() > 0) {
                for (int i = 1; i <= gGoalKeeperPlayerInfoArrayList.size(); i++) {
                    if (gGoalKeeperPlayerInfoArrayList.get(i - 1) != null) {
                        this.gALLGoalKeeperPlayerInfoArrayList.add(gGoalKeeperPlayerInfoArrayList.get(i - 1));

                    }
                }
            }
            for (int i = 1; i <= gDefenderPlayerInfoArrayList.size(); i++) {
                if (gDefenderPlayerInfoArrayList.get(i - 1) != null) {
                    this.gALLDefenderPlayerInfoArrayList.add(gDefenderPlayerInfoArrayList.get(i - 1));
                }
            }
            for (int i = 1; i <= gMidfielderPlayerInfoArrayList.size(); i++) {
                if (gMidfielderPlayerInfoArrayList.get(i - 1) != null) {
                    this.gALLMidfielderPlayerInfoArrayList.add(gMidfielderPlayerInfoArrayList.get(i - 1));
                }
            }
            for (int i = 1; i <= gForwardPlayerInfoArrayList.size(); i++) {
                if (gForwardPlayerInfoArrayList.get(i - 1) != null) {
                    this.gALLForwardPlayerInfoArrayList.add(gForwardPlayerInfoArrayList.get(i - 1));
                }
            }
            // This order sets the order of the ALL pool. getRandomPlayers shuffles it, and the
            // other pickers split it back by skill.
            this.gAllPlayerInfoArrayList.addAll(this.gALLGoalKeeperPlayerInfoArrayList);
            this.gAllPlayerInfoArrayList.addAll(this.gALLDefenderPlayerInfoArrayList);
            this.gAllPlayerInfoArrayList.addAll(this.gALLMidfielderPlayerInfoArrayList);
            this.gAllPlayerInfoArrayList.addAll(this.gALLForwardPlayerInfoArrayList);


        } catch (Exception e) {
            throw new PickSquadException("getPlayerInfoArrayListBySkill :" + e);
        }
    }


    /**
     * Returns a sorted copy, so the caller's list keeps its order, although both hold the same
     * PlayerInfo objects. eventType goes straight to PlayerInfoComaprator; elsewhere in this class
     * that comparator gets the translated "totalpoints" or "price" label. Any failure, such as a
     * null input list, becomes PickSquadException.
     */
    public ArrayList <PlayerInfo> getPlayerInfoArrayListByEventType(Context context, String eventType, ArrayList <PlayerInfo> eventTypeArrayList) throws PickSquadException {
        ArrayList <PlayerInfo> playerInfoArrayList = new ArrayList <>();
        try {
            playerInfoArrayList.addAll(eventTypeArrayList);
            System.out.println("");
            Collections.sort(playerInfoArrayList, new PlayerInfoComaprator(eventType, context));
        } catch (Exception e) {
            throw new PickSquadException("getPlayerInfoArrayListByEventType :" + e);
        }
        return playerInfoArrayList;
    }

    /**
     * Marks the first player whose id matches, ignoring case, in the isActive-filtered list for
     * the given skill as selected. Players outside those lists and skills other than 1 to 4 are
     * left untouched. skilltype must be numeric text, because the NumberFormatException from
     * parseInt is not caught here.
     */
    public void setPlayerSelectedState(String playerId, String skilltype) {
        int tempSkillType = Integer.parseInt(skilltype);
        switch (tempSkillType) {
            case 1:
                for (int i = 0; i < this.getgGoalKeeperPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgGoalKeeperPlayerInfoArrayList().get(i).Id)) {
                        this.getgGoalKeeperPlayerInfoArrayList().get(i).isPlayerSelected = "true";
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < this.getgDefenderPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgDefenderPlayerInfoArrayList().get(i).Id)) {
                        this.getgDefenderPlayerInfoArrayList().get(i).isPlayerSelected = "true";
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < this.getgMidfielderPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgMidfielderPlayerInfoArrayList().get(i).Id)) {
                        this.getgMidfielderPlayerInfoArrayList().get(i).isPlayerSelected = "true";
                        break;
                    }
                }
                break;
            case 4:
                for (int i = 0; i < this.getgForwardPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgForwardPlayerInfoArrayList().get(i).Id)) {
                        this.getgForwardPlayerInfoArrayList().get(i).isPlayerSelected = "true";
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    public HashMap <String, ArrayList <TransferInfo>> getgSelectedPlayerTransferHashMap() {
        return gSelectedPlayerTransferHashMap;
    }

    public void setgSelectedPlayerTransferHashMap(HashMap <String, ArrayList <TransferInfo>> gSelectedPlayerTransferHashMap) {
        this.gSelectedPlayerTransferHashMap = gSelectedPlayerTransferHashMap;
    }

    /**
     * Mirror of setPlayerSelectedState that sets the flag back to "false", with the same lookup
     * and the same numeric-skill requirement.
     */
    public void resetPlayerSelectedState(String playerId, String skilltype) {
        int tempSkillType = Integer.parseInt(skilltype);
        switch (tempSkillType) {
            case 1:
                for (int i = 0; i < this.getgGoalKeeperPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgGoalKeeperPlayerInfoArrayList().get(i).Id)) {
                        this.getgGoalKeeperPlayerInfoArrayList().get(i).isPlayerSelected = "false";
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < this.getgDefenderPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgDefenderPlayerInfoArrayList().get(i).Id)) {
                        this.getgDefenderPlayerInfoArrayList().get(i).isPlayerSelected = "false";
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < this.getgMidfielderPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgMidfielderPlayerInfoArrayList().get(i).Id)) {
                        this.getgMidfielderPlayerInfoArrayList().get(i).isPlayerSelected = "false";
                        break;
                    }
                }
                break;
            case 4:
                for (int i = 0; i < this.getgForwardPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase(this.getgForwardPlayerInfoArrayList().get(i).Id)) {
                        this.getgForwardPlayerInfoArrayList().get(i).isPlayerSelected = "false";
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }


    public String getCaptainIdwithSkillId() {
        return captainIdwithSkillId;
    }

    public void setCaptainIdwithSkillId(String captainIdwithSkillId) {
        this.captainIdwithSkillId = captainIdwithSkillId;
    }

    /**
     * Debits when addOrMinus is true and credits when it is false. The raw result goes into the
     * static balance, and the returned value is passed through Utils.formatDecimalfigure; for
     * example, balance 100, price 7.5 and true store 92.5. balanceAmount is not read from the
     * field, so callers pass getAvailableBalance() to chain purchases.
     */
    public double calculateAvailableBalance(double balanceAmount, double selectedPrice, boolean addOrMinus) {
        double avBal = 0.00;
        if (addOrMinus) {
            avBal = balanceAmount - selectedPrice;
            availableBalance = avBal;

        } else {
            avBal = balanceAmount + selectedPrice;
            availableBalance = avBal;
        }
        return Utils.formatDecimalfigure(avBal);
    }

    /**
     * Removes one player from both selection views by id, first clearing its bench position and
     * captain flag so the object is clean if picked again. Removal shifts later entries down,
     * unlike autoFillNullPlayer, which keeps the slot. An exception, such as one from a null slot
     * or an unknown position key, is printed and ends the method, possibly after the map side has
     * already changed. The balance and the selected flag are left to the caller.
     */
    public void unselectPlayer(String playerID, String tempSkillType) {
        try {
            for (int i = 0; i < this.getG15SelectedPlayerHashMap().get(tempSkillType).size(); i++) {
                if (this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i).getId().equalsIgnoreCase(playerID)) {
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i).setBenchPosition("0");
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i).setIsCaptain("0");
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).remove(i);
                    break;
                }
            }
            for (int i = 0; i < this.getG15SelectedPlayerArrayList().size(); i++) {
                if (this.getG15SelectedPlayerArrayList().get(i).getId().equalsIgnoreCase(playerID)) {
                    this.getG15SelectedPlayerArrayList().remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like unselectPlayer but puts null back at the same index, so the position list keeps
     * its length and the hole marks where a transferred-out player stood. For example, defenders
     * [A, B, C] with B removed become [A, null, C]. Null slots are skipped during the search, and
     * exceptions are not caught here.
     */
    public void autoFillNullPlayer(String playerID, String tempSkillType) {
        for (int i = 0; i < this.getG15SelectedPlayerHashMap().get(tempSkillType).size(); i++) {
            if (this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i) != null) {
                if (this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i).getId().equalsIgnoreCase(playerID)) {
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i).setBenchPosition("0");
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).get(i).setIsCaptain("0");
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).remove(i);
                    // Removing and then inserting null at i keeps every later index unchanged;
                    // getInfoTransferList relies on this to report slot positions.
                    this.getG15SelectedPlayerHashMap().get(tempSkillType).add(i, null);
                    break;
                }
            }
        }
        // The flat list simply loses the player, so its size drops and 15 minus that size counts
        // the new hole.
        for (int i = 0; i < this.getG15SelectedPlayerArrayList().size(); i++) {
            if (this.getG15SelectedPlayerArrayList().get(i) != null) {
                if (this.getG15SelectedPlayerArrayList().get(i).getId().equalsIgnoreCase(playerID)) {
                    this.getG15SelectedPlayerArrayList().remove(i);

                    break;
                }
            }
        }
    }

    /**
     * Counts selected players whose team id matches, ignoring case, and callers compare the result
     * with the MAX_PLAYERS_TEAM limit. If the scan fails, for example on a null entry, the
     * exception is printed and the count reached so far is returned.
     */
    public int isSevenPlayerFromOneTeam(String teamId) {
        int count = 0;
        try {
            for (int i = 0; i < getG15SelectedPlayerArrayList().size(); i++) {
                if (this.getG15SelectedPlayerArrayList().get(i).getTeamId().equalsIgnoreCase(teamId)) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Rebuilds the selection from a saved squad. The backing lists and the flat list are emptied,
     * each squad entry is matched by id against the ListActive list of its position, and the
     * matched PlayerInfo takes the squad's captain, bench, minutes, points and card data and joins
     * both views. A second pass over the rebuilt lists sets the captain keys and canChangeCaptain
     * and derives allowedPlayersCount. The map is then pointed back at the backing lists and the
     * balance taken from the squad. getPlayerInfoArrayListBySkill must have run first; squad
     * players missing from the ListActive lists are not added.
     */
    public void managePlayerList(UserSquadInfo usersquad, String gameDayId) {

        gkArraylist.clear();
        defArraylist.clear();
        midArraylist.clear();
        fwdArraylist.clear();
        // When the map still points at the backing lists, these clears reach the same lists again.
        // They also empty any other lists the map may hold, which requires the GK_ID, DF_ID, MF_ID
        // and FW_ID keys to be present.
        this.getG15SelectedPlayerHashMap().get(GlobalApplication.GK_ID).clear();
        this.getG15SelectedPlayerHashMap().get(GlobalApplication.DF_ID).clear();
        this.getG15SelectedPlayerHashMap().get(GlobalApplication.MF_ID).clear();
        this.getG15SelectedPlayerHashMap().get(GlobalApplication.FW_ID).clear();
        this.getG15SelectedPlayerArrayList().clear();

        if (usersquad.usersPlayerInfoArrayList != null) {
            for (int i = 0; i < usersquad.usersPlayerInfoArrayList.size(); i++) {

                if (usersquad.usersPlayerInfoArrayList.get(i).skill.equalsIgnoreCase(GlobalApplication.GK_ID)) {

                    if (ggkListActive != null) {
                        for (int j = 0; j < ggkListActive.size(); j++) {
                            // Every other goalkeeper is reset unless an earlier squad entry
                            // already placed it in gkArraylist. Players picked before therefore
                            // stay selected while the rest are cleared. A position with no squad
                            // entry is not reset here.
                            if (!ggkListActive.get(j).getId().equalsIgnoreCase(usersquad.usersPlayerInfoArrayList.get(i).id)) {
                                boolean tomakeplayerUnselect = false;
                                for (int i_check = 0; i_check < gkArraylist.size(); i_check++) {
                                    if (gkArraylist.get(i_check).getId().equalsIgnoreCase(ggkListActive.get(j).getId())) {
                                        tomakeplayerUnselect = true;
                                        break;
                                    }
                                }
                                if (!tomakeplayerUnselect) {
                                    ggkListActive.get(j).setIsCaptain("0");
                                    ggkListActive.get(j).setBenchPosition("0");
                                    ggkListActive.get(j).setIsPlayerSelected("false");
                                }

                                continue;
                            } else {
                                // The captain key written here uses the list size before
                                // insertion. The second pass below overwrites it with the final
                                // index.
                                if (usersquad.usersPlayerInfoArrayList.get(i).isCaptain.equalsIgnoreCase("1")) {
                                    ggkListActive.get(j).setIsCaptain("1");
                                    setCaptainIdwithSkillId("");
                                    setCaptainIdwithSkillId(ggkListActive.get(j).getId() + "c" + ggkListActive.get(j).getSkill() + "c" + gkArraylist.size());
                                } else
                                    ggkListActive.get(j).setIsCaptain("0");

                                ggkListActive.get(j).setIsPlayerSelected("true");
                                ggkListActive.get(j).setBenchPosition(usersquad.usersPlayerInfoArrayList.get(i).benchPos);
                                // A "-" minutes value becomes "0" for minutesInGame, which the
                                // limit pass compares with "0", while minutesPlayed keeps the raw
                                // text.
                                ggkListActive.get(j).setMinutesInGame(usersquad.usersPlayerInfoArrayList.get(i).minInGame.equalsIgnoreCase("-") ? "0" : usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                ggkListActive.get(j).setIsSubstituted(usersquad.usersPlayerInfoArrayList.get(i).isSubstituted);
                                ggkListActive.get(j).setIsRedCard(usersquad.usersPlayerInfoArrayList.get(i).isRedCard);
                                ggkListActive.get(j).setMinutesPlayed(usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                ggkListActive.get(j).setPoints(usersquad.usersPlayerInfoArrayList.get(i).points);
                                ggkListActive.get(j).setIsPlayed(usersquad.usersPlayerInfoArrayList.get(i).IsPlayed);
                                ggkListActive.get(j).setTeamIdManage(usersquad.usersPlayerInfoArrayList.get(i).teamId);
                                ggkListActive.get(j).setGameDayIdManage(gameDayId);
                                int ind = 0;
                                // A player with bench position "0" goes before the first entry
                                // whose bench position is not "0"; any other player is appended,
                                // so zero-bench players stay ahead. For example, [A(0), B(1)] plus
                                // C(0) gives [A, C, B], and adding D(2) then gives [A, C, B, D].
                                if (usersquad.usersPlayerInfoArrayList.get(i).benchPos.equalsIgnoreCase("0")) {
                                    if (gkArraylist.size() != 0) {
                                        for (int a = 0; a < gkArraylist.size(); a++) {
                                            if (!gkArraylist.get(a).getBenchPosition().equalsIgnoreCase("0")) {

                                                gkArraylist.add(a, ggkListActive.get(j));
                                                ind = 1;
                                                break;
                                            }
                                        }
                                        if (ind == 0)
                                            gkArraylist.add(ggkListActive.get(j));
                                    } else {
                                        gkArraylist.add(ggkListActive.get(j));
                                    }
                                } else {
                                    gkArraylist.add(ggkListActive.get(j));
                                }
                                // The flat list keeps squad order, not the reordered position
                                // order.
                                this.getG15SelectedPlayerArrayList().add(ggkListActive.get(j));
                            }
                        }


                    }
                } else if (usersquad.usersPlayerInfoArrayList.get(i).skill.equalsIgnoreCase(GlobalApplication.DF_ID)) {
                    // Defenders follow the same reset, captain, copy and insertion rules as
                    // goalkeepers, using gDfListActive and defArraylist.
                    if (gDfListActive != null) {
                        for (int k = 0; k < gDfListActive.size(); k++) {
                            if (!gDfListActive.get(k).getId().equalsIgnoreCase(usersquad.usersPlayerInfoArrayList.get(i).id)) {
                                boolean tomakeplayerUnselect = false;
                                for (int i_check = 0; i_check < defArraylist.size(); i_check++) {
                                    if (defArraylist.get(i_check).getId().equalsIgnoreCase(gDfListActive.get(k).getId())) {
                                        tomakeplayerUnselect = true;
                                        break;
                                    }
                                }
                                if (!tomakeplayerUnselect) {
                                    gDfListActive.get(k).setIsCaptain("0");
                                    gDfListActive.get(k).setBenchPosition("0");
                                    gDfListActive.get(k).setIsPlayerSelected("false");
                                }
                                continue;
                            } else {
                                if (usersquad.usersPlayerInfoArrayList.get(i).isCaptain.equalsIgnoreCase("1")) {
                                    gDfListActive.get(k).setIsCaptain("1");
                                    setCaptainIdwithSkillId("");
                                    setCaptainIdwithSkillId(gDfListActive.get(k).getId() + "c" + gDfListActive.get(k).getSkill() + "c" + defArraylist.size());
                                } else
                                    gDfListActive.get(k).setIsCaptain("0");

                                gDfListActive.get(k).setIsPlayerSelected("true");
                                gDfListActive.get(k).setBenchPosition(usersquad.usersPlayerInfoArrayList.get(i).benchPos);
                                gDfListActive.get(k).setMinutesInGame(usersquad.usersPlayerInfoArrayList.get(i).minInGame.equalsIgnoreCase("-") ? "0" : usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                gDfListActive.get(k).setIsSubstituted(usersquad.usersPlayerInfoArrayList.get(i).isSubstituted);
                                gDfListActive.get(k).setIsRedCard(usersquad.usersPlayerInfoArrayList.get(i).isRedCard);
                                gDfListActive.get(k).setMinutesPlayed(usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                gDfListActive.get(k).setPoints(usersquad.usersPlayerInfoArrayList.get(i).points);
                                gDfListActive.get(k).setIsPlayed(usersquad.usersPlayerInfoArrayList.get(i).IsPlayed);
                                gDfListActive.get(k).setTeamIdManage(usersquad.usersPlayerInfoArrayList.get(i).teamId);
                                gDfListActive.get(k).setGameDayIdManage(gameDayId);
                                int ind = 0;
                                // Same zero-bench-first insertion as for goalkeepers, here into
                                // defArraylist.
                                if (usersquad.usersPlayerInfoArrayList.get(i).benchPos.equalsIgnoreCase("0")) {
                                    if (defArraylist.size() != 0) {
                                        for (int a = 0; a < defArraylist.size(); a++) {
                                            if (!defArraylist.get(a).getBenchPosition().equalsIgnoreCase("0")) {

                                                defArraylist.add(a, gDfListActive.get(k));
                                                ind = 1;
                                                break;
                                            }
                                        }
                                        if (ind == 0)
                                            defArraylist.add(gDfListActive.get(k));
                                    } else {
                                        defArraylist.add(gDfListActive.get(k));
                                    }
                                } else {

                                    defArraylist.add(gDfListActive.get(k));
                                }
                                this.getG15SelectedPlayerArrayList().add(gDfListActive.get(k));
                            }

                        }
                    }
                } else if (usersquad.usersPlayerInfoArrayList.get(i).skill.equalsIgnoreCase(GlobalApplication.MF_ID)) {
                    // Midfielders follow the same rules, using gMfListActive and midArraylist.
                    if (gMfListActive != null) {
                        for (int l = 0; l < gMfListActive.size(); l++) {
                            if (!gMfListActive.get(l).getId().equalsIgnoreCase(usersquad.usersPlayerInfoArrayList.get(i).id)) {
                                boolean tomakeplayerUnselect = false;
                                for (int i_check = 0; i_check < midArraylist.size(); i_check++) {
                                    if (midArraylist.get(i_check).getId().equalsIgnoreCase(gMfListActive.get(l).getId())) {
                                        tomakeplayerUnselect = true;
                                        break;
                                    }
                                }
                                if (!tomakeplayerUnselect) {
                                    gMfListActive.get(l).setIsCaptain("0");
                                    gMfListActive.get(l).setBenchPosition("0");
                                    gMfListActive.get(l).setIsPlayerSelected("false");
                                }
                                continue;
                            } else {
                                if (usersquad.usersPlayerInfoArrayList.get(i).isCaptain.equalsIgnoreCase("1")) {
                                    gMfListActive.get(l).setIsCaptain("1");
                                    setCaptainIdwithSkillId("");
                                    setCaptainIdwithSkillId(gMfListActive.get(l).getId() + "c" + gMfListActive.get(l).getSkill() + "c" + midArraylist.size());
                                } else
                                    gMfListActive.get(l).setIsCaptain("0");

                                gMfListActive.get(l).setIsPlayerSelected("true");
                                gMfListActive.get(l).setBenchPosition(usersquad.usersPlayerInfoArrayList.get(i).benchPos);
                                gMfListActive.get(l).setMinutesInGame(usersquad.usersPlayerInfoArrayList.get(i).minInGame.equalsIgnoreCase("-") ? "0" : usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                gMfListActive.get(l).setIsSubstituted(usersquad.usersPlayerInfoArrayList.get(i).isSubstituted);
                                gMfListActive.get(l).setIsRedCard(usersquad.usersPlayerInfoArrayList.get(i).isRedCard);
                                gMfListActive.get(l).setMinutesPlayed(usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                gMfListActive.get(l).setPoints(usersquad.usersPlayerInfoArrayList.get(i).points);
                                gMfListActive.get(l).setIsPlayed(usersquad.usersPlayerInfoArrayList.get(i).IsPlayed);
                                gMfListActive.get(l).setTeamIdManage(usersquad.usersPlayerInfoArrayList.get(i).teamId);
                                gMfListActive.get(l).setGameDayIdManage(gameDayId);
                                int ind = 0;
                                if (usersquad.usersPlayerInfoArrayList.get(i).benchPos.equalsIgnoreCase("0")) {
                                    if (midArraylist.size() != 0) {
                                        for (int a = 0; a < midArraylist.size(); a++) {
                                            if (!midArraylist.get(a).getBenchPosition().equalsIgnoreCase("0")) {

                                                midArraylist.add(a, gMfListActive.get(l));
                                                ind = 1;
                                                break;
                                            }
                                        }
                                        if (ind == 0)
                                            midArraylist.add(gMfListActive.get(l));
                                    } else {
                                        midArraylist.add(gMfListActive.get(l));
                                    }
                                } else {

                                    midArraylist.add(gMfListActive.get(l));
                                }
                                this.getG15SelectedPlayerArrayList().add(gMfListActive.get(l));
                            }

                        }
                    }
                } else if (usersquad.usersPlayerInfoArrayList.get(i).skill.equalsIgnoreCase(GlobalApplication.FW_ID)) {

                    // Forwards follow the same rules, using gFwListActive and fwdArraylist.
                    if (gFwListActive != null) {
                        for (int m = 0; m < gFwListActive.size(); m++) {
                            if (!gFwListActive.get(m).getId().equalsIgnoreCase(usersquad.usersPlayerInfoArrayList.get(i).id)) {
                                boolean tomakeplayerUnselect = false;
                                for (int i_check = 0; i_check < fwdArraylist.size(); i_check++) {
                                    if (fwdArraylist.get(i_check).getId().equalsIgnoreCase(gFwListActive.get(m).getId())) {
                                        tomakeplayerUnselect = true;
                                        break;
                                    }
                                }
                                if (!tomakeplayerUnselect) {
                                    gFwListActive.get(m).setIsCaptain("0");
                                    gFwListActive.get(m).setBenchPosition("0");
                                    gFwListActive.get(m).setIsPlayerSelected("false");
                                }
                                continue;
                            } else {
                                if (usersquad.usersPlayerInfoArrayList.get(i).isCaptain.equalsIgnoreCase("1")) {
                                    gFwListActive.get(m).setIsCaptain("1");
                                    setCaptainIdwithSkillId("");
                                    setCaptainIdwithSkillId(gFwListActive.get(m).getId() + "c" + gFwListActive.get(m).getSkill() + "c" + fwdArraylist);
                                } else
                                    gFwListActive.get(m).setIsCaptain("0");

                                gFwListActive.get(m).setIsPlayerSelected("true");
                                gFwListActive.get(m).setBenchPosition(usersquad.usersPlayerInfoArrayList.get(i).benchPos);
                                gFwListActive.get(m).setMinutesInGame(usersquad.usersPlayerInfoArrayList.get(i).minInGame.equalsIgnoreCase("-") ? "0" : usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                gFwListActive.get(m).setIsSubstituted(usersquad.usersPlayerInfoArrayList.get(i).isSubstituted);
                                gFwListActive.get(m).setIsRedCard(usersquad.usersPlayerInfoArrayList.get(i).isRedCard);
                                gFwListActive.get(m).setMinutesPlayed(usersquad.usersPlayerInfoArrayList.get(i).minInGame);
                                gFwListActive.get(m).setPoints(usersquad.usersPlayerInfoArrayList.get(i).points);
                                gFwListActive.get(m).setIsPlayed(usersquad.usersPlayerInfoArrayList.get(i).IsPlayed);
                                gFwListActive.get(m).setTeamIdManage(usersquad.usersPlayerInfoArrayList.get(i).teamId);
                                gFwListActive.get(m).setGameDayIdManage(gameDayId);
                                int ind = 0;
                                if (usersquad.usersPlayerInfoArrayList.get(i).benchPos.equalsIgnoreCase("0")) {
                                    if (fwdArraylist.size() != 0) {
                                        for (int a = 0; a < fwdArraylist.size(); a++) {
                                            if (!fwdArraylist.get(a).getBenchPosition().equalsIgnoreCase("0")) {

                                                fwdArraylist.add(a, gFwListActive.get(m));
                                                ind = 1;
                                                break;
                                            }
                                        }
                                        if (ind == 0)
                                            fwdArraylist.add(gFwListActive.get(m));
                                    } else {
                                        fwdArraylist.add(gFwListActive.get(m));
                                    }
                                } else {

                                    fwdArraylist.add(gFwListActive.get(m));
                                }
                                this.getG15SelectedPlayerArrayList().add(gFwListActive.get(m));
                            }

                        }
                    }
                }

            }
        }
        // Maximums start at 5 defenders, 5 midfielders and 3 forwards, minimums at 0, and
        // goalkeepers get no limit. Each player with a non-zero bench position and a red card, a
        // substitution or minutes other than "0" lowers the maximum by one. Each zero-bench player
        // with a red card or a substitution raises the minimum by one, and the captain raises its
        // position's minimum by one more.
        int maxdefCount = 5;
        int maxmidCount = 5;
        int maxfwdCount = 3;

        int mindefCount = 0;
        int minmidCount = 0;
        int minfwdCount = 0;
        for (int i = 0; i < gkArraylist.size(); i++) {
            if (gkArraylist.get(i).getIsCaptain().equalsIgnoreCase("1")) {

                // The captain can be changed only while the captain's red-card flag is "0". If
                // several players carry the captain flag, the last one met in
                // goalkeeper-to-forward order decides both this value and the keys.
                if (gkArraylist.get(i).getIsRedCard().equalsIgnoreCase("0"))
                    setCanChangeCaptain(true);
                else
                    setCanChangeCaptain(false);
                // The index is the player's final place in its position list; a captain with id 44
                // at index 0 of gkArraylist gives "44c1c0". The default captain is stored
                // alongside.
                setCaptainIdwithSkillId(gkArraylist.get(i).getId() + "c" + gkArraylist.get(i).getSkill() + "c" + i);
                setDefaultCaptain(gkArraylist.get(i).getId() + "c" + gkArraylist.get(i).getSkill() + "c" + i);
            }
        }
        // For example, a defender with bench position "2" and minutes "90" lowers the defender
        // maximum from 5 to 4.
        for (int i = 0; i < defArraylist.size(); i++) {
            PlayerInfo info = defArraylist.get(i);
            if (!info.getBenchPosition().equalsIgnoreCase("0")) {
                if (!info.getIsRedCard().equalsIgnoreCase("0") || !info.getIsSubstituted().equalsIgnoreCase("0") || !info.getMinutesInGame().equalsIgnoreCase("0"))
                    maxdefCount--;

            }
            if (info.getBenchPosition().equalsIgnoreCase("0")) {
                if (!info.getIsRedCard().equalsIgnoreCase("0") || !info.getIsSubstituted().equalsIgnoreCase("0"))
                    mindefCount++;
            }


            // The captain adds to the minimum even when the checks above already counted it, so a
            // zero-bench captain who was substituted raises the minimum by two.
            if (defArraylist.get(i).getIsCaptain().equalsIgnoreCase("1")) {
                mindefCount++;
                if (defArraylist.get(i).getIsRedCard().equalsIgnoreCase("0"))
                    setCanChangeCaptain(true);
                else
                    setCanChangeCaptain(false);
                setCaptainIdwithSkillId(defArraylist.get(i).getId() + "c" + defArraylist.get(i).getSkill() + "c" + i);
                setDefaultCaptain(defArraylist.get(i).getId() + "c" + defArraylist.get(i).getSkill() + "c" + i);
            }
        }
        // Midfielders use the same maximum, minimum and captain rules as defenders.
        for (int i = 0; i < midArraylist.size(); i++) {
            PlayerInfo info = midArraylist.get(i);
            if (!info.getBenchPosition().equalsIgnoreCase("0")) {
                if (!info.getIsRedCard().equalsIgnoreCase("0") || !info.getIsSubstituted().equalsIgnoreCase("0") || !info.getMinutesInGame().equalsIgnoreCase("0"))
                    maxmidCount--;

            }
            if (info.getBenchPosition().equalsIgnoreCase("0")) {
                if (!info.getIsRedCard().equalsIgnoreCase("0") || !info.getIsSubstituted().equalsIgnoreCase("0"))
                    minmidCount++;
            }


            if (midArraylist.get(i).getIsCaptain().equalsIgnoreCase("1")) {
                minmidCount++;
                if (midArraylist.get(i).getIsRedCard().equalsIgnoreCase("0"))
                    setCanChangeCaptain(true);
                else
                    setCanChangeCaptain(false);
                setCaptainIdwithSkillId(midArraylist.get(i).getId() + "c" + midArraylist.get(i).getSkill() + "c" + i);
                setDefaultCaptain(midArraylist.get(i).getId() + "c" + midArraylist.get(i).getSkill() + "c" + i);
            }
        }
        // Forwards use the same rules, starting from a maximum of 3.
        for (int i = 0; i < fwdArraylist.size(); i++) {
            PlayerInfo info = fwdArraylist.get(i);
            if (!info.getBenchPosition().equalsIgnoreCase("0")) {
                if (!info.getIsRedCard().equalsIgnoreCase("0") || !info.getIsSubstituted().equalsIgnoreCase("0") || !info.getMinutesInGame().equalsIgnoreCase("0"))
                    maxfwdCount--;

            }
            if (info.getBenchPosition().equalsIgnoreCase("0")) {
                if (!info.getIsRedCard().equalsIgnoreCase("0") || !info.getIsSubstituted().equalsIgnoreCase("0"))
                    minfwdCount++;
            }

            if (fwdArraylist.get(i).getIsCaptain().equalsIgnoreCase("1")) {
                minfwdCount++;
                if (fwdArraylist.get(i).getIsRedCard().equalsIgnoreCase("0"))
                    setCanChangeCaptain(true);
                else
                    setCanChangeCaptain(false);
                setCaptainIdwithSkillId(fwdArraylist.get(i).getId() + "c" + fwdArraylist.get(i).getSkill() + "c" + i);
                setDefaultCaptain(fwdArraylist.get(i).getId() + "c" + fwdArraylist.get(i).getSkill() + "c" + i);

            }
        }
        // Worked example: one non-zero-bench defender with minutes "90" gives a maximum of 4. Two
        // substituted zero-bench defenders plus a zero-bench captain defender give a minimum of 3.
        // With no flags on midfielders or forwards the result is "3-4,0-5,0-3".
        String allowedPositions = mindefCount + "-" + maxdefCount + "," + minmidCount + "-" + maxmidCount + "," + minfwdCount + "-" + maxfwdCount;
        setAllowedPlayersCount(allowedPositions);
        // Points the map back at the rebuilt backing lists in case it had been given other lists.
        this.g15SelectedPlayerHashMap.put("1", gkArraylist);
        this.g15SelectedPlayerHashMap.put("2", defArraylist);
        this.g15SelectedPlayerHashMap.put("3", midArraylist);
        this.g15SelectedPlayerHashMap.put("4", fwdArraylist);
        // If the squad's balance is not numeric, parseDouble throws out of the method and the
        // balance stays at 0.
        availableBalance = 0;
        availableBalance = Double.parseDouble(usersquad.balance);
    }

    /**
     * Builds a new PlayerInfo with the identity, team, price, status, statistics, captain and
     * bench values of the given one. Fields not passed across, such as teamOfficialName, the CUR_
     * values and the selection counts, are not set on the copy. The source's upcoming match list
     * is handed to setUpcomingListArrayList as it is.
     */
    public PlayerInfo getTempPlayerInfo(PlayerInfo tempPlayerInfo) {
        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setId(tempPlayerInfo.getId());
        playerInfo.setIsPlayerSelected(tempPlayerInfo.getIsPlayerSelected());
        playerInfo.setIsbanner(tempPlayerInfo.getIsbanner());
        playerInfo.setIsSeeAll(tempPlayerInfo.getIsSeeAll());

        playerInfo.setPlayerDisplayName(tempPlayerInfo.getPlayerDisplayName());
        playerInfo.setPlayerFullName(tempPlayerInfo.getPlayerFullName());
        playerInfo.setTeamId(tempPlayerInfo.getTeamId());
        playerInfo.setTeamName(tempPlayerInfo.getTeamName());
        playerInfo.setTeamShortCode(tempPlayerInfo.getTeamShortCode());
        playerInfo.setSkill(tempPlayerInfo.getSkill());
        playerInfo.setSkillDesc(tempPlayerInfo.getSkillDesc());
        playerInfo.setValue(tempPlayerInfo.getValue());
        playerInfo.setIsActive(tempPlayerInfo.getIsActive());
        playerInfo.setAvailStatus(tempPlayerInfo.getAvailStatus());
        playerInfo.setSelectionPer(tempPlayerInfo.getSelectionPer());
        playerInfo.setGamedayId(tempPlayerInfo.getGamedayId());
        playerInfo.setPoints(tempPlayerInfo.getPoints());
        playerInfo.setOverallpoints(tempPlayerInfo.getOverallpoints());
        playerInfo.setMinutesInGame(tempPlayerInfo.getMinutesInGame());
        playerInfo.setRedCard(tempPlayerInfo.getRedCard());
        playerInfo.setYellowCard(tempPlayerInfo.getYellowCard());
        playerInfo.setGoalScored(tempPlayerInfo.getGoalScored());
        playerInfo.setGoalByPenalty(tempPlayerInfo.getGoalByPenalty());
        playerInfo.setGoalAssist(tempPlayerInfo.getGoalAssist());
        playerInfo.setCleanSheet(tempPlayerInfo.getCleanSheet());
        playerInfo.setGoalConceded(tempPlayerInfo.getGoalConceded());
        playerInfo.setOwnGoal(tempPlayerInfo.getOwnGoal());
        playerInfo.setPenaltySaved(tempPlayerInfo.getPenaltySaved());
        playerInfo.setPenaltyMissed(tempPlayerInfo.getPenaltyMissed());
        playerInfo.setShotSaved(tempPlayerInfo.getShotSaved());
        playerInfo.setRecoveredBalls(tempPlayerInfo.getRecoveredBalls());
        playerInfo.setIsCaptain(tempPlayerInfo.getIsCaptain());
        playerInfo.setBenchPosition(tempPlayerInfo.getBenchPosition());

        playerInfo.setCountryCode(tempPlayerInfo.getCountryCode());
        playerInfo.setCurrGamedayPoints(tempPlayerInfo.getCurrGamedayPoints());
        playerInfo.setCurrGamedayId(tempPlayerInfo.getCurrGamedayId());
        playerInfo.setCurrGamedayNo(tempPlayerInfo.getCurrGamedayNo());
        playerInfo.setHasPlayedCurrGameday(tempPlayerInfo.getHasPlayedCurrGameday());
        playerInfo.setUpcomingListArrayList(tempPlayerInfo.getUpcomingListArrayList());

        playerInfo.setPlayerStatus(tempPlayerInfo.getPlayerStatus());
        playerInfo.setIsSubstituted(tempPlayerInfo.getIsSubstituted());
        playerInfo.setIsRedCard(tempPlayerInfo.getIsRedCard());
        playerInfo.setMinutesPlayed(tempPlayerInfo.getMinutesPlayed());

        playerInfo.setMatchAttendance(tempPlayerInfo.getMatchAttendance());
        playerInfo.setTrainingPerformance(tempPlayerInfo.getTrainingPerformance());
        playerInfo.setInjuryType(tempPlayerInfo.getInjuryType());
        return playerInfo;
    }


    //select 15 players randomly
    public HashMap <String, ArrayList <PlayerInfo>> getRandomPlayers(Context cxt) {
        transMap = ((MyTransMap) TranslationsParser.getSingelton().getTranslations());

        // Only a completely full selection is reset; with 14 players the existing picks keep their
        // places and one slot is filled.
        if (g15SelectedPlayerArrayList.size() == 15) {
            clearDataListnHmaps();
        }
        HashMap <String, ArrayList <TransferInfo>> hMapMaintainTransferPosi = new HashMap <>();

        ArrayList <PlayerInfo> randomPlayerInfoList = new ArrayList <PlayerInfo>();
        randomPlayerInfoList.clear();
        HashMap <String, ArrayList <PlayerInfo>> randomHashMap = new HashMap <>();
        ArrayList <PlayerInfo> activePlayerInfoList = new ArrayList <>();

        for (int i = 0; i < gAllPlayerInfoArrayList.size(); i++) {
            if (gAllPlayerInfoArrayList.get(i).isActive.equalsIgnoreCase("1") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("D") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("E") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("I") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("S")) {
                activePlayerInfoList.add(gAllPlayerInfoArrayList.get(i));
            }
        }
        Collections.shuffle(activePlayerInfoList);
        // Initial count only; it is recalculated inside the loop after every pick.
        int emptySlotsCount = 15 - g15SelectedPlayerArrayList.size();

        for (int j = 0; j < activePlayerInfoList.size(); j++) {
            // The budget per remaining slot is recomputed before each candidate: with 90.0 left
            // and 12 slots open, only players priced 7.5 or less qualify. When no slot is left,
            // the double division gives Infinity instead of throwing, and the check below ends the
            // loop.
            double availableBudget = getAvailableBalance();
            emptySlotsCount = 15 - g15SelectedPlayerArrayList.size();
            double avgPlayer = DataAccessPlayerInfo.getInstance().getAvailableBalance() / emptySlotsCount;
            int oldLen = randomPlayerInfoList.size();

            if (emptySlotsCount == 0)
                break;
            // Prices are stored as text and parsed for each candidate, so a non-numeric value
            // throws out of the method.
            double playerValue = Double.parseDouble(activePlayerInfoList.get(j).getValue());
            // isPlayerSelected scans the flat list by id, so a player already held is skipped.
            if (playerValue <= availableBudget && !isPlayerSelected(activePlayerInfoList.get(j).Id)) {
                int skillId = Integer.parseInt(activePlayerInfoList.get(j).getSkill());
                switch (skillId) {
                    case 1:
                        if (playerValue <= avgPlayer) {
                            ArrayList <TransferInfo> gkTransferInfoArrayList = new ArrayList <>();
                            int countGk = 0;
                            // Finds the first null slot in the goalkeeper list, records its index
                            // and removes it, at most one per candidate. Every entry before that
                            // slot is non-null, so the non-null count equals its index; for
                            // example, [A, null] records position 1 and leaves [A].
                            Iterator<PlayerInfo> iteratorGk = this.getG15SelectedPlayerHashMap().get("1").iterator();
                            while (iteratorGk.hasNext()) {

                                PlayerInfo playerInfo = iteratorGk.next();
                                if (playerInfo != null) {
                                    countGk++;
                                } else {
                                    TransferInfo transferInfo = new TransferInfo();
                                    transferInfo.isTransfered = "false";
                                    transferInfo.position = countGk;
                                    gkTransferInfoArrayList.add(transferInfo);
                                    iteratorGk.remove();
                                    break;
                                }
                            }
                            // Replaced for each candidate, so it holds only the hole just found,
                            // or nothing.
                            hMapMaintainTransferPosi.put("1", gkTransferInfoArrayList);

                            // The size is checked after the hole was removed, so [A, null] counts
                            // as 1 and has room for a second goalkeeper.
                            if (this.getG15SelectedPlayerHashMap().get("1").size() < 2) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));
                                if (hMapMaintainTransferPosi.get("1").size() > 0) {
                                    for (int i_hgk = 0; i_hgk < hMapMaintainTransferPosi.get("1").size(); i_hgk++) {

                                        if (hMapMaintainTransferPosi.get("1").get(i_hgk).isTransfered.equalsIgnoreCase("false")) {
                                            hMapMaintainTransferPosi.get("1").get(i_hgk).isTransfered = "true";
                                            int pos = hMapMaintainTransferPosi.get("1").get(i_hgk).position;
                                            // Inserting at the recorded index puts the new player
                                            // in the departed player's slot. The bench position
                                            // comes from the transfer record with the same index,
                                            // so gSelectedPlayerTransferHashMap must hold key "1"
                                            // here.
                                            this.getG15SelectedPlayerHashMap().get("1").add(pos, activePlayerInfoList.get(j));
                                            for (int i = 0; i < gSelectedPlayerTransferHashMap.get("1").size(); i++) {
                                                if (pos == gSelectedPlayerTransferHashMap.get("1").get(i).position) {
                                                    activePlayerInfoList.get(j).setBenchPosition(gSelectedPlayerTransferHashMap.get("1").get(i).benchPos);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    // Without a hole the player is simply appended.
                                    this.getG15SelectedPlayerHashMap().get("1").add(activePlayerInfoList.get(j));
                                }
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                // Debits the price from the current balance, which also lowers the
                                // per-slot cap for the next candidate.
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);

                            } else
                                continue;
                        }
                        break;
                    case 2:
                        // Defender branch: the same hole handling, with a quota of 5 checked after
                        // the hole is removed.
                        if (playerValue <= avgPlayer) {

                            ArrayList <TransferInfo> defTransferInfoArrayList = new ArrayList <>();
                            int countDef = 0;
                            Iterator<PlayerInfo> iteratorDef = this.getG15SelectedPlayerHashMap().get("2").iterator();
                            while (iteratorDef.hasNext()) {

                                PlayerInfo playerInfo = iteratorDef.next();
                                if (playerInfo != null) {
                                    countDef++;
                                } else {
                                    TransferInfo transferInfo = new TransferInfo();
                                    transferInfo.isTransfered = "false";
                                    transferInfo.position = countDef;
                                    defTransferInfoArrayList.add(transferInfo);
                                    iteratorDef.remove();
                                    break;
                                }
                            }
                            hMapMaintainTransferPosi.put("2", defTransferInfoArrayList);


                            // [A, null, B, C, D] becomes four entries after the hole is removed,
                            // which passes the check and refills index 1.
                            if (this.getG15SelectedPlayerHashMap().get("2").size() < 5) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));

                                if (hMapMaintainTransferPosi.get("2").size() > 0) {
                                    for (int i_hdef = 0; i_hdef < hMapMaintainTransferPosi.get("2").size(); i_hdef++) {
                                        if (hMapMaintainTransferPosi.get("2").get(i_hdef).isTransfered.equalsIgnoreCase("false")) {
                                            hMapMaintainTransferPosi.get("2").get(i_hdef).isTransfered = "true";
                                            int pos = hMapMaintainTransferPosi.get("2").get(i_hdef).position;
                                            this.getG15SelectedPlayerHashMap().get("2").add(pos, activePlayerInfoList.get(j));
                                            for (int i = 0; i < gSelectedPlayerTransferHashMap.get("2").size(); i++) {
                                                if (pos == gSelectedPlayerTransferHashMap.get("2").get(i).position) {

                                                    activePlayerInfoList.get(j).setBenchPosition(gSelectedPlayerTransferHashMap.get("2").get(i).benchPos);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    this.getG15SelectedPlayerHashMap().get("2").add(activePlayerInfoList.get(j));
                                }

                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);

                            } else
                                continue;
                        }
                        break;
                    case 3:
                        // Midfielder branch: the same hole handling with a quota of 5.
                        if (playerValue <= avgPlayer) {

                            ArrayList <TransferInfo> midTransferInfoArrayList = new ArrayList <>();
                            Iterator<PlayerInfo> iteratormid = this.getG15SelectedPlayerHashMap().get("3").iterator();
                            int countMid = 0;
                            while (iteratormid.hasNext()) {

                                PlayerInfo playerInfo = iteratormid.next();
                                if (playerInfo != null) {
                                    countMid++;
                                } else {
                                    TransferInfo transferInfo = new TransferInfo();
                                    transferInfo.isTransfered = "false";
                                    transferInfo.position = countMid;
                                    midTransferInfoArrayList.add(transferInfo);
                                    iteratormid.remove();
                                    break;
                                }

                            }
                            hMapMaintainTransferPosi.put("3", midTransferInfoArrayList);


                            if (this.getG15SelectedPlayerHashMap().get("3").size() < 5) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));
                                if (hMapMaintainTransferPosi.get("3").size() > 0) {
                                    for (int i_hmid = 0; i_hmid < hMapMaintainTransferPosi.get("3").size(); i_hmid++) {
                                        if (hMapMaintainTransferPosi.get("3").get(i_hmid).isTransfered.equalsIgnoreCase("false")) {
                                            hMapMaintainTransferPosi.get("3").get(i_hmid).isTransfered = "true";
                                            int pos = hMapMaintainTransferPosi.get("3").get(i_hmid).position;
                                            this.getG15SelectedPlayerHashMap().get("3").add(pos, activePlayerInfoList.get(j));
                                            for (int i = 0; i < gSelectedPlayerTransferHashMap.get("3").size(); i++) {

                                                if (pos == gSelectedPlayerTransferHashMap.get("3").get(i).position) {
                                                    activePlayerInfoList.get(j).setBenchPosition(gSelectedPlayerTransferHashMap.get("3").get(i).benchPos);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    this.getG15SelectedPlayerHashMap().get("3").add(activePlayerInfoList.get(j));
                                }
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);
                            } else
                                continue;
                        }
                        break;
                    case 4:
                        // Forward branch: the same hole handling with a quota of 3.
                        if (playerValue <= avgPlayer) {

                            ArrayList <TransferInfo> fwTransferInfoArrayList = new ArrayList <>();
                            Iterator<PlayerInfo> iteratorfw = this.getG15SelectedPlayerHashMap().get("4").iterator();
                            int countFWd = 0;
                            while (iteratorfw.hasNext()) {

                                PlayerInfo playerInfo = iteratorfw.next();
                                if (playerInfo != null) {
                                    countFWd++;
                                } else {
                                    TransferInfo transferInfo = new TransferInfo();
                                    transferInfo.isTransfered = "false";
                                    transferInfo.position = countFWd;
                                    fwTransferInfoArrayList.add(transferInfo);
                                    iteratorfw.remove();
                                    break;
                                }
                            }

                            hMapMaintainTransferPosi.put("4", fwTransferInfoArrayList);

                            if (this.getG15SelectedPlayerHashMap().get("4").size() < 3) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));

                                if (hMapMaintainTransferPosi.get("4").size() > 0) {
                                    for (int i_hfw = 0; i_hfw < hMapMaintainTransferPosi.get("4").size(); i_hfw++) {
                                        if (hMapMaintainTransferPosi.get("4").get(i_hfw).isTransfered.equalsIgnoreCase("false")) {
                                            hMapMaintainTransferPosi.get("4").get(i_hfw).isTransfered = "true";
                                            int pos = hMapMaintainTransferPosi.get("4").get(i_hfw).position;
                                            this.getG15SelectedPlayerHashMap().get("4").add(pos, activePlayerInfoList.get(j));
                                            for (int i = 0; i < gSelectedPlayerTransferHashMap.get("4").size(); i++) {
                                                if (pos == gSelectedPlayerTransferHashMap.get("4").get(i).position) {

                                                    activePlayerInfoList.get(j).setBenchPosition(gSelectedPlayerTransferHashMap.get("4").get(i).benchPos);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    this.getG15SelectedPlayerHashMap().get("4").add(activePlayerInfoList.get(j));
                                }
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);

                            } else
                                continue;
                        }
                        break;
                    default:
                        break;
                }

                int newLen = randomPlayerInfoList.size();
                // Exactly one player was added for this candidate, so only then is the team limit
                // checked.
                if (newLen == oldLen + 1) {
                    //get count of same team from existing selected players
                    int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(activePlayerInfoList.get(j).getTeamId());
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                    // The limit comes from the MAX_PLAYERS_TEAM preference, which defaults to "7";
                    // unparsable text also falls back to 7.
                    String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                    int maxPlayer = 0;
                    try {
                        maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                    } catch (Exception e) {
                        maxPlayer = 7;
                        e.printStackTrace();
                    }
                    // The count already includes the new player, so with a limit of 7 an eighth
                    // player from one team is rolled back. It is removed from both views and the
                    // random list, its selected flag is reset and its price refunded; for example,
                    // 62.0 left after buying a 6.0 player returns to 68.0.
                    if (teamWisePlayerCount > maxPlayer) {
                        randomPlayerInfoList.remove(randomPlayerInfoList.size() - 1);
                        DataAccessPlayerInfo.getInstance().unselectPlayer(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                        availableBudget = getInstance().getAvailableBalance();
                        double playerValurRemove = Double.parseDouble(activePlayerInfoList.get(j).getValue());
                        DataAccessPlayerInfo.getInstance().resetPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                        boolean addOrMinus = false;
                        getInstance().calculateAvailableBalance(availableBudget, playerValurRemove, addOrMinus);
                        activePlayerInfoList.remove(j);
                    }
                }
            }
        }
        if (g15SelectedPlayerArrayList.size() == emptySlotsCount) {
        }

        getAvailableBalance();
        // The returned map is new, but its lists are the live ones, so edits through it change the
        // stored selection.
        randomHashMap.putAll(g15SelectedPlayerHashMap);
        return randomHashMap;
    }

    //for onboarding flow
    public HashMap <String, ArrayList <PlayerInfo>> getRandomPlayersOnBoarding(Context cxt) {

        if (g15SelectedPlayerArrayList.size() == 15) {
            clearDataListnHmaps();
        }

        // The shared field is emptied so that after the call it lists only this run's picks.
        randomPlayerInfoList.clear();
        HashMap <String, ArrayList <PlayerInfo>> randomHashMap = new HashMap <>();
        int emptySlotsCount = 15 - g15SelectedPlayerArrayList.size();
        ArrayList <PlayerInfo> activePlayerInfoList = new ArrayList <>();

        for (int i = 0; i < gPlayerInfoArrayList.size(); i++) {
            if (gPlayerInfoArrayList.get(i).isActive.equalsIgnoreCase("1") && !gPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("D") && !gPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("E") && !gPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("I") && !gPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("S")) {
                activePlayerInfoList.add(gPlayerInfoArrayList.get(i));
            }
        }
        Collections.shuffle(activePlayerInfoList);

        for (int j = 0; j < activePlayerInfoList.size(); j++) {
            double availableBudget = getAvailableBalance();
            emptySlotsCount = 15 - g15SelectedPlayerArrayList.size();
            // With 100.0 and 15 open slots the cap is about 6.67, so a player priced 7.0 is
            // skipped at this point of the pass.
            double avgPlayer = DataAccessPlayerInfo.getInstance().getAvailableBalance() / emptySlotsCount;
            int oldLen = randomPlayerInfoList.size();

            if (emptySlotsCount == 0)
                break;
            double playerValue = Double.parseDouble(activePlayerInfoList.get(j).getValue());
            if (playerValue <= availableBudget && !isPlayerSelected(activePlayerInfoList.get(j).Id)) {
                int skillId = Integer.parseInt(activePlayerInfoList.get(j).getSkill());
                switch (skillId) {
                    case 1:
                        if (playerValue <= avgPlayer) {
                            // Appends only while fewer than 2 goalkeepers are held; the other
                            // positions below use 5, 5 and 3.
                            if (this.getG15SelectedPlayerHashMap().get("1").size() < 2) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));
                                this.getG15SelectedPlayerHashMap().get("1").add(activePlayerInfoList.get(j));
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);
                            }
                        }
                        break;
                    case 2:
                        if (playerValue <= avgPlayer) {
                            if (this.getG15SelectedPlayerHashMap().get("2").size() < 5) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));
                                this.getG15SelectedPlayerHashMap().get("2").add(activePlayerInfoList.get(j));
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);
                            }
                        }
                        break;
                    case 3:
                        if (playerValue <= avgPlayer) {
                            if (this.getG15SelectedPlayerHashMap().get("3").size() < 5) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));
                                this.getG15SelectedPlayerHashMap().get("3").add(activePlayerInfoList.get(j));
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);
                            }
                        }
                        break;
                    case 4:
                        if (playerValue <= avgPlayer) {
                            if (this.getG15SelectedPlayerHashMap().get("4").size() < 3) {
                                randomPlayerInfoList.add(activePlayerInfoList.get(j));
                                g15SelectedPlayerArrayList.add(activePlayerInfoList.get(j));
                                this.getG15SelectedPlayerHashMap().get("4").add(activePlayerInfoList.get(j));
                                setPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), playerValue, addOrMinus);
                            }
                        }
                        break;
                    default:
                        break;
                }

                int newLen = randomPlayerInfoList.size();
                if (newLen == oldLen + 1) {
                    //get count of same team from existing selected players
                    int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(activePlayerInfoList.get(j).getTeamId());
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                    String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                    int maxPlayer = 0;
                    try {
                        maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                    } catch (Exception e) {
                        maxPlayer = 7;
                        e.printStackTrace();
                    }
                    // Same rollback as in getRandomPlayers: the count includes the new player, so
                    // exceeding the limit removes the player, resets the flag and refunds the
                    // price.
                    if (teamWisePlayerCount > maxPlayer) {
                        randomPlayerInfoList.remove(randomPlayerInfoList.size() - 1);
                        DataAccessPlayerInfo.getInstance().unselectPlayer(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                        availableBudget = getInstance().getAvailableBalance();
                        double playerValurRemove = Double.parseDouble(activePlayerInfoList.get(j).getValue());
                        DataAccessPlayerInfo.getInstance().resetPlayerSelectedState(activePlayerInfoList.get(j).getId(), activePlayerInfoList.get(j).getSkill());
                        boolean addOrMinus = false;
                        getInstance().calculateAvailableBalance(availableBudget, playerValurRemove, addOrMinus);
                        activePlayerInfoList.remove(j);
                    }
                }
            }
        }
        if (g15SelectedPlayerArrayList.size() == emptySlotsCount) {
        }

        getAvailableBalance();
        randomHashMap.putAll(g15SelectedPlayerHashMap);
        return randomHashMap;
    }

    /**
     * Counts entries whose isPlayerSelected is "true"; the list must not contain null entries.
     */
    private int getSize(ArrayList <PlayerInfo> arrayList) {
        int size = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                size++;
            }
        }
        return size;
    }

    //autofill the empty squad slots position by position
    public HashMap <String, ArrayList <PlayerInfo>> getNewRandomPlayersOnBoarding(Context cxt) {

        transMap = ((MyTransMap) TranslationsParser.getSingelton().getTranslations());
        if (g15SelectedPlayerArrayList.size() == 15) {
            clearDataListnHmaps();
        }
        randomPlayerInfoList.clear();
        HashMap <String, ArrayList <PlayerInfo>> randomHashMap = new HashMap <>();
        int emptyslot = 15 - g15SelectedPlayerArrayList.size();

        ArrayList <PlayerInfo> activePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> gkactivePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> dfactivePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> mfactivePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> fwactivePlayers = new ArrayList <>();

        // Candidates are split by comparing skill with the GlobalApplication position ids, while
        // the quota checks below use the literal keys "1" to "4".
        if (gAllPlayerInfoArrayList != null) {

            //separate according to skill in different arraylist
            for (int i = 0; i < gAllPlayerInfoArrayList.size(); i++) {
                if (gAllPlayerInfoArrayList.get(i).isActive.equalsIgnoreCase("1") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("D") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("E") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("I") && !gAllPlayerInfoArrayList.get(i).getPlayerStatus().equalsIgnoreCase("S")) {
                    activePlayers.add(gAllPlayerInfoArrayList.get(i));
                    if (gAllPlayerInfoArrayList.get(i).getSkill().equalsIgnoreCase(GlobalApplication.GK_ID)) {
                        gkactivePlayers.add(gAllPlayerInfoArrayList.get(i));
                    } else if (gAllPlayerInfoArrayList.get(i).getSkill().equalsIgnoreCase(GlobalApplication.DF_ID)) {
                        dfactivePlayers.add(gAllPlayerInfoArrayList.get(i));
                    } else if (gAllPlayerInfoArrayList.get(i).getSkill().equalsIgnoreCase(GlobalApplication.MF_ID)) {
                        mfactivePlayers.add(gAllPlayerInfoArrayList.get(i));
                    } else if (gAllPlayerInfoArrayList.get(i).getSkill().equalsIgnoreCase(GlobalApplication.FW_ID)) {
                        fwactivePlayers.add(gAllPlayerInfoArrayList.get(i));
                    }
                }
            }

//          for autofilling gk in my squad
            double availableBudget = getAvailableBalance();
            // The starting cap: 100.0 over 15 empty slots allows about 6.67 per player.
            double avgPlayer = availableBudget / emptyslot;

            // Open goalkeeper slots are 2 minus the current list length, so null placeholders
            // count as filled here; one goalkeeper held gives 1.
            int gkemptyCount = 2 - (this.getG15SelectedPlayerHashMap().get(GlobalApplication.GK_ID) != null ? this.getG15SelectedPlayerHashMap().get(GlobalApplication.GK_ID).size() : 0);
            int dfemptyCount = 5 - (this.getG15SelectedPlayerHashMap().get(GlobalApplication.DF_ID) != null ? this.getG15SelectedPlayerHashMap().get(GlobalApplication.DF_ID).size() : 0);
            int mfemptyCount = 5 - (this.getG15SelectedPlayerHashMap().get(GlobalApplication.MF_ID) != null ? this.getG15SelectedPlayerHashMap().get(GlobalApplication.MF_ID).size() : 0);
            int fwemptyCount = 3 - (this.getG15SelectedPlayerHashMap().get(GlobalApplication.FW_ID) != null ? this.getG15SelectedPlayerHashMap().get(GlobalApplication.FW_ID).size() : 0);

            // Sorted by the translated total-points label before filtering; the shuffle below then
            // drops that order among the qualifying players.
            Collections.sort(gkactivePlayers, new PlayerInfoComaprator(transMap.get("totalpoints"), cxt));
            ArrayList <PlayerInfo> gkautofillplayers = new ArrayList <>();
            // Candidate gathering has no count limit here, unlike
            // autofillformyteamplayersskillwise, which keeps at most 10.
            if (gkemptyCount != 0) {

                for (int j = 0; j < gkactivePlayers.size(); j++) {
                    PlayerInfo gkInfo = gkactivePlayers.get(j);
                    double playerValue = Double.parseDouble(gkInfo.getValue());
                    if (playerValue <= availableBudget && !gkInfo.getIsPlayerSelected().equalsIgnoreCase("true")) {
                        if (playerValue <= avgPlayer) {
                            if (gkautofillplayers != null)
                                gkautofillplayers.add(gkInfo);
                            else
                                break;
                        }
                    }
                }
                Collections.shuffle(gkautofillplayers);
                // Each shuffled goalkeeper is tried until the list reaches 2; the rest are passed
                // over.
                for (int j = 0; j < gkautofillplayers.size(); j++) {
                    if (this.getG15SelectedPlayerHashMap().get("1").size() < 2) {
                        int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(gkautofillplayers.get(j).getTeamId());
                        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                        String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                        int maxPlayer = 0;
                        try {
                            maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                        } catch (Exception e) {
                            maxPlayer = 7;
                            e.printStackTrace();
                        }
                        // The count excludes the player being added, so "less than" keeps a team
                        // at or below the limit: with 7 allowed, a team that already has 7 is
                        // skipped.
                        if (teamWisePlayerCount < maxPlayer) {
                            if (!gkautofillplayers.get(j).getIsPlayerSelected().equalsIgnoreCase("true")) {
                                double gkplayerValue = Double.parseDouble(gkautofillplayers.get(j).getValue());
                                gkautofillplayers.get(j).isPlayerSelected = "true";
                                randomPlayerInfoList.add(gkautofillplayers.get(j));
                                g15SelectedPlayerArrayList.add(gkautofillplayers.get(j));
                                this.getG15SelectedPlayerHashMap().get("1").add(gkautofillplayers.get(j));
                                setPlayerSelectedState(gkautofillplayers.get(j).getId(), gkautofillplayers.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), gkplayerValue, addOrMinus);
                                // The cap is recomputed from the remaining balance over the slots
                                // still open, so cheap early picks widen the range for later
                                // positions; 100.0 minus 4.5 over 14 slots gives about 6.82.
                                avgPlayer = getAvailableBalance() / (15 - g15SelectedPlayerArrayList.size());
                            }
                        }
                    }
                }
            }


//          for autofilling defender player
            Collections.sort(dfactivePlayers, new PlayerInfoComaprator(transMap.get("totalpoints"), cxt));
            ArrayList <PlayerInfo> dfautofillplayers = new ArrayList <>();
            // Defenders are filtered with the cap left by the goalkeeper picks but with the
            // starting budget.
            if (dfemptyCount != 0) {
                for (int j = 0; j < dfactivePlayers.size(); j++) {
                    PlayerInfo dfInfo = dfactivePlayers.get(j);
                    double playerValue = Double.parseDouble(dfInfo.getValue());
                    if (playerValue <= availableBudget && !dfInfo.getIsPlayerSelected().equalsIgnoreCase("true")) {
                        if (playerValue <= avgPlayer) {
                            if (dfautofillplayers != null)
                                dfautofillplayers.add(dfInfo);
                            else
                                break;
                        }
                    }
                }
                Collections.shuffle(dfautofillplayers);
                for (int j = 0; j < dfautofillplayers.size(); j++) {
                    if (this.getG15SelectedPlayerHashMap().get("2").size() < 5) {
                        // An already selected candidate stops the defender pass at this point
                        // rather than moving on to the next candidate.
                        if (dfautofillplayers.get(j).getIsPlayerSelected().equalsIgnoreCase("true"))
                            break;
                        int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(dfautofillplayers.get(j).getTeamId());
                        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                        String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                        int maxPlayer = 0;
                        try {
                            maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                        } catch (Exception e) {
                            maxPlayer = 7;
                            e.printStackTrace();
                        }
                        // Same team-limit rule as for goalkeepers; the added defender then lowers
                        // the cap for midfielders and forwards.
                        if (teamWisePlayerCount < maxPlayer) {
                            double dfplayerValue = Double.parseDouble(dfautofillplayers.get(j).getValue());
                            dfautofillplayers.get(j).isPlayerSelected = "true";
                            randomPlayerInfoList.add(dfautofillplayers.get(j));
                            g15SelectedPlayerArrayList.add(dfautofillplayers.get(j));
                            this.getG15SelectedPlayerHashMap().get("2").add(dfautofillplayers.get(j));
                            setPlayerSelectedState(dfautofillplayers.get(j).getId(), dfautofillplayers.get(j).getSkill());
                            boolean addOrMinus = true;
                            getInstance().calculateAvailableBalance(getAvailableBalance(), dfplayerValue, addOrMinus);
                            avgPlayer = getAvailableBalance() / (15 - g15SelectedPlayerArrayList.size());
                        }
                    }
                }
            }

//          for autofilling midfielder player
            Collections.sort(mfactivePlayers, new PlayerInfoComaprator(transMap.get("totalpoints"), cxt));
            ArrayList <PlayerInfo> mfautofillplayers = new ArrayList <>();
            // Midfielders follow the same filtering, shuffling and limit rules as defenders,
            // including the stop on an already selected candidate.
            if (mfemptyCount != 0) {

                for (int j = 0; j < mfactivePlayers.size(); j++) {
                    PlayerInfo mfInfo = mfactivePlayers.get(j);
                    double playerValue = Double.parseDouble(mfInfo.getValue());
                    if (playerValue <= availableBudget && !mfInfo.getIsPlayerSelected().equalsIgnoreCase("true")) {
                        if (playerValue <= avgPlayer)
                            if (mfautofillplayers != null)
                                mfautofillplayers.add(mfInfo);
                            else
                                break;
                    }
                }
                Collections.shuffle(mfautofillplayers);
                for (int j = 0; j < mfautofillplayers.size(); j++) {
                    if (this.getG15SelectedPlayerHashMap().get("3").size() < 5) {
                        if (mfautofillplayers.get(j).getIsPlayerSelected().equalsIgnoreCase("true"))
                            break;
                        int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mfautofillplayers.get(j).getTeamId());
                        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                        String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                        int maxPlayer = 0;
                        try {
                            maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                        } catch (Exception e) {
                            maxPlayer = 7;
                            e.printStackTrace();
                        }
                        if (teamWisePlayerCount < maxPlayer) {
                            double mfplayerValue = Double.parseDouble(mfautofillplayers.get(j).getValue());
                            mfautofillplayers.get(j).isPlayerSelected = "true";
                            randomPlayerInfoList.add(mfautofillplayers.get(j));
                            g15SelectedPlayerArrayList.add(mfautofillplayers.get(j));
                            this.getG15SelectedPlayerHashMap().get("3").add(mfautofillplayers.get(j));
                            setPlayerSelectedState(mfautofillplayers.get(j).getId(), mfautofillplayers.get(j).getSkill());
                            boolean addOrMinus = true;
                            getInstance().calculateAvailableBalance(getAvailableBalance(), mfplayerValue, addOrMinus);
                            avgPlayer = getAvailableBalance() / (15 - g15SelectedPlayerArrayList.size());
                        }
                    }
                }
            }

//          for autofilling forward player
            Collections.sort(fwactivePlayers, new PlayerInfoComaprator(transMap.get("totalpoints"), cxt));
            ArrayList <PlayerInfo> fwautofillplayers = new ArrayList <>();
            // Forwards are filled last with whatever balance and cap remain; the quota is 3.
            if (fwemptyCount != 0) {

                for (int j = 0; j < fwactivePlayers.size(); j++) {
                    PlayerInfo fwInfo = fwactivePlayers.get(j);
                    double playerValue = Double.parseDouble(fwInfo.getValue());
                    if (playerValue <= availableBudget && !fwInfo.getIsPlayerSelected().equalsIgnoreCase("true")) {
                        if (playerValue <= avgPlayer)
                            if (fwautofillplayers != null)
                                fwautofillplayers.add(fwInfo);
                            else
                                break;
                    }
                }
                Collections.shuffle(fwautofillplayers);
                for (int j = 0; j < fwautofillplayers.size(); j++) {
                    if (this.getG15SelectedPlayerHashMap().get("4").size() < 3) {
                        if (fwautofillplayers.get(j).getIsPlayerSelected().equalsIgnoreCase("true"))
                            break;
                        int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(fwautofillplayers.get(j).getTeamId());
                        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                        String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                        int maxPlayer = 0;
                        try {
                            maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                        } catch (Exception e) {
                            maxPlayer = 7;
                            e.printStackTrace();
                        }
                        if (teamWisePlayerCount < maxPlayer) {
                            if (!fwautofillplayers.get(j).getIsPlayerSelected().equalsIgnoreCase("true")) {
                                double fwplayerValue = Double.parseDouble(fwautofillplayers.get(j).getValue());
                                fwautofillplayers.get(j).isPlayerSelected = "true";
                                randomPlayerInfoList.add(fwautofillplayers.get(j));
                                g15SelectedPlayerArrayList.add(fwautofillplayers.get(j));
                                this.getG15SelectedPlayerHashMap().get("4").add(fwautofillplayers.get(j));
                                setPlayerSelectedState(fwautofillplayers.get(j).getId(), fwautofillplayers.get(j).getSkill());
                                boolean addOrMinus = true;
                                getInstance().calculateAvailableBalance(getAvailableBalance(), fwplayerValue, addOrMinus);
                                avgPlayer = getAvailableBalance() / (15 - g15SelectedPlayerArrayList.size());
                            }
                        }
                    }
                }
            }
        }
        // Returns a new map over the live lists, as the other pickers do.
        randomHashMap.putAll(g15SelectedPlayerHashMap);
        return randomHashMap;
    }


    //autofill the empty squad slots, keeping the positions left by transfers
    public HashMap <String, ArrayList <PlayerInfo>> getNewRandomPlayers(Context cxt) {
        transMap = ((MyTransMap) TranslationsParser.getSingelton().getTranslations());
        if (g15SelectedPlayerArrayList.size() == 15) {
            clearDataListnHmaps();
        }
        HashMap <String, ArrayList <TransferInfo>> hMapMaintainTransferPosi = new HashMap <>();

        randomPlayerInfoList.clear();
        HashMap <String, ArrayList <PlayerInfo>> randomHashMap = new HashMap <>();
        int i = 15 - g15SelectedPlayerArrayList.size();

        ArrayList <PlayerInfo> activePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> gkactivePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> dfactivePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> mfactivePlayers = new ArrayList <>();
        ArrayList <PlayerInfo> fwactivePlayers = new ArrayList <>();

        if (gAllPlayerInfoArrayList != null) {

            //separate according to skill in different arraylist
            for (int i1 = 0; i1 < gAllPlayerInfoArrayList.size(); i1++) {
                // Same active and status filter as the other pickers, split by the
                // GlobalApplication position ids.
                if (gAllPlayerInfoArrayList.get(i1).isActive.equalsIgnoreCase("1") && !gAllPlayerInfoArrayList.get(i1).getPlayerStatus().equalsIgnoreCase("D") && !gAllPlayerInfoArrayList.get(i1).getPlayerStatus().equalsIgnoreCase("E") && !gAllPlayerInfoArrayList.get(i1).getPlayerStatus().equalsIgnoreCase("I") && !gAllPlayerInfoArrayList.get(i1).getPlayerStatus().equalsIgnoreCase("S")) {
                    activePlayers.add(gAllPlayerInfoArrayList.get(i1));
                    if (gAllPlayerInfoArrayList.get(i1).getSkill().equalsIgnoreCase(GlobalApplication.GK_ID)) {
                        gkactivePlayers.add(gAllPlayerInfoArrayList.get(i1));
                    } else if (gAllPlayerInfoArrayList.get(i1).getSkill().equalsIgnoreCase(GlobalApplication.DF_ID)) {
                        dfactivePlayers.add(gAllPlayerInfoArrayList.get(i1));
                    } else if (gAllPlayerInfoArrayList.get(i1).getSkill().equalsIgnoreCase(GlobalApplication.MF_ID)) {
                        mfactivePlayers.add(gAllPlayerInfoArrayList.get(i1));
                    } else if (gAllPlayerInfoArrayList.get(i1).getSkill().equalsIgnoreCase(GlobalApplication.FW_ID)) {
                        fwactivePlayers.add(gAllPlayerInfoArrayList.get(i1));
                    }
                }
            }


            // Each record holds the index of one null slot in list order; defenders [A, null, B,
            // null, C] give positions 1 and 3, so the defender hole count is 2.
            hMapMaintainTransferPosi.put(GlobalApplication.GK_ID, getInfoTransferList(this.getG15SelectedPlayerHashMap().get(GlobalApplication.GK_ID)));
            hMapMaintainTransferPosi.put(GlobalApplication.DF_ID, getInfoTransferList(this.getG15SelectedPlayerHashMap().get(GlobalApplication.DF_ID)));
            hMapMaintainTransferPosi.put(GlobalApplication.MF_ID, getInfoTransferList(this.getG15SelectedPlayerHashMap().get(GlobalApplication.MF_ID)));
            hMapMaintainTransferPosi.put(GlobalApplication.FW_ID, getInfoTransferList(this.getG15SelectedPlayerHashMap().get(GlobalApplication.FW_ID)));

            int gkemptyCount = hMapMaintainTransferPosi.get(GlobalApplication.GK_ID) != null ? hMapMaintainTransferPosi.get(GlobalApplication.GK_ID).size() : 0;
            int dfemptyCount = hMapMaintainTransferPosi.get(GlobalApplication.DF_ID) != null ? hMapMaintainTransferPosi.get(GlobalApplication.DF_ID).size() : 0;
            int mfemptyCount = hMapMaintainTransferPosi.get(GlobalApplication.MF_ID) != null ? hMapMaintainTransferPosi.get(GlobalApplication.MF_ID).size() : 0;
            int fwemptyCount = hMapMaintainTransferPosi.get(GlobalApplication.FW_ID) != null ? hMapMaintainTransferPosi.get(GlobalApplication.FW_ID).size() : 0;

            //for autofilling gk in my squad
            double availableBudget = getAvailableBalance();
            int emptyslot = gkemptyCount + dfemptyCount + mfemptyCount + fwemptyCount;
            // With no holes anywhere the divisor is 0, which gives Infinity, or NaN with a zero
            // balance, rather than an exception.
            double avgPlayer = availableBudget / emptyslot;
            autofillformyteamplayersskillwise(cxt, gkactivePlayers, gkemptyCount, avgPlayer, hMapMaintainTransferPosi.get(GlobalApplication.GK_ID), GlobalApplication.GK_ID);

            //for autofilling df in my squad
            availableBudget = getAvailableBalance();
            // Goalkeeper holes are left out of the divisor from here on, whether or not they were
            // filled, so the remaining balance is spread over the later positions only.
            emptyslot = dfemptyCount + mfemptyCount + fwemptyCount;
            avgPlayer = availableBudget / emptyslot;
            autofillformyteamplayersskillwise(cxt, dfactivePlayers, dfemptyCount, avgPlayer, hMapMaintainTransferPosi.get(GlobalApplication.DF_ID), GlobalApplication.DF_ID);

            //for autofilling mf in my squad
            availableBudget = getAvailableBalance();
            emptyslot = mfemptyCount + fwemptyCount;
            avgPlayer = availableBudget / emptyslot;
            autofillformyteamplayersskillwise(cxt, mfactivePlayers, mfemptyCount, avgPlayer, hMapMaintainTransferPosi.get(GlobalApplication.MF_ID), GlobalApplication.MF_ID);

            //for autofilling fw in my squad
            availableBudget = getAvailableBalance();
            emptyslot = fwemptyCount;
            avgPlayer = availableBudget / emptyslot;
            autofillformyteamplayersskillwise(cxt, fwactivePlayers, fwemptyCount, avgPlayer, hMapMaintainTransferPosi.get(GlobalApplication.FW_ID), GlobalApplication.FW_ID);
        }

        getAvailableBalance();
        randomHashMap.putAll(g15SelectedPlayerHashMap);
        return randomHashMap;
    }

    /**
     * Refills one position's holes. If the cap is above the price of the first player in price
     * order, it is lowered to that price. Candidates in total-points order are then kept only if
     * affordable, unselected and priced within 2 below the cap, at most 10 of them; a cap of 6.5
     * admits prices from 4.5 to 6.5. They are shuffled, and each one that passes the team limit
     * takes the next hole in transferInfos order until none remain. activePlayers must be
     * non-empty and transMap loaded.
     */
    public void autofillformyteamplayersskillwise(Context cxt, ArrayList <PlayerInfo> activePlayers, int emptyCount, double avgPlayer, ArrayList <TransferInfo> transferInfos, String skillId) {
        Collections.sort(activePlayers, new PlayerInfoComaprator(transMap.get("price"), cxt));
        // The comparator gets the translated price label, and whichever player it puts first sets
        // the ceiling for the cap.
        if (avgPlayer > Double.parseDouble(activePlayers.get(0).getValue())) {
            avgPlayer = Double.parseDouble(activePlayers.get(0).getValue());
        }

        // Read once: the balance used for filtering does not drop as holes are filled, while the
        // debits below do lower the stored balance.
        double availableBudget = getAvailableBalance();
        Collections.sort(activePlayers, new PlayerInfoComaprator(transMap.get("totalpoints"), cxt));
        ArrayList <PlayerInfo> autofillplayers = new ArrayList <>();
        // With no holes the method only sorts the candidates and returns.
        if (emptyCount != 0) {

            for (int i = 0; i < activePlayers.size(); i++) {
                PlayerInfo playerInfo = activePlayers.get(i);
                double playerValue = Double.parseDouble(playerInfo.getValue());
                if (playerValue <= availableBudget && !playerInfo.getIsPlayerSelected().equalsIgnoreCase("true")) {
                    if (playerValue <= avgPlayer) {
                        if (playerValue >= avgPlayer - 2) {
                            if (autofillplayers != null && autofillplayers.size() < 10)
                                autofillplayers.add(playerInfo);
                            else
                                break;
                        }
                    }
                }
            }
            Collections.shuffle(autofillplayers);
            for (int j = 0; j < autofillplayers.size(); j++) {
                // Stops as soon as every hole of this position has been filled.
                if (transferInfos.size() > 0) {
                    int teamWisePlayerCount = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(autofillplayers.get(j).getTeamId());
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                    String maxPlayerPerTeam = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "7");
                    int maxPlayer = 0;
                    try {
                        maxPlayer = Integer.parseInt(maxPlayerPerTeam);
                    } catch (Exception e) {
                        maxPlayer = 7;
                        e.printStackTrace();
                    }
                    if (teamWisePlayerCount < maxPlayer) {
                        if (!autofillplayers.get(j).getIsPlayerSelected().equalsIgnoreCase("true")) {
                            double mfplayerValue = Double.parseDouble(autofillplayers.get(j).getValue());
                            // Holes are consumed from the front of transferInfos, the same list
                            // object stored in the caller's hole map, so it shrinks there too.
                            transferInfos.get(0).isTransfered = "true";
                            int pos = transferInfos.get(0).position;
                            transferInfos.remove(0);
                            // Removes the null placeholder at pos and inserts the player there, so
                            // the list length and every other index stay the same.
                            this.getG15SelectedPlayerHashMap().get(skillId).remove(pos);
                            g15SelectedPlayerArrayList.add(autofillplayers.get(j));
                            this.getG15SelectedPlayerHashMap().get(skillId).add(pos, autofillplayers.get(j));
                            // The bench position comes from the transfer record with the same
                            // index, so gSelectedPlayerTransferHashMap must hold the key for
                            // skillId.
                            for (int i = 0; i < gSelectedPlayerTransferHashMap.get(skillId).size(); i++) {
                                if (pos == gSelectedPlayerTransferHashMap.get(skillId).get(i).position) {
                                    autofillplayers.get(j).setBenchPosition(gSelectedPlayerTransferHashMap.get(skillId).get(i).benchPos);
                                }
                            }
                            // Flags the player in the isActive-filtered list. The candidate is the
                            // same object, so the selected check on the next pass sees it.
                            setPlayerSelectedState(autofillplayers.get(j).getId(), autofillplayers.get(j).getSkill());
                            boolean addOrMinus = true;
                            getInstance().calculateAvailableBalance(getAvailableBalance(), mfplayerValue, addOrMinus);
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }


    /**
     * Linear scan of the flat selection by id, ignoring case; an empty selection gives false.
     */
    public boolean isPlayerSelected(String playerID) {
        boolean isPlayerSelected = false;
        if (g15SelectedPlayerArrayList.size() > 0) {
            for (int i = 0; i < g15SelectedPlayerArrayList.size(); i++) {
                if (g15SelectedPlayerArrayList.get(i).getId().equalsIgnoreCase(playerID)) {
                    isPlayerSelected = true;
                    return isPlayerSelected;
                } else {
                    isPlayerSelected = false;
                }
            }
        }
        return isPlayerSelected;
    }

    /**
     * Empties the selection. The balance returns to the MaxTeamValue preference, which defaults to
     * "100" and falls back to 100 when it cannot be parsed. Each selected player's flag is reset
     * through resetPlayerSelectedState, and both views are cleared in place, so the map keeps its
     * list objects. Captain and bench values on the players are left as they were.
     */
    public void clearDataListnHmaps() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        try {
            availableBalance = Double.parseDouble(pref.getString("MaxTeamValue", "100"));
        } catch (Exception e) {
            e.printStackTrace();
            availableBalance = 100;
        }

        // Flags are reset before the list is cleared, because the loop reads ids and skills from
        // the list.
        for (int i = 0; i < g15SelectedPlayerArrayList.size(); i++) {
            resetPlayerSelectedState(g15SelectedPlayerArrayList.get(i).getId(), g15SelectedPlayerArrayList.get(i).skill);
        }
        g15SelectedPlayerArrayList.clear();
        // The map must hold keys "1" to "4"; clearing keeps the list objects shared with
        // gkArraylist and the others.
        g15SelectedPlayerHashMap.get("1").clear();
        g15SelectedPlayerHashMap.get("2").clear();
        g15SelectedPlayerHashMap.get("3").clear();
        g15SelectedPlayerHashMap.get("4").clear();
    }

    /**
     * Clears the transfer records in place. Keys "1" to "4" must already be present, otherwise
     * this throws.
     */
    public void clearTransferHmap() {

        gSelectedPlayerTransferHashMap.get("1").clear();
        gSelectedPlayerTransferHashMap.get("2").clear();
        gSelectedPlayerTransferHashMap.get("3").clear();
        gSelectedPlayerTransferHashMap.get("4").clear();
    }

    /**
     * Clears the selected, captain and bench values on every non-null player in the four position
     * lists without removing anyone, so the lists and the flat selection still hold them. Missing
     * keys are skipped.
     */
    public void resetSquadMapState() {
        if (g15SelectedPlayerHashMap.get("1") != null) {
            for (int i = 0; i < g15SelectedPlayerHashMap.get("1").size(); i++) {
                if (g15SelectedPlayerHashMap.get("1").get(i) != null) {
                    g15SelectedPlayerHashMap.get("1").get(i).setIsPlayerSelected("false");
                    g15SelectedPlayerHashMap.get("1").get(i).setIsCaptain("0");
                    g15SelectedPlayerHashMap.get("1").get(i).setBenchPosition("0");
                }
            }
        }

        if (g15SelectedPlayerHashMap.get("2") != null) {
            for (int i = 0; i < g15SelectedPlayerHashMap.get("2").size(); i++) {
                if (g15SelectedPlayerHashMap.get("2").get(i) != null) {
                    g15SelectedPlayerHashMap.get("2").get(i).setIsPlayerSelected("false");
                    g15SelectedPlayerHashMap.get("2").get(i).setIsCaptain("0");
                    g15SelectedPlayerHashMap.get("2").get(i).setBenchPosition("0");
                }
            }
        }
        if (g15SelectedPlayerHashMap.get("3") != null) {
            for (int i = 0; i < g15SelectedPlayerHashMap.get("3").size(); i++) {
                if (g15SelectedPlayerHashMap.get("3").get(i) != null) {
                    g15SelectedPlayerHashMap.get("3").get(i).setIsPlayerSelected("false");
                    g15SelectedPlayerHashMap.get("3").get(i).setIsCaptain("0");
                    g15SelectedPlayerHashMap.get("3").get(i).setBenchPosition("0");
                }
            }
        }
        if (g15SelectedPlayerHashMap.get("4") != null) {
            for (int i = 0; i < g15SelectedPlayerHashMap.get("4").size(); i++) {
                if (g15SelectedPlayerHashMap.get("4").get(i) != null) {
                    g15SelectedPlayerHashMap.get("4").get(i).setIsPlayerSelected("false");
                    g15SelectedPlayerHashMap.get("4").get(i).setIsCaptain("0");
                    g15SelectedPlayerHashMap.get("4").get(i).setBenchPosition("0");
                }
            }
        }
    }

    /**
     * Chooses the status icon. An inactive player, meaning isActive "0", shows the eliminated icon
     * for status "e" and the not-active icon otherwise. Any other isActive value counts as active
     * and shows the doubtful icon for "i" or "d", eliminated for "e", suspended for "s", and no
     * icon for any other status. A null player also hides the icon. Letters are compared ignoring
     * case, and they are the same four statuses the pickers exclude.
     */
    public void setPlayerStatsIndicator(PlayerInfo playerInfo, ImageView img_injuryInd) {
        if (playerInfo != null) {
            img_injuryInd.setVisibility(View.VISIBLE);
            String playerStatus = playerInfo.getPlayerStatus();
            if (playerInfo.getIsActive().equalsIgnoreCase("0")) {//NOT ACTIVE
                if (playerStatus.equalsIgnoreCase("e"))//ELIMINATED
                {
                    img_injuryInd.setBackgroundResource(R.drawable.eliminated);
                } else {
                    img_injuryInd.setBackgroundResource(R.drawable.not_active);
                }
            } else {
                if (playerStatus.equalsIgnoreCase("i")) {
                    //INJURED
                    img_injuryInd.setBackgroundResource(R.drawable.doubtful);
                } else if (playerStatus.equalsIgnoreCase("d")) {
                    //DOUBT
                    img_injuryInd.setBackgroundResource(R.drawable.doubtful);
                } else if (playerStatus.equalsIgnoreCase("e")) {
                    //ELIMINATED
                    img_injuryInd.setBackgroundResource(R.drawable.eliminated);
                } else if (playerStatus.equalsIgnoreCase("s")) {
                    //SUSPENDED
                    img_injuryInd.setBackgroundResource(R.drawable.suspended);
                } else {
                    img_injuryInd.setVisibility(View.GONE);
                }
            }
        } else {
            img_injuryInd.setVisibility(View.GONE);
        }
    }

    /**
     * Counts only the null placeholders, not the players: [A, null, B, null] gives 2, and a null
     * list gives 0.
     */
    public int getSizeOfArrayListContainingNullValue(ArrayList <PlayerInfo> playerInfosList) {
        int count = 0;
        if (playerInfosList != null) {
            for (int i = 0; i < playerInfosList.size(); i++) {
                if (playerInfosList.get(i) == null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * One record per null slot, marked not transferred and holding that slot's index, in ascending
     * order. A null list, or one without holes, gives an empty list.
     */
    public ArrayList <TransferInfo> getInfoTransferList(ArrayList <PlayerInfo> playerInfosList) {
        ArrayList <TransferInfo> transferList = new ArrayList <>();
        if (playerInfosList != null) {
            for (int i = 0; i < playerInfosList.size(); i++) {
                if (playerInfosList.get(i) == null) {
                    TransferInfo transferInfo = new TransferInfo();
                    transferInfo.isTransfered = "false";
                    transferInfo.position = i;
                    transferList.add(transferInfo);
                }
            }
        }
        return transferList;
    }

    /**
     * Fixed position codes for skill ids "1" to "4". Any other id gives an empty string, and a
     * null id throws, because a switch on a String calls hashCode.
     */
    public String getSkillDesc(String skill) {
        String skillDesc = "";
        switch (skill) {
            case "1":
                skillDesc = "GK";
                break;
            case "2":
                skillDesc = "DEF";
                break;
            case "3":
                skillDesc = "MID";
                break;
            case "4":
                skillDesc = "FWD";
                break;
        }
        return skillDesc;
    }

    /**
     * Builds the four legend rows in display order, captain, injured, suspended and eliminated,
     * pairing each icon with its translation. The injured row uses the doubtful icon, matching
     * setPlayerStatsIndicator for "i". transMap must already have been loaded by another method of
     * this class, because it is not loaded here.
     */
    public ArrayList <LegendInfo> getLegendData() {
        ArrayList <LegendInfo> legendInfoArrayList = new ArrayList <>();

        LegendInfo legendInfo = new LegendInfo();
        legendInfo.img = R.drawable.captain;
        legendInfo.text = transMap.get("captain");
        legendInfoArrayList.add(legendInfo);

        LegendInfo legendInfo2 = new LegendInfo();
        legendInfo2.img = R.drawable.doubtful;
        legendInfo2.text = transMap.get("injured");
        legendInfoArrayList.add(legendInfo2);

        LegendInfo legendInfo1 = new LegendInfo();
        legendInfo1.img = R.drawable.suspended;
        legendInfo1.text = transMap.get("suspended");
        legendInfoArrayList.add(legendInfo1);

        LegendInfo legendInfo3 = new LegendInfo();
        legendInfo3.img = R.drawable.eliminated;
        legendInfo3.text = transMap.get("eliminated");
        legendInfoArrayList.add(legendInfo3);

        return legendInfoArrayList;
    }

    /**
     * Position filter options with id "0" for all players and "1" to "4" for each position. The
     * "{{BR}}" marker is removed from the all-players translation.
     */
    public ArrayList <PlayerSkillInfo> getPlayerSkillSet() {

        ArrayList <PlayerSkillInfo> playerSkillArrayList = new ArrayList <>();
        transMap = ((MyTransMap) TranslationsParser.getSingelton().getTranslations());
        playerSkillArrayList.add(new PlayerSkillInfo(transMap.get("allPlayers").replace("{{BR}}", ""), "0"));
        playerSkillArrayList.add(new PlayerSkillInfo(transMap.get("goalkeepers"), "1"));
        playerSkillArrayList.add(new PlayerSkillInfo(transMap.get("defenders"), "2"));
        playerSkillArrayList.add(new PlayerSkillInfo(transMap.get("midfielders"), "3"));
        playerSkillArrayList.add(new PlayerSkillInfo(transMap.get("forwards"), "4"));
        return playerSkillArrayList;
    }
}
