package com.renvozo.library.account.sso;

import com.renvozo.library.log.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

/** The single sign-on file another app of the maker left: only a bean whose signature checks out is taken. */
@RunWith(RobolectricTestRunner.class)
public class AccountSSOHelperTest {

    @Test
    public void beanWithoutATokenIsNotTakenAsSignedIn() {
        String packageName = "com.example.otherapp";
        AccountSSOBean bean = new AccountSSOBean();
        bean.setClient_id("client-a");
        bean.setSig("sig-a");
        FileUtils.createDir(AccountSSOHelper.getWebH5Path(packageName));
        FileUtils.writeObject(bean, AccountSSOHelper.getUuidPath(packageName));

        assertNull(AccountSSOHelper.loadSsoBean(packageName));
    }
}
