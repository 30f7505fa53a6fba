/*
 * Click handler for one adjust item row. Picking an item of a different type moves the selection
 * from the fragment's current item to this one.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.drarerix.came.beautymain.data.AdjustItemBean;

class AdjustItemClickListener implements View.OnClickListener {
    final AdjustFragment.ItemViewHolder holder;
    final AdjustItemBean item;

    AdjustItemClickListener(AdjustFragment.ItemViewHolder itemViewHolder, AdjustItemBean adjustItemBean) {
        this.holder = itemViewHolder;
        this.item = adjustItemBean;
    }

    @Override
    public void onClick(View view) {
        // A click on the type that is already current does nothing. Otherwise the old item's row
        // is refreshed first, then selectItem runs and this row's thumb and title are marked
        // selected.
        if (this.item.getType() != this.holder.fragment.currentItem.getType()) {
            this.holder.notifyItem(this.holder.fragment.currentItem);
            this.item.getDisplayName();
            AdjustFragment.selectItem(this.holder.fragment, this.item);
            this.holder.thumb.setSelected(true);
            this.holder.title.setSelected(true);
        }
    }
}
