/*
 * Scrolls the list to the first country whose index equals the selected side-bar letter, placing
 * that row at the top with zero offset.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import android.support.v7.widget.LinearLayoutManager;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.WaveSideBarView;

class SideBarIndexListener implements WaveSideBarView.IndexChangeListener {

    final ChooseCountryActivity activity;

    SideBarIndexListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectIndexItem(String index) {
        // Linear scan of allCountries; a letter with no matching country leaves the scroll
        // position unchanged.
        for (int i = 0; i < activity.allCountries.size(); i++) {
            if (activity.allCountries.get(i).getIndex().equals(index)) {
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i,
                        0);
                return;
            }
        }
    }

}
