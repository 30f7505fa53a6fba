/*
 * Passes a holder's click and long click, with its positions and data, to the adapter's
 * itemEventListener, adding false as the last argument; nothing happens when that listener is
 * null.
 */
package com.renvozo.expandablerecyclerview;

import android.view.View;

/**
 * 通过对Adapter的引用把ViewHolder的事件传递到Adapter的监听器
 */

class ItemEventForwarder implements ExpandableItemViewHolder.ItemClickListener {

    final ExpandableAdapter adapter;

    ItemEventForwarder(ExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int childPosition, int adapterPosition, Object data) {
        // The listener is read from the adapter on each event, so replacing it there takes effect
        // without registering this forwarder again.
        if (adapter.itemEventListener != null)
            adapter.itemEventListener.onItemClick(childPosition, adapterPosition, data, false);
    }

    @Override
    public void onItemLongClick(View view, int childPosition, int adapterPosition, Object data) {
        if (adapter.itemEventListener != null)
            adapter.itemEventListener.onItemLongClick(view, childPosition, adapterPosition, data, false);
    }
}
