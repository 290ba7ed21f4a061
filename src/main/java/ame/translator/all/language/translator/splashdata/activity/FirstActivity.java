package ame.translator.all.language.translator.splashdata.activity;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;
import ame.translator.all.language.translator.splashdata.adapter.SplashAppAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Start screen: the start button opens the main menu, and the promoted apps that BackActivity
 * last loaded are listed below it. Back opens BackActivity.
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

        // BackActivity's popular lists, as passed: empty until BackActivity has shown its apps.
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
