/*
 * Exit-confirmation callback: on accept it logs, releases the activity's beauty controller and
 * then exits the app, in that order; refusing does nothing here.
 */
package com.drarerix.came.beautymain.activity;

import android.util.Log;

import com.drarerix.came.util.CommonDialog;

class ExitAppListener implements CommonDialog.DialogCallback {
    final MainActivityBeauty activity;
    ExitAppListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        Log.i(MainActivityBeauty.TAG, "有数据返回");
        activity.beautyController.release();
        activity.exitApp();
    }

    @Override
    public void onRefuse() {

    }
}
