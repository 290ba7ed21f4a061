package ame.translator.all.language.translator.splashdata.activity;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.splashdata.tokendata.CallAPI;
import ame.translator.all.language.translator.splashdata.tokendata.Glob;
import ame.translator.all.language.translator.splashdata.tokendata.PreferencesUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher. Starts loading the shared AdMob interstitial and the promoted apps, then opens
 * FirstActivity after a short splash and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so every screen shows the same ad through showAdmobInterstitial. It is created on the
     * application context, as it outlives this activity.
     */
    private static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        loadAdmobInterstitial();
        loadAppList();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, FirstActivity.class));
                finish();
            }
        }, 2000);
    }

    /**
     * Refreshes the promoted apps that FirstActivity and BackActivity read, when the cached
     * "exit_json" is missing or six hours old, under BackActivity's keys.
     */
    private void loadAppList() {
        final PreferencesUtils pref = PreferencesUtils.getInstance(this);
        int hours = BackActivity.hoursSinceAppList(pref);
        if (!TextUtils.isEmpty(pref.getPrefString("exit_json")) && hours >= 0 && hours < 6)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "exit_18/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String response) {
                        pref.setPrefString("exit_json", response);
                        BackActivity.setTimeForApp(pref);
                    }

                    // Without the list, the start screen shows no apps until a later start.
                    @Override
                    public void onFailure(int responseCode, String response) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
            }
        }).start();
    }

    private void loadAdmobInterstitial() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next one, so a later call can show a fresh ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "Admob interstitial failed to load: " + errorCode);
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only when one has loaded, so navigation never waits on an ad.
     */
    public static void showAdmobInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
