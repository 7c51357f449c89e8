// Stand-in for Fabric's Kit base class (io.fabric.sdk.android:fabric), which no registry serves:
// the type of the kits handed to Fabric.with(...).
package io.fabric.sdk.android;

public abstract class Kit {
}
