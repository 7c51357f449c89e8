/*
 * Callbacks from the league invite dialog: log in with the link, or skip it.
 */
package com.mibeno.fantasywc.splash.ui.splashdialogs;

public interface IJoinLeagueDeepLink {
    void loginToJoinLeague(String deeplinkUrl);
    void skipLeagueInvite();
}
