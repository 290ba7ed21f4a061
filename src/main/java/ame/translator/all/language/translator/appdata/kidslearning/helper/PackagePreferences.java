/*
 * Opens the app's private SharedPreferences file named after the package plus "_preferences", so
 * package "a.b" gives the file "a.b_preferences".
 */
package ame.translator.all.language.translator.appdata.kidslearning.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PackagePreferences {
    public static SharedPreferences getPackagePreferences(Context context) {
        String name = context.getPackageName() + "_preferences";
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
