/*
 * Handles the callback the system sends after the user picks a target in a share chooser. It turns
 * the chosen component into an app name and records one analytics share event, chosen by the
 * "fromActivity" extra and, for two screens, by a further "from" extra. Any failure, such as an
 * intent with no extras, is caught and printed, and then no event is sent.
 */
package com.mibeno.fantasywc.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.home.HomeActivity;

public class ShareReceiver extends BroadcastReceiver {

    /**
     * The platform creates receivers through a public no-argument constructor.
     */
    public ShareReceiver(){
    }

    @Override
    public void onReceive(Context context, Intent receivedIntent) {

        if (null != receivedIntent) {
            try {
                // String.valueOf turns an absent component into the text null rather than a null
                // reference, so the app-name lookup below still runs.
                String clickedComponent = String.valueOf(receivedIntent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT));

                String shareApp = Utils.getApplicationNameFromPackage(clickedComponent);

                String fromActivity = receivedIntent.getExtras().getString("fromActivity");
                // Each comparison calls equalsIgnoreCase on the constant, so a missing
                // fromActivity matches nothing and sends no event instead of throwing.
                if ("BadgesActivity".equalsIgnoreCase(fromActivity)) {

                    AppAnalyticsAdobeViewEvents.INSTANCE.trackBadgesPopupAction(shareApp);

                } else if ("StatsActivity".equalsIgnoreCase(fromActivity)) {

                    AppAnalyticsAdobeViewEvents.INSTANCE.trackStatsShareAction(shareApp);

                } else if ("CommonMethodActivity".equalsIgnoreCase(fromActivity)) {

                    // The "from" extra names the league popup that started the share; any value
                    // other than the three below sends nothing.
                    String from = receivedIntent.getExtras().getString("from");

                    if ("Create Invite-ViewLeaderBoardActivity".equalsIgnoreCase(from)) {

                        /**
                         * LEAGUES
                         *
                         * POPUPS COPY CODE ACTION TRACKING(Create 0r Join League invite)
                         */
                        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupCodeCopyAction(shareApp);

                    } else if ("Create Invite-LeagueHomeInTourActivity".equalsIgnoreCase(from)) {

                        /**
                         * //LEAGUES
                         * POPUPS CREATE LEAGUE SUCCESSFULL ACTION TRACKING
                         */
                        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupSuccessfulAction(shareApp);


                    }else if ("Join Invite".equalsIgnoreCase(from)) {

                        /**
                         * LEAGUES
                         *
                         * POPUPS JOIN LEAGUE SUCCESSFULL ACTION TRACKING(Create 0r Join League invite)
                         */
                        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesPopupsJoinedLeagueSuccessfulAction(shareApp);

                    }
                } else if ("ManageTeamActivity".equalsIgnoreCase(fromActivity)) {

                    String from = receivedIntent.getExtras().getString("from");
                    // Here "0" routes to the my-team share event and "1" to the my-team points
                    // share event; any other value sends nothing.
                    if ("0".equalsIgnoreCase(from)) {

                        /*
                         *MY TEAM
                         * POPUPS SHARE ACTION TRACKING
                         */
                        AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMyTeamShareAction(shareApp);

                    } else if ("1".equalsIgnoreCase(from)) {

                        /*
                         *My Team -> show Points
                         *  POP UP SHARE CODE TRACKING
                         */
                        AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMyTeamPointsShareAction(shareApp);

                    }
                } else if ("HomeActivity".equalsIgnoreCase(fromActivity)) {

                    // The page name is read from a static field on HomeActivity at the moment the
                    // broadcast arrives.
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackHomeStatsAction(HomeActivity.trackPageName, shareApp);

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
