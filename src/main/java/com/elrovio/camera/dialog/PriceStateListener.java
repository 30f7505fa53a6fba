/*
 * After each purchase outcome, hides the purchase spinner of ArSanrioPurchaseDialog, enables its
 * button again and rewrites the label through updatePriceText.
 */
package com.elrovio.camera.dialog;

import android.text.TextUtils;
import android.view.View;

class PriceStateListener implements BaseArInAppDialog.PurchaseCallback {
    final ArSanrioPurchaseDialog dialog;

    PriceStateListener(ArSanrioPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPurchaseSuccess() {
        // Success and cancel pass an empty price, so the label shows the template without an
        // amount.
        dialog.binding.pbPurchase.setVisibility(View.INVISIBLE);
        dialog.binding.rlPurchase.setEnabled(true);
        dialog.updatePriceText("");
    }

    @Override
    public void onPurchaseCancel() {
        dialog.binding.pbPurchase.setVisibility(View.INVISIBLE);
        dialog.binding.rlPurchase.setEnabled(true);
        dialog.updatePriceText("");
    }

    @Override
    public void onPurchaseError(String price) {
        dialog.binding.pbPurchase.setVisibility(View.INVISIBLE);
        dialog.binding.rlPurchase.setEnabled(true);
        // A null price becomes "", because updatePriceText hands the price to String.replace,
        // which throws on null.
        dialog.updatePriceText(TextUtils.isEmpty(price) ? "" : price);
    }
}
