/*
 * Handles the result of saving the profile from AccountInfoController.showLoading. On success, it
 * replaces both the working copy and the snapshot with separate clones of the saved bean, so
 * isActive turns false, then calls onRefresh and onPasswordClick. On error, it calls onRefresh and
 * passes the message to onNicknameChanged, leaving the edits in place.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;

class ProfileUpdateCallback implements AccountContract.AccountModel.AccountBeanCallback {
    final AccountInfoController controller;

    ProfileUpdateCallback(AccountInfoController controller) {
        this.controller = controller;
    }

    @Override
    public void onUpdateSuccess(AccountProfile newBean) {
        controller.profile = newBean.clone();
        controller.originalProfile = newBean.clone();
        controller.presenter.onRefresh();
        controller.presenter.onPasswordClick();
    }

    @Override
    public void onError(int statusCode, String detailMessage) {
        controller.presenter.onRefresh();
        controller.presenter.onNicknameChanged(detailMessage);
    }
}
