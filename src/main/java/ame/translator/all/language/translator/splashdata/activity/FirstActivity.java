package ame.translator.all.language.translator.splashdata.activity;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.splashdata.adapter.SplashAppAdapter;
import ame.translator.all.language.translator.splashdata.tokendata.PreferencesUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;

/**
 * Start screen: the start button opens the main menu, and the first three promoted apps of the
 * cached list are listed below it. Back opens BackActivity.
 */
public class FirstActivity extends AppCompatActivity {

    RecyclerView rvSplashApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, LandingActivity.class));
                SplashActivity.showAdmobInterstitial();
            }
        });

        // BackActivity's popular lists, filled from the list that the splash or BackActivity cached.
        String splashJson = PreferencesUtils.getInstance(this).getPrefString("exit_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                BackActivity.readAppList(this, splashJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        rvSplashApps = findViewById(R.id.rvSplashApps);
        rvSplashApps.setLayoutManager(new GridLayoutManager(this, 3));
        rvSplashApps.setAdapter(new SplashAppAdapter(this, BackActivity.listUrl, BackActivity.listIcon, BackActivity.listName));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(FirstActivity.this, BackActivity.class));
        finish();
    }
}
