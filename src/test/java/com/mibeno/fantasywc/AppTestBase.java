package com.mibeno.fantasywc;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibeno.fantasywc.standin.StandInServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the stand-in server around each test, and drives the app as Android would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected StandInServer server;

    @Rule
    public TestWatcher printRequests = new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description description) {
            System.out.println("Requests to the stand-in server: " + server.requests);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void stopServer() throws InterruptedException {
        // replies still on their way reach this test's screens, not the next test's
        int seen;
        do {
            seen = server.requests.size();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        } while (seen != server.requests.size());
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Signs a user in as the sign-in leaves the app: the stand-in knows them, the preferences hold their id. */
    protected StandInServer.User signIn(String socialId, String name, String teamName, String teamFile) throws IOException {
        StandInServer.User user = server.addUser(socialId, name, teamName, teamFile);
        RuntimeEnvironment.getApplication().getSharedPreferences("Fifafantasy", Context.MODE_PRIVATE).edit()
                .putString("user_id", socialId).putString("fifauserName", name).commit();
        return user;
    }

    /** Opens the sliding menu, presses the item with that title and starts the screen it asks for. */
    public static <T extends Activity> T openFromMenu(Activity screen, String title, Class<T> cls) {
        screen.findViewById(R.id.rel_menuBtn).performClick();
        RecyclerView menu = screen.findViewById(R.id.rv_menu_list);
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                TextView item = menu.getChildAt(i).findViewById(R.id.textTitle);
                if (title.contentEquals(item.getText())) found[0] = menu.getChildAt(i);
            }
            return found[0] != null;
        }, 5000);
        found[0].findViewById(R.id.lly_main).performClick();
        return follow(cls, 5000);
    }

    /** Clicks a view as a person can: only when it is on screen. */
    public static void tap(View view) {
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " is not on screen", view.isShown());
        view.performClick();
    }

    /** After a frame, each slot of a pitch row has a width and lies within the screen. */
    public static void assertRowFits(ViewGroup row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        for (int i = 0; i < row.getChildCount(); i++) {
            View slot = row.getChildAt(i);
            slot.getLocationOnScreen(at);
            assertTrue("slot " + i + " at " + at[0] + "+" + slot.getWidth(),
                    slot.getWidth() > 0 && at[0] >= 0 && at[0] + slot.getWidth() <= row.getRootView().getWidth());
        }
    }

    /** Polls the condition, letting the main looper run what background work posts to it. */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out after " + timeoutMs + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity from the manifest's MAIN/LAUNCHER intent. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app asks for an activity of the given class, and starts it. */
    public static <T extends Activity> T follow(Class<T> cls, long timeoutMs) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        return cls.cast(start(found[0]));
    }
}
