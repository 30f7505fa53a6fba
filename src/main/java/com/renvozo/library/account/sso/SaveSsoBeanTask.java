/*
 * Signs and writes a single sign-on bean for the current app. It sets sig on the passed bean
 * itself to the DigestUtil hash of access_token plus client_id, creates the webH5 directory, and
 * then serializes the bean to the uuid file that loadSsoBean verifies.
 */
package com.renvozo.library.account.sso;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.DigestUtil;
import com.renvozo.library.log.FileUtils;

final class SaveSsoBeanTask implements Runnable {

    final AccountSSOBean bean;

    SaveSsoBeanTask(AccountSSOBean bean) {
        this.bean = bean;
    }

    @Override
    public void run() {
        String access_token = bean.getAccess_token();
        String client_id = bean.getClient_id();
        bean.setSig(DigestUtil.hashString(access_token + client_id));
        FileUtils.createDir(AccountSSOHelper.getWebH5Path(BaseApplication.getApplication().getPackageName()));
        FileUtils.writeObject(bean, AccountSSOHelper.getUuidPath(BaseApplication.getApplication().getPackageName()));
    }
}
