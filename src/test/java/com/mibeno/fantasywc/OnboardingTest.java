/*
 * Drives the onboarding flow under Robolectric by editing the server's JSON config or users,
 * launching the app and following it to GetStartedActivity, sometimes through the sign-in browser,
 * then checking screens, stored preferences and requested activities. The helpers build on each
 * other: getStarted launches and waits for the click handlers, signIn clicks through to the
 * browser and feeds its redirect back as an activity result, and asked drains the application's
 * queue of started intents. Because asked consumes every queued intent while it looks for its
 * class, any check on other intents has to run before it.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.DummyActivity;
import com.mibeno.fantasywc.login.FifaBrowserActivity;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.login.LoginFifaActivity;
import com.mibeno.fantasywc.teamselection.FifaTeamCreationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The intro pager and end-of-tournament screens, signing in, and the exit dialog. */
public class OnboardingTest extends AppTestBase {

    /**
     * Reads the same private preferences file the app writes to, so tests can seed and inspect
     * user_id, TeamName and the other stored keys.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE);
    }

    /** Starts the app as a new user and waits until GetStarted has wired its buttons. */
    private static GetStartedActivity getStarted() {
        launch();
        GetStartedActivity started = follow(GetStartedActivity.class, 20000);
        // Waiting for the listener rather than for the view matters, because a click before the
        // activity attaches its handlers does nothing and the following asked call would then time
        // out after 20 s.
        await(() -> started.findViewById(R.id.tv_loginN_prizes_btn).hasOnClickListeners(), 10000);
        return started;
    }

    /** The next activity the app asked for, of the given class (skipping others), or fails. */
    private static Intent asked(Class<? extends Activity> cls) {
        // A one-element array because the lambda can only capture effectively final locals, yet it
        // must hand its match back to the caller.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Each poll drains the whole queue. A later matching intent overwrites an earlier one,
            // so with two requests of the same class the last one is returned, and intents of
            // other classes are discarded for good.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    /**
     * Casts without checking, so the id must belong to a TextView in the activity's current
     * layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageOf(Activity activity, int id) {
        // Returns the drawable resource id the image was created from, so tests can compare it
        // against R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private JsonObject constraints() {
        // Returns the live JsonObject inside the server's config, so addProperty on the result
        // changes what the app receives when it next launches; it must be called before
        // getStarted.
        return server.config.getAsJsonObject("Data").getAsJsonObject("constraints").getAsJsonObject("Value");
    }

    @Test
    public void introPagesThroughThreeScreensAndPickYourTeamOpensTeamCreation() {
        GetStartedActivity started = getStarted();
        ViewPager pager = started.findViewById(R.id.viewpager);
        // With an active tournament the pager holds three intro pages, while the end-of-tournament
        // test expects one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Pick a squad of 15 players within your budget", text(started, R.id.txt_pick_15_players));
        pager.setCurrentItem(1);
        // The pager inflates pages beyond the first only once they are selected, so the test waits
        // for the view to exist before reading it.
        await(() -> started.findViewById(R.id.txt_pick_scores) != null, 5000);
        assertEquals("Make transfers and substitutions round by round", text(started, R.id.txt_pick_scores));
        // The indicator image follows the page: index 1 shows the second strip and index 2 the
        // third.
        assertEquals(R.drawable.intro_star_strip_two, imageOf(started, R.id.img_indicator));
        pager.setCurrentItem(2);
        await(() -> started.findViewById(R.id.txt_create_join) != null, 5000);
        assertEquals("Play in leagues against your friends", text(started, R.id.txt_create_join));
        assertEquals(R.drawable.intro_star_strip_three, imageOf(started, R.id.img_indicator));

        assertEquals("Already a user? Sign in", text(started, R.id.tv_loginN_prizes_btn));
        // The get-started button carries an animation with a 2000 ms start offset; the click below
        // does not wait for it.
        assertEquals(2000, started.findViewById(R.id.tv_getStarted_btn).getAnimation().getStartOffset());
        started.findViewById(R.id.tv_getStarted_btn).performClick();
        asked(FifaTeamCreationActivity.class);
    }

    @Test
    public void afterTheTournamentAUserWhoMissedItSeesTheMissedTeamScreen() {
        // Both properties go into the same constraints object, and the test expects ActiveTour "0"
        // with this scenario code to produce the missed-team layout.
        constraints().addProperty("ActiveTour", "0");
        constraints().addProperty("ScenarioCode", "TN_GDED");
        GetStartedActivity started = getStarted();
        // Only one page remains, the get-started button is hidden and sign-in stays available.
        assertEquals(1, ((ViewPager) started.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, started.findViewById(R.id.layout_eot_missed).getVisibility());
        assertEquals("You missed creating a team.\nSee you at the next tournament!", text(started, R.id.txt_eot_missed));
        assertEquals(R.drawable.eot_missed_screen, imageOf(started, R.id.image_eot));
        assertEquals(View.GONE, started.findViewById(R.id.tv_getStarted_btn).getVisibility());
        assertEquals(View.VISIBLE, started.findViewById(R.id.tv_loginN_prizes_btn).getVisibility());
    }

    @Test
    public void whenTheTournamentEndsTheEndScreenShowsAndAfterShutdownTheShutdownText() {
        constraints().addProperty("ActiveTour", "0");
        constraints().addProperty("ScenarioCode", "TN_TRED");
        GetStartedActivity ended = getStarted();
        assertEquals("The tournament comes to an end.\nThanks for playing!", text(ended, R.id.txt_top_text));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.layout_eot_end).getVisibility());
        assertEquals(R.drawable.eot_end_screen, imageOf(ended, R.id.image_eot));

        // Shutdown is switched on after the first launch, so only the second launch below sees it:
        // the top text is then hidden and the bottom text carries the closing message.
        server.config.getAsJsonObject("Data").getAsJsonObject("config").addProperty("shutdown", true);
        launch();
        GetStartedActivity shut = follow(GetStartedActivity.class, 20000);
        assertEquals("The game is closed. Thank you for playing!", text(shut, R.id.txt_bottom_text));
        assertEquals(View.GONE, shut.findViewById(R.id.txt_top_text).getVisibility());
    }

