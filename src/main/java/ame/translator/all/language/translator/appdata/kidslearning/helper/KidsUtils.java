package ame.translator.all.language.translator.appdata.kidslearning.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Locale;

public class KidsUtils {
    /**
     * Returns false for a null context, a missing service or any exception. Otherwise it returns
     * true if any known network reports internet capability, not only the active one.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    // getAllNetworks and NetworkCapabilities need API 21, so older devices check
                    // the active NetworkInfo instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
                        if (networkinfo != null && networkinfo.isConnected())
                            return true;
                    } else {
                        for (Network network : connectivityManager.getAllNetworks()) {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                                return true;
                        }
                    }
                }

            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The context must be an Activity, or the cast throws. Nothing happens when no view has focus.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (view != null && imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Case-sensitive: only exact "GET" and "HEAD" count as reads, so "get" returns true. A null
     * method throws.
     */
    public static boolean isNotReadMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Only these five uppercase names count. "OPTIONS", for example, is neither a write here nor a
     * read in isNotReadMethod.
     */
    public static boolean isWriteMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    public static void showActivityToast(Activity context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * For positive y the result is in [0, y). Example: floorMod(-7, 3) gives -7 % 3 = -1, then -1
     * + 3 = 2. A y of 0 throws ArithmeticException.
     */
    public static final int floorMod(int x, int y) {
        int r = x % y;
        if (r < 0)
            return r + y;
        return r;
    }

    /**
     * Saves the language in the package preferences and sets the JVM default locale before
     * changing the configuration.
     */
    public static Context setLocale(Context context, String language) {

        SharedPreferences preferences = PackagePreferences.getPackagePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();

        // On API 24 and up only the returned context carries the locale, so callers must use the
        // return value. Older versions update the shared Resources in place and return the same
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            return context.createConfigurationContext(configuration);
        } else {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return context;
        }
    }
}
