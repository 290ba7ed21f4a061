/*
 * Stand-in for com.google.android.gms.ads (Google Mobile Ads SDK), which no registry here serves:
 * a plain ad service that never fills. A load reports an error to the listener and no ad is ever
 * shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
