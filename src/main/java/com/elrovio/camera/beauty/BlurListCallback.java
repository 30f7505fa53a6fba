package com.elrovio.camera.beauty;

import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieBlurListFragment;
import com.renvozo.template.bean.Filter;

/**
 * Applies what is picked in the blur and filter list to the movie photo, and closes the list.
 */
class BlurListCallback implements MovieBlurListFragment.BlurListener {

    final MovieActivity activity;

    BlurListCallback(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(Filter filter, boolean download) {
        activity.presenter.applyFilter(filter, download);
    }

    @Override
    public void onModeSelected(int mode) {
        activity.presenter.setMode(mode);
        activity.presenter.refresh();
    }

    @Override
    public void onProgressChanged(int progress) {
        activity.presenter.setBeautyLevel(progress);
    }
}
