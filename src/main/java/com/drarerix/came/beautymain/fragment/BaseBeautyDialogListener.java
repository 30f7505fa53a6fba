/*
 * Adapts RewardDialog's callbacks to the fragment: a cancel, a video request and a completed
 * reward each map one-to-one to a fragment method, and no state is kept here.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.widget.dialog.RewardDialog;

class BaseBeautyDialogListener implements RewardDialog.RewardCallback {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyDialogListener(BaseBeautyModuleFragment baseBeautyModuleFragment) {
        this.fragment = baseBeautyModuleFragment;
    }

    @Override
    public void onCancelled() {
        this.fragment.onRewardCancelled();
    }

    @Override
    public void onVideoRequested() {
        this.fragment.onRewardVideoRequested();
    }

    @Override
    public void onRewardedCompleted() {
        this.fragment.onRewardCompleted();
    }
}
