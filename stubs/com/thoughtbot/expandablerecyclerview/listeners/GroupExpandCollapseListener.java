/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandablerecyclerview), which no registry
 * here serves: told after a group has been expanded or collapsed.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public interface GroupExpandCollapseListener {

    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
