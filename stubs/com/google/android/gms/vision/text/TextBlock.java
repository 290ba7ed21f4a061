/*
 * Stand-in for com.google.android.gms.vision.text (Mobile Vision text recognition, part of Google
 * Play services, which this host lacks): one block of recognised text, a paragraph.
 */
package com.google.android.gms.vision.text;

public class TextBlock {

    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    /** The block's text, its lines joined by "\n". */
    public String getValue() {
        return value;
    }
}
