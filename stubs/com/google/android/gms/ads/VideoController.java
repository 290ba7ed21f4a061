/*
 * Stand-in for com.google.android.gms.ads (Google Mobile Ads SDK), which no registry here serves:
 * a plain ad service that never fills. A load reports an error to the listener and no ad is ever
 * shown.
 */
package com.google.android.gms.ads;

/** The video of an ad; a stand-in ad has none. */
public class VideoController {

    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return videoLifecycleCallbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        videoLifecycleCallbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
