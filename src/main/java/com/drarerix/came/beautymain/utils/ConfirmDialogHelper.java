package com.drarerix.came.beautymain.utils;

/**
 * Yes/no confirmations of the editor pages.
 */
public class ConfirmDialogHelper {

    public interface OnResultListener {
        /** isYes: the user confirmed (e.g. leaving the page). */
        void onResult(boolean isYes);
    }
}
