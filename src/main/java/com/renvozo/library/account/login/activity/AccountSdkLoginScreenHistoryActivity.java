/*
 * Shows the returning user's screen name and the agreement check box. A click on the button sends
 * the user on to SMS login or to the web login page, then closes this screen. The name shown and
 * the way chosen both come from the shared LoginEntryRouter.userHistory, which is read once in
 * onCreate and again on each click.
 */
package com.renvozo.library.account.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.agreement.AgreementPrefs;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.quicklogin.AgreementHelper;
import com.renvozo.library.account.quicklogin.LoginEntryRouter;

/**
 * The login screen of a returning user: the last account's name, the agreement to accept and a
 * login button that continues with that account's way of logging in (SMS for a phone account,
 * the web login page otherwise).
 */
public class AccountSdkLoginScreenHistoryActivity extends BaseAccountSdkActivity implements View.OnClickListener {
    private CheckBox agreementCheckBox;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSdkLoginScreenHistoryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView nameView = new TextView(this);
        AccountSdkUserHistoryBean user = LoginEntryRouter.userHistory;
        // With no history user, or with an empty screen name, the name view is added empty.
        if (user != null && !TextUtils.isEmpty(user.getScreen_name())) {
            nameView.setText(user.getScreen_name());
        }
        root.addView(nameView);
        agreementCheckBox = new CheckBox(this);
        AgreementHelper.showAgreementText(this, agreementCheckBox);
        // The box starts from the saved agreement state, not from unchecked.
        agreementCheckBox.setChecked(AgreementPrefs.isAgreementChecked());
        agreementCheckBox.setOnCheckedChangeListener(new HistoryAgreementCheckListener(this));
        root.addView(agreementCheckBox);
        Button loginButton = new Button(this);
        loginButton.setText(R.string.accountsdk_sure);
        loginButton.setOnClickListener(this);
        root.addView(loginButton);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        // The saved agreement state decides here, not the box itself; until it is set, the click
        // only opens the agreement dialog and the screen stays.
        if (!AgreementPrefs.isAgreementChecked()) {
            AgreementHelper.showAgreementDialog(this, 0);
            return;
        }
        AccountSdkUserHistoryBean user = LoginEntryRouter.userHistory;
        // A phone stored as the text "null" counts as missing, so such an account goes to the web
        // login page with no phone parameter.
        if (user != null && !TextUtils.isEmpty(user.getPhone()) && !"null".equals(user.getPhone())) {
            AccountSdkLoginScreenSmsActivity.start(this);
        } else {
            AccountSdk.openLoginPage(this, "");
        }
        // Finishes on both paths, so going back from the next screen skips this one.
        finish();
    }
}
