/*
 * Shows one page fragment per montage group in a view pager. Each call to setItems rebuilds the
 * whole set as material pages or adjust pages and gives each page its group's category id and
 * display type.
 */
package com.elrovio.camera.montage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MontagePagerAdapter extends FragmentStatePagerAdapter {

    private List<MontagePageFragment> fragments = new ArrayList<>();


    public MontagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 数据源
     *
     * @param isMaterial 是否是素材，构建Fragment不一样
     */
    public void setItems(List<MontageGroup> groups, boolean isMaterial) {
        // Every call replaces the whole set. After clear the loop starts at 0, so page i matches
        // groups.get(i), and an empty list leaves no pages.
        fragments.clear();

        for (int i = fragments.size(); i < groups.size(); i++) {
            MontagePageFragment fragment;
            if (isMaterial) {
                fragment = new MontageMaterialPageFragment();
            } else {
                fragment = new MontageAdjustPageFragment();
            }
            fragment.setCategoryId(groups.get(i).getCategoryId());
            fragment.setPageType(groups.get(i).getDisplayType());
            fragments.add(fragment);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 更新指定页面中某一项的状态
     */
    public void updateFragmentState(int position, int index, boolean visible) {
        // position must be below getCount(), or the list lookup throws; index and visible are
        // passed to the fragment unchanged.
        fragments.get(position).updateState(index, visible);
    }
}
