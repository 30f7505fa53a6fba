/*
 * On any change, whether true, false or null, schedules a scroll of the filter index list to its
 * selected item 300 ms later; the value itself is never read.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class BeautyFilterVisibilityObserver implements Observer<Boolean> {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterVisibilityObserver(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean value) {
        this.fragment.binding.filterIndexRecyclerView.postDelayed(new BeautyFilterDelayedScrollRunnable(this), 300L);
    }
}
