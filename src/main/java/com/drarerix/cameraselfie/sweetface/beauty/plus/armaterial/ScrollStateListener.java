/*
 * Clears the fragment's search focus on every scroll-state change of the result list, whether
 * dragging, settling or stopping.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {

    final ArSearchMaterialFragment fragment;

    ScrollStateListener(ArSearchMaterialFragment arSearchMaterialFragment) {
        fragment = arSearchMaterialFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.clearSearchFocus();
    }
}
