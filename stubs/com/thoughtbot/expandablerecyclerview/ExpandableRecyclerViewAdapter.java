/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandablerecyclerview), which no registry
 * here serves: a RecyclerView adapter that shows each group as a row followed, while the group is
 * expanded, by one row per child item. Rows are counted in "flat positions" over that list.
 */
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final String EXPANDED_STATE_KEY = "expandable_recyclerview_expanded_groups";
    private static final int GROUP_VIEW_TYPE = 2;
    private static final int CHILD_VIEW_TYPE = 1;

    private List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());
    private GroupExpandCollapseListener expandCollapseListener;
    private RecyclerView recyclerView;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (expandedGroups.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return positionAt(flatPosition)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int[] position = positionAt(flatPosition);
        ExpandableGroup group = groups.get(position[0]);
        int childIndex = position[1];
        if (childIndex < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, flatPosition, group);
            groupHolder.showExpanded(expandedGroups.contains(group));
        } else {
            onBindChildViewHolder((CVH) holder, flatPosition, group, childIndex);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** A tap on a group row. */
    @Override
    public void onGroupClick(int flatPosition) {
        toggleGroup(flatPosition);
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandedGroups.contains(group);
    }

    /** Toggles the group at this flat position (its own row or one of its children's). */
    public boolean toggleGroup(int flatPosition) {
        return toggleGroup(groups.get(positionAt(flatPosition)[0]));
    }

    /** Expands a collapsed group or collapses an expanded one; returns true when it is now expanded. */
    public boolean toggleGroup(ExpandableGroup group) {
        int groupPosition = flatPositionOf(group);
        if (groupPosition < 0) {
            return false;
        }
        boolean expand = !expandedGroups.contains(group);
        if (expand) {
            expandedGroups.add(group);
            notifyItemRangeInserted(groupPosition + 1, group.getItemCount());
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(groupPosition + 1, group.getItemCount());
        }
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(groupPosition);
            if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).showExpanded(expand);
            }
        }
        if (expandCollapseListener != null) {
            if (expand) {
                expandCollapseListener.onGroupExpanded(group);
            } else {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
        return expand;
    }

    /** Shows a new list of groups; groups that stay in it keep their expanded state. */
    public void refresh(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        Set<ExpandableGroup> kept = Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());
        for (ExpandableGroup group : groups) {
            if (expandedGroups.contains(group)) {
                kept.add(group);
            }
        }
        expandedGroups.retainAll(kept);
        notifyDataSetChanged();
    }

    /** Saves which groups (by index) are expanded. */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        boolean[] expanded = new boolean[groups.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = expandedGroups.contains(groups.get(i));
        }
        savedInstanceState.putBooleanArray(EXPANDED_STATE_KEY, expanded);
    }

    /** Expands again the groups saved by onSaveInstanceState. */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] expanded = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED_STATE_KEY);
        if (expanded == null) {
            return;
        }
        expandedGroups.clear();
        for (int i = 0; i < expanded.length && i < groups.size(); i++) {
            if (expanded[i]) {
                expandedGroups.add(groups.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private int flatPositionOf(ExpandableGroup group) {
        int position = 0;
        for (ExpandableGroup g : groups) {
            if (g == group) {
                return position;
            }
            position += 1 + (expandedGroups.contains(g) ? g.getItemCount() : 0);
        }
        return -1;
    }

    /** {group index, child index} at this flat position; the child index is -1 on a group row. */
    private int[] positionAt(int flatPosition) {
        int position = 0;
        for (int i = 0; i < groups.size(); i++) {
            ExpandableGroup g = groups.get(i);
            int size = expandedGroups.contains(g) ? g.getItemCount() : 0;
            if (flatPosition <= position + size) {
                return new int[]{i, flatPosition - position - 1};
            }
            position += 1 + size;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition + " of " + position);
    }
}
