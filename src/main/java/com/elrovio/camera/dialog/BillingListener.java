/*
 * Receives billing callbacks for the AR purchase dialog and turns each result code into changes on
 * that dialog's shared fields and UI. A failed connection disables purchasing. Price details go to
 * the dialog's purchase callback, and purchase status marks the material paid or unpaid and logs
 * analytics. Restore and owned-product results update the paid records in the material manager and
 * then refresh the in-app download list. The two restore handlers dismiss the loading indicator
 * before branching.
 */
package com.elrovio.camera.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ArMaterialHelper;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.AppsFlyerTracker;
import com.drarerix.came.statistics.FacebookAgent;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;

import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class BillingListener implements IabManager.PurchaseListener {

    final BaseArInAppDialog dialog;

    BillingListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Sets googlePlayReady to false, reports a cancel to the purchase callback when one is set,
     * and hides the loading indicator last.
     */
    @Override
    public void onEmpty() {
        //连不上谷歌Play的时候，直接禁掉购买
        dialog.googlePlayReady = false;
        ToastUtils.show(dialog.activity, R.string.google_play_setup_failure);
        if (dialog.purchaseCallback != null) {
            dialog.purchaseCallback.onPurchaseCancel();
        }
        dialog.dismissLoadingDialog();
    }

    /**
     * Does nothing without a purchaseCallback. Code 0 reports success, code 1 passes the price of
     * the paid item's goods id to onPurchaseError, and other codes are ignored; e.g. prices
     * {"a":"$1","b":"$2"} with goods id "b" calls onPurchaseError("$2").
     */
    @Override
    public void onDetailsLoaded(int code, Map<String, String> prices) {
        if (dialog.purchaseCallback == null) {
            return;
        }
        if (code == 0) {
            dialog.purchaseCallback.onPurchaseSuccess();
        } else if (code == 1
                && dialog.paidInfo != null
                && !TextUtils.isEmpty(dialog.paidInfo.getGoodsId())) {
            // The loop keeps going after a match, but map keys are unique, so at most one entry
            // fires.
            for (Map.Entry<String, String> entry : prices.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())
                        && dialog.paidInfo.getGoodsId().equals(entry.getKey())) {
                    dialog.purchaseCallback.onPurchaseError(entry.getValue());
                }
            }
        }
    }

    @Override
    public void onStatus(int code, int status) {

        // Code 1 expects paidInfo to be set, and for IP-group categories material as well. Codes 0
        // and 6 only show a toast, and unlisted codes do nothing.
        switch (code) {
            case 1:
                // 已经购买完成，扣点成功
                dialog.markPaid(true);
                // 统计
                ArAnalyAgent.logArPurchased(dialog.arNumber, dialog.source);
                    /* apps flyer *//* facebook */
                if (ArMaterialHelper.isIpGroup(dialog.paidInfo.getCategoryNumber())) {
                    // Only IP-group categories are reported: to AppsFlyer with ARID set to the
                    // material number and an event key taken from the category, and to Facebook
                    // with a fixed 0.99 value and the brand name.
                    Map<String, Object> keyValueMap = new HashMap<>(8);
                    keyValueMap.put("ARID", dialog.material.getNumber());
                    AppsFlyerTracker.logEvent(dialog.activity,
                            ArMaterialHelper.getPurchaseKey(dialog.paidInfo.getCategoryNumber()), keyValueMap);

                    // Facebook PURCHASED 上报
                    Bundle params = new Bundle();
                    params.putString("CONTENT",
                            ArMaterialHelper.getBrandName(dialog.paidInfo.getCategoryNumber()));
                    params.putString("currency", "0.99");
                    FacebookAgent.logValueEvent(dialog.activity,
                            "EVENT_NAME_PURCHASED", 0.99, params);
                }
                dialog.onPostShow();
                break;
            case 0:
                ToastUtils.show(dialog.activity, R.string.purchasing_failure);
                break;
            case 6:
                ToastUtil.showBottomToastRes(R.string.web_net_error);
                break;
            // Code 2 marks the item unpaid and logs a group-show event. The group number is 0 when
            // there is no material or the camera activity is in montage mode, and the material's
            // group number otherwise. The last flag is true only for a camera activity in special
            // camera mode.
            case 2:
                dialog.markPaid(false);
                int numberAnalytics;
                if (dialog.material == null || (dialog.getContext() instanceof ActivityCamera && ((ActivityCamera) dialog.getContext()).isMontageOn())) {
                    numberAnalytics = 0;
                } else {
                    numberAnalytics = dialog.material.getGroupNumber();
                }
                AnalyticsAgent.logArGroupShow(numberAnalytics, false, dialog.getContext() instanceof ActivityCamera && ((ActivityCamera) dialog.getContext()).isSpecialCameraMode());
                break;
            default:
                break;
        }
    }

    /**
     * Code 0 falls back to account restore when accounts are enabled and the user is logged in,
     * and otherwise shows the restore-failed dialog.
     */
    @Override
    public void onResult(int code) {
        dialog.dismissLoadingDialog();
        switch (code) {
            case 0:
                if (ActivityTracker.isAccountEnabled(dialog.getContext()) && AccountSdk.isLogin()) {
                    dialog.restorePurchase();
                } else {
                    dialog.showRestoreFailedDialog();
                }
                break;
            case 1:
                // Replaces the dialog's paidInfo with the stored record of the same number. The
                // record counts as restored when isPaid is 2, the same value onProductsLoaded
                // writes for owned SKUs.
                dialog.paidInfo = dialog.materialManager.getPaidInfo(dialog.paidInfo.getNumber());
                if (dialog.paidInfo.getIsPaid() == 2) {
                    dialog.updateInAppDownload(dialog.inAppEntities);
                    ToastUtils.show(dialog.activity, R.string.purchases_restored);
                } else {
                    ToastUtils.show(dialog.activity, R.string.restore_purchases_null_tip);
                }
                break;
            case 4:
                ToastUtils.show(dialog.activity, R.string.restore_purchases_null_tip);
                break;
            case 5:
                ToastUtils.show(dialog.activity, R.string.wait);
                break;
            case 6:
                ToastUtil.showBottomToastRes(R.string.web_net_error);
                break;
            default:
                break;
        }
    }

    /**
     * The handling of code 0 is the same as in onResult.
     */
    @Override
    public void onProductsLoaded(int code, List<String> ownsSkus) {
        dialog.dismissLoadingDialog();
        switch (code) {
            case 0:
                if (ActivityTracker.isAccountEnabled(dialog.getContext()) && AccountSdk.isLogin()) {
                    dialog.restorePurchase();
                } else {
                    dialog.showRestoreFailedDialog();
                }
                break;
            case 1:
                List<ArMaterialPaidInfo> uselessPayedInfos = dialog.materialManager.getPaidInfos();
                if (uselessPayedInfos == null) {
                    // A null record list returns before any toast or update.
                    return;
                }
                // The restored toast shows whenever any SKU is owned, even if none of them matches
                // a stored record.
                if (ownsSkus != null && ownsSkus.size() > 0) {
                    ToastUtils.show(dialog.activity, R.string.purchases_restored);
                }
                if (ownsSkus != null) {
                    // Each owned SKU is compared with every stored record by goods id. Each match
                    // is set to 2, saved on its own, and triggers a download-list refresh, so two
                    // matches mean two saves and two refreshes.
                    for (String goodsId : ownsSkus) {
                        for (ArMaterialPaidInfo arMaterialPaidInfo : uselessPayedInfos) {
                            if (arMaterialPaidInfo.getGoodsId().equals(goodsId)) {
                                arMaterialPaidInfo.setIsPaid(2);
                                // 更新点交表
                                dialog.materialManager.savePaidInfos(Collections.singletonList(arMaterialPaidInfo));

                                dialog.updateInAppDownload(dialog.inAppEntities);
                            }
                        }
                    }
                }
                break;
            case 4:
                ToastUtils.show(dialog.activity, R.string.restore_purchases_null_tip);
                break;
            default:
                break;
        }
    }

}
