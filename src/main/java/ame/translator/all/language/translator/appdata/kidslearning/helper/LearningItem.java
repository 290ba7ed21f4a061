package ame.translator.all.language.translator.appdata.kidslearning.helper;

/**
 * Holder pairing a display label with an integer value.
 */
public class LearningItem {
    public String label;
    public int value;

    public LearningItem(String label,int value, int imageId) {
        this.label = label;
        this.value=value;
    }
}
