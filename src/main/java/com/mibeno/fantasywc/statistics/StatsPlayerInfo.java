/*
 * Holds one player's statistics row entirely as strings: identity and team details, raw event
 * counts, points per event, and totals such as overall and last-gameday points. Every field is
 * public and also has a getter/setter pair, so direct field access and the accessors read and
 * write the same storage. Nothing is parsed or checked here. StatsPlayerInfoComparator reads the
 * numeric-looking fields through the getters and parses them with Float.parseFloat or
 * Integer.parseInt when a list of these objects is sorted. A field that is never set stays null,
 * and the comparator then returns 0 for that pair.
 */
package com.mibeno.fantasywc.statistics;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * null; values are filled in afterwards through the setters or by writing the public fields
 * directly.
 */
public class StatsPlayerInfo {


    public String getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

    public String getPlayerName() {
        return PlayerName;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }

    public String getTeamWebName() {
        return TeamWebName;
    }

    public void setTeamWebName(String teamWebName) {
        TeamWebName = teamWebName;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getTeamOfficialName() {
        return TeamOfficialName;
    }

    public void setTeamOfficialName(String teamOfficialName) {
        TeamOfficialName = teamOfficialName;
    }

    public String getTeamShortCode() {
        return TeamShortCode;
    }

    public void setTeamShortCode(String teamShortCode) {
        TeamShortCode = teamShortCode;
    }

    public String getTeamId() {
        return TeamId;
    }

    public void setTeamId(String teamId) {
        TeamId = teamId;
    }

    /**
     * Bound to the same public field BIBNum declared below, so a value written through either path
     * is visible through the other.
     */
    public String getBIBNum() {
        return BIBNum;
    }

    /**
     * The parameter has the same name as the field, so this. is required; a bare BIBNum = BIBNum
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setBIBNum(String BIBNum) {
        this.BIBNum = BIBNum;
    }

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        TourId = tourId;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getSkill() {
        return Skill;
    }

    public void setSkill(String skill) {
        Skill = skill;
    }

    public String getSkillDesc() {
        return SkillDesc;
    }

    public void setSkillDesc(String skillDesc) {
        SkillDesc = skillDesc;
    }

    /**
     * May hold "-" instead of a number; the comparator's total-points sort checks for "-" before
     * parsing and places such players after every player with a numeric total.
     */
    public String getOverallPoint() {
        return OverallPoint;
    }

    public void setOverallPoint(String overallPoint) {
        OverallPoint = overallPoint;
    }

    public String getMinTimePoint() {
        return MinTimePoint;
    }

    public void setMinTimePoint(String minTimePoint) {
        MinTimePoint = minTimePoint;
    }

    public String getGoalScoredPoint() {
        return GoalScoredPoint;
    }

    public void setGoalScoredPoint(String goalScoredPoint) {
        GoalScoredPoint = goalScoredPoint;
    }

    public String getGoalAssistPoint() {
        return GoalAssistPoint;
    }

    public void setGoalAssistPoint(String goalAssistPoint) {
        GoalAssistPoint = goalAssistPoint;
    }

    public String getCleanSheetPoint() {
        return CleanSheetPoint;
    }

    public void setCleanSheetPoint(String cleanSheetPoint) {
        CleanSheetPoint = cleanSheetPoint;
    }

    public String getShotSavePoint() {
        return ShotSavePoint;
    }

    public void setShotSavePoint(String shotSavePoint) {
        ShotSavePoint = shotSavePoint;
    }

    public String getPenaltySavePoint() {
        return PenaltySavePoint;
    }

    public void setPenaltySavePoint(String penaltySavePoint) {
        PenaltySavePoint = penaltySavePoint;
    }

    public String getPenaltyMissPoint() {
        return PenaltyMissPoint;
    }

    public void setPenaltyMissPoint(String penaltyMissPoint) {
        PenaltyMissPoint = penaltyMissPoint;
    }

    public String getPenaltyEarnedPoint() {
        return PenaltyEarnedPoint;
    }

    public void setPenaltyEarnedPoint(String penaltyEarnedPoint) {
        PenaltyEarnedPoint = penaltyEarnedPoint;
    }

    public String getPenaltyConcededPoint() {
        return PenaltyConcededPoint;
    }

    public void setPenaltyConcededPoint(String penaltyConcededPoint) {
        PenaltyConcededPoint = penaltyConcededPoint;
    }

    public String getGoalsConcededPoint() {
        return GoalsConcededPoint;
    }

    public void setGoalsConcededPoint(String goalsConcededPoint) {
        GoalsConcededPoint = goalsConcededPoint;
    }

    public String getYellowCardPoint() {
        return YellowCardPoint;
    }

    public void setYellowCardPoint(String yellowCardPoint) {
        YellowCardPoint = yellowCardPoint;
    }

    public String getRedCardPoint() {
        return RedCardPoint;
    }

    public void setRedCardPoint(String redCardPoint) {
        RedCardPoint = redCardPoint;
    }

    public String getOwnGoalPoint() {
        return OwnGoalPoint;
    }

    public void setOwnGoalPoint(String ownGoalPoint) {
        OwnGoalPoint = ownGoalPoint;
    }

    public String getMinutesInGame() {
        return MinutesInGame;
    }

    public void setMinutesInGame(String minutesInGame) {
        MinutesInGame = minutesInGame;
    }

    /**
     * Unlike the other counts, this one is parsed with Integer.parseInt by the goals sort, so it
     * must be a whole-number string: "2" parses, "2.0" throws NumberFormatException.
     */
    public String getGoalScored() {
        return GoalScored;
    }

    public void setGoalScored(String goalScored) {
        GoalScored = goalScored;
    }

    public String getGoalAssist() {
        return GoalAssist;
    }

    public void setGoalAssist(String goalAssist) {
        GoalAssist = goalAssist;
    }

    public String getCleanSheet() {
        return CleanSheet;
    }

    public void setCleanSheet(String cleanSheet) {
        CleanSheet = cleanSheet;
    }

    public String getShotSave() {
        return ShotSave;
    }

    public void setShotSave(String shotSave) {
        ShotSave = shotSave;
    }

    public String getPenaltySave() {
        return PenaltySave;
    }

    public void setPenaltySave(String penaltySave) {
        PenaltySave = penaltySave;
    }

    public String getPenaltyMiss() {
        return PenaltyMiss;
    }

    public void setPenaltyMiss(String penaltyMiss) {
        PenaltyMiss = penaltyMiss;
    }

    public String getPenaltyEarned() {
        return PenaltyEarned;
    }

    public void setPenaltyEarned(String penaltyEarned) {
        PenaltyEarned = penaltyEarned;
    }

    public String getPenaltyConceded() {
        return PenaltyConceded;
    }

    public void setPenaltyConceded(String penaltyConceded) {
        PenaltyConceded = penaltyConceded;
    }

    public String getGoalsConceded() {
        return GoalsConceded;
    }

    public void setGoalsConceded(String goalsConceded) {
        GoalsConceded = goalsConceded;
    }

    public String getYellowCard() {
        return YellowCard;
    }

    public void setYellowCard(String yellowCard) {
        YellowCard = yellowCard;
    }

    public String getRedCard() {
        return RedCard;
    }

    public void setRedCard(String redCard) {
        RedCard = redCard;
    }

    public String getOwnGoal() {
        return OwnGoal;
    }

    public void setOwnGoal(String ownGoal) {
        OwnGoal = ownGoal;
    }

    /**
     * Parsed with Float.parseFloat by the selection-percentage sort, so it must hold a bare
     * decimal such as "12.5" with no percent sign or other suffix.
     */
    public String getSelectedPercentage() {
        return SelectedPercentage;
    }

    public void setSelectedPercentage(String selectedPercentage) {
        SelectedPercentage = selectedPercentage;
    }

    /**
     * Besides being the key for the price sort, this value breaks ties in every other comparator
     * sort, with higher values first; it must parse as a float wherever such a tie can occur.
     */
    public String getPlayerValue() {
        return PlayerValue;
    }

    public void setPlayerValue(String playerValue) {
        PlayerValue = playerValue;
    }

    public String getMCValuePlayer() {
        return MCValuePlayer;
    }

    /**
     * As with setBIBNum, the parameter name equals the field name, so this. is what makes the
     * assignment reach the field.
     */
    public void setMCValuePlayer(String MCValuePlayer) {
        this.MCValuePlayer = MCValuePlayer;
    }

    public String getTeamStatusFlag() {
        return TeamStatusFlag;
    }

    public void setTeamStatusFlag(String teamStatusFlag) {
        TeamStatusFlag = teamStatusFlag;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * Sort key for the comparator branch whose label is built from the current CP_GamedayId. It
     * must parse as a float.
     */
    public String getLastGamedayPoint() {
        return LastGamedayPoint;
    }

    public void setLastGamedayPoint(String lastGamedayPoint) {
        LastGamedayPoint = lastGamedayPoint;
    }

    /**
     * Backing fields for the accessors above; they are public, so callers can bypass the getters
     * and setters entirely.
     */
    public String PlayerId;
    public String PlayerName;
    public String TeamWebName;
    public String TeamName;
    public String TeamOfficialName;
    public String TeamShortCode;
    public String TeamId;
    public String BIBNum;
    public String TourId;
    public String CountryCode;
    public String Skill;
    public String SkillDesc;
    /**
     * Stored and returned only; the comparator has no sort on this field.
     */
    public String MinutesInGame;
    public String SelectedPercentage;
    public String PlayerValue;
    public String TeamStatusFlag;

    /**
     * The comparator sorts on GoalScored, GoalAssist, CleanSheet, GoalsConceded, ShotSave and
     * MCValuePlayer from this group; in this class the rest are only stored and returned.
     */
    public String GoalScored;
    public String GoalAssist;
    public String CleanSheet;
    public String ShotSave;
    public String PenaltySave;
    public String PenaltyMiss;
    public String PenaltyEarned;
    public String PenaltyConceded;
    public String GoalsConceded;
    public String YellowCard;
    public String RedCard;
    public String MCValuePlayer;
    public String OwnGoal;

    /**
     * Of this group the comparator reads only OverallPoint, for its total-points sort; the
     * per-event point fields are only stored and returned in this class.
     */
    public String GoalScoredPoint;
    public String GoalAssistPoint;
    public String CleanSheetPoint;
    public String ShotSavePoint;
    public String PenaltySavePoint;
    public String PenaltyMissPoint;
    public String PenaltyEarnedPoint;
    public String PenaltyConcededPoint;
    public String GoalsConcededPoint;
    public String YellowCardPoint;
    public String RedCardPoint;
    public String OwnGoalPoint;
    public String OverallPoint;
    public String MinTimePoint;

	/**
	 * Kept separately from PlayerName; nothing in this class derives one from the others, so each
	 * must be set on its own.
	 */
	public String FirstName;
	public String LastName;
    public String LastGamedayPoint;
}
