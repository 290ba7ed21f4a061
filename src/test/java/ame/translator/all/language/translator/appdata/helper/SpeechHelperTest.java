package ame.translator.all.language.translator.appdata.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
    }
}
