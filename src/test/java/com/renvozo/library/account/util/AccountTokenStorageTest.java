/*
 * Checks per-client token storage: saving a login bean, loading it back, replacing it on refresh,
 * clearing one client, and deciding when a refresh is due. Every bean comes from login(), which
 * sets times relative to NOW in epoch seconds, so expected values can be worked out from that one
 * constant. setUp installs the Robolectric application as the base application before any storage
 * call.
 */
package com.renvozo.library.account.util;

import android.app.Application;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account's tokens are kept per client: stored, refreshed, signed out per client, and refreshed in time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTokenStorageTest {

    /**
     * Epoch seconds, taken once per class load, so every bean and assertion measures from the same
     * instant.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    private static AccountSdkLoginConnectBean login(String token) {
        AccountSdkLoginConnectBean bean = new AccountSdkLoginConnectBean();
        bean.setAccess_token(token);
        bean.setRefresh_token("refresh-" + token);
        // Expiry is 30 days ahead (2,592,000 s) and the planned refresh one day ahead (86,400 s).
        bean.setExpires_at(NOW + 30 * 86400);
        bean.setRefresh_time(NOW + 86400);
        return bean;
    }

    @Test
    public void signedInClientHasItsTokensBackAndAnEmptyTokenChangesNothing() {
        AccountTokenStorage.updateAccessTokenIfNotEmpty(login("tok-a"), "client-a");
        // A bean with an empty access token must change nothing, so the first login's tokens and
        // expiry are still loaded.
        AccountTokenStorage.updateAccessTokenIfNotEmpty(login(""), "client-a");

        AccountSdkLoginConnectBean loaded = AccountTokenStorage.loadLoginBean("client-a");
        assertEquals("tok-a", loaded.getAccess_token());
        assertEquals("refresh-tok-a", loaded.getRefresh_token());
        assertEquals(NOW + 30 * 86400, loaded.getExpires_at());
        assertTrue(AccountTokenStorage.hasStoredAccessToken("client-a"));
        assertTrue(AccountTokenStorage.isLoggedIn(AccountTokenStorage.getCachedLoginBean("client-a")));
        // client-b was never stored, so it has no token.
        assertFalse(AccountTokenStorage.hasStoredAccessToken("client-b"));
    }

    @Test
    public void refreshedTokensReplaceTheStoredOnes() {
        AccountTokenStorage.updateAccessTokenIfNotEmpty(login("tok-a"), "client-a");
        AccountTokenStorage.refreshAccessToken(login("tok-a2"), "client-a");

        assertEquals("tok-a2", AccountTokenStorage.loadLoginBean("client-a").getAccess_token());
        assertEquals("refresh-tok-a2", AccountTokenStorage.loadLoginBean("client-a").getRefresh_token());
    }

    @Test
    public void signingOutASubClientKeepsTheOtherClientsSignedIn() {
        AccountTokenStorage.updateAccessTokenIfNotEmpty(login("tok-a"), "client-a");
        AccountTokenStorage.updateAccessTokenIfNotEmpty(login("tok-b"), "client-b");

        // Clearing one client must leave the other's token in place.
        AccountTokenStorage.clearToken("client-b");

        assertFalse(AccountTokenStorage.hasStoredAccessToken("client-b"));
        assertTrue(AccountTokenStorage.hasStoredAccessToken("client-a"));
        assertFalse(AccountTokenStorage.isLoggedIn(AccountTokenStorage.getCachedLoginBean("client-b")));
    }

    @Test
    public void refreshIsDueWhenTheRefreshTimeHasPassedOrWithoutItWithinADayOfExpiry() {
        AccountSdkLoginConnectBean bean = login("t");
        // The refresh time is a day ahead, so no refresh is due yet.
        assertFalse(AccountTokenStorage.needsRefresh(bean));
        bean.setRefresh_time(NOW - 10);
        // Once the refresh time is 10 s in the past, a refresh is due.
        assertTrue(AccountTokenStorage.needsRefresh(bean));

        bean.setRefresh_time(0);
        // With refresh time 0 the expiry decides: 30 days away is not within a day, so no refresh.
        assertFalse(AccountTokenStorage.needsRefresh(bean));
        bean.setExpires_at(NOW + 3600);
        // An expiry 3600 s away is within a day, so a refresh is due; a null bean never needs one.
        assertTrue(AccountTokenStorage.needsRefresh(bean));
        assertFalse(AccountTokenStorage.needsRefresh(null));
    }
}
