/*
 * Checks that user profile updates are merged into the stored profile instead of replacing it. The
 * first update sets a name and a country. The second gives a blank country and a new avatar, and
 * the load afterwards must show all three values.
 */
package com.renvozo.library.account.util;

import android.app.Application;

import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The application is set inside the test itself, before the first load, which expects no stored
 * user yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoStoreTest {

    @Test
    public void profileUpdatesMergeAndBlankFieldsKeepTheStoredValues() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        assertNull(UserInfoStore.loadUser());

        AccountSdkUserExBean first = new AccountSdkUserExBean();
        first.setScreen_name("Mia");
        first.setCountry("JP");
        UserInfoStore.updateUser(first);

        AccountSdkUserExBean second = new AccountSdkUserExBean();
        // The empty country must not overwrite the stored value, and the unset name in this bean
        // must not clear it either.
        second.setCountry("");
        second.setAvatar("https://example.com/a.png");
        UserInfoStore.updateUser(second);

        AccountSdkUserExBean stored = UserInfoStore.loadUser();
        assertEquals("Mia", stored.getScreen_name());
        assertEquals("JP", stored.getCountry());
        assertEquals("https://example.com/a.png", stored.getAvatar());
    }
}
