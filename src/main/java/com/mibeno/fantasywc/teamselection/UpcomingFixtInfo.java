/*
 * Carries one row of the fixtures list as public String fields with matching getters and setters,
 * and nothing is parsed or checked here. The type field decides how UpcomingFixturesAdapter draws
 * the row: as a date header, a match or a banner. The other fields supply the match's date, teams,
 * codes, scores, status and group. Code reads values both through getters and directly, and each
 * getter returns its field unchanged, so both ways give the same value.
 */
package com.mibeno.fantasywc.teamselection;

public class UpcomingFixtInfo
{
    /**
     * Row kind, compared case-insensitively by the adapter against "date", "item" and "banner".
     * Any other text is drawn as a match row, and null makes the adapter throw
     * NullPointerException.
     */
    public String type;
    public String PhaseId;
    public String headerMatchDate;
    public String getPhaseId()
    {
        return PhaseId;
    }

    public void setPhaseId(String phaseId)
    {
        PhaseId = phaseId;
    }

    /**
     * Kept as raw text; this class neither parses nor checks it.
     */
    public String Deadline;
    public String getDeadline()
    {
        return Deadline;
    }

    public void setDeadline(String deadline)
    {
        Deadline = deadline;
    }
    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getHeaderMatchDate()
    {
        return headerMatchDate;
    }

    public void setHeaderMatchDate(String headerMatchDate)
    {
        this.headerMatchDate = headerMatchDate;
    }


    public String getMatchMinute()
    {
        return MatchMinute;
    }

    public void setMatchMinute(String matchMinute)
    {
        MatchMinute = matchMinute;
    }

    public String MatchMinute;
    public String getMatchId()
    {
        return MatchId;
    }

    public void setMatchId(String matchId)
    {
        MatchId = matchId;
    }

    /**
     * MatchId is the key the adapter uses to look up live status in PlayerDetailDataAccess's live
     * map.
     */
    public String MatchId;
    public String GamedayId;

    public String getGamedayId()
    {
        return GamedayId;
    }

    public void setGamedayId(String gamedayId)
    {
        GamedayId = gamedayId;
    }

    public String getGameday()
    {
        return Gameday;
    }

    public void setGameday(String gameday)
    {
        Gameday = gameday;
    }

    /**
     * Gameday must hold an integer string: the adapter passes it to Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public String Gameday;

    public String getGameDate()
    {
        return GameDate;
    }

    public void setGameDate(String gameDate)
    {
        GameDate = gameDate;
    }

    /**
     * GameDate is parsed by the adapter with "MM/dd/yyyy hh:mm:ss a" for date headers and
     * "MM/dd/yyyy hh:mm:ss" for match rows. A value that does not start in that shape leaves the
     * match row's date blank.
     */
    public String GameDate;
    public String TourId;

    public String getTourId()
    {
        return TourId;
    }

    public void setTourId(String tourId)
    {
        TourId = tourId;
    }

    /**
     * These flags are held as text, not booleans, so any truth test on them has to compare
     * strings.
     */
    public String GDIsLocked;
    public String GDIsCurrent;
    public String MatchIsCurrent;
    public String MatchIsLocked;
    public String LockedDateTime;
    public String CupId;
    public String SeasonId;
    public String MatchTime;
    /**
     * DateTime is split on single spaces by the adapter, which takes the second and third tokens
     * as the clock time and the AM/PM marker, e.g. "hh:mm:ss PM" from a value shaped "MM/dd/yyyy
     * hh:mm:ss PM".
     */
    public String DateTime;
    public String HomeTeamId;
    public String HomeTeamName;
    public String AwayTeamId;
    public String AwayTeamName;
    /**
     * Group must be non-null. When it is non-empty the adapter shows its second space-separated
     * word, so "Group B" shows "B" and a one-word value throws ArrayIndexOutOfBoundsException.
     */
    public String Group;
    public String Round;
    public String Matchday;
    public String SessionId;
    public String VenueId;
    public String VenueName;
    public String CountryCode;
    /**
     * Scores are text. A null score is shown as an empty side of the "home-away" string, so two
     * nulls display as "-".
     */
    public String HomeTeamScore;

    public String getGDIsLocked()
    {
        return GDIsLocked;
    }

    public void setGDIsLocked(String GDIsLocked)
    {
        this.GDIsLocked = GDIsLocked;
    }

