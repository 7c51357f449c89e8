/*
 * Holds one user's gamer-card details as a plain mutable record: gameday identifiers and deadline,
 * the user's names, int counts, points and ranks, and three lists of nested records for scenario
 * cards, live matches and team players. Every field is public, and most have a getter and setter
 * that read or replace it directly, with no validation, conversion or defaults beyond what the
 * declarations give. Nothing here is computed, so whatever fills the record decides what each
 * string holds.
 */
package com.mibeno.fantasywc.home;

import java.util.ArrayList;

public class GamerCardInfo {

    /**
     * Numbers such as points, ranks and ids are kept as strings exactly as set, so an unset one
     * reads null. Only the three counts below are int, and they read 0 when never set.
     */
    public String GamedayNo;
    public String GamedayId;
    public String Deadline;
    public String PlayerId;
    public String WebName;
    public String WebNameAlt;
    public String Surname;
    public int EliminatedCount;
    public int SuspendedCount;
    public int InjuredCount;
    public String MatchdayPoints;
    public String GDPoints;
    public String GDRank;
    public String OVPoints;
    public String OVRank;
    public String ScenarioId;
    /**
     * The lists start empty rather than null, so entries can be added straight away without a null
     * check.
     */
    public ArrayList<ScenarioCards> scenarioCardsArrayList = new ArrayList<ScenarioCards>();
    public ArrayList<LiveMatches> liveMatchesArrayList = new ArrayList<LiveMatches>();
    /**
     * This list has no getter or setter, so it is reached only through the field itself.
     */
    public ArrayList<TeamPlayers> teamPlayersArrayList = new ArrayList<TeamPlayers>();
    /**
     * These fields, down to GdMatchDay, also have no getters or setters and are read or written
     * only directly.
     */
    public String KOPoints;
    public String KORank;

    public String IsKOUser;
    public String MatchdayNo;
    public String Gameday;

    public String GdMatchDay;

    /**
     * One team member. HomeDataAccess keeps a list of this type. When it parses live points it
     * matches Id against each PlayerId in the response, and it doubles a player's points when
     * IsCaptain equals "1" ignoring case, so both fields must be set on that list's entries.
     */
    public static class TeamPlayers{
        public String webName;
        public String Id;
        public String webNameAlt;
        public String Surname;
        public String IsCaptain;

        public String getWebName() {
            return webName;
        }

        public void setWebName(String webName) {
            this.webName = webName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getWebNameAlt() {
            return webNameAlt;
        }

        public void setWebNameAlt(String webNameAlt) {
            this.webNameAlt = webNameAlt;
        }

        public String getSurname() {
            return Surname;
        }

        public void setSurname(String surname) {
            Surname = surname;
        }

        public String getIsCaptain() {
            return IsCaptain;
        }

        public void setIsCaptain(String isCaptain) {
            IsCaptain = isCaptain;
        }
    }

    /**
     * One card linked to a scenario by ScenarioId. All five values are strings, set and read
     * through plain accessors with no checks.
     */
    public static class ScenarioCards{
        public String ScenarioId;
        public String CardId;
        public String CardName;
        public String CardDesc;
        public String GamercardSubScenario;

        public String getScenarioId() {
            return ScenarioId;
        }

        public void setScenarioId(String scenarioId) {
            ScenarioId = scenarioId;
        }

        public String getCardId() {
            return CardId;
        }

        public void setCardId(String cardId) {
            CardId = cardId;
        }

        public String getCardName() {
            return CardName;
        }

        public void setCardName(String cardName) {
            CardName = cardName;
        }

        public String getCardDesc() {
            return CardDesc;
        }

        public void setCardDesc(String cardDesc) {
            CardDesc = cardDesc;
        }

        public String getGamercardSubScenario() {
            return GamercardSubScenario;
        }

        public void setGamercardSubScenario(String gamercardSubScenario) {
            GamercardSubScenario = gamercardSubScenario;
        }
    }

    /**
     * One match with home and away team ids and codes. IsCurrent and IsLocked are strings, so
     * callers test them by their text rather than as booleans.
     */
    public static class LiveMatches{

        public String MatchId;
        public String HomeTeamId;
        public String AwayTeamId;
        public String HomeTeamCode;
        public String AwayTeamCode;
        public String IsCurrent;
        public String IsLocked;

