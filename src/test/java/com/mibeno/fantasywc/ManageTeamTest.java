/*
 * Drives the My Team screen end to end under Robolectric against the server set up by AppTestBase.
 * Each test signs Ana in, may edit her server-side team JSON, opens the screen through openMyTeam,
 * and taps through transfers, substitutions, captaincy, formations and past rounds. It then checks
 * both the views and what the server recorded in its request log, ana.changes and ana.team.
 * Helpers walk the five pitch rows to find shirts, open player cards, pick picker rows and read
 * back the saved squad. Edits to ana.team must come before openMyTeam, because the screen reads
 * the team while it loads.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.standin.StandInServer;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A signed-in user manages the team round by round. */
public class ManageTeamTest extends AppTestBase {

    /** Ana, signed in, with her team as the server keeps it. */
    private StandInServer.User ana;

    /**
     * Robolectric's spinners call their listener on every setSelection, even of the position already selected, where
     * Android calls it only on a change; the player picker selects its own spinner's position from that listener.
     */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Runs after every test. System properties last for the whole JVM, so leaving this one set
     * would change spinner behaviour for test classes that run later in the same run.
     */
    @After
    public void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every test starts from team-demo.json. The tests that change
        // ana.team do so before opening the screen, and the changed values are what the screen
        // then shows.
        ana = signIn("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
    }

    /** Starts the app, opens "My Team" from the home screen's menu, and waits for the round to load. */
    private ManageTeamActivity openMyTeam() {
        launch();
        // follow and openFromMenu come from AppTestBase; the home screen is given up to 20 seconds
        // to appear after launch.
        HomeActivity home = follow(HomeActivity.class, 20000);
        ManageTeamActivity team = openFromMenu(home, "My Team", ManageTeamActivity.class);
        // The screen counts as ready only when both hold: the server has answered at least two
        // team GETs and the progress bar is hidden. The wait gives up after 20 seconds.
        await(() -> seen("GET .*/team\\?.*") >= 2
                && team.findViewById(R.id.rly_pbar).getVisibility() == View.GONE, 20000);
        return team;
    }

    /** How many of the requests the server saw match the pattern. */
    private long seen(String pattern) {
        // Holds the request list's monitor while streaming it, so requests added meanwhile cannot
        // disturb the count.
        synchronized (server.requests) {
            // String.matches must match the whole request line, which is why the callers' patterns
            // end in ".*" wherever a query string follows.
            return server.requests.stream().filter(r -> r.matches(pattern)).count();
        }
    }

