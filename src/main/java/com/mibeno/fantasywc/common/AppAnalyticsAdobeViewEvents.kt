/*
 * Reports the fantasy game's screen views and user actions to the analytics layer, with one method
 * per screen or tap. Every method except trackWebview takes the same three steps. It gets a map
 * from AppAnalyticsLogger.getTrackingMap() and writes cAssetList and pageName into it, plus
 * socialShareType and socialShareSource for shares. It then passes the map to
 * AppAnalyticsLogger.trackViewAdobe, with the page name as the state name, or to trackActionAdobe
 * with an action name. The object keeps no state of its own, so callers may use these methods in
 * any order; trackWebview instead rewrites a URL for a web view.
 */
package com.mibeno.fantasywc.common

import android.net.Uri
import com.adobe.mobile.Visitor
import java.net.URI
import java.net.URISyntaxException

/**
 * Being an object, this is one shared instance, and every method can be called without setup.
 * Action methods put in the pageName of the screen the action happens on, so analytics can tie
 * each action to that screen.
 */
object AppAnalyticsAdobeViewEvents {

    fun trackSplash()
    {
        // The map is filled in place after getTrackingMap returns it. Entries it already holds are
        // sent as well, except cAssetList and pageName, which put overwrites.
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:splash-page")
        hmap.put("pageName", "Splash Screen")
        // In view methods the state name passed here is the same text as pageName; keep the two in
        // step when renaming a screen.
        AppAnalyticsLogger.trackViewAdobe("Splash Screen",hmap)
    }

    fun trackCreateTeamLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:pitch-ad")
        hmap.put("pageName", "Create Team_Landing")
        AppAnalyticsLogger.trackViewAdobe("Create Team_Landing",hmap)
    }
    /**
     * Reports an action rather than a view: pageName names the Create Team landing screen, and
     * "autocomplete" is the action name.
     */
    fun trackCreateTeamAutofillaction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        // An empty cAssetList is still written, so the key is always present in the map that is
        // sent; most methods here do the same.
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Landing")
        AppAnalyticsLogger.trackActionAdobe("autocomplete",hmap)
    }
    /**
     * A view of the player card opened while creating a team, separate from the Player card views
     * further down, which use their own page names.
     */
    fun trackCreateTeamPlayerCardLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Player Card")
        AppAnalyticsLogger.trackViewAdobe("Create Team_Player Card",hmap)
    }
    /**
     * Sends the same "player_transfer" action as trackCreateTeamPlayerTransferAction, and only
     * pageName tells the two apart: Player Card here, Add Player there.
     */
    fun trackCreateTeamPlayerCardPlayerTransferAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Player Card")
        AppAnalyticsLogger.trackActionAdobe("player_transfer",hmap)
    }

    fun trackCreateTeamFormationPopUp()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Formation pop-up")
        AppAnalyticsLogger.trackViewAdobe("Create Team_Formation pop-up",hmap)
    }
    fun trackCreateTeamFixtPopUp()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Fixture pop-up")
        AppAnalyticsLogger.trackViewAdobe("Create Team_Fixture pop-up",hmap)
    }
    /**
     * Reports the final Create Team screen; trackCreateTeamCapatainPageTeamSaveAction sends its
     * save action under the same pageName.
     */
    fun trackCreateTeamCaptainPageLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:pitch-ad")
        hmap.put("pageName", "Create Team_Final screen")
        AppAnalyticsLogger.trackViewAdobe("Create Team_Final screen",hmap)
    }
    /**
     * "team_saved" is also sent from several Manage Team methods, so the pageName set here is what
     * shows the save came from team creation.
     */
    fun trackCreateTeamCapatainPageTeamSaveAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Final screen")
        AppAnalyticsLogger.trackActionAdobe("team_saved",hmap)
    }
    fun trackAddPlayerLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Add Player")
        AppAnalyticsLogger.trackViewAdobe("Create Team_Add Player",hmap)
    }
    fun trackCreateTeamPlayerTransferAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Create Team_Add Player")
        AppAnalyticsLogger.trackActionAdobe("player_transfer",hmap)
    }


