package ame.translator.all.language.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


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

/** The app's start as a person meets it: launcher -> start screen -> main menu (screenshot in target/). */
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toFirst = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), toFirst.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, toFirst).setup().get();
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
