/*
 * Drives a new user through the app under Robolectric: the get-started screen, the pitch, the
 * player list, the player card, the captain screen, sign-in and the submitted team. The tests
 * check both the screens and what the `server` object recorded. Each test reaches the pitch
 * through `pitch()`. The private helpers then tap views, idle the main looper so posted work
 * lands, and read texts back by view id. Screens started for a result do not return it by
 * themselves here, so the tests pass each finished screen's result to its caller with
 * `receiveResult` before reading the caller.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibeno.fantasywc.PickSquad.AdapterAddPlayer;
import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.gamerassistant.GamerAssitLogic;
import com.mibeno.fantasywc.login.FifaBrowserActivity;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.login.LoginFifaActivity;
import com.mibeno.fantasywc.standin.StandInServer;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;
import com.mibeno.fantasywc.teamselection.ActivityMakeCaptain;
import com.mibeno.fantasywc.teamselection.FifaTeamCreationActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user builds a 15-player squad and submits it. */
public class SquadTest extends AppTestBase {

    /** Robolectric keeps the app's static state from test to test: each test starts as a new process would. */
    @Before
    public void newProcess() throws Exception {
        // a spinner tells its listener of a new selection as Android does, after layout and not for the same one
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A fresh instance from the private no-arg constructor replaces the singleton, so an
        // earlier test's picked players, captain and lists are gone; getDeclaredConstructor throws
        // if that constructor ever takes arguments.
        Constructor<DataAccessPlayerInfo> fresh = DataAccessPlayerInfo.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        setStatic(DataAccessPlayerInfo.class, "ourInstance", fresh.newInstance());
        // This starting budget of 100 is what the pitch shows as "€100m" in the tests that leave
        // the config's team value alone.
        setStatic(DataAccessPlayerInfo.class, "availableBalance", 100.0);
        setStatic(FifaTeamCreationActivity.class, "isMoreThanFreeTransfer", false);
        // Each tip flag is cleared so that every test sees the mascot's one-time tips again;
        // mascotTipsAtTheirMoments depends on this.
        GamerAssitLogic.INSTANCE.setAbove25perShown(false);
        GamerAssitLogic.INSTANCE.setSelectedGreaterThanThousandShown(false);
        GamerAssitLogic.INSTANCE.setSecondPlayerZabivakaShown(false);
        GamerAssitLogic.INSTANCE.setEightPercentBudgetShown(false);
    }

    /**
     * Clears the spinner property after each test so that it does not carry over to other test
     * classes run in the same JVM.
     */
    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void pitchWithFormationAutofillFixturesAndReset() {
        // The config is edited before launch() so the first read of it already carries the cap of
        // 95, which the budget, autofill and Reset then all use in place of 100.
        server.config.getAsJsonObject("Data").getAsJsonObject("constraints").getAsJsonObject("Value")
                .addProperty("MaxTeamValue", "95");
        launch();
        follow(GetStartedActivity.class, 20000);
        // the app opened again in the same process: the start reads the feeds again
        FifaTeamCreationActivity pitch = pitch();
        // Rows read goalkeeper-defence-midfield-attack-bench, so 1+4+4+2+4 is the 15-shirt 4-4-2
        // default with a bench of four.
        assertEquals("1-4-4-2-4", rows(pitch));
        // The pitch shows the cap as a whole number, without the decimal that the player list
        // uses.
        assertEquals("€95m", text(pitch, R.id.tv_availableBal).trim());

        // Next with fewer than 15 players: disabled, and its handler says so
        View next = pitch.findViewById(R.id.tvNext);
        assertFalse(next.isEnabled());
        // performClick calls the listener directly without checking isEnabled, which is how the
        // disabled view's handler can still run here.
        next.performClick();
        assertEquals("Select all 15 players", ShadowToast.getTextOfLatestToast());

        // the formation popup
        formation(pitch, "3-5-2");
        // 3-5-2 still gives 15 shirts: 1+3+5+2+4.
        assertEquals("1-3-5-2-4", rows(pitch));
        assertRowFits(pitch.findViewById(R.id.lin_teammf));

        // autofill, from the players of the feed just read, within the budget and three players a team at most
        pitch.findViewById(R.id.lly_auto).performClick();
        // Counting distinct ids proves autofill never places one player twice.
        assertEquals(15, squad().stream().map(PlayerInfo::getId).distinct().count());
        // contains compares against the feed's player list, so every autofilled player must come
        // from the feed just loaded.
        assertTrue(squad().stream().allMatch(p -> DataAccessPlayerInfo.getInstance().getgPlayerInfoArrayList().contains(p)));
        // Values are parsed as millions, the unit of the 95 cap; merge counts players per team id.
        Map<String, Integer> perTeam = new HashMap<>();
        double spent = 0;
        for (PlayerInfo p : squad()) {
            perTeam.merge(p.getTeamId(), 1, Integer::sum);
            spent += Double.parseDouble(p.getValue());
        }
        assertTrue(perTeam.toString(), perTeam.values().stream().allMatch(n -> n <= 3));
        assertTrue(spent + " spent", spent <= 95);
        // Autofill keeps the chosen formation instead of going back to 4-4-2.
        assertEquals("1-3-5-2-4", rows(pitch));
        assertTrue(next.isEnabled());

        // the fixtures popup pages the rounds, from the current one
        pitch.findViewById(R.id.rlyfixt).performClick();
        // Idling commits the popup's fragment transaction before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        View fixtures = null;
        // The last DialogFragment found wins; if there is none, fixtures stays null and the next
        // lookup throws.
        for (Fragment f : pitch.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) fixtures = f.getView();
        }
        assertEquals("Matchday 2", text(fixtures, R.id.txt_group_matchday));
        // The right arrow pages one round forward from the current one.
        fixtures.findViewById(R.id.rly_right_fixtures).performClick();
        assertEquals("Matchday 3", text(fixtures, R.id.txt_group_matchday));

