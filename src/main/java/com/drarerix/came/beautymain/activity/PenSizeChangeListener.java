/*
 * Turns a size picked in the size chooser into a pen size for MosaicActivity. It applies that size
 * to both pen sizes and to the view model.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.beautymain.widget.AimingChooseView;

class PenSizeChangeListener implements AimingChooseView.OnSizeChangeListener {
    final MosaicActivity activity;

    PenSizeChangeListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int size) {
        // Float division keeps fractions, so a size of 10 gives 2.5 rather than 2.
        float penSize = size / 4.0f;
        activity.binding.magicPenView.setPenSize(penSize);
        activity.binding.magicPenView.setMtPenSize(penSize);
        activity.viewModel.setPenSize(penSize);
    }
}
