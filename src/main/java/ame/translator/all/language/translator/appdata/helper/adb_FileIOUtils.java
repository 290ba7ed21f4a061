package ame.translator.all.language.translator.appdata.helper;

import ame.translator.all.language.translator.R;

import android.content.Context;

/**
 * The service URL templates, kept as string resources.
 */
public class adb_FileIOUtils {

    /**
     * Translation template: "##" takes the source code, "**" the target code, and the encoded
     * text is appended at the end.
     */
    public static String getData(Context context) {
        return context.getString(R.string.translate_url);
    }

    /**
     * Audio template: "**" takes the language code and "##" the encoded text.
     */
    public static String getOData(Context context) {
        return context.getString(R.string.speech_url);
    }
}
