/*
 * Stand-in for com.google.android.gms.ads (Google Mobile Ads SDK), which no registry here serves:
 * a plain ad service that never fills. A load reports an error to the listener and no ad is ever
 * shown.
 */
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
