/*
 * Routes grid events to the fragment's view model. A tapped media id triggers a hot-word search,
 * and a loaded media id is reported as a suggestion together with the current keyword.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

class GiphySearchActionListener implements GiphyMaterialAdapter.GiphyAdapterListener {
    final ArGiphyMaterialFragment fragment;

    GiphySearchActionListener(ArGiphyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchHotWord(String keyword) {
        fragment.viewModel.searchHotWord(true, keyword);
    }

    @Override
    public void onSearchSuggestion(String suggestion) {
        fragment.viewModel.searchSuggestion(fragment.keywordBuilder.toString(), suggestion);
    }
}
