/*
 * Child-click handler for the full phone-code list: it looks up the tapped entry in the activity's
 * mobileCodeAdapter and passes it to selectMobileCode.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.util.AccountSdkMobileCodeBean;

class MobileCodeListClickListener implements ExpandableListView.OnChildClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    MobileCodeListClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap for which isRapidClick() is true is reported as handled without selecting
        // anything.
        if (BaseAccountSdkActivity.isRapidClick()) {
            return true;
        }

        // Returning false leaves the click unhandled, so the list applies its default child-click
        // behavior.
        if (activity.mobileCodeAdapter == null) {
            return false;
        }

        AccountSdkMobileCodeBean bean;
        // The child is cast to AccountSdkMobileCodeBean, so this adapter's children must be of
        // that type or the cast throws ClassCastException.
        bean = (AccountSdkMobileCodeBean) activity.mobileCodeAdapter.getChild(groupPosition, childPosition);

        if (bean == null) {
            return false;
        }

        activity.selectMobileCode(bean);

        return true;
    }
}
