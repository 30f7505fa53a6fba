package com.elrovio.camera.makeup;

import com.drarerix.came.util.CommonDialog;

/**
 * Confirming resets the makeup and refreshes the alpha bar; refusing does nothing.
 */
class MakeupRetryListener implements CommonDialog.DialogCallback {
    final MakeupFragment fragment;

    MakeupRetryListener(MakeupFragment makeupFragment) {
        this.fragment = makeupFragment;
    }

    @Override // com.drarerix.came.util.CommonDialog.DialogCallback
    public void onAccept() {
        this.fragment.viewModel.onRemoveAllClick(this.fragment.currentType);
        // Passing null leaves the bar with no selected entity.
        this.fragment.showAlphaBar(null);
    }

    @Override // com.drarerix.came.util.CommonDialog.DialogCallback
    public void onRefuse() {
    }
}
