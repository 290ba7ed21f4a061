package ame.translator.all.language.translator.appdata.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import ame.translator.all.language.translator.appdata.LandingActivity;

/**
 * The speech helper as the main menu sets it up, for a language its engine lacks: the stream of
 * the speech URL (the engine's own speech is taken by the voice translator's test).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechHelperTest {

    @After
    public void shutDown() {
        adb_TextToSpeechHelper.getInstance().shutDownTts();
    }

    @Test
    public void otherLanguagesStreamFromTheSpeechUrl() throws Exception {
        String url = "http://127.0.0.1:8765/translate_tts?ie=UTF-8&client=tw-ob&tl=fr&q=bonjour+le+monde";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(LandingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        adb_TextToSpeechHelper helper = adb_TextToSpeechHelper.getInstance();
        helper.setLocale(Locale.FRENCH);
        helper.speakData("bonjour le monde");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataSource.toDataSource(url), shadowOf(helper.mMediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(helper.mMediaPlayer).getState());
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertTrue(helper.isSpeaking());

        // Spoken again: the first player is released, not left behind.
        MediaPlayer first = helper.mMediaPlayer;
        helper.speakData("bonjour le monde");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aLanguageSetBeforeTheEngineIsReadyIsSpokenByItAndEachUtteranceIsReported() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        adb_TextToSpeechHelper helper = adb_TextToSpeechHelper.getInstance();
        // Still starting, the engine takes no language; once ready, it has French.
        helper.setLocale(Locale.FRENCH);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> completed = new ArrayList<>();
        helper.setTextToSpeechListener(landing, new adb_TextToSpeechHelper.iTextToSpeechHelper() {
            public void onSpeechComplete(String utteranceId) {
                completed.add(utteranceId);
            }

            public void onSpeechError(String utteranceId) {
            }

            public void onSpeechStart(String utteranceId) {
            }
        });

        helper.setLocale(Locale.FRENCH);
        helper.speakData("bonjour");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bonjour", engine.getLastSpokenText());
        assertEquals(1, completed.size());

        // Stopped while speaking (Robolectric's engine never reports speaking, so the flag is set
        // here as stopSpeech sets it); the engine ends that utterance with onStop.
        helper.mIsTtsStopped = true;
        engine.getUtteranceProgressListener().onStop(completed.get(0), true);
        helper.speakData("salut");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, completed.size());
    }
}
