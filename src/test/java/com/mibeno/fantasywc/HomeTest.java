package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mibeno.fantasywc.StaticPages.PrizesActivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home screen of a signed-in user, and the sliding menu. */
public class HomeTest extends AppTestBase {

    /**
     * signIn must come before launch so the launcher finds the user id in the preferences; up to
     * 20 s is allowed for the app to ask for HomeActivity.
     */
    private HomeActivity signedInHome() throws Exception {
        signIn("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
        launch();
        return follow(HomeActivity.class, 20000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * server.requests is read here while the server may still be adding to it, so the count runs
     * under its lock; entries start with method and path, as in "GET /robots.txt".
     */
    private long requests(String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    /** Opens the sliding menu, clicks each of its items in turn, and lists them as "title: screen asked for". */
    private static List<String> clickEveryMenuItem(Activity screen) {
        screen.findViewById(R.id.rel_menuBtn).performClick();
        RecyclerView menu = screen.findViewById(R.id.rv_menu_list);
        await(() -> menu.getChildCount() > 0, 5000);
        List<String> opened = new ArrayList<>();
        // The intents are only read, never started, so the same screen and menu stay in place and
        // the next index still points at the next item.
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).findViewById(R.id.lly_main).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Each item must start an activity, or next is null; forRules is printed only when the
            // intent carries it, which is what tells the Rules entry from the FAQ entry.
            opened.add(text(menu.getChildAt(i), R.id.textTitle) + ": " + next.getComponent().getShortClassName()
                    + (next.hasExtra("forRules") ? " forRules=" + next.getBooleanExtra("forRules", false) : ""));
        }
        return opened;
    }

    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click asked for without starting it, so the home screen stays
        // current for further clicks.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheRoundCardsFixturesAndStatsOfTheSignedInUser() throws Exception {
        HomeActivity home = signedInHome();
        await(() -> "Round 2".equals(text(home, R.id.txt_round_current)), 10000);
        assertEquals("Round 3", text(home, R.id.txt_round_future));
        assertEquals("41", text(home, R.id.txt_overall_points_value));
        // round 2's deadline is 24 h after the server started, counted from the server's Date header
        View countdown = home.findViewById(R.id.currentRoundDeadlineView);
        await(() -> !text(countdown, R.id.txt_mins_create_value).isEmpty(), 5000);
        // The expected value is 1440 minutes, with 61 minutes allowed either way; a display of 0 d
        // 23 h 59 m (1439) passes.
        assertEquals(24 * 60, minutesLeft(countdown), 61);

        RecyclerView fixtures = home.findViewById(R.id.lv_upcomingFixtures);
        assertEquals("Round 2", text(home, R.id.txt_group_matchday));
        assertEquals(5, fixtures.getAdapter().getItemCount()); // a date row and the round's 4 matches
        // The fixture pager opens on the current round, so there is no left arrow at Round 2; two
        // right clicks reach Round 4, the last round, where the right arrow hides.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rly_left_fixtures).getVisibility());
        home.findViewById(R.id.rly_right_fixtures).performClick();
        home.findViewById(R.id.rly_right_fixtures).performClick();
        assertEquals("Round 4", text(home, R.id.txt_group_matchday));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rly_right_fixtures).getVisibility());
        home.findViewById(R.id.rly_left_fixtures).performClick();
        assertEquals("Round 3", text(home, R.id.txt_group_matchday));

        View stats = home.findViewById(R.id.highestScoreCustomStatview);
        await(() -> "Highest scored player".equals(text(stats, R.id.txt_title)), 10000);
        assertEquals(View.VISIBLE, stats.getVisibility());

