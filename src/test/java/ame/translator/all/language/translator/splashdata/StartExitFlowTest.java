/*
 * Tests the exit flow: back on FirstActivity opens BackActivity, whose exit dialog leads to
 * ThankYouActivity or back to FirstActivity. It also covers how BackActivity caches its
 * promoted-apps list. The list is fetched off the main thread and saved in PreferencesUtils under
 * exit_json, with its fetch time under time_of_get_app_splash, and waitForAdapter polls until a
 * grid receives its adapter. The cache tests steer BackActivity by writing those preferences
 * directly, or by switching Glob.appID to a list file they write and delete.
 */
package ame.translator.all.language.translator.splashdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.splashdata.activity.BackActivity;
import ame.translator.all.language.translator.splashdata.activity.FirstActivity;
import ame.translator.all.language.translator.splashdata.activity.ThankYouActivity;
import ame.translator.all.language.translator.splashdata.tokendata.Glob;
import ame.translator.all.language.translator.splashdata.tokendata.PreferencesUtils;

/** Exit flow: start screen -> BackActivity (promoted apps from the stand-in, cached) -> exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartExitFlowTest {

    @ClassRule
    public static final ExternalResource server = TestSupport.standInServer();

    @Test
    public void backFromStartShowsPromotedAppsAndExitReachesThankYou() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Back on the start screen starts BackActivity instead of leaving the app.
        first.onBackPressed();
        Intent toBack = shadowOf(first).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), toBack.getComponent().getClassName());

        BackActivity back = Robolectric.buildActivity(BackActivity.class, toBack).setup().get();
        // stubs/standin/exit_18/406.json: 6 apps, the first 3 popular
        assertEquals(3, waitForAdapter(back, R.id.grid_All_Apps).getItemCount());
        // The six apps split three and three between the popular grid and the all-apps grid.
        assertEquals(3, ((RecyclerView) back.findViewById(R.id.grid_Popular_App)).getAdapter().getItemCount());
        // listName is static, so it holds the names from the latest load in list order.
        assertEquals("Sample Notes", BackActivity.listName.get(0));
        // A non-empty fetch time shows the answer was cached along with its time.
        assertFalse(PreferencesUtils.getInstance(back).getPrefString("time_of_get_app_splash").isEmpty());

        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Exit starts ThankYouActivity and finishes BackActivity.
        dialog.findViewById(R.id.exit).performClick();
        Intent toThanks = shadowOf(back).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), toThanks.getComponent().getClassName());
        assertTrue(back.isFinishing());

        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class, toThanks).setup().get();
        assertFalse(thanks.isFinishing());
        // ThankYouActivity finishes itself after a delay. Advancing the main looper's clock by
        // three seconds triggers it with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void cancelReturnsToStartScreenListingTheApps() throws Exception {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        waitForAdapter(back, R.id.grid_All_Apps);
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog, keeps BackActivity open, and starts FirstActivity.
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(back.isFinishing());

        Intent toFirst = shadowOf(back).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), toFirst.getComponent().getClassName());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, toFirst).setup().get();
        // FirstActivity lists the same three apps in its own grid.
        assertEquals(3, ((RecyclerView) first.findViewById(R.id.rvSplashApps)).getAdapter().getItemCount());
    }

    @Test
    public void cacheIsUsedForSixHoursThenRefetched() throws Exception {
        PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        // Four apps are cached with a five-hour-old time, inside the six-hour limit, so the cache
        // is used. Three apps go to the popular grid, leaving 1 in all-apps, and the first name is
        // "A".
        pref.setPrefString("exit_json", "{\"data\":[" + app("A") + "," + app("B") + "," + app("C") + "," + app("D") + "]}");
        pref.setPrefString("time_of_get_app_splash", hoursAgo(5));
        BackActivity cached = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(1, waitForAdapter(cached, R.id.grid_All_Apps).getItemCount());
        assertEquals("A", BackActivity.listName.get(0));

        // At seven hours the cache is stale, so the list is fetched again and exit_json is
        // overwritten with an answer containing "Sample Notes".
        pref.setPrefString("time_of_get_app_splash", hoursAgo(7));
        BackActivity stale = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(3, waitForAdapter(stale, R.id.grid_All_Apps).getItemCount());
        assertTrue(pref.getPrefString("exit_json").contains("Sample Notes"));
    }

    @Test
    public void anEmptyAnswerIsFetchedOnlyOnce() throws Exception {
        Path list = Paths.get("stubs", "standin", "exit_18", "1.json");
        int appID = Glob.appID;
        // Setting appID to 1 with an empty 1.json makes this test's answer empty. The finally
        // block deletes the file and restores appID, so other tests are unaffected.
        Glob.appID = 1;
        Files.write(list, new byte[0]);
        try {
            PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
            BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
            // A non-empty fetch time marks the end of the first fetch, even though the answer was
            // empty.
            TestSupport.waitUntil(() -> !pref.getPrefString("time_of_get_app_splash").isEmpty());
            // A list that the server has only later is not asked for again on this screen.
            Files.copy(list.resolveSibling("406.json"), list, StandardCopyOption.REPLACE_EXISTING);
            // The file now holds the full list, and a real second plus idling gives any second
            // background fetch time to finish. The null adapter and empty exit_json show none
            // happened.
            Thread.sleep(1000);
            TestSupport.idle();
            assertNull(((RecyclerView) back.findViewById(R.id.grid_All_Apps)).getAdapter());
            assertEquals("", pref.getPrefString("exit_json"));
        } finally {
            Files.delete(list);
            Glob.appID = appID;
        }
    }

    private static String app(String name) {
        // Builds one app entry in the JSON shape the cached list uses: a name, a link and an icon.
        return "{\"application_name\":\"" + name + "\",\"application_link\":\"https://apps.example/" + name
                + "\",\"icon\":\"" + name + ".png\"}";
    }

    private static String hoursAgo(int hours) {
        // Formats now minus the given hours as dd-MM-yyyy HH:mm:ss, the form stored as the fetch
        // time. The tests use 5 and 7 to fall either side of the six-hour limit.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, -hours);
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(c.getTime());
    }

    /** The list is fetched on a background thread and handed to the main looper. */
    private static RecyclerView.Adapter<?> waitForAdapter(Activity activity, int id) throws InterruptedException {
        RecyclerView view = activity.findViewById(id);
        // The adapter is polled until set, since assigning it is the last step of loading.
        TestSupport.waitUntil(() -> view.getAdapter() != null);
        return view.getAdapter();
    }
}
