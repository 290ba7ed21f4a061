/*
 * Feeds a two-level recycler list in which each group is a RecordItemModel and its children come
 * from that record's getItems(). The thoughtbot base class maps flat list positions to groups and
 * children, then calls the create and bind hooks here. Each new header or child holder receives
 * the selection callbacks held in the fields at the moment it is created, so setListeners has to
 * run before holders are built; holders made earlier keep the earlier values, which start as null.
 * addData swaps in a new group list through the base class's refresh.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.adapter;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.viewholders.adb_ExpandableChildViewHolder;
import ame.translator.all.language.translator.appdata.viewholders.adb_ExpandableHeaderViewHolder;
import ame.translator.all.language.translator.appdata.voicetranslator.models.RecordItemModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class adb_ExpandableAdapter extends ExpandableRecyclerViewAdapter<adb_ExpandableHeaderViewHolder, adb_ExpandableChildViewHolder> {

    private Context mContext;

    /**
     * Overwritten with the flat position of each header as it is bound, so it holds the position
     * of the most recently bound header, not of an expanded or selected one.
     */
    int lastGroupPosition = 0;

    private adb_ExpandableHeaderViewHolder.iSelection mISelectionHeader;
    private adb_ExpandableChildViewHolder.iSelection mISelectionChild;

    public adb_ExpandableAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.mContext = context;
    }

    public void addData(List<? extends ExpandableGroup> groups) {
        refresh(groups);
    }


    @Override
    public adb_ExpandableHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new adb_ExpandableHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_expandable_header, parent, false), mContext, mISelectionHeader);
    }

    @Override
    public adb_ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new adb_ExpandableChildViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_expandable_child, parent, false), mISelectionChild);
    }

    @Override
    public void onBindChildViewHolder(adb_ExpandableChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group is cast to RecordItemModel, so a group of any other type throws
        // ClassCastException here.
        final RecordItemModel record = (RecordItemModel) group;
        // Both holders are given flatPosition minus one, so a row at flat position 3 receives 2.
        holder.setData(flatPosition-1, record.getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(adb_ExpandableHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        lastGroupPosition = flatPosition;
        final RecordItemModel record = (RecordItemModel) group;
        holder.setData(flatPosition-1, record);
    }

    public void setListeners(adb_ExpandableHeaderViewHolder.iSelection mISelectionHeader, adb_ExpandableChildViewHolder.iSelection mISelectionChild) {
        this.mISelectionHeader = mISelectionHeader;
        this.mISelectionChild = mISelectionChild;
    }
}
