// Stand-in for the DoubleClick ad request (com.google.android.gms:play-services-ads), which no
// registry serves: the app builds it with no targeting.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