    public String getGDIsCurrent()
    {
        return GDIsCurrent;
    }

    public void setGDIsCurrent(String GDIsCurrent)
    {
        this.GDIsCurrent = GDIsCurrent;
    }

    public String getMatchIsCurrent()
    {
        return MatchIsCurrent;
    }

    public void setMatchIsCurrent(String matchIsCurrent)
    {
        MatchIsCurrent = matchIsCurrent;
    }

    public String getMatchIsLocked()
    {
        return MatchIsLocked;
    }

    public void setMatchIsLocked(String matchIsLocked)
    {
        MatchIsLocked = matchIsLocked;
    }

    public String getLockedDateTime()
    {
        return LockedDateTime;
    }

    public void setLockedDateTime(String lockedDateTime)
    {
        LockedDateTime = lockedDateTime;
    }

    public String getCupId()
    {
        return CupId;
    }

    public void setCupId(String cupId)
    {
        CupId = cupId;
    }

    public String getSeasonId()
    {
        return SeasonId;
    }

    public void setSeasonId(String seasonId)
    {
        SeasonId = seasonId;
    }

    public String getMatchTime()
    {
        return MatchTime;
    }

    public void setMatchTime(String matchTime)
    {
        MatchTime = matchTime;
    }

    public String getDateTime()
    {
        return DateTime;
    }

    public void setDateTime(String dateTime)
    {
        DateTime = dateTime;
    }

    public String getHomeTeamId() {
        return HomeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        HomeTeamId = homeTeamId;
    }

    public String getHomeTeamName() {
        return HomeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        HomeTeamName = homeTeamName;
    }

    public String getAwayTeamId() {
        return AwayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        AwayTeamId = awayTeamId;
    }

    public String getAwayTeamName() {
        return AwayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        AwayTeamName = awayTeamName;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public String getRound() {
        return Round;
    }

    public void setRound(String round) {
        Round = round;
    }

    public String getMatchday() {
        return Matchday;
    }

    public void setMatchday(String matchday) {
        Matchday = matchday;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getVenueId() {
        return VenueId;
    }

    public void setVenueId(String venueId) {
        VenueId = venueId;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getHomeTeamScore() {
        return HomeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        HomeTeamScore = homeTeamScore;
    }

    public String getAwayTeamScore() {
        return AwayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        AwayTeamScore = awayTeamScore;
    }

    public String getAwayTeamCode() {
        return AwayTeamCode;
    }

    public void setAwayTeamCode(String awayTeamCode) {
        AwayTeamCode = awayTeamCode;
    }

    public String getHomeTeamCode() {
        return HomeTeamCode;
    }

    public void setHomeTeamCode(String homeTeamCode) {
        HomeTeamCode = homeTeamCode;
    }

    public String getGameIsCurrent() {
        return GameIsCurrent;
    }

    public void setGameIsCurrent(String gameIsCurrent) {
        GameIsCurrent = gameIsCurrent;
    }

    public String getGameIsLocked() {
        return GameIsLocked;
    }

    public void setGameIsLocked(String gameIsLocked) {
        GameIsLocked = gameIsLocked;
    }

    public String getGameNo() {
        return GameNo;
    }

    public void setGameNo(String gameNo) {
        GameNo = gameNo;
    }

    public String AwayTeamScore;
    /**
     * Team codes fill the {{countryCode}} slot of the flag URL template and are shown as team
     * labels. An empty code shows the translated "tbc" text, and null makes the adapter throw.
     */
    public String AwayTeamCode;
    public String HomeTeamCode;
    public String GameIsCurrent;
    public String GameIsLocked;
    public String GameNo;

    public String getIsLive() {
        return IsLive;
    }

    public void setIsLive(String isLive) {
        IsLive = isLive;
    }

    public String IsLive;

    public String getIsActiveForNewUser() {
        return IsActiveForNewUser;
    }

    public void setIsActiveForNewUser(String isActiveForNewUser) {
        IsActiveForNewUser = isActiveForNewUser;
    }

    public String IsActiveForNewUser;

    public String getMatchStatus() {
        return MatchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        MatchStatus = matchStatus;
    }

    /**
     * MatchStatus picks the adapter's layout: "0" shows the pre-match card, "1" hides both score
     * cards and consults the live map, and anything else shows the score card; null throws.
     */
    public String MatchStatus;

}
