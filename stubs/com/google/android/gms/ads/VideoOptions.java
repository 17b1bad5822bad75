// Stand-in for the Google Mobile Ads VideoOptions: an empty options object built by a Builder.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
