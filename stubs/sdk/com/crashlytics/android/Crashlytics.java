// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry serves: the
// kit the app hands to Fabric.with(...); crashes are reported nowhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
