/*
 * Score-dialog callback that opens the share fragment however the dialog ends (submit, cancel or
 * dismiss), passing both stored flags, the activity's save path and the controller's skin mask.
 * Only a submit also builds an event map and stores a beauty-AI value of 2.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Context;

import com.drarerix.came.widget.dialog.ScoreDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest.AbTestPrefs;

import java.util.HashMap;
import java.util.Map;

class ScoreDialogListener implements ScoreDialog.ScoreCallback {
    final boolean firstFlag;
    final boolean secondFlag;
    final MainActivityBeauty activity;

    ScoreDialogListener(MainActivityBeauty activity, boolean firstFlag, boolean secondFlag) {
        this.activity = activity;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onScoreSubmitted(Context context, int score) {
        activity.showShareFragment(firstFlag, activity.savePicPath, secondFlag, activity.beautyController.getSkinMask());
        Map<String, String> eventInfo = new HashMap<>(4);
        eventInfo.put("实验abcode", "2935");
        // The score is stored plus one, so a score of 4 becomes "5".
        eventInfo.put("分数", String.valueOf(score + 1));
        AbTestPrefs.setShowBeautyAi(activity, 2);
    }

    @Override
    public void onCancel() {
        activity.showShareFragment(firstFlag, activity.savePicPath, secondFlag, activity.beautyController.getSkinMask());
    }

    @Override
    public void onDismissed() {
        activity.showShareFragment(firstFlag, activity.savePicPath, secondFlag, activity.beautyController.getSkinMask());
    }
}
