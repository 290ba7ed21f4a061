/*
 * Holds three static parallel arrays: flags, names and codes, with 31 entries each. Entry i of
 * every array describes the same language, so an edit at one index has to be made in all three to
 * keep them aligned.
 */
package ame.translator.all.language.translator.appdata.kidslearning.helper;

import ame.translator.all.language.translator.R;

/**
 * Languages of the kids screen spinner: the app languages of MultiLanguageActivity, in its order.
 * The three arrays are parallel, so entry i of each describes the same language.
 */
public class KidsLanguages {

    /**
     * Several languages share the hindi drawable, among them Gujarati, Kannada, Malayalam,
     * Marathi, Tamil, Telugu and Urdu, so a flag does not identify a language.
     */
    public static int[] flags = {R.drawable.united_arab, R.drawable.croatian, R.drawable.czech, R.drawable.dutch,
            R.drawable.english, R.drawable.filipino, R.drawable.french, R.drawable.german, R.drawable.hindi,
            R.drawable.hindi, R.drawable.indonesian, R.drawable.italy, R.drawable.hindi, R.drawable.korean,
            R.drawable.malay, R.drawable.hindi, R.drawable.hindi, R.drawable.polish, R.drawable.portuguese,
            R.drawable.russian, R.drawable.serbian, R.drawable.slovak, R.drawable.slovenian, R.drawable.spanish,
            R.drawable.swedish, R.drawable.hindi, R.drawable.hindi, R.drawable.thai, R.drawable.turkish,
            R.drawable.hindi, R.drawable.vietnamese};

    public static String[] names = {"Arabic", "Croatian", "Czech", "Dutch", "English", "Filipino", "French", "German",
            "Gujarati", "Hindi", "Indonesian", "Italian", "Kannada", "Korean", "Malay", "Malayalam", "Marathi", "Polish",
            "Portuguese", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish", "Swedish", "Tamil", "Telugu", "Thai",
            "Turkish", "Urdu", "Vietnamese"};

    /**
     * Looked up by the same index as names; for example, index 23 gives "Spanish", "es" and the
     * spanish flag. Indonesian uses the code "in" and Filipino uses "fil".
     */
    public static String[] codes = {"ar", "hr", "cs", "nl", "en", "fil", "fr", "de", "gu", "hi", "in", "it", "kn", "ko",
            "ms", "ml", "mr", "pl", "pt", "ru", "sr", "sk", "sl", "es", "sv", "ta", "te", "th", "tr", "ur", "vi"};
}
