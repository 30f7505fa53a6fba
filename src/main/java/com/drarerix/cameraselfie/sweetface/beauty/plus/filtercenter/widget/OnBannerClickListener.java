package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget;

/**
 * Told which image of the banner was tapped, counted from 0.
 */
public interface OnBannerClickListener {
    void onItemClick(int position);
}
