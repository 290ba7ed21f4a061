/*
 * Stand-in for com.google.android.gms.ads (Google Mobile Ads SDK), which no registry here serves:
 * a plain ad service that never fills. A load reports an error to the listener and no ad is ever
 * shown.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
