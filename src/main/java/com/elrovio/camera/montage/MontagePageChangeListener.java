/*
 * Keeps the category list, the view models and the current material in step with the page the user
 * lands on. The group type it stores as the selected category type is what the adjust fragment
 * later reads to choose its starting tab.
 */
package com.elrovio.camera.montage;

import android.support.v4.view.ViewPager;

class MontagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MontageMaterialFragment fragment;

    MontagePageChangeListener(MontageMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // With no groups, get(position) below would fail, so nothing is updated.
        if (fragment.materialViewModel.getGroups().size() > 0) {
            fragment.binding.recyclerView.scrollToPosition(position);
            fragment.materialViewModel.setSelectedPosition(position);
            fragment.categoryAdapter.setSelectedPosition(position);
            // Sends the selected material of the group at this page; position is taken to index
            // the same groups list.
            fragment.dressUpViewModel.getCurrentMaterialEvent().postValue(fragment.materialViewModel.getGroups().get(position).getSelectedMaterial());
            fragment.materialViewModel.setSelectedCategoryType(fragment.materialViewModel.getGroups().get(position).getGroupType());
        }
    }
}
