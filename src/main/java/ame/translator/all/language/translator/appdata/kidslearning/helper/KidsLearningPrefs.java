package ame.translator.all.language.translator.appdata.kidslearning.helper;

import ame.translator.all.language.translator.R;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private preferences file named after the app_name string. Renaming that
 * string switches to a new, empty file.
 */
public class KidsLearningPrefs {

    public SharedPreferences sharedPreferences ;
    public SharedPreferences.Editor editor ;

    public KidsLearningPrefs(Context context) {
        String prefsName = context.getString(R.string.app_name);
        sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter.
        editor=sharedPreferences.edit();
    }

    public String getTransactionDetails()
    {
        return sharedPreferences.getString("TransactionAppDetails","");

    }
    //product_id
    public String getProductId()
    {
        return sharedPreferences.getString("ProductIdForAppItems","");

    }

    public int getAlphabets()
    {
        return sharedPreferences.getInt("Alphabets",0);

    }

    public int getSpeak()
    {
        // Speak defaults to 1 when unset, while Alphabets defaults to 0.
        return sharedPreferences.getInt("Speak",1);

    }

    public int getSpinnerValueFrom()
    {
        // All three spinner getters fall back to 21 when nothing is stored.
        return sharedPreferences.getInt("SpinnerValueFrom",21);
    }

    public int getSpinnerValueTo()
    {
        return sharedPreferences.getInt("SpinnerValueTo",21);

    }
    public int getSpinnerValueTod()
    {
        return sharedPreferences.getInt("SpinnerValueTod",21);

    }



    public boolean getTheme()
    {
        return sharedPreferences.getBoolean("theme",false);
    }



    public boolean getBoolValue()
    {
        return sharedPreferences.getBoolean("boolValue",false);

    }

    public void setSpeak(int Speak)
    {
        editor.putInt("Speak", Speak).apply();
    }

    public void setBoolValue(boolean boolValue)
    {
        // commit() writes synchronously and blocks until done, unlike apply() in setSpeak.
        editor.putBoolean("boolValue", boolValue).commit();
    }

}
