package ame.translator.all.language.translator.appdata.cameragallerytranslator;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Language picker that returns the chosen adb_ModelLanguage to its caller as an activity result.
 */
public class CameraGallerySelectLanguageActivity extends AppCompatActivity {

    LinearLayout laytop;
    ListView listlang;
    Context context = this;
    ArrayList<adb_ModelLanguage> alllang;
    adb_Ad_Language adbAd_language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gallery_select_language);
        init();
        // Shares LandingActivity's static list, whose names MainApp sets when the process starts.
        alllang = LandingActivity.getAllLang();
        adbAd_language = new adb_Ad_Language(context, alllang);
        listlang.setAdapter(adbAd_language);
        listlang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent only carries result extras. setResult never starts the named class.
                Intent data = new Intent(context, CameraGalleryTranslateActivity.class);
                data.putExtra("lang", alllang.get(position));
                // Echoes the caller's "which" value, defaulting to 0, so the caller can match the
                // result to its request.
                data.putExtra("which", getIntent().getIntExtra("which", 0));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public void init() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listlang = findViewById(R.id.listlang);
    }

    /**
     * Positions map directly onto the shared list, and the item id is simply the position.
     */
    public class adb_Ad_Language extends BaseAdapter {
        Context context;
        ArrayList<adb_ModelLanguage> allang;

        public adb_Ad_Language(Context context, ArrayList<adb_ModelLanguage> al) {
            this.context = context;
            this.allang = al;
        }

        @Override
        public adb_ModelLanguage getItem(int position) {
            return allang.get(position);
        }

        @Override
        public int getCount() {
            return allang.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and any recycled view is discarded.
            view = LayoutInflater.from(context).inflate(R.layout.row_cam_gallery_language, parent, false);
            view.findViewById(R.id.laymain).setLayoutParams(adb_MyUtils.getParamsL(context, 1036, 200));
            ((TextView) view.findViewById(R.id.setlang)).setText(allang.get(position).getLanguage());
            return view;
        }
    }

}
