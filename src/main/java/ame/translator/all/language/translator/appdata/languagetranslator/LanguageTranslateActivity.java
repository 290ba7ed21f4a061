/*
 * Translates text between two languages picked in spinners and lets the user speak, copy, share or
 * clear either text box. The chosen spinner positions are saved through adbUtility and restored on
 * the next start, and the listeners turn each position into a language code. Tapping translate
 * shows a blocking progress dialog and runs an adb_Translator task; its onGetTranslation callback
 * dismisses the dialog and writes the result into the destination box. inputLangCode and
 * outputLangCode are the state shared by translation, speech and swapping, and previousOutputCode
 * with currentString lets translateText skip a repeated request.
 */
package ame.translator.all.language.translator.appdata.languagetranslator;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.helper.adb_Translator;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

/**
 * Both interfaces deliver a finished translation: onSuccess and onGetTranslation each replace the
 * destination text with the result and record the output language it was made for.
 */
public class LanguageTranslateActivity extends AppCompatActivity implements adb_Utility.ResponseListener, adb_Translator.TranslateListener {
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced by resource id can be shown on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ProgressDialog mProgressDialog;
    private TextToSpeech tts;
    /**
     * Text last sent by translateText; together with previousOutputCode it lets a repeated request
     * be skipped.
     */
    private String currentString = "";
    private final Handler handler1 = new Handler();
    private ArrayAdapter<String> adapter;
    private List<String> languages;

    public List<adb_Languages> adbLanguagesList;
    public adb_Utility adbUtility;
    public String inputLangCode;
    public String outputLangCode;
    /**
     * Output language the current destination text was produced for. It starts empty, so the first
     * comparison in translateText never matches and the first request always goes out.
     */
    public String previousOutputCode = "";
    /**
     * Static, so it is shared by every instance; initDataMembers resets it to 0 and each received
     * result adds one.
     */
    public static int counter = 0;

