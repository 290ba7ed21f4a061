/*
 * Lets the user pick an interface language from a one-column list. onCreate builds the name list,
 * hands it with the device language to MultipleLanguageAdapter, and routes row taps through
 * RecyclerTouchListener. A tap maps the row position to a language code, saves it under "mylang"
 * in the private "speckTranslate" preferences, returns RESULT_OK and closes the screen. Row order
 * is shared: the positions in loadLanguageNames, in the click switch here and in the adapter's
 * flag switch must stay aligned, so adding or reordering a language means editing all three.
 */
package ame.translator.all.language.translator.appdata.multiplaelanguagedata;

import ame.translator.all.language.translator.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiLanguageActivity extends AppCompatActivity {

    /**
     * Display names in row order; index i here is the position that the click switch maps to a
     * code.
     */
    List<String> languageNames;
    Locale locale;
    /**
     * Overwritten in onCreate with the device language; the adapter uses it only to pick the row
     * arrow icon.
     */
    String currentLanguage = "en";
    MultipleLanguageAdapter multipleLanguageAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    RecyclerView rvMultipleLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_language);
        // The back icon does the same as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rvMultipleLanguage = findViewById(R.id.rvMultipleLanguage);
        // Locale.getLanguage gives the lower-case ISO code, such as "ar" on an Arabic device,
        // which the adapter compares against.
        currentLanguage = Locale.getDefault().getLanguage();
        // The editor gathers the chosen code until the click handler commits it.
        sharedPreferences = getSharedPreferences("speckTranslate", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Must run before the adapter is created, because the adapter keeps this list and reads
        // its size for the item count.
        loadLanguageNames();
        // A span count of 1 makes the grid act as a plain vertical list, one language per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvMultipleLanguage.setLayoutManager(gridLayoutManager);
        multipleLanguageAdapter = new MultipleLanguageAdapter(languageNames, currentLanguage);
        rvMultipleLanguage.setAdapter(multipleLanguageAdapter);
        // Clicks are detected at the RecyclerView level instead of per row, so position is the
        // adapter position of the touched child.
        rvMultipleLanguage.addOnItemTouchListener(new RecyclerTouchListener(MultiLanguageActivity.this, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Each case index matches loadLanguageNames; for example, position 9 is "Hindi"
                // and stores "hi". Any other position, including -1 when the touched child has no
                // adapter position, stores nothing, yet the commit, result, toast and close below
                // still run.
                switch (position) {
                    case 0:
                        locale = new Locale("ar");
                        editor.putString("mylang", "ar");
                        break;
                    case 1:
                        locale = new Locale("hr");
                        editor.putString("mylang", "hr");
                        break;
                    case 2:
                        locale = new Locale("cs");
                        editor.putString("mylang", "cs");
                        break;
                    case 3:
                        locale = new Locale("nl");
                        editor.putString("mylang", "nl");
                        break;
                    case 4:
                        locale = new Locale("en");
                        editor.putString("mylang", "en");
                        break;
                    case 5:
                        locale = new Locale("fil");
                        editor.putString("mylang", "fil");
                        break;
                    case 6:
                        locale = new Locale("fr");
                        editor.putString("mylang", "fr");
                        break;
                    case 7:
                        locale = new Locale("de");
                        editor.putString("mylang", "de");
                        break;
                    case 8:
                        locale = new Locale("gu");
                        editor.putString("mylang", "gu");
                        break;
                    case 9:
                        locale = new Locale("hi");
                        editor.putString("mylang", "hi");
                        break;
                    case 10:
                        // Indonesian is stored as "in", so anything reading "mylang" receives that
                        // code for it.
                        locale = new Locale("in");
                        editor.putString("mylang", "in");
                        break;
                    case 11:
                        locale = new Locale("it");
                        editor.putString("mylang", "it");
                        break;
                    case 12:
                        locale = new Locale("kn");
                        editor.putString("mylang", "kn");
                        break;
                    case 13:
                        locale = new Locale("ko");
                        editor.putString("mylang", "ko");
                        break;
                    case 14:
                        locale = new Locale("ms");
                        editor.putString("mylang", "ms");
                        break;
                    case 15:
                        locale = new Locale("ml");
                        editor.putString("mylang", "ml");
                        break;
                    case 16:
                        locale = new Locale("mr");
                        editor.putString("mylang", "mr");
                        break;
                    case 17:
                        locale = new Locale("pl");
                        editor.putString("mylang", "pl");
                        break;
                    case 18:
                        locale = new Locale("pt");
                        editor.putString("mylang", "pt");
                        break;
                    case 19:
                        locale = new Locale("ru");
                        editor.putString("mylang", "ru");
                        break;
                    case 20:
                        locale = new Locale("sr");
                        editor.putString("mylang", "sr");
                        break;
                    case 21:
                        locale = new Locale("sk");
                        editor.putString("mylang", "sk");
                        break;
                    case 22:
                        locale = new Locale("sl");
                        editor.putString("mylang", "sl");
                        break;
                    case 23:
                        locale = new Locale("es");
                        editor.putString("mylang", "es");
                        break;
                    case 24:
                        locale = new Locale("sv");
                        editor.putString("mylang", "sv");
                        break;
                    case 25:
                        locale = new Locale("ta");
                        editor.putString("mylang", "ta");
                        break;
                    case 26:
                        locale = new Locale("te");
                        editor.putString("mylang", "te");
                        break;
                    case 27:
                        locale = new Locale("th");
                        editor.putString("mylang", "th");
                        break;
                    case 28:
                        locale = new Locale("tr");
                        editor.putString("mylang", "tr");
                        break;
                    case 29:
                        locale = new Locale("ur");
                        editor.putString("mylang", "ur");
                        break;
                    case 30:
                        locale = new Locale("vi");
                        editor.putString("mylang", "vi");
                        break;
                    default:
                        break;
                }
                // commit writes synchronously and returns only after the write, so the code is
                // stored before the screen closes; apply would return before writing.
                editor.commit();
                // The result is read when the activity finishes, so it is set before
                // onBackPressed; otherwise the caller gets the default canceled result.
                setResult(RESULT_OK);
                Toast.makeText(MultiLanguageActivity.this, "Language Changed Successfully", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }));
    }

    /**
     * Builds the 31 display names in alphabetical order. This order defines every position used by
     * the click switch and the adapter's flags, so a name inserted here shifts the code and flag
     * of every later row.
     */
    public void loadLanguageNames() {
        this.languageNames = new ArrayList<>();
        this.languageNames.add("Arabic");
        this.languageNames.add("Croatian");
        this.languageNames.add("Czech");
        this.languageNames.add("Dutch");
        this.languageNames.add("English");
        this.languageNames.add("Filipino");
        this.languageNames.add("French");
        this.languageNames.add("German");
        this.languageNames.add("Gujarati");
        this.languageNames.add("Hindi");
        this.languageNames.add("Indonesian");
        this.languageNames.add("Italian");
        this.languageNames.add("Kannada");
        this.languageNames.add("Korean");
        this.languageNames.add("Malay");
        this.languageNames.add("Malayalam");
        this.languageNames.add("Marathi");
        this.languageNames.add("Polish");
        this.languageNames.add("Portuguese");
        this.languageNames.add("Russian");
        this.languageNames.add("Serbian");
        this.languageNames.add("Slovak");
        this.languageNames.add("Slovenian");
        this.languageNames.add("Spanish");
        this.languageNames.add("Swedish");
        this.languageNames.add("Tamil");
        this.languageNames.add("Telugu");
        this.languageNames.add("Thai");
        this.languageNames.add("Turkish");
        this.languageNames.add("Urdu");
        this.languageNames.add("Vietnamese");
    }
}
