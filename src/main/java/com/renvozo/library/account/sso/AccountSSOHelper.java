package com.renvozo.library.account.sso;

import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.account.util.ExecutorUtil;
import com.renvozo.library.utils.DigestUtil;
import com.renvozo.library.log.FileUtils;

public class AccountSSOHelper {

    public static final String UUID_PATH_FORMAT = Environment.getExternalStorageDirectory() +
            "/Android/data/%1$s/files/webH5/uuid";

    public static final String WEB_H5_PATH_FORMAT = Environment.getExternalStorageDirectory() +
            "/Android/data/%1$s/files/webH5";

    public static boolean saveSsoBean(final AccountSSOBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
            return false;
        }
        ExecutorUtil.execute(new SaveSsoBeanTask(bean));
        return true;
    }

    public static AccountSSOBean loadSsoBean(String packageName) {
        AccountSSOBean accountSSOSchemeBean = null;
        String path = getUuidPath(packageName);
        if (FileUtils.fileExists(path)) {
            AccountSSOBean bean = null;
            try {
                bean = (AccountSSOBean) FileUtils.readObject(path);
                if (bean == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder(bean.getAccess_token()).append(bean.getClient_id());

                if (!TextUtils.isEmpty(bean.getSig()) && bean.getSig().equals(DigestUtil.hashString(sb.toString()))) {
                    accountSSOSchemeBean = bean;
                }
            } catch (Exception e) {
                // a bean whose signature cannot be checked is not returned
                e.printStackTrace();
            }
        }
        return accountSSOSchemeBean;
    }

    public static String getUuidPath(String packageName) {
        return String.format(UUID_PATH_FORMAT, packageName);
    }

    public static String getWebH5Path(String packageName) {
        return String.format(WEB_H5_PATH_FORMAT, packageName);
    }

    public static void clearSsoData() {
        ExecutorUtil.execute(new ClearSsoBeanTask());
    }
}