    /** Plays the sign-in service: the page redirects with the token, and the browser's result goes back. */
    private LoginFifaActivity signIn(String token) {
        GetStartedActivity started = getStarted();
        started.findViewById(R.id.tv_loginN_prizes_btn).performClick();
        LoginFifaActivity login = follow(LoginFifaActivity.class, 5000);
        // The login screen starts the browser for a result. The shadow only records that request,
        // so the test starts the browser itself and requires request code 1000.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FifaBrowserActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1000, forResult.requestCode);

        FifaBrowserActivity browser = (FifaBrowserActivity) start(forResult.intent);
        WebView webView = browser.findViewById(R.id.webView);
        String base = server.baseUrl();
        // The first URL the WebView loads is the authorize request, whose redirect_uri points back
        // at the server's /signin-done path; startsWith leaves room for further parameters after
        // response_type.
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(base + "/signin/fans/oauth2/v2.0/authorize?p=signin&client_id=fantasy-app"
                + "&nonce=defaultNonce&redirect_uri=" + base + "/signin-done&scope=openid&response_type=id_token"));
        // Imitates the sign-in service redirecting to redirect_uri with the token in the URL
        // fragment, after which the browser must be finishing with a result.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, base + "/signin-done/#id_token=" + token);
        assertTrue(browser.isFinishing());
        // Robolectric does not pass results between activities on its own, so the browser's result
        // code and intent are delivered to the login activity by hand.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        return login;
    }

    @Test
    public void signingInWithATeamStoresTheProfileAndSessionAndLandsOnHome() throws Exception {
        // A user with a team file, so sign-in ends on Home rather than back at GetStarted.
        server.addUser("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
        signIn("token-ana");
        asked(HomeActivity.class);
        assertTrue(server.requests.contains("GET /api/v1/fan/me"));
        SharedPreferences prefs = prefs();
        assertEquals("fan-1001", prefs.getString("user_id", ""));
        assertEquals("ana@example.org", prefs.getString("email", ""));
        assertEquals("BR", prefs.getString("countryShortCode", ""));
        // Only the key-name prefix of these values is checked; the rest is not fixed by this test.
        assertTrue(prefs.getString("FIFA_007", "").startsWith("FIFA_007="));
        assertTrue(prefs.getString("FIFA_RAW", "").startsWith("FIFA_RAW="));
        // GUID must equal the one the server holds for the only user added here, which is why the
        // first value of users is enough.
        assertEquals(server.users.values().iterator().next().guid, prefs.getString("GUID", ""));
        assertEquals("Ana FC", prefs.getString("TeamName", ""));
    }

    @Test
    public void signingInWithoutATeamReturnsToGetStartedWhereNextOpensTeamCreation() {
        signIn("token-ben");
        // Without a team, sign-in brings the user back to GetStarted instead of Home.
        GetStartedActivity started = follow(GetStartedActivity.class, 20000);
        assertEquals("fan-1002", prefs().getString("user_id", ""));
        // The default "x" tells a stored empty TeamName apart from a missing key.
        assertEquals("", prefs().getString("TeamName", "x"));
        // The sign-in button gives way to a Next button, whose listener is awaited before the
        // click.
        await(() -> started.findViewById(R.id.tv_next).hasOnClickListeners(), 10000);
        assertEquals(View.VISIBLE, started.findViewById(R.id.tv_next).getVisibility());
        assertEquals(View.GONE, started.findViewById(R.id.tv_loginN_prizes_btn).getVisibility());
        started.findViewById(R.id.tv_next).performClick();
        asked(FifaTeamCreationActivity.class);
    }

    @Test
    public void aTokenTheSignInServiceDoesNotKnowGetsNoProfileAndStaysSignedOut() {
        signIn("token-nobody");
        await(() -> server.requests.contains("GET /api/v1/fan/me"), 10000);
        long until = System.currentTimeMillis() + 1000;
        // After the profile request arrives, a further second of wall-clock time passes, so
        // follow-up work the app might do has had its chance before absence is asserted.
        await(() -> System.currentTimeMillis() > until, 5000);
        assertEquals("", prefs().getString("user_id", ""));
        // No session POST means the unknown token never turned into a session.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("POST /services/api/session")));
        Intent next;
        // Every remaining activity start must be the browser, so a request for Home or any other
        // screen fails the test.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertEquals(FifaBrowserActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Shared by both back-button tests: requires the exit dialog, confirms it, and checks that the
     * app starts DummyActivity in a cleared new task, which finishes at once.
     */
    private static void confirmExit(Activity activity) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so that the effects of the click, the finish and the new
        // start, happen before they are asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent exit = asked(DummyActivity.class);
        // Masks out other flags, so only NEW_TASK and CLEAR_TASK together are required.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                exit.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(start(exit).isFinishing());
    }

    @Test
    public void backOnGetStartedAsksToExitCancelStaysConfirmCloses() {
        GetStartedActivity started = getStarted();
        started.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        // Cancel closes the dialog but must leave the activity running; confirmExit then opens the
        // dialog again with a fresh back press.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(started.isFinishing());
        confirmExit(started);
    }

    @Test
    public void backOnHomeAsksToExitAndConfirmCloses() throws Exception {
        server.addUser("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
        // Seeding user_id and the name skips sign-in, so launch goes straight to Home.
        prefs().edit().putString("user_id", "fan-1001").putString("fifauserName", "Ana Souza").commit();
        launch();
        confirmExit(follow(HomeActivity.class, 20000));
    }
}
