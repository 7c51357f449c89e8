/*
 * Holds one player's data as public String fields with matching getters and setters, plus a
 * removal flag and a list of upcoming matches stored in the nested UpcomingMatches type. No method
 * computes or checks anything: each setter stores its argument as given, and each getter returns
 * the stored reference. Numbers, percentages and yes/no flags therefore all stay text, which
 * callers must parse, or compare with equals. Because the fields are public, code may use them
 * directly or through the accessors, and both routes see the same value.
 */
package com.mibeno.fantasywc.PickSquad;

import java.util.ArrayList;

/**
 * No constructor is declared, so the default one leaves every String field null until something
 * sets it.
 */
public class PlayerInfo {

    /**
     * The two Manage ids are separate fields from teamId and gamedayId; setting one never changes
     * the other.
     */
    public String gameDayIdManage;
    public String teamIdManage;
    /**
     * Capitalised field name; setId relies on the case difference from its parameter.
     */
    public String Id;
    /**
     * Points are stored as text, so a value such as "12" must be parsed before any arithmetic, and
     * null means it was never set.
     */
    public String points;
    public String PlayerMatchday;
    public String CountryCode;
    public String overallpoints;
    public String PlayerFullName;
    public String PlayerDisplayName;
    public String minutesInGame;
    public String IsPlayed;

    /**
     * The in, out and captain counts are strings too; comparing them as text gives "10" < "9", so
     * parse them before sorting.
     */
    public String PlayerInCount;
    public String PlayerOutCount;
    public String PlayerCapCount;

    /**
     * This Curr group and the CUR_ group below are independent fields with no link in code;
     * filling one group leaves the other null.
     */
    public String CurrGamedayId;
    public String CurrGamedayNo;
    public String CurrGamedayPoints;
    public String HasPlayedCurrGameday;

    public String CUR_GameDayPoints;
    public String CUR_GamedayId;
    public String CUR_Gameday;
    public String CUR_GamedayPlayerD;

    /**
     * teamId, teamName, teamOfficialName and teamShortCode are set separately; nothing here keeps
     * them consistent with each other.
     */
    public String teamId;
    public String SelectedCapPer;
    public String teamName;
    public String teamOfficialName;
    public String teamShortCode;
    public String skill;
    public String skillDesc;
    public String value;
    public String isActive;
    public String availStatus;
    public String selectionPer;
    public String selectionInPer;
    public String selectionOutPer;
    /**
     * SelectedCount24Hour has no getter or setter, so it can only be read or written through the
     * public field.
     */
    public String SelectedCount24Hour;
    public String gamedayId;
    /**
     * The match statistics from here to cleanSheet are counts held as strings; an absent value
     * stays null rather than "0".
     */
    public String redCard;
    public String yellowCard;
    public String goalScored;
    public String goalConceded;
    public String ownGoal;
    public String penaltySaved;
    public String penaltyMissed;
    public String shotSaved;
    public String recoveredBalls;
    public String goalByPenalty;
    public String goalAssist;
    public String cleanSheet;
    /**
     * The flag-like fields from here on are strings, not booleans, so they must be compared with
     * equals; == on two equal strings can be false.
     */
    public String isPlayerSelected;
    public String isbanner;
    public String isSeeAll;
    public String isCaptain;
    public String benchPosition;
    public String PlayerStatus;
    public String isSubstituted;
    public String isRedCard;
    public String MatchAttendance;
    public String TrainingPerformance;
    public String minutesPlayed;
    public String InjuryType;
    public String penaltyConceded;
    public String penaltyEarned;
    public String AwayGoal;
    public String PlayerFirstName;
    public String PlayerLastName;

    /**
     * This is the only primitive field and the only one given a starting value, false. It has no
     * accessor, so callers set and read it directly.
     */
    public boolean isRemoved = false;

    /**
     * Starts as an empty list rather than null, so callers can iterate it or add to it without a
     * null check, unless setUpcomingListArrayList later stores null.
     */
    public ArrayList<UpcomingMatches> upcomingListArrayList = new ArrayList<>();


