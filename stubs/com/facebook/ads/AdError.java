/*
 * Stand-in for com.facebook.ads (Audience Network SDK), which no registry here serves: a plain
 * ad service that never fills. A load reports an error to the listener and no ad is ever shown.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