    public AppCompatSpinner spinnerSource;
    public AppCompatSpinner spinnerDest;
    public CircleImageView imgSpinnerSource;
    public CircleImageView imgSpinnerDest;
    public CircleImageView imgEditTextSource;
    public CircleImageView imgEditTextDest;
    public AppCompatEditText editTextSource;
    public AppCompatEditText editTextDest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_translate);
        // Order matters: initDataMembers must fill languages and adbUtility before setupAdapters
        // reads them, and initViews must find the spinners before adapters and listeners are
        // attached to them.
        initDataMembers();
        initViews();
        setupAdapters();
        setupSpinnerListeners();
    }

    private void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        spinnerSource = findViewById(R.id.spinner_source);
        spinnerDest = findViewById(R.id.spinner_dest);

        imgSpinnerSource = findViewById(R.id.img_source);
        imgSpinnerDest = findViewById(R.id.img_dest);

        imgEditTextSource = findViewById(R.id.img_inner_source);
        imgEditTextDest = findViewById(R.id.img_inner_dest);
        editTextSource = findViewById(R.id.edit_text_source);
        editTextDest = findViewById(R.id.edit_text_dest);
    }

    /**
     * Loads the language list, derives the name list in the same order, and turns the saved
     * spinner positions into language codes. The position of "English" in the names is passed to
     * getPref with each key; if the list had no "English", indexOf would give -1 and get would
     * throw IndexOutOfBoundsException whenever getPref returned it.
     */
    private void initDataMembers() {
        counter = 0;
        adbUtility = new adb_Utility(this, this);
        adbLanguagesList = new adb_LanguagesHelper(this).getAndParseLanguages();
        languages = adb_LanguagesExtension.Companion.getStringsArray(adbLanguagesList);
        inputLangCode = adbLanguagesList.get(adbUtility.getPref(adb_Utility.SOURCE_PREF, languages.indexOf("English"))).getCode();
        outputLangCode = adbLanguagesList.get(adbUtility.getPref(adb_Utility.DEST_PREF, languages.indexOf("English"))).getCode();
    }

    /**
     * One adapter serves both spinners, so a position means the same language in each and indexes
     * adbLanguagesList and adb_Constants.flags directly. The spinners start on the saved
     * positions, read with the same keys and English fallback used for the codes in
     * initDataMembers.
     */
    private void setupAdapters() {
        adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_selected, languages);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSource.setAdapter(adapter);
        spinnerDest.setAdapter(adapter);
        spinnerSource.setSelection(adbUtility.getPref(adb_Utility.SOURCE_PREF, languages.indexOf("English")));
        spinnerDest.setSelection(adbUtility.getPref(adb_Utility.DEST_PREF, languages.indexOf("English")));
    }

    private void setupSpinnerListeners() {
        spinnerSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // flags is read by spinner position, so it needs at least as many entries as there
                // are languages; a position past its end throws ArrayIndexOutOfBoundsException.
                imgSpinnerSource.setImageResource(adb_Constants.flags[position]);
                imgEditTextSource.setImageResource(adb_Constants.flags[position]);
                inputLangCode = adbLanguagesList.get(position).getCode();
                // Clearing both boxes keeps text typed for the old source language from being
                // translated or spoken with the new code.
                editTextSource.setText(null);
                editTextDest.setText(null);
                adbUtility.putPref(adb_Utility.SOURCE_PREF, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerDest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                imgSpinnerDest.setImageResource(adb_Constants.flags[position]);
                imgEditTextDest.setImageResource(adb_Constants.flags[position]);
                // Keeping the old code makes previousOutputCode differ from outputLangCode, so
                // translateText will not skip the same source text for the new language. Only the
                // destination box is cleared, since the source text still fits the source
                // language.
                previousOutputCode = outputLangCode;
                outputLangCode = adbLanguagesList.get(position).getCode();
                editTextDest.setText(null);
                adbUtility.putPref(adb_Utility.DEST_PREF, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping either flag opens the matching spinner's dropdown as if the spinner itself had
        // been tapped.
        imgSpinnerSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerSource.performClick();
            }
        });

        imgSpinnerDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerDest.performClick();
            }
        });
    }

    /**
     * Swaps the two spinner positions, their flag images and both language codes. When the
     * positions differ, the spinners' selection listeners run as well, clearing both boxes and
     * saving the swapped positions; they also set the codes from the new positions, which agree
     * with the manual swap below.
     */
    public void swapLangs(View view) {
        int temp = spinnerSource.getSelectedItemPosition();
        spinnerSource.setSelection(spinnerDest.getSelectedItemPosition());
        spinnerDest.setSelection(temp);

        // Both drawables are read before either view changes; reading after the first
        // setImageDrawable would copy one flag onto both sides.
        Drawable tempImg = imgSpinnerSource.getDrawable();
        Drawable swapImg = imgSpinnerDest.getDrawable();
        imgSpinnerSource.setImageDrawable(swapImg);
        imgSpinnerDest.setImageDrawable(tempImg);
        imgEditTextSource.setImageDrawable(swapImg);
        imgEditTextDest.setImageDrawable(tempImg);

        // Swapping the codes here makes them correct at once, before the selection listeners get
        // to run.
        String temps = inputLangCode;
        inputLangCode = outputLangCode;
        outputLangCode = temps;
    }

    /**
     * The dialog is built once and reused on later calls; it cannot be cancelled, so it stays up
     * until onGetTranslation dismisses it. Each request uses a new adb_Translator, which is given
     * the text and both codes before execute starts it.
     */
    public void getTranslation() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            SpannableString ss = new SpannableString("Translating. Please Wait...");
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
            ss.setSpan(new RelativeSizeSpan(1.2f), 0, ss.length(), 0);
            mProgressDialog.setMessage(ss);
        }
        mProgressDialog.show();
        adb_Translator translator = new adb_Translator(this, this);
        translator.getTranslation(editTextSource.getText().toString(), inputLangCode, outputLangCode);
        translator.execute("");
    }

    /**
     * Dispatches the action buttons by view id. Speak, copy and share do nothing when their box is
     * empty; delete on the source side clears both boxes, while delete on the destination side
     * clears only the translation.
     */
    public void onTap(View view) {
        switch (view.getId()) {
            case R.id.btn_speak_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString())) {
                    speakText(inputLangCode, editTextSource.getText().toString());
                }
                break;
            case R.id.btn_speak_translate_dest:
                if (!TextUtils.isEmpty(editTextDest.getText().toString())) {
                    speakText(outputLangCode, editTextDest.getText().toString());
                }
                break;
            case R.id.btn_copy_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString())) {
                    copyText(editTextSource.getText().toString());
                }
                break;
            case R.id.btn_copy_translate_dest:
                if (!TextUtils.isEmpty(editTextDest.getText().toString())) {
                    copyText(editTextDest.getText().toString());
                }
                break;
            case R.id.btn_share_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString())) {
                    adbUtility.shareText(editTextSource.getText().toString());
                }
                break;
            case R.id.btn_share_translate_dest:
                if (!TextUtils.isEmpty(editTextDest.getText().toString())) {
                    adbUtility.shareText(editTextDest.getText().toString());
                }
                break;
            case R.id.btn_delete_translate:
                editTextDest.setText(null);
                editTextSource.setText(null);
                break;
            case R.id.btn_delete_translate_dest:
                editTextDest.setText(null);
                break;
            // Empty input is ignored; otherwise the keyboard is hidden and getTranslation shows
            // the progress dialog and starts the request.
            case R.id.btn_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString())) {
                    adb_Constants.hideSoftKeyboard(this, editTextSource);
                    getTranslation();
                }
                break;
        }
    }

    /**
     * Puts the text on the clipboard as plain text under the label "Copied Text" and confirms with
     * a short toast.
     */
    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this,"Text copied",Toast.LENGTH_SHORT).show();

    }

    /**
     * Sends the source text through adbUtility. Empty input returns at once, and so does a repeat:
     * after "hello" was translated into fr, a new call with "hello", fr still chosen and the
     * translation still shown sends nothing. Picking de instead makes previousOutputCode fr and
     * outputLangCode de, so the request goes out.
     */
    private void translateText() {
        if (TextUtils.isEmpty(editTextSource.getText())) {
            return;
        }
        if (editTextSource.getText().toString().trim().equals(currentString) &&
                previousOutputCode.equals(outputLangCode) && !TextUtils.isEmpty(editTextDest.getText().toString())) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextSource.getWindowToken(), 0);
        currentString = editTextSource.getText().toString();
        adbUtility.translateText(editTextSource.getText().toString(), inputLangCode, outputLangCode);
    }

    public void speakText(String languageCode, String text) {
        // Created lazily on first use and kept for later calls. The engine drops requests made
        // before it is ready, so the first one is spoken once it is.
        if (tts == null) {
            tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS)
                        speakText(languageCode, text);
                }
            });
            return;
        }
        // Locale.forLanguageTag needs API 21, so on older versions the engine keeps its current
        // language. QUEUE_ADD plays the text after anything already queued instead of cutting it
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.setLanguage(Locale.forLanguageTag(languageCode));
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }


    /**
     * Replaces any previous translation with the result and records the output language it was
     * made for, which translateText compares to spot repeats.
     */
    @Override
    public void onSuccess(String result) {
        editTextDest.setText(null);
        editTextDest.append(result);
        counter++;
        if (counter % 2 > 0) {
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
        previousOutputCode = outputLangCode;

    }

    @Override
    public void onFailure() {

    }

    /**
     * The action bar's home button closes the screen; the item is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Frees the speech engine and closes a dialog still shown for a pending translation.
        if (tts != null) {
            tts.shutdown();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the dialog shown by getTranslation, then, like onSuccess, replaces the destination
     * text and records the output language the result was made for.
     */
    @Override
    public void onGetTranslation(String result) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        editTextDest.setText(null);
        editTextDest.append(result);
        counter++;
        if (counter % 2 > 0) {
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
        previousOutputCode = outputLangCode;

    }
}
