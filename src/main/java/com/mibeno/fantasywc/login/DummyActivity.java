package com.mibeno.fantasywc.login;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Target of the exit confirmation (Utils.showLogoutDialog): started in a new, cleared task, it
 * closes that task at once and shows nothing, so the app exits.
 */
public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
}
