// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves:
// keeps the fetched and active values in memory. There is no Remote Config server in this build, so
// fetch(...) always fails through its Task, and SplashPresenter then loads the translations from the API.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> fetchedValues = new HashMap<>();
    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                synchronized (FirebaseRemoteConfig.this) {
                    return configSettings;
                }
            }
        };
    }

    /**
     * Nothing was ever fetched, so there is no cache to serve within cacheExpirationSeconds, and with
     * no server to ask the task fails; the listeners hear of it on the main thread.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forException(new IOException("no Remote Config server in this build"));
    }

    /**
     * Makes the last fetched values the active ones. Returns false when there is nothing fetched.
     */
    public synchronized boolean activateFetched() {
        if (fetchedValues.isEmpty()) {
            return false;
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues.clear();
        return true;
    }

    /**
     * The active value for key, or "" when there is none.
     */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }
}
