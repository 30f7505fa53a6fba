/*
 * Reacts to edits of the search box in ArSearchMaterialFragment by resetting paging and selection
 * state and debouncing searches. Every change cancels any pending searchRunnable. Non-empty text
 * clears the result list and reposts the runnable 800 ms later, so a search runs only after typing
 * pauses. Empty text shows local materials when the fragment has them; otherwise it shows the
 * empty layout and requests hot words. The watcher reads and writes the fragment's fields
 * directly, so the two share all this state.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class ArSearchTextWatcher implements TextWatcher {

    final ArSearchMaterialFragment fragment;

    ArSearchTextWatcher(ArSearchMaterialFragment arSearchMaterialFragment) {
        fragment = arSearchMaterialFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //移除之前的回调
        fragment.searchHandler.removeCallbacks(fragment.searchRunnable);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // searchText is rebuilt from the input's full text rather than from s, and resultKey
        // copies it, so GiphyResultCallback only accepts media keyed to the newest query.
        fragment.searchText.setLength(0);
        // A new query starts a new list, so paging flags are reset and the selected and focused
        // positions go back to -1, meaning none.
        fragment.loadingMore = false;
        fragment.endReached = false;
        fragment.selectedPosition = -1;
        fragment.focusedPosition = -1;
        fragment.searchText.append(fragment.searchInput.getText().toString());
        //移除上一次请求
        fragment.searchHandler.removeCallbacks(fragment.searchRunnable);
        fragment.resultKey = fragment.searchText.toString();
        if (TextUtils.isEmpty(s)) {
            //为空时显示热搜词、搜索历史 或 空
            if (fragment.localMaterials == null) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.viewModel.requestHotWords();

                // With no local materials the list sits at a zero top margin; local materials get
                // 36 dp, presumably to leave room above them.
                fragment.animateTopMargin(DeviceUtils.dpToPxInt(0f));
            } else {
                fragment.showLocalMaterials();
                fragment.animateTopMargin(DeviceUtils.dpToPxInt(36f));
            }
        } else {
            //不为空时发起搜索请求
            fragment.animateTopMargin(DeviceUtils.dpToPxInt(0f));
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            if (fragment.adapter != null) {
                fragment.adapterItems.clear();
                fragment.adapter.setItems(fragment.adapterItems);
                fragment.adapter.notifyDataSetChanged();
            }
            // Because each change removes the earlier post, three letters typed 300 ms apart run
            // searchRunnable once, 800 ms after the last letter.
            fragment.searchHandler.postDelayed(fragment.searchRunnable, 800);

        }
        // The listener hears every edit, including clearing the box, when it receives an empty
        // string.
        if (fragment.actionListener != null) {
            fragment.actionListener.onKeywordSelected(fragment.searchText.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
