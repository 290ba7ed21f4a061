/*
 * Backs a ListView language picker that can be narrowed by typing: getView builds rows with a
 * flag, a name and a check mark for the selected id, and row taps go to SelectedItemListener. The
 * Filter from getFilter copies the full list into originalItem on first use, then points item
 * either at that copy or at a prefix-matched subset. From then on item is the list on screen and
 * originalItem is the full list. getCount and click handling treat a null item as an empty list.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.adapter;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.voicetranslator.models.LanguageModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class adb_SearchListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as the caller's own list object and is replaced by the result of each filtering pass.
     */
    public List<LanguageModel> item;
    /**
     * Null until the first filtering pass, and taken again only while null or empty; once it holds
     * items, later changes to the caller's list are not picked up.
     */
    public ArrayList<LanguageModel> originalItem;
    private int mSelectedLanguageId = -1;
    public SelectedItemListener selectedItemListener;

    public adb_SearchListAdapter(Context context, List<LanguageModel> dataItem, SelectedItemListener listener) {
        this.mContext = context;
        item = dataItem;
        selectedItemListener = listener;
    }

    @Override
    public int getCount() {
        if (item == null) {
            return 0;
        }
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so after filtering the same id can refer to a different
        // language.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        final int id = item.get(position).getId();
        String name = item.get(position).getLanguage();
        String flag = item.get(position).getFlag();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a row and caches its views in a ViewHolder tag only when no recycled view is
        // passed in; otherwise the cached holder is read back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_voice_language_data, parent,false);
            holder = new ViewHolder();
            holder.languageText = view.findViewById(R.id.tv_language);
            holder.flagImage = view.findViewById(R.id.imgv_flag);
            holder.imgv_checked = view.findViewById(R.id.imgv_checked);
            holder.parentLayout = view.findViewById(R.id.rl_parent);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // As in the recycler adapter, a 0 from getIdentifier leaves the flag image unchanged.
        int resourceId = mContext.getResources().getIdentifier("drawable/" + flag, null, mContext.getPackageName());
        if (resourceId > 0) {
            holder.flagImage.setImageResource(resourceId);
        }

        holder.languageText.setText(name);
        if (mSelectedLanguageId == id) {
            holder.imgv_checked.setVisibility(View.VISIBLE);
        } else {
            holder.imgv_checked.setVisibility(View.INVISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads item when the tap happens, with the position captured at bind time; if the
                // list is null the tap is ignored.
                if (item != null) {
                    selectedItemListener.selectedItem(position, item.get(position));
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        TextView languageText;
        ImageView flagImage, imgv_checked;
        RelativeLayout parentLayout;
    }

    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // Runs on the UI thread after performFiltering. When filtering returned early,
                // results.values is null, so item becomes null and getCount reports 0 rows.
                item = (ArrayList<LanguageModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<LanguageModel> filteredArrList = new ArrayList<LanguageModel>();
                // android.widget.Filter runs this on a worker thread. With no list at all, an
                // empty FilterResults is returned.
                if (item == null) {
                    return results;
                }
                if (originalItem == null || originalItem.size() == 0) {
                    originalItem = new ArrayList<LanguageModel>(item);
                }
                // A null or empty query returns the snapshot list itself, not a copy, so the full
                // list comes back.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalItem.size();
                    results.values = originalItem;
                } else {
                    // The match ignores case and tests only the start of the language name: the
                    // query "en" keeps "English" but drops "Bengali", since "bengali" does not
                    // begin with "en".
                    constraint = constraint.toString().toLowerCase(Locale.ENGLISH);
                    for (int i = 0; i < originalItem.size(); i++) {
                        String data = originalItem.get(i).getLanguage().toLowerCase(Locale.US);
                        if (data.startsWith(constraint.toString())) {
                            filteredArrList.add(originalItem.get(i));
                        }
                    }
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;

                }
                return results;
            }
        };
        return filter;
    }

    public void setSelectedLanguageId(int currentLanguageId) {
        mSelectedLanguageId = currentLanguageId;
        // Moves only the check mark; the current filtered list stays as it is.
        notifyDataSetChanged();
    }

    public interface SelectedItemListener {
        void selectedItem(int position, LanguageModel data);
    }
}
