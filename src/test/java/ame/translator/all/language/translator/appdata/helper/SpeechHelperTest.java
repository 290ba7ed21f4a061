package ame.translator.all.language.translator.appdata.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.appdata.LandingActivity;

/** The speech helper as the main menu sets it up: the engine where it has the language, else the stream. */
@RunWith(RobolectricTestRunner.class)
public class SpeechHelperTest {

    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();

    @After
    public void shutDown() {
        adb_TextToSpeechHelper.getInstance().shutDownTts();
    }

    private static adb_TextToSpeechHelper helperOfMainMenu() {
        Robolectric.buildActivity(LandingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return adb_TextToSpeechHelper.getInstance();
    }

    @Test
    public void engineSpeaksALanguageItHas() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        adb_TextToSpeechHelper helper = helperOfMainMenu();
        helper.setLocale(Locale.US);
        helper.speakData("good morning");

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("good morning", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
    }

    @Test
    public void otherLanguagesStreamFromTheSpeechUrl() throws Exception {
        String url = "http://127.0.0.1:8765/translate_tts?ie=UTF-8&client=tw-ob&tl=fr&q=bonjour+le+monde";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        adb_TextToSpeechHelper helper = helperOfMainMenu();
        helper.setLocale(Locale.FRENCH);
        helper.speakData("bonjour le monde");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataSource.toDataSource(url), shadowOf(helper.mMediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(helper.mMediaPlayer).getState());
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // what the player streams from there is speech
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        assertEquals("audio/wav", conn.getContentType());
        try (InputStream in = conn.getInputStream()) {
            assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
        }
    }
}
