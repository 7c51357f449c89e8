/*
 * Keeps one cache-busting value per API area in a process-wide singleton. Each setter stores the
 * current time in one of two Utils formats. Each getter except the notification getter checks that
 * value against the current UTC time, replaces it with "default" once more than five minutes have
 * passed, and writes the result back. A field that has become "default" stays that way until its
 * setter or setInitialBuster runs again, because "default" cannot be parsed.
 */
package com.mibeno.fantasywc.common;

import com.mibeno.fantasywc.Utility.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CacheBurster {
    private String leagueTimeCache="";
    private String statsTimeCache="";
    private String userteamApiTimeCache="";
    private String afterPointCalTimeCache="";
    private String fixturesTimeCache="";
    private String gamerCardTimeCache="";
    private String gameDaysTimeCache="";
    private String popupStatsTimeCache="";
    private String pCalOrGamelockTimeCache="";
    private String notiTimeCache="";

    private static final CacheBurster ourInstance = new CacheBurster();

    public static CacheBurster getInstance() {
        return ourInstance;
    }

    private CacheBurster() {

    }

    /**
     * The isSS flag follows the setter: it is true for fields set with getDateFormatForBusterss
     * and false for fields set with getDateFormatForBuster. Keep them paired when adding a field.
     */
    public String getLeagueTimeCache() {
        leagueTimeCache = getIfElapsedTime(leagueTimeCache, true);
        return leagueTimeCache;
    }

    public void setLeagueTimeCache() {
        leagueTimeCache = Utils.getDateFormatForBusterss();
    }

    public String getStatsTimeCache() {
        statsTimeCache = getIfElapsedTime(statsTimeCache, false);
        return statsTimeCache;
    }

    public void setStatsTimeCache() {
        statsTimeCache = Utils.getDateFormatForBuster();
    }

    public String getUserteamApiTimeCache() {
        userteamApiTimeCache = getIfElapsedTime(userteamApiTimeCache, true);
        return userteamApiTimeCache;
    }

    public void setUserteamApiTimeCache() {
        userteamApiTimeCache = Utils.getDateFormatForBusterss();
    }

    public String getAfterPointCalTimeCache() {
        afterPointCalTimeCache = getIfElapsedTime(afterPointCalTimeCache, false);
        return afterPointCalTimeCache;
    }

    public void setAfterPointCalTimeCache() {
        afterPointCalTimeCache = Utils.getDateFormatForBuster();
    }

    public String getFixturesTimeCache() {
        fixturesTimeCache = getIfElapsedTime(fixturesTimeCache, false);
        return fixturesTimeCache;
    }

    public void setFixturesTimeCache() {
        fixturesTimeCache = Utils.getDateFormatForBuster();
    }

    public String getGamerCardTimeCache() {
        gamerCardTimeCache = getIfElapsedTime(gamerCardTimeCache, false);
        return gamerCardTimeCache;
    }

    public void setGamerCardTimeCache() {
        gamerCardTimeCache = Utils.getDateFormatForBuster();
    }

    public String getGameDaysTimeCache() {
        gameDaysTimeCache = getIfElapsedTime(gameDaysTimeCache, true);
        return gameDaysTimeCache;
    }

    public void setGameDaysTimeCache() {
        gameDaysTimeCache = Utils.getDateFormatForBusterss();
    }

    public String getPopupStatsTimeCache() {
        popupStatsTimeCache = getIfElapsedTime(popupStatsTimeCache, false);
        return popupStatsTimeCache;
    }

    public void setPopupStatsTimeCache() {
        popupStatsTimeCache = Utils.getDateFormatForBuster();
    }

    public String getpCalOrGamelockTimeCache() {
        pCalOrGamelockTimeCache = getIfElapsedTime(pCalOrGamelockTimeCache, false);
        return pCalOrGamelockTimeCache;
    }

    public void setpCalOrGamelockTimeCache() {
        pCalOrGamelockTimeCache = Utils.getDateFormatForBuster();
    }

    /**
     * Unlike the other getters, this one returns the stored value without an elapsed-time check.
     */
    public String getNotiTimeCache() {
        return notiTimeCache;
    }

    public void setNotiTimeCache() {
        notiTimeCache=getIfElapsedTime(notiTimeCache, true);
        notiTimeCache = Utils.getDateFormatForBusterss();
    }

    // Returns "default" once more than five minutes have passed since the stored timestamp
    private String getIfElapsedTime(String PreviousTimeTemp, boolean isSS) {
        SimpleDateFormat sdf;

        // With isSS the pattern includes seconds; otherwise both times are truncated to the minute
        // before they are compared.
        if(isSS) {
            sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        } else {
            sdf = new SimpleDateFormat("yyyyMMddHHmm");
        }

        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentDate = new Date(System.currentTimeMillis());
        String NewTime = sdf.format(currentDate);
        String previousTime = PreviousTimeTemp;
        try {
            Date oldDate = sdf.parse(previousTime);
            // The current time is formatted and then parsed back, so it is truncated exactly like
            // the stored value.
            Date newDate = sdf.parse(NewTime);
            long oldLong = oldDate.getTime();
            long NewLong = newDate.getTime();
            // The gap must be strictly more than 300000 ms. At minute precision, a gap of exactly
            // 5 minutes keeps the value, while 6 minutes returns "default".
            if (NewLong-oldLong > 5*60000) {
                PreviousTimeTemp = "default";
            }
        } catch (Exception e) {
            // Any stored value that cannot be parsed, such as "default" itself, ends up here and
            // is returned unchanged.
            e.printStackTrace();
        }
        return PreviousTimeTemp;
    }

    /**
     * Sets every field to the current time at once, so each one starts a fresh five-minute window.
     */
    public void setInitialBuster() {
        leagueTimeCache = Utils.getDateFormatForBusterss();
        userteamApiTimeCache = Utils.getDateFormatForBusterss();
        afterPointCalTimeCache = Utils.getDateFormatForBuster();
        statsTimeCache = Utils.getDateFormatForBuster();
        gamerCardTimeCache = Utils.getDateFormatForBuster();
        gameDaysTimeCache = Utils.getDateFormatForBusterss();
        popupStatsTimeCache = Utils.getDateFormatForBuster();
        pCalOrGamelockTimeCache = Utils.getDateFormatForBuster();
        fixturesTimeCache = Utils.getDateFormatForBuster();
        notiTimeCache = Utils.getDateFormatForBusterss();
    }
}
