/*
 * Routes purchase dialog choices for the mosaic feature. Option 3 opens the subscription screen
 * with code 73 and a feature label. Every other option is passed to the view model's purchase
 * call.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.widget.dialog.PurchaseDialog2;

class PurchaseOptionListener implements PurchaseDialog2.OnPurchaseOptionListener {
    final MosaicActivity activity;

    PurchaseOptionListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int option) {
        if (option == 3) {
            GoFunctionUtils.openSubscribeWithCode(activity, 73, "马赛克");
        } else {
            activity.viewModel.purchase(option);
        }
    }
}
