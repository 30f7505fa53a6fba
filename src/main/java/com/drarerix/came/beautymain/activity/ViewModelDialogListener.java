/*
 * Score-dialog callback that, on submit, cancel or dismiss alike, opens the share fragment with
 * the load result's reward flag, the activity's save path, true and a null skin mask; the score
 * value is not used.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Context;

import com.drarerix.came.beautymain.viewmodel.BeautyMainViewModel;
import com.drarerix.came.widget.dialog.ScoreDialog;

class ViewModelDialogListener implements ScoreDialog.ScoreCallback {
    final BeautyMainViewModel.LoadResult viewModelItem;
    final MainActivityBeauty activity;

    ViewModelDialogListener(MainActivityBeauty activity, BeautyMainViewModel.LoadResult viewModelItem) {
        this.activity = activity;
        this.viewModelItem = viewModelItem;
    }

    @Override
    public void onScoreSubmitted(Context context, int score) {
        activity.showShareFragment(viewModelItem.isReward(), activity.savePicPath, true, null);
    }

    @Override
    public void onCancel() {
        activity.showShareFragment(viewModelItem.isReward(), activity.savePicPath, true, null);
    }

    @Override
    public void onDismissed() {
        activity.showShareFragment(viewModelItem.isReward(), activity.savePicPath, true, null);
    }
}
