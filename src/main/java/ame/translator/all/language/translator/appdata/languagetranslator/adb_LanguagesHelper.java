package ame.translator.all.language.translator.appdata.languagetranslator;

import ame.translator.all.language.translator.R;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the translator's languages from res/raw/translate_languages.json, in file order, which is
 * the order of adb_Constants.flags.
 */
public class adb_LanguagesHelper {

    private Context context;

    public adb_LanguagesHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when the resource cannot be read.
     */
    public List<adb_Languages> getAndParseLanguages() {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.translate_languages);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, adb_Languages[].class)));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
