/*
 * Exercises the My Team features around a round: boosters and the wildcard, the fixtures popup and
 * calendar, live points with the lock poll, and sharing. openMyTeam pauses the home screen, then
 * loaded waits for the deadline line and the hidden progress bar. The polling tests move the main
 * looper's clock with pass, which then waits for the serial AsyncTask executor to finish what it
 * had queued. Request counts by prefix show which polls ran. Results are checked in the views, in
 * the server's request log, ana.changes and ana.team, and in the intents the app starts.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.standin.StandInServer;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** In My Team: boosters and wildcard, fixtures, live points and the auto-lock poll, sharing. */
public class MatchdayTest extends AppTestBase {

    /**
     * Both are prefixes compared with startsWith in count, so their query strings do not affect
     * the counts.
     */
    private static final String SCORING = "GET /services/api/live/scoring", LOCKS = "GET /services/api/live/mixed";

    /** Ana, signed in, with her team as the server keeps it. */
    private StandInServer.User ana;

    @Before
    public void signIn() throws Exception {
        // Each test starts from team-demo.json. Properties the tests add to ana.team take effect
        // only because they come before openMyTeam.
        ana = signIn("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
    }

    /** Starts the app, opens "My Team" from the home screen's menu, and waits for the round to show. */
    private ManageTeamActivity openMyTeam() {
        launch();
        HomeActivity home = follow(HomeActivity.class, 20000);
        ManageTeamActivity team = openFromMenu(home, "My Team", ManageTeamActivity.class);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home); // as Android does under the new screen
        return loaded(team);
    }

    /** Waits until the screen has shown its round (the deadline line is filled in with the page). */
    private static ManageTeamActivity loaded(ManageTeamActivity team) {
        TextView deadline = team.findViewById(R.id.tv_def_deadline_info);
        // An empty deadline line means the round has not been filled in yet. Together with the
        // hidden progress bar it marks the page as loaded, with up to 20 seconds allowed.
        await(() -> deadline.getText().length() > 0 && team.findViewById(R.id.rly_pbar).getVisibility() == View.GONE, 20000);
        return team;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(ManageTeamActivity team, int id) {
        // Searches from the window's decor view, so views in any part of the activity's window are
        // found.
        return text(team.getWindow().getDecorView(), id);
    }

    @Test
    public void maxCaptainIsPlayedThroughItsPopupAndTheReloadShowsItActive() {
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.txt_benchBoost).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Play your bench boost this round? Your substitutes' points will count too.", text(popup.getWindow().getDecorView(), R.id.tv_confirm_popup_desc));
        // Declining the bench boost closes its popup. The single change counted later shows that
        // declining sends nothing.
        popup.findViewById(R.id.tv_confirm_popup_no).performClick();
        assertFalse(popup.isShowing());

        team.findViewById(R.id.txt_maxCaptain).performClick();
        popup = ShadowDialog.getLatestDialog();
        assertEquals("Play max captain this round? Your highest scorer will be your captain.", text(popup.getWindow().getDecorView(), R.id.tv_confirm_popup_desc));
        popup.findViewById(R.id.tv_confirm_popup_yes).performClick();

        // Playing max captain finishes the open screen and starts a new one, which has to load
        // again before it can be read.
        ManageTeamActivity reloaded = loaded(follow(ManageTeamActivity.class, 20000));
        assertTrue(team.isFinishing());
        assertEquals("Max captain active", text(reloaded, R.id.txt_maxCaptain));
        assertFalse(reloaded.findViewById(R.id.txt_maxCaptain).isEnabled());
        // After max captain is played, bench boost is disabled too, since only one booster is
        // allowed per round.
        assertFalse(reloaded.findViewById(R.id.txt_benchBoost).isEnabled()); // one booster a round
        assertEquals(1, ana.changes.size());
        assertEquals("1", ana.changes.get(0).get("BoosterId").getAsString());
        // The booster request carries BoosterId "1" and CaptainId 411. The server records booster
        // 1 as taken in gameday 2.
        assertEquals("411", ana.changes.get(0).get("CaptainId").getAsString());
        assertEquals("1", ana.team.get("IsBooster1Taken").getAsString());
        assertEquals("2", ana.team.get("Booster1GamedayId").getAsString());
    }

