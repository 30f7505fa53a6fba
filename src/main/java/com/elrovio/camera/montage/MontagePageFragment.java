package com.elrovio.camera.montage;

import android.support.v4.app.Fragment;

/**
 * One page of the dress-up pager: the materials or the shape sliders of one group.
 */
public abstract class MontagePageFragment extends Fragment {

    String categoryId;
    /** The page kind of the group (MontageGroup's display type). */
    int pageType;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /** The item at the index changed (put on, taken off, favourite). */
    public abstract void updateState(int index, boolean visible);
}
