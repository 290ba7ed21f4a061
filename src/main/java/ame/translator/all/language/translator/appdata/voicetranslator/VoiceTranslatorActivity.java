/*
 * Runs a voice and text translation screen backed by a saved history. The source and target
 * languages are read from adb_SharedPref. Input comes from the edit box, the paste button or the
 * speech recognizer, and passes through checkAd and getTranslation to adb_Translator, which calls
 * back onGetTranslation. Each result is appended to mDataList as two adb_Record entries, source
 * then translation, and saved as JSON under "saved_translation_data". setAdapter turns every pair
 * into one expandable group in mDataItemList, so group k always matches records 2k and 2k+1, and
 * deletions must keep that pairing. mIsToSelected sets the direction of the current request, and
 * expanding a fresh group speaks it through the shared adb_TextToSpeechHelper.
 */
package ame.translator.all.language.translator.appdata.voicetranslator;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.helper.LinearLayoutManagerWrapper;
import ame.translator.all.language.translator.appdata.helper.adb_SharedPref;
import ame.translator.all.language.translator.appdata.helper.adb_SupportedLanguageListener;
import ame.translator.all.language.translator.appdata.helper.adb_TextToSpeechHelper;
import ame.translator.all.language.translator.appdata.helper.adb_Translator;
import ame.translator.all.language.translator.appdata.viewholders.adb_ExpandableChildViewHolder;
import ame.translator.all.language.translator.appdata.viewholders.adb_ExpandableHeaderViewHolder;
import ame.translator.all.language.translator.appdata.voicetranslator.adapter.adb_ExpandableAdapter;
import ame.translator.all.language.translator.appdata.voicetranslator.models.LanguageModel;
import ame.translator.all.language.translator.appdata.voicetranslator.models.RecordItemModel;
import ame.translator.all.language.translator.appdata.voicetranslator.models.adb_LanguageParseModel;
import ame.translator.all.language.translator.appdata.voicetranslator.models.adb_Record;
import ame.translator.all.language.translator.appdata.voicetranslator.models.adb_RecordsParseModel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback target for four interfaces: translation results, the supported-language
 * hook, and option clicks on child and header rows of the expandable list.
 */
public class VoiceTranslatorActivity extends AppCompatActivity implements adb_Translator.TranslateListener, adb_SupportedLanguageListener, adb_ExpandableChildViewHolder.iSelection, adb_ExpandableHeaderViewHolder.iSelection {


    EditText mSearch_edtxtv;
    RecyclerView mData_rv;
    ImageView mTransFromMic_rl,mTransToMic_rl;
    TextView mTransFrom_tv,mTransTo_tv, mPressMic_tv;
    private static final int MY_REQUEST_CODE = 100;
    LinearLayout from_language_layout,to_language_layout;
    ImageView swap_Languages_Btn;
    ImageView toLanguage_flag;
    ImageView fromLanguage_flag;
    ImageView paste_imgBtn;
    AppCompatButton translate_Btn;
    ImageView setting;
    /**
     * Display names shown in the header. initializeLanguages cuts them to their first word when
     * they contain a bracket.
     */
    String toLanguageName,fromLanguageName;
    public Intent mSpeechRecognizerIntent;
    public adb_ExpandableAdapter mAdbExpandableAdapter;
    /**
     * Currently chosen source and target languages, reloaded from preferences by
     * initializeLanguages. getTranslation and onGetTranslation swap their roles when mIsToSelected
     * is true.
     */
    public LanguageModel mFromAdbLanguageModel, mToAdbLanguageModel;
    private ProgressDialog mProgressDialog;
    /**
     * The group that is expanded now. onGroupExpanded uses it to collapse the previous group, and
     * option 2 toggles it before removing a row.
     */
    ExpandableGroup selectedGroup = null;

