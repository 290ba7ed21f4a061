package ame.translator.all.language.translator.appdata;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.cameragallerytranslator.CropActivity;
import ame.translator.all.language.translator.appdata.cameragallerytranslator.adb_ModelLanguage;
import ame.translator.all.language.translator.appdata.helper.adb_TextToSpeechHelper;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningMenuActivity;
import ame.translator.all.language.translator.appdata.languagetranslator.LanguageTranslateActivity;
import ame.translator.all.language.translator.appdata.multiplaelanguagedata.MultiLanguageActivity;
import ame.translator.all.language.translator.appdata.voicetranslator.VoiceTranslatorActivity;
import ame.translator.all.language.translator.appdata.wachattranslator.ExfunsSharedPrefsKt;
import ame.translator.all.language.translator.appdata.wachattranslator.activities.UserGuideActivity;
import ame.translator.all.language.translator.appdata.wachattranslator.activities.WAChatActivity;
import ame.translator.all.language.translator.splashdata.activity.SplashActivity;
import ame.translator.all.language.translator.splashdata.tokendata.Glob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

public class LandingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Display names, filled from R.array.language_in when the process starts (MainApp) and again
     * in onCreate. getAllLang pairs entry i with lang_code[i].
     */
    public static String[] lang;
    /**
     * Shared cache built by getAllLang on first use. Other screens get this same list instance.
     */
    public static ArrayList<adb_ModelLanguage> alllang = new ArrayList<>();
    public static File mFileTemp;
    public static Uri imageURI;
    public static boolean fromCamera;
    /**
     * Matched to lang by index, so the order must follow R.array.language_in entry for entry.
     * getAllLang loops over lang.length, so lang must never be longer than this array.
     */
    public static String[] lang_code = {"af", "agq", "ak", "am", "sq", "ar", "hy", "as", "asa", "az", "ksf", "bas", "bem",
            "bez", "bm", "eu", "bn", "br", "brx", "bs", "be", "bg", "my", "ca", "cgg",
            "chr", "zh-CN", "zh-TW", "tzm", "kw", "hr", "cs", "da", "nl",
            "dua", "en", "ebu", "ee", "ewo", "eo", "et", "fil", "fi", "ff", "fo", "fr", "gl", "ka", "de",
            "el", "gu", "lg", "guz", "ht", "iw", "hi", "ha", "haw", "hu", "is", "id",
            "ig", "ga", "it", "ln", "lag", "dyo", "ja", "kn", "ko", "nmg", "kok",
            "km", "kln", "kl", "kk", "ki", "khq", "kea", "kab", "kam", "la", "lv",
            "lt", "lu", "luo", "luy", "mr", "ml", "mua", "mgh", "mg", "mfe", "mer",
            "mas", "kde", "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne", "nus", "nyn", "nb",
            "om", "or", "pa", "fa", "pl", "ps", "pt", "rm", "rn", "rof", "ro", "ru", "rw_RW",
            "rwk", "saq", "sbp", "seh", "sg", "si", "sn", "so", "gsw", "sr", "sk", "sl", "es", "ksb", "ii", "sw", "sv", "teo", "ti", "to",
            "ta", "te", "th", "tr", "twq", "shi", "dav", "bo", "uk", "ur",
            "uz", "xog", "vai", "vi", "vun", "cy", "yi", "yav", "yo", "dje", "zu"};

    /**
     * Stays null until LoadFBAds runs. showFBInterstitial checks for that.
     */
    private InterstitialAd interstitialAdFB;

    /**
     * Creates the interstitial and starts loading it. After each dismissal it loads again, so a
     * later tap can show a fresh ad.
     */
    public void LoadFBAds() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_id_1));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");

                // Load the interstitial again
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Does nothing when no ad has loaded yet, so navigation never waits on an ad.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        Glob.getSharedPreferences(this);
        LoadFBAds();
        adb_TextToSpeechHelper.getInstance().initialize(getApplicationContext());
        lang = getResources().getStringArray(R.array.language_in);
        // A camera result can reach a new process, where the static fields start empty again.
        if (savedInstanceState != null) {
            mFileTemp = (File) savedInstanceState.getSerializable("mFileTemp");
            fromCamera = savedInstanceState.getBoolean("fromCamera");
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mFileTemp", mFileTemp);
        outState.putBoolean("fromCamera", fromCamera);
    }

    private void initViews() {
        setTextViewData();
        findViewById(R.id.imgWATranslate).setOnClickListener(this);
        findViewById(R.id.imgLanguageTranslator).setOnClickListener(this);
        findViewById(R.id.imgVoiceTranslator).setOnClickListener(this);
        findViewById(R.id.imgCameraTranslator).setOnClickListener(this);
        findViewById(R.id.imgGalleryTranslator).setOnClickListener(this);
        findViewById(R.id.imgKidsLearning).setOnClickListener(this);
        findViewById(R.id.imgChangeLanguage).setOnClickListener(this);
    }

    private void setTextViewData() {
        ((TextView) findViewById(R.id.tvGoTranslate)).setText(getResources().getString(R.string.app_name));
        ((TextView) findViewById(R.id.tvWhatsChatTranslator)).setText(getResources().getString(R.string.translator_whats_chat));
        ((TextView) findViewById(R.id.tvLanguageTranslator)).setText(getResources().getString(R.string.translator_language));
        ((TextView) findViewById(R.id.tvVoiceTranslator)).setText(getResources().getString(R.string.translator_voice));
        ((TextView) findViewById(R.id.tvCameraTranslator)).setText(getResources().getString(R.string.translator_camera));
        ((TextView) findViewById(R.id.tvGalleryTranslator)).setText(getResources().getString(R.string.translator_gallery));
        ((TextView) findViewById(R.id.tvKidsLearning)).setText(getResources().getString(R.string.translator_kids_learning));

    }

    /**
     * The photo path is kept in a static field, and in the saved state, because the camera result
     * for request 111 carries no Uri. onActivityResult reads this file instead.
     */
    private void openCamera() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp =
                    new File(Environment.getExternalStorageDirectory(), "tmp.jpeg");
        } else {
            mFileTemp = new File(getFilesDir(), "tmp.jpeg");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
        startActivityForResult(intent, 111);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 222);
    }

    /**
     * Request codes 111, 222 and 123 must match the cases in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgWATranslate:
                // A missing key reads as 0, so the guide is shown until the flag is stored as
                // non-zero.
                if (ExfunsSharedPrefsKt.getMyPreferences(this).getInt("IsAppFirstTime", 0) == 0) {
                    startActivity(new Intent(this, UserGuideActivity.class).putExtra("screen", 0));
                } else {
                    startActivity(new Intent(this, WAChatActivity.class));
                }
                showFBInterstitial();
                break;
            case R.id.imgLanguageTranslator:
                startActivity(new Intent(this, LanguageTranslateActivity.class));
                SplashActivity.showAdmobInterstitial();
                break;
            case R.id.imgVoiceTranslator:
                startActivity(new Intent(this, VoiceTranslatorActivity.class));
                showFBInterstitial();
                break;
            case R.id.imgCameraTranslator:
                // Records which source started the image pick before the picker opens.
                fromCamera = true;
                openCamera();
                SplashActivity.showAdmobInterstitial();
                break;
            case R.id.imgGalleryTranslator:
                fromCamera = false;
                openGallery();
                showFBInterstitial();
                break;
            case R.id.imgKidsLearning:
                startActivity(new Intent(getApplicationContext(), KidsLearningMenuActivity.class));
                SplashActivity.showAdmobInterstitial();
                break;
            case R.id.imgChangeLanguage:
                startActivityForResult(new Intent(getApplicationContext(), MultiLanguageActivity.class), 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three requests, so the labels and
        // imageURI keep their old values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    // With an output extra set, the camera writes to mFileTemp and returns no
                    // data, so the Uri is rebuilt from that file.
                    imageURI = Uri.fromFile(mFileTemp);
                    startActivity(new Intent(getApplicationContext(), CropActivity.class));
                    break;
                case 222:
                    // A gallery result can arrive without data. In that case nothing opens.
                    if (data != null) {
                        imageURI = data.getData();
                        startActivity(new Intent(getApplicationContext(), CropActivity.class));
                    }
                    break;
                case 123:
                    // Reapplies the chosen locale and refreshes the labels without recreating the
                    // activity.
                    Glob.setAppLanguage(this);
                    setTextViewData();
                    break;
            }
        }
    }

    /**
     * Builds the name/code pairs once, then returns the cached list on every later call. Names are
     * taken from lang as it was when the list was first built.
     */
    public static ArrayList<adb_ModelLanguage> getAllLang() {

        if (alllang == null || alllang.size() <= 0) {
            alllang.clear();
            for (int i = 0; i < lang.length; i++) {
                alllang.add(new adb_ModelLanguage(lang[i], lang_code[i]));
            }
        }
        return alllang;
    }

}
