/*
 * Wraps one private SharedPreferences file. Each chosen language is stored as five string keys
 * with a "from_" or "to_" prefix. setFromLanguage and setToLanguage write those five keys
 * together, and getFromLanguage and getToLanguage read them back as a map whose keys match the
 * stored keys. The generic savePref and get methods reach any other key in the same file.
 */
package ame.translator.all.language.translator.appdata.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The voice translator's preferences, all in one private file named "adb_SharedPref": the chosen
 * from/to languages, the recent languages and the saved translations. With nothing stored, the
 * from language is English (id 21) and the to language Spanish (id 26) of assets/languages.json.
 */
public class adb_SharedPref {

    private static final String PREF_NAME = "adb_SharedPref";

    private SharedPreferences mPreferences;

    private adb_SharedPref(Context context) {
        // Uses the application context, so holding an instance does not hold the caller's
        // Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The platform keeps one preferences object per file, so every instance reads and writes the
     * same values.
     */
    public static adb_SharedPref getInstance(Context context) {
        return new adb_SharedPref(context);
    }

    public void savePref(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // later reads in this process already see the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getStringPref(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * Reading a key that holds a string as a boolean throws ClassCastException.
     */
    public boolean getBooleanPref(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Each key falls back to its own default, so the map is filled even when only some keys are
     * stored.
     */
    public HashMap<String, String> getFromLanguage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from_lang_id", getStringPref("from_lang_id", "21"));
        map.put("from_lang_code", getStringPref("from_lang_code", "en"));
        map.put("from_country_code", getStringPref("from_country_code", "US"));
        map.put("from_flag", getStringPref("from_flag", "english"));
        map.put("from_language", getStringPref("from_language", "English"));
        return map;
    }

    public HashMap<String, String> getToLanguage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_lang_id", getStringPref("to_lang_id", "26"));
        map.put("to_lang_code", getStringPref("to_lang_code", "es"));
        map.put("to_country_code", getStringPref("to_country_code", "ES"));
        map.put("to_flag", getStringPref("to_flag", "spanish"));
        map.put("to_language", getStringPref("to_language", "Spanish"));
        return map;
    }

    public void setFromLanguage(String id, String languageCode, String countryCode, String flag, String language) {
        // All five keys go through one editor and one apply, so they are stored together.
        mPreferences.edit()
                .putString("from_lang_id", id)
                .putString("from_lang_code", languageCode)
                .putString("from_country_code", countryCode)
                .putString("from_flag", flag)
                .putString("from_language", language)
                .apply();
    }

    /**
     * Like setFromLanguage, this writes all five "to_" keys in a single edit.
     */
    public void setToLanguage(String id, String languageCode, String countryCode, String flag, String language) {
        mPreferences.edit()
                .putString("to_lang_id", id)
                .putString("to_lang_code", languageCode)
                .putString("to_country_code", countryCode)
                .putString("to_flag", flag)
                .putString("to_language", language)
                .apply();
    }
}
