/*
 * Sends a click on a row to the holder's action listener, if one is set, with the view and its tag
 * cast to Integer.
 */
package com.elrovio.camera.filter2;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final BaseFilterHolder<?> holder;

    ItemClickListener(BaseFilterHolder<?> holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.actionListener != null) {
            holder.actionListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