    public boolean mIsWordDayOn;
    /**
     * Registered with the speech helper on every onResume. All three callbacks are empty, so
     * speech progress changes nothing on screen.
     */
    adb_TextToSpeechHelper.iTextToSpeechHelper ttsCallback = new adb_TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String utteranceId) {

        }

        @Override
        public void onSpeechComplete(String utteranceId) {

        }

        @Override
        public void onSpeechError(String utteranceId) {

        }
    };
    /**
     * Set only by the child "speak" option. speakData uses it to decide whether to show the
     * "Coming Soon" toast, so automatic speech after a translation stays silent for unsupported
     * languages.
     */
    public boolean isClicked = false;
    /**
     * One RecordItemModel per translated pair. Index k lines up with mDataList indexes 2k and
     * 2k+1.
     */
    public ArrayList<RecordItemModel> mDataItemList = new ArrayList<>();
    /**
     * Flat history of records stored in pairs, source at even indexes and translation at odd ones.
     * This is the list that saveData serializes.
     */
    public ArrayList<adb_Record> mDataList = new ArrayList<>();

    public boolean mGetTranslation = false;

    /**
     * True when the input was spoken in the target language, so the request runs from target to
     * source. Both mic buttons set it, and typed input and the translate button reset it to false.
     */
    public boolean mIsToSelected = false;
    /**
     * Both flags start true. When one is false, its mic button shows the speech_not_supported
     * toast without checking the language list.
     */
    public boolean mPromptFromSupported = true;
    public boolean mPromptToSupported = true;
    /**
     * Wrapper reused on every save. checkSavedData replaces it with the parsed object, so fields
     * other than data survive a round trip.
     */
    private adb_RecordsParseModel mRecordsResponseModel = new adb_RecordsParseModel();

    /**
     * Text of the current request. It comes from the edit box or the first speech result, and
     * checkAd refuses to translate it when it is empty.
     */
    public String mSentence = "";
    /**
     * Set after each successful translation. The next group expansion clears it and reads the new
     * translation aloud once.
     */
    public boolean mSpeakNow = false;

    private TextView titleTextView = null;


    /**
     * Only sets the layout. init does all wiring, and it must run after setContentView because it
     * looks up views by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_translate);

        init();



    }



    /**
     * Wires the screen in order. Views are looked up first, then the language models are created,
     * then the recognizer is queried, and only then do initializeViews, checkSavedData and
     * initializeLanguages run. initializeLanguages writes into the models and text views, so it
     * cannot run earlier.
     */
    private void init() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.imgClearHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation dialog for wiping the history. It cannot be dismissed by tapping
                // outside, so the user must choose Clear or Cancel.
                final AlertDialog.Builder builder = new AlertDialog.Builder(VoiceTranslatorActivity.this);
                builder.setMessage("Are you sure to clear translated history?")
                        .setCancelable(false)
                        .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                // Saves the empty string so the next checkSavedData skips parsing,
                                // then clears the in-memory lists and the list view.
                                adb_SharedPref.getInstance(getApplicationContext()).savePref("saved_translation_data","");
                                clearTranslateHistory();

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });
        mSearch_edtxtv = findViewById(R.id.edtxtv_search);
        mData_rv = findViewById(R.id.rv_data);
        mTransFromMic_rl = findViewById(R.id.from_mic_btn);
        mTransToMic_rl = findViewById(R.id.tomic_btn);
        mTransFrom_tv = findViewById(R.id.trans_from_txtv);
        mTransTo_tv = findViewById(R.id.trans_to_txtv);
        paste_imgBtn = findViewById(R.id.paste_imgbtn);
        mPressMic_tv = findViewById(R.id.press_mic_tv);
        swap_Languages_Btn = findViewById(R.id.language_swap_btn);

        toLanguage_flag = findViewById(R.id.toflag_img);
        to_language_layout = findViewById(R.id.to_lang_layout);
        translate_Btn = findViewById(R.id.translate_btn);
        fromLanguage_flag = findViewById(R.id.fromflag_img);

        from_language_layout = findViewById(R.id.from_lang_layout);


        // Temporary manager: initializeViews replaces it with LinearLayoutManagerWrapper before
        // any adapter is attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mData_rv.setLayoutManager(linearLayoutManager);
        mFromAdbLanguageModel = new LanguageModel();
        mToAdbLanguageModel = new LanguageModel();

        // Ask the Google speech app which recognition languages it supports
        mSpeechRecognizerIntent =
                new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        // The ordered broadcast is answered by that package's receiver. LanguageDetailsChecker
        // then reads the result extras and fills adb_Constants.mSupportedLanguages, which the mic
        // buttons check. If no reply arrives, only the zh-tw and zh-cn codes pass that check.
        mSpeechRecognizerIntent.setPackage("com.google.android.googlequicksearchbox");
        sendOrderedBroadcast(mSpeechRecognizerIntent,
                null,
                new LanguageDetailsChecker(),
                null,
                Activity.RESULT_OK,
                null,
                null);
        initializeViews();

        // Loads the saved pairs now, but builds the adapter only after the RecyclerView's first
        // layout pass.
        checkSavedData();
        initializeLanguages();
        // Initializes speech once per helper lifetime. Passing null means nothing is spoken when
        // initialization finishes.
        if (!adb_TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(null);
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }



    }

    /**
     * Installs the list's final layout manager and all click and editor listeners. The adapter
     * itself is attached later by setAdapter.
     */
    private void initializeViews() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        mData_rv.setLayoutManager(linearLayoutManagerWrapper);
        RecyclerView.ItemAnimator itemAnimator = mData_rv.getItemAnimator();
        // Turns off change animations so that expanding or refreshing a group redraws in place
        // without a cross-fade.
        if (itemAnimator instanceof DefaultItemAnimator)
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);


        from_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records which side is being picked, since both buttons launch the same picker
                // with request code REQ_CODE_SELECT_LANGUAGES.
                adb_Constants.mIsFromSelected = true;
                Intent intent = new Intent(getApplicationContext(), VoiceSelectLanguageActivity.class);
                startActivityForResult(intent, adb_Constants.REQ_CODE_SELECT_LANGUAGES);
            }
        });

        to_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adb_Constants.mIsFromSelected = false;
                Intent intent = new Intent(getApplicationContext(), VoiceSelectLanguageActivity.class);
                startActivityForResult(intent, adb_Constants.REQ_CODE_SELECT_LANGUAGES);
            }
        });


        // Resets isClicked, flips the swap icon 180 degrees around its Y axis, and swaps the two
        // languages stored in preferences.
        swap_Languages_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = false;
                swap_Languages_Btn.animate().rotationYBy(180);
                swapLanguagesSettings();
            }
        });



        // Mic button for the target language. It marks the request as reversed, so the speech is
        // recognized in the target locale and translated back into the source language.
        mTransToMic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg;

                if (mPromptToSupported) {
                    mIsToSelected = true;
                    // Locale.toString gives codes such as "en_US". Replacing the underscore gives
                    // "en-US", which is then matched exactly against the recognizer's list, while
                    // zh-tw and zh-cn are accepted in any letter case without the list.
                    String languageCode = String.valueOf(mToAdbLanguageModel.getLocale()).replace("_","-");
                    boolean isExist= adb_Constants.mSupportedLanguages.contains(languageCode);

                    if (languageCode.equalsIgnoreCase("zh-tw") || languageCode.equalsIgnoreCase("zh-cn")|| isExist) {


                        promptSpeechInput();
                        return;
                    }
                    msg = "Speak to text not supported for " + mToAdbLanguageModel.getLanguage();
                } else
                    msg = getResources().getString(R.string.speech_not_supported, mToAdbLanguageModel.getLanguage());


                adb_Constants.showToast(getApplicationContext(), msg);

            }
        });

        // Mic button for the source language. It follows the same checks as the target button, but
        // the request runs in the normal direction.
        mTransFromMic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg;

                if (mPromptFromSupported) {
                    mIsToSelected = false;
                    String languageCode = String.valueOf(mFromAdbLanguageModel.getLocale()).replace("_","-");
                    boolean isExist= adb_Constants.mSupportedLanguages.contains(languageCode);

                    if (languageCode.equalsIgnoreCase("zh-tw") || languageCode.equalsIgnoreCase("zh-cn")|| isExist) {
                        promptSpeechInput();
                        return;
                    }
                    msg = "Speak to text not Supported for " + mFromAdbLanguageModel.getLanguage();
                } else
                    msg = getString(R.string.speech_not_supported, mFromAdbLanguageModel.getLanguage());

                adb_Constants.showToast(getApplicationContext(), msg);
            }
        });

        // Only the IME search action translates. The text is trimmed first, so a box holding only
        // spaces reaches checkAd as empty and shows the prompt message.
        mSearch_edtxtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mIsToSelected = false;
                    mSentence = v.getText().toString().trim();
                    checkAd("Please write word/sentence to translate!");
                    return true;
                }
                return false;
            }
        });

        translate_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the box content as it is, without trimming, and always translates in the
                // normal direction.
                mSentence = String.valueOf(mSearch_edtxtv.getText());
                mIsToSelected = false;
                checkAd("Please write word/sentence to translate!");
            }
        });

        paste_imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Pastes only non-empty clipboard text. Anything thrown while reading the
                    // clipboard is shown as a long toast.
                    String clipData = adb_Constants.getClipboardText(VoiceTranslatorActivity.this);
                    if(clipData != null && !clipData.equalsIgnoreCase("")){
                        mSearch_edtxtv.setText(clipData);
                    }else{
                        adb_Constants.showToast(getApplicationContext(),"Noting to paste here");
                    }
                } catch (Exception ex) {
                    Toast.makeText(VoiceTranslatorActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                }


            }
        });

    }


    /**
     * Empties both lists, so the next setAdapter call takes its rebuild branch. It also drops
     * selectedGroup, deletes "KEY_TRANSLATION" from the "adb_SharedPref" preferences file and
     * shows the mic prompt instead of the list.
     */
    private void clearTranslateHistory() {
        mDataList.clear();
        mDataItemList.clear();
        selectedGroup = null;
        getSharedPreferences("adb_SharedPref", Context.MODE_PRIVATE).edit().remove("KEY_TRANSLATION").apply();

        mPressMic_tv.setVisibility(View.VISIBLE);
        mData_rv.setVisibility(View.GONE);
        mAdbExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * Gate in front of every translation. Empty text shows the caller's msg, no network shows a
     * connect toast, and otherwise getTranslation runs.
     */
    public void checkAd(String msg) {
        if (TextUtils.isEmpty(mSentence))
            adb_Constants.showToast(this, msg);
        else if (adb_Constants.isNetworkConnected(this))
            getTranslation();
        else
            adb_Constants.showToast(this, "Please connect internet");

    }

    /**
     * Rebuilds mDataList from the saved JSON, or leaves it empty when nothing is stored. The
     * adapter is built inside a global layout listener that removes itself first, so it runs
     * exactly once after the RecyclerView has been laid out.
     */
    private void checkSavedData() {
        mDataList.clear();
        String savedDataString = adb_SharedPref.getInstance(this).getStringPref("saved_translation_data", "");
        if (!TextUtils.isEmpty(savedDataString)) {
            mRecordsResponseModel = adb_Constants.fromJSON(savedDataString, adb_RecordsParseModel.class);
            mDataList = mRecordsResponseModel.getData();
        }


        mData_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                mData_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setAdapter();
                // Picks the visibility state after the adapter exists. A non-empty history shows
                // the list scrolled to the end, while an empty one shows the press-mic hint.
                Runnable r = mDataList.size() > 0 ? new Runnable() {
                    @Override
                    public void run() {
                        mPressMic_tv.setVisibility(View.GONE);
                        mData_rv.setVisibility(View.VISIBLE);
                        mData_rv.scrollToPosition(mDataList.size());
                    }
                } : new Runnable() {
                    @Override
                    public void run() {
                        mPressMic_tv.setVisibility(View.VISIBLE);
                        mData_rv.setVisibility(View.GONE);
                    }
                };
                runOnUiThread(r);
            }
        });
    }

    /**
     * Starts one translation of mSentence. The progress dialog is built once, with black text at
     * 1.2× size, and reused on later calls. It stays up and cannot be cancelled until
     * onGetTranslation dismisses it.
     */
    public void getTranslation() {
        mGetTranslation = false;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            SpannableString ss1;
            ss1 = new SpannableString("Translating. Please Wait...");
            ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), 0);
            ss1.setSpan(new RelativeSizeSpan(1.2f), 0, ss1.length(), 0);
            mProgressDialog.setMessage(ss1);
        }
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String from, to;
        // A reversed request takes the target code as its source. For example, with English to
        // French and the target mic used, it sends "fr" as from and "en" as to.
        if (mIsToSelected) {
            from = mToAdbLanguageModel.getLanguageCode();
            to = mFromAdbLanguageModel.getLanguageCode();
        } else {
            from = mFromAdbLanguageModel.getLanguageCode();
            to = mToAdbLanguageModel.getLanguageCode();
        }
        adb_Translator translator = new adb_Translator(this, this);
        translator.getTranslation(mSentence, from, to);
        // Starts the request. The result comes back through onGetTranslation, because this
        // activity was passed as the listener.
        translator.execute("");
    }

    /**
     * Also empties the edit box, so the text just translated is not submitted again.
     */
    private void hideKeyboard() {

        mSearch_edtxtv.setText("");
        adb_Constants.hideSoftKeyboard(this, mSearch_edtxtv);
    }

    /**
     * Fills both language models from the preference maps and updates the header labels and flags.
     * Integer.parseInt throws if a stored id is missing or not numeric, and a null language name
     * would fail at the contains check below.
     */
    private void initializeLanguages() {
            HashMap<String, String> mFromLanguage = adb_SharedPref.getInstance(this).getFromLanguage();
            mFromAdbLanguageModel.setId(Integer.parseInt(mFromLanguage.get("from_lang_id")));
            mFromAdbLanguageModel.setLanguageCode(mFromLanguage.get("from_lang_code"));
            mFromAdbLanguageModel.setCountryCode(mFromLanguage.get("from_country_code"));
            mFromAdbLanguageModel.setFlag(mFromLanguage.get("from_flag"));
            fromLanguageName = mFromLanguage.get("from_language");
            mFromAdbLanguageModel.setLanguage(fromLanguageName);
            mFromAdbLanguageModel.initializeLocale();

            HashMap<String, String> mToLanguage = adb_SharedPref.getInstance(this).getToLanguage();
            mToAdbLanguageModel.setId(Integer.parseInt(mToLanguage.get("to_lang_id")));
            mToAdbLanguageModel.setLanguageCode(mToLanguage.get("to_lang_code"));
            mToAdbLanguageModel.setCountryCode(mToLanguage.get("to_country_code"));
            mToAdbLanguageModel.setFlag(mToLanguage.get("to_flag"));
            toLanguageName = mToLanguage.get("to_language");
            mToAdbLanguageModel.setLanguage(toLanguageName);
            mToAdbLanguageModel.initializeLocale();

            // Show only the language name, without the region in brackets
            if (fromLanguageName.contains("(")) {
                String[] temp = fromLanguageName.split(" ");
                fromLanguageName = temp[0];
            }

            if (toLanguageName.contains("(")) {
                String[] temp = toLanguageName.split(" ");
                toLanguageName = temp[0];
            }
            mTransFrom_tv.setText(fromLanguageName);
            mTransTo_tv.setText(toLanguageName);
            // Resolves the flag drawable from its stored name at runtime. An unknown name makes
            // getIdentifier return 0.
            toLanguage_flag.setImageResource(getResources().getIdentifier("drawable/" + mToLanguage.get("to_flag"), null, getPackageName()));
            fromLanguage_flag.setImageResource(getResources().getIdentifier("drawable/" + mFromLanguage.get("from_flag"), null, getPackageName()));

            // Seeds each recent-languages list with the current language the first time. The list
            // is stored as adb_LanguageParseModel JSON, and an existing list is never overwritten
            // here.
            String recentFrom = adb_SharedPref.getInstance(this).getStringPref("from_recent_data", "");
            String recentTo = adb_SharedPref.getInstance(this).getStringPref("to_recent_data", "");
            if (TextUtils.isEmpty(recentFrom)) {
                ArrayList<LanguageModel> languageModelList = new ArrayList<>();
                languageModelList.add(mFromAdbLanguageModel);
                adb_LanguageParseModel languageParseModel = new adb_LanguageParseModel();
                languageParseModel.setData(languageModelList);
                adb_SharedPref.getInstance(this).savePref("from_recent_data", adb_Constants.toJSON(languageParseModel));
            }
            if (TextUtils.isEmpty(recentTo)) {
                ArrayList<LanguageModel> languageModelList = new ArrayList<>();
                languageModelList.add(mToAdbLanguageModel);
                adb_LanguageParseModel languageParseModel = new adb_LanguageParseModel();
                languageParseModel.setData(languageModelList);
                adb_SharedPref.getInstance(this).savePref("to_recent_data", adb_Constants.toJSON(languageParseModel));
            }
        }


    /**
     * Initializes the shared speech engine. When a record is given, it is spoken as soon as the
     * engine reports ready, which is how speakData defers speech on a cold engine.
     */
    private void initializeTts(final adb_Record adb_record) {
        adb_TextToSpeechHelper.getInstance().initializeTts(new adb_TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {

                if (adb_record != null) {
                    speakData(adb_record);
                }
            }

            @Override
            public void onInitializationError() {
            }
        });
    }

    /**
     * Launches the system recognizer for whichever language mIsToSelected picks. It requires a
     * network connection, and the result arrives in onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    public void promptSpeechInput() {
        if (!adb_Constants.isNetworkConnected(this)) {
            adb_Constants.showToast(this, getString(R.string.internet_required));
            return;
        }
        Locale localeCode = mIsToSelected ? mToAdbLanguageModel.getLocale() : mFromAdbLanguageModel.getLocale();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Passes the language tag in dash form, such as "en-US", built from the selected Locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, localeCode.toString().replace("_", "-"));
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // REQ_CODE_SPEECH_INPUT is handled in onActivityResult(). A device with no recognizer
            // activity gets a toast instead.
            startActivityForResult(intent, adb_Constants.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            adb_Constants.showToast(this, getString(R.string.speech_not_supported_simple));
        }
    }

    /**
     * Saves only when the "is_keep_history" preference is true, which is the default. Otherwise
     * new pairs live in memory only and are gone on the next launch.
     */
    private void saveData() {
        if (adb_SharedPref.getInstance(this).getBooleanPref("is_keep_history", true)) {
            mRecordsResponseModel.setData(mDataList);
            adb_SharedPref.getInstance(this).savePref("saved_translation_data", adb_Constants.toJSON(mRecordsResponseModel));

        }
    }

    /**
     * Builds or extends the group list from mDataList. An empty item list is rebuilt from every
     * pair. Otherwise only the last pair is added, which assumes the caller has just appended
     * exactly one pair.
     */
    public void setAdapter() {
        if (mDataItemList.size() <= 0) {
            // Records are stored in pairs: source sentence followed by its translation
            for (int index = 0; index < mDataList.size(); index += 2) {
                adb_Record fromRecord = mDataList.get(index);
                adb_Record toRecord = mDataList.get(index + 1);
                ArrayList<adb_Record> child = new ArrayList<>();
                child.add(toRecord);
                mDataItemList.add(new RecordItemModel(fromRecord.getAdbLanguageModel().getLanguage(), fromRecord, toRecord, child));
            }
        } else {
            // Incremental branch: the newest pair is at the last two indexes, and its group gets
            // an empty title.
            adb_Record toRecord = mDataList.get(mDataList.size() - 1);
            adb_Record fromRecord = mDataList.get(mDataList.size() - 2);
            ArrayList<adb_Record> child = new ArrayList<>();
            child.add(toRecord);
            mDataItemList.add(new RecordItemModel("", fromRecord, toRecord, child));
        }

        // First call only: creates the adapter with the listeners and attaches it. Later calls
        // reuse it through addData.
        if (mAdbExpandableAdapter == null) {
            mAdbExpandableAdapter = new adb_ExpandableAdapter(this, mDataItemList);
            mAdbExpandableAdapter.setListeners(this, this);
            mData_rv.setAdapter(mAdbExpandableAdapter);
            mAdbExpandableAdapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
                @Override
                public void onGroupExpanded(ExpandableGroup group) {
                    // Keeps at most one group open by collapsing the previously expanded group
                    // when a different one opens.
                    if (selectedGroup != null && selectedGroup != group) {
                        if (mAdbExpandableAdapter.isGroupExpanded(selectedGroup)) {
                            try {
                                mAdbExpandableAdapter.toggleGroup(selectedGroup);
                            } catch (Exception e) {
                                Toast.makeText(VoiceTranslatorActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    selectedGroup = group;
                    // Speaks the translation once, right after onGetTranslation set mSpeakNow,
                    // when the new group opens. Expansions the user makes later do not speak.
                    if (mSpeakNow) {
                        mSpeakNow = false;
                        RecordItemModel item = (RecordItemModel) group;
                        adb_Record toRecord = item.getToRecord();
                        if (toRecord != null) {
                            speakData(toRecord);
                        }
                    }
                }

                @Override
                public void onGroupCollapsed(ExpandableGroup group) {
                    // Any collapse stops speech, including the automatic collapse of the previous
                    // group above.
                    adb_TextToSpeechHelper.getInstance().stopSpeech();
                }

            });
            if (mDataItemList.size() <= 0)
                return;
            // Waits 300 ms so the adapter can lay out its rows before the list scrolls to the last
            // group.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mData_rv.smoothScrollToPosition(mDataItemList.size() - 1);
                }
            }, 300);

        } else {
            // Hands the adapter the whole list again. It then toggles the newest group, which
            // expands it and triggers the speak-once logic in onGroupExpanded.
            mAdbExpandableAdapter.addData(mDataItemList);
            if (mDataItemList.size() <= 0)
                return;
            mAdbExpandableAdapter.toggleGroup(mDataItemList.get(mDataItemList.size() - 1));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mData_rv.smoothScrollToPosition(mDataItemList.size() - 1);
                }
            }, 300);
        }
    }

    /**
     * Speaks one record in its own locale. Records whose language name is Urdu are never spoken,
     * and show "Coming Soon" only after an explicit speak tap.
     */
    public void speakData(final adb_Record speakRecord) {

        if (!speakRecord.getAdbLanguageModel().getLanguage().equalsIgnoreCase("Urdu")) {
            adb_TextToSpeechHelper.getInstance().stopSpeech();
            // When the engine is not ready, the record is passed to initializeTts and spoken from
            // its onInitialized callback instead of now.
            if (!adb_TextToSpeechHelper.getInstance().isTtsInitialized()) {
                try {
                    initializeTts(speakRecord);
                } catch (Exception ex) {
                    Log.i("error : ", ex.toString());
                }
            } else {
                adb_TextToSpeechHelper.getInstance().setLocale(speakRecord.getAdbLanguageModel().getLocale(), true, false);
                adb_TextToSpeechHelper.getInstance().speakData(speakRecord.getSentence());
            }
        } else {
            if (isClicked) {
                adb_Constants.showToast(this,"Coming Soon");
                isClicked = false;
            }
        }

    }


    /**
     * Handles the results of the recognizer, the language picker and the settings screen, told
     * apart by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case adb_Constants.REQ_CODE_SPEECH_INPUT: {

                if ((resultCode == Activity.RESULT_OK) && data != null) {
                    List<String> results = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
                    // The first entry is the recognizer's best match. It is then treated like
                    // typed text and goes through the same empty and network checks.
                    mSentence = results.get(0);
                    checkAd(getString(R.string.speech_error));
                    return;
                }
                adb_Constants.showToast(this, getString(R.string.speech_error));
                return;
            }
            case adb_Constants.REQ_CODE_SELECT_LANGUAGES: {

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker has already saved its choice to preferences, so reloading is
                    // enough to refresh the models, labels and flags.
                    initializeLanguages();
                    return;
                }
                adb_Constants.showToast(this, getString(R.string.general_error));
                return;
            }
            case adb_Constants.REQ_CODE_SETTINGS: {

                if (resultCode == Activity.RESULT_OK) {
                    // Settings reports a wiped history through the IS_CLEARED extra. When it is
                    // true, the in-memory list and the view are cleared to match.
                    boolean isCleared = data.getBooleanExtra("IS_CLEARED", false);
                    if (isCleared) {
                        clearTranslateHistory();
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles the row menu: 1 speaks the record, 2 deletes its pair, 3 copies the text and 4
     * shares it. Any other id is ignored.
     */
    @Override
    public void onChildOptionClicked(int optionId, int position, adb_Record record) {

        if (optionId == 1) {
            isClicked = true;
            speakData(record);
        } else if (optionId == 2) {
            try {
                if (selectedGroup != null) {
                    // Collapses the open group before removing rows, so the adapter's expansion
                    // state does not point at a removed group.
                    mAdbExpandableAdapter.toggleGroup(selectedGroup);
                }
                mDataItemList.remove(position);
                // Turns group index k into record index 2k. For example, group 3 becomes 6, so
                // records 7 and then 6 are removed. Removing the higher index first keeps the
                // lower index valid.
                position += position;
                mDataList.remove(position + 1);
                mDataList.remove(position);
                if (mDataList.size() <= 0) {
                    mPressMic_tv.setVisibility(View.VISIBLE);
                    mData_rv.setVisibility(View.GONE);
                }
                // Refreshes the adapter with the shortened list, then saves so the stored JSON
                // keeps the same pairs.
                mAdbExpandableAdapter.addData(mDataItemList);
                selectedGroup = null;
                saveData();
            } catch (Exception ex) {

                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
        } else if (optionId == 3) {
            adb_Constants.copyText(this, record.getAdbLanguageModel().getLanguageCode(), record.getSentence());
        } else if (optionId == 4) {
            share("", record.getSentence());
        }
    }

    /**
     * Copies the tapped source sentence back into the edit box so it can be edited or translated
     * again.
     */
    @Override
    public void onHeaderOptionClicked(int position, adb_Record record) {
        mSearch_edtxtv.setText("");
        mSearch_edtxtv.setText(record.getSentence());
    }

    /**
     * Opens a chooser for sending plain text. This screen passes an empty subject.
     */
    public void share(String subject, String body) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Shuts down the shared speech engine. A later screen must initialize it again, which init
     * does when isTtsInitialized is false.
     */
    @Override
    public void onDestroy() {
        adb_TextToSpeechHelper.getInstance().shutDownTts();
        super.onDestroy();
    }

    /**
     * Receives the translator's result. The dialog is always non-null here because getTranslation
     * created it before starting the request. An empty result only shows a toast, and nothing is
     * added to the history.
     */
    @Override
    public void onGetTranslation(String semiFinalString) {
        try {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (TextUtils.isEmpty(semiFinalString)) {
                adb_Constants.showToast(this, "No translation found!");
                return;
            }

            adb_Record fromRecord, toRecord;
            String toText;
            // Reversed case: the spoken text is in the target language, so the source record
            // carries the target model and the translation carries the source model. The pair then
            // reads in the order it was actually translated.
            if (mIsToSelected) {
                // For English, the first character is capitalized, so "hello there" becomes "Hello
                // there". Both strings are known to be non-empty here, so charAt(0) cannot fail.
                if (mFromAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en"))
                    semiFinalString = semiFinalString.toUpperCase().charAt(0) + semiFinalString.substring(1);
                if (mToAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en"))
                    mSentence = mSentence.toUpperCase().charAt(0) + mSentence.substring(1);
                fromRecord = new adb_Record(mSentence, mToAdbLanguageModel);
                toRecord = new adb_Record(semiFinalString, mFromAdbLanguageModel);
            } else {
                if (mFromAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en"))
                    mSentence = mSentence.toUpperCase().charAt(0) + mSentence.substring(1);
                toText = semiFinalString;
                if (mToAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en"))
                    toText = semiFinalString.toUpperCase().charAt(0) + semiFinalString.substring(1);
                fromRecord = new adb_Record(mSentence, mFromAdbLanguageModel);
                toRecord = new adb_Record(toText, mToAdbLanguageModel);
            }

            // Clears the box, then sets mSpeakNow before setAdapter, because setAdapter's toggle
            // is what triggers the spoken playback.
            hideKeyboard();
            mSpeakNow = true;
            // Appends source and then translation, which keeps the even/odd pairing that
            // setAdapter and the delete option depend on.
            mDataList.add(fromRecord);
            mDataList.add(toRecord);
            setAdapter();
            mData_rv.smoothScrollToPosition(mDataList.size() - 1);
            mPressMic_tv.setVisibility(View.GONE);
            mData_rv.setVisibility(View.VISIBLE);
            saveData();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        adb_TextToSpeechHelper.getInstance().stopSpeech();
    }

    /**
     * Re-registers the speech listener on every resume, because the helper is a shared instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        adb_TextToSpeechHelper.getInstance().setTextToSpeechListener(this, ttsCallback);
    }

    /**
     * Restores which groups were expanded. Any failure is shown as a toast, and the step is
     * skipped when the adapter has not been built yet.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null && mAdbExpandableAdapter != null) {
                mAdbExpandableAdapter.onRestoreInstanceState(savedInstanceState);
            }

        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the adapter's expansion state. Nothing is saved before the first layout pass has
     * created the adapter.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && mAdbExpandableAdapter != null) {

            mAdbExpandableAdapter.onSaveInstanceState(outState);

        }
    }

    /**
     * Left empty: the recognizer's language list is read by LanguageDetailsChecker instead.
     */
    @Override
    public void onGetSupportedLanguages(List<String> supportedLanguages) {

    }
    /**
     * Reads both stored languages before writing either, so each side gets the other's old values.
     * The screen is then reloaded from the swapped preferences.
     */
    public void swapLanguagesSettings(){
        HashMap<String, String> mFromLanguage = adb_SharedPref.getInstance(this).getFromLanguage();
        HashMap<String, String> mToLanguage = adb_SharedPref.getInstance(this).getToLanguage();

        adb_SharedPref.getInstance(this).setToLanguage(mFromLanguage.get("from_lang_id"),mFromLanguage.get("from_lang_code"),mFromLanguage.get("from_country_code"),mFromLanguage.get("from_flag"),mFromLanguage.get("from_language"));
        adb_SharedPref.getInstance(this).setFromLanguage(mToLanguage.get("to_lang_id"),mToLanguage.get("to_lang_code"),mToLanguage.get("to_country_code"),mToLanguage.get("to_flag"),mToLanguage.get("to_language"));

        initializeLanguages();

    }

    /**
     * Non-static receiver for the ordered broadcast sent in init. It reads the recognizer's reply
     * from the result extras, not from the delivered intent.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {

        private String languagePreference;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing true returns an empty bundle when no extras were set, so the key checks
            // below never see null.
            Bundle results = getResultExtras(true);
            if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                languagePreference =
                        results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
            }
            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                // Fills the shared list only while it is empty, so the first reply in the process
                // wins and later replies are ignored.
                if (adb_Constants.mSupportedLanguages.size() == 0) {
                    adb_Constants.mSupportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                }
            }
        }

    }

}
