/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandablerecyclerview), which no registry
 * here serves: the view holder of a group row. A tap on the row toggles the group; expand() and
 * collapse() are called when the row's shown state changes.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    /** Receives the row's adapter position on a tap; set by the adapter when it binds the row. */
    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    private OnGroupClickListener groupClickListener;
    /** What the row shows now, so expand()/collapse() run only on a change. */
    private boolean shownExpanded;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (groupClickListener != null && position != RecyclerView.NO_POSITION) {
                    groupClickListener.onGroupClick(position);
                }
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        groupClickListener = listener;
    }

    /** Shows the row as expanded when it is not so already. */
    public final void showExpanded(boolean expanded) {
        if (shownExpanded == expanded) {
            return;
        }
        shownExpanded = expanded;
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}
