/*
 * Click listener that forwards each tap on a holder's root view to that holder's onItemClick,
 * which the group and child holders override.
 */
package com.renvozo.puckerrecyclerview;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {

    final BaseViewHolder holder;

    ViewHolderClickListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick();
    }
}
