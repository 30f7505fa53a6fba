/*
 * Maps the start and end of a touch on the contrast image view to the view model's comparing flag.
 * Both edges pass through the same gate, the fragment's checkMakeupAllowed(false, false).
 */
package com.elrovio.camera.makeup;

import com.elrovio.camera.widget.CameraContractImageView;
import com.drarerix.came.statistics.AnalyticsAgent;

class MakeupCompareListener implements CameraContractImageView.ContractTouchListener {
    final MakeupFragment fragment;

    MakeupCompareListener(MakeupFragment makeupFragment) {
        this.fragment = makeupFragment;
    }

    @Override // com.elrovio.camera.widget.CameraContractImageView.ContractTouchListener
    public void onContractEnd() {
        // The end of the touch clears the flag only when the gate passes.
        if (this.fragment.checkMakeupAllowed(false, false)) {
            this.fragment.viewModel.setComparing(false);
        }
    }

    @Override // com.elrovio.camera.widget.CameraContractImageView.ContractTouchListener
    public void onContractStart() {
        if (this.fragment.checkMakeupAllowed(false, false)) {
            // The analytics event is logged only at touch start and only when the gate passes, so
            // there is one event per allowed comparison.
            AnalyticsAgent.logEvent("selfie_compare_clk");
            this.fragment.viewModel.setComparing(true);
        }
    }
}