    /** The round strip's row for a round. */
    private static View round(ManageTeamActivity team, String gameday) {
        // Rows are found by a tag equal to the gameday id as a string, e.g. "1". The result is
        // null when the strip has no row with that tag, which is what the round-3 assertNotNull
        // guards against.
        return team.findViewById(R.id.lly_custom_RoundStatus).findViewWithTag(gameday);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when
        // the id is absent under root, so a wrong id fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void roundsShowTheUsersRoundsAndAPastRoundShowsMyPoints() throws Exception {
        // Each property below is added before the screen opens, so the round-1 points page reads
        // these values from the team the server returns.
        ana.team.addProperty("UserSubstitutions", "3");
        ana.team.addProperty("PointsDeducted", "4");
        ana.team.addProperty("Booster1GamedayId", "1");
        ana.team.addProperty("IsBooster1Taken", "1");
        ana.team.addProperty("IsWildCardTaken", "1");
        ana.team.addProperty("UserWildCardGameday", "1");
        ManageTeamActivity team = openMyTeam();
        // The list of the user's gamedays must be fetched exactly once while the screen opens.
        assertEquals(1, seen("GET /services/api/gameplay/user/guid-[^/]+/gamedays\\?.*"));
        View played = round(team, "1");
        assertEquals(" - 73 ", text(played, R.id.txt_points_value));
        assertEquals("View Points", text(played, R.id.txt_status));
        // Round 2 has not been played, so its row hides the points block, while round 1 shows its
        // padded total.
        assertEquals(View.GONE, round(team, "2").findViewById(R.id.lly_points).getVisibility());
        assertNotNull(round(team, "3"));

        // Tapping a played round loads that round's team with optType=1 and gamedayId=1, and swaps
        // the My Team layout for the My Points one.
        round(team, "1").performClick();
        // Waits for three things together: the single request, the visible points panel and the
        // goalkeeper shirt tagged "1pts201". The shirt is drawn after the panel appears, so
        // waiting on the panel alone could read it too early.
        await(() -> seen("GET .*/team\\?optType=1&gamedayId=1&.*") == 1
                && team.findViewById(R.id.lin_my_points_parent).getVisibility() == View.VISIBLE
                && team.findViewById(R.id.lin_mypoints_teamgk).findViewWithTag("1pts201") != null, 20000);
        assertEquals(View.GONE, team.findViewById(R.id.lin_my_team_parent).getVisibility());
        assertEquals("7 pts", text(team.findViewById(R.id.lin_mypoints_teamgk).findViewWithTag("1pts201"), R.id.tv_playerInfo));
        // The "3" and "4" set on the team at the start of the test come back here as transfers
        // made and points deducted.
        assertEquals("3", text(team.getWindow().getDecorView(), R.id.txt_transfer_made_value));
        assertEquals("4", text(team.getWindow().getDecorView(), R.id.txt_points_dedeucted_value));
        // Booster 1 taken in gameday 1 is reported as max captain, and the wildcard taken in the
        // same round shows its marker.
        assertEquals("Max captain played", text(team.getWindow().getDecorView(), R.id.txt_boosterInfo_viewPoints));
        assertEquals(View.VISIBLE, team.findViewById(R.id.lly_wildcard_vp).getVisibility());
    }

    /** The shirt on the pitch or bench whose name is shown. */
    private static View shirt(ManageTeamActivity team, String name) {
        // A one-element array lets the lambda hand back its result. Later matches overwrite
        // earlier ones, so with duplicate names the last shirt in the order goalkeeper, defence,
        // midfield, attack, bench wins. The result is null when no shirt shows the name.
        View[] found = new View[1];
        for (int row : new int[] {R.id.lin_teamgk, R.id.lin_teamdf, R.id.lin_teammf, R.id.lin_teamfw, R.id.lin_teamsubs}) {
            collect((ViewGroup) team.findViewById(row), v -> {
                // The shown name is trimmed because the text view can carry surrounding spaces.
                if (v instanceof CustomPlayerView && name.equals(text(v, R.id.tv_playerName).trim())) found[0] = v;
            });
        }
        return found[0];
    }

