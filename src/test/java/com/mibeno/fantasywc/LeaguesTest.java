/*
 * Robolectric tests of the league screens. Each test first puts users and leagues on the test
 * server through its HTTP league calls. It then signs a user in by writing shared preferences,
 * launches the app to HomeActivity and opens Leagues from the menu. Screens are driven by clicks,
 * by typing one character at a time and by choosing spinner items, and rows are read straight from
 * their adapters. Helpers read back what the server holds, to check that a tap really changed it.
 * Reloads and paging are exercised by holding AsyncTask work on a PausedExecutorService and by
 * having the server fail one chosen request through failNext.
 */
package com.mibeno.fantasywc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibeno.fantasywc.Leagues.LeagueHomeInTourActivity;
import com.mibeno.fantasywc.Leagues.LeaguesPlayerPointsActivity;
import com.mibeno.fantasywc.Leagues.ManageLeagueActivity;
import com.mibeno.fantasywc.Leagues.MyLeageueDataInfo;
import com.mibeno.fantasywc.Leagues.PublicLeaderBoardActivity;
import com.mibeno.fantasywc.Leagues.ViewLeaderBoardsActivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.LoginFifaActivity;
import com.mibeno.fantasywc.splash.ui.SplashActivity;
import com.mibeno.fantasywc.splash.ui.splashdialogs.JoinLeagueDeepLinkWoLoginDialog;
import com.mibeno.fantasywc.standin.StandInServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Private and public leagues, from the sliding menu's Leagues item. */
public class LeaguesTest extends AppTestBase {

    /**
     * Covers the league home in three stages: it reloads after the screen is left mid-load, the
     * private list pages in its next rows on scroll, and the spinner switches it to the public
     * leagues.
     */
    @Test
    public void leagueHomePagesPrivateLeaguesAndSwitchesToPublic() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        // Ben has 60 round points and 30 overall, and his country is set to BR.
        StandInServer.User ben = user("fan-1002", "Ben Clarke", "Ben United", 60, 30);
        ben.countryId = "BR";
        // League codes are handed out in creation order, so League 1 is LG0001 with league id 1.
        // Ben joining it makes it the one league with two members.
        for (int i = 1; i <= 11; i++) create(ana, "League " + i, "1");
        join(ben, "LG0001");
        // left while it loads, the screen loads again on return
        Intent leagues = leagueHome("fan-1001", "Ana Souza").getIntent();
        // The home screen opened first only supplies the intent; the activity built below is the
        // one under test. Its AsyncTasks queue on this executor, so the load started in setup is
        // still pending when the activity pauses and resumes.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        LeagueHomeInTourActivity home = Robolectric.buildActivity(LeagueHomeInTourActivity.class, leagues).setup().pause().resume().get();
        // The default executor is put back before the queued work runs, so tasks started from here
        // on run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.runAll();
        ListView list = home.findViewById(R.id.lv_leagues);
        // Eleven rows are the first page of ten leagues plus one non-league row at position 1.
        // Newest first, so League 11 is on top. The last visible position of 10 means every row
        // has been laid out, which the scroll below needs.
        await(() -> list.getAdapter().getCount() == 11 && list.getLastVisiblePosition() == 10, 10000);
        assertEquals("League 11", text(row(list, 0), R.id.txt_league_name));
        assertEquals("banner", ((MyLeageueDataInfo) list.getAdapter().getItem(1)).isType);

        // The list sits two levels inside a ScrollView, and scrolling that to the list's bottom is
        // what asks for the next page.
        ScrollView scroll = (ScrollView) list.getParent().getParent();
        scroll.scrollTo(0, list.getBottom());
        scrolled(list);
        // Twelve rows are all eleven leagues plus the banner, and the oldest, League 1, is now
        // last.
        await(() -> list.getAdapter().getCount() == 12, 10000);
        View oldest = row(list, 11);
        assertEquals("League 1", text(oldest, R.id.txt_league_name));
        assertEquals("(2 Members)", text(oldest, R.id.txt_league_members_value));
        // The member strip holds one view per member, and League 1 has two because Ben joined it.
        assertEquals(2, ((ViewGroup) oldest.findViewById(R.id.lly_league_members)).getChildCount());
        oldest.performClick();
        ViewLeaderBoardsActivity board = follow(ViewLeaderBoardsActivity.class, 5000);
        assertEquals("1", board.getIntent().getStringExtra("leagueID"));
        assertEquals("LG0001", board.getIntent().getStringExtra("LeagueCode"));
        // Ana created League 1, so its leaderboard opens with her marked as admin.
        assertTrue(board.getIntent().getBooleanExtra("IsUserAdmin", false));

