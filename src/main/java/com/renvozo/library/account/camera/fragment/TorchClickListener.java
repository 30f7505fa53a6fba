/*
 * Routes clicks on the torch button to onTorchClick, which toggles the torch and updates the
 * button's selected state.
 */
package com.renvozo.library.account.camera.fragment;

import android.view.View;

class TorchClickListener implements View.OnClickListener {
    final AccountSdkCameraFragment fragment;

    TorchClickListener(AccountSdkCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onTorchClick();
    }
}
