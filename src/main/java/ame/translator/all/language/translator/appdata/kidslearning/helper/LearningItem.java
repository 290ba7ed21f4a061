package ame.translator.all.language.translator.appdata.kidslearning.helper;

/**
 * Holder pairing a display label with the drawable shown for it.
 */
public class LearningItem {
    public String label;
    public int imageRes;

    public LearningItem(String label,int imageRes, int position) {
        this.label = label;
        this.imageRes=imageRes;
    }
}
