/*
 * Deletes the current app's own single sign-on bean file, found through AccountSSOHelper's uuid
 * path for the application package name.
 */
package com.renvozo.library.account.sso;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;

final class ClearSsoBeanTask implements Runnable {
    @Override
    public void run() {
        FileUtils.deleteFile(AccountSSOHelper.getUuidPath(BaseApplication.getApplication().getPackageName()));
    }
}
