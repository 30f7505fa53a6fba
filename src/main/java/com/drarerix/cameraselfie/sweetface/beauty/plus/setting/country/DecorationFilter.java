/*
 * Item filter for the group decoration that accepts every row position, ignoring the RecyclerView
 * and the position it is given.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import android.support.v7.widget.RecyclerView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.GroupItemDecoration;

class DecorationFilter implements GroupItemDecoration.ItemFilter {

    final ChooseCountryActivity activity;

    DecorationFilter(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(RecyclerView recyclerView, int pos) {
        return true;
    }

}
