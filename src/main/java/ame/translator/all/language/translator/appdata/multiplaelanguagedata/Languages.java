package ame.translator.all.language.translator.appdata.multiplaelanguagedata;

/**
 * The app language codes that MultiLanguageActivity stores under "mylang", in its order, and the
 * text-to-speech language for each of them. Both arrays are indexed by the same position.
 */
public class Languages {

    public static String[] sptrCode = {"ar", "hr", "cs", "nl", "en", "fil", "fr", "de", "gu", "hi", "in", "it", "kn",
            "ko", "ms", "ml", "mr", "pl", "pt", "ru", "sr", "sk", "sl", "es", "sv", "ta", "te", "th", "tr", "ur", "vi"};

    // Locale keeps the old code "in" for Indonesian, while the speech service expects "id".
    public static String[] speakLangCode = {"ar", "hr", "cs", "nl", "en", "fil", "fr", "de", "gu", "hi", "id", "it",
            "kn", "ko", "ms", "ml", "mr", "pl", "pt", "ru", "sr", "sk", "sl", "es", "sv", "ta", "te", "th", "tr", "ur",
            "vi"};

    public static String getsptrCode(int i) {
        return sptrCode[i];
    }

    /**
     * Returns "" for a position past the end, which the caller reads as a language without speech.
     */
    public static String getSpeakLangCode(int i) {
        if (i >= speakLangCode.length) {
            return "";
        }
        return speakLangCode[i];
    }
}
