/*
 * Applies Giphy search results to ArSearchMaterialFragment. Each handler posts its work to the
 * fragment's main handler, so the fragment's lists and refreshList run on that handler's thread. A
 * null giphyMedias marks an error or no results; once it is null, further loaded media are not
 * appended.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.giphy.sdk.core.models.Media;

import java.util.List;
import java.util.Map;

class GiphyResultCallback implements ArGiphyMaterialViewModel.GiphyViewModelListener {

    final ArSearchMaterialFragment fragment;

    GiphyResultCallback(ArSearchMaterialFragment arSearchMaterialFragment) {
        fragment = arSearchMaterialFragment;
    }

    @Override
    public void onDataLoaded(final Map<String, List<Media>> mediaMap) {
        fragment.getMainHandler().post(() -> {
            // Media are looked up by the fragment's current resultKey, so a map that holds only an
            // older query's results adds nothing.
            if (fragment.giphyMedias != null && mediaMap.get(fragment.resultKey) != null) {
                fragment.giphyMedias.addAll(mediaMap.get(fragment.resultKey));
                fragment.refreshList();
                // Clearing loadingMore lets LoadMoreScrollListener request the next page;
                // giphyOffset counts successful loads and is passed to loadMore.
                fragment.loadingMore = false;
                fragment.giphyOffset++;
            }
        });
    }

    @Override
    public void onDataAppended(List<Media> mediaList) {
    }

    @Override
    public void onLoadError() {
        fragment.getMainHandler().post(() -> {
            fragment.endReached = true;
            // A null list marks error or no results; LoadMoreScrollListener stops paging while it
            // is null. A failed load still counts as an arrived result, so the AR results merge.
            fragment.giphyMedias = null;
            fragment.hasGiphyResult = true;
            fragment.refreshList();
        });
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinished(boolean empty) {
        fragment.getMainHandler().post(() -> {
            // Paging ends either way, but only an empty result clears the list to null and
            // refreshes it.
            fragment.endReached = true;
            if (empty) {
                fragment.giphyMedias = null;
                fragment.refreshList();
            }

        });
    }
}
