/*
 * Holds app-wide static values and helpers: fixed strings and an id, a shared preferences handle,
 * and the saved interface language. getSharedPreferences must run before getAppLanguage or
 * setAppLanguage, because both read the static sharedPreferences field, which stays null until
 * then. The boolean helpers use a separate preferences file named after the package, so their keys
 * never mix with the language file.
 */
package ame.translator.all.language.translator.splashdata.tokendata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Glob {

    public static String GSM_link = "http://backend.example/service/storeGCM/example_developer";
    public static String app_name = "Go Translate - Free Voice & Chat Translator";
    public static String privacy_link = "https://privacy.example/";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String app_link = "https://play.google.com/store/apps/details?id=ame.translator.all.language.translator";
    public static int appID = 406;
    public static SharedPreferences sharedPreferences;
    public static int kidsLanguagePosition;
    public static Locale locale;
    public static boolean isRateUSClicked, isAskMeLaterClicked;

    /**
     * Returns false for a key that was never set.
     */
    public static boolean getBoolPref(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory copy updates at once, so a
     * getBoolPref right after sees the new value.
     */
    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void getSharedPreferences(Context context) {
        // Must come first, since getAppLanguage on the next line reads this field.
        sharedPreferences = context.getSharedPreferences("speckTranslate", Context.MODE_PRIVATE);
        // apply the saved app language to the resources
        locale = new Locale(getAppLanguage());
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changing the live configuration and calling updateConfiguration makes later resource
        // lookups use the saved language, for example "fr" picks French string resources when the
        // app provides them.
        conf.locale = locale;
        res.updateConfiguration(conf, metrics);
    }

    public static String getAppLanguage() {
        // Returns "en" when no language has been saved under "mylang".
        return sharedPreferences.getString("mylang", "en");
    }


    /**
     * Performs the same resource update as getSharedPreferences without reloading preferences or
     * changing the static locale field, so it needs sharedPreferences to be set already.
     */
    public static void setAppLanguage(Context context) {
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(getAppLanguage());
        res.updateConfiguration(conf, metrics);
    }

}
