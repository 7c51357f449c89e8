/*
 * Covers the screens reached from Home's menu together with the background work behind them:
 * badges and their share chooser, the settings switches and logout, push subscriptions, the push
 * message service and the static web pages. The @Before method signs a user in by seeding
 * preferences and the server, so each test starts from home(), which launches the app and follows
 * it to HomeActivity. Robolectric only queues the services the app starts, so runStartedService
 * builds and starts them explicitly. The notification POSTs in the server's request log, counted
 * by posts, show what those services sent.
 */
package com.mibeno.fantasywc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibeno.fantasywc.StaticPages.PolicyActivity;
import com.mibeno.fantasywc.StaticPages.PrizesActivity;
import com.mibeno.fantasywc.StaticPages.RulesNFaqActivity;
import com.mibeno.fantasywc.StaticPages.TermNCondition;
import com.mibeno.fantasywc.badges.BadgePopup;
import com.mibeno.fantasywc.badges.BadgesActivity;
import com.mibeno.fantasywc.common.SettingsActivity;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.notification.NotificationInitialSubScriptionService;
import com.mibeno.fantasywc.notification.PushNotificationService;
import com.mibeno.fantasywc.splash.ui.SplashActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Badges, settings, notifications, static pages and the share receiver. */
public class OtherScreensTest extends AppTestBase {

