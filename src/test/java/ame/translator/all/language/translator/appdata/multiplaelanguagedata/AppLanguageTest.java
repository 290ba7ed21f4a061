/*
 * Changes the app's display language from the main menu and checks that the menu and the kids
 * animal cards then show French text. The choice goes through MultiLanguageActivity, started for a
 * result. A tap on the French row there stores the code in preferences and sets RESULT_OK, and the
 * test passes that result back to the menu.
 */
package ame.translator.all.language.translator.appdata.multiplaelanguagedata;

import static ame.translator.all.language.translator.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.TestSupport;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningDetailsActivity;
import ame.translator.all.language.translator.appdata.kidslearning.a.KidsLearningMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    /** A tap on the list's row, which the list's own touch listener takes. */
    private static void tap(RecyclerView rv, int position) {
        // The row must be laid out before its bounds can be read, so the list scrolls to it and
        // lets queued work run; findViewHolderForAdapterPosition gives null for a row that is not
        // laid out.
        rv.scrollToPosition(position);
        TestSupport.idle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // The tap lands on the row's centre in the RecyclerView's coordinates. For a row with top
        // 120 and height 60, y is 150.
        TestSupport.tap(rv, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    @Test
    public void choosingFrenchRelabelsMainMenuAndKidsCards() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(landing.getString(R.string.translator_language), text(landing, R.id.tvLanguageTranslator));

        landing.findViewById(R.id.imgChangeLanguage).performClick();
        ShadowActivity.IntentForResult request = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);
        MultiLanguageActivity languages = Robolectric.buildActivity(MultiLanguageActivity.class, request.intent).setup().get();
        tap((RecyclerView) languages.findViewById(R.id.rvMultipleLanguage), 6); // French
        assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());
        // The stored code is read straight from the speckTranslate preferences, so the choice
        // persists apart from the returned result.
        assertEquals("fr", languages.getSharedPreferences("speckTranslate", Context.MODE_PRIVATE).getString("mylang", ""));
        // The same landing instance is checked afterwards, so the menu relabels itself when it
        // receives the result, without being rebuilt.
        shadowOf(landing).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertEquals("Traducteur de langues", text(landing, R.id.tvLanguageTranslator));
        assertEquals("Apprentissage des enfants", text(landing, R.id.tvKidsLearning));

        landing.findViewById(R.id.imgKidsLearning).performClick();
        KidsLearningMenuActivity menu = Robolectric.buildActivity(KidsLearningMenuActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.animals).performClick();
        KidsLearningDetailsActivity kids = Robolectric.buildActivity(KidsLearningDetailsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The kids screen, opened after the change, also uses the French strings.
        assertEquals("Animaux", text(kids, R.id.tool_text_id));
        assertEquals("Hibou", kids.items.get(kids.pagerKids.getCurrentItem()).label);
    }
}
