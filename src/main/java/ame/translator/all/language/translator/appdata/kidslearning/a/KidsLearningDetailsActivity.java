/*
 * Shows one of six picture-and-word decks in a swipeable pager, lets the user pick the screen
 * language from a flag spinner, and reads the current card aloud from a streamed speech URL.
 * onCreate picks the deck from the integer extras pos1 to pos6. It fills items with the real cards
 * plus one wrap copy at each end, then attaches a page listener that moves the pager off a copy
 * onto the matching real card, so swiping feels endless. Picking a different spinner entry stores
 * its position, sets the locale and restarts the activity with the same intent. The speak button
 * plays the current label as many times as the count kept in KidsLearningPrefs; each repeat is
 * started by the previous play's completion, and the single MediaPlayer is released on pause and
 * destroy.
 */
package ame.translator.all.language.translator.appdata.kidslearning.a;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.helper.adb_FileIOUtils;
import ame.translator.all.language.translator.appdata.kidslearning.helper.KidsLearningPrefs;
import ame.translator.all.language.translator.appdata.kidslearning.helper.KidsLanguages;
import ame.translator.all.language.translator.appdata.kidslearning.helper.KidsUtils;
import ame.translator.all.language.translator.appdata.kidslearning.helper.LearningItem;
import ame.translator.all.language.translator.appdata.kidslearning.helper.PackagePreferences;
import ame.translator.all.language.translator.appdata.multiplaelanguagedata.Languages;
import ame.translator.all.language.translator.splashdata.tokendata.Glob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the speak, repeat-count, next and previous views, so all
 * four are routed through onClick.
 */
