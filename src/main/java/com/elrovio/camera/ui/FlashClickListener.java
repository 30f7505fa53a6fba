/*
 * Forwards a click on the popup's flash button to the popup's callback, read at click time.
 * Nothing happens while no callback is set.
 */
package com.elrovio.camera.ui;

import android.view.View;

class FlashClickListener implements View.OnClickListener {
    final CameraSettingPopup popup;

    FlashClickListener(CameraSettingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if(popup.callback != null) {
            popup.callback.onFlashClicked();
        }
    }
}
