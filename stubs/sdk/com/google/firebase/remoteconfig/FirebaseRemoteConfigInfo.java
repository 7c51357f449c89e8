// Stand-in for Firebase Remote Config's info interface (com.google.firebase:firebase-config), which no
// registry serves: FirebaseRemoteConfig.getInfo() returns it; the app reads only its settings.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {

    FirebaseRemoteConfigSettings getConfigSettings();
}
