/*
 * Passes each list the observed data delivers, which may be null, straight to the fragment's
 * setupRotateList, so the rotate list is rebuilt on every change.
 */
package com.drarerix.came.beautymain.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.drarerix.came.beautymain.data.RotateItem;

import java.util.List;

class CropListObserver implements Observer<List<RotateItem>> {

    final CropRotateFragment fragment;

    CropListObserver(CropRotateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<RotateItem> items) {
        fragment.setupRotateList(items);
    }
}
