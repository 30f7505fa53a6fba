package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.view.View;

/**
 * Click listener that forwards any click on the view it is set on to the fragment's onShareClick.
 */
class ShareFragmentClickListener implements View.OnClickListener {

    final BaseShareFragment fragment;

    ShareFragmentClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onShareClick();
    }

}
