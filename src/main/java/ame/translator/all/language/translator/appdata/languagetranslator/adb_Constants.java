/*
 * Holds a helper that hides the soft keyboard and the table of flag drawables shown beside the
 * language spinners. The flag table is indexed by spinner position, so its order has to follow the
 * order of the language list the spinners show.
 */
package ame.translator.all.language.translator.appdata.languagetranslator;

import ame.translator.all.language.translator.R;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class adb_Constants {
    /**
     * Hides the keyboard using the window token of the given field; the flags value 0 asks for no
     * extra conditions. LanguageTranslateActivity calls it before a translation starts.
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                editText.getWindowToken(), 0);
    }

    /**
     * Seventy entries, read as flags[position] by the spinner listeners, so a language list longer
     * than 70 would throw ArrayIndexOutOfBoundsException there. Position 14, for example, gives
     * the english drawable. Several positions share an image: the hindi drawable appears nine
     * times, and afrikaans sits both first and last.
     */
    public static final int[] flags = {
            R.drawable.afrikaans,
            R.drawable.amharic,
            R.drawable.saudia ,
            R.drawable.armenian,
            R.drawable.azerbaijan,
            R.drawable.basque,
            R.drawable.hindi,
            R.drawable.bulgarian,
            R.drawable.catalan,
            R.drawable.croatian,
            R.drawable.czech,
            R.drawable.china,
            R.drawable.danish,
            R.drawable.dutch,
            R.drawable.english,
            R.drawable.fl_esperanto,
            R.drawable.a_estonian,
            R.drawable.filipino,
            R.drawable.french,
            R.drawable.finnish,
            R.drawable.galician,
            R.drawable.georgian,
            R.drawable.hindi,
            R.drawable.german,
            R.drawable.greek,
            R.drawable.hebrew,
            R.drawable.hindi,
            R.drawable.hungarian,
            R.drawable.indonesian,
            R.drawable.icelandic,
            R.drawable.italy,
            R.drawable.a_javanese,
            R.drawable.japan,
            R.drawable.hindi,
            R.drawable.khmer,
            R.drawable.korean,
            R.drawable.fl_latin,
            R.drawable.latvian,
            R.drawable.a_lao,
            R.drawable.irish,
            R.drawable.lithuanian,
            R.drawable.malay,
            R.drawable.hindi,
            R.drawable.fl_moldavian,
            R.drawable.hindi,
            R.drawable.nepali,
            R.drawable.norway,
            R.drawable.persian,
            R.drawable.hindi,
            R.drawable.a_pashto,
            R.drawable.polish,
            R.drawable.portuguese,
            R.drawable.romanian,
            R.drawable.russian,
            R.drawable.sinhala,
            R.drawable.slovak,
            R.drawable.slovenian,
            R.drawable.spanish,
            R.drawable.sudan,
            R.drawable.swahili,
            R.drawable.swedish,
            R.drawable.serbian,
            R.drawable.hindi,
            R.drawable.hindi,
            R.drawable.thai,
            R.drawable.turkish,
            R.drawable.ukrainian,
            R.drawable.pakistan,
            R.drawable.vietnamese,
            R.drawable.afrikaans
    };
}