        Intent manage = clickAndGetStarted(home, R.id.txt_current_action);
        assertEquals(ManageTeamActivity.class.getName(), manage.getComponent().getClassName());
        // The round is passed to ManageTeamActivity as the string "2", not as an int extra.
        assertEquals("2", manage.getStringExtra("gameDay"));
        assertEquals(PrizesActivity.class.getName(), clickAndGetStarted(home, R.id.rly_prizes).getComponent().getClassName());
    }

    /** Matches 5-7 are over and match 8 kicks off in 3 h: substitutions can be made until then. */
    @Test
    public void duringAMatchdayTheCardCountsDownToTheNextKickOff() throws Exception {
        server.fixtures = "fixtures-matchday.json";
        HomeActivity home = signedInHome();
        await(() -> "Make substitution".equals(text(home, R.id.txt_current_action)), 10000);
        View countdown = home.findViewById(R.id.currentRoundDeadlineView);
        await(() -> !text(countdown, R.id.txt_mins_create_value).isEmpty(), 5000);
        assertEquals(3 * 60, minutesLeft(countdown), 61);
    }

    /**
     * Adds days × 1440, hours × 60 and minutes; for example, 0 d 2 h 59 m gives 179, which is
     * within 61 of 180.
     */
    private static int minutesLeft(View countdown) {
        return Integer.parseInt(text(countdown, R.id.txt_days_create_value)) * 24 * 60
                + Integer.parseInt(text(countdown, R.id.txt_hours_create_value)) * 60
                + Integer.parseInt(text(countdown, R.id.txt_mins_create_value));
    }

    @Test
    public void menuListsTheItemsThatApplyAndOpensEach() throws Exception {
        HomeActivity home = signedInHome();
        assertEquals(Arrays.asList("Home: .home.HomeActivity", "My Team: .teamselection.ManageTeamActivity",
                "Leagues: .Leagues.LeagueHomeInTourActivity", "Prizes: .StaticPages.PrizesActivity",
                "Statistics: .statistics.StatsActivity", "Rules: .StaticPages.RulesNFaqActivity forRules=true",
                "FAQ: .StaticPages.RulesNFaqActivity forRules=false", "Settings: .common.SettingsActivity",
                "Badges: .badges.BadgesActivity", "Logout: .login.GetStartedActivity"), clickEveryMenuItem(home));
        // Logout is the last item clicked; it finishes the home screen and leaves user_id as the
        // empty string rather than removing it.
        assertTrue(home.isFinishing());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE)
                .getString("user_id", null));

        // Without a user id the menu drops the team, league, settings and badge items and offers
        // Login in place of Logout.
        Activity signedOut = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals(Arrays.asList("Home: .home.HomeActivity", "Prizes: .StaticPages.PrizesActivity",
                "Statistics: .statistics.StatsActivity", "Rules: .StaticPages.RulesNFaqActivity forRules=true",
                "FAQ: .StaticPages.RulesNFaqActivity forRules=false", "Login: .login.LoginFifaActivity"),
                clickEveryMenuItem(signedOut));
    }

    /** Leaving the screen stops the 30-s live poll; coming back restarts it and the countdowns. */
    @Test
    public void livePointsArePolledUntilPauseAndCountdownsRestartOnResume() throws Exception {
        server.fixtures = "fixtures-live.json";
        HomeActivity home = signedInHome();
        await(() -> text(home, R.id.txt_current_round_points).equals("Live points : 36 pts"), 10000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_current_Live).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lly_current_dealineinfo).getVisibility());
        // Moving the main looper's clock on 30 s passes one poll interval, so one more scoring
        // request follows the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> requests("GET /services/api/live/scoring") == 2, 5000);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        boolean[] drained = new boolean[1];
        // Work queued on this executor runs in order, so this flag is set only after any poll that
        // was already queued before the pause has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> drained[0] = true); // after any poll the pause left running
        await(() -> drained[0], 5000);
        assertEquals(2, requests("GET /services/api/live/scoring"));
        // Each countdown start makes one /robots.txt request, whose Date header supplies the time;
        // resuming must add exactly one of these and one more scoring poll.
        long countdowns = requests("GET /robots.txt");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        await(() -> requests("GET /robots.txt") == countdowns + 1 && requests("GET /services/api/live/scoring") == 3, 10000);
    }
}
