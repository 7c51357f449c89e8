/*
 * Localized assistant message texts, each resolved once from the shared translations map when the
 * class is first loaded and then read as plain static strings. The static block fills transMap
 * before any message field is initialised, so every lookup below sees the map. After loading, a
 * field keeps its text even if the translations later change.
 */
package com.mibeno.fantasywc.gamerassistant;

import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

public abstract class GamerAssistantMessages {
    private static final MyTransMap transMap;

    static {
        // Java runs static initialisers in source order, so this block must stay above the message
        // fields; if it moved below them, transMap would still be null when their get calls run
        // and class loading would fail.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    public static String defaultFormation = transMap.get("zabiwakaDefaultFormation");
    public static String firstPlayer25perabove = transMap.get("zabiwakaPlayerByPercentFirst");
    public static String firstPlayer25perBelow = transMap.get("zabiwakaSuspendedPlayerFirst");
    public static String secondPlayer25perAbove = transMap.get("zabiwakaPlayerByPercentSecond");
    public static String secondPlayer25perBelow = transMap.get("zabiwakaSuspendedPlayerSecond");
    public static String injuredPlayer = transMap.get("zabiwakaInjuredPlayer");
    public static String suspendedPlayer = transMap.get("zabiwakaSuspendedPlayer");
    public static String eightyPerBudget = transMap.get("zabiwakaPlayerCross80Per");
    public static String defaultCaptainSelected = transMap.get("zabiwakaPlayerCaptain");
    public static String pickTeamName = transMap.get("zabiwakaPickTeamName");
    public static String goToLeagues = transMap.get("zabiwakaTeamCreated");
    /**
     * Fixed English text, not looked up in the translations, so it stays the same in every
     * language.
     */
    public static String teamHasInSusEli = "Seems like your team needs attention, you have player(s) who may not participate in the next round";
    /**
     * The {{XX}} placeholder is filled with a fixed 4 once, at class load.
     */
    public static String morethanFreeTransfer = transMap.get("zabiwakaFreeTransferCrossed").replace("{{XX}}", "4");
    public static String wildcardNotPlayed = transMap.get("zabiwakaNotUsedWildCard");
    public static String boosterNotPlayed = transMap.get("zabiwakaNotUsedBooster");
    public static String ga15MinText = transMap.get("ga15MinText");
}
