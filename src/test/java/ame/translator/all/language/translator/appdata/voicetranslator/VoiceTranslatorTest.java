/*
 * Drives the voice translator end to end under Robolectric. landing() builds the main menu, and
 * open() clicks its voice tile and builds VoiceTranslatorActivity from the intent that click
 * started. engineReady() completes text-to-speech initialisation so that speech can be checked
 * through spoken(). The first test types and dictates sentences, then checks the history rows and
 * their buttons, the history surviving a reopen, the language swap and clearing. The second test
 * goes through picker() to check recents and search, and hands the pick back as an activity
 * result.
 */
package ame.translator.all.language.translator.appdata.voicetranslator;

import static ame.translator.all.language.translator.TestSupport.idle;
import static ame.translator.all.language.translator.TestSupport.text;
import static ame.translator.all.language.translator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.appdata.voicetranslator.models.LanguageModel;

/** The voice translator, opened from the main menu: picker, typed and spoken sentences, history. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTranslatorTest {

    /**
     * JUnit wraps every test of the class in the resource that TestSupport.standInServer()
     * returns, running its before and after steps once for the whole class.
     */
    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();

    private static LandingActivity landing() {
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    private static ActivityController<VoiceTranslatorActivity> open(LandingActivity landing) {
        // The activity is built from the intent the menu click sends, not built directly.
        // getNextStartedActivity pops that intent, so each call of open() consumes exactly one
        // start.
        landing.findViewById(R.id.imgVoiceTranslator).performClick();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test touches them.
        ActivityController<VoiceTranslatorActivity> controller = Robolectric.buildActivity(VoiceTranslatorActivity.class, intent).setup();
        // Idling before returning lets work posted during setup run first, so callers read the
        // screen after it.
        idle();
        return controller;
    }

    /** The speech engine reports itself ready, with Spanish among its voices. */
    private static void engineReady() {
        // Availability is registered before onInit fires, so anything the init callback checks
        // already sees es-ES.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        // Only the most recently created engine is initialised. This must therefore follow
        // whatever created the engine under test, which is why the reopen test calls it again
        // after the speaker tap.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /**
     * An exact 480x1600 measure and layout makes the RecyclerView bind holders for its visible
     * rows. Without it, findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static View row(VoiceTranslatorActivity activity, int flatPosition) {
        layout(activity.mData_rv);
        // Positions count visible rows across groups. With the first pair collapsed and the second
        // expanded, 0 is the first pair, 1 the second pair's source and 2 its translation.
        return activity.mData_rv.findViewHolderForAdapterPosition(flatPosition).itemView;
    }

    @Test
    public void translatesTypedAndSpokenSentencesIntoAHistoryThatIsKept() throws Exception {
        LandingActivity landing = landing();
        ActivityController<VoiceTranslatorActivity> first = open(landing);
        VoiceTranslatorActivity activity = first.get();
        assertEquals("English", text(activity, R.id.trans_from_txtv));
        assertEquals("Spanish", text(activity, R.id.trans_to_txtv));
        engineReady();

        // With the entry still empty, the click yields only the prompt toast.
        activity.findViewById(R.id.translate_btn).performClick();
        assertEquals("Please write word/sentence to translate!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtxtv_search)).setText("hello world");
        activity.findViewById(R.id.translate_btn).performClick();
        // Translation completes asynchronously, so the test polls until the source and translated
        // sentences are both in the list. The stored source is capitalised: typed "hello world" is
        // kept as "Hello world".
        waitUntil(() -> activity.mDataList.size() == 2);
        assertEquals("Hello world", activity.mDataList.get(0).getSentence());
        assertEquals("hola Mundo", activity.mDataList.get(1).getSentence());
        assertEquals(2, activity.mAdbExpandableAdapter.getItemCount()); // the pair, expanded
        assertEquals("hola Mundo", spoken());
        // The hint to press the mic is hidden once the history has an entry.
        assertEquals(View.GONE, activity.findViewById(R.id.press_mic_tv).getVisibility());

        // The speech app answered that it recognises en-US; the mic asks it for a sentence.
        adb_Constants.mSupportedLanguages.add("en-US");
        activity.findViewById(R.id.from_mic_btn).performClick();
        // Popping the for-result launch gives the exact request that receiveResult must answer.
        Intent recognize = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals("en-US", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates are returned, but only the first, "good morning", ends up translated, as
        // "buenos días".
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, heard);
        waitUntil(() -> activity.mDataList.size() == 4);
        assertEquals("buenos días", activity.mDataList.get(3).getSentence());
        assertEquals("buenos días", spoken());
        assertEquals(3, activity.mAdbExpandableAdapter.getItemCount()); // only the new pair expanded

        // Position 2 is the new pair's translation row: the old pair shows as one collapsed row
        // (0), and the new pair is expanded (1 and 2).
        row(activity, 2).findViewById(R.id.imgbtn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("buenos días", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(activity, 2).findViewById(R.id.imgbtn_share).performClick();
        // Sharing goes through a chooser, so the text travels on the intent wrapped under
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("buenos días", send.getStringExtra(Intent.EXTRA_TEXT));
        row(activity, 2).findViewById(R.id.imgbtn_delete).performClick();
        // Deleting from the translation row removes the whole pair, so four entries drop to two.
        assertEquals(2, activity.mDataList.size());

        // Closed and opened again from the menu: the history is there, and a pair still speaks.
        first.pause().stop().destroy();
        // The same landing instance opens a new activity, which must rebuild the list from saved
        // history. The adapter is polled because it appears only after loading.
        VoiceTranslatorActivity again = open(landing).get();
        waitUntil(() -> again.mAdbExpandableAdapter != null);
        assertEquals(1, again.mAdbExpandableAdapter.getItemCount());
        assertEquals("Hello world", again.mDataList.get(0).getSentence());
        // The reopened list starts collapsed (one row). Clicking row 0 expands it, so row 1
        // becomes the translation row that carries the speaker button.
        row(again, 0).performClick();
        row(again, 1).findViewById(R.id.imgbtn_speaker).performClick();
        // The speaker tap created a fresh engine, so only now can it be initialised and asked what
        // it spoke.
        engineReady();
        assertEquals("hola Mundo", spoken());
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());

        // Swapping exchanges the two side labels only; the history is left untouched.
        again.findViewById(R.id.language_swap_btn).performClick();
        assertEquals("Spanish", text(again, R.id.trans_from_txtv));
        assertEquals("English", text(again, R.id.trans_to_txtv));

        again.findViewById(R.id.imgClearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, again.mDataList.size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.press_mic_tv).getVisibility());
        // A third instance is opened to show that the clearing reached storage, not only the
        // in-memory list.
        assertEquals(0, open(landing).get().mDataList.size());
    }

    /** Opens the picker of one side, with its list loaded. */
    private static VoiceSelectLanguageActivity picker(VoiceTranslatorActivity activity, int side) throws InterruptedException {
        // side is the view id of the side's tappable area; its click starts the picker for a
        // result.
        activity.findViewById(side).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        VoiceSelectLanguageActivity picker = Robolectric.buildActivity(VoiceSelectLanguageActivity.class, pick).setup().get();
        // The language list loads asynchronously, so its adapter count is polled until it is
        // non-zero.
        waitUntil(() -> picker.mAdbLanguageAdapter.getItemCount() > 0);
        return picker;
    }

    @Test
    public void pickerListsRecentsThenAllLanguagesAndSearchPicksTheSourceLanguage() throws Exception {
        VoiceTranslatorActivity activity = open(landing()).get();
        VoiceSelectLanguageActivity picker = picker(activity, R.id.from_lang_layout);

        // Recents (the current source, English) first, then every language of the asset.
        assertEquals("English", picker.mDataList.get(0).getLanguage());
        // Recents come first and the full list follows, so the single recent sits at 0 and the
        // list proper starts at 1.
        assertEquals("Afrikaans", picker.mDataList.get(1).getLanguage());
        assertEquals(63, picker.mAdbLanguageAdapter.getItemCount());

        // search_src_text is the inner EditText of the SearchView. It is polled because it may not
        // exist right after setup.
        waitUntil(() -> picker.findViewById(R.id.search_src_text) != null);
        ((EditText) picker.findViewById(R.id.search_src_text)).setText("fr");
        // Typing "fr" narrows the search adapter to one entry and switches the result list
        // lv_records to visible. Both are polled because filtering completes later.
        waitUntil(() -> picker.mSearchAdapter.getCount() == 1
                && picker.findViewById(R.id.lv_records).getVisibility() == View.VISIBLE);
        assertEquals("French", ((LanguageModel) picker.mSearchAdapter.getItem(0)).getLanguage());
        // getView builds the row outside any list, and clicking it selects the language and
        // finishes the picker.
        picker.mSearchAdapter.getView(0, null, picker.findViewById(R.id.lv_records)).performClick();
        assertTrue(picker.isFinishing());

        // The result is handed back by hand, because separately built Robolectric activities do
        // not pass results to each other.
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("French", text(activity, R.id.trans_from_txtv));
        assertEquals("Spanish", text(activity, R.id.trans_to_txtv));
        // the search pick is among that side's recents when the picker opens again
        VoiceSelectLanguageActivity again = picker(activity, R.id.from_lang_layout);
        // The new pick goes ahead of the earlier recent.
        assertEquals("French", again.mDataList.get(0).getLanguage());
        assertEquals("English", again.mDataList.get(1).getLanguage());
    }
}
