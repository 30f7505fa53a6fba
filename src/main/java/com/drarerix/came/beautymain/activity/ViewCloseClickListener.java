/*
 * Close-click handler for the help tip: it clears the gesture-tip preference and, if the help
 * animator is visible, hides the stub and the animator, stops it and drops the reference. It may
 * then start the intuitive-UI hint, using group and limit checks similar to ImageLoadTask's, and
 * bumps the stored use count.
 */
package com.drarerix.came.beautymain.activity;

import android.view.View;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;

class ViewCloseClickListener implements View.OnClickListener {
    final MainActivityBeauty activity;
    ViewCloseClickListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preference is cleared on every click, even when no animator is visible.
        BeautyPreferences.setBeautyMainGestureTip(activity.getApplication(), false);

        if (activity.helpTipAnimator != null && activity.helpTipAnimator.getVisibility() == View.VISIBLE) {
            activity.helpTipStub.setVisibility(View.GONE);
            activity.helpTipAnimator.setVisibility(View.GONE);
            activity.helpTipAnimator.stop();
            // Nulling the reference makes any later click skip this whole block.
            activity.helpTipAnimator = null;
            // A null controller passes the face-data check, so the hint can still run.
            if ((activity.beautyController == null
                    || activity.beautyController.hasFaceData()) && BeautyPreferences
                    .isIntuitiveUi20Group()
                    && BeautyPreferences.isIntuitiveUseBelowLimit(activity)) {
                if (AbTestUtils.isIntuitiveUiEnabled(activity,
                        ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
                    activity.faceHotArea.setVisible(false);
                } else {
                    // Unlike ImageLoadTask, rendering is disabled here without regard to the
                    // count, because the below-limit check already passed.
                    activity.renderController.setEnabled(false);
                }
                // Here the 2000 ms hide is posted only when some intuitive UI is active.
                if (AbTestUtils.isAnyIntuitiveUi()) {
                    activity.renderController.setHotArea(activity.faceHotArea.getHotArea(0));
                    activity.faceHotArea.postDelayed(activity.hideFaceAreaRunnable, 2000);
                }
                activity.refreshClickTips();
                BeautyPreferences
                        .incrementIntuitiveUseCount(BaseApplication.getApplication());
            }

        }
    }
}
