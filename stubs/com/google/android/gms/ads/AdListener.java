/*
 * Stand-in for com.google.android.gms.ads (Google Mobile Ads SDK), which no registry here serves:
 * a plain ad service that never fills. A load reports an error to the listener and no ad is ever
 * shown.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Told what became of an ad load; every method does nothing unless overridden. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    /** Answers a load later on the main thread, as a network load would: no ad fills. */
    static void reportNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
