package ame.translator.all.language.translator.appdata.multiplaelanguagedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningDetailsActivity;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    private static void tap(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void choosingFrenchRelabelsMainMenuAndKidsCards() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(landing.getString(R.string.translator_language), ((TextView) landing.findViewById(R.id.tvLanguageTranslator)).getText().toString());

        landing.findViewById(R.id.imgChangeLanguage).performClick();
        ShadowActivity.IntentForResult request = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);
        MultiLanguageActivity languages = Robolectric.buildActivity(MultiLanguageActivity.class, request.intent).setup().get();
        tap((RecyclerView) languages.findViewById(R.id.rvMultipleLanguage), 6); // French
        assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());
        assertEquals("fr", languages.getSharedPreferences("speckTranslate", Context.MODE_PRIVATE).getString("mylang", ""));
        shadowOf(landing).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertEquals("Traducteur de langues", ((TextView) landing.findViewById(R.id.tvLanguageTranslator)).getText().toString());
        assertEquals("Apprentissage des enfants", ((TextView) landing.findViewById(R.id.tvKidsLearning)).getText().toString());

        landing.findViewById(R.id.imgKidsLearning).performClick();
        KidsLearningMenuActivity menu = Robolectric.buildActivity(KidsLearningMenuActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.animals).performClick();
        KidsLearningDetailsActivity kids = Robolectric.buildActivity(KidsLearningDetailsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("Animaux", ((TextView) kids.findViewById(R.id.tool_text_id)).getText().toString());
        assertEquals("Hibou", kids.items.get(kids.pagerKids.getCurrentItem()).label);

        // the word is spoken in the app language
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the device is online
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                shadowOf(ShadowNetworkCapabilities.newInstance()).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        kids.findViewById(R.id.speak_id_layout).performClick();
        assertEquals(Uri.parse(kids.getString(R.string.speech_url).replace("**", "fr").replace("##", "Hibou")),
                shadowOf(kids.mediaPlayer).getSourceUri());
    }
}
