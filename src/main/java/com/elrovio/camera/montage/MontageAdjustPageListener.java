/*
 * Keeps the tabs and the material pager in step: a selected page position is marked in the tab
 * adapter and shown in vpMaterial.
 */
package com.elrovio.camera.montage;

import android.support.v4.view.ViewPager;

class MontageAdjustPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MontageAdjustFragment fragment;

    MontageAdjustPageListener(MontageAdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabAdapter.setSelectedPosition(position);
        fragment.binding.vpMaterial.setCurrentItem(position);
    }
}
