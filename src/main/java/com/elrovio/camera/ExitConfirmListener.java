/*
 * Handles the answer to the exit confirmation: yes finishes the activity, and no resumes the
 * player only when the share fragment is not shown.
 */
package com.elrovio.camera;

import com.drarerix.came.beautymain.utils.ConfirmDialogHelper;

class ExitConfirmListener implements ConfirmDialogHelper.OnResultListener {
    final ArVideoConfirmActivity activity;

    ExitConfirmListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isYes) {
        if (isYes) {
            activity.finish();
        } else {
            if (!activity.isShareFragmentShown) {
                activity.mtmvFragment.resumePlayer();
            }
        }
    }
}
