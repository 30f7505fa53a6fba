/*
 * Click handler for the unlock dialog's buttons; fast repeat taps are dropped first. Purchase and
 * restore set isPurchaseAction to true or false before any login or billing step starts, and
 * cancel closes the dialog and reports the cancel.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.renvozo.library.account.open.AccountSdk;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;

/**
 * 去皱购买对话框的按钮点击响应事件。
 * <p>
 * - 购买按钮：点击事件；<br>
 * - 恢复按钮：点击事件；<br>
 * - 取消按钮：点击事件；<br>
 */
class RemoveWrinkleClickListener implements View.OnClickListener {

    /**
     * 点击事件回调。
     *
     * @param view 事件源。
     */
    @Override
    public void onClick(View view) {
        if (ClickFilter.isFastClick()) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.btn_purchase) {
            // The flag is set before onPurchaseClicked and any login request, so code that runs
            // later sees which button started it.
            fragment.isPurchaseAction = true;
            fragment.onPurchaseClicked();
            // When account purchase is enabled, buying proceeds only if AccountSdk.isLogin() returns true.
            // Otherwise a login is requested first.
            if (ActivityTracker.isAccountPurchaseEnabled(fragment.getContext())) {
                if (AccountSdk.isLogin()) {
                    fragment.purchaseWithAccount();
                } else {
                    fragment.requestLogin();
                }
            } else {
                fragment.requestPurchase();
            }
        } else if (id == R.id.btn_restore) {
            fragment.isPurchaseAction = false;
            // Restore skips login unless account purchase is on and nobody is logged in, e.g.
            // enabled and logged out asks for login first.
            if (!ActivityTracker.isAccountPurchaseEnabled(fragment.getContext()) || AccountSdk.isLogin()) {
                fragment.restorePurchases();
            } else {
                fragment.requestLogin();
            }
        } else if (id == R.id.iv_cancel) {
            fragment.purchaseDialog.dismiss();
            fragment.onPurchaseCancelled();
        }
    }

    RemoveWrinkleClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    final RemoveWrinkleFragment fragment;
}
