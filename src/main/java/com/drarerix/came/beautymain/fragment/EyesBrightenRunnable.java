package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.BeautyPreferences;

class EyesBrightenRunnable implements Runnable {
    final EyesBrightenInitTask task;

    EyesBrightenRunnable(EyesBrightenInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs when the brighten init found no face. Undo is disabled before scrawlUndo runs;
        // loading is hidden last, after the guide and the no-face toast.
        task.fragment.setUndoVisible(false);
        task.fragment.scrawlUndo();
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(),
                "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO")) {
            task.fragment.showHelpTip();
        }
        task.fragment.handOperateBar.setVisibility(View.VISIBLE);
        task.fragment.showNoFaceToast();
        task.fragment.dismissWaitingDialog();
    }
}