public class KidsLearningDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cards shown by the pager, in page order. The list stays empty when no deck flag matches.
     * KidsPagerAdapter's constructor assigns it again with the same list.
     */
    public List<LearningItem> items;
    /**
     * Deck flags read from the extras. Each is compared only with its own fixed value (1 to 6),
     * and the checks run in that order, so the first match wins if several are set.
     */
    public int alphabetsPosition, animalsPosition, numbersPosition, monthsPosition, shapesPosition, daysPosition;
    public ViewPager pagerKids;
    public TextView toolbarTitle;
    public TextView counterText;
    public Spinner spinnerAlphabets;
    public LinearLayout nextSide, previousSide;
    /**
     * Holds the repeat count for speech (getSpeak/setSpeak) and the saved spinner position under
     * the key "Alphabets".
     */
    public KidsLearningPrefs prefs;

    /**
     * At most one player exists at a time: speakWord releases the old one before creating a new
     * one, and releasePlayer nulls the field.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Used by LanguageAdapter to build spinner rows. It is set in onCreate before the adapter is
     * attached.
     */
    public LayoutInflater inflater;
    public FrameLayout frameLayout;
    /**
     * Created during activity construction, which runs on the main thread, so the delayed page
     * jumps run on the UI thread where ViewPager may be changed.
     */
    public Handler handler = new Handler();
    /**
     * Language code read by the speak button to look up the speech language code.
     */
    public String selectedLanguage;
    /**
     * The wrap-around listener chosen for the current deck. It stays null, and is never attached,
     * when no deck is selected.
     */
    ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Shows the screen in the language saved by its spinner; until one is, newBase carries the app
     * language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The null default lets a missing key be told apart from any stored code, so the context
        // is only changed when a choice exists.
        String language = PackagePreferences.getPackagePreferences(newBase).getString("Locale.Helper.Selected.Language", null);
        super.attachBaseContext(language == null ? newBase : KidsUtils.setLocale(newBase, language));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key makes getInt return 0, which matches no flag value. With no extras at all,
        // every flag stays 0 and no deck is built.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            alphabetsPosition = extras.getInt("pos1");
            animalsPosition = extras.getInt("pos2");
            numbersPosition = extras.getInt("pos3");
            monthsPosition = extras.getInt("pos4");
            shapesPosition = extras.getInt("pos5");
            daysPosition = extras.getInt("pos6");
        }

        // The layout must be set before any findViewById below, or those lookups would return
        // null.
        setContentView(R.layout.activity_kids_learning_details);
        prefs = new KidsLearningPrefs(this);
        spinnerAlphabets = findViewById(R.id.spinnerAlphabets);
        spinner_id = findViewById(R.id.spinner_id);
        toolbarTitle = findViewById(R.id.tool_text_id);
        nextSide = findViewById(R.id.next_side_id);
        previousSide = findViewById(R.id.previous_side_id);
        counterText = findViewById(R.id.text_idd);
        pagerKids = findViewById(R.id.pagerKids);
        items = new ArrayList<>();
        // These three views and nextSide/previousSide share one handler, the switch in onClick.
        findViewById(R.id.speak_id_layout).setOnClickListener(this);
        spinner_id.setOnClickListener(this);
        nextSide.setOnClickListener(this);
        previousSide.setOnClickListener(this);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Every deck follows one layout: index 0 copies the last real card, the real cards start
        // at index 1, and the final index copies the first real card. The third LearningItem value
        // equals the list index. Here there are 28 entries: 0 is the zebra copy, 1 to 26 run apple
        // to zebra, and 27 is the apple copy.
        if (alphabetsPosition == 1) {
            toolbarTitle.setText(getString(R.string.alphabetss));
            items.add(new LearningItem(getString(R.string.zeb), R.drawable.z_for_zebra, 0));
            items.add(new LearningItem(getString(R.string.appl), R.drawable.a_fo_apple, 1));
            items.add(new LearningItem(getString(R.string.bal), R.drawable.b_for_ball, 2));
            items.add(new LearningItem(getString(R.string.cat), R.drawable.c_for_cat, 3));
            items.add(new LearningItem(getString(R.string.dogg), R.drawable.d_for_dog, 4));
            items.add(new LearningItem(getString(R.string.ele), R.drawable.e_for_elephant, 5));
            items.add(new LearningItem(getString(R.string.fish), R.drawable.f_for_fish, 6));
            items.add(new LearningItem(getString(R.string.gor), R.drawable.g_for_gorilla, 7));
            items.add(new LearningItem(getString(R.string.hat), R.drawable.h_for_hat, 8));
            items.add(new LearningItem(getString(R.string.inkk), R.drawable.ink, 9));
            items.add(new LearningItem(getString(R.string.jug), R.drawable.j_for_jug, 10));
            items.add(new LearningItem(getString(R.string.kingg), R.drawable.k_for_king, 11));
            items.add(new LearningItem(getString(R.string.lionn), R.drawable.l_for_lion, 12));
            items.add(new LearningItem(getString(R.string.moonn), R.drawable.m_for_moon, 13));
            items.add(new LearningItem(getString(R.string.nst), R.drawable.n_for_nest, 14));
            items.add(new LearningItem(getString(R.string.orng), R.drawable.o_for_orange, 15));
            items.add(new LearningItem(getString(R.string.parrt), R.drawable.p_for_parrot, 16));
            items.add(new LearningItem(getString(R.string.quen), R.drawable.q_for_queen, 17));
            items.add(new LearningItem(getString(R.string.rabit), R.drawable.r_for_rabbit, 18));
            items.add(new LearningItem(getString(R.string.snn), R.drawable.s_for_sun, 19));
            items.add(new LearningItem(getString(R.string.tran), R.drawable.t_for_train, 20));
            items.add(new LearningItem(getString(R.string.umbr), R.drawable.u_for_umbrella, 21));
            items.add(new LearningItem(getString(R.string.van), R.drawable.v_for_van, 22));
            items.add(new LearningItem(getString(R.string.wath), R.drawable.w_for_watch, 23));
            items.add(new LearningItem(getString(R.string.xylo), R.drawable.x_for_xylophone, 24));
            items.add(new LearningItem(getString(R.string.yak), R.drawable.y_for_yak, 25));
            items.add(new LearningItem(getString(R.string.zeb), R.drawable.z_for_zebra, 26));
            items.add(new LearningItem(getString(R.string.appl), R.drawable.a_fo_apple, 27));
        } else if (animalsPosition == 2) {
            toolbarTitle.setText(getString(R.string.animalls));
            items.add(new LearningItem(getString(R.string.tortis), R.drawable.tortoise_optimized, 0));
            items.add(new LearningItem(getString(R.string.owll), R.drawable.owl_optimized, 1));
            items.add(new LearningItem(getString(R.string.partt), R.drawable.parrot_optimized, 2));
            items.add(new LearningItem(getString(R.string.eagl), R.drawable.eagle_optimized, 3));
            items.add(new LearningItem(getString(R.string.turky), R.drawable.turkey_optimized, 4));
            items.add(new LearningItem(getString(R.string.beerr), R.drawable.beer_optimized, 5));
            items.add(new LearningItem(getString(R.string.corcodl), R.drawable.crocodile_optimized, 6));
            items.add(new LearningItem(getString(R.string.deerr), R.drawable.deer_optimized, 7));
            items.add(new LearningItem(getString(R.string.frogg), R.drawable.frog_optimized, 8));
            items.add(new LearningItem(getString(R.string.giraf), R.drawable.giraffe_optimized, 9));
            items.add(new LearningItem(getString(R.string.hen), R.drawable.hen_optimized, 10));
            items.add(new LearningItem(getString(R.string.hony), R.drawable.honey_bee_optimized, 11));
            items.add(new LearningItem(getString(R.string.leopardd), R.drawable.leopard_optimized, 12));
            items.add(new LearningItem(getString(R.string.monk), R.drawable.monkey_optimized, 13));
            items.add(new LearningItem(getString(R.string.ostrich), R.drawable.ostrich_optimized, 14));
            items.add(new LearningItem(getString(R.string.pand), R.drawable.panda_optimized, 15));
            items.add(new LearningItem(getString(R.string.peack), R.drawable.peacock_optimized, 16));
            items.add(new LearningItem(getString(R.string.pign), R.drawable.pigeon_optimized, 17));
            items.add(new LearningItem(getString(R.string.snak), R.drawable.snake_optimized, 18));
            items.add(new LearningItem(getString(R.string.sparo), R.drawable.sparrow_optimized, 19));

            items.add(new LearningItem(getString(R.string.tortis), R.drawable.tortoise_optimized, 20));
            items.add(new LearningItem(getString(R.string.owll), R.drawable.owl_optimized, 21));
        } else if (numbersPosition == 3) {
            toolbarTitle.setText(getString(R.string.numberss));

            items.add(new LearningItem(getString(R.string.thrty), R.drawable.thirty, 0));
            items.add(new LearningItem(getString(R.string.zr), R.drawable.zero, 1));
            items.add(new LearningItem(getString(R.string.on), R.drawable.one, 2));
            items.add(new LearningItem(getString(R.string.tw), R.drawable.two, 3));
            items.add(new LearningItem(getString(R.string.thr), R.drawable.three, 4));
            items.add(new LearningItem(getString(R.string.fourr), R.drawable.four, 5));
            items.add(new LearningItem(getString(R.string.fiv), R.drawable.five, 6));
            items.add(new LearningItem(getString(R.string.sixx), R.drawable.six, 7));
            items.add(new LearningItem(getString(R.string.sevn), R.drawable.seven, 8));
            items.add(new LearningItem(getString(R.string.eight), R.drawable.eight, 9));
            items.add(new LearningItem(getString(R.string.nnn), R.drawable.nine, 10));
            items.add(new LearningItem(getString(R.string.tn), R.drawable.ten, 11));
            items.add(new LearningItem(getString(R.string.elevn), R.drawable.eleven, 12));
            items.add(new LearningItem(getString(R.string.twel), R.drawable.twelve, 13));
            items.add(new LearningItem(getString(R.string.thirtn), R.drawable.thrteen, 14));
            items.add(new LearningItem(getString(R.string.fourtn), R.drawable.fourteen, 15));
            items.add(new LearningItem(getString(R.string.ffftn), R.drawable.fifteen, 16));
            items.add(new LearningItem(getString(R.string.sixtn), R.drawable.sixteen, 17));
            items.add(new LearningItem(getString(R.string.sevntnt), R.drawable.seventeen, 18));
            items.add(new LearningItem(getString(R.string.eightn), R.drawable.eighteen, 19));
            items.add(new LearningItem(getString(R.string.ninttn), R.drawable.nineteen, 20));
            items.add(new LearningItem(getString(R.string.twenty), R.drawable.twenty, 21));

            items.add(new LearningItem(getString(R.string.tone), R.drawable.twentyone, 22));
            items.add(new LearningItem(getString(R.string.ttwo), R.drawable.twentytwo, 23));
            items.add(new LearningItem(getString(R.string.tthrre), R.drawable.twentythree, 24));
            items.add(new LearningItem(getString(R.string.tforr), R.drawable.twentyfour, 25));
            items.add(new LearningItem(getString(R.string.tfiv), R.drawable.twentyfive, 26));
            items.add(new LearningItem(getString(R.string.tsixxx), R.drawable.twentysix, 27));
            items.add(new LearningItem(getString(R.string.tsevn), R.drawable.twentyseven, 28));
            items.add(new LearningItem(getString(R.string.tegtt), R.drawable.twentyeight, 29));
            items.add(new LearningItem(getString(R.string.tninn), R.drawable.twentynine, 30));
            items.add(new LearningItem(getString(R.string.thrty), R.drawable.thirty, 31));

            items.add(new LearningItem(getString(R.string.zr), R.drawable.zero, 32));
        } else if (monthsPosition == 4) {
            toolbarTitle.setText(getString(R.string.monthh));
            items.add(new LearningItem(getString(R.string.dec), R.drawable.december, 0));
            items.add(new LearningItem(getString(R.string.jan), R.drawable.january, 1));
            items.add(new LearningItem(getString(R.string.feb), R.drawable.february, 2));
            items.add(new LearningItem(getString(R.string.marc), R.drawable.march, 3));
            items.add(new LearningItem(getString(R.string.april), R.drawable.april, 4));
            items.add(new LearningItem(getString(R.string.may), R.drawable.may, 5));
            items.add(new LearningItem(getString(R.string.jun), R.drawable.june, 6));
            items.add(new LearningItem(getString(R.string.jul), R.drawable.july, 7));
            items.add(new LearningItem(getString(R.string.aug), R.drawable.august, 8));
            items.add(new LearningItem(getString(R.string.sept), R.drawable.september, 9));
            items.add(new LearningItem(getString(R.string.oct), R.drawable.october, 10));
            items.add(new LearningItem(getString(R.string.novem), R.drawable.november, 11));
            items.add(new LearningItem(getString(R.string.dec), R.drawable.december, 12));
            items.add(new LearningItem(getString(R.string.jan), R.drawable.january, 13));
        } else if (shapesPosition == 5) {
            toolbarTitle.setText(getString(R.string.mmiss));
            items.add(new LearningItem(getString(R.string.vnn), R.drawable.van, 0));
            items.add(new LearningItem(getString(R.string.hrt), R.drawable.heart, 1));
            items.add(new LearningItem(getString(R.string.aero), R.drawable.aeroplane, 2));
            items.add(new LearningItem(getString(R.string.arrw), R.drawable.arrow, 3));
            items.add(new LearningItem(getString(R.string.buld), R.drawable.bulldozer, 4));
            items.add(new LearningItem(getString(R.string.buss), R.drawable.bus, 5));
            items.add(new LearningItem(getString(R.string.carr), R.drawable.car, 6));
            items.add(new LearningItem(getString(R.string.crin), R.drawable.crain, 7));
            items.add(new LearningItem(getString(R.string.bikk), R.drawable.heavy_bike, 8));
            items.add(new LearningItem(getString(R.string.jeepp), R.drawable.jeep, 9));
            items.add(new LearningItem(getString(R.string.rect), R.drawable.rectangle, 10));
            items.add(new LearningItem(getString(R.string.roundd), R.drawable.round, 11));
            items.add(new LearningItem(getString(R.string.schoolbs), R.drawable.school_bus, 12));
            items.add(new LearningItem(getString(R.string.squar), R.drawable.square, 13));
            items.add(new LearningItem(getString(R.string.triangle), R.drawable.triangle, 14));
            items.add(new LearningItem(getString(R.string.truckk), R.drawable.truck, 15));
            items.add(new LearningItem(getString(R.string.vnn), R.drawable.van, 16));
            items.add(new LearningItem(getString(R.string.hrt), R.drawable.heart, 17));
        } else if (daysPosition == 6) {
            toolbarTitle.setText(getString(R.string.day));
            items.add(new LearningItem(getString(R.string.sunda), R.drawable.sunday, 0));
            items.add(new LearningItem(getString(R.string.mon), R.drawable.monday, 1));
            items.add(new LearningItem(getString(R.string.tues), R.drawable.tuesday, 2));
            items.add(new LearningItem(getString(R.string.wed), R.drawable.wednesday, 3));
            items.add(new LearningItem(getString(R.string.thur), R.drawable.thursday, 4));
            items.add(new LearningItem(getString(R.string.fri), R.drawable.friday, 5));
            items.add(new LearningItem(getString(R.string.sat), R.drawable.saturday, 6));

            items.add(new LearningItem(getString(R.string.sunda), R.drawable.sunday, 7));
            items.add(new LearningItem(getString(R.string.mon), R.drawable.monday, 8));
        }

        // Falls back to the app language when the spinner has never stored one.
        selectedLanguage = PackagePreferences.getPackagePreferences(KidsLearningDetailsActivity.this).getString("Locale.Helper.Selected.Language", Glob.getAppLanguage());
        inflater = LayoutInflater.from(this);
        // transformPage leaves every page untouched, so pages slide with the pager's default
        // motion.
        ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float v) {
            }
        };
        // Relies on inflater having been set above; the spinner inflates its rows through it.
        LanguageAdapter adapter = new LanguageAdapter();
        spinnerAlphabets.setAdapter(adapter);
        KidsPagerAdapter kidsPagerAdapter = new KidsPagerAdapter(items, this);
        pagerKids.setAdapter(kidsPagerAdapter);
        pagerKids.setPageTransformer(true, pageTransformer);
        // Opens on index 1, the first real card, because index 0 is the wrap copy. With an empty
        // deck this has no effect.
        pagerKids.setCurrentItem(1);

        // The listener choice mirrors the deck choice above, so the jump targets match the list
        // that was built.
        if (alphabetsPosition == 1) {
            onPageChangeListener = new AlphabetsPageListener();
        } else if (animalsPosition == 2) {
            onPageChangeListener = new AnimalsPageListener();
        } else if (numbersPosition == 3) {
            onPageChangeListener = new NumbersPageListener();
        } else if (monthsPosition == 4) {
            onPageChangeListener = new MonthsPageListener();
        } else if (shapesPosition == 5) {
            onPageChangeListener = new ShapesPageListener();
        } else if (daysPosition == 6) {
            onPageChangeListener = new DaysPageListener();
        } else {
            // When getAlphabets returns -1, the spinner is first moved to the global language
            // position before its listener exists.
            if (prefs.getAlphabets() == -1) {
                spinnerAlphabets.setSelection(Glob.kidsLanguagePosition);
                // Registering the listener in a posted task delays it until the queued layout has
                // run. The position check below then ignores a callback for the position already
                // saved.
                spinnerAlphabets.post(new Runnable() {
                    public void run() {
                        spinnerAlphabets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Acts only on a position different from the stored one, so
                                // re-selecting the current language does not restart the screen.
                                if (prefs.getAlphabets() != position) {
                                    prefs.editor.putInt("Alphabets", position).apply();
                                    // The spinner's positions index KidsLanguages.codes directly,
                                    // so the spinner entries and the codes must stay in the same
                                    // order.
                                    KidsUtils.setLocale(KidsLearningDetailsActivity.this, KidsLanguages.codes[spinnerAlphabets.getSelectedItemPosition()]);
                                    Glob.kidsLanguagePosition = position;
                                    // Restarts with the same intent, so the same deck extras
                                    // reopen the same deck. The no-animation flag and
                                    // overridePendingTransition(0, 0) suppress both the open and
                                    // close transitions.
                                    Intent intent = getIntent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                });
                // Shows how many times a word will be spoken.
                counterText.setText(String.valueOf(prefs.getSpeak()));

            } else {
                for (int i = 0; i < KidsLanguages.codes.length; i++) {
                    if (KidsLanguages.codes[i].equals(selectedLanguage)) {
                        break;
                    }
                }

                // Same selection handling as above, but the spinner's selection is not moved
                // first.
                spinnerAlphabets.post(new Runnable() {
                    public void run() {
                        spinnerAlphabets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (prefs.getAlphabets() != position) {
                                    prefs.editor.putInt("Alphabets", position).apply();
                                    KidsUtils.setLocale(KidsLearningDetailsActivity.this, KidsLanguages.codes[spinnerAlphabets.getSelectedItemPosition()]);
                                    Glob.kidsLanguagePosition = position;
                                    Intent intent = getIntent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                });
                counterText.setText(String.valueOf(prefs.getSpeak()));

            }
            return;
        }

        // From here on, a deck is selected: the listener attaches its wrap jumps, and the spinner
        // is restored to the global language position.
        pagerKids.addOnPageChangeListener(onPageChangeListener);
        // Any exception from setSelection is ignored, and the spinner keeps its current entry.
        try {
            spinnerAlphabets.setSelection(Glob.kidsLanguagePosition);
        } catch (Exception e) {
        }
        // Posted for the same reason as the no-deck branch: the initial layout must pass before
        // selections are handled.
        spinnerAlphabets.post(new Runnable() {
            public void run() {
                spinnerAlphabets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (prefs.getAlphabets() != position) {
                            prefs.editor.putInt("Alphabets", position).apply();
                            KidsUtils.setLocale(KidsLearningDetailsActivity.this, KidsLanguages.codes[spinnerAlphabets.getSelectedItemPosition()]);
                            Glob.kidsLanguagePosition = position;
                            Intent intent = getIntent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        });
        // Shows how many times a word will be spoken.
        counterText.setText(String.valueOf(prefs.getSpeak()));
    }

    /**
     * Endless-loop handling for the 33-entry numbers deck. Landing on index 0 (the thirty copy)
     * scrolls with animation to the real thirty at 31 after 500 ms. Landing on 32 (the zero copy)
     * jumps without animation to the real zero at 1.
     */
    public class NumbersPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // The 500 ms delay lets the swipe onto the copy finish before the pager is moved.
                handler.postDelayed(new NumbersJumpRunnable(), 500);
            } else if (position == 32) {
                handler.postDelayed(new NumbersResetRunnable(), 500);
            }
        }

        public class NumbersResetRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(1, false);
            }
        }

        public class NumbersJumpRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(31, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Months deck: index 0 leads after 500 ms to the real December at 12, and index 13 leads back
     * to the real January at 1.
     */
    public class MonthsPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new MonthsJumpRunnable(), 500);
            } else if (position == 13) {
                handler.postDelayed(new MonthsResetRunnable(), 500);
            }
        }

        public class MonthsResetRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(1, false);
            }
        }

        public class MonthsJumpRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(12, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Shapes deck: index 0 leads after 500 ms to the real van at 16, and index 17 leads back to
     * the real heart at 1.
     */
    public class ShapesPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new ShapesJumpRunnable(), 500);
            } else if (position == 17) {
                handler.postDelayed(new ShapesResetRunnable(), 500);
            }
        }

        public class ShapesResetRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(1, false);
            }
        }

        public class ShapesJumpRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(16, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Days deck: index 0 leads after 500 ms to the real Sunday at 7, and index 8 leads back to the
     * real Monday at 1.
     */
    public class DaysPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new DaysJumpRunnable(), 500);
            } else if (position == 8) {
                handler.postDelayed(new DaysResetRunnable(), 500);
            }
        }

        public class DaysResetRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(1, false);
            }
        }

        public class DaysJumpRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(7, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Animals deck: index 0 leads after 500 ms to the real tortoise at 20, and index 21 leads back
     * to the real owl at 1.
     */
    public class AnimalsPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new AnimalsJumpRunnable(), 500);
            } else if (position == 21) {
                handler.postDelayed(new AnimalsResetRunnable(), 500);
            }
        }

        public class AnimalsResetRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(1, false);
            }
        }

        public class AnimalsJumpRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(20, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Alphabets deck: index 0 leads after 500 ms to the real zebra at 26, and index 27 leads back
     * to the real apple at 1.
     */
    public class AlphabetsPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new AlphabetsJumpRunnable(), 500);
            } else if (position == 27) {
                handler.postDelayed(new AlphabetsResetRunnable(), 500);
            }
        }

        public class AlphabetsResetRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(1, false);
            }
        }

        public class AlphabetsJumpRunnable implements Runnable {
            public void run() {
                pagerKids.setCurrentItem(26, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Builds one page per LearningItem, drawing its picture and label. The page view itself is the
     * key object the pager tracks.
     */
    public class KidsPagerAdapter extends PagerAdapter {

        public Activity activity;
        public LayoutInflater inflater;

        public KidsPagerAdapter(List<LearningItem> result, Activity context) {
            // Writes the activity's items field, because this adapter has no list of its own.
            // getCount and instantiateItem read that shared field.
            items = result;
            activity = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the inflated view itself
            // as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching to the container, then added explicitly below, as
            // PagerAdapter requires.
            View itemView = inflater.inflate(R.layout.row_learning_layout, container, false);
            ImageView iv_images = itemView.findViewById(R.id.iv_images);
            // Glide loads the drawable resource id asynchronously into the page's image.
            Glide.with(activity).load(items.get(position).imageRes).into(iv_images);
            TextView iv_text = itemView.findViewById(R.id.iv_text);
            iv_text.setText(items.get(position).label);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects the root of row_learning_layout to be a LinearLayout; any other
            // root type would throw here.
            container.removeView((LinearLayout) (object));
        }
    }

    /**
     * Shown when the language has no speech code. The dialog has no buttons, so it is dismissed by
     * back or an outside tap.
     */
    public final void showUnsupportedSpeechDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(KidsLearningDetailsActivity.this);
        builder.setMessage("This Language not supported for speak!");
        builder.setIcon(R.drawable.ic_volume_off1);
        builder.show();
    }

    /**
     * Stops playback only while playing, then releases the native player. Any exception during
     * cleanup is swallowed.
     */
    public final void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Nulling the field lets later calls skip a player that has already been released.
                mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Speaks text through the text-to-speech URL of adb_FileIOUtils.getOData, streaming it with
     * MediaPlayer. speakNo is the total number of plays, and speakCount is the zero-based index of
     * the play being started.
     */
    public final void speakWord(final int speakNo, final int speakCount, final String text, String langCode) {
        // Any failure, such as an IOException from setDataSource or a null langCode failing the
        // equals check, is swallowed, and nothing is played.
        try {
            // An empty code means the language has no speech voice, so the user is told instead.
            if (langCode.equals("")) {
                showUnsupportedSpeechDialog();
                return;
            }
            if (KidsUtils.isNetworkConnected(KidsLearningDetailsActivity.this)) {
                // Releasing first stops any word still playing. A released player sends no
                // completion, so an earlier repeat chain ends here.
                releasePlayer();
                mediaPlayer = new MediaPlayer();
                // The address comes from a template: "**" becomes the language code and "##" the
                // form-encoded text. For example, langCode "fr" and text "Ice cream" fill in "fr"
                // and "Ice+cream".
                mediaPlayer.setDataSource(KidsLearningDetailsActivity.this, Uri.parse(adb_FileIOUtils.getOData(KidsLearningDetailsActivity.this).replace("**", langCode).replace("##", URLEncoder.encode(text, "UTF-8"))));
                mediaPlayer.setOnPreparedListener(new SpeechPreparedListener());
                mediaPlayer.setOnCompletionListener(new SpeechCompletionListener(speakCount, speakNo, text, langCode));
                mediaPlayer.setOnErrorListener(new SpeechErrorListener());
                // Preparing in the background keeps the UI thread free. Playback begins in
                // SpeechPreparedListener once the stream is ready.
                mediaPlayer.prepareAsync();
            } else {
                // Offline, nothing is fetched; only a toast is shown.
                KidsUtils.showActivityToast(KidsLearningDetailsActivity.this, "Something went wrong");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts playback as soon as the streamed source is prepared. A failing start is ignored.
     */
    public class SpeechPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                mp.start();
            } catch (Exception ignored) {
            }
        }
    }

    /** Repeats the word until it has been spoken the chosen number of times. */
    public class SpeechCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * speak_count is the zero-based index of the play that just finished, and speak_no is the
         * total number of plays wanted.
         */
        public final int speak_count;
        public final int speak_no;
        public final String mText;
        public final String mStrLangCode;

        public SpeechCompletionListener(int count, int no, String text, String code) {
            speak_count = count;
            speak_no = no;
            mText = text;
            mStrLangCode = code;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Starts the next play only while plays remain. With speak_no 3: after play 0, 1<3 so
            // play 1 starts; after play 1, 2<3 so play 2 starts; after play 2, 3<3 fails and the
            // chain stops. With speak_no 0 or 1, only the first play happens. Each repeat creates
            // a new player and needs the network again.
            if (speak_count + 1 < speak_no) {
                try {
                    speakWord(speak_no, speak_count + 1, mText, mStrLangCode);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returning false marks the error as unhandled, so MediaPlayer calls the completion listener
     * next and the repeat chain goes on to the next play.
     */
    public class SpeechErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }


    }

    /**
     * Icon that opens the repeat-count menu, and the anchor the popup is placed against.
     */
    private ImageView spinner_id;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_side_id:
                // ViewPager clamps an index past either end. Stepping onto a wrap copy fires the
                // deck's listener, which moves to the matching real card.
                pagerKids.setCurrentItem(pagerKids.getCurrentItem() + 1, true);
                break;

            case R.id.previous_side_id:
                // From index 0 the target -1 is clamped to 0.
                pagerKids.setCurrentItem(pagerKids.getCurrentItem() - 1, true);
                break;

            case R.id.speak_id_layout:
                // With no category selected there is no word to speak.
                if (items.isEmpty())
                    break;
                int j;
                // Finds the index of the screen's language in sptrCode. If none matches, j ends
                // equal to sptrCode.length, and that value is what getSpeakLangCode receives.
                for (j = 0; j < Languages.sptrCode.length; j++) {
                    if (Languages.getsptrCode(j).equals(selectedLanguage)) {
                        break;
                    }
                }
                // Speaks the label of the visible page, starting at play index 0 with the stored
                // repeat count as the total. A wrap copy has the same label as its real card, so
                // both speak the same word.
                speakWord(prefs.getSpeak(), 0, items.get(pagerKids.getCurrentItem()).label, Languages.getSpeakLangCode(j));
                break;

            case R.id.spinner_id:
                // The menu offers one, two or three plays; the choice is stored and takes effect
                // on the next speak.
                PopupMenu popupMenu = new PopupMenu(KidsLearningDetailsActivity.this, spinner_id);
                popupMenu.getMenuInflater().inflate(R.menu.menu_option_items, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one_time:
                                // Each choice stores the count and refreshes the counter so the
                                // screen matches the stored value.
                                prefs.setSpeak(1);
                                counterText.setText(String.valueOf(prefs.getSpeak()));
                                break;
                            case R.id.two_time:
                                prefs.setSpeak(2);
                                counterText.setText(String.valueOf(prefs.getSpeak()));
                                break;
                            case R.id.three_time:
                                prefs.setSpeak(3);
                                counterText.setText(String.valueOf(prefs.getSpeak()));
                                break;
                        }
                        // Returns true for every menu item, so the click is treated as handled.
                        return true;
                    }
                });
                popupMenu.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the native player when the screen is destroyed.
        super.onDestroy();
        try {
            releasePlayer();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen, including the restart after a language change, stops any speech in
        // progress and frees the player.
        super.onPause();
        try {
            releasePlayer();
        } catch (Exception ignored) {
        }
    }

    /**
     * Spinner rows come from the parallel arrays KidsLanguages.flags and KidsLanguages.names, and
     * a row's position is also its index into KidsLanguages.codes.
     */
    public class LanguageAdapter extends BaseAdapter {
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns null, so selections are read by position rather than by item.
         */
        public Object getItem(int i) {
            return null;
        }

        public int getCount() {
            return KidsLanguages.flags.length;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is not used.
            View inflate = inflater.inflate(R.layout.row_kids_learn_language_spinner_1, viewGroup, false);
            ImageView imageView = inflate.findViewById(R.id.flagImg_ID);
            TextView textView = inflate.findViewById(R.id.language_text_ID);

            // Load the flag image with Glide
            int resourceId = KidsLanguages.flags[i];
            // A zero resource id throws while the row is being built.
            if (resourceId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            Glide.with(KidsLearningDetailsActivity.this).load(resourceId).into(imageView);

            textView.setText(KidsLanguages.names[i]);
            return inflate;
        }

        /**
         * Same binding as getView, but using the drop-down row layout for the open list.
         */
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            View inflate = inflater.inflate(R.layout.row_kids_learn_language_spinner_2, viewGroup, false);
            ImageView imageView = inflate.findViewById(R.id.flagImg_ID);
            TextView textView = inflate.findViewById(R.id.language_text_ID);

            // Load the flag image with Glide
            int resourceId = KidsLanguages.flags[i];
            if (resourceId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            Glide.with(KidsLearningDetailsActivity.this).load(resourceId).into(imageView);

            // names must have an entry for every index of flags, since both are read with the same
            // i.
            textView.setText(KidsLanguages.names[i]);
            return inflate;
        }
    }
}
