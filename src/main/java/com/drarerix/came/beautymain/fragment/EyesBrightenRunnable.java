package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.BeautyPreferences;

class EyesBrightenRunnable implements Runnable {
    final EyesBrightenTask2 task;

    EyesBrightenRunnable(EyesBrightenTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Undo is disabled before onUndo runs. loading is hidden last, after the guide and reset
        // steps are queued.
        task.fragment.setUndoVisible(false);
        task.fragment.scrawlUndo();
        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(),
                "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO")) {
            task.fragment.showHelpTip();
        }
        task.fragment.tipView.setVisibility(View.VISIBLE);
        task.fragment.onReset();
        task.fragment.dismissWaitingDialog();
    }
}
