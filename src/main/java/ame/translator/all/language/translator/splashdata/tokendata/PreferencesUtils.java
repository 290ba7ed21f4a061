package ame.translator.all.language.translator.splashdata.tokendata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the "splash_pref" preferences file. A key that was never set reads as "".
 */
public class PreferencesUtils {

    /**
     * The application context of the latest caller; CallAPI reads its base URL through it.
     */
    static Context appContext;

    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("splash_pref", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per file, so every instance shares the values.
     */
    public static PreferencesUtils getInstance(Context context) {
        appContext = context.getApplicationContext();
        return new PreferencesUtils(appContext);
    }

    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * apply() writes to disk in the background; a later getPrefString already sees the value.
     */
    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