        public String getMatchId() {
            return MatchId;
        }

        public void setMatchId(String matchId) {
            MatchId = matchId;
        }

        public String getHomeTeamId() {
            return HomeTeamId;
        }

        public void setHomeTeamId(String homeTeamId) {
            HomeTeamId = homeTeamId;
        }

        public String getAwayTeamId() {
            return AwayTeamId;
        }

        public void setAwayTeamId(String awayTeamId) {
            AwayTeamId = awayTeamId;
        }

        public String getHomeTeamCode() {
            return HomeTeamCode;
        }

        public void setHomeTeamCode(String homeTeamCode) {
            HomeTeamCode = homeTeamCode;
        }

        public String getAwayTeamCode() {
            return AwayTeamCode;
        }

        public void setAwayTeamCode(String awayTeamCode) {
            AwayTeamCode = awayTeamCode;
        }

        public String getIsCurrent() {
            return IsCurrent;
        }

        public void setIsCurrent(String isCurrent) {
            IsCurrent = isCurrent;
        }

        public String getIsLocked() {
            return IsLocked;
        }

        public void setIsLocked(String isLocked) {
            IsLocked = isLocked;
        }
    }

    /**
     * The top-level accessors from here on each read or overwrite only the one field they name.
     */
    public String getGamedayNo() {
        return GamedayNo;
    }

    public void setGamedayNo(String gamedayNo) {
        GamedayNo = gamedayNo;
    }

    public String getGamedayId() {
        return GamedayId;
    }

    public void setGamedayId(String gamedayId) {
        GamedayId = gamedayId;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

    public String getWebName() {
        return WebName;
    }

    public void setWebName(String webName) {
        WebName = webName;
    }

    public String getWebNameAlt() {
        return WebNameAlt;
    }

    public void setWebNameAlt(String webNameAlt) {
        WebNameAlt = webNameAlt;
    }

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String surname) {
        Surname = surname;
    }

    public int getEliminatedCount() {
        return EliminatedCount;
    }

    public void setEliminatedCount(int eliminatedCount) {
        EliminatedCount = eliminatedCount;
    }

    public int getSuspendedCount() {
        return SuspendedCount;
    }

    public void setSuspendedCount(int suspendedCount) {
        SuspendedCount = suspendedCount;
    }

    public int getInjuredCount() {
        return InjuredCount;
    }

    public void setInjuredCount(int injuredCount) {
        InjuredCount = injuredCount;
    }

    public String getMatchdayPoints() {
        return MatchdayPoints;
    }

    public void setMatchdayPoints(String matchdayPoints) {
        MatchdayPoints = matchdayPoints;
    }

    public String getGDPoints() {
        return GDPoints;
    }

    /**
     * The parameter has the same name as the field, so this is needed; without it the assignment
     * would only change the parameter.
     */
    public void setGDPoints(String GDPoints) {
        this.GDPoints = GDPoints;
    }

    public String getGDRank() {
        return GDRank;
    }

    public void setGDRank(String GDRank) {
        this.GDRank = GDRank;
    }

    public String getOVPoints() {
        return OVPoints;
    }

    public void setOVPoints(String OVPoints) {
        this.OVPoints = OVPoints;
    }

    public String getOVRank() {
        return OVRank;
    }

    public void setOVRank(String OVRank) {
        this.OVRank = OVRank;
    }

    public String getScenarioId() {
        return ScenarioId;
    }

    public void setScenarioId(String scenarioId) {
        ScenarioId = scenarioId;
    }


    public ArrayList<ScenarioCards> getScenarioCardsArrayList() {
        return scenarioCardsArrayList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes through either reference show in
     * both. Passing null makes the getter return null.
     */
    public void setScenarioCardsArrayList(ArrayList<ScenarioCards> scenarioCardsArrayList) {
        this.scenarioCardsArrayList = scenarioCardsArrayList;
    }

    public ArrayList<LiveMatches> getLiveMatchesArrayList() {
        return liveMatchesArrayList;
    }

    /**
     * Shares the caller's list in the same way as the scenario-card setter.
     */
    public void setLiveMatchesArrayList(ArrayList<LiveMatches> liveMatchesArrayList) {
        this.liveMatchesArrayList = liveMatchesArrayList;
    }
}
