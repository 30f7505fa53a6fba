/*
 * Forwards Giphy adapter actions to the fragment's Giphy view model. A hot-word tap searches for
 * that keyword. A suggestion tap searches with the current input text together with the
 * suggestion.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class MaterialClickCallback implements GiphyMaterialAdapter.GiphyAdapterListener {

    final ArSearchMaterialFragment fragment;

    MaterialClickCallback(ArSearchMaterialFragment arSearchMaterialFragment) {
        fragment = arSearchMaterialFragment;
    }

    @Override
    public void onSearchHotWord(String keyword) {
        fragment.giphyViewModel.searchHotWord(true, keyword);
        Map<String, String> map = new HashMap<>(4);
        String searchContent = fragment.searchText.toString();
        map.put("搜索内容", searchContent);
        map.put("AR素材ID", keyword);
        map.put("AR素材来源", "GIPHY");
        String historyTag = fragment.hotWords != null && fragment.hotWords.contains(fragment.searchText.toString()) ? "热门搜索词" : "其他";
        map.put("搜索词类型", historyTag);

    }

    @Override
    public void onSearchSuggestion(String suggestion) {
        // TextUtils.isEmpty also treats a null getText() as empty, so searchSuggestion receives an
        // empty string instead of a toString call on null.
        fragment.giphyViewModel.searchSuggestion(TextUtils.isEmpty(fragment.searchInput.getText()) ? "" : fragment.searchInput.getText().toString(), suggestion);
    }
}
