package ame.translator.all.language.translator.appdata.kidslearning.utils;

/**
 * Holder pairing a display label with an integer value.
 */
public class ListItem {
    public String label;
    public int value;

    public ListItem(String label,int value, int imageId) {
        this.label = label;
        this.value=value;
    }
}
