/*
 * View holder for group rows that turns a tap into an expand or collapse through the adapter,
 * unless a group listener takes over.
 */
package com.renvozo.puckerrecyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * PuckerRecyclerView <br/>
 *
 * <p>首节点的viewholder</p>
 */

public abstract class GroupViewHolder<T extends GroupItem> extends BaseViewHolder<T> {

    private ExpandableAdapter.GroupClickListener groupClickListener;
    /**
     * Payload the manager sends with notifyItemChanged when a group's expanded state changes, so
     * bind can update just that state.
     */
    public static final String EXPAND_STATE_PAYLOAD = "EXPAND_STATE";

    public GroupViewHolder(ExpandableAdapter adapter, ViewGroup viewGroup, View view) {
        super(adapter, viewGroup, view);
    }

    public void setGroupClickListener(ExpandableAdapter.GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Replaces the base handling instead of extending it, so the general item listener is not
     * called for groups. With no listener the group toggles; a listener that returns false stops
     * the toggle.
     */
    @Override
    protected void onItemClick() {
        boolean toggle = true;
        if (groupClickListener != null) {
            // 用户控制展开状态
            toggle = groupClickListener.onGroupClick(getItem());
        }
        if (toggle) {
            getAdapter().setGroupExpanded(getItem(), !getAdapter().isGroupExpanded(getItem()));
        }
    }

}
