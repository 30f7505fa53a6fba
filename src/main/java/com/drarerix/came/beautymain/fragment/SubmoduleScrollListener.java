/*
 * On each scroll state change, marks every visible submodule item with its entity type through
 * markTitledItem.
 */
package com.drarerix.came.beautymain.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarerix.came.beautymain.data.BeautyModuleEntity;

class SubmoduleScrollListener extends RecyclerView.OnScrollListener {
    final BeautySubmoduleTabFragment fragment;

    SubmoduleScrollListener(BeautySubmoduleTabFragment beautySubmoduleTabFragment) {
        this.fragment = beautySubmoduleTabFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // The cast requires the recycler to use a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Visible positions come from the layout manager, e.g. first 2 and last 5 mark items 2
        // through 5.
        i = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        while (i <= lastPosition) {
            // The layout manager returns -1 when nothing is visible. Negative indexes are skipped,
            // so with -1 at both ends the loop visits only -1 and marks nothing.
            if (i >= 0) {
                this.fragment.markTitledItem(i, this.fragment.entities.get(i).getType());
            }
            i++;
        }
    }
}
