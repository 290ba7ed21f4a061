package ame.translator.all.language.translator.appdata.cameragallerytranslator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Sizes given on a 1080-pixel-wide design, scaled to the width of this screen.
 */
public class adb_MyUtils {

    /**
     * Example: on a 720-pixel-wide screen, 1036 x 200 becomes 690 x 133.
     */
    public static LinearLayout.LayoutParams getParamsL(Context context, int width, int height) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return new LinearLayout.LayoutParams(screenWidth * width / 1080, screenWidth * height / 1080);
    }
}