//Manage Team

    fun trackManageTeamLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:pitch-ad")
        hmap.put("pageName", "Manage Team_Next round")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_Next round",hmap)
    }
    /**
     * Both boost actions are reported against the "Manage Team_Next round" page, the page that
     * trackManageTeamLanding reports as a view.
     */
    fun trackManageTeamBenchBoostAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Next round")
        AppAnalyticsLogger.trackActionAdobe("boost_bench",hmap)
    }

    fun trackManageTeamMaxCapAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Next round")
        AppAnalyticsLogger.trackActionAdobe("boost_captain",hmap)
    }

    /**
     * A view of the captain confirmation pop-up; trackManageTeamCaptainChangeTeamSaved reports the
     * confirming save under the same pageName.
     */
    fun trackManageTeamCaptainPopUpLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Pop-ups_Confirm captain")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_Pop-ups_Confirm captain",hmap)
    }
    fun trackManageTeamCaptainChangeTeamSaved()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Pop-ups_Confirm captain")
        AppAnalyticsLogger.trackActionAdobe("team_saved",hmap)
    }

    fun trackManageTeamCMakeTransfer()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:pitch-ad")
        hmap.put("pageName", "Manage Team_Make transfers")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_Make transfers",hmap)

    }
    /**
     * pageName here is "Manage Team_Add player" with a lower-case p, while
     * trackAddPlayerLandingFromManageTeam uses "Manage Team_Add Player". The values are sent
     * exactly as written.
     */
    fun trackManageTeamPlayWidCardAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Add player")
        AppAnalyticsLogger.trackActionAdobe("wildcard_play",hmap)
    }
    fun trackManageTeamAutoCompleteAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Add player")
        AppAnalyticsLogger.trackActionAdobe("autocomplete",hmap)
    }
    /**
     * A view of the team screen while a wildcard is active; its save is reported by the next
     * method under the same pageName.
     */
    fun trackManageTeamWildCardActive()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:pitch-ad")
        hmap.put("pageName", "Manage Team_Wildcard Active")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_Wildcard Active",hmap)
    }
    fun trackManageTeamWildCardActiveTeamSavedAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Wildcard Active")
        AppAnalyticsLogger.trackActionAdobe("team_saved",hmap)
    }
    /**
     * The confirm-transfers pop-up has two follow-up actions, a save and a wildcard play, and both
     * reuse this pageName.
     */
    fun trackManageTeamConfirmTrnsferPopUp()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Pop-ups_Confirm transfers")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_Pop-ups_Confirm transfers",hmap)
    }
    fun trackManageTeamConfirmTnsferPopupPopUpTeamSavedAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Pop-ups_Confirm transfers")
        AppAnalyticsLogger.trackActionAdobe("team_saved",hmap)
    }

    /**
     * Sends "wildcard_play" like trackManageTeamPlayWidCardAction, but under the confirm-transfers
     * pop-up page instead of the add-player page.
     */
    fun trackManageTeamConfirmTnsferPopupPopUpPlayWC_action()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Pop-ups_Confirm transfers")
        AppAnalyticsLogger.trackActionAdobe("wildcard_play",hmap)
    }

    fun trackManageTeamViewPoint()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:pitch-ad")
        hmap.put("pageName", "Manage Team_View Points")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_View Points",hmap)
    }

    /**
     * Share actions add socialShareType and socialShareSource to the usual two keys;
     * socialShareSource comes from the caller and is stored without checks.
     */
    fun trackManageTeamMyTeamShareAction(socialShareSource:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Next round")
        // The keys here end in a space, so they are different map entries from "socialShareType"
        // without the space, which some methods below use.
        hmap.put("socialShareType ","team")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }
    /**
     * Reports the add-player view when it is reached from Manage Team; trackAddPlayerLanding
     * reports the same screen reached during team creation.
     */
    fun trackAddPlayerLandingFromManageTeam()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Add Player")
        AppAnalyticsLogger.trackViewAdobe("Manage Team_Add Player",hmap)
    }

    // Player Card

    fun trackPlayerCardPreTournamentRemove()
    {
        // The player card views are reported only as views; no player card action method sends
        // under these page names.
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Player card_Pre-tournament_Remove")
        AppAnalyticsLogger.trackViewAdobe("Player card_Pre-tournament_Remove",hmap)
    }
    fun trackPlayercardViewPointsLivePoints()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Player card_View Points_Live points")
        AppAnalyticsLogger.trackViewAdobe("Player card_View Points_Live points",hmap)
    }
    fun trackPlayerCardManageTeamBenchPlayer()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Player card_Manage Team_Bench player")
        AppAnalyticsLogger.trackViewAdobe("Player card_Manage Team_Bench player",hmap)
    }
    /**
     * Matches trackManageTeamMyTeamShareAction in pageName and action name; only socialShareType
     * tells them apart, with "round-score" here and "team" there.
     */
    fun trackManageTeamMyTeamPointsShareAction(socialShareSource:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Manage Team_Next round")
        hmap.put("socialShareType ","round-score")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }



    // Leagues

    fun trackLeagueLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName","Leagues_Landing" )
        AppAnalyticsLogger.trackViewAdobe("Leagues_Landing", hmap)
    }

    /**
     * Joining from the landing page sends "team_join", while the join pop-up method
     * trackLeaguesPopupsJoinLeagueAction sends "team__join". Each string is sent exactly as
     * written.
     */
    fun trackJoinLeagueAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName","Leagues_Landing" )
        AppAnalyticsLogger.trackActionAdobe("team_join", hmap)
    }


    /**
     * The create-league pop-up follows the usual pattern: this method reports the view, and the
     * next one reports the create action under the same pageName.
     */
    fun trackCreateLeaguePopupLanding()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Create League pop-up")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Create League pop-up",hmap)
    }
    fun trackCreateLeaguePopupAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Create League pop-up")
        AppAnalyticsLogger.trackActionAdobe("team__create",hmap)
    }
    fun trackLeaguePopupCodeCopy()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Code Copy")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Code Copy",hmap)
    }

    /**
     * Copying the league code is reported as a social share of type "league-invite", with the
     * caller naming the channel in socialShareSource.
     */
    fun trackLeaguePopupCodeCopyAction(socialShareSource:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Code Copy")
        hmap.put("socialShareType ","league-invite")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }

    /**
     * This pageName holds a space after "Pop-ups_", and it is sent exactly as written by both this
     * view and its share action.
     */
    fun trackLeaguePopupSuccessful()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_ Successful league creation")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_ Successful league creation",hmap)
    }

    /**
     * Sends an invite share from the success pop-up; it differs from
     * trackLeaguePopupCodeCopyAction only in pageName.
     */
    fun trackLeaguePopupSuccessfulAction(socialShareSource: String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_ Successful league creation")
        hmap.put("socialShareType ","league-invite")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }

    /**
     * The view and action for joining a league through the pop-up share one pageName, and the
     * success pop-up uses a separate one.
     */
    fun trackLeaguesPopupsJoinLeague()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Join a league")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Join a league",hmap)
    }

    fun trackLeaguesPopupsJoinLeagueAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Join a league")
        AppAnalyticsLogger.trackActionAdobe("team__join",hmap)
    }

    fun trackLeaguesPopupsJoinedLeagueSuccessful()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Joined a league")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Joined a league",hmap)
    }

    fun trackLeaguesPopupsJoinedLeagueSuccessfulAction(socialShareSource: String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Joined a league")
        // This socialShareType key has no trailing space, unlike the share keys in the other
        // league methods, so it becomes a separate entry in the map.
        hmap.put("socialShareType","league-invite")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }






    /**
     * Leaderboard and settings are reported only as views, with pageName and state name the same
     * text.
     */
    fun trackLeaguesLeaderBoard()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName","Leagues_Leaderboard" )
        AppAnalyticsLogger.trackViewAdobe("Leagues_Leaderboard", hmap)
    }


    fun trackLeaguesSettings()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName","Leagues_Settings" )
        AppAnalyticsLogger.trackViewAdobe("Leagues_Settings", hmap)
    }

    /**
     * The exit pop-up reports its view here, and trackLeaguePopUpExitLeaguesAction reports
     * "team__leave" under the same pageName.
     */
    fun trackLeaguePopUpExitLeagues()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Exit a league")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Exit a league",hmap)
    }
    fun trackLeaguePopUpExitLeaguesAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Exit a league")
        AppAnalyticsLogger.trackActionAdobe("team__leave",hmap)
    }

    /**
     * The pageName and state name end in a space, sent exactly as written; no action method shares
     * this page.
     */
    fun trackLeaguePopUpSuspendMember()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Suspend a member ")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Suspend a member ",hmap)
    }

    /**
     * Two delete views are reported: this one for the delete screen, and
     * trackLeaguePopupDeleteLeague for its pop-up. The delete action is sent only from the pop-up
     * page.
     */
    fun trackLeagueDelete()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Delete league")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Delete league",hmap)
    }

    fun trackLeaguePopupDeleteLeague()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Delete League")
        AppAnalyticsLogger.trackViewAdobe("Leagues_Pop-ups_Delete League",hmap)
    }

    fun trackLeaguePopupDeleteLeagueAction()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Leagues_Pop-ups_Delete League")
        AppAnalyticsLogger.trackActionAdobe("team__delete",hmap)
    }

    // Badges
    fun trackBadgesLanding()
    {
        // The badge views send an empty cAssetList; only the share action below adds share fields.
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Badges_landing")
        AppAnalyticsLogger.trackViewAdobe("Badges_landing",hmap)
    }

    fun trackBadgesPopUp()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Badges_pop-up")
        AppAnalyticsLogger.trackViewAdobe("Badges_pop-up",hmap)
    }
    /**
     * Badge shares use socialShareType "achievement" under the badge pop-up pageName.
     */
    fun trackBadgesPopupAction(socialShareSource:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Badges_pop-up")
        hmap.put("socialShareType","achievement")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }

    // Stats

    fun trackStatsLanding()
    {
        // This variant always sends a fixed cAssetList text.
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "TBD - Widget Asset")
        hmap.put("pageName", "Statistics_Landing")
        AppAnalyticsLogger.trackViewAdobe("Statistics_Landing",hmap)
    }
    /**
     * Same page and state name as trackStatsLanding, but the caller supplies cAssetList. An empty
     * string is sent as is.
     */
    fun trackStatsLandingPage(assetList:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", assetList)
        hmap.put("pageName", "Statistics_Landing")
        AppAnalyticsLogger.trackViewAdobe("Statistics_Landing",hmap)
    }
    /**
     * Statistics shares use "top-stats", the same share type as trackHomeStatsAction, but with a
     * fixed pageName.
     */
    fun trackStatsShareAction(socialShareSource:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Statistics_Landing")
        hmap.put("socialShareType","top-stats")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }
    fun trackStatsDetail()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Statistics_View all statistics")
        AppAnalyticsLogger.trackViewAdobe("Statistics_View all statistics",hmap)
    }


    // All Webviews

    fun trackWebview(url: String): String {
        // The URL first goes through Visitor.appendToURL, and what it returns is used for
        // everything that follows. If parsing fails, this value is returned without the appID
        // parameter.
        var url1: String = Visitor.appendToURL(url)

        try {
            // java.net.URI is used for parsing, so a malformed URL throws URISyntaxException and
            // skips the rebuild.
            val uri = URI(url1)
            // The rebuild copies the scheme, the raw authority and raw query as already encoded,
            // and the decoded path, which path() encodes again. No fragment is set, so any part
            // after "#" is left out of the result. appendQueryParameter encodes its value, so
            // "Fantasy 1.2" is added as "appID=Fantasy%201.2". For example, a query of "a=1"
            // becomes "?a=1&appID=Fantasy%201.2", and a URL with no query gets
            // "?appID=Fantasy%201.2".
            val uriBuilder = Uri.Builder()
                    .scheme(uri.scheme)
                    .encodedAuthority(uri.rawAuthority)
                    .path(uri.path)
                    .encodedQuery(uri.rawQuery)
                    .appendQueryParameter(
                            "appID",
                            "Fantasy 1.2"
                    )
            // url1 is replaced only after the whole builder chain succeeds.
            url1 = uriBuilder.toString()
        } catch (e: URISyntaxException) {
            // The parse failure is only printed and not passed on, so callers always get a string
            // back.
            e.printStackTrace()
        }

        // Returns either the rebuilt URL with appID or, after a parse failure, the appendToURL
        // result.
        return url1
    }

    //Home Page

    fun trackHPCreateTeam()
    {
        // This cAssetList holds two asset names in one comma-separated string, the only value here
        // with more than one.
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:game-widget-4, FWC 2018 Fantasy:game-widget-2")
        hmap.put("pageName", "Homepage_Create team")
        AppAnalyticsLogger.trackViewAdobe("Homepage_Create team",hmap)
    }

    /**
     * Each home page method reports a different home page state; callers choose which one matches
     * the current point of the tournament.
     */
    fun trackHPDuringMatchDayTeam()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:game-widget-1")
        hmap.put("pageName", "Homepage_In between rounds")
        AppAnalyticsLogger.trackViewAdobe("Homepage_In between rounds",hmap)
    }

    fun trackHomePageEOT()
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "FWC 2018 Fantasy:game-widget-1")
        hmap.put("pageName", "Homepage_End of tournament scenario")
        AppAnalyticsLogger.trackViewAdobe("Homepage_End of tournament scenario",hmap)
    }

    /**
     * The only share method where the caller supplies pageName, so home page shares are reported
     * against whatever page the caller names.
     */
    fun trackHomeStatsAction(pageName: String,socialShareSource:String)
    {
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", pageName)
        hmap.put("socialShareType","top-stats")
        hmap.put("socialShareSource ",socialShareSource)
        AppAnalyticsLogger.trackActionAdobe("share_via_social",hmap)
    }

    // Settings

    fun trackSettingsPage()
    {
        // Settings is reported only as a view, using the usual pattern with an empty cAssetList.
        val hmap = AppAnalyticsLogger.getTrackingMap()
        hmap.put("cAssetList", "")
        hmap.put("pageName", "Settings")
        AppAnalyticsLogger.trackViewAdobe("Settings",hmap)
    }

}
