/*
 * Copies each face tapped in the selector view into MultipleFaceDialog.selectedIndex, which the
 * dialog's OK button later reports; face-list changes are ignored.
 */
package com.elrovio.camera.dialog;

import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;

class FaceSelectListener implements MakeupMultipleFaceSelectView.MultipleFaceSelectListener {
    final MultipleFaceDialog dialog;

    FaceSelectListener(MultipleFaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFaceSelected(int index, boolean isContrariety) {
        dialog.selectedIndex = index;
    }

    @Override
    public void onFacesChanged(int[] indexes) {

    }
}
