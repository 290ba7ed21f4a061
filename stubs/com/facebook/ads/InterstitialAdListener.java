/*
 * Stand-in for com.facebook.ads (Audience Network SDK), which no registry here serves: a plain
 * ad service that never fills. A load reports an error to the listener and no ad is ever shown.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
