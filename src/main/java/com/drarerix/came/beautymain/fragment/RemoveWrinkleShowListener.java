/*
 * Calls initBilling on the wrinkle fragment whenever a dialog that has this listener is shown.
 */
package com.drarerix.came.beautymain.fragment;

import android.content.DialogInterface;

class RemoveWrinkleShowListener implements DialogInterface.OnShowListener {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleShowListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.initBilling();
    }
}