        // Reset
        pitch.findViewById(R.id.lin_resetPlayers).performClick();
        // Reset empties the squad, brings back the 4-4-2 default and returns the whole 95.
        assertEquals(0, squad().size());
        assertEquals("1-4-4-2-4", rows(pitch));
        assertEquals("4-4-2", text(pitch, R.id.tv_formationStyle));
        assertEquals("€95m", text(pitch, R.id.tv_availableBal).trim());
    }

    /**
     * The goalkeeper slot opens the list already narrowed to 16 keepers; the test walks the sort,
     * team, price and search filters, then adds one keeper and carries it back to the pitch.
     */
    @Test
    public void playerListFiltersSortsAndAddsToTheSlot() {
        FifaTeamCreationActivity pitch = pitch();
        AddPlayerActivity picker = openSlot(pitch, R.id.lin_teamgk);
        // The list fills from a load that finishes later, so the test polls up to 5 s for the 16
        // rows.
        await(() -> listed(picker).size() == 16, 5000);
        assertTrue(listed(picker).stream().allMatch(p -> p.getSkill().equals("1")));

        // the filter icon opens the sort and filter panel
        picker.findViewById(R.id.rly_filter).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.lly_more_filter).getVisibility());

        // each sort label orders the list by its value, highest first
        Spinner sort = picker.findViewById(R.id.spinner_sort_by);
        for (int i = 0; i < sort.getCount(); i++) {
            sort.setSelection(i);
            // With the real-spinner property the listener fires only once the looper runs, hence
            // the idle after each selection.
            shadowOf(Looper.getMainLooper()).idle();
            String label = (String) sort.getItemAtPosition(i);
            // The column header must show the short name that the data class maps the sort label
            // to.
            assertEquals(DataAccessPlayerInfo.getInstance().getSpinnerShortNameHashmap(picker).get(label), text(picker, R.id.txt_points));
            // Starting at MAX_VALUE lets the first row pass; each later row must be no higher, so
            // equal values are allowed.
            double last = Double.MAX_VALUE;
            for (View row : rowsShown(picker)) {
                double value = Double.parseDouble(text(row, R.id.txt_sortValue));
                assertTrue(label + ": " + value + " after " + last, value <= last);
                last = value;
            }
            // Sorting reorders the rows without dropping any.
            assertEquals(16, listed(picker).size());
        }

        // by team, by maximum price, by a search of three letters or more
        Spinner teams = picker.findViewById(R.id.spinner_player_by_team);
        for (int i = 0; i < teams.getCount(); i++) {
            // Selects the entry whose TeamFilterInfo id is "2"; if several matched, the last would
            // stay selected.
            if ("2".equals(((TeamFilterInfo) teams.getItemAtPosition(i)).id)) teams.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // ids() sorts, so only the set of listed players is compared, not their order.
        assertEquals("[201, 202]", ids(listed(picker)));
        // The first team entry lets the next result span players of several teams, as the ids
        // asserted below show.
        teams.setSelection(0);
        SeekBar price = picker.findViewById(R.id.seekBar);
        price.setProgress(20); // 5.5m
        // setProgress from code does not call onStopTrackingTouch, and the list only filters on
        // that callback, so the test calls it itself.
        shadowOf(price).getOnSeekBarChangeListener().onStopTrackingTouch(price);
        assertEquals("[201, 202, 301, 602, 701, 702, 801]", ids(listed(picker)));
        // Progress 95 lifts the price cap again, as the 16 rows after the next search show.
        price.setProgress(95);
        shadowOf(price).getOnSeekBarChangeListener().onStopTrackingTouch(price);
        EditText search = picker.findViewById(R.id.edt_searchbox1);
        search.setText("Go");
        // A two-letter search does not filter yet; "Gom" with three letters narrows the list to
        // one player.
        assertEquals(16, listed(picker).size());
        search.setText("Gom");
        assertEquals("[801]", ids(listed(picker)));
        // Cleared so that addOrRemove starts from the full list.
        search.setText("");

        // adding takes the price off the budget, removing gives it back
        addOrRemove(picker, "M. Costa");
        // From €100m, €93.5m prices M. Costa at 6.5; E. Dubois then takes 7.5, and removing him
        // gives back exactly 7.5.
        assertEquals("€93.5m", budget(picker));
        addOrRemove(picker, "E. Dubois");
        assertEquals("€86.0m", budget(picker));
        addOrRemove(picker, "E. Dubois");
        assertEquals("€93.5m", budget(picker));

        // the player fills the slot back on the pitch
        close(picker, pitch);
        // The keeper row's first shirt now carries the picked name, and the pitch's budget matches
        // the list's €93.5m.
        View keeper = ((ViewGroup) pitch.findViewById(R.id.lin_teamgk)).getChildAt(0);
        assertEquals("M. Costa", text(keeper, R.id.tv_playerName));
        assertEquals("€93.5m", text(pitch, R.id.tv_availableBal).trim());
    }

    /** Picks 15 players by hand, breaking each rule of the squad on the way. */
    @Test
    public void squadRulesHoldInThePlayerList() {
        // The list is opened once and the position filter is switched inside it, so every rule is
        // checked on the same screen.
        FifaTeamCreationActivity pitch = pitch();
        tipAfter(600); // the pitch's own tip first, so that it can't come between the rules' messages
        AddPlayerActivity picker = openSlot(pitch, R.id.lin_teamgk);
        await(() -> listed(picker).size() == 16, 5000);
        // Budget trace: two keepers leave €84.0m, so E. Janssens costs 8.5 beside E. Dubois's 7.5;
        // M. Costa is refused as a third keeper and costs nothing.
        addOrRemove(picker, "E. Janssens");
        addOrRemove(picker, "E. Dubois");
        addOrRemove(picker, "M. Costa");
        assertEquals("You can pick at most 2 Goalkeepers", tip());
        assertEquals("€84.0m", budget(picker));

        // Index 2 of the position spinner lists defenders only, which position() checks.
        position(picker, 2);
        for (String name : new String[]{"N. Navarro", "P. Meyer", "F. Garcia", "P. Schulz", "M. Diaz"}) addOrRemove(picker, name);
        position(picker, 3);
        for (String name : new String[]{"H. Clarke", "L. Claes", "D. Navarro", "A. Gomez"}) addOrRemove(picker, name);
        // Five defenders and four midfielders leave €1.0m.
        assertEquals("€1.0m", budget(picker));
        addOrRemove(picker, "I. Dubois");
        assertEquals("You have exceeded your budget", tip());
        // I. Dubois is still added at 8.0, taking the budget from 1.0 to -7.0; going over budget
        // brings a tip and a red message but is not refused, unlike the count rules.
        assertEquals("€-7.0m", budget(picker));
        assertEquals("You have exceeded your budget", text(picker, R.id.txt_available_budget_tab));
        addOrRemove(picker, "J. Navarro");
        // I. Dubois was the fifth midfielder, so J. Navarro is refused.
        assertEquals("You can pick at most 5 Midfielders", tip());

        position(picker, 4);
        addOrRemove(picker, "E. Romero");
        // E. Romero would be a fourth player from Portugal.
        assertEquals("You can pick at most 3 players from Portugal", tip());
        for (String name : new String[]{"R. Garcia", "L. Souza", "E. Silva"}) addOrRemove(picker, name);
        // 2 keepers, 5 defenders, 5 midfielders and 3 forwards make 15.
        assertEquals(15, squad().size());
        addOrRemove(picker, "S. Lopez");
        assertEquals("You can pick at most 15 players", tip());
        // Removing and then re-adding E. Silva moves the budget by 10.0 each way, from -39.0 to
        // -29.0 and back.
        addOrRemove(picker, "E. Silva");
        assertEquals("€-29.0m", budget(picker));
        addOrRemove(picker, "E. Silva");
        assertEquals("€-39.0m", budget(picker));

        // with the budget overshot, the full squad cannot go on
        close(picker, pitch);
        assertEquals(15, squad().size());
        // The pitch shows the overshoot without a decimal, and having 15 players does not by
        // itself enable Next.
        assertEquals("€-39m", text(pitch, R.id.tv_availableBal).trim());
        assertFalse(pitch.findViewById(R.id.tvNext).isEnabled());

        // back within the budget, the red mark goes
        pitch.findViewById(R.id.lin_resetPlayers).performClick();
        // Reset brings back the whole 100 that newProcess set.
        assertEquals("€100m", text(pitch, R.id.tv_availableBal).trim());
        assertNull(pitch.findViewById(R.id.tv_availableBal).getBackground());
    }

    /**
     * The forward slot lists 24 players; E. Rocha is added through the card from the list, then
     * opened again from the pitch, made captain and removed.
     */
    @Test
    public void playerCardShowsTheStatsByRoundWithItsActions() {
        FifaTeamCreationActivity pitch = pitch();
        AddPlayerActivity picker = openSlot(pitch, R.id.lin_teamfw);
        await(() -> listed(picker).size() == 24, 5000);

        // from the list: the card of a player not picked offers Add
        ((EditText) picker.findViewById(R.id.edt_searchbox1)).setText("E. Rocha");
        // The search leaves E. Rocha as the first row shown; lly_add_player on that row opens the
        // card rather than adding at once.
        rowsShown(picker).get(0).findViewById(R.id.lly_add_player).performClick();
        Dialog card = card();
        assertEquals(View.GONE, card.findViewById(R.id.lin_remove_player).getVisibility());
        assertTrue(card.findViewById(R.id.lin_add_player).isEnabled());
        card.findViewById(R.id.lin_add_player).performClick();
        // 100 less 8.5, the price the card shows later.
        assertEquals("€91.5m", budget(picker));
        close(picker, pitch);

        // on the pitch: the card of the picked player, with the stats of the round the player played
        View forward = ((ViewGroup) pitch.findViewById(R.id.lin_teamfw)).getChildAt(0);
        forward.performClick();
        card = card();
        // The request line is rebuilt exactly, player id and the CacheBurster value included, so
        // any change to the query string fails here.
        assertTrue(server.requests.contains("GET /services/api/feed/popupstats?playerId=111&optType=1&buster="
                + CacheBurster.getInstance().getPopupStatsTimeCache()));
        assertEquals("Rocha", text(card.getWindow().getDecorView(), R.id.tv_popupPlayerSurname));
        assertEquals("€8.5m", text(card.getWindow().getDecorView(), R.id.tv_popupPlayerPrice));
        assertEquals("24%", text(card.getWindow().getDecorView(), R.id.tv_selected_by_value));
        // Four rounds are shown; the first has 8 points and the second shows "-" in place of
        // points.
        ViewGroup rounds = card.findViewById(R.id.lly_inside_hzscroll);
        assertEquals(4, rounds.getChildCount());
        assertEquals("8 pts", text(rounds.getChildAt(0), R.id.txt_points));
        assertEquals("-", text(rounds.getChildAt(1), R.id.txt_points));
        rounds.getChildAt(0).findViewById(R.id.lly_round_item).performClick();
        // texts() joins every visible text in order, so each stat row reads label|value|points|,
        // with an empty value cell for "Match points".
        String stats = texts(card.findViewById(R.id.lv_overview));
        assertTrue(stats, stats.contains("Mins played|90|2|") && stats.contains("Goal scored|2|8|")
                && stats.contains("Assists|1|3|") && stats.contains("Match points||8|"));

        // Make captain, then the card offers Remove only
        assertEquals(View.VISIBLE, card.findViewById(R.id.lin_make_captain).getVisibility());
        card.findViewById(R.id.lin_make_captain).performClick();
        // The row is read again after the tap, so the armband check sees its current first child.
        forward = ((ViewGroup) pitch.findViewById(R.id.lin_teamfw)).getChildAt(0);
        assertEquals(View.VISIBLE, forward.findViewById(R.id.img_captainInd).getVisibility());
        assertEquals("111c4c0", DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId());
        forward.performClick();
        card = card();
        assertEquals(View.GONE, card.findViewById(R.id.lin_make_captain).getVisibility());
        // Remove puts the slot back to its "FWD" placeholder and returns the 8.5, bringing the
        // budget to €100m.
        card.findViewById(R.id.lin_remove_player).performClick();
        assertEquals("FWD", text(((ViewGroup) pitch.findViewById(R.id.lin_teamfw)).getChildAt(0), R.id.tv_playerName));
        assertEquals("€100m", text(pitch, R.id.tv_availableBal).trim());
    }

    /**
     * Autofills a 4-3-3, confirms on the captain screen, names the team, signs in through the
     * browser screen and compares the squad the server stored with the app's own lists.
     */
    @Test
    public void newUserNamesCaptainAndTeamSignsInAndSubmits() {
        FifaTeamCreationActivity pitch = pitch();
        formation(pitch, "4-3-3");
        pitch.findViewById(R.id.lly_auto).performClick();
        pitch.findViewById(R.id.tvNext).performClick();
        ActivityMakeCaptain confirm = follow(ActivityMakeCaptain.class, 5000);

        // with a round played, the captain is the eleven's top scorer so far, and a tap makes another one captain
        List<PlayerInfo> eleven = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        // The strict > keeps the first of any tied top scorers.
        PlayerInfo most = eleven.get(0);
        for (PlayerInfo p : eleven) {
            if (Integer.parseInt(p.getOverallpoints()) > Integer.parseInt(most.getOverallpoints())) most = p;
        }
        assertEquals(most.getPlayerDisplayName(), captainShown(confirm));
        View other = ((ViewGroup) confirm.findViewById(R.id.lin_teamfw)).getChildAt(0);
        String otherName = text(other, R.id.tv_playerName);
        // If the first forward is already captain, the second is tapped instead; a 4-3-3 has three
        // forwards.
        if (otherName.equals(most.getPlayerDisplayName())) {
            other = ((ViewGroup) confirm.findViewById(R.id.lin_teamfw)).getChildAt(1);
            otherName = text(other, R.id.tv_playerName);
        }
        other.performClick();
        assertEquals(otherName, captainShown(confirm));

        // a team name of three letters or more and a country enable the button
        Spinner country = confirm.findViewById(R.id.spinner_country_you_support);
        // The country list arrives later, so the test waits for its 9 entries.
        await(() -> country.getAdapter() != null && country.getCount() == 9, 10000);
        View signUp = confirm.findViewById(R.id.txt_sign_up_sign_in);
        ((EditText) confirm.findViewById(R.id.et_team_name)).setText("Ab");
        country.setSelection(2); // Germany
        shadowOf(Looper.getMainLooper()).idle();
        // "Ab" has only two letters, so the button stays off even with a country chosen.
        assertFalse(signUp.isEnabled());
        ((EditText) confirm.findViewById(R.id.et_team_name)).setText("Ana FC");
        assertTrue(signUp.isEnabled());

        // sign-in: the sign-in service's page redirects with the token, and the browser screen hands back its result
        signUp.performClick();
        LoginFifaActivity login = follow(LoginFifaActivity.class, 5000);
        FifaBrowserActivity browser = follow(FifaBrowserActivity.class, 5000);
        WebView web = browser.findViewById(R.id.webView);
        // The redirect address comes from the config with ${BASE} replaced by the server's base
        // URL, so it matches the address the browser screen watches for.
        String redirect = server.config.getAsJsonObject("Data").getAsJsonObject("config").getAsJsonObject("Android")
                .getAsJsonObject("b2c").get("redirectUri").getAsString().replace("${BASE}", server.baseUrl());
        // The token travels in the URL fragment after "#".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "/#id_token=token-ana");
        assertTrue(browser.isFinishing());
        // The browser's result goes to the sign-in screen, which then goes on to submit the team.
        shadowOf(login).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());

        // the team is submitted, and My team opens with the congratulation
        ManageTeamActivity myTeam = follow(ManageTeamActivity.class, 30000);
        // The tv_md_status view tells the congratulation dialog apart from other dialogs, such as
        // progress ones.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_md_status) != null;
        }, 10000);
        assertEquals("Congratulations", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_md_status));

        // get() throws if the server holds no user with that social id.
        StandInServer.User ana = server.users.values().stream().filter(u -> u.socialId.equals("fan-1001")).findFirst().get();
        assertEquals("Ana FC", ana.teamName);
        assertEquals("2", ana.favTeamId);
        assertEquals("3", ana.team.get("MDCompId").getAsString());
        // kept maps each stored id to its bench position plus "c" for the captain; built gives the
        // eleven "0" and the bench 1 to 4 in list order, so one equality checks the eleven, the
        // bench order and the captain.
        Map<String, String> kept = new HashMap<>();
        for (JsonElement row : ana.team.getAsJsonArray("Players")) {
            JsonObject r = row.getAsJsonObject();
            kept.put(r.get("Id").getAsString(), r.get("BenchPosition").getAsString() + (r.get("IsCaptain").getAsString().equals("1") ? "c" : ""));
        }
        Map<String, String> built = new HashMap<>();
        for (PlayerInfo p : eleven) built.put(p.getId(), "0" + (p.getPlayerDisplayName().equals(otherName) ? "c" : ""));
        List<PlayerInfo> bench = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        for (int i = 0; i < bench.size(); i++) built.put(bench.get(i).getId(), String.valueOf(i + 1));
        // 15 keys prove that the eleven and the bench share no id.
        assertEquals(15, built.size());
        assertEquals(built, kept);
        // the user-team call after the submission returned that team
        int post = server.requests.indexOf("POST /services/api/gameplay/user/" + ana.guid + "/team");
        assertTrue(server.requests.subList(post, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("GET /services/api/gameplay/user/" + ana.guid + "/team?")));
        assertEquals("Ana FC", myTeam.getSharedPreferences("Fifafantasy", 0).getString("TeamName", ""));
    }

    /**
     * Another user already owns "Ana FC"; the signed-in user, who has no team yet, tries "ana fc",
     * which the test expects to be refused despite the different case.
     */
    @Test
    public void takenTeamNameIsRefused() throws Exception {
        server.addUser("fan-1002", "Ben Clarke", "Ana FC", "team-demo.json");
        server.addUser("fan-1001", "Ana Souza", "", null);
        // Storing user_id and the user name in shared preferences is what makes this run count as
        // signed in, so Save shows in place of sign-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE).edit()
                .putString("user_id", "fan-1001").putString("fifauserName", "Ana Souza").commit();
        FifaTeamCreationActivity pitch = pitch();
        pitch.findViewById(R.id.lly_auto).performClick();
        pitch.findViewById(R.id.tvNext).performClick();
        ActivityMakeCaptain confirm = follow(ActivityMakeCaptain.class, 5000);
        Spinner country = confirm.findViewById(R.id.spinner_country_you_support);
        await(() -> country.getCount() == 9, 10000);
        // A country has to go with the name; index 1 is simply a valid entry.
        country.setSelection(1);
        ((EditText) confirm.findViewById(R.id.et_team_name)).setText("ana fc");
        shadowOf(Looper.getMainLooper()).idle();

        // signed in without a team: Save submits at once
        View save = confirm.findViewById(R.id.txt_save_team);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertTrue(save.isEnabled());
        save.performClick();
        LoginFifaActivity login = follow(LoginFifaActivity.class, 5000);
        // The refusal comes back as a toast, and the server still holds no team for the user.
        await(() -> "This team name is already taken".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals(null, server.users.values().stream().filter(u -> u.socialId.equals("fan-1001")).findFirst().get().team);
        // the progress dialog is gone: Back leads to the captain screen, where the name can be changed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back on the sign-in screen finishes it, and the captain screen beneath still holds the
        // typed name.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals("ana fc", text(confirm, R.id.et_team_name));
    }

    /**
     * Each tip shows once, at its moment: the formation tip on the pitch, the popularity tips on
     * the first two picks above 25%, the captain tip on the first visit to the captain screen and
     * the team-name tip on the next visit.
     */
    @Test
    public void mascotTipsAtTheirMoments() {
        FifaTeamCreationActivity pitch = pitch();
        // 600 ms of looper time lets the delayed tip run.
        assertEquals("Tip: tap the formation to change it", tipAfter(600));

        // the first player, picked by more than 25%
        AddPlayerActivity picker = openSlot(pitch, R.id.lin_teamgk);
        await(() -> listed(picker).size() == 16, 5000);
        addOrRemove(picker, "E. Dubois");
        // E. Dubois's 38% is above the 25% threshold.
        assertEquals("38% of managers have picked this player", tip());
        // and the second
        addOrRemove(picker, "A. Santos");
        assertEquals("30% of managers have picked this player too", tip());
        close(picker, pitch);

        // the default captain, then (the captain chosen) the team name
        pitch.findViewById(R.id.lly_auto).performClick();
        pitch.findViewById(R.id.tvNext).performClick();
        ActivityMakeCaptain confirm = follow(ActivityMakeCaptain.class, 5000);
        // The captain screen's tip is posted later, hence 1100 ms.
        assertEquals("Tip: your captain scores double points", tipAfter(1100));
        // The menu button finishes the captain screen, and its result goes back to the pitch
        // before Next is tapped again.
        confirm.findViewById(R.id.rel_menuBtn).performClick();
        assertTrue(confirm.isFinishing());
        shadowOf(pitch).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        pitch.findViewById(R.id.tvNext).performClick();
        follow(ActivityMakeCaptain.class, 5000);
        assertEquals("Tip: give your team a name", tipAfter(1100));
    }

    /**
     * Writes a static field by name through reflection; set(null, ...) only works for static
     * fields, and a renamed field fails with NoSuchFieldException.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** From the app's start as a new user, "Pick your team" on the get-started screen. */
    private FifaTeamCreationActivity pitch() {
        // The get-started screen may take up to 20 s, since the start reads the feeds.
        launch();
        GetStartedActivity started = follow(GetStartedActivity.class, 20000);
        TextView pick = started.findViewById(R.id.tv_getStarted_btn);
        // A tap before the listener is set would do nothing, so the test polls hasOnClickListeners
        // first.
        await(pick::hasOnClickListeners, 10000);
        pick.performClick();
        return follow(FifaTeamCreationActivity.class, 10000);
    }

    /** Chooses a formation in the pitch's formation popup. */
    private static void formation(FifaTeamCreationActivity pitch, String formation) {
        pitch.findViewById(R.id.lin_formation).performClick();
        // The popup is taken as the latest dialog, which must be the one this click opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView list = popup.findViewById(R.id.rv_chooseFormation);
        // Waits until the RecyclerView has laid out all 8 formation rows.
        await(() -> list.getChildCount() == 8, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row whose label matches; an unknown formation clicks nothing, and the
            // asserts below then fail.
            if (text(list.getChildAt(i), R.id.txt_formationType).equals(formation)) {
                list.getChildAt(i).findViewById(R.id.lly_formationClick).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(formation, text(pitch, R.id.tv_formationStyle));
    }

    /** The number of shirts in each row of the pitch: goalkeeper, defence, midfield, attack, bench. */
    private static String rows(FifaTeamCreationActivity pitch) {
        int[] ids = {R.id.lin_teamgk, R.id.lin_teamdf, R.id.lin_teammf, R.id.lin_teamfw, R.id.lin_teamsubs};
        StringBuilder rows = new StringBuilder();
        // Joins the child counts with "-", with no dash before the first.
        for (int id : ids) rows.append(rows.length() == 0 ? "" : "-").append(((ViewGroup) pitch.findViewById(id)).getChildCount());
        return rows.toString();
    }

    /** Taps an empty slot of the pitch's row and opens the player list the app asks for. */
    private static AddPlayerActivity openSlot(FifaTeamCreationActivity pitch, int rowId) {
        ((ViewGroup) pitch.findViewById(rowId)).getChildAt(0).performClick();
        return follow(AddPlayerActivity.class, 5000);
    }

    /** Closes the player list and hands its result back to the pitch, as the system would. */
    private static void close(AddPlayerActivity picker, Activity caller) {
        picker.findViewById(R.id.closeButton).performClick();
        assertTrue(picker.isFinishing());
        // The result intent reaches the pitch's onActivityResult, which refreshes the slots; the
        // idle lets the updates it posts land.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The players the list shows (banner rows left out). */
    private static List<PlayerInfo> listed(AddPlayerActivity picker) {
        // Idles first so filter results posted to the looper are already in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        AdapterAddPlayer adapter = (AdapterAddPlayer) ((RecyclerView) picker.findViewById(R.id.lv_addPlayer)).getAdapter();
        List<PlayerInfo> players = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId() != null) players.add(adapter.getItem(i));
        }
        return players;
    }

    /** The rows of the list on screen. */
    private static List<View> rowsShown(AddPlayerActivity picker) {
        RecyclerView list = picker.findViewById(R.id.lv_addPlayer);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind rows, but only rows
        // that fit that height come back, so callers search first to bring a player into view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a player-name view, such as banners, are skipped.
            if (list.getChildAt(i).findViewById(R.id.txt_PlayerName) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Searches the list for a player and taps the add/remove button of their row. */
    private static void addOrRemove(AddPlayerActivity picker, String name) {
        EditText search = picker.findViewById(R.id.edt_searchbox1);
        // Setting the text filters the list, which the search checks in the list test rely on too.
        search.setText(name);
        for (View row : rowsShown(picker)) {
            if (text(row, R.id.txt_PlayerName).equals(name)) {
                row.findViewById(R.id.txt_Add_N_Remove_Player).performClick();
                // Clearing the search returns the full list for the next call.
                search.setText("");
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Chooses a position (1 GK .. 4 FWD) in the list's position spinner. */
    private static void position(AddPlayerActivity picker, int skill) {
        // Opens the filter panel, where the position spinner lives, only when it is hidden, so a
        // second call does not tap the icon again.
        if (picker.findViewById(R.id.lly_more_filter).getVisibility() != View.VISIBLE) picker.findViewById(R.id.rly_filter).performClick();
        ((Spinner) picker.findViewById(R.id.spinner_player_skill)).setSelection(skill);
        shadowOf(Looper.getMainLooper()).idle();
        // Every listed player must have the chosen skill string, so an index that is not a
        // position fails here.
        assertTrue(listed(picker).stream().allMatch(p -> p.getSkill().equals(String.valueOf(skill))));
    }

    /**
     * The budget as the list shows it, with one decimal, e.g. "€93.5m".
     */
    private static String budget(AddPlayerActivity picker) {
        return text(picker, R.id.txt_available_budget_value_tab);
    }

    /**
     * Sorted so that comparisons ignore the order the list shows.
     */
    private static String ids(List<PlayerInfo> players) {
        List<String> ids = new ArrayList<>();
        for (PlayerInfo p : players) ids.add(p.getId());
        Collections.sort(ids);
        return ids.toString();
    }

    /**
     * The singleton's own list, so its size and contents follow every add and remove.
     */
    private static List<PlayerInfo> squad() {
        return DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList();
    }

    /** Waits for the player card that the last tap asked for. */
    private static Dialog card() {
        // The one-slot array lets the lambda keep the dialog it found; the surname view tells the
        // card apart from tips and progress dialogs.
        Dialog[] shown = new Dialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.tv_popupPlayerSurname) != null) shown[0] = d;
            return shown[0] != null;
        }, 10000);
        return shown[0];
    }

    /** The texts shown under a view, in order, each followed by "|". */
    private static String texts(View view) {
        // An AT_MOST height lets the view size to its content, up to 1920, so list rows get
        // created; layout then uses the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button extend TextView, so their texts are collected too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The name of the player with the captain's armband on the confirmation pitch. */
    private static String captainShown(ActivityMakeCaptain confirm) {
        // Only the four rows of the eleven are scanned, not the bench.
        List<String> captains = new ArrayList<>();
        for (int row : new int[]{R.id.lin_teamgk, R.id.lin_teamdf, R.id.lin_teammf, R.id.lin_teamfw}) {
            ViewGroup line = confirm.findViewById(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                if (line.getChildAt(i).findViewById(R.id.img_captainInd).getVisibility() == View.VISIBLE) {
                    captains.add(text(line.getChildAt(i), R.id.tv_playerName));
                }
            }
        }
        // Exactly one armband must show; the message lists every name found.
        assertEquals(captains.toString(), 1, captains.size());
        return captains.get(0);
    }

    /** The text of the mascot's latest tip. */
    private static String tip() {
        // Idles so a tip that was just posted has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip's text is read from the first child of the dialog's content frame, cast to a
        // TextView.
        View content = tip.getWindow().getDecorView().findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString();
    }

    /** The mascot's tip shown within the given time. */
    private static String tipAfter(long ms) {
        // idleFor moves the looper's clock forward and runs posts delayed by up to ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return tip();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if no
        // view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the decor view, so any view in the whole window is found.
        return text(activity.getWindow().getDecorView(), id);
    }
}
