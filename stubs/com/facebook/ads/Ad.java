/*
 * Stand-in for com.facebook.ads (Audience Network SDK), which no registry here serves: a plain
 * ad service that never fills. A load reports an error to the listener and no ad is ever shown.
 */
package com.facebook.ads;

/** An ad unit, as handed back to the listener. */
public interface Ad {
}
