/*
 * Draws a divider between adjacent rows. getItemOffsets keeps the drawable's intrinsic height free
 * below each row except the last, and onDraw paints the drawable into that gap across the list's
 * padded width. Both methods skip exactly the same rows, so the space they keep and the lines they
 * draw stay in step.
 */
package ame.translator.all.language.translator.appdata.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a full-width line between rows (none below the last row), in the
 * space that getItemOffsets keeps under each row.
 */
public class adb_DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once; its intrinsic height sets both the height of the gap and the height of the
     * drawn line.
     */
    private Drawable mDivider;

    public adb_DividerItemDecoration(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, rows 0 to 3 get a gap and row 4 gets none; a view with no adapter position
        // gets none either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same rule as getItemOffsets, so no line is drawn where no space was kept.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin places the line inside the space getItemOffsets
            // kept.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }
}
