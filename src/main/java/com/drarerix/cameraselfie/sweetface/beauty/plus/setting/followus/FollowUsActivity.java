/*
 * Screen listing social accounts to follow. Each tap first passes a fast double-click filter and
 * then goes to FollowUsPresenter. The presenter answers through the FollowUsView methods by
 * showing a confirm dialog, launching the platform app, opening an in-app web page or showing a
 * no-network prompt. The presenter is created in onCreate before the click listeners are wired, so
 * no tap can reach a null presenter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.followus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

public class FollowUsActivity extends BaseActivity implements View.OnClickListener, FollowUsContract.FollowUsView {

    /**
     * Package-visible so FollowUsDialogListener can call onPlatformConfirmed when the dialog is
     * accepted.
     */
    FollowUsPresenter presenter;

    /**
     * Opens WebActivity with the address under the "url" extra; it is used both for direct web
     * links and as the fallback when an app launch fails.
     */
    private void startWebActivity(String uri) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", uri);
        startActivity(intent);
    }
    /**
     * Registers this activity for the back button and the four account rows; all of them share the
     * single onClick.
     */
    protected void markActivityCalled() {
        ((Button) findViewById(R.id.btn_left)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_facebook)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_twitter)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_instagram)).setOnClickListener(this);
        ((TableRow) findViewById(R.id.st_account_line)).setOnClickListener(this);
    }


    @Override
    public void openWebPage(String url) {
        startWebActivity(url);
    }

    @Override
    public void showConfirmDialog(String willOpenAppText) {
        DialogUtils.showTitledDialog(this, willOpenAppText,
                getString(R.string.ok),
                getString(R.string.cancel),
                new FollowUsDialogListener(this));
    }

    /**
     * Any exception from startActivity, for example when no activity matches the package-pinned
     * intent, falls back to the web address.
     */
    @Override
    public void launchIntentOrWeb(Intent intent, String fallbackUrl) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            startWebActivity(fallbackUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped before any handling, so one tap cannot
        // open two pages or dialogs.
        if (ClickFilter.isFastDoubleClick()) return;
        int i = v.getId();
        if (i == R.id.btn_left) {
            finish();
        }  else if (i == R.id.st_account_facebook) {
            presenter.onFacebookClicked();
        } else if (i == R.id.st_account_twitter) {
            presenter.onTwitterClicked();
        } else if (i == R.id.st_account_instagram) {
            presenter.onInstagramClicked();
        } else if (i == R.id.st_account_line) {
            // The presenter does nothing beyond a null check for Line, so the message dialog below
            // is the only visible result.
            presenter.onLineClicked();
            DebugSwitch.showMessageDialog(this, null, getString(R.string.line_follow_us), getString(R.string.line_btn_ok),
                    null, null, null, null, false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_account_login);

        presenter = new FollowUsPresenter(this, this);
        markActivityCalled();
    }

    @Override
    public void showNoNetwork() {
        showNoNetworkDialog(this);
    }

    private void showNoNetworkDialog(final Context context) {
        DebugSwitch.showPromptDialog(context, context.getString(R.string.prompt),
                context.getString(R.string.no_net_meassage),
                context.getString(R.string.ok), null, null, false);
    }

}
