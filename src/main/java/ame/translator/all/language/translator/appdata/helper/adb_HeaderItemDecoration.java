package ame.translator.all.language.translator.appdata.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section title, as SectionCallback names it, in a band of headerHeight pixels above the
 * first row of each section. When sticky, the title of the section at the top of the list stays
 * pinned to the top edge while its rows scroll under it.
 */
public class adb_HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public adb_HeaderItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        backgroundPaint.setColor(Color.rgb(238, 238, 238));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(headerHeight * 0.35f);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean firstRow = true;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The first visible row draws its section's title when sticky, even in mid-section.
            if (sectionCallback.isSection(position) || (sticky && firstRow)) {
                int top = child.getTop() - headerHeight;
                if (sticky) {
                    top = Math.max(0, top);
                }
                drawHeader(canvas, parent, top, sectionCallback.getSectionHeader(position));
            }
            firstRow = false;
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int top, CharSequence title) {
        canvas.drawRect(0, top, parent.getWidth(), top + headerHeight, backgroundPaint);
        float baseline = top + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2f;
        canvas.drawText(title.toString(), parent.getPaddingLeft() + headerHeight * 0.3f, baseline, textPaint);
    }

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
