/*
 * Callback that receives the Integer position tag of a clicked banner item.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

public interface BannerClickListener {
    void onItemClick(int position);
}