    /**
     * The Robolectric application, shared by the preference helpers, the service runner and the
     * notification checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE);
    }

    @Before
    public void signedInUser() throws Exception {
        // the device's own id, which the subscriptions are kept under
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
        // A user with a team plus a stored user_id lets every launch skip sign-in and land on
        // Home.
        server.addUser("fan-1001", "Ana Souza", "Ana FC", "team-demo.json");
        prefs().edit().putString("user_id", "fan-1001").putString("fifauserName", "Ana Souza").commit();
    }

    private HomeActivity home() {
        launch();
        return follow(HomeActivity.class, 20000);
    }

    /**
     * Searches only the child rows currently attached to the list, matching the exact text of
     * either the title or the notification view. It returns null when no row shows that text,
     * which is why callers await a non-null result first.
     */
    private static View item(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[] {R.id.textTitle, R.id.txt_noti}) {
                TextView text = row.findViewById(id);
                if (text != null && title.contentEquals(text.getText())) return row;
            }
        }
        return null;
    }

    /** Waits until the app asks for an activity of that class, without starting it. */
    private static Intent requested(Class<? extends Activity> cls, long ms) {
        Intent[] found = new Intent[1];
        await(() -> {
            // Implicit intents such as ACTION_VIEW or the chooser can lack a component, hence the
            // guard; drained intents that do not match are lost.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            }
            return found[0] != null;
        }, ms);
        return found[0];
    }

    /**
     * Takes exactly the next queued start, so it must follow directly the action that starts the
     * activity, before anything else drains the queue.
     */
    private static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** Runs the service the app started, as the system would. */
    private void runStartedService(Class<? extends Service> cls) {
        Intent started;
        // Started services are only queued. The first queued intent for this class is run through
        // create and startCommand, and any services queued before it are dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(cls.getName())) {
                // Passes flags 0 and start id 1, as for a first start.
                Robolectric.buildService(cls, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app did not start " + cls.getSimpleName());
    }

    /** How many requests the stand-in saw that match the pattern. */
    private long seen(String regex) {
        // Copies the request log before streaming, so requests the app adds meanwhile from other
        // threads cannot disturb the count.
        return new ArrayList<>(server.requests).stream().filter(r -> r.matches(regex)).count();
    }

    private long posts(String what) {
        // Matches any user GUID and requires language=en; for example POST
        // /services/api/notification/user/guid-abc/subscriptions?language=en counts for
        // "subscriptions".
        return seen("POST /services/api/notification/user/guid-[^/]+/" + what + "\\?language=en");
    }

    @Test
    public void badgesShowAchievedFirstAndShareGoesToTheChosenApp() {
        ShadowLog.clear();
        // Clearing the log and turning on the analytics library's debug logging lets the end of
        // the test find the share hit among the log entries.
        com.adobe.mobile.Config.setDebugLogging(true);
        BadgesActivity badges = openFromMenu(home(), "Badges", BadgesActivity.class);
        TextView header = badges.findViewById(R.id.tv_headertxt);
        // 3 of 12 badges are achieved and achieved ones come first, so children 0 to 2 are
        // achieved and child 3 is the first locked badge.
        await(() -> "BADGES: 3/12".contentEquals(header.getText()), 10000);
        RecyclerView grid = badges.findViewById(R.id.rv_badges_list);
        // The grid lays out asynchronously, so at least four rows must exist before indices 0 to 3
        // are read.
        await(() -> grid.getChildCount() >= 4, 5000);
        assertEquals("Badge 3", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_badge_name)).getText().toString());
        assertEquals("Badge 11", ((TextView) grid.getChildAt(2).findViewById(R.id.txt_badge_name)).getText().toString());
        assertEquals(R.drawable.badge_active_bg, shadowOf(grid.getChildAt(0).findViewById(R.id.img_bg).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.badge_deactive_bg, shadowOf(grid.getChildAt(3).findViewById(R.id.img_bg).getBackground()).getCreatedFromResId());

        // a locked badge: nothing to share
        grid.getChildAt(3).performClick();
        BadgePopup locked = (BadgePopup) ShadowDialog.getLatestDialog();
        assertEquals("Unlock to share", ((TextView) locked.findViewById(R.id.txt_share)).getText().toString());
        assertEquals(View.GONE, locked.findViewById(R.id.txt_congratulations).getVisibility());
        locked.findViewById(R.id.img_share).performClick();
        // The share icon of a locked badge starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        locked.findViewById(R.id.img_close).performClick();

        grid.getChildAt(0).performClick();
        BadgePopup popup = (BadgePopup) ShadowDialog.getLatestDialog();
        assertEquals("Badge 3", ((TextView) popup.findViewById(R.id.txt_achievement_title)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.txt_congratulations).getVisibility());
        popup.findViewById(R.id.img_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is a server share URL carrying the badge title as a query parameter.
        assertTrue(shared, shared.startsWith(server.baseUrl() + "/services/api/share/user/3/web/fbbadgesharemeta?title=Badge"));

        // the user picks an app in the chooser, which reports it to ShareReceiver
        // (from API 35 createChooser keeps the sender under this name)
        IntentSender sender = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        // The chosen component goes back through the chooser's result sender, as the system does
        // after a pick; the test expects it to decide the socialShareSource in the logged hit.
        Intent picked = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
        try {
            sender.sendIntent(app, 0, picked, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new AssertionError(e);
        }
        // the Adobe hit ShareReceiver queues (the library logs each one in debug mode)
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("pev2=AMACTION%3Ashare_via_social")
                && l.msg.contains("socialShareSource=Whatsapp") && l.msg.contains("pageName=Badges_pop-up")), 5000);
    }

    @Test
    public void settingsShowTheUserAndSwitchesAndLogOut() {
        HomeActivity home = home();
        // Runs the subscription service Home started; three subscription POSTs must arrive before
        // the switches are checked.
        runStartedService(NotificationInitialSubScriptionService.class);
        await(() -> posts("subscriptions") == 3, 10000);
        SettingsActivity settings = openFromMenu(home, "Settings", SettingsActivity.class);
        assertEquals("Ana Souza", ((TextView) settings.findViewById(R.id.tv_username)).getText().toString());
        ListView switches = settings.findViewById(R.id.lv_FantasyNoti);
        await(() -> item(switches, "Points calculated") != null, 10000);
        // One row per notification event.
        assertEquals(3, switches.getAdapter().getCount());
        View points = item(switches, "Points calculated").findViewById(R.id.img_switch);
        assertEquals(R.drawable.on, shadowOf(points.getBackground()).getCreatedFromResId());
        // The click flips the drawable at once and sends one more subscriptions POST, taking the
        // count from 3 to 4.
        points.performClick();
        assertEquals(R.drawable.off, shadowOf(points.getBackground()).getCreatedFromResId());
        await(() -> posts("subscriptions") == 4, 5000);

        // the stand-in keeps it: the screen opened again shows the switch off
        SettingsActivity again = openFromMenu(settings, "Settings", SettingsActivity.class);
        ListView switches2 = again.findViewById(R.id.lv_FantasyNoti);
        await(() -> item(switches2, "Points calculated") != null, 10000);
        assertEquals(R.drawable.off, shadowOf(item(switches2, "Points calculated").findViewById(R.id.img_switch).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.on, shadowOf(item(switches2, "Transfer window closing").findViewById(R.id.img_switch).getBackground()).getCreatedFromResId());

        again.findViewById(R.id.tv_privacypolicy).performClick();
        // The privacy link leaves the app through an ACTION_VIEW intent rather than opening an
        // in-app page.
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(server.baseUrl() + "/static/privacy.html"));

        // The push registration token is read before logout to show that logout clears the user
        // keys but keeps the token.
        String token = prefs().getString("gcm_regid", "");
        again.findViewById(R.id.tv_logout).performClick();
        follow(GetStartedActivity.class, 5000);
        // A default of "?" makes a missing key fail, so these keys must be present and empty after
        // logout.
        assertEquals("", prefs().getString("user_id", "?"));
        assertEquals("", prefs().getString("GUID", "?"));
        assertEquals("", prefs().getString("TeamName", "?"));
        assertEquals(token, prefs().getString("gcm_regid", "?"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void startSubscribesTheDeviceThenUpdatesItOnTheNextStart() {
        HomeActivity home = home();
        runStartedService(NotificationInitialSubScriptionService.class);
        await(() -> posts("subscriptions") == 3, 10000);
        // The first run reads the event list and the device's current subscriptions once each,
        // then posts three subscriptions and no device update.
        assertEquals(1, seen("GET /services/api/notification/events"));
        // deviceId must be the ANDROID_ID set in signedInUser.
        assertEquals(1, seen("GET /services/api/notification/user/guid-[^/]+/subscriptions\\?deviceId=device-0001&.*"));
        assertEquals(0, posts("deviceupdate"));
        SettingsActivity settings = openFromMenu(home, "Settings", SettingsActivity.class);
        ListView switches = settings.findViewById(R.id.lv_FantasyNoti);
        await(() -> item(switches, "Points calculated") != null, 10000);
        item(switches, "Points calculated").findViewById(R.id.img_switch).performClick();
        await(() -> posts("subscriptions") == 4, 5000);

        // the update keeps the switch the user turned off
        home();
        runStartedService(NotificationInitialSubScriptionService.class);
        await(() -> posts("deviceupdate") == 3, 10000);
        assertEquals(4, posts("subscriptions"));
        SettingsActivity again = openFromMenu(home(), "Settings", SettingsActivity.class);
        ListView switches2 = again.findViewById(R.id.lv_FantasyNoti);
        await(() -> item(switches2, "Points calculated") != null, 10000);
        assertEquals(R.drawable.off, shadowOf(item(switches2, "Points calculated").findViewById(R.id.img_switch).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensTheScreenOfItsEvent() {
        // The extras imitate a push message; EventId "2" with contentType "points" must lead to
        // the points tab.
        Intent message = new Intent(app, PushNotificationService.class).putExtra("from", "sender-1")
                .putExtra("message", "Your points for round 1 are in").putExtra("EventId", "2").putExtra("contentType", "points");
        // Running the service directly must post exactly one notification, titled with the app
        // name and showing the message text.
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your points for round 1 are in", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.app_name_uefa), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        try {
            // Sending the content intent imitates a tap: it opens SplashActivity with the event
            // id, then Home flagged as coming from a notification, which asks for
            // ManageTeamActivity on the mypoints tab.
            shown.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        SplashActivity splash = follow(SplashActivity.class, 5000);
        assertEquals("2", splash.getIntent().getStringExtra("EventId"));
        HomeActivity home = follow(HomeActivity.class, 20000);
        assertTrue(home.getIntent().getBooleanExtra("isFromNotification", false));
        assertEquals("mypoints", requested(ManageTeamActivity.class, 5000).getStringExtra("tab"));
    }

    @Test
    public void menuPagesLoadTheirPagesAndRulesLinksLeaveTheApp() {
        HomeActivity home = home();
        PrizesActivity prizes = openFromMenu(home, "Prizes", PrizesActivity.class);
        // Static pages load server URLs with lang=en and appview=true; assertLoaded checks only
        // the prefix.
        assertLoaded(prizes, server.baseUrl() + "/static/prizes.html?lang=en&appview=true");
        prizes.onBackPressed();
        assertTrue(prizes.isFinishing());

        RulesNFaqActivity faq = openFromMenu(home, "FAQ", RulesNFaqActivity.class);
        assertLoaded(faq, server.baseUrl() + "/static/faq.html?lang=en&appview=true");

        RulesNFaqActivity rules = openFromMenu(home, "Rules", RulesNFaqActivity.class);
        assertLoaded(rules, server.baseUrl() + "/static/rules.html?lang=en&appview=true");
        assertEquals("RULES", ((TextView) rules.findViewById(R.id.tv_headertxt)).getText().toString());
        WebView page = rules.findViewById(R.id.txt_body);
        String pdf = server.baseUrl() + "/static/McDonaldsFantasyRules.pdf";
        // A PDF link is not loaded in the WebView but handed to an external viewer with the
        // application/pdf type.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pdf);
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(pdf, viewer.getDataString());
        // A mailto link returns true, so the WebView does not load it, and it opens a chooser
        // around an ACTION_SENDTO intent.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@fantasy.example"));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void termsAndPolicyShowTheirPageAndGoBack() {
        SettingsActivity settings = openFromMenu(home(), "Settings", SettingsActivity.class);
        settings.findViewById(R.id.tv_tnc).performClick();
        TermNCondition terms = follow(TermNCondition.class, 5000);
        assertLoaded(terms, server.baseUrl() + "/static/terms.html?lang=en&appview=true");
        // The back layout finishes the terms screen.
        terms.findViewById(R.id.rel_back).performClick();
        assertTrue(terms.isFinishing());

        // nothing in the app starts PolicyActivity
        PolicyActivity policy = (PolicyActivity) start(new Intent(app, PolicyActivity.class));
        TextView headline = policy.findViewById(R.id.txt_headerText);
        await(() -> "Privacy policy".contentEquals(headline.getText()), 10000);
        // Unlike the other pages, the policy body is loaded as data with a base URL, so its HTML
        // is checked instead of a URL.
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.txt_body)).getLastLoadDataWithBaseURL().data.contains("<h1>Privacy policy</h1>"));
        policy.findViewById(R.id.rly_back).performClick();
        assertTrue(policy.isFinishing());
    }

    private static void assertLoaded(Activity screen, String page) {
        // Reads the last URL loaded into the screen's txt_body WebView; the prefix check leaves
        // room for further query parameters.
        String url = shadowOf((WebView) screen.findViewById(R.id.txt_body)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page));
    }
}
