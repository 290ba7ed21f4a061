package ame.translator.all.language.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.splashdata.activity.FirstActivity;
import ame.translator.all.language.translator.splashdata.activity.SplashActivity;
import ame.translator.all.language.translator.splashdata.tokendata.PreferencesUtils;

/**
 * The app's start as a person meets it on a first launch: launcher -> start screen with the promoted
 * apps -> main menu (screenshot in target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();

    @Test
    public void launcherOpensStartScreenThenMainMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A first launch: the splash fetches the promoted apps from the stand-in while it shows.
        PreferencesUtils pref = PreferencesUtils.getInstance(splash);
        TestSupport.waitUntil(() -> !pref.getPrefString("time_of_get_app_splash").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toFirst = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), toFirst.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, toFirst).setup().get();
        // stubs/standin/exit_18/406.json's first three apps, each icon from the stand-in
        RecyclerView apps = first.findViewById(R.id.rvSplashApps);
        assertEquals(3, apps.getAdapter().getItemCount());
        View sampleWeather = apps.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sample Weather", ((TextView) sampleWeather.findViewById(R.id.tv_title)).getText().toString());
        ImageView icon = sampleWeather.findViewById(R.id.img_thumbnail);
        // the solid colour of stubs/standin/icons/weather.png, loaded in place of the placeholder
        TestSupport.waitUntil(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(5, 5) == 0xff03a9f4);
        sampleWeather.performClick();
        Intent toApp = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toApp.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", toApp.getDataString());

        first.findViewById(R.id.btnStart).performClick();
        Intent toLanding = shadowOf(first).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), toLanding.getComponent().getClassName());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, toLanding).setup().get();
        int[][] labels = {
                {R.id.tvGoTranslate, R.string.app_name},
                {R.id.tvWhatsChatTranslator, R.string.translator_whats_chat},
                {R.id.tvLanguageTranslator, R.string.translator_language},
                {R.id.tvVoiceTranslator, R.string.translator_voice},
                {R.id.tvCameraTranslator, R.string.translator_camera},
                {R.id.tvGalleryTranslator, R.string.translator_gallery},
                {R.id.tvKidsLearning, R.string.translator_kids_learning}};
        for (int[] label : labels) {
            TextView view = landing.findViewById(label[0]);
            assertEquals(app.getString(label[1]), view.getText().toString());
            assertTrue(view.isShown());
        }

        shadowOf(Looper.getMainLooper()).idle();
        View root = landing.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/main-menu.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
