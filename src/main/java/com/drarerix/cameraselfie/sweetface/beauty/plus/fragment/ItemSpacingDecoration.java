/*
 * Gives every item in a RecyclerView a horizontal margin of 15 dp on each side.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    ItemSpacingDecoration(BeautyFilterEffectNewFragment fragment) {
        super();
        this.fragment = fragment;
    }
    final BeautyFilterEffectNewFragment fragment;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The margin is converted from dp on each call, so spacing scales with screen density; top
        // and bottom offsets are not set.
        outRect.left = DeviceUtils.dpToPxInt(15.0F);
        outRect.right = DeviceUtils.dpToPxInt(15.0F);
    }
}
