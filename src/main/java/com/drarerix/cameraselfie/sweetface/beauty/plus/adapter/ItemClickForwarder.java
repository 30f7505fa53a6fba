/*
 * Passes a click on a DefaultViewHolder row to the holder's current listener, with the Integer
 * position stored in the item view's tag; if there is no listener, the click is dropped.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {

    final DefaultViewHolder holder;
    final View itemView;

    ItemClickForwarder(DefaultViewHolder holder, View itemView) {

        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) itemView.getTag();
        if (holder.listener != null)
            holder.listener.onItemClick(position);
    }
}
