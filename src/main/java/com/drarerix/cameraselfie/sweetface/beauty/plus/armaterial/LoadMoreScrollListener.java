/*
 * Requests the next page of Giphy results when the result grid stops scrolling with its last item
 * fully in view. Paging is skipped while a load is in progress (loadingMore) and after an error or
 * empty result, when giphyMedias is null. GiphyResultCallback clears loadingMore and advances
 * giphyOffset once data arrives.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final ArSearchMaterialFragment fragment;

    LoadMoreScrollListener(ArSearchMaterialFragment arSearchMaterialFragment) {
        fragment = arSearchMaterialFragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.loadingMore) {
            return;
        }
        int totalItemCount = fragment.resultRecycler.getAdapter().getItemCount();
        // Positions are zero-based, and -1 means no item is fully visible. With 20 items, a load
        // starts only when this returns 19.
        int lastVisibleItemPosition = fragment.gridLayoutManager.findLastCompletelyVisibleItemPosition();

        // 判断是否滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == totalItemCount && fragment.giphyMedias != null) {
            //加载更多功能的代码
            fragment.loadingMore = true;
            // loadingMore is set before the call so later scroll-state changes return early until
            // the page arrives.
            fragment.giphyViewModel.loadMore(fragment.giphyOffset, fragment.searchText.toString());
        }
    }
}
