/*
 * Drives the camera and gallery translators end to end under Robolectric. A tile on
 * LandingActivity starts a camera or pick intent, and the test writes a drawn image where the app
 * will read it and feeds back the result. cropAndOpen then walks through CropActivity's Done into
 * CameraGalleryTranslateActivity, whose recognized and translated text are checked. Images come
 * from printed, which draws a line of black text on a white 1000 by 500 bitmap, and from save,
 * which writes it as JPEG or PNG. openMainMenu runs before every test, registering MediaScanner
 * under the media store authority before it builds the menu.
 */
package ame.translator.all.language.translator.appdata.cameragallerytranslator;

import static ame.translator.all.language.translator.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;

/** Camera and gallery translator, from the main menu's tiles to the translation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraGalleryTranslatorTest {

    /**
     * As a JUnit ClassRule, it starts once before the first test and ends after the last. The
     * tests that call translate depend on it, because translate waits until the translated text
     * view is non-empty.
     */
    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();
    /**
     * The controller is kept so the camera test can pause, save and destroy this menu before
     * rebuilding it from the saved Bundle.
     */
    private ActivityController<LandingActivity> menu;
    /**
     * The camera test reassigns this field to the rebuilt menu, so later results and clicks must
     * go through its current value.
     */
    private LandingActivity landing;

    @Before
    public void openMainMenu() {
        // The provider is registered before the menu is built, so any call to the media store
        // authority during setup or later reaches MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // setup runs the activity through create, start and resume and makes it visible, so its
        // tiles can be clicked at once.
        menu = Robolectric.buildActivity(LandingActivity.class).setup();
        landing = menu.get();
    }

    /**
     * The device's media scanner: a camera intent's output file is scanned on its way out (for
     * targetSdk < 30). This one keeps the file's Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returns true to mark the provider as loaded; it has no state to prepare.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining operations do nothing: query and getType give null, insert gives no Uri,
         * and delete and update report zero rows. Only call carries behaviour.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Covers the camera path with the process dying between starting the camera and receiving its
     * result, so the menu has only its saved Bundle to find the photo from.
     */
    @Test
    public void cameraPhotoIsCroppedReadAndTranslatedToSpanish() throws Exception {
        landing.findViewById(R.id.imgCameraTranslator).performClick();
        IntentForResult camera = shadowOf(landing).getNextStartedActivityForResult();
        // This string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The camera writes its photo to the file it was given and answers without data.
        save(printed("The red house is big."), LandingActivity.mFileTemp, Bitmap.CompressFormat.JPEG);
        // Meanwhile the process dies; the menu comes back from its saved state in a new one.
        Bundle saved = new Bundle();
        // saveInstanceState is called between pause and stop, following the framework's order, so
        // saved holds whatever the menu writes in onSaveInstanceState.
        menu.pause().saveInstanceState(saved).stop().destroy();
        // Clearing both statics leaves the saved Bundle as the only record of the photo file and
        // of the camera flag, as in a fresh process.
        LandingActivity.mFileTemp = null;
        LandingActivity.fromCamera = false;
        landing = Robolectric.buildActivity(LandingActivity.class).setup(saved).get();
        // The result has no data Intent, as with a camera writing to a given output file, so the
        // restored menu must locate the photo itself and start the crop screen.
        shadowOf(landing).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // With no language picked, the screen is expected to show English as the source and
        // Spanish as the target.
        CameraGalleryTranslateActivity screen = cropAndOpen();
        assertEquals(landing.getString(R.string.translator_camera), text(screen, R.id.tvTitle));
        assertEquals("English", text(screen, R.id.tvSourceLang));
        assertEquals("Spanish", text(screen, R.id.tvTargetLang));
        assertEquals("The red house is big.", text(screen, R.id.tvRecognizedText));

        // translate returns only after some translated text has appeared, so the equality is
        // checked against a finished answer.
        assertEquals("La casa roja es grande.", translate(screen));
    }

    /**
     * Covers the gallery path, then a language change made after the language lists were wiped and
     * rebuilt by the Application alone.
     */
    @Test
    public void galleryImageWithPickedLanguagesOnBothSides() throws Exception {
        landing.findViewById(R.id.imgGalleryTranslator).performClick();
        // The file is written before the pick result arrives, so the app finds a readable image at
        // the returned file Uri.
        File picked = new File(landing.getCacheDir(), "picked.png");
        save(printed("La casa roja es grande"), picked, Bitmap.CompressFormat.PNG);
        IntentForResult gallery = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Unlike the camera, the picker returns the image Uri as the data of its result Intent.
        shadowOf(landing).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        CameraGalleryTranslateActivity screen = cropAndOpen();
        assertEquals(landing.getString(R.string.translator_gallery), text(screen, R.id.tvTitle));
        assertEquals("La casa roja es grande", text(screen, R.id.tvRecognizedText));

        // A new process restored straight into the picker: the application starts, the menu not.
        LandingActivity.lang = null;
        // After clearing lang and alllang, the Application's onCreate is run again without the
        // menu, so the picker must work from what the Application sets up.
        LandingActivity.alllang.clear();
        RuntimeEnvironment.getApplication().onCreate();

        // Each side is changed through the real picker screen, so the choice comes back through
        // the picker's result Intent.
        pick(screen, R.id.tvSourceLang, "Spanish");
        pick(screen, R.id.tvTargetLang, "English");
        assertEquals("Spanish", text(screen, R.id.tvSourceLang));
        assertEquals("English", text(screen, R.id.tvTargetLang));
        // With Spanish to English picked, the Spanish line recognized from the image comes back in
        // English.
        assertEquals("The red house is big", translate(screen));
    }

    /**
     * Cancelling either intent must start nothing further, leave the static image Uri as it was
     * and keep the menu open.
     */
    @Test
    public void cancelledCameraOrPickerLeavesTheMainMenu() {
        // imageURI is static and may hold a value from earlier work; assertEquals also passes when
        // it is null both before and after.
        Uri before = LandingActivity.imageURI;
        landing.findViewById(R.id.imgCameraTranslator).performClick();
        // getNextStartedActivity removes the camera intent from the queue, so the checks below see
        // only what came after both cancels.
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        landing.findViewById(R.id.imgGalleryTranslator).performClick();
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // Both the application and the menu are checked, because the success paths record the crop
        // screen's start on the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertEquals(before, LandingActivity.imageURI);
        assertFalse(landing.isFinishing());
    }

    @Test
    public void imageWithoutWordsGivesEmptyTextAndNoTranslation() throws Exception {
        landing.findViewById(R.id.imgGalleryTranslator).performClick();
        Bitmap blank = printed("");
        // A filled circle centred at 500,250 with radius 120 gives the image content without any
        // letters.
        new Canvas(blank).drawCircle(500, 250, 120, paint());
        File picked = new File(landing.getCacheDir(), "blank.png");
        save(blank, picked, Bitmap.CompressFormat.PNG);
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        CameraGalleryTranslateActivity screen = cropAndOpen();
        assertEquals("", text(screen, R.id.tvRecognizedText));
        // Translate is clicked directly instead of through translate, which would wait for text
        // that never comes.
        screen.findViewById(R.id.btnTranslate).performClick();
        TestSupport.idle();
        assertEquals(landing.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.tvTranslatedText));
    }

    /** LandingActivity has opened CropActivity, whose Done opens the translate screen. */
    private CameraGalleryTranslateActivity cropAndOpen() {
        // The crop screen's Intent is taken from the application, where the menu's start is
        // recorded, and used unchanged to build CropActivity.
        Intent toCrop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.btnDone).performClick();
        Intent toTranslate = shadowOf(crop).getNextStartedActivity();
        // Done must both start the translate screen and finish the crop screen, so Back does not
        // return to cropping.
        assertTrue(crop.isFinishing());
        assertEquals(CameraGalleryTranslateActivity.class.getName(), toTranslate.getComponent().getClassName());
        return Robolectric.buildActivity(CameraGalleryTranslateActivity.class, toTranslate).setup().get();
    }

    /** Opens the language picker from one side and taps the named language. */
    private void pick(CameraGalleryTranslateActivity screen, int side, String name) {
        // The side id is the text view that shows that language; clicking it starts the picker for
        // a result.
        screen.findViewById(side).performClick();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        CameraGallerySelectLanguageActivity picker =
                Robolectric.buildActivity(CameraGallerySelectLanguageActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.listlang);
        // The loop has no upper bound, so the name must be in the list.
        int position = 0;
        while (!name.equals(((adb_ModelLanguage) list.getAdapter().getItem(position)).getLanguage())) {
            position++;
        }
        // performItemClick with a null view still runs the list's item click listener for the
        // given position and id.
        list.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        // The picker's own result code and Intent are handed back to the translate screen as its
        // activity result.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String translate(CameraGalleryTranslateActivity screen) throws Exception {
        screen.findViewById(R.id.btnTranslate).performClick();
        TestSupport.waitUntil(() -> !text(screen, R.id.tvTranslatedText).isEmpty());
        return text(screen, R.id.tvTranslatedText);
    }

    /**
     * Black, anti-aliased text of size 56, centred on its x. The blank test draws its circle with
     * the same paint.
     */
    private static Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** A white picture with the line printed in its middle. */
    private static Bitmap printed(String line) {
        // The line is drawn centred at x 500 with its baseline at y 270, near the middle of the
        // 500 pixel height for text of size 56.
        Bitmap bitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(line, 500, 270, paint());
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws Exception {
        // mkdirs creates any missing parent folder, so the file can be opened for writing in a
        // folder that does not yet exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 only affects JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 95, out);
        }
    }
}
