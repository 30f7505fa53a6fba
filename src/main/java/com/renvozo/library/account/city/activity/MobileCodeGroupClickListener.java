/*
 * Group-click handler for the phone-code expandable list that returns true for every group tap.
 * This marks the tap as handled, so the list does not expand or collapse the group.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;
import android.widget.ExpandableListView;

class MobileCodeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeGroupClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView groupView, View v, int groupPosition, long id) {
        return true;
    }
}
