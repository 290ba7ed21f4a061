/*
 * Shows a collapsible group header for one RecordItemModel: the source and target sentences, their
 * language names and their flags. The expandable list base class calls expand() and collapse(),
 * which only rotate the arrow icon between 0 and 180 degrees over 300 ms. setData turns each flag
 * name into a drawable id at runtime. It also wires the source-language area to an optional
 * iSelection callback.
 */
package ame.translator.all.language.translator.appdata.viewholders;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.voicetranslator.models.RecordItemModel;
import ame.translator.all.language.translator.appdata.voicetranslator.models.adb_Record;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class adb_ExpandableHeaderViewHolder extends GroupViewHolder {

    public iSelection mISelection;
    private TextView mFromTitle_tv;
    private TextView mFromLanguage_tv;
    private ImageView mFromFlag_imgv;
    private TextView mToTitle_tv;
    private TextView mToLanguage_tv;
    private ImageView mToFlag_imgv;
    private ImageView mArrow_imgv;
    private LinearLayout mFromLanguage_ll;

    /**
     * Used in setData to resolve flag drawables through the app's resources and package name.
     */
    private Context mContext;

    public adb_ExpandableHeaderViewHolder(View itemView, Context context, iSelection iSelection) {
        super(itemView);
        this.mContext = context;
        this.mISelection = iSelection;

        mFromTitle_tv = itemView.findViewById(R.id.from_title_txtv);
        mFromLanguage_tv = itemView.findViewById(R.id.from_language_txtv);
        mFromFlag_imgv = itemView.findViewById(R.id.from_flag_imgv);

        mToTitle_tv = itemView.findViewById(R.id.to_title_txtv);
        mToLanguage_tv = itemView.findViewById(R.id.to_language_txtv);
        mToFlag_imgv = itemView.findViewById(R.id.to_flag_imgv);
        mArrow_imgv = itemView.findViewById(R.id.arrow_imgv);

        mFromLanguage_ll = itemView.findViewById(R.id.from_language_ll);

    }

    /**
     * Turns the arrow from 180 back to 0 degrees around its own centre, at a constant rate.
     * setFillAfter keeps the final angle after the animation ends, so the arrow does not snap back
     * to its layout orientation.
     */
    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        mArrow_imgv.startAnimation(rotate);
    }

    /**
     * Mirror of animateCollapse: turns the arrow from 0 to 180 degrees and holds it there because
     * of setFillAfter.
     */
    private void animateExpand() {
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        mArrow_imgv.startAnimation(rotate);
    }

    /**
     * Changes nothing but the arrow. The group's expanded state is not tracked in this class.
     */
    @Override
    public void collapse() {
        animateCollapse();
    }

    @Override
    public void expand() {
        animateExpand();
    }

    /**
     * Each side is filled only when its record is non-null. If a record is null, that side's views
     * keep whatever the reused holder showed before.
     */
    public void setData(final int position, final RecordItemModel item) {
        if (item != null) {
            adb_Record fromItem = item.getFromRecord();
            adb_Record toItem = item.getToRecord();
            if (fromItem != null) {
                String imgFromPath = fromItem.getAdbLanguageModel().getFlag();
                // getIdentifier resolves the name "drawable/" plus the flag string within this
                // app's package. It returns 0 when no drawable has that name, and the img > 0
                // check then leaves the previous image in place.
                int img = mContext.getResources().getIdentifier("drawable/" + imgFromPath, null, mContext.getPackageName());
                if (img > 0) {
                    mFromFlag_imgv.setImageResource(img);
                }
                mFromTitle_tv.setText(fromItem.getSentence());
                mFromLanguage_tv.setText(fromItem.getAdbLanguageModel().getLanguage());
            }

            if (toItem != null) {
                String imgToPath = toItem.getAdbLanguageModel().getFlag();
                // Same lookup as for the source flag, applied to the target record's flag.
                int img = mContext.getResources().getIdentifier("drawable/" + imgToPath, null, mContext.getPackageName());
                if (img > 0) {
                    mToFlag_imgv.setImageResource(img);
                }
                mToTitle_tv.setText(toItem.getSentence());
                mToLanguage_tv.setText(toItem.getAdbLanguageModel().getLanguage());
            }


            // Only the source-language area is clickable. It reports the bound position and the
            // record that item.getFromRecord() returns at the moment of the click.
            mFromLanguage_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        mISelection.onHeaderOptionClicked(position, item.getFromRecord());
                    }
                }
            });

        }
    }

     /**
      * Implemented by the list owner to react to a tap on a header's source language.
      */
     public interface iSelection {
        void onHeaderOptionClicked(int position, adb_Record adb_record);
    }

}
