package com.elrovio.camera;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.template.bean.FilterGroup;

/**
 * The paid filter dialog opened from the paid-filter tag: once the group is unlocked the tag goes.
 */
class PaidFilterCallback implements CameraStateHelper.CameraStateListener {
    final ArVideoConfirmActivity activity;
    final FilterGroup filterGroup;

    PaidFilterCallback(ArVideoConfirmActivity activity, FilterGroup filterGroup) {
        this.activity = activity;
        this.filterGroup = filterGroup;
    }

    @Override
    public void onFinish(boolean success) {
        if (success && !activity.isFinishing()) {
            activity.findViewById(R.id.ll_paid_filter).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(boolean fromRecord) {
    }

    @Override
    public void onStart() {
    }
}
