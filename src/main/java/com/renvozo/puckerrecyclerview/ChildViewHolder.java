/*
 * View holder for child items that adds a child-specific click callback on top of the base item
 * callback.
 */
package com.renvozo.puckerrecyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * PuckerRecyclerView <br/>
 * <p>递归节点的viewholder</p>
 */

public abstract class ChildViewHolder<T extends ChildItem> extends BaseViewHolder<T> {


    private ExpandableAdapter.ChildClickListener childClickListener;


    public ChildViewHolder(ExpandableAdapter adapter, ViewGroup viewGroup, View view) {
        super(adapter, viewGroup, view);
    }

    /**
     * Fires the general item listener first, then the child listener; the child listener's return
     * value is ignored.
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (childClickListener != null) {
            childClickListener.onChildClick(getItem());
        }
    }

    public void setChildClickListener(ExpandableAdapter.ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }
}
