/*
 * Handles the purchase result for one mosaic item. On success it closes the purchase dialog if one
 * is shown, marks the item purchased and writes it back to the view model under its id. A failed
 * purchase changes nothing.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.beautymain.data.MosaicEntity;
import com.drarerix.came.widget.dialog.PurchaseDialog2;

class PurchaseResultListener implements PurchaseDialog2.OnPurchaseListener {
    final MosaicActivity activity;
    final MosaicEntity item;

    PurchaseResultListener(MosaicActivity activity, MosaicEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onPurchaseResult(boolean isSuccess) {
        if (isSuccess) {
            if (activity.purchaseDialog != null) {
                activity.purchaseDialog.dismissAllowingStateLoss();
            }
            activity.viewModel.markPurchased(item);
            activity.viewModel.updateItem(item.getId(), item);
            // The item is selected in the list only when the adapter exists and the item's
            // download type is 1.
            if (activity.adapter != null && item.getDownloadType() == 1) {
                activity.adapter.setSelectedItem(item);
            }
        }
    }
}
