/*
 * After a purchase outcome, hides the purchase spinner of RemoveWrinkleDialog, enables the button
 * and sets its label. Success and cancel use the generic label, and an error shows the price when
 * one is given.
 */
package com.elrovio.camera.dialog;

import android.text.TextUtils;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class WrinkleDialogPriceListener implements BaseArInAppDialog.PurchaseCallback {
    final RemoveWrinkleDialog dialog;

    WrinkleDialogPriceListener(RemoveWrinkleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPurchaseSuccess() {
        dialog.purchaseProgress.setVisibility(View.GONE);
        dialog.purchaseLayout.setEnabled(true);
        // Success and cancel both go back to the generic label without a price.
        dialog.purchaseText.setText(dialog.activity.getString(R.string.remove_wrinkle_purchase));
    }

    @Override
    public void onPurchaseCancel() {
        dialog.purchaseText.setText(dialog.activity.getString(R.string.remove_wrinkle_purchase));
        dialog.purchaseProgress.setVisibility(View.GONE);
        dialog.purchaseLayout.setEnabled(true);
    }

    @Override
    public void onPurchaseError(String price) {
        dialog.purchaseProgress.setVisibility(View.GONE);
        dialog.purchaseLayout.setEnabled(true);
        // With no price the generic label is used. One entry formats purchase_for_one with the
        // price. Several entries format purchase_for with the count, then the price. Example: 2
        // entries and "0.99" call String.format(purchase_for, 2, "0.99"). The format string's
        // specifiers must match these arguments, or String.format throws.
        if (dialog.inAppEntities.size() == 1) {
            dialog.purchaseText.setText(TextUtils.isEmpty(price) ?
                    dialog.activity.getString(R.string.remove_wrinkle_purchase) : String.format(dialog.activity.getString(R.string.purchase_for_one), price));
        } else {
            dialog.purchaseText.setText(TextUtils.isEmpty(price) ?
                    dialog.activity.getString(R.string.remove_wrinkle_purchase) : String.format(dialog.activity.getString(R.string.purchase_for), dialog.inAppEntities.size(), price));
        }
    }

}
