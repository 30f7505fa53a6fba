/*
 * Sends a long click to the holder's action listener with the view's tag cast to Integer. It
 * returns true even when no listener is set.
 */
package com.elrovio.camera.filter2;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

    final BaseFilterHolder<?> holder;

    ItemLongClickListener(BaseFilterHolder<?> holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.actionListener != null) {
            holder.actionListener.onItemLongClick(v, (Integer) v.getTag());
        }
        return true;
    }
}