        board.onBackPressed();
        // Going back gives a fresh league home, which loads the first page again before the
        // spinner switch.
        home = follow(LeagueHomeInTourActivity.class, 5000);
        ListView publicList = home.findViewById(R.id.lv_leagues);
        await(() -> publicList.getAdapter().getCount() == 11, 10000);
        // Spinner position 1 is the public leagues. They show four rows: overall at 0, country at
        // 2 and club at 3.
        choose(home.findViewById(R.id.spinner_league), 1);
        await(() -> publicList.getAdapter().getCount() == 4, 10000);
        View global = row(publicList, 0);
        assertEquals("Overall League", text(global, R.id.txt_league_name));
        assertEquals(2, ((ViewGroup) global.findViewById(R.id.lly_league_members)).getChildCount());
        View country = row(publicList, 2);
        assertEquals("Brazil League", text(country, R.id.txt_league_name));
        country.performClick();
        PublicLeaderBoardActivity countryBoard = follow(PublicLeaderBoardActivity.class, 5000);
        // The country row opens the public board of type country, and its countryID is BR.
        assertEquals("country", countryBoard.getIntent().getStringExtra("leagueType"));
        assertEquals("BR", countryBoard.getIntent().getStringExtra("countryID"));
    }

    /**
     * Walks the create dialog: rejected names, a name the server already has, input filtering, the
     * round picker, and the invite dialog's copy and share actions.
     */
    @Test
    public void createLeagueChecksTheNameAndInvitesAFriendWhoJoins() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        StandInServer.User ben = user("fan-1002", "Ben Clarke", "Ben United", 60, 60);
        // Ben's league Rivals makes Ana's lower-case "rivals" clash later, so the name check
        // ignores case.
        create(ben, "Rivals", "1");
        LeagueHomeInTourActivity home = leagueHome("fan-1001", "Ana Souza");
        ListView list = home.findViewById(R.id.lv_leagues);
        // The home shows one row more than Ana has leagues, so it shows one row while she has
        // none.
        await(() -> list.getAdapter().getCount() == 1, 10000);
        home.findViewById(R.id.txt_createLeague).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.edt_leagueName);
        TextView error = create.findViewById(R.id.txt_error_msg);
        // A name of only spaces and a two-letter name are both refused with no request. That is
        // why the error is checked at once, without waiting.
        for (String tooShort : new String[] {"   ", "ab"}) {
            name.setText("");
            type(name, tooShort);
            create.findViewById(R.id.txt_createLeague).performClick();
            assertEquals("Please enter at least 3 characters", error.getText().toString());
        }
        name.setText("");
        type(name, "rivals");
        create.findViewById(R.id.txt_createLeague).performClick();
        // The duplicate name is refused by the server, so the message comes later, and the field
        // is emptied for another try.
        await(() -> "A league with this name already exists".contentEquals(error.getText()), 10000);
        assertEquals("", name.getText().toString());

        type(name, "Ana's <Derby> League|2026");
        // The field's filters drop the apostrophe, angle brackets and pipe and stop at 20
        // characters. "Anas Derby League" is 17 characters, so only "202" of "2026" gets in.
        assertEquals("Anas Derby League202", name.getText().toString());
        assertEquals(View.VISIBLE, create.findViewById(R.id.lly_league_starting_from).getVisibility());
        choose(create.findViewById(R.id.sp_create_league_from), 1);
        // This pass lets the spinner be laid out again, so its listener hears of the round choice
        // before Create is tapped.
        await(() -> true, 100);
        create.findViewById(R.id.txt_createLeague).performClick();
        Dialog invite = dialogWith(R.id.txt_leaguecode);
        String code = text(invite.getWindow().getDecorView(), R.id.txt_leaguecode);
        String link = text(invite.getWindow().getDecorView(), R.id.txt_league_link);
        // Ben's Rivals took LG0001, so Ana's new league is LG0002.
        assertEquals("LG0002", code);
        // The share link is built from the server base URL and the admin's guid.
        assertTrue(link, link.startsWith(server.baseUrl() + "/services/api/share/user/" + ana.guid + "/web/leagueinvite?"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        invite.findViewById(R.id.lly_copy).performClick();
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
        assertEquals(code, clipboard.getText().toString());
        invite.findViewById(R.id.lly_copy_link).performClick();
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        assertEquals(link, clipboard.getText().toString());
        invite.findViewById(R.id.txt_share).performClick();
        // Share starts a chooser whose wrapped intent carries the link as its text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Round choice 1 was saved on the server as points from gameday 2.
        assertEquals("2", leagues(ana).get(0).getAsJsonObject().get("PointsGamedayId").getAsString());

        // Ben joins through the API while the invite dialog is still open. Closing it reopens the
        // home, which must then count him.
        join(ben, code);
        invite.findViewById(R.id.close).performClick();
        home = follow(LeagueHomeInTourActivity.class, 5000);
        ListView leagues = home.findViewById(R.id.lv_leagues);
        await(() -> leagues.getAdapter().getCount() == 2, 10000);
        View league = row(leagues, 0);
        assertEquals("Anas Derby League202", text(league, R.id.txt_league_name));
        assertEquals("(2 Members)", text(league, R.id.txt_league_members_value));
        league.performClick();
        ViewLeaderBoardsActivity board = follow(ViewLeaderBoardsActivity.class, 5000);
        RecyclerView members = board.findViewById(R.id.lv_viewLeaderBoards);
        await(() -> members.getAdapter().getItemCount() == 2, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) names.add(text(row(members, i), R.id.txt_Name));
        // Row order between Ben and Ana is not checked, only that both names are shown, with Ana
        // listed as You.
        assertTrue(names.toString(), names.contains("Ben Clarke") && names.contains("You"));
    }

    /**
     * Covers the join-by-code dialog: an empty code, an unknown code and a league the user already
     * belongs to are each refused before a valid code joins.
     */
    @Test
    public void joinByCodeRefusesEmptyUnknownAndOwnCodes() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        StandInServer.User ben = user("fan-1002", "Ben Clarke", "Ben United", 60, 60);
        String own = create(ana, "Ana Own", "1");
        String bens = create(ben, "Ben's Cup", "1");
        LeagueHomeInTourActivity home = leagueHome("fan-1001", "Ana Souza");
        ListView list = home.findViewById(R.id.lv_leagues);
        // Two rows are Ana's own league plus the extra row; Ben's Cup is not hers yet.
        await(() -> list.getAdapter().getCount() == 2, 10000);
        home.findViewById(R.id.txt_joinLeague).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        EditText code = join.findViewById(R.id.edt_leagueCode);
        TextView error = join.findViewById(R.id.txt_error_msg);
        assertEquals("League code", text(join.getWindow().getDecorView(), R.id.txt_join_desc));
        join.findViewById(R.id.txt_joinLeague).performClick();
        // An empty code is refused at once, with no request.
        assertEquals("Please enter a league code", error.getText().toString());
        // Each refused code gets its message from the server and empties the field. So the next
        // code can be typed without clearing.
        for (String[] refused : new String[][]{{"NOPE99", "Invalid league code"}, {own, "You are already a member of this league"}}) {
            type(code, refused[0]);
            join.findViewById(R.id.txt_joinLeague).performClick();
            await(() -> refused[1].contentEquals(error.getText()), 10000);
            assertEquals("", code.getText().toString());
        }

        type(code, bens);
        join.findViewById(R.id.txt_joinLeague).performClick();
        // On success, the success dialog shows the joined league's name and code.
        Dialog joined = dialogWith(R.id.txt_leaguecode);
        assertEquals("Successfully joined league", text(joined.getWindow().getDecorView(), R.id.txt_has_been_created));
        assertEquals("Ben's Cup", text(joined.getWindow().getDecorView(), R.id.txt_LeagueName));
        assertEquals(bens, text(joined.getWindow().getDecorView(), R.id.txt_leaguecode));
        joined.findViewById(R.id.txt_continue).performClick();
        home = follow(LeagueHomeInTourActivity.class, 5000);
        ListView leagues = home.findViewById(R.id.lv_leagues);
        // Continue reloads the home with three rows, and Ben's Cup comes first.
        await(() -> leagues.getAdapter().getCount() == 3, 10000);
        assertEquals("Ben's Cup", text(row(leagues, 0), R.id.txt_league_name));
    }

    /**
     * Opens a league invite link twice: signed out it offers sign-in, and signed in it asks to
     * join and then joins.
     */
    @Test
    public void inviteLinkOffersSignInWhenSignedOutAndJoinsWhenSignedIn() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        StandInServer.User ben = user("fan-1002", "Ben Clarke", "Ben United", 60, 60);
        JsonObject in = new JsonObject();
        in.addProperty("LeagueName", "Derby Days");
        in.addProperty("GamedayId", "1");
        // ShareLoad from Ben's create answer is what the link carries as the league to join.
        String shareLoad = post(ben, "create", in.toString()).getAsJsonObject("Data").getAsJsonObject("Value").get("ShareLoad").getAsString();
        String link = server.baseUrl() + "/services/api/share/user/" + ben.guid + "/web/leagueinvite?title=Fb+league+share"
                + "&description=&leaguecode=" + server.baseUrl() + "/en/leagues?code=" + shareLoad + "&language=en";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving the VIEW intent proves the manifest sends such links to SplashActivity.
        // Setting the class then makes start open that activity directly.
        ResolveInfo opener = app().getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), opener.activityInfo.name);
        view.setClassName(app(), opener.activityInfo.name);

        AppCompatActivity splash = (AppCompatActivity) start(view);
        // The one-element array lets the lambda hand back the fragment it finds, since a lambda
        // can only capture effectively final locals.
        DialogFragment[] offer = new DialogFragment[1];
        await(() -> {
            for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
                if (f instanceof JoinLeagueDeepLinkWoLoginDialog && f.getView() != null) offer[0] = (DialogFragment) f;
            }
            return offer[0] != null;
        }, 20000);
        // Signed out, the splash offers sign-in with the inviter's name and the league name.
        assertEquals("Ben Clarke invites you to join Derby Days. Sign in to join.", text(offer[0].getView(), R.id.txt_do_u_wish));
        assertEquals("Cancel", text(offer[0].getView(), R.id.tx_skip_invite));
        offer[0].getView().findViewById(R.id.txt_login).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFifaActivity.class.getName(), signIn.getComponent().getClassName());
        // Sign-in gets the whole link as deeplinkString, so the join can be picked up afterwards.
        assertEquals(link, signIn.getStringExtra("deeplinkString"));

        // This signs Ana in the way leagueHome does, but without a country. The same link then
        // goes through Home to the league home, which asks about the invite.
        app().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE).edit()
                .putString("user_id", "fan-1001").putString("fifauserName", "Ana Souza").commit();
        start(view);
        follow(HomeActivity.class, 20000);
        follow(LeagueHomeInTourActivity.class, 10000);
        Dialog ask = dialogWith(R.id.txt_do_u_wish);
        assertEquals("Ben Clarke invites you to join Derby Days. Join now?", text(ask.getWindow().getDecorView(), R.id.txt_do_u_wish));
        ask.findViewById(R.id.txt_yes).performClick();
        Dialog joined = dialogWith(R.id.txt_leaguecode);
        assertEquals("Derby Days", text(joined.getWindow().getDecorView(), R.id.txt_LeagueName));
        // The dialog shows "Derby Days", while the server's record of Ana's first league holds
        // "Derby+Days".
        assertEquals("Derby+Days", leagues(ana).get(0).getAsJsonObject().get("LeagueName").getAsString());
    }

    /**
     * A 30-member private leaderboard: its first page with the user's own row added, paging after
     * a failed request, switching to round points, and the invite and settings buttons.
     */
    @Test
    public void privateLeaderboardRanksMembersPerRoundPagesAndInvites() throws Exception {
        // Ana has 5 round points and 10 overall.
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 5, 10);
        String code = create(ana, "Big League", "1");
        // User k gets k round points and 100 - k overall. So User 1 leads overall on 99, and Ana's
        // 10 is below User 29's 71, making her 30th of 30.
        for (int k = 1; k <= 29; k++) join(user("fan-" + (2000 + k), "User " + k, "Team " + k, k, 100 - k), code);
        LeagueHomeInTourActivity home = leagueHome("fan-1001", "Ana Souza");
        ListView list = home.findViewById(R.id.lv_leagues);
        await(() -> list.getAdapter().getCount() == 2, 10000);
        // left while it checks maintenance, then while it loads the first page: each starts again on return
        PausedExecutorService background = new PausedExecutorService();
        // Tasks hold on this executor from the tap on, so the board opens with its work still
        // pending.
        ShadowPausedAsyncTask.overrideExecutor(background);
        row(list, 0).performClick();
        ViewLeaderBoardsActivity board = follow(ViewLeaderBoardsActivity.class, 5000);
        for (int load = 0; load < 2; load++) {
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(board);
            ShadowInstrumentation.getInstrumentation().callActivityOnResume(board);
            // Running the queued tasks and then idling the main looper lets each load deliver its
            // result before the next pause.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowPausedAsyncTask.overrideExecutor(null);
        RecyclerView members = board.findViewById(R.id.lv_viewLeaderBoards);
        // 27 rows are the first page of 25 members (User 1 to User 25), one more row at 25 that
        // asks for the rest, and Ana's own row at 26 with rank 30.
        await(() -> members.getAdapter().getItemCount() == 27, 10000);
        assertEquals("(30 Members)", ((TextView) board.findViewById(R.id.txt_league_members_value)).getText().toString());
        assertEquals("User 1", text(row(members, 0), R.id.txt_Name));
        assertEquals("99", text(row(members, 0), R.id.txt_overall));
        View self = row(members, 26);
        assertEquals("You", text(self, R.id.txt_Name));
        assertEquals("30", text(self, R.id.txt_Rank));
        // a page that fails is asked for again by the next tap, and a second tap while it loads asks for nothing more
        server.failNext = "GET /services/api/leagues/1/leagueleaderboard";
        // failNext names one request for the server to fail. The wait below sees it cleared once
        // that request has been made, with the progress bar gone and still 27 rows.
        row(members, 25).performClick();
        await(() -> server.failNext == null && board.findViewById(R.id.rlyProgressBar).getVisibility() == View.GONE, 10000);
        assertEquals(27, members.getAdapter().getItemCount());
        View ellipsis = row(members, 25);
        ellipsis.performClick();
        ellipsis.performClick();
        // After the rest loads there are 30 rows: all 29 others plus Ana last, and the extra row
        // is gone.
        await(() -> members.getAdapter().getItemCount() == 30, 10000);
        assertEquals("User 25", text(row(members, 24), R.id.txt_Name));
        assertEquals("You", text(row(members, 29), R.id.txt_Name));

        Spinner rounds = board.findViewById(R.id.spinner_mdpoints);
        // The round spinner has three entries, and entry 2 is Round 1.
        assertEquals(3, rounds.getAdapter().getCount());
        choose(rounds, 2);
        // By round points, User 29's 29 points lead. Ana's 5 put her inside the first page at row
        // 24, so no own row is added and the count drops to 26.
        await(() -> members.getAdapter().getItemCount() == 26 && "User 29".equals(text(row(members, 0), R.id.txt_Name)), 10000);
        // This column now shows round points, so User 29 shows 29.
        assertEquals("29", text(row(members, 0), R.id.txt_overall));
        assertEquals("Round 1", ((TextView) board.findViewById(R.id.txt_overall_tab)).getText().toString());
        assertEquals("You", text(row(members, 24), R.id.txt_Name));

        // The add-player button shows the same invite dialog, with the league name as its heading
        // and the league code.
        board.findViewById(R.id.rly_add_player_to_league).performClick();
        Dialog invite = dialogWith(R.id.txt_leaguecode);
        assertEquals("Big League", text(invite.getWindow().getDecorView(), R.id.txt_congratulations));
        assertEquals(code, text(invite.getWindow().getDecorView(), R.id.txt_leaguecode));
        invite.findViewById(R.id.close).performClick();
        board.findViewById(R.id.rly_setting).performClick();
        ManageLeagueActivity settings = follow(ManageLeagueActivity.class, 5000);
        // Ana is admin, so the settings screen opens with edit mode available.
        assertTrue(settings.getIntent().getBooleanExtra("IsUserAdmin", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lly_edit).getVisibility());
    }

    /**
     * Public leaderboards: the global board's paging and own row, the country board and the club
     * board, each opened anew from the league home.
     */
    @Test
    public void publicLeaderboardsPageAndShowTheUsersOwnRow() throws Exception {
        user("fan-1001", "Ana Souza", "Ana FC", 5, 10);
        for (int k = 1; k <= 29; k++) {
            StandInServer.User other = user("fan-" + (2000 + k), "User " + k, "Team " + k, k, 100 - k);
            // Odd k live in BR and even k in GB. Every third user gets favourite team 2, so Ana's
            // club keeps the other 20.
            other.countryId = k % 2 == 1 ? "BR" : "GB";
            if (k % 3 == 0) other.favTeamId = "2";
        }
        PublicLeaderBoardActivity global = publicBoard(leagueHome("fan-1001", "Ana Souza"), 0);
        ListView rows = global.findViewById(R.id.lv_viewLeaderBoards);
        // As on the private board, 25 rows plus one row that asks for more, plus Ana's own row at
        // 26, make 27.
        await(() -> rows.getAdapter().getCount() == 27, 10000);
        assertEquals("User 1", text(row(rows, 0), R.id.txt_Name));
        assertEquals("You", text(row(rows, 26), R.id.txt_Name));
        assertEquals("30", text(row(rows, 26), R.id.txt_Rank));
        // failNext holds a path prefix here, so it fails the next leaderboard request whatever its
        // query.
        server.failNext = "GET /services/api/leaderboard/";
        row(rows, 25).performClick();
        await(() -> server.failNext == null && global.findViewById(R.id.llProgressBar).getVisibility() == View.GONE, 10000);
        assertEquals(27, rows.getAdapter().getCount());
        View ellipsis = row(rows, 25);
        ellipsis.performClick();
        ellipsis.performClick();
        await(() -> rows.getAdapter().getCount() == 30, 10000);
        assertEquals("User 29", text(row(rows, 28), R.id.txt_Name));

        global.onBackPressed();
        PublicLeaderBoardActivity country = publicBoard(follow(LeagueHomeInTourActivity.class, 5000), 2);
        ListView countryRows = country.findViewById(R.id.lv_viewLeaderBoards);
        // The country board holds the 15 odd-k BR users plus Ana, so 16 rows. User 1 is first and
        // User 3 second by overall points.
        await(() -> countryRows.getAdapter().getCount() == 16, 10000);
        assertEquals("User 3", text(row(countryRows, 1), R.id.txt_Name));
        assertEquals("You", text(row(countryRows, 15), R.id.txt_Name));

        country.onBackPressed();
        PublicLeaderBoardActivity club = publicBoard(follow(LeagueHomeInTourActivity.class, 5000), 3);
        ListView clubRows = club.findViewById(R.id.lv_viewLeaderBoards);
        // The club board holds the 20 users not on team 2 plus Ana, 21 rows. User 3 is out, so
        // User 4 is third after User 1 and User 2.
        await(() -> clubRows.getAdapter().getCount() == 21, 10000);
        assertEquals("Brazil League", ((TextView) club.findViewById(R.id.txt_league_name)).getText().toString());
        assertEquals("User 4", text(row(clubRows, 2), R.id.txt_Name));
    }

    /**
     * League settings: paging the member list, attaching an expert, searching, suspending and
     * unsuspending a member, and a suspend the server refuses.
     */
    @Test
    public void leagueSettingsPageSearchSuspendAndAttachExperts() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        String code = create(ana, "Club Night", "1");
        // Eleven joiners make 12 members with Ana. The list shows 10 at first, and View more loads
        // the other two and then hides.
        for (int k = 1; k <= 11; k++) join(user("fan-" + (2000 + k), "User " + k, "Team " + k, k, k), code);
        ManageLeagueActivity settings = settings(leagueHome("fan-1001", "Ana Souza"), 0);
        ListView members = settings.findViewById(R.id.lv_leagueMemebers);
        await(() -> members.getAdapter().getCount() == 10, 10000);
        settings.findViewById(R.id.lly_view_more_leagueMember).performClick();
        await(() -> members.getAdapter().getCount() == 12, 10000);
        assertEquals(View.GONE, settings.findViewById(R.id.lly_view_more_leagueMember).getVisibility());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.lly_main_addExperts).getVisibility());
        ListView experts = settings.findViewById(R.id.lv_addExpertsManageLeague);
        assertEquals("Carla Mendes", text(row(experts, 0), R.id.txt_cele_name));
        // The add button attaches the expert on the server, not locked (IsLocked "0").
        row(experts, 0).findViewById(R.id.img_addNRemoveCeleb).performClick();
        await(() -> expertsOf("1").size() == 1, 10000);
        assertEquals("0", expertsOf("1").get(0).getAsJsonObject().get("IsLocked").getAsString());

        settings.findViewById(R.id.img_search).performClick();
        type(settings.findViewById(R.id.edt_search), "User 1");
        // The search "User 1" matches User 1, User 10 and User 11, which is three rows.
        await(() -> members.getAdapter().getCount() == 3, 10000);
        settings.findViewById(R.id.lly_edit).performClick();
        // Each step checks the button's label and the confirm text, then waits for the server's
        // IsLocked: "2" after suspend and "0" after unsuspend. The label flips between steps.
        for (String[] step : new String[][]{{"Suspend", "Do you want to suspend this member?", "2"}, {"Unsuspend", "Do you want to let this member back in?", "0"}}) {
            View user1 = row(members, 0);
            assertEquals("User 1", text(user1, R.id.txt_fullName));
            assertEquals(step[0], text(user1, R.id.txt_viewMember));
            user1.findViewById(R.id.txt_viewMember).performClick();
            Dialog confirm = dialogWith(R.id.txt_league_members_label);
            assertEquals(step[1], text(confirm.getWindow().getDecorView(), R.id.txt_league_members_label));
            confirm.findViewById(R.id.txt_yes).performClick();
            await(() -> step[2].equals(memberOf("1", "User 1").get("IsLocked").getAsString()), 10000);
        }
        // User 1 has left meanwhile: the server refuses, and the row shows the member as before
        StandInServer.User user1 = server.users.values().stream().filter(u -> u.displayName.equals("User 1")).findFirst().get();
        // User 1 leaves through the API, behind the settings screen's back, so its list still
        // shows him.
        post(user1, "leave", "{\"LeagueId\":\"1\"}");
        row(members, 0).findViewById(R.id.txt_viewMember).performClick();
        dialogWith(R.id.txt_league_members_label).findViewById(R.id.txt_yes).performClick();
        // The request count shows the new suspend call went out. The label still reading Suspend
        // shows the refusal left the row unchanged.
        await(() -> server.requests.stream().filter(r -> r.contains("/suspend")).count() == 2
                && "Suspend".equals(text(row(members, 0), R.id.txt_viewMember)), 10000);
    }

    /**
     * A non-admin member leaves a league. Then a sole admin's delete button is hidden while an
     * expert is attached and comes back when the expert is removed.
     */
    @Test
    public void memberLeavesAndALoneAdminDeletesWhenNoExpertIsAttached() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        StandInServer.User ben = user("fan-1002", "Ben Clarke", "Ben United", 60, 60);
        // Ana joins Ben's Cup before making Ana Solo. The home then shows Ana Solo at row 0, the
        // banner at 1 and Ben's Cup at 2.
        join(ana, create(ben, "Ben's Cup", "1"));
        create(ana, "Ana Solo", "1");
        ManageLeagueActivity bens = settings(leagueHome("fan-1001", "Ana Souza"), 2);
        TextView exit = bens.findViewById(R.id.txt_exit);
        // Ana is not admin of Ben's Cup, so the exit button reads Leave league.
        await(() -> "Leave league".contentEquals(exit.getText()), 10000);
        exit.performClick();
        Dialog leave = dialogWith(R.id.txt_league_members_label);
        assertEquals("Do you want to leave this league?", text(leave.getWindow().getDecorView(), R.id.txt_league_members_label));
        leave.findViewById(R.id.txt_yes).performClick();
        LeagueHomeInTourActivity home = follow(LeagueHomeInTourActivity.class, 10000);
        assertEquals(1, leagues(ana).size());
        // Leaving removes the league only for Ana, and Ben still has it.
        assertEquals(1, leagues(ben).size());

        ManageLeagueActivity solo = settings(home, 0);
        TextView delete = solo.findViewById(R.id.txt_exit);
        // As admin of a league with no other member, Ana gets Delete league.
        await(() -> "Delete league".contentEquals(delete.getText()) && delete.getVisibility() == View.VISIBLE, 10000);
        View tom = row((ListView) solo.findViewById(R.id.lv_addExpertsManageLeague), 1);
        tom.findViewById(R.id.img_addNRemoveCeleb).performClick();
        // Attaching the expert in row 1 hides Delete, and removing it again shows Delete.
        await(() -> delete.getVisibility() == View.GONE, 10000);
        tom.findViewById(R.id.img_addNRemoveCeleb).performClick();
        await(() -> delete.getVisibility() == View.VISIBLE, 10000);
        delete.performClick();
        Dialog confirm = dialogWith(R.id.txt_league_members_label);
        assertEquals("Do you want to delete this league?", text(confirm.getWindow().getDecorView(), R.id.txt_league_members_label));
        confirm.findViewById(R.id.txt_yes).performClick();
        follow(LeagueHomeInTourActivity.class, 10000);
        assertEquals(0, leagues(ana).size());
    }

    /**
     * A member's points screen for the league's round: the squad split by position, the round
     * score, the request for that member, and a player card without action buttons.
     */
    @Test
    public void membersPointsShowTheirSquadForTheRoundAndAPlayersCard() throws Exception {
        StandInServer.User ana = user("fan-1001", "Ana Souza", "Ana FC", 41, 41);
        StandInServer.User ben = user("fan-1002", "Ben Clarke", "Ben United", 60, 70);
        // Ben's 70 overall beat Ana's 41, so he is row 0 on the leaderboard.
        join(ben, create(ana, "Pals", "1"));
        LeagueHomeInTourActivity home = leagueHome("fan-1001", "Ana Souza");
        ListView list = home.findViewById(R.id.lv_leagues);
        await(() -> list.getAdapter().getCount() == 2, 10000);
        row(list, 0).performClick();
        RecyclerView members = follow(ViewLeaderBoardsActivity.class, 5000).findViewById(R.id.lv_viewLeaderBoards);
        await(() -> members.getAdapter().getItemCount() == 2, 10000);
        View benRow = row(members, 0);
        assertEquals("Ben Clarke", text(benRow, R.id.txt_Name));
        benRow.findViewById(R.id.rel_player).performClick();
        LeaguesPlayerPointsActivity points = follow(LeaguesPlayerPointsActivity.class, 5000);
        // The member's guid is passed as playerMemberInfo.
        assertEquals(ben.guid, points.getIntent().getStringExtra("playerMemberInfo"));
        ViewGroup goalkeeper = points.findViewById(R.id.lin_mypoints_teamgk);
        // The squad lines up as 1 goalkeeper, 4 defenders, 4 midfielders, 2 forwards and 4 subs.
        await(() -> goalkeeper.getChildCount() == 1, 10000);
        assertEquals(4, ((ViewGroup) points.findViewById(R.id.lin_mypoints_teamdf)).getChildCount());
        assertEquals(4, ((ViewGroup) points.findViewById(R.id.lin_mypoints_teammf)).getChildCount());
        assertEquals(2, ((ViewGroup) points.findViewById(R.id.lin_mypoints_teamfw)).getChildCount());
        assertEquals(4, ((ViewGroup) points.findViewById(R.id.lin_mypoints_teamsubs)).getChildCount());
        assertEquals("Ben Clarke", ((TextView) points.findViewById(R.id.tv_playerpoints_playerName)).getText().toString());
        assertEquals("A. Santos", text(goalkeeper, R.id.tv_playerName));
        assertEquals("7 pts", text(goalkeeper, R.id.tv_playerInfo));
        // The round box shows round 1 and Ben's 60 round points, with a leading space.
        assertEquals(" 1 - 60", text(points.findViewById(R.id.hz_matchdays), R.id.txt_round_value));
        // The member's leaders call goes to the server for gameday 1, the league's starting round.
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("GET /services/api/gameplay/user/" + ben.guid + "/leaders?gamedayId=1&")));

        goalkeeper.getChildAt(0).performClick();
        Dialog card = dialogWith(R.id.tv_popupPlayerSurname);
        assertEquals("Santos", text(card.getWindow().getDecorView(), R.id.tv_popupPlayerSurname));
        // The bottom button row is hidden on a player card opened from another member's squad.
        assertEquals(View.GONE, card.findViewById(R.id.lly_bottom_botton).getVisibility());
    }

    // ------------------------------------------------------------------------------------------------------------

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user with a team (team-demo) and these round and overall points. */
    private StandInServer.User user(String socialId, String name, String teamName, int roundPoints, int overall)
            throws IOException {
        // The team comes from team-demo.json. The points are written onto the user's team JSON as
        // strings under GDPoints (round) and OVPoints (overall), and the server serves them from
        // there.
        StandInServer.User user = server.addUser(socialId, name, teamName, "team-demo.json");
        user.team.addProperty("GDPoints", String.valueOf(roundPoints));
        user.team.addProperty("OVPoints", String.valueOf(overall));
        return user;
    }

    /** Signs the user in as the sign-in leaves the prefs (living in Brazil), goes from the start to Home and opens Leagues. */
    private LeagueHomeInTourActivity leagueHome(String socialId, String name) {
        // commit writes synchronously, so the prefs are in place before the launch reads them.
        app().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE).edit()
                .putString("user_id", socialId).putString("fifauserName", name).putString("countryShortCode", "BR").commit();
        launch();
        HomeActivity home = follow(HomeActivity.class, 20000);
        return openFromMenu(home, "Leagues", LeagueHomeInTourActivity.class);
    }

    /** Switches the league home to the public leagues and opens the one in that row (0 global, 2 country, 3 club). */
    private static PublicLeaderBoardActivity publicBoard(LeagueHomeInTourActivity home, int row) {
        ListView list = home.findViewById(R.id.lv_leagues);
        // It switches only once the private list shows rows, then waits for the four public rows
        // before the tap.
        await(() -> list.getAdapter().getCount() > 0, 10000);
        choose(home.findViewById(R.id.spinner_league), 1);
        await(() -> list.getAdapter().getCount() == 4, 10000);
        row(list, row).performClick();
        return follow(PublicLeaderBoardActivity.class, 5000);
    }

    /** Opens the league in that row of the league home, and its settings from its leaderboard. */
    private static ManageLeagueActivity settings(LeagueHomeInTourActivity home, int row) {
        ListView list = home.findViewById(R.id.lv_leagues);
        // Waits for the row to exist before drawing and clicking it.
        await(() -> list.getAdapter().getCount() > row, 10000);
        row(list, row).performClick();
        ViewLeaderBoardsActivity board = follow(ViewLeaderBoardsActivity.class, 5000);
        board.findViewById(R.id.rly_setting).performClick();
        return follow(ManageLeagueActivity.class, 5000);
    }

    /** A league's experts as the stand-in keeps them. */
    private JsonArray expertsOf(String leagueId) {
        return get("leagues/" + leagueId + "/celebrities").getAsJsonObject("Data").getAsJsonArray("Value");
    }

    /** A league's member as the stand-in keeps it. */
    private JsonObject memberOf(String leagueId, String name) {
        // A page of 50 is more than any league here holds, so one request finds the member. A
        // missing name fails the test.
        for (JsonElement m : get("leagues/" + leagueId + "/members?vPageNo=1&vTopNo=50").getAsJsonObject("Data").getAsJsonArray("Value")) {
            if (m.getAsJsonObject().get("FullName").getAsString().equals(name)) return m.getAsJsonObject();
        }
        throw new AssertionError("no member " + name);
    }

    /** What another user's app would post: a league call of that user. */
    private JsonObject post(StandInServer.User user, String call, String json) throws IOException {
        // POSTs to /services/api/leagues/{guid}/{call}, as that user's app would.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/services/api/leagues/" + user.guid + "/" + call)
                .openConnection();
        // setDoOutput lets the connection send a body. Opening the response stream sends the
        // request and throws an IOException on an error status.
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.getOutputStream().write(json.getBytes(UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), UTF_8)).getAsJsonObject();
    }

    /** A call's answer from the stand-in (what it keeps). */
    private JsonObject get(String api) {
        // Wrapping IOException as unchecked lets this be called inside await lambdas, which cannot
        // throw checked exceptions.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/services/api/" + api).openConnection();
            return new JsonParser().parse(new InputStreamReader(c.getInputStream(), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user's leagues as the stand-in keeps them (the first page). */
    private JsonArray leagues(StandInServer.User user) {
        // Only the first page of 10 is read, which covers every user's leagues in these tests.
        return get("leagues/" + user.guid + "/user/leagues?vPageNo=1&vTopNo=10").getAsJsonObject("Data").getAsJsonObject("Value")
                .getAsJsonArray("UserLeaguesDetail");
    }

    /** Makes a league as its admin's app would; its code. */
    private String create(StandInServer.User admin, String name, String fromRound) throws IOException {
        JsonObject in = new JsonObject();
        in.addProperty("LeagueName", name);
        in.addProperty("GamedayId", fromRound);
        // Its answer carries the new league's code, which join and the assertions use.
        return post(admin, "create", in.toString()).getAsJsonObject("Data").getAsJsonObject("Value").get("LeagueCode").getAsString();
    }

    private void join(StandInServer.User user, String code) throws IOException {
        JsonObject in = new JsonObject();
        in.addProperty("LeagueCode", code);
        // The server answers RetVal "1" on a join, and any other value fails the test here.
        assertEquals("1", post(user, "join", in.toString()).getAsJsonObject("Data").getAsJsonObject("Value").get("RetVal").getAsString());
    }

    /** What a drawn frame does after a scroll (Robolectric draws none): tells the view tree's scroll listeners. */
    private static void scrolled(View view) throws Exception {
        // dispatchOnScrollChanged is not public, so it is reached by reflection and made
        // accessible.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }

    /** The dialog shown last, once it is one with that view. */
    private static Dialog dialogWith(int id) {
        // A dialog shown earlier may still be the latest one, so this waits until the latest
        // dialog actually holds the view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the text a character at a time, as a keyboard does (each goes through the field's filters). */
    private static void type(EditText field, String text) {
        // Appending one character at a time gives each input filter single insertions, as a
        // keyboard does. That is why the filtered text in the create test keeps its first 20
        // allowed characters.
        for (char c : text.toCharArray()) field.getText().append(c);
    }

    /**
     * Picks a spinner's item as its dropdown does on a device: the listener hears of it once the spinner is laid out
     * again (Robolectric's setSelection(int) would also tell it at once, a second time).
     */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position, false);
    }

    /** Row i of a list as its adapter draws it. */
    private static View row(ListView list, int i) {
        // With no view to reuse, the adapter builds a fresh row that is not attached to the list.
        // So clicks on it run the row's own listeners.
        return list.getAdapter().getView(i, null, list);
    }

    /** Row i of a recycler list as its adapter draws it. */
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the item's own view type, so the ellipsis and own-user rows
        // get their proper layouts.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // A missing view or a non-text view gives null, so an equality check fails instead of
        // throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
