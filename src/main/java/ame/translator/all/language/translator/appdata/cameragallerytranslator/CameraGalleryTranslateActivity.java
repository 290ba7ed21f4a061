/*
 * The screen takes the bitmap CropActivity left in the static croppedBitmap and runs text
 * recognition on it once, in onCreate. The recognised text goes into tvRecognizedText, and nothing
 * is translated until the translate button is tapped. A tap sends that text with the current
 * source and target codes to adb_Translator, whose answer comes back through onGetTranslation.
 * Tapping a language label opens the picker for a result, and onActivityResult replaces one of the
 * two language fields, which the next translation then reads.
 */
package ame.translator.all.language.translator.appdata.cameragallerytranslator;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.appdata.helper.adb_Translator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

/**
 * Shows the image cropped in CropActivity, the text recognised in it and its translation. The
 * source and target languages start as English and Spanish; each is picked again through
 * CameraGallerySelectLanguageActivity, whose result carries "which" (1 source, 2 target).
 */
public class CameraGalleryTranslateActivity extends AppCompatActivity implements adb_Translator.TranslateListener {

    /**
     * Set by CropActivity just before it starts this screen.
     */
    public static Bitmap croppedBitmap;

    /**
     * Tags picker launches, so onActivityResult acts only on results that come from the language
     * picker.
     */
    private static final int REQUEST_LANGUAGE = 333;
    /**
     * These values are sent to the picker as "which" and read back from its result, where any
     * value other than WHICH_SOURCE is treated as the target.
     */
    private static final int WHICH_SOURCE = 1;
    private static final int WHICH_TARGET = 2;

    /**
     * Read at translate time rather than when a language is picked, so a new pick only takes
     * effect on the next tap of the translate button.
     */
    adb_ModelLanguage sourceLanguage;
    adb_ModelLanguage targetLanguage;
    TextView tvSourceLang;
    TextView tvTargetLang;
    TextView tvRecognizedText;
    TextView tvTranslatedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gallery_translate);
        tvSourceLang = findViewById(R.id.tvSourceLang);
        tvTargetLang = findViewById(R.id.tvTargetLang);
        tvRecognizedText = findViewById(R.id.tvRecognizedText);
        tvTranslatedText = findViewById(R.id.tvTranslatedText);
        ((TextView) findViewById(R.id.tvTitle)).setText(LandingActivity.fromCamera ? R.string.translator_camera : R.string.translator_gallery);

        // findLanguage returns null for a code that is not listed, so this step relies on "en" and
        // "es" being in LandingActivity's list before showLanguages reads them.
        sourceLanguage = findLanguage("en");
        targetLanguage = findLanguage("es");
        showLanguages();

        ((ImageView) findViewById(R.id.imgCropped)).setImageBitmap(croppedBitmap);
        // Runs on the main thread during onCreate; the TextView then holds the only copy of the
        // text that translate() later sends.
        tvRecognizedText.setText(recognizeText(croppedBitmap));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSourceLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(WHICH_SOURCE);
            }
        });
        tvTargetLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(WHICH_TARGET);
            }
        });
        findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });
    }

    /**
     * Looks the code up in LandingActivity's list, so the names match those of the picker.
     */
    private adb_ModelLanguage findLanguage(String code) {
        // A linear scan in which the first language with an equal code wins.
        for (adb_ModelLanguage language : LandingActivity.getAllLang()) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        // Reached when no listed language has this code.
        return null;
    }

    private void showLanguages() {
        tvSourceLang.setText(sourceLanguage.getLanguage());
        tvTargetLang.setText(targetLanguage.getLanguage());
    }

    /**
     * One paragraph per recognised block. Gives "" when the engine is missing or finds no text.
     */
    private String recognizeText(Bitmap bitmap) {
        // A new recognizer is built on each call.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // With no bitmap or an engine that is not operational, no detection runs and the screen
        // shows empty text.
        if (bitmap == null || !textRecognizer.isOperational()) {
            return "";
        }
        // Blocks are taken in SparseArray index order; for example, blocks "A", "B" and "C" give
        // "A\nB\nC".
        SparseArray<TextBlock> blocks = textRecognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < blocks.size(); i++) {
            // The newline goes only between blocks, so there is no leading or trailing line break.
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(blocks.valueAt(i).getValue());
        }
        return text.toString();
    }

    private void selectLanguage(int which) {
        Intent intent = new Intent(this, CameraGallerySelectLanguageActivity.class);
        // Tells the picker which side is being chosen; the value comes back in the result, so
        // onActivityResult knows which field to replace.
        intent.putExtra("which", which);
        startActivityForResult(intent, REQUEST_LANGUAGE);
    }

    private void translate() {
        // This is the text recognizeText produced when the screen opened.
        String text = tvRecognizedText.getText().toString();
        // Empty or missing text shows a toast and sends no request.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.no_text_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new translator is built for each tap; it gets the text and both codes before execute
        // starts it, and its result comes back through onGetTranslation.
        adb_Translator translator = new adb_Translator(this, this);
        translator.getTranslation(text, sourceLanguage.getCode(), targetLanguage.getCode());
        translator.execute("");
    }

    @Override
    public void onGetTranslation(String translatedText) {
        // Each result replaces the previous translation.
        tvTranslatedText.setText(translatedText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result that carries no data.
        if (requestCode == REQUEST_LANGUAGE && resultCode == RESULT_OK && data != null) {
            adb_ModelLanguage language = (adb_ModelLanguage) data.getSerializableExtra("lang");
            // A missing "which" reads as 0, which falls through to the target branch.
            if (data.getIntExtra("which", 0) == WHICH_SOURCE) {
                sourceLanguage = language;
            } else {
                targetLanguage = language;
            }
            // Both labels are refreshed even though only one language changed.
            showLanguages();
        }
    }
}
