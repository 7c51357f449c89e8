package com.mibeno.fantasywc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The app's start, on demand (left out of the normal test run): with the stand-in server up, starts the launcher
 * activity as Android would, lets the app run, starts each activity the app asks for, and prints each screen.
 *
 *   mvn -q test -Dtest=LaunchApp
 *
 * LaunchAppScreenshot does the same under NATIVE graphics (x86 only) and saves a PNG of the last screen.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void startTheApp() throws Exception {
        Activity activity = launch();
        print(activity);
        while (true) {
            Intent[] next = new Intent[1];
            try {
                await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                        Long.getLong("launch.wait", 10000));
            } catch (AssertionError noMore) {
                break;
            }
            if (next[0].getComponent() == null) {
                System.out.println("The app asks the system for: " + next[0]);
                continue;
            }
            activity = start(next[0]);
            print(activity);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the screen's own animations
        print(activity);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("shot", "target/shot.png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("Screenshot of the last screen: " + out);
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