    private static void collect(ViewGroup group, java.util.function.Consumer<View> each) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            each.accept(child);
            // Recurses into nested groups but never into a CustomPlayerView, so only the shirts
            // themselves reach the consumer, not the views inside them.
            if (child instanceof ViewGroup && !(child instanceof CustomPlayerView)) collect((ViewGroup) child, each);
        }
    }

    /** Taps a shirt and waits for its player card. */
    private static Dialog card(View shirt) {
        // The dialog open before the tap is remembered, so the wait below accepts only a new
        // dialog that is showing, with up to 10 seconds for it.
        Dialog before = ShadowDialog.getLatestDialog();
        shirt.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** The picker's row of a player, once listed. */
    private static View row(AddPlayerActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.lv_addPlayer);
        View[] found = new View[1];
        // Only rows the RecyclerView has laid out are children, so the scan repeats until the
        // wanted row is bound or 5 seconds pass. If several rows match, the last one wins.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(R.id.txt_PlayerName);
                if (shown != null && name.contentEquals(shown.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** Closes the picker and hands its result back to My Team, as Android would. */
    private static void close(AddPlayerActivity picker, ManageTeamActivity team) {
        picker.findViewById(R.id.closeButton).performClick();
        // Hands the picker's result to My Team by hand through its shadow, with the intent that
        // started the picker and the picker's result code and data.
        shadowOf(team).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the main looper so the work My Team posts on receiving the result is done before
        // the caller checks the pitch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The players of the team as the server keeps it, id to bench position. */
    private Map<String, String> kept() {
        // A TreeMap keeps the ids sorted. A player id listed twice would keep only its last bench
        // position.
        Map<String, String> squad = new TreeMap<>();
        for (JsonElement p : ana.team.getAsJsonArray("Players")) {
            squad.put(p.getAsJsonObject().get("Id").getAsString(), p.getAsJsonObject().get("BenchPosition").getAsString());
        }
        return squad;
    }

    @Test
    public void transferAPlayerForOneFromThePicker() {
        // With accounting on, transfers count against the free ones, which turns on the
        // free-transfer heading and the points-cost line.
        ana.team.addProperty("IsAccounting", "1");
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.lin_transferBtn).performClick();
        assertEquals("Free transfers: ", text(team.getWindow().getDecorView(), R.id.tv_transfer_title));
        View walker = shirt(team, "L. Walker");
        // Removing L. Walker from his card leaves his shirt in place; tapping that same shirt
        // again then opens the player picker.
        card(walker).findViewById(R.id.lin_remove_player).performClick();
        walker.performClick();
        AddPlayerActivity picker = follow(AddPlayerActivity.class, 5000);
        row(picker, "E. Rocha").findViewById(R.id.txt_Add_N_Remove_Player).performClick();
        close(picker, team);
        assertNotNull(shirt(team, "E. Rocha"));

        team.findViewById(R.id.tv_after_transfer_continueBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ListView inOut = confirm.findViewById(R.id.lv_inOutPlayers);
        // Builds row 0 straight from the adapter with no convertView, so the check does not depend
        // on the ListView having been laid out.
        View transfer = inOut.getAdapter().getView(0, null, inOut);
        assertEquals(1, inOut.getAdapter().getCount());
        assertEquals("E. Rocha", text(transfer, R.id.txt_player_in));
        assertEquals("L. Walker", text(transfer, R.id.txt_player_out));
        // A single transfer costs nothing, so the points-cost line stays hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.txt_points_info1).getVisibility());
        confirm.findViewById(R.id.txt_confirm_transfer).performClick();

        // Confirming makes the app open My Team again as a new activity once the server has saved
        // the change.
        ManageTeamActivity saved = follow(ManageTeamActivity.class, 20000);
        JsonObject sent = ana.changes.get(0);
        assertEquals(1, seen("POST /services/api/gameplay/user/guid-[^/]+/transfer"));
        // Exactly one in/out pair is sent, 111 in for 512 (L. Walker) out, both with skill "0".
        // The server then keeps 111 at bench position "0" with no deduction.
        assertEquals("[{\"InPlayerId\":\"111\",\"InPlayerSkill\":\"0\",\"OutPlayerId\":\"512\",\"OutPlayerSkill\":\"0\"}]",
                sent.get("Trans").toString());
        assertEquals("0", kept().get("111"));
        assertFalse(kept().containsKey("512"));
        assertEquals("0", ana.team.get("PointsDeducted").getAsString());
        await(() -> shirt(saved, "E. Rocha") != null, 20000);
    }

    @Test
    public void autofilledTransfersBeyondTheFreeOnesCostPoints() {
        ana.team.addProperty("IsAccounting", "1");
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.lin_transferBtn).performClick();
        for (String name : new String[] {"L. Walker", "O. Maes", "L. Maes"}) {
            card(shirt(team, name)).findViewById(R.id.lin_remove_player).performClick();
        }
        // Auto-fill picks a player for every emptied slot, here three, so the confirmation lists
        // three in/out pairs.
        team.findViewById(R.id.lin_transfer_autoBtn).performClick();

        team.findViewById(R.id.tv_after_transfer_continueBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(3, ((ListView) confirm.findViewById(R.id.lv_inOutPlayers)).getAdapter().getCount());
        assertEquals("You have made 3 transfers", text(confirm.findViewById(android.R.id.content), R.id.txt_transferMade));
        // Three transfers made, one beyond the free ones, are shown as costing 4 pts. The same 4
        // reaches PointsDeducted, and SubstitutionsLeft goes to "-1".
        assertEquals("4 pts", text(confirm.findViewById(android.R.id.content), R.id.txt_points_info1));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.txt_points_info1).getVisibility());
        confirm.findViewById(R.id.txt_confirm_transfer).performClick();

        follow(ManageTeamActivity.class, 20000);
        assertEquals(3, ana.changes.get(0).getAsJsonArray("Trans").size());
        assertEquals(15, kept().size());
        assertFalse(kept().containsKey("512") || kept().containsKey("204") || kept().containsKey("310"));
        assertEquals("4", ana.team.get("PointsDeducted").getAsString());
        assertEquals("-1", ana.team.get("SubstitutionsLeft").getAsString());
        // The balance is passed as the failure message, so a negative team balance after auto-fill
        // is printed when this fails.
        assertTrue(ana.team.get("TeamBalance").getAsString(), Double.parseDouble(ana.team.get("TeamBalance").getAsString()) >= 0);
    }

    @Test
    public void aSwapLeftAtItsConfirmationAndResetIsNotSentWithALaterTransfer() {
        ManageTeamActivity team = openMyTeam();
        card(shirt(team, "L. Walker")).findViewById(R.id.lin_substitute).performClick();
        shirt(team, "S. Ferreira").performClick();
        team.findViewById(R.id.tv_after_subs_confirmBtn).performClick();
        // The swap is declined at its confirmation and then reset, so it must not ride along with
        // the transfer confirmed below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_popup_no).performClick();
        team.findViewById(R.id.lin_after_subs_reset_layout).performClick();

        team.findViewById(R.id.lin_transferBtn).performClick();
        card(shirt(team, "O. Maes")).findViewById(R.id.lin_remove_player).performClick();
        team.findViewById(R.id.lin_transfer_autoBtn).performClick();
        team.findViewById(R.id.tv_after_transfer_continueBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm_transfer).performClick();

        follow(ManageTeamActivity.class, 20000);
        // The transfer request carries an empty Subs array. L. Walker (512) and player 713 keep
        // the bench positions "0" and "4" they had before.
        assertEquals("[]", ana.changes.get(0).get("Subs").toString());
        assertEquals("0", kept().get("512"));
        assertEquals("4", kept().get("713"));
    }

    /** The text of the latest dialog when it is a gamer assistant's tip, else null. */
    private static String tip() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Each step allows the one before it to be absent, so the method returns null instead of
        // throwing when no dialog exists or the first child is not a TextView. That lets callers
        // poll it with equals.
        View content = latest == null ? null : latest.findViewById(android.R.id.content);
        View first = content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : null;
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    @Test
    public void aTransferSentAfterTheDeadlineIsRefusedAndLeadsHome() {
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.lin_transferBtn).performClick();
        card(shirt(team, "L. Walker")).findViewById(R.id.lin_remove_player).performClick();
        team.findViewById(R.id.lin_transfer_autoBtn).performClick();
        team.findViewById(R.id.tv_after_transfer_continueBtn).performClick();
        // The fixtures change after the confirmation dialog is open but before confirm is tapped,
        // so the deadline check happens on submit.
        server.fixtures = "fixtures-matchday.json"; // the deadline passes while the user looks at the transfer
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm_transfer).performClick();

        // The refusal appears as a tip reading "Deadline crossed", after which the app goes to the
        // home screen and the server keeps the team unchanged.
        await(() -> "Deadline crossed".equals(tip()), 20000);
        follow(HomeActivity.class, 20000);
        assertTrue(ana.changes.isEmpty());
        assertEquals("0", kept().get("512"));
    }

    @Test
    public void resetAndExitRestoreTheSavedSquad() {
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.lin_transferBtn).performClick();
        card(shirt(team, "L. Walker")).findViewById(R.id.lin_remove_player).performClick();
        tap(team.findViewById(R.id.lin_transfer_autoBtn));
        assertNull(shirt(team, "L. Walker"));
        team.findViewById(R.id.img_after_transfer_resetBtn).performClick();
        assertNotNull(shirt(team, "L. Walker"));
        // Reset restores L. Walker's shirt with the tag "4p1".
        assertEquals("4p1", shirt(team, "L. Walker").getTag());

        card(shirt(team, "L. Walker")).findViewById(R.id.lin_remove_player).performClick();
        // Once a player is removed, the strip with the auto-fill and reset buttons is shown.
        assertTrue(team.findViewById(R.id.lin_transfer_auto_reset).isShown());
        // Cancelling transfer mode puts L. Walker back with the same tag, brings back the default
        // management strip, and sends nothing.
        tap(team.findViewById(R.id.lin_transfer_mode_cancelBtn));
        assertEquals("4p1", shirt(team, "L. Walker").getTag());
        assertEquals(View.VISIBLE, team.findViewById(R.id.lin_middlelayoutdefmanagement).getVisibility());
        assertTrue(ana.changes.isEmpty());
    }

    /** Round 2 is under way: the matches of countries 1-5 and 7 are over, 6 v 8 is still to come. */
    private void duringTheMatchday() throws Exception {
        server.fixtures = "fixtures-matchday.json";
        // Replaces the whole team object, so any property added to ana.team before this call is
        // lost. It must run before openMyTeam.
        ana.team = server.data("team-matchday.json").getAsJsonObject();
    }

    private static int visibility(ManageTeamActivity team, int id) {
        return team.findViewById(id).getVisibility();
    }

    @Test
    public void substituteAStarterWhoPlayedForABenchPlayer() throws Exception {
        duringTheMatchday();
        ManageTeamActivity team = openMyTeam();
        assertEquals(View.VISIBLE, visibility(team, R.id.lin_middlelayout_duringMatchday_management));
        card(shirt(team, "O. Maes")).findViewById(R.id.lin_substitute).performClick();
        assertEquals(View.VISIBLE, visibility(team, R.id.lin_middlelayout_subsMode_management));
        shirt(team, "N. Lima").performClick();
        // After the swap, N. Lima's tag is "2p1" and O. Maes's tag contains "s".
        assertEquals("2p1", shirt(team, "N. Lima").getTag());
        assertTrue(shirt(team, "O. Maes").getTag().toString().contains("s"));

        // O. Maes has played: his 12 points are lost, so the app asks first
        team.findViewById(R.id.tv_after_subs_confirmBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Confirm subs", text(confirm.getWindow().getDecorView(), R.id.tv_confirm_popup_title));
        // Ticking "don't show again" before Yes is what lets the second swap below go through
        // without a dialog.
        confirm.findViewById(R.id.tv_confirm_popup_dnt_show_tick).performClick();
        confirm.findViewById(R.id.tv_confirm_popup_yes).performClick();

        ManageTeamActivity saved = follow(ManageTeamActivity.class, 20000);
        assertEquals(1, seen("POST /services/api/gameplay/user/guid-[^/]+/substitution"));
        // Two entries are sent, 803 with skill "0" and 204 with skill "2". The server's bench
        // positions for those ids then take the same values.
        assertEquals("[{\"PlayerId\":\"803\",\"PlayerSkill\":\"0\"},{\"PlayerId\":\"204\",\"PlayerSkill\":\"2\"}]",
                ana.changes.get(0).get("Subs").toString());
        assertEquals("0", kept().get("803"));
        assertEquals("2", kept().get("204"));
        await(() -> shirt(saved, "N. Lima") != null && shirt(saved, "O. Maes") != null, 20000);
        assertTrue(shirt(saved, "N. Lima").getTag().toString().contains("p"));

        // "don't show again" was ticked: the next swap that loses points (A. Santos's 7) is sent without asking
        card(shirt(saved, "A. Santos")).findViewById(R.id.lin_substitute).performClick();
        shirt(saved, "M. Clarke").performClick();
        // If the latest dialog is still the one seen before the tap, no confirmation was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        saved.findViewById(R.id.tv_after_subs_confirmBtn).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        follow(ManageTeamActivity.class, 20000);
        assertEquals("0", kept().get("602"));
        assertEquals("1", kept().get("201"));
    }

    /** The shirts, row by row, each with its tag (the squad list and place it shows). */
    private static String pitch(ManageTeamActivity team) {
        // Each shirt is written as name@tag and each row ends with "| ". Two equal strings
        // therefore mean the same shirts with the same tags in the same rows.
        StringBuilder b = new StringBuilder();
        for (int row : new int[] {R.id.lin_teamgk, R.id.lin_teamdf, R.id.lin_teammf, R.id.lin_teamfw, R.id.lin_teamsubs}) {
            collect((ViewGroup) team.findViewById(row), v -> {
                if (v instanceof CustomPlayerView) b.append(text(v, R.id.tv_playerName).trim()).append('@').append(v.getTag()).append(' ');
            });
            b.append("| ");
        }
        return b.toString();
    }

    @Test
    public void cancelAndResetRestoreTheBenchAndASwapThatLosesNoPointsIsSentAtOnce() throws Exception {
        duringTheMatchday();
        ManageTeamActivity team = openMyTeam();
        String saved = pitch(team);
        card(shirt(team, "O. Maes")).findViewById(R.id.lin_substitute).performClick();
        // Cancelling before any bench player is chosen must leave every shirt and tag as loaded.
        team.findViewById(R.id.lin_subs_mode_cancelBtn).performClick();
        assertEquals(saved, pitch(team));
        assertEquals(View.VISIBLE, visibility(team, R.id.lin_middlelayout_duringMatchday_management));

        card(shirt(team, "O. Maes")).findViewById(R.id.lin_substitute).performClick();
        shirt(team, "N. Lima").performClick();
        assertNotEquals(saved, pitch(team));
        // Reset after a swap has been made must also restore the loaded pitch exactly.
        team.findViewById(R.id.lin_after_subs_reset_layout).performClick();
        assertEquals(saved, pitch(team));
        assertEquals(View.VISIBLE, visibility(team, R.id.lin_middlelayout_duringMatchday_management));

        // S. Romero has not played yet: nothing is lost, nothing is asked
        card(shirt(team, "S. Romero")).findViewById(R.id.lin_substitute).performClick();
        shirt(team, "N. Lima").performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        team.findViewById(R.id.tv_after_subs_confirmBtn).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        follow(ManageTeamActivity.class, 20000);
        // Exactly one change reaches the server, and it holds only this swap, not the earlier
        // cancelled or reset ones.
        assertEquals(1, ana.changes.size());
        assertEquals("[{\"PlayerId\":\"803\",\"PlayerSkill\":\"0\"},{\"PlayerId\":\"605\",\"PlayerSkill\":\"2\"}]",
                ana.changes.get(0).get("Subs").toString());
    }

    /** The captain of the team as the server keeps it. */
    private String captain() {
        // Returns the first player whose IsCaptain is "1", or null when none is.
        for (JsonElement p : ana.team.getAsJsonArray("Players")) {
            if (p.getAsJsonObject().get("IsCaptain").getAsString().equals("1")) return p.getAsJsonObject().get("Id").getAsString();
        }
        return null;
    }

    @Test
    public void makeCaptainOnACard() {
        ManageTeamActivity team = openMyTeam();
        // Make captain changes the captain on the screen only; the change is sent when it is
        // confirmed below.
        card(shirt(team, "L. Walker")).findViewById(R.id.lin_make_captain).performClick();
        assertEquals(View.VISIBLE, visibility(team, R.id.lin_middlelayout_subs_complete_management));
        assertEquals("Captain changed", text(team.getWindow().getDecorView(), R.id.tv_aftersubs_firstLine));
        // R. Lima, the captain until now, has points in the round: the app asks first
        team.findViewById(R.id.tv_after_subs_confirmBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Confirm captain", text(confirm.getWindow().getDecorView(), R.id.tv_confirm_popup_title));
        confirm.findViewById(R.id.tv_confirm_popup_yes).performClick();

        follow(ManageTeamActivity.class, 20000);
        assertEquals(1, seen("POST /services/api/gameplay/user/guid-[^/]+/captain"));
        assertEquals("512", ana.changes.get(0).get("CaptainId").getAsString());
        assertEquals("512", captain());
    }

    @Test
    public void captainSubstitutedOutIsReplacedFromThePickCaptainPopup() throws Exception {
        duringTheMatchday();
        ManageTeamActivity team = openMyTeam();
        // the forward R. Lima, captain, makes way for the defender N. Lima: 4-4-2 becomes 5-4-1
        card(shirt(team, "R. Lima")).findViewById(R.id.lin_substitute).performClick();
        shirt(team, "N. Lima").performClick();
        // After N. Lima comes on, the defence row holds five shirts, i.e. 5-4-1.
        assertEquals(5, ((ViewGroup) team.findViewById(R.id.lin_teamdf)).getChildCount());
        team.findViewById(R.id.tv_after_subs_confirmBtn).performClick();

        // only starters who have not played yet can be captain
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_pickCaptain);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter rather than taken from the list's children, and J.
            // Navarro's row is clicked on the view just built.
            View row = list.getAdapter().getView(i, null, list);
            names.add(text(row, R.id.txt_player_name));
            if (text(row, R.id.txt_player_name).equals("J. Navarro")) row.findViewById(R.id.lly_pick_captain_click).performClick();
        }
        // The popup lists the starters who can take over, in this order: S. Romero, N. Lima and J.
        // Navarro.
        assertEquals("[S. Romero, N. Lima, J. Navarro]", names.toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_popup_yes).performClick(); // R. Lima's points are lost

        follow(ManageTeamActivity.class, 20000);
        JsonObject sent = ana.changes.get(0);
        // The captain 807, the formation MDCompId "8" and the swap all go out together in the
        // first change. On the server, 411 moves to bench position "2" and 803 to "0".
        assertEquals("807", sent.get("CaptainId").getAsString());
        assertEquals("8", sent.get("MDCompId").getAsString());
        assertEquals("807", captain());
        assertEquals("2", kept().get("411"));
        assertEquals("0", kept().get("803"));
    }

    @Test
    public void formationChangeIsSentWithTheNextConfirm() {
        ManageTeamActivity team = openMyTeam();
        team.findViewById(R.id.lly_formation).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_chooseFormation);
        // Waits until all eight formations have been bound as children before scanning them.
        await(() -> list.getChildCount() == 8, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txt_formationType).equals("3-5-2")) {
                list.getChildAt(i).findViewById(R.id.lly_formationClick).performClick();
            }
        }
        // Runs the pitch updates that the formation click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // S. Romero goes to the bench, V. Alvarez comes on
        assertEquals("1-3-5-2-4", rows(team));
        assertRowFits(team.findViewById(R.id.lin_teammf));
        assertTrue(shirt(team, "S. Romero").getTag().toString().contains("s"));
        assertTrue(shirt(team, "V. Alvarez").getTag().toString().contains("p"));
        team.findViewById(R.id.tv_after_subs_confirmBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_popup_yes).performClick(); // S. Romero's points are lost

        follow(ManageTeamActivity.class, 20000);
        JsonObject sent = ana.changes.get(0);
        // The formation goes out as MDCompId "2" with the next confirm. On the server, S. Romero
        // (605) goes to bench position "3" and V. Alvarez (507) to "0".
        assertEquals("2", sent.get("MDCompId").getAsString());
        assertEquals("2", ana.team.get("MDCompId").getAsString());
        assertEquals("3", kept().get("605"));
        assertEquals("0", kept().get("507"));
    }

    /** The number of shirts in each row: goalkeeper, defence, midfield, attack, bench. */
    private static String rows(ManageTeamActivity team) {
        StringBuilder rows = new StringBuilder();
        for (int id : new int[] {R.id.lin_teamgk, R.id.lin_teamdf, R.id.lin_teammf, R.id.lin_teamfw, R.id.lin_teamsubs}) {
            // A dash goes before every count except the first, so a 4-4-2 pitch with four on the
            // bench reads "1-4-4-2-4".
            rows.append(rows.length() == 0 ? "" : "-").append(((ViewGroup) team.findViewById(id)).getChildCount());
        }
        return rows.toString();
    }
}
