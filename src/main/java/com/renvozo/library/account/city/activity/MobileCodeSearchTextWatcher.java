/*
 * Text watcher for the search box that switches the screen between two states. One is the full
 * phone-code list with its side view; the other is the search-result list. On every non-empty
 * change it calls searchMobileCode with the current query.
 */
package com.renvozo.library.account.city.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class MobileCodeSearchTextWatcher implements TextWatcher {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeSearchTextWatcher(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity =activity;
    }
    /**
     * beforeTextChanged and afterTextChanged do nothing; all of the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty query shows the full list, otherwise the search results
        if (TextUtils.isEmpty(s)) {
            activity.mobileCodeListView.setVisibility(View.VISIBLE);
            activity.clearSearchButton.setVisibility(View.GONE);
            activity.mobileCodeSideView.setVisibility(View.VISIBLE);
            activity.searchResultListView.setVisibility(View.GONE);
            activity.searchEmptyView.setVisibility(View.GONE);
        } else {
            // This branch leaves searchEmptyView as it is; only the empty branch sets it, to GONE.
            activity.mobileCodeListView.setVisibility(View.GONE);
            activity.mobileCodeSideView.setVisibility(View.GONE);
            activity.searchResultListView.setVisibility(View.VISIBLE);
            activity.clearSearchButton.setVisibility(View.VISIBLE);
            // Runs on each edit with the whole current text; for example, typing 8 and then 6
            // calls it with "8" and then "86".
            activity.searchMobileCode(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
