/*
 * Editor-action handler for the search box that hides the soft keyboard when the IME Search action
 * fires, using the search field's window token.
 */
package com.renvozo.library.account.city.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class MobileCodeSearchEditorActionListener implements TextView.OnEditorActionListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeSearchEditorActionListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        // Other actions return false, so the editor's default handling still runs.
        return false;
    }
}
