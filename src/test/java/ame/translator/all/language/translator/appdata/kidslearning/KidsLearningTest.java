/*
 * Tests the kids learning screens reached from the main menu's tile. It checks each category's
 * cards and their wrap-around paging, repeated speech of a card's word through MediaPlayer, and a
 * language spinner that restarts the details screen in the chosen language. openMenuFromLanding
 * builds the menu before every test. open then clicks a category tile and builds
 * KidsLearningDetailsActivity from the Intent the menu started. Cards are read from the activity's
 * items list at the pager's current index, which counts a padding page before the first card and
 * another after the last.
 */
package ame.translator.all.language.translator.appdata.kidslearning;

import static ame.translator.all.language.translator.TestSupport.idle;
import static ame.translator.all.language.translator.TestSupport.online;
import static ame.translator.all.language.translator.TestSupport.text;
import static ame.translator.all.language.translator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningDetailsActivity;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningMenuActivity;
import ame.translator.all.language.translator.appdata.kidslearning.helper.KidsLanguages;
import ame.translator.all.language.translator.splashdata.tokendata.Glob;

@RunWith(RobolectricTestRunner.class)
public class KidsLearningTest {
    private KidsLearningMenuActivity menu;

    @Before
    public void openMenuFromLanding() {
        // The kids language is kept in a static field, so it is reset to position 0 before each
        // test, or the Spanish choice made in one test would carry into the next.
        Glob.kidsLanguagePosition = 0;
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.imgKidsLearning).performClick();
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(KidsLearningMenuActivity.class.getName(), intent.getComponent().getClassName());
        // The menu is built from the Intent the landing screen started, so it receives whatever
        // extras the tile click added.
        menu = Robolectric.buildActivity(KidsLearningMenuActivity.class, intent).setup().get();
    }

    /**
     * Each call takes the menu's next started Intent, so tiles are opened one at a time and each
     * screen is built before the next click.
     */
    private KidsLearningDetailsActivity open(int tile) {
        menu.findViewById(tile).performClick();
        return Robolectric.buildActivity(KidsLearningDetailsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static String shown(KidsLearningDetailsActivity a) {
        // items has one entry for each pager page, padding included, so index 1 is the first real
        // card.
        return a.items.get(a.pagerKids.getCurrentItem()).label;
    }

    @Test
    public void eachTileShowsItsCardsAndWrapsAround() throws Exception {
        // The three arrays line up by index: tile t opens a screen titled titles[t], whose first,
        // second and last cards are the three strings in firstSecondLast[t].
        int[] tiles = {R.id.alpabets, R.id.animals, R.id.Number, R.id.Months, R.id.Micellaneous, R.id.Days};
        int[] titles = {R.string.alphabetss, R.string.animalls, R.string.numberss, R.string.monthh, R.string.mmiss, R.string.day};
        int[][] firstSecondLast = {{R.string.appl, R.string.bal, R.string.zeb}, {R.string.owll, R.string.partt, R.string.tortis},
                {R.string.zr, R.string.on, R.string.thrty}, {R.string.jan, R.string.feb, R.string.dec},
                {R.string.hrt, R.string.aero, R.string.vnn}, {R.string.mon, R.string.tues, R.string.sunda}};
        for (int t = 0; t < tiles.length; t++) {
            KidsLearningDetailsActivity a = open(tiles[t]);
            String first = a.getString(firstSecondLast[t][0]);
            String last = a.getString(firstSecondLast[t][2]);
            assertEquals(a.getString(titles[t]), text(a, R.id.tool_text_id));
            assertEquals(first, shown(a));

            a.findViewById(R.id.next_side_id).performClick();
            assertEquals(a.getString(firstSecondLast[t][1]), shown(a));
            a.findViewById(R.id.previous_side_id).performClick();
            // back from the first card: the padding page, then the real last card
            a.findViewById(R.id.previous_side_id).performClick();
            // The move from the padding page to the real last card comes after the page change, so
            // the test waits for it instead of reading at once.
            waitUntil(() -> a.pagerKids.getCurrentItem() != 0);
            assertEquals(last, shown(a));
            // The real last card sits at size minus 2 because the final page is padding. With 26
            // cards and two padding pages, items has 28 entries and the last card is at index 26.
            assertEquals(a.items.size() - 2, a.pagerKids.getCurrentItem());
            // forward from the last card: the padding page, then the real first card
            a.findViewById(R.id.next_side_id).performClick();
            waitUntil(() -> a.pagerKids.getCurrentItem() != a.items.size() - 1);
            assertEquals(first, shown(a));
            // Forward from the last card wraps to index 1, the first real card, not to the leading
            // padding page.
            assertEquals(1, a.pagerKids.getCurrentItem());
        }
    }

    @Test
    public void speakPlaysTheWordAsOftenAsTheRepeatMenuSays() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        final Set<MediaPlayer> heard = new HashSet<>();
        // MediaInfo(1000, 50) is a one-second clip that takes 50 ms to prepare.
        ShadowMediaPlayer.MediaInfo oneSecond = new ShadowMediaPlayer.MediaInfo(1000, 50);
        oneSecond.scheduleEventAtOffset(500, (mp, smp) -> heard.add(mp)); // half-way through a play
        // Every data source gets the same info, so whatever URL the screen builds can be prepared
        // and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> oneSecond);
        // Each player created is recorded, so the size of players counts the plays that were
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        KidsLearningDetailsActivity a = open(R.id.animals);
        online();

        a.findViewById(R.id.spinner_id).performClick();
        ListView repeatMenu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        repeatMenu.performItemClick(null, 2, 2); // three_time
        assertEquals("3", text(a, R.id.text_idd));

        a.findViewById(R.id.speak_id_layout).performClick();
        // The test waits for the half-way event instead of counting players, which proves that
        // each of the three plays actually ran.
        waitUntil(() -> heard.size() == 3);
        assertEquals(3, players.size());
        // In speech_url, ** is replaced by the language code and ## by the URL-encoded word. Here
        // that is en and the first animal card's word.
        Uri expected = Uri.parse(a.getString(R.string.speech_url).replace("**", "en")
                .replace("##", URLEncoder.encode(a.getString(R.string.owll), "UTF-8")));
        for (ShadowMediaPlayer p : players) {
            // All three plays use the same URL, so repeating replays the same word and does not
            // move to the next card.
            assertEquals(expected, p.getSourceUri());
        }

        // Opened with no category, the screen has no word, and speak plays nothing.
        KidsLearningDetailsActivity none = Robolectric.buildActivity(KidsLearningDetailsActivity.class).setup().get();
        none.findViewById(R.id.speak_id_layout).performClick();
        // The count is still three, so the screen without a category started no player.
        assertEquals(3, players.size());
    }

    @Test
    public void languageSpinnerReopensTheScreenShowingAndSpeakingTheChosenLanguage() throws Exception {
        KidsLearningDetailsActivity a = open(R.id.animals);
        idle();
        // The spinner's positions follow KidsLanguages.codes, so indexOf turns the code into a
        // position.
        a.spinnerAlphabets.setSelection(Arrays.asList(KidsLanguages.codes).indexOf("es"));
        idle();
        // Choosing a language finishes this screen and starts a new one, instead of relabelling it
        // in place.
        assertTrue(a.isFinishing());
        Intent reopened = shadowOf(a).getNextStartedActivity();
        assertEquals(KidsLearningDetailsActivity.class.getName(), reopened.getComponent().getClassName());
        // pos2 is still 2 after opening from the animals tile, so the new screen shows the same
        // category.
        assertEquals(2, reopened.getIntExtra("pos2", 0));

        KidsLearningDetailsActivity b = Robolectric.buildActivity(KidsLearningDetailsActivity.class, reopened).setup().get();
        idle();
        assertEquals("es", KidsLanguages.codes[b.spinnerAlphabets.getSelectedItemPosition()]);
        // The title and first card are now the Spanish strings.
        assertEquals("Animales", text(b, R.id.tool_text_id));
        assertEquals("Búho", shown(b));
        assertFalse(b.isFinishing()); // choosing the shown language again does not loop

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        online();
        b.findViewById(R.id.speak_id_layout).performClick();
        // The URL carries the chosen language's code, and the shown word encoded as UTF-8, so ú is
        // percent-encoded.
        assertEquals(Uri.parse(b.getString(R.string.speech_url).replace("**", "es").replace("##", URLEncoder.encode("Búho", "UTF-8"))),
                shadowOf(b.mediaPlayer).getSourceUri());
    }
}
