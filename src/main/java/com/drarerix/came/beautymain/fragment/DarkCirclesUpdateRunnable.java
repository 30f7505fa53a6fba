package com.drarerix.came.beautymain.fragment;

class DarkCirclesUpdateRunnable implements Runnable {
    final DarkCirclesFragment fragment;
    final boolean useBitmapA;
    final boolean applyResult;

    DarkCirclesUpdateRunnable(DarkCirclesFragment fragment, boolean useBitmapA, boolean applyResult) {
        this.fragment = fragment;
        this.useBitmapA = useBitmapA;
        this.applyResult = applyResult;
    }

    @Override
    public void run() {
        // With no stack controller the whole refresh is skipped, including the undo state.
        if (this.fragment.stackController != null) {
            if (this.fragment.stackController.getOriginalBitmap() != null && this.fragment.stackController.getShowBitmap() != null) {
                // The mask shows the original image when useBitmapA is set and the current image
                // otherwise; both models must exist for either to be shown.
                this.fragment.maskView.setImageBitmap(useBitmapA ? this.fragment.stackController.getOriginalBitmap().getImage() : this.fragment.stackController.getShowBitmap().getImage());
            }
            this.fragment.setUndoEnabled(this.fragment.stackController.canUndo());
            boolean unedited = this.fragment.stackController.isUnedited();
            // onFirstEdit fires once, on the first applied result; clearing the unedited flag
            // stops it firing again.
            if (applyResult && unedited) {
                this.fragment.onFirstEdit();
                this.fragment.stackController.setUnedited(false);
            }
        }
    }
}
