// Stand-in for the Google Tag Manager data layer (com.google.android.gms:play-services-tagmanager),
// which no registry serves: the app only keeps a reference to it and pushes nothing.
package com.google.android.gms.tagmanager;

public class DataLayer {

    DataLayer() {
    }
}
