/*
 * Click handler that cancels the stored OperateAdDialog; any exception thrown by cancel is caught
 * and passed to Debug.c instead of propagating out of the click.
 */
package com.drarerix.came.widget;

import android.view.View;

import com.renvozo.library.util.Debug.Debug;

class CancelClickListener implements View.OnClickListener {
    final OperateAdDialog dialog;

    CancelClickListener(OperateAdDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        try {
            dialog.cancel();
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
