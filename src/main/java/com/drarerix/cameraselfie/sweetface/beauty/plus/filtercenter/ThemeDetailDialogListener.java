/*
 * Dialog callback for the theme detail screen. Both accept and refuse only clear the activity's
 * dialogShowing flag and take no other action.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import com.drarerix.came.util.CommonDialog;

class ThemeDetailDialogListener implements CommonDialog.DialogCallback {
    final FilterThemeDetailActivity activity;

    ThemeDetailDialogListener(FilterThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {
        activity.dialogShowing = false;
    }

    @Override
    public void onAccept() {
        activity.dialogShowing = false;
    }
}
