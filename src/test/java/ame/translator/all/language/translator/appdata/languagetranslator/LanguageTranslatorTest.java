/*
 * Tests the text translator screen opened from the main menu. It covers the language spinners and
 * their flags, translation of the source box, and the speak, copy, share, delete and swap buttons.
 * open builds the menu, clicks the tile and builds LanguageTranslateActivity from the started
 * Intent. translate types the text, clicks Translate and waits until the progress dialog from that
 * click is no longer showing. The class rule is started once before the first test.
 */
package ame.translator.all.language.translator.appdata.languagetranslator;

import static ame.translator.all.language.translator.TestSupport.idle;
import static ame.translator.all.language.translator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;

/** The language translator, opened from the main menu, translating through the stand-in (apertium eng-spa). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTranslatorTest {

    /**
     * These are positions in the 70-entry language spinners; source and destination use the same
     * order.
     */
    private static final int ENGLISH = 14, FRENCH = 18, SPANISH = 57;
    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();

    private static LanguageTranslateActivity open() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.imgLanguageTranslator).performClick();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        LanguageTranslateActivity activity = Robolectric.buildActivity(LanguageTranslateActivity.class, intent).setup().get();
        // Spinner selection callbacks are posted rather than run at once, so queued work is run
        // before the language codes are read.
        idle();
        return activity;
    }

    private static void translate(LanguageTranslateActivity activity, String text) throws InterruptedException {
        activity.editTextSource.setText(text);
        activity.findViewById(R.id.btn_translate).performClick();
        // The dialog is captured right after the click, so the wait ends when that translation's
        // dialog closes, with or without a result.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    private static int flagOf(ImageView view) {
        // getCreatedFromResId gives the drawable resource the flag image was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void englishToSpanishTranslatesSpeaksCopiesSharesAndKeepsChoice() throws Exception {
        LanguageTranslateActivity activity = open();
        assertEquals(70, activity.spinnerSource.getCount());
        assertEquals("English", activity.spinnerSource.getSelectedItem());
        // Choosing only the destination must update outputLangCode and the destination flag.
        activity.spinnerDest.setSelection(SPANISH);
        idle();
        assertEquals("es", activity.outputLangCode);
        assertEquals(R.drawable.spanish, flagOf(activity.imgSpinnerDest));

        translate(activity, "hello world");
        assertEquals("hola Mundo", activity.editTextDest.getText().toString());

        activity.findViewById(R.id.btn_speak_translate_dest).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(tts.getLastSpokenText()); // the engine is still starting
        // onInit is called by hand: the text is spoken only after the engine reports ready, with
        // Spanish as its language.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hola Mundo", tts.getLastSpokenText());
        assertEquals("es", tts.getCurrentLanguage().getLanguage());

        activity.findViewById(R.id.btn_copy_translate_dest).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hola Mundo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btn_share_translate_dest).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share opens a chooser, and the actual send Intent is carried in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hola Mundo", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btn_delete_translate).performClick();
        assertEquals("", activity.editTextSource.getText().toString());
        assertEquals("", activity.editTextDest.getText().toString());

        // The screen opened again keeps both choices.
        LanguageTranslateActivity again = open();
        assertEquals(ENGLISH, again.spinnerSource.getSelectedItemPosition());
        assertEquals(SPANISH, again.spinnerDest.getSelectedItemPosition());
    }

    @Test
    public void swapExchangesLanguagesAndFlags() {
        LanguageTranslateActivity activity = open();
        activity.spinnerDest.setSelection(SPANISH);
        idle();
        activity.findViewById(R.id.btn_swap).performClick();
        idle();
        assertEquals(SPANISH, activity.spinnerSource.getSelectedItemPosition());
        assertEquals(ENGLISH, activity.spinnerDest.getSelectedItemPosition());
        assertEquals("es", activity.inputLangCode);
        assertEquals("en", activity.outputLangCode);
        assertEquals(R.drawable.spanish, flagOf(activity.imgSpinnerSource));
        // The flag beside the source box follows the source spinner as well.
        assertEquals(R.drawable.spanish, flagOf(activity.imgEditTextSource));
        assertEquals(R.drawable.english, flagOf(activity.imgSpinnerDest));
    }

    @Test
    public void emptySourceDoesNothingAndUninstalledPairLeavesTargetEmpty() throws Exception {
        LanguageTranslateActivity activity = open();
        TextToSpeech engineBefore = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // With the source box empty, neither Translate nor Speak shows a dialog or creates a new
        // speech engine.
        activity.findViewById(R.id.btn_translate).performClick();
        activity.findViewById(R.id.btn_speak_translate).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(engineBefore, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // English to French returns nothing, so the progress dialog closes and the target box
        // stays empty.
        activity.spinnerDest.setSelection(FRENCH);
        idle();
        translate(activity, "hello world");
        assertEquals("", activity.editTextDest.getText().toString());
    }
}