    /** The shirt on the pitch or bench whose name is shown. */
    private static View shirt(ManageTeamActivity team, String name) {
        View[] found = new View[1];
        for (int line : new int[] {R.id.lin_teamgk, R.id.lin_teamdf, R.id.lin_teammf, R.id.lin_teamfw, R.id.lin_teamsubs}) {
            find((ViewGroup) team.findViewById(line), name, found);
        }
        return found[0];
    }

    private static void find(ViewGroup group, String name, View[] found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A shirt is never searched inside: the recursion only runs, through the else, for
            // other groups. If names repeat, the last match wins.
            if (child instanceof CustomPlayerView && name.equals(text(child, R.id.tv_playerName).trim())) found[0] = child;
            else if (child instanceof ViewGroup) find((ViewGroup) child, name, found);
        }
    }

    @Test
    public void wildcardIsPlayedCancelledAndSentWithATransfer() {
        ana.team.addProperty("IsAccounting", "1"); // transfers count, and Ana has made one beyond her free ones
        ana.team.addProperty("UserSubstitutions", "3");
        ana.team.addProperty("SubstitutionsLeft", "-1");
        ana.team.addProperty("PointsDeducted", "4");
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.lin_transferBtn).performClick();
        // Both buttons are looked up once, and the test follows their visibility as the wildcard
        // is played, cancelled and played again.
        View play = team.findViewById(R.id.lin_play_wildcard), cancel = team.findViewById(R.id.lin_cancel_wildcard);
        assertTrue(play.isEnabled());
        play.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wildcard_cond_yes).performClick();
        assertEquals(View.GONE, play.getVisibility());
        cancel.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, cancel.getVisibility());
        play.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wildcard_cond_yes).performClick();

        // Opens L. Walker's card the same way ManageTeamTest.card does, by waiting for a new
        // dialog that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        shirt(team, "L. Walker").performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_remove_player).performClick();
        team.findViewById(R.id.lin_transfer_autoBtn).performClick();
        // With the wildcard played, the flow continues through the wildcard's own continue button,
        // and the confirmation says "Wildcard played".
        team.findViewById(R.id.tv_wildcard_continue).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Wildcard played", text(confirm.getWindow().getDecorView(), R.id.txt_card_availablity));
        confirm.findViewById(R.id.txt_confirm_transfer).performClick();

        ManageTeamActivity saved = loaded(follow(ManageTeamActivity.class, 20000));
        JsonObject sent = ana.changes.get(0);
        assertTrue(server.requests.stream().anyMatch(r -> r.matches("POST /services/api/gameplay/user/guid-[^/]+/transfer")));
        assertEquals("1", sent.get("IsWildcard").getAsString());
        assertEquals("512", sent.getAsJsonArray("Trans").get(0).getAsJsonObject().get("OutPlayerId").getAsString());
        assertEquals("1", ana.team.get("IsWildCard").getAsString());
        // PointsDeducted stays at the 4 set before opening, although the transfer was beyond the
        // free ones.
        assertEquals("4", ana.team.get("PointsDeducted").getAsString()); // the wildcard's transfer costs nothing
        assertEquals("Wildcard played", text(saved, R.id.tv_play_card));
        assertFalse(saved.findViewById(R.id.lin_play_wildcard).isEnabled());
    }

    /** The "Home v Away" pairs a fixtures list shows, row by row as the list draws them. */
    private static List<String> matches(ListView list, int home, int away) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView a = row.findViewById(home);
            // Rows whose home-team view is missing or empty are skipped, so only match rows are
            // returned, each as "A v B".
            if (a != null && a.getText().length() > 0) shown.add(a.getText() + " v " + text(row, away));
        }
        return shown;
    }

    @Test
    public void fixturesPopupPagesTheRoundsAndTheCalendarShowsTheCurrentRound() {
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.rlyfixt).performClick();
        DialogFragment[] shown = new DialogFragment[1];
        // The popup is found through the support fragment manager rather than ShadowDialog, by
        // waiting until a DialogFragment has created its view.
        await(() -> {
            for (Fragment f : team.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) shown[0] = (DialogFragment) f;
            }
            return shown[0] != null;
        }, 5000);
        View popup = shown[0].getView();
        ListView list = popup.findViewById(R.id.lv_upcomingFixtures);
        View left = popup.findViewById(R.id.rly_left_fixtures), right = popup.findViewById(R.id.rly_right_fixtures);
        assertEquals("Matchday 2", text(popup, R.id.txt_group_matchday));
        assertEquals(Arrays.asList("BRA v ESP", "GER v FRA", "ARG v POR", "ENG v BEL"), matches(list, R.id.txt_teamA, R.id.txt_teamB));
        // Round 2 is the first page, so the left arrow starts hidden. Two taps right reach
        // Matchday 4, where the right arrow hides.
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        assertEquals("Matchday 3", text(popup, R.id.txt_group_matchday));
        assertEquals(Arrays.asList("BRA v FRA", "GER v ESP", "ARG v BEL", "ENG v POR"), matches(list, R.id.txt_teamA, R.id.txt_teamB));
        right.performClick();
        assertEquals("Matchday 4", text(popup, R.id.txt_group_matchday));
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals("Matchday 3", text(popup, R.id.txt_group_matchday));
        shown[0].dismiss();

        team.findViewById(R.id.rel_upcoming_calendar1).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The calendar opens on the current round, 2, and spells out the countries' full names
        // where the popup shows codes.
        assertEquals("Matchday 2 fixtures", text(calendar.getWindow().getDecorView(), R.id.tv_md_status));
        assertEquals(Arrays.asList("Brazil v Spain", "Germany v France", "Argentina v Portugal", "England v Belgium"),
                matches(calendar.findViewById(R.id.lv_upcoming_list), R.id.tv_teamA, R.id.tv_teamB));
    }

    private long count(String request) {
        return server.requests.stream().filter(r -> r.startsWith(request)).count();
    }

    /** Lets the given time pass on the main looper, then waits for the background tasks it started. */
    private static void pass(long seconds) {
        // idleFor runs the main-looper tasks that fall due within the given time, such as a
        // 30-second poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        boolean[] done = new boolean[1];
        // The serial executor runs tasks in order, so this marker completes only after every task
        // queued before it. When done is set, the poll's background requests have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true); // runs after the app's queued tasks
        await(() -> done[0], 20000);
    }

    @Test
    public void liveRoundPollsTheProvisionalTotalUntilThePagePauses() {
        server.fixtures = "fixtures-live.json"; // round 2 is being played: matches 5-7 are live
        // Booster 2 taken in gameday 2 makes the live page report bench boost.
        ana.team.addProperty("IsBooster2Taken", "2"); // with Ana's bench boost
        ana.team.addProperty("Booster2GamedayId", "2");
        ManageTeamActivity team = openMyTeam();
        assertEquals(View.VISIBLE, team.findViewById(R.id.lin_middlelayout_live_management).getVisibility());
        assertEquals("Bench boost active", text(team, R.id.txt_live_boosterinfo));
        // the round points of all 15 players, bench included (101), and their live points (36, with the
        // captain R. Lima's 5 counted twice)
        TextView total = team.findViewById(R.id.txt_provisional_live_points_value);
        // 101 round points plus 36 live points gives the awaited " 137pts ".
        await(() -> " 137pts ".contentEquals(total.getText()), 20000);
        await(() -> count(LOCKS) == 2, 20000); // the first look, which found a match live, and the first poll

        // Counts are taken after both initial lock requests. Each 30 seconds should then add
        // exactly one scoring and one lock request.
        long scoring = count(SCORING), locks = count(LOCKS);
        pass(30);
        assertEquals(scoring + 1, count(SCORING));
        assertEquals(locks + 1, count(LOCKS));

        ShadowInstrumentation.getInstrumentation().callActivityOnPause(team);
        // While paused, 90 seconds pass with no new requests, so the poll stops when the page
        // pauses.
        pass(90);
        assertEquals(scoring + 1, count(SCORING));
        assertEquals(locks + 1, count(LOCKS));

        ShadowInstrumentation.getInstrumentation().callActivityOnResume(team);
        // Resuming polls at once, adding one of each request without waiting another 30 seconds.
        await(() -> count(SCORING) == scoring + 2 && count(LOCKS) == locks + 2, 20000);
    }

    @Test
    public void theCountdownToTheDeadlineStartsOnePollAfterThePageWasAway() {
        ManageTeamActivity team = openMyTeam();
        // With no match live, the single lock request starts a countdown to the deadline instead
        // of a 30-second poll.
        await(() -> count(LOCKS) == 1, 20000); // no match is live: a countdown to the deadline, a day ahead
        pass(1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(team);
        // After 15 seconds paused, resuming must make one fresh lock request that starts a new
        // countdown.
        pass(15);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(team);
        await(() -> count(LOCKS) == 2, 20000); // the look again, with a new countdown
        // Advances an hour at a time for at most 48 hours, stopping as soon as a third lock
        // request shows the countdown has reached the deadline.
        for (int hour = 0; hour < 48 && count(LOCKS) == 2; hour++) pass(3600); // to the deadline
        long locks = count(LOCKS);
        // Twelve steps of 5 seconds make 60 seconds, which at one poll every 30 seconds must add
        // exactly two lock requests.
        for (int i = 0; i < 12; i++) pass(5);
        assertEquals(locks + 2, count(LOCKS)); // one poll every 30 seconds
    }

    @Test
    public void lockChangeReloadsConfigAndPlayersAndEndsTheLivePage() {
        server.fixtures = "fixtures-live.json";
        ManageTeamActivity team = openMyTeam();
        await(() -> count(LOCKS) == 2, 20000);
        // Only requests made after this point are inspected, so the initial loads cannot satisfy
        // the checks below.
        int seen = server.requests.size();
        server.fixtures = "fixtures-matchday.json"; // matches 5-7 are over and match 8 is to come: the locks change
        // The next 30-second poll sees different locks, which makes the app reload the constraints
        // and the players and switch to the during-matchday strip.
        pass(30);
        await(() -> team.findViewById(R.id.lin_middlelayout_duringMatchday_management).getVisibility() == View.VISIBLE, 20000);
        List<String> after = server.requests.subList(seen, server.requests.size());
        assertTrue(after.toString(), after.stream().anyMatch(r -> r.startsWith("GET /services/api/live/constraints")));
        assertTrue(after.toString(), after.stream().anyMatch(r -> r.startsWith("GET /services/api/feed/players")));
        assertEquals(View.GONE, team.findViewById(R.id.lin_middlelayout_live_management).getVisibility());
        long scoring = count(SCORING);
        // Once the live page has ended, 60 more seconds bring no new scoring request.
        pass(60);
        assertEquals(scoring, count(SCORING));
    }

    /** Waits until the app asks Android for an activity with this action. */
    private static Intent started(String action) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Drains every activity started so far and keeps the last one with the action, so
            // earlier intents are discarded.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) found[0] = next;
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    @Test
    public void shareTeamAndPointsFetchTheImageAndOpenTheChooserWithTheLink() {
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.rel_share).performClick();
        // The chooser's EXTRA_INTENT holds the ACTION_SEND intent whose text carries the link.
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(server.requests.stream().anyMatch(r -> r.matches("GET /services/api/share/guid-[^/]+/1/2/0/1/en/generate")));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The title is form-encoded, with "+" for spaces and %21 for "!", and the base URL comes
        // from the server, so the pattern is built at run time.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).matches(server.baseUrl()
                + "/services/api/share/user/guid-[^/]+/web/fbsharemeta\\?title=Check\\+out\\+my\\+team\\+for\\+Round\\+2%21&.*"
                + "&gamedayId=2&myPoints=0&.*"));

        // After the round-1 row is tapped, sharing from My Points asks for a different image path
        // and sends myPoints=1 with round 1's score in the title.
        team.findViewById(R.id.lly_custom_RoundStatus).findViewWithTag("1").performClick(); // the round played
        await(() -> team.findViewById(R.id.lin_my_points_parent).getVisibility() == View.VISIBLE, 20000);
        team.findViewById(R.id.rel_mypoint_share).performClick();
        share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(server.requests.stream().anyMatch(r -> r.matches("GET /services/api/share/guid-[^/]+/1/1/1/1/en/generate")));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).matches(server.baseUrl()
                + "/services/api/share/user/guid-[^/]+/web/fbsharemeta\\?title=I\\+scored\\+77\\+points\\+in\\+Round\\+1%21&.*"
                + "&gamedayId=1&myPoints=1&.*"));
    }
}
