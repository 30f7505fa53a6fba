/*
 * Drives two kinds of account page commands through their handlers, each given a parsed command
 * URI, an activity and a web view. A token refresh is honoured only when the web view's loaded
 * page belongs to the account's own pages. The certification commands remember the handler named
 * in the command, and their static script builders write it into the reply as a quoted string.
 * setUp gives each test a fresh event bus and a started activity.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.renvozo.library.account.bean.AccountSdkWZCertBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.webview.core.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account page's mtcommand commands: a token refresh from the account's own pages, and the certification replies to the page. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebCommandsTest {

    private Activity activity;

    @Before
    public void setUp() {
        HostDevice.freshEventBus();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The JSON payload carries the token and an expiry one hour ahead, in epoch seconds. It is
     * URL-encoded into the data parameter, and the web view's loaded URL is what the handler
     * checks.
     */
    private void refreshFrom(String pageUrl, String token) {
        CommonWebView page = new CommonWebView(activity);
        page.loadUrl(pageUrl);
        String data = "{\"access_token\":\"" + token + "\",\"expires_at\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        new AccountSdkJsFunRefreshToken().handle(Uri.parse("mtcommand://accountRefreshAccessToken?data=" + Uri.encode(data)), activity, page);
    }

    @Test
    public void tokenIsRefreshedOnlyFromTheAccountsOwnPages() {
        refreshFrom("https://m.photo-app.example/account/index.html", "tok-own");
        assertEquals("tok-own", AccountSdk.getAccessToken());

        // A page on another host must be ignored, so the token from the first call stays.
        refreshFrom("https://other.example/page.html", "tok-other");
        assertEquals("tok-own", AccountSdk.getAccessToken());
    }

    @Test
    public void certificationRepliesNameThePagesHandlerAsAString() {
        new AccountSdkJsOpenWZCert().handle(Uri.parse("mtcommand://accountOpenWeBankAuth?handler=3"), activity, null);
        // handle runs before the builder, so the handler "3" taken from the command is what the
        // script names, in quotes.
        assertTrue(AccountSdkJsOpenWZCert.buildWZCertScript(new AccountSdkWZCertBean()).contains("{handler: \"3\",data: {"));
        new AccountSdkJsOpenZMCert().handle(Uri.parse("mtcommand://accountOpenZmxy?biz_no=1"), activity, null);
        // This command names no handler, and its reply carries an empty quoted string instead.
        assertTrue(AccountSdkJsOpenZMCert.buildZMCertScript(true, true, 0).contains("{handler: \"\",data: {"));
    }
}
