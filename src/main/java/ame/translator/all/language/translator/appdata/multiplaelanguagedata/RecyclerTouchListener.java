/*
 * Turns taps on RecyclerView rows into ClickListener.onClick calls with the tapped child view and
 * its adapter position. Touches pass through onInterceptTouchEvent into a GestureDetector that
 * reports only a completed single tap. The listener always returns false, so scrolling and row
 * touches go on as usual.
 */
package ame.translator.all.language.translator.appdata.multiplaelanguagedata;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private ClickListener clickListener;
    private GestureDetector gestureDetector;

    public interface ClickListener {
        void onClick(View view, int position);
    }

    class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true here makes gestureDetector.onTouchEvent report true for the finger-up of
         * a tap, while the inherited defaults return false for down, scroll and fling, so only
         * that event triggers a click.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public RecyclerTouchListener(Context context, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new SingleTapDetector());
    }

    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Null when the finger is between rows or past the last item.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && this.clickListener != null && this.gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION, -1, for a child being
            // removed.
            this.clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }
}
