/*
 * Keeps the purchase dialog's page indicator in step with the material recycler while it scrolls.
 */
package com.elrovio.camera;

import android.support.v7.widget.RecyclerView;

class ScrollIndicatorListener extends RecyclerView.OnScrollListener {
    final ArMaterialPurchaseDialog owner;

    ScrollIndicatorListener(ArMaterialPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling before the indicator exists is ignored.
        if (owner.indicatorView == null) {
            return;
        }
        // The recycler's selected index wraps by the material count: index 7 with 3 materials
        // selects indicator 1.
        owner.indicatorView.setSelectedIndex(owner.binding.rvMaterial.getCurrentSelectIndex() % owner.materials.size());
    }
}
