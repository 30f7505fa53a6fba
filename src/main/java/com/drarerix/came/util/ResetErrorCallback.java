/*
 * Clears DialogUtils.errorShown on either button or a cancel, so the next network error can show
 * again.
 */
package com.drarerix.came.util;

final class ResetErrorCallback implements CommonDialog.DialogCallback {

    @Override
    public void onAccept() {
        DialogUtils.errorShown = false;
    }

    @Override
    public void onRefuse() {
        DialogUtils.errorShown = false;
    }
}
