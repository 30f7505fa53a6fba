/*
 * Signs a user in with an e-mail address and password. onCreate builds the form in code and gives
 * both fields one watcher. onClick checks the network and the password, then hands the trimmed
 * address to requestLogin. requestLogin queues a signed password-grant token request and sends the
 * answer to EmailLoginCallback. The appeal dialog is built on first use and is reached through
 * showAppealDialogAsync, which moves the work onto the UI thread.
 */
package com.renvozo.library.account.login.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.login.widget.LoginDialog;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.account.util.NetworkUtil;
import com.renvozo.library.account.widget.AccountSdkClearEditText;

import java.util.HashMap;

/**
 * Logs in with an e-mail address and password; a blocked account gets the appeal dialog.
 */
public class AccountSdkLoginScreenEmailActivity extends BaseAccountSdkActivity implements View.OnClickListener {
    AccountSdkClearEditText emailEdit;
    EditText passwordEdit;
    Button loginButton;
    LoginDialog appealDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emailEdit = new AccountSdkClearEditText(this);
        emailEdit.setHint(R.string.accountsdk_login_email_prompt);
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordEdit = new EditText(this);
        passwordEdit.setHint(R.string.accountsdk_login_password_prompt);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText(R.string.accountsdk_login_email);
        root.addView(emailEdit);
        root.addView(passwordEdit);
        root.addView(loginButton);
        setContentView(root);
        // One watcher instance listens to both fields, so a change to either reaches the same
        // handler.
        EmailTextWatcher watcher = new EmailTextWatcher(this);
        emailEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        loginButton.setOnClickListener(this);
        // Runs once here so the button starts disabled while both fields are empty.
        setupViews();
    }

    /** The login button is enabled once both the address and the password are typed. */
    void setupViews() {
        loginButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText()) && !TextUtils.isEmpty(passwordEdit.getText()));
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        // The checks run in order, so no network wins over an empty password; only the password is
        // checked here, and the address is trimmed while the password is sent exactly as typed.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showResToast(R.string.accountsdk_error_network);
        } else if (TextUtils.isEmpty(passwordEdit.getText())) {
            showResToast(R.string.accountsdk_login_pwd_null);
        } else {
            requestLogin(emailEdit.getText().toString().trim(), passwordEdit.getText().toString());
        }
    }

    private void requestLogin(String email, String password) {
        // The loading dialog goes up before the request is queued with enqueue.
        QuickLoginUtil.showLoadingDialog(this);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(AccountSdk.getApiHost() + ApiRequestUtils.oauthAccessTokenPath);
        HashMap<String, String> params = ApiRequestUtils.getCommonParams();
        params.put("client_secret", AccountSdk.getClientSecret());
        // grant_type password with client_secret asks the token endpoint to trade the address and
        // password for an access token.
        params.put("grant_type", "password");
        params.put("email", email);
        params.put("password", password);
        ApiRequestUtils.addSignedParams(httpRequest, false, "", params);
        httpRequest.addHeader("Access-Token", "");
        ApiRequestUtils.getHttpClient().enqueue(httpRequest, new EmailLoginCallback(this, email));
    }

    void showAppealDialog(String text, String email) {
        // The dialog is built only on the first call; later calls show that same dialog, so its
        // text and address stay those of the first call.
        if (appealDialog == null) {
            // It is not cancelable and ignores outside taps, so back and outside taps leave it
            // open and the user answers through its two buttons.
            appealDialog = new LoginDialog.Builder(this)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setContent(text)
                    .setCancelText(getString(R.string.accountsdk_cancel))
                    .setConfirmText(getString(R.string.accountsdk_sure))
                    .setCancelListener(new EmailDialogDismissListener(this))
                    .setConfirmListener(new EmailAppealClickListener(this, email))
                    .create();
        }
        appealDialog.show();
    }

    void showAppealDialogAsync(String text, String email) {
        // runOnUiThread lets this be called from a non-UI thread, such as a network callback; the
        // dialog is then built and shown on the UI thread.
        runOnUiThread(new EmailAppealRunnable(this, text, email));
    }

    /** Leaves the page, as after the appeal page is opened. */
    void onBackRequested() {
        finish();
    }
}
