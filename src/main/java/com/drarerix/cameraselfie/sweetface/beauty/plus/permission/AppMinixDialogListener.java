/*
 * Receives the grant and later button presses of AppMinixDialog, each with that dialog.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import android.app.Dialog;

public interface AppMinixDialogListener {
    void onGrant(Dialog dialog);

    void onLater(Dialog dialog);
}
