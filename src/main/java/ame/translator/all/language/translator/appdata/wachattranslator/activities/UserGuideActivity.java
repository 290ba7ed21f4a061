/*
 * Shows an image-only intro slider and always ends on WAChatActivity. The "screen" extra picks the
 * slide set: 1 gives the five-image usage guide, and any other value gives the four-image
 * permission guide. Skip, Done and the back key all go through onBackPressed, which starts
 * WAChatActivity and finishes this screen. Slides must be added before the slider is shown, which
 * is why both builders run inside onCreate.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.activities;

import ame.translator.all.language.translator.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;

public class UserGuideActivity extends AppIntro2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra falls back to 0, so a launch without the extra shows the permission slides.
        if (getIntent().getIntExtra("screen", 0) == 1) {
            useApp();
        } else {
            appPermission();
        }
        setTransformer(AppIntroPageTransformerType.Flow.INSTANCE);
    }

    private void appPermission() {
        // Title and description are null and the remaining arguments are 0, so each slide shows
        // only its drawable.
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_perone, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_pertwo, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_perthree, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_perfour, 0, 0, 0, 0, 0));
    }

    private void useApp() {
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_one, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_two, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_three, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_four, 0, 0, 0, 0, 0));
        addSlide(AppIntroFragment.Companion.newInstance(null, null, R.drawable.img_five, 0, 0, 0, 0, 0));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        onBackPressed();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        onBackPressed();
    }

    /**
     * Overrides the default back action, so back never returns to the previous screen. It opens
     * WAChatActivity and then finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UserGuideActivity.this, WAChatActivity.class);
        startActivity(intent);
        finish();
    }
}
