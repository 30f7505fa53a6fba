package com.renvozo.library.account.quicklogin;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.agreement.AgreementPrefs;
import com.renvozo.library.account.login.widget.ColorClickableSpan;
import com.renvozo.library.account.login.widget.LoginDialog;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AgreementHolder;

/**
 * The user agreement on the login screens: its text with a link to the agreement page, and the
 * dialog that asks for it to be accepted before a login.
 */
public final class AgreementHelper {

    private AgreementHelper() {
    }

    /**
     * Shows the agreement text in the agreement color; tapping it opens the agreement page.
     */
    public static void showAgreementText(final Activity activity, TextView textView) {
        String text = AgreementHolder.getDisplayText(activity);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ColorClickableSpan(AgreementHolder.getColor(), new ColorClickableSpan.SpanClickListener<ColorClickableSpan>() {
            @Override
            public void onSpanClick(View widget, ColorClickableSpan span) {
                openAgreement(activity);
            }
        }), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Asks the user to accept the agreement; accepting records it, so the login can be asked for
     * again. The request type tells which login waits for it.
     */
    public static void showAgreementDialog(Activity activity, int requestType) {
        if (activity.isFinishing()) {
            return;
        }
        final LoginDialog[] dialog = new LoginDialog[1];
        dialog[0] = new LoginDialog.Builder(activity)
                .setCancelable(false)
                .setContent(AgreementHolder.getDisplayText(activity))
                .setCancelText(activity.getString(R.string.accountsdk_cancel))
                .setConfirmText(activity.getString(R.string.accountsdk_sure))
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgreementPrefs.setAgreementChecked(true);
                        dialog[0].dismiss();
                    }
                })
                .create();
        dialog[0].show();
    }

    /**
     * Logs in once the agreement is accepted: through the web login page, since no operator login
     * token is at hand; otherwise asks for the agreement first.
     */
    public static void checkAgreementAndLogin(Activity activity, int requestType, String platform, boolean fromHistory) {
        if (!AgreementPrefs.isAgreementChecked()) {
            showAgreementDialog(activity, requestType);
            return;
        }
        AccountSdk.openLoginPage(activity, "");
    }

    private static void openAgreement(Activity activity) {
        String url = AgreementHolder.getUrl();
        if (!TextUtils.isEmpty(url)) {
            AccountSdk.openPage(activity, url);
        }
    }
}
