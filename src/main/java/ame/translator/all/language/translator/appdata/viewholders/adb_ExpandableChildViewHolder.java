/*
 * Binds the four action buttons of an expanded child row to the row's record. Each tap reports an
 * option number, the bound position and the record to an optional iSelection callback. The owner
 * of the list implements that callback and tells the actions apart only by the number.
 */
package ame.translator.all.language.translator.appdata.viewholders;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.voicetranslator.models.adb_Record;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class adb_ExpandableChildViewHolder extends ChildViewHolder {

    /**
     * Receives every button tap. When it is null, taps do nothing.
     */
    public iSelection mISelection;

    private ImageButton mSpeaker_imgbtn;
    private ImageButton mCopy_imgbtn;
    private ImageButton mShare_imgbtn;
    private ImageButton mDelete_imgbtn;

    /**
     * Looks up the four buttons once per inflated view, so that setData only has to rebind
     * listeners each time the holder is reused for another row.
     */
    public adb_ExpandableChildViewHolder(View itemView, iSelection iSelection) {
        super(itemView);
        this.mISelection = iSelection;
        mSpeaker_imgbtn = itemView.findViewById(R.id.imgbtn_speaker);
        mCopy_imgbtn = itemView.findViewById(R.id.imgbtn_copy);
        mShare_imgbtn = itemView.findViewById(R.id.imgbtn_share);
        mDelete_imgbtn = itemView.findViewById(R.id.imgbtn_delete);
    }

    /**
     * Replaces all four listeners on every bind, so each tap carries this bind's position and
     * item. With a null item nothing is rebound, and any listeners left from an earlier bind stay
     * attached.
     */
    public void setData(final int position, final adb_Record item) {

        if (item != null) {

            // Option codes follow the buttons: speaker 1, delete 2, copy 3, share 4.
            mSpeaker_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(1, position, item);
                    }
                }
            });

            mDelete_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the delete path catches an exception thrown by the callback and logs it
                    // under the "myex" tag. On the other three buttons such an exception
                    // propagates out of onClick.
                    try {
                        if (mISelection != null) {
                            mISelection.onChildOptionClicked(2, position, item);
                        }
                    } catch (Exception ex) {
                        Log.e("myex", "onClick: " + ex.getMessage());
                    }
                }
            });


            mCopy_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(3, position, item);
                    }

                }
            });

            mShare_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(4, position, item);
                    }

                }
            });

        }

    }

  /**
   * Implemented by the list owner to act on a chosen option for a given record.
   */
  public interface iSelection {

        void onChildOptionClicked(int option, int position, adb_Record item);

    }

}