    public String getId() {
        return Id;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment targets the field
     * Id without needing this.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getIsPlayerSelected() {
        return isPlayerSelected;
    }

    /**
     * The parameter has exactly the field's name, so this is needed; without it the parameter
     * would be assigned to itself and the field would stay unchanged.
     */
    public void setIsPlayerSelected(String isPlayerSelected) {
        this.isPlayerSelected = isPlayerSelected;
    }

    public String getIsbanner() {
        return isbanner;
    }

    public void setIsbanner(String isbanner) {
        this.isbanner = isbanner;
    }

    public String getIsSeeAll() {
        return isSeeAll;
    }

    public void setIsSeeAll(String isSeeAll) {
        this.isSeeAll = isSeeAll;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamShortCode() {
        return teamShortCode;
    }

    public void setTeamShortCode(String teamShortCode) {
        this.teamShortCode = teamShortCode;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSkillDesc() {
        return skillDesc;
    }

    public void setSkillDesc(String skillDesc) {
        this.skillDesc = skillDesc;
    }

    /**
     * Returned as stored, with no formatting; a value such as "7.5" stays a string.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAvailStatus() {
        return availStatus;
    }

    public void setAvailStatus(String availStatus) {
        this.availStatus = availStatus;
    }

    /**
     * selectionPer, selectionInPer, selectionOutPer and SelectedCapPer are four unrelated fields;
     * setting one does not update the others.
     */
    public String getSelectionPer() {
        return selectionPer;
    }

    public void setSelectionPer(String selectionPer) {
        this.selectionPer = selectionPer;
    }

    public String getGamedayId() {
        return gamedayId;
    }

    public void setGamedayId(String gamedayId) {
        this.gamedayId = gamedayId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRedCard() {
        return redCard;
    }

    public void setRedCard(String redCard) {
        this.redCard = redCard;
    }

    public String getYellowCard() {
        return yellowCard;
    }

    public void setYellowCard(String yellowCard) {
        this.yellowCard = yellowCard;
    }

    public String getGoalScored() {
        return goalScored;
    }

    public void setGoalScored(String goalScored) {
        this.goalScored = goalScored;
    }

    public String getGoalByPenalty() {
        return goalByPenalty;
    }

    public void setGoalByPenalty(String goalByPenalty) {
        this.goalByPenalty = goalByPenalty;
    }

    public String getGoalAssist() {
        return goalAssist;
    }

    public void setGoalAssist(String goalAssist) {
        this.goalAssist = goalAssist;
    }

    public String getCleanSheet() {
        return cleanSheet;
    }

    public void setCleanSheet(String cleanSheet) {
        this.cleanSheet = cleanSheet;
    }

    public String getGoalConceded() {
        return goalConceded;
    }

    public void setGoalConceded(String goalConceded) {
        this.goalConceded = goalConceded;
    }

    public String getOwnGoal() {
        return ownGoal;
    }

    public void setOwnGoal(String ownGoal) {
        this.ownGoal = ownGoal;
    }

    public String getPenaltySaved() {
        return penaltySaved;
    }

    public void setPenaltySaved(String penaltySaved) {
        this.penaltySaved = penaltySaved;
    }

    public String getPenaltyMissed() {
        return penaltyMissed;
    }

    public void setPenaltyMissed(String penaltyMissed) {
        this.penaltyMissed = penaltyMissed;
    }

    public String getShotSaved() {
        return shotSaved;
    }

    public void setShotSaved(String shotSaved) {
        this.shotSaved = shotSaved;
    }

    public String getRecoveredBalls() {
        return recoveredBalls;
    }

    public void setRecoveredBalls(String recoveredBalls) {
        this.recoveredBalls = recoveredBalls;
    }

    public String getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(String isCaptain) {
        this.isCaptain = isCaptain;
    }

    public String getBenchPosition() {
        return benchPosition;
    }

    public void setBenchPosition(String benchPosition) {
        this.benchPosition = benchPosition;
    }

    /**
     * Reads the Curr group only; getCUR_GameDayPoints returns a different field, which may hold
     * another value or null.
     */
    public String getCurrGamedayPoints() {
        return CurrGamedayPoints;
    }

    public void setCurrGamedayPoints(String currGamedayPoints) {
        CurrGamedayPoints = currGamedayPoints;
    }

    public String getCurrGamedayId() {
        return CurrGamedayId;
    }

    public void setCurrGamedayId(String currGamedayId) {
        CurrGamedayId = currGamedayId;
    }

    public String getCurrGamedayNo() {
        return CurrGamedayNo;
    }

    public void setCurrGamedayNo(String currGamedayNo) {
        CurrGamedayNo = currGamedayNo;
    }

    public String getHasPlayedCurrGameday() {
        return HasPlayedCurrGameday;
    }

    public void setHasPlayedCurrGameday(String hasPlayedCurrGameday) {
        HasPlayedCurrGameday = hasPlayedCurrGameday;
    }

    /**
     * CountryCode here belongs to the player; each UpcomingMatches entry carries its own
     * CountryCode fields.
     */
    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    /**
     * Returns the same list object this instance holds, so adding or removing items through the
     * result changes this player's data.
     */
    public ArrayList<UpcomingMatches> getUpcomingListArrayList() {
        return upcomingListArrayList;
    }

    public String getPlayerStatus() {
        return PlayerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        PlayerStatus = playerStatus;
    }

    public String getIsSubstituted() {
        return isSubstituted;
    }

    public void setIsSubstituted(String isSubstituted) {
        this.isSubstituted = isSubstituted;
    }

    public String getIsRedCard() {
        return isRedCard;
    }

    public void setIsRedCard(String isRedCard) {
        this.isRedCard = isRedCard;
    }

    public String getMatchAttendance() {
        return MatchAttendance;
    }

    public void setMatchAttendance(String matchAttendance) {
        MatchAttendance = matchAttendance;
    }

    public String getTrainingPerformance() {
        return TrainingPerformance;
    }

    public void setTrainingPerformance(String trainingPerformance) {
        TrainingPerformance = trainingPerformance;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public void setMinutesPlayed(String minutesPlayed) {
        this.minutesPlayed = minutesPlayed;
    }

    public String getInjuryType() {
        return InjuryType;
    }

    public void setInjuryType(String injuryType) {
        InjuryType = injuryType;
    }

    /**
     * Stores the given reference instead of copying it, so later changes to the caller's list show
     * up here; passing null makes the getter return null.
     */
    public void setUpcomingListArrayList(ArrayList<UpcomingMatches> upcomingListArrayList) {
        this.upcomingListArrayList = upcomingListArrayList;
    }

    public String getPlayerDisplayName() {
        return PlayerDisplayName;
    }

    public void setPlayerDisplayName(String playerDisplayName) {
        PlayerDisplayName = playerDisplayName;
    }

    public String getPlayerFullName() {
        return PlayerFullName;
    }

    public void setPlayerFullName(String playerFullName) {
        PlayerFullName = playerFullName;
    }

    public String getTeamOfficialName() {
        return teamOfficialName;
    }

    public void setTeamOfficialName(String teamOfficialName) {
        this.teamOfficialName = teamOfficialName;
    }

    public String getOverallpoints() {
        return overallpoints;
    }

    public void setOverallpoints(String overallpoints) {
        this.overallpoints = overallpoints;
    }

    public String getMinutesInGame() {
        return minutesInGame;
    }

    public void setMinutesInGame(String minutesInGame) {
        this.minutesInGame = minutesInGame;
    }

    public String getPenaltyConceded() {
        return penaltyConceded;
    }

    public void setPenaltyConceded(String penaltyConceded) {
        this.penaltyConceded = penaltyConceded;
    }

    public String getPenaltyEarned() {
        return penaltyEarned;
    }

    public void setPenaltyEarned(String penaltyEarned) {
        this.penaltyEarned = penaltyEarned;
    }

    public String getAwayGoal() {
        return AwayGoal;
    }

    public void setAwayGoal(String awayGoal) {
        AwayGoal = awayGoal;
    }

    public String getCUR_GameDayPoints() {
        return CUR_GameDayPoints;
    }

    /**
     * The parameter shares the field's exact name, so this is required for the assignment to reach
     * the field.
     */
    public void setCUR_GameDayPoints(String CUR_GameDayPoints) {
        this.CUR_GameDayPoints = CUR_GameDayPoints;
    }

    public String getCUR_GamedayId() {
        return CUR_GamedayId;
    }

    public void setCUR_GamedayId(String CUR_GamedayId) {
        this.CUR_GamedayId = CUR_GamedayId;
    }

    public String getCUR_Gameday() {
        return CUR_Gameday;
    }

    public void setCUR_Gameday(String CUR_Gameday) {
        this.CUR_Gameday = CUR_Gameday;
    }

    public String getCUR_GamedayPlayerD() {
        return CUR_GamedayPlayerD;
    }

    public void setCUR_GamedayPlayerD(String CUR_GamedayPlayerD) {
        this.CUR_GamedayPlayerD = CUR_GamedayPlayerD;
    }

    public String getPlayerMatchday() {
        return PlayerMatchday;
    }

    public void setPlayerMatchday(String playerMatchday) {
        PlayerMatchday = playerMatchday;
    }

    public String getSelectionInPer() {
        return selectionInPer;
    }

    public void setSelectionInPer(String selectionInPer) {
        this.selectionInPer = selectionInPer;
    }

    public String getSelectionOutPer() {
        return selectionOutPer;
    }

    public void setSelectionOutPer(String selectionOutPer) {
        this.selectionOutPer = selectionOutPer;
    }

    public String getPlayerInCount() {
        return PlayerInCount;
    }

    public void setPlayerInCount(String playerInCount) {
        PlayerInCount = playerInCount;
    }

    public String getPlayerOutCount() {
        return PlayerOutCount;
    }

    public void setPlayerOutCount(String playerOutCount) {
        PlayerOutCount = playerOutCount;
    }

    public String getPlayerCapCount() {
        return PlayerCapCount;
    }

    public void setPlayerCapCount(String playerCapCount) {
        PlayerCapCount = playerCapCount;
    }

    public String getSelectedCapPer() {
        return SelectedCapPer;
    }

    public void setSelectedCapPer(String selectedCapPer) {
        SelectedCapPer = selectedCapPer;
    }

    /**
     * IsPlayed and HasPlayedCurrGameday are separate fields; the getters read different values.
     */
    public String getIsPlayed() {
        return IsPlayed;
    }

    public void setIsPlayed(String isPlayed) {
        IsPlayed = isPlayed;
    }

    public String getPlayerFirstName() {
        return PlayerFirstName;
    }

    public void setPlayerFirstName(String playerFirstName) {
        PlayerFirstName = playerFirstName;
    }

    public String getPlayerLastName() {
        return PlayerLastName;
    }

    public void setPlayerLastName(String playerLastName) {
        PlayerLastName = playerLastName;
    }

    /**
     * Returns teamIdManage, not teamId; the two may differ because each has its own setter.
     */
    public String getTeamIdManage() {
        return teamIdManage;
    }

    public void setTeamIdManage(String teamIdManage) {
        this.teamIdManage = teamIdManage;
    }

    public String getGameDayIdManage() {
        return gameDayIdManage;
    }

    public void setGameDayIdManage(String gameDayIdManage) {
        this.gameDayIdManage = gameDayIdManage;
    }

    /**
     * A static nested class, so instances are created without any PlayerInfo and then added to
     * upcomingListArrayList.
     */
    public static class UpcomingMatches {

        /**
         * The fields form two trios, teamId, TeamShortCode and CountryCode, and the Vs-prefixed
         * trio, plus matchDate; nothing ties a trio's id to its codes.
         */
        public String teamId;
        /**
         * Kept as a plain string; no date parsing or validation happens in this class.
         */
        public String matchDate;
        public String TeamShortCode;
        public String CountryCode;
        public String VsTeamId;
        public String VsTeamShortCode;
        public String VsCountryCode;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getMatchDate() {
            return matchDate;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }

        public String getTeamShortCode() {
            return TeamShortCode;
        }

        /**
         * Assigns the capitalised field TeamShortCode; the lowercase parameter name keeps the two
         * distinct without this.
         */
        public void setTeamShortCode(String teamShortCode) {
            TeamShortCode = teamShortCode;
        }

        public String getCountryCode() {
            return CountryCode;
        }

        public void setCountryCode(String countryCode) {
            CountryCode = countryCode;
        }

        /**
         * The Vs getters and setters mirror the first trio's but use separate fields, so setting
         * one side leaves the other side unchanged.
         */
        public String getVsTeamId() {
            return VsTeamId;
        }

        public void setVsTeamId(String vsTeamId) {
            VsTeamId = vsTeamId;
        }

        public String getVsTeamShortCode() {
            return VsTeamShortCode;
        }

        public void setVsTeamShortCode(String vsTeamShortCode) {
            VsTeamShortCode = vsTeamShortCode;
        }

        public String getVsCountryCode() {
            return VsCountryCode;
        }

        public void setVsCountryCode(String vsCountryCode) {
            VsCountryCode = vsCountryCode;
        }
    }
}
