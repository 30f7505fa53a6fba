/*
 * Stores and reads a single sign-on bean as a serialized object file under a package's
 * external-storage data directory. Saving and clearing are handed to ExecutorUtil as
 * SaveSsoBeanTask and ClearSsoBeanTask, while loading runs on the caller's thread. On load, a bean
 * is accepted only when its sig equals the DigestUtil hash of access_token followed by client_id,
 * which is the value SaveSsoBeanTask writes before serializing. The path helpers fill any package
 * name into fixed formats, so other apps' files can be located the same way.
 */
package com.renvozo.library.account.sso;

import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.account.util.ExecutorUtil;
import com.renvozo.library.utils.DigestUtil;
import com.renvozo.library.log.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class AccountSSOHelper {

    /**
     * %1$s takes a package name, and the uuid file lives inside the directory that
     * WEB_H5_PATH_FORMAT names.
     */
    public static final String UUID_PATH_FORMAT = Environment.getExternalStorageDirectory() +
            "/Android/data/%1$s/files/webH5/uuid";

    public static final String WEB_H5_PATH_FORMAT = Environment.getExternalStorageDirectory() +
            "/Android/data/%1$s/files/webH5";

    public static boolean saveSsoBean(final AccountSSOBean bean) {
        // A bean without an access token is refused before any task is queued; true only means the
        // save was queued, not that the file was written.
        if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
            return false;
        }
        ExecutorUtil.execute(new SaveSsoBeanTask(bean));
        return true;
    }

    /**
     * Returns null when the file is absent, when the signature does not match, or when reading
     * fails.
     */
    public static AccountSSOBean loadSsoBean(String packageName) {
        AccountSSOBean accountSSOSchemeBean = null;
        String path = getUuidPath(packageName);
        if (FileUtils.fileExists(path)) {
            AccountSSOBean bean = null;
            try {
                // other apps can write this file: only the bean's own class may be read from it
                try (ObjectInputStream in = new SsoBeanInputStream(new FileInputStream(path))) {
                    bean = (AccountSSOBean) in.readObject();
                }
                if (bean == null) {
                    return null;
                }
                // Rebuilds the signed text in the same order SaveSsoBeanTask uses, access_token
                // then client_id; a null access_token throws here and is caught, so null is
                // returned.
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

    private static class SsoBeanInputStream extends ObjectInputStream {

        SsoBeanInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            // The check runs for every class descriptor in the stream, so a nested field of
            // another serializable type is refused too; the InvalidClassException ends in
            // loadSsoBean's catch and it returns null.
            if (!AccountSSOBean.class.getName().equals(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "not a single sign-on bean");
            }
            return super.resolveClass(desc);
        }
    }
}
