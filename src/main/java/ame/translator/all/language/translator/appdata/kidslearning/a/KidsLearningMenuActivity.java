/*
 * Shows a menu of six image tiles and opens KidsLearningDetailsActivity for the one tapped. The
 * activity itself is the click listener for all six tiles, and onClick picks the extra by view id;
 * the back image just calls onBackPressed. Each tile sends a different extra key, "pos1" through
 * "pos6", holding the numbers 1 to 6, so the receiving screen has to check which key is present
 * rather than read one shared key.
 */
package ame.translator.all.language.translator.appdata.kidslearning.a;

import ame.translator.all.language.translator.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class KidsLearningMenuActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView alpabets,animals,Number,Months,Micellaneous,Days;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_learning_menu);
        initViews();
    }
    /**
     * Must run after setContentView, since every findViewById here looks up views in that layout;
     * an id missing from it would leave a field null and the setOnClickListener call on it would
     * throw.
     */
    private void initViews() {
       findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });
        alpabets=findViewById(R.id.alpabets);
        animals=findViewById(R.id.animals);
        Number=findViewById(R.id.Number);
        Months=findViewById(R.id.Months);
        Micellaneous=findViewById(R.id.Micellaneous);
        Days=findViewById(R.id.Days);
        alpabets.setOnClickListener(this);
        animals.setOnClickListener(this);
        Number.setOnClickListener(this);
        Months.setOnClickListener(this);
        Micellaneous.setOnClickListener(this);
        Days.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both the key and the value change with the tile: tapping Months, for example, starts the
        // details screen with the extra "pos4" = 4. An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.alpabets:
                startActivity(new Intent(KidsLearningMenuActivity.this, KidsLearningDetailsActivity.class).putExtra("pos1", 1));
                break;
            case R.id.animals:
                startActivity(new Intent(KidsLearningMenuActivity.this, KidsLearningDetailsActivity.class).putExtra("pos2", 2));
                break;
            case R.id.Number:
                startActivity(new Intent(KidsLearningMenuActivity.this, KidsLearningDetailsActivity.class).putExtra("pos3", 3));
                break;
            case R.id.Months:
                startActivity(new Intent(KidsLearningMenuActivity.this, KidsLearningDetailsActivity.class).putExtra("pos4", 4));
                break;
            case R.id.Micellaneous:
                startActivity(new Intent(KidsLearningMenuActivity.this, KidsLearningDetailsActivity.class).putExtra("pos5", 5));
                break;
            case R.id.Days:
                startActivity(new Intent(KidsLearningMenuActivity.this, KidsLearningDetailsActivity.class).putExtra("pos6", 6));
                break;

        }
    }
}
