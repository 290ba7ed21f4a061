/*
 * Shows a list of promoted apps and an exit dialog with a native ad. On create it binds two grids
 * and then chooses between the cached "exit_json" preference and a fresh fetch: with fewer than
 * six hours since the last fetch it reads the cache, otherwise it fetches when online. A
 * successful fetch stores the response and the time, then runs the same choice again, which now
 * finds zero hours and reads the new cache. The static lists are shared state: readAppList fills
 * them and the adapters read them. Back opens the exit dialog instead of leaving.
 */
package ame.translator.all.language.translator.splashdata.activity;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.splashdata.adapter.BackAdapter;
import ame.translator.all.language.translator.splashdata.adapter.PopularAdapter;
import ame.translator.all.language.translator.splashdata.tokendata.CallAPI;
import ame.translator.all.language.translator.splashdata.tokendata.Glob;
import ame.translator.all.language.translator.splashdata.tokendata.PreferencesUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {

    /**
     * Static, so the lists outlive this activity and keep the last parsed data across instances.
     * mResults and mResults1 are only cleared in this code.
     */
    public static ArrayList<String> mResults = new ArrayList<>();
    public static ArrayList<String> mResults1 = new ArrayList<>();
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listIcon1 = new ArrayList<>();
    public static ArrayList<String> listName1 = new ArrayList<>();
    public static ArrayList<String> listUrl1 = new ArrayList<>();

    RecyclerView grid_Popular_App;
    RecyclerView grid_All_Apps;

    private PreferencesUtils pref;

    /**
     * Set once a fetch succeeds. This stops showMoreApps from fetching again when the new response
     * has an empty or missing list, which would otherwise repeat the request without end.
     */
    private boolean isAlreadyCall = false;
    /**
     * Latest result of hoursSinceAppList. It is negative when the stored time is later than the
     * device clock.
     */
    private int totalHours;

    LinearLayout layoutNativeAdvance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);

        mResults.clear();
        mResults1.clear();

        pref = PreferencesUtils.getInstance(BackActivity.this);

        bind();
        setAppInList();
    }

    private void bind() {
        grid_Popular_App = findViewById(R.id.grid_Popular_App);
        grid_All_Apps = findViewById(R.id.grid_All_Apps);
        // A single row that scrolls sideways, for the popular apps.
        GridLayoutManager grid_Popular_App_Adpter_layoutManager = new GridLayoutManager(BackActivity.this, 1, RecyclerView.HORIZONTAL, false);
        grid_Popular_App.setLayoutManager(grid_Popular_App_Adpter_layoutManager);
        // Three columns. The spacing decoration below is given the same span count so its column
        // arithmetic matches.
        GridLayoutManager grid_All_Apps_Adpter_layoutManager = new GridLayoutManager(BackActivity.this, 3);
        grid_All_Apps.setLayoutManager(grid_All_Apps_Adpter_layoutManager);
        grid_All_Apps.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(5), true));
        grid_All_Apps.setItemAnimator(new DefaultItemAnimator());
    }

    private void setAppInList() {
        totalHours = hoursSinceAppList(pref);

        // A stored 10:00 checked at 15:59 gives 5 and reads the cache; at 16:00 it gives 6 and
        // tries a fetch. A negative value, with the stored time ahead of the clock, also takes the
        // fetch branch.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            } else {
                // Offline with a stale cache, the old list is still shown rather than nothing.
                showMoreApps();
            }
        }

    }

    private void showMoreApps() {
        // An empty or missing cache goes to the final branch, which fetches unless a fetch has
        // already succeeded.
        String splashJson = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONArray array = readAppList(BackActivity.this, splashJson);
                if (array.length() != 0) {
                    PopularAdapter popularapp = new PopularAdapter(BackActivity.this, listUrl, listIcon, listName);
                    // This method can run on the fetch thread through onSuccess, so attaching
                    // adapters is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grid_Popular_App.setAdapter(popularapp);
                        }
                    });

                    // BackAdapter takes icons before urls, unlike the argument order of
                    // PopularAdapter.
                    BackAdapter allappAdapter = new BackAdapter(BackActivity.this, listIcon1, listUrl1, listName1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grid_All_Apps.setAdapter(allappAdapter);
                        }
                    });
                } else {
                    // An empty "data" array leaves the earlier lists in place and asks for a fresh
                    // list once.
                    if (!isAlreadyCall)
                        callApiForApplist();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (!isAlreadyCall) {
            callApiForApplist();
        }
    }

    /**
     * Whole hours since the list was stored under "time_of_get_app_splash"; SplashActivity checks
     * it too.
     */
    static int hoursSinceAppList(PreferencesUtils pref) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        String lastTime = pref.getPrefString("time_of_get_app_splash");

        // A missing or unparsable stored time, as on first run, throws here. The catch returns 0,
        // so the cached path runs, and it fetches when the cache is empty.
        try {
            // The current time is formatted and then parsed, so both dates are cut to whole
            // seconds in the same way.
            Date currentTime_ = df.parse(formattedDate);
            Date lastTime_ = df.parse(lastTime);

            long diffMills = currentTime_.getTime() - lastTime_.getTime();
            // Integer division truncates, so 5 h 59 min counts as 5.
            return (int) (diffMills / (60 * 60 * 1000));

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads a cached "exit_json" into Glob's links and the static lists: the first three apps into
     * listUrl/listIcon/listName (the popular row, also FirstActivity's), the rest into the lists
     * ending in 1. Returns the "data" array; an empty one leaves the lists as they were.
     */
    public static JSONArray readAppList(Context context, String splashJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(splashJson);
        // optString gives an empty string for a missing key, so only non-empty values overwrite
        // Glob's links. Otherwise the earlier links stay.
        if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
            Glob.acc_link = jsonObject.optString("ac_link");
        if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
            Glob.privacy_link = jsonObject.optString("privacy_link");

        // A missing "data" key throws, and the caller's catch ends parsing.
        JSONArray array = jsonObject.getJSONArray("data");
        Log.e("---array", "" + array.toString());
        if (array.length() != 0) {
            listIcon.clear();
            listName.clear();
            listUrl.clear();
            listIcon1.clear();
            listName1.clear();
            listUrl1.clear();
            // Each icon value is appended to this resource prefix to form its address.
            String iconUrl = context.getString(R.string.icon_url);

            // With fewer than three entries, getJSONObject throws JSONException partway through,
            // after the lists were cleared, and the caller's catch ends parsing.
            for (int i = 0; i < 3; i++) {
                JSONObject object = array.getJSONObject(i);

                String name = object.getString("application_name");
                String link = object.getString("application_link");
                String icon = object.getString("icon");

                listIcon.add(iconUrl + icon);
                listName.add(name);
                listUrl.add(link);
            }

            // The entries from index 3 onward: ten entries give seven here.
            for (int i = 3; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                String name = object.getString("application_name");
                String link = object.getString("application_link");
                String icon = object.getString("icon");

                listIcon1.add(iconUrl + icon);
                listName1.add(name);
                listUrl1.add(link);
            }
        }
        return array;
    }

    private void callApiForApplist() {
        // The request runs on a new thread, so the success path below must not touch views
        // directly.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "exit_18/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String response) {
                        // Set before the rerun, so setAppInList cannot start another fetch from
                        // showMoreApps.
                        isAlreadyCall = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + responseCode);
                        pref.setPrefString("exit_json", response);
                        // Saving the time first makes the rerun see zero hours and take the cache
                        // path, which then parses this response.
                        setTimeForApp(pref);
                        setAppInList();
                    }

                    @Override
                    public void onFailure(int responseCode, String response) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Writes the current time in the dd-MM-yyyy HH:mm:ss pattern that hoursSinceAppList parses.
     * The two patterns must stay identical.
     */
    static void setTimeForApp(PreferencesUtils pref) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        pref.setPrefString("time_of_get_app_splash", formattedDate);
    }

    /**
     * A connection still being set up counts as online. getActiveNetworkInfo gives null when there
     * is no network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Spaces grid cells by column. Each cell's left and right insets are slices of spacing, so two
     * neighbouring insets always add up to one spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With spacing 15 and 3 columns: column 0 gets left 15 and right 5, column 1 gets 10
            // and 10, and column 2 gets 5 and 15. Outer edges get 15 and each inner gap 5+10 = 15.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing and every row gets bottom spacing, so rows
                // end up one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // For spacing 15 without edges: column 0 gets left 0 and right 10, column 1 gets 5
                // and 5, and column 2 gets 10 and 0. Inner gaps are 15 and outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts dp to whole pixels for this screen's density: 5 dp at density 3.0 gives 15 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Back never leaves directly. The exit dialog's two buttons decide what happens next.
     */
    @Override
    public void onBackPressed() {
        exitAppDialog();
    }

    private void exitAppDialog() {
        final Dialog exitAppDialog;
        exitAppDialog = new Dialog(BackActivity.this);
        exitAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitAppDialog.setContentView(R.layout.exit_app_dialog);
        // Not cancelable, so back presses and outside taps do not dismiss it. Only the two buttons
        // close it.
        exitAppDialog.setCancelable(false);
        exitAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitAppDialog.getWindow().getAttributes().windowAnimations = R.style.ExirDialogAnimation;

        layoutNativeAdvance = exitAppDialog.findViewById(R.id.layoutNativeAdvance);
        // The ad is only requested when online. Otherwise the container keeps its layout contents.
        if (isOnline()) {
            loadNativeAdvanceAd(exitAppDialog);
        }

        // Dismisses and opens FirstActivity without finishing this activity.
        exitAppDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAppDialog.dismiss();
                startActivity(new Intent(BackActivity.this, FirstActivity.class));
            }
        });

        exitAppDialog.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_CANCELED to any caller that started this screen for a result and
                // resets the Glob rating flags. It then opens ThankYouActivity, finishes, and asks
                // SplashActivity to show its interstitial.
                setResult(RESULT_CANCELED);
                Glob.isRateUSClicked = false;
                Glob.isAskMeLaterClicked = false;
                exitAppDialog.dismiss();
                startActivity(new Intent(BackActivity.this, ThankYouActivity.class));
                finish();
                SplashActivity.showAdmobInterstitial();
            }
        });

        exitAppDialog.show();
    }

    private void loadNativeAdvanceAd(Dialog exitAppDialog) {
        // Requests only app-install native ads, using the ad unit id from resources. A loaded ad
        // is inflated into the dialog's container.
        AdLoader.Builder builder = new AdLoader.Builder(BackActivity.this, getString(R.string.admob_native_advance));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout frameLayout = exitAppDialog.findViewById(R.id.native_advance_container);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.advance_native_layout, null);
                populateAppInstallAdView(appInstallAd, adView);
                // Clears the container first, so a repeated load replaces the ad instead of
                // stacking a second view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only calls the parent method, so the container keeps whatever it
                // had.
                super.onAdFailedToLoad(errorCode);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the headline, icon and call-to-action views and fills them in. Video content shows
     * the MediaView and hides the image view. Otherwise the first image is shown and the MediaView
     * hidden. setNativeAd comes last, after every asset view is registered.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        adView.setNativeAd(nativeAppInstallAd);
    }
}
