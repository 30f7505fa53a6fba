/*
 * Click handler for an OperationViewHolder item: it reads the item view's Integer tag as the
 * position and passes it to the holder's listener, if one is set.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
    final OperationViewHolder holder;
    final View itemView;

    HolderClickListener(OperationViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) itemView.getTag();
        // The listener is read at click time, so one that is set after construction is still used.
        if (holder.listener != null) {
            holder.listener.onItemClick(position);
        }
    }
}
