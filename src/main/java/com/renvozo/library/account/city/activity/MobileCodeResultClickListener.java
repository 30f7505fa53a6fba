/*
 * Child-click handler for the search-result list: it reads the tapped entry from the activity's
 * searchResultAdapter and passes it to the same selectMobileCode used by the full list.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.util.AccountSdkMobileCodeBean;

class MobileCodeResultClickListener implements ExpandableListView.OnChildClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeResultClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap for which isRapidClick() is true is reported as handled, and no entry is selected.
        if (BaseAccountSdkActivity.isRapidClick()) {
            return true;
        }

        if (activity.mobileCodeAdapter == null) {
            return false;
        }

        AccountSdkMobileCodeBean bean;
        // The lookup uses the search-result adapter's group and child positions, which need not
        // match positions in the full list.
        bean = (AccountSdkMobileCodeBean) activity.searchResultAdapter.getChild(groupPosition, childPosition);

        if (bean == null) {
            // A null entry returns false, leaving the click to the list's default handling.
            return false;
        }

        activity.selectMobileCode(bean);

        return true;
    }
}
