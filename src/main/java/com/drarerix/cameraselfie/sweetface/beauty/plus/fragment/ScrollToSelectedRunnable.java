/*
 * Smoothly scrolls the category list to the position of the fragment's selected category.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.elrovio.camera.face.FilterCategories;

/**
 * 滚动到选中的分类位置;
 */
class ScrollToSelectedRunnable implements Runnable {
    ScrollToSelectedRunnable(BeautyFilterEffectNewFragment beautyFilterEffectNewFragment) {
        this.fragment = beautyFilterEffectNewFragment;
    }
    final BeautyFilterEffectNewFragment fragment;

    @Override
    public void run() {
        // The stored value is a category id, not a position, so FilterCategories maps it to a list
        // index first.
        fragment.binding.recyclerViewSort.smoothScrollToPosition(FilterCategories.getCategoryIndex(fragment.selectedCategoryId));
    }
}
