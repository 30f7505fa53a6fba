/*
 * Does the same as TorchClickListener but is attached to the torch text label, so tapping the
 * label toggles the torch just as the button does.
 */
package com.renvozo.library.account.camera.fragment;

import android.view.View;

class TorchTextClickListener implements View.OnClickListener {
    final AccountSdkCameraFragment fragment;

    TorchTextClickListener(AccountSdkCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTorchClick();
    }
}
