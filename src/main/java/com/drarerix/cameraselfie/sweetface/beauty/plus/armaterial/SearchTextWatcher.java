/*
 * Restarts the Giphy search on each text change. It resets the page to 1, rebuilds the shared
 * keyword buffer from the input field, tells searchListener, and searches at once. Removing the
 * pending searchRunnable before posting it again with a 500 ms delay means only the last change
 * within that window runs it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ArGiphyMaterialFragment fragment;

    SearchTextWatcher(ArGiphyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.page = 1;
        fragment.keywordBuilder.setLength(0);
        fragment.keywordBuilder.append(fragment.searchInput.getText().toString());
        String keyword = fragment.keywordBuilder.toString();
        if (fragment.searchListener != null) {
            fragment.searchListener.onKeywordSelected(keyword);
        }
        fragment.viewModel.search(fragment.page, keyword);
        fragment.handler.removeCallbacks(fragment.searchRunnable);
        fragment.handler.postDelayed(fragment.searchRunnable, 500);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
