/*
 * Drives the app from its splash with launch() and checks where the start-up chain ends for
 * different server answers: Get Started for a new user, Home for a signed-in user with a team, the
 * maintenance screen, a shutdown Get Started, and the update dialog with and without a cancel
 * option. Each test first edits the JSON held in server.config, then launches and uses follow(...)
 * to wait for the expected activity. It also checks the request lines recorded in server.requests.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.GetStartedActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start-up chain from the splash. */
public class StartTest extends AppTestBase {

    /**
     * Data.config inside server.config. Tests change it in place before launch(), so the app reads
     * the edited values.
     */
    private JsonObject appConfig() {
        return server.config.getAsJsonObject("Data").getAsJsonObject("config");
    }

    @Test
    public void newUserGoesThroughTheFeedsToGetStarted() {
        launch();
        GetStartedActivity started = follow(GetStartedActivity.class, 20000);
        // The failure message is the whole request log, so a missing fixtures call shows what was
        // requested instead.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /services/api/feed/fixtures")));
        TextView pick = started.findViewById(R.id.tv_getStarted_btn);
        // The label may be filled in after the activity appears, so this polls for up to 5 seconds
        // rather than asserting once.
        await(() -> "Pick your team".contentEquals(pick.getText()), 5000);
    }

    @Test
    public void signedInUserWithATeamGoesToHome() throws Exception {
        // The team name given here is the one the last assertion expects to find saved under
        // TeamName.
        signIn("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
        launch();
        follow(HomeActivity.class, 20000);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /services/api/session/3/cookies")));
        // The pattern accepts any guid segment and any query string, so only the path shape of the
        // team request is fixed.
        assertTrue(server.requests.stream().anyMatch(r -> r.matches("GET /services/api/gameplay/user/guid-[^/]+/team\\?.*")));
        assertEquals("Ana FC", RuntimeEnvironment.getApplication().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE)
                .getString("TeamName", ""));
    }

    /** Background tasks share HandleJson: a request keeps its address when another is set up meanwhile. */
    @Test
    public void requestsSetUpTogetherKeepTheirOwnAddress() {
        // Both builders come from the one shared getInstance(). The second strUrl call must not
        // redirect the scoring request that was set up first.
        HandleJson scoring = HandleJson.getInstance().strUrl(server.baseUrl() + "/services/api/live/scoring");
        HandleJson.getInstance().strUrl(server.baseUrl() + "/services/api/live/mixed");
        scoring.fetchJSON1();
        // An exact list match: nothing was launched in this test, so the one scoring call must be
        // the only request, with no call to the mixed path.
        assertEquals(Arrays.asList("GET /services/api/live/scoring"), server.requests);
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreen() {
        launch(); // a first start loads the translations that the maintenance screen shows
        follow(GetStartedActivity.class, 20000);
        // Sets the Offline entry's "and" flag to "1" between the two launches, so only the second
        // start sees it.
        server.config.getAsJsonObject("Meta").getAsJsonObject("Mode").getAsJsonObject("Offline").addProperty("and", "1");
        launch();
        MaintainenceActivity maintenance = follow(MaintainenceActivity.class, 20000);
        assertEquals("Under maintenance", ((TextView) maintenance.findViewById(R.id.textview_maintenancetitle)).getText().toString());
    }

    @Test
    public void shutdownShowsGetStartedWithoutItsButtons() {
        appConfig().addProperty("shutdown", true);
        launch();
        GetStartedActivity started = follow(GetStartedActivity.class, 20000);
        // In shutdown mode the screen still opens, but the row under it is gone.
        assertEquals(View.GONE, started.findViewById(R.id.lly_below).getVisibility());
    }

    @Test
    public void newerVersionAsksToUpdateAndCancelGoesOn() {
        // The config now announces a newer version code than the app's, which makes the splash
        // show the update dialog.
        appConfig().getAsJsonObject("Android").addProperty("AndroidVersionCode", "99");
        AppCompatActivity splash = (AppCompatActivity) launch();
        DialogFragment dialog = awaitDialog(splash);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.lin_cancel).getVisibility());
        // Cancelling an optional update lets the start-up chain carry on to Get Started.
        dialog.getView().findViewById(R.id.tv_cancel_btn).performClick();
        follow(GetStartedActivity.class, 20000);
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        appConfig().getAsJsonObject("Android").addProperty("AndroidVersionCode", "99");
        // With forceUpdate set to "1" the same dialog hides its cancel row, so the user cannot
        // continue past it.
        appConfig().getAsJsonObject("Android").addProperty("forceUpdate", "1");
        DialogFragment dialog = awaitDialog((AppCompatActivity) launch());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.lin_cancel).getVisibility());
    }

    /**
     * Polls the splash's support fragments for up to 20 seconds and keeps a dialog only once its
     * view exists, so callers can call getView() at once. The one-element array lets the lambda
     * store its find, and assertNotNull fails plainly if the wait ends without one.
     */
    private static DialogFragment awaitDialog(AppCompatActivity activity) {
        DialogFragment[] shown = new DialogFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) shown[0] = (DialogFragment) f;
            }
            return shown[0] != null;
        }, 20000);
        assertNotNull(shown[0]);
        return shown[0];
    }
}
