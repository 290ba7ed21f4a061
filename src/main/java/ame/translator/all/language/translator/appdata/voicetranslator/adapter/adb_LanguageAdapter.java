/*
 * Shows a flat list of selectable languages, each row with a name, a flag drawable looked up by
 * the model's flag string, and a check mark on the row whose id equals the stored selected id.
 * addData replaces the list and the selection together, reset empties the list, and
 * setSelectedLanguageId moves only the check mark. Each of these redraws every row through
 * notifyDataSetChanged. Row taps are forwarded to the iSelection callback with the tapped position
 * and model.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.adapter;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.voicetranslator.models.LanguageModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class adb_LanguageAdapter extends RecyclerView.Adapter<adb_LanguageAdapter.LanguageDataItemHolder> {

    private Context mContext;
    public iSelection mISelection;
    public ArrayList<LanguageModel> mDataList;
    /**
     * Stays -1 until addData or setSelectedLanguageId sets it, so no row shows the check mark
     * unless a language's own id is -1.
     */
    private int mSelectedLanguageId = -1;

    public adb_LanguageAdapter(Context context, iSelection iSelection) {
        this.mContext = context;
        mDataList = new ArrayList<>();
        this.mISelection = iSelection;
    }

    public void addData(List<LanguageModel> dataList, int currentLanguageId) {
        // The list is cleared before the copy, so after the call it holds exactly the given items,
        // not the old ones plus the new.
        mDataList.clear();
        mSelectedLanguageId = currentLanguageId;
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(LanguageDataItemHolder holder, final int position) {

        final int id = mDataList.get(position).getId();
        String name = mDataList.get(position).getLanguage();
        String flag = mDataList.get(position).getFlag();

        // getIdentifier returns 0 when no drawable has that name; in that case the image view is
        // left showing whatever the recycled holder last displayed.
        int resourceId = mContext.getResources().getIdentifier("drawable/" + flag, null, mContext.getPackageName());
        if (resourceId > 0) {
            holder.mFlag_imgv.setImageResource(resourceId);
        }

        holder.mLanguage_tv.setText(name);

        if (mSelectedLanguageId == id) {
            holder.mChecked_imgv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so a row has the same
            // layout whether or not it is selected.
            holder.mChecked_imgv.setVisibility(View.INVISIBLE);
        }

        holder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound; the listener is replaced on
                // every bind, so it follows the row's current content.
                mISelection.onSelected(position, mDataList.get(position));
            }
        });

    }

    @Override
    public LanguageDataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageDataItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voice_language_data, parent, false));
    }

    public static class LanguageDataItemHolder extends RecyclerView.ViewHolder {
        public TextView mLanguage_tv;
        public ImageView mFlag_imgv, mChecked_imgv;
        public RelativeLayout mParent_rl;

        public LanguageDataItemHolder(View itemView) {
            super(itemView);
            mLanguage_tv = itemView.findViewById(R.id.tv_language);
            mFlag_imgv = itemView.findViewById(R.id.imgv_flag);
            mChecked_imgv = itemView.findViewById(R.id.imgv_checked);
            mParent_rl = itemView.findViewById(R.id.rl_parent);
        }
    }

    public void reset() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedLanguageId(int currentLanguageId) {
        mSelectedLanguageId = currentLanguageId;
        notifyDataSetChanged();
    }

    public interface iSelection {
        void onSelected(int position, LanguageModel selectedLanguageModel);
    }

    /**
     * Replaces the callback given to the constructor; rows read this field only when clicked, so
     * rows that are already bound also use the new callback.
     */
    public void setSelectionInterface(iSelection mISelection) {
        this.mISelection = mISelection;
    }

}
