/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandablerecyclerview), which no registry
 * here serves: a group of the expandable list and its child items (the list shows no title).
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {

    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
