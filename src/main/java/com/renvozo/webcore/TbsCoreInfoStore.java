/*
 * Finds and reads or writes TBS core files under the app's private "tbs" directory.
 * getCoreInfoFile points at share/core_info. loadCoreInfo reads that file into Properties and
 * returns an empty set when it is missing or unreadable, and saveCoreInfo writes it back with
 * errors ignored. getPackageContext and getCoreShareDir return null rather than throwing.
 */
package com.renvozo.webcore;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class TbsCoreInfoStore {

    public static Context getPackageContext(Context context, String packageName) {
        try {
            // CONTEXT_IGNORE_SECURITY lets the other package's context be created without its
            // security restrictions. Any exception, such as an unknown package name, yields null.
            return  context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (Exception e) {
            return null;
        }
    }


    public static File getCoreShareDir(Context context) {
        if (context == null)
            return null;
        // getDir creates the private "tbs" directory if needed (mode 0 is private). core_share
        // inside it is returned only if it already exists as a directory.
        File file = context.getDir("tbs", 0);
        file = new File(file, "core_share");
        if (file.isDirectory())
            return file;
        else
            return null;
    }

    public static Properties loadCoreInfo(Context context) {

        File coreInfo = getCoreInfoFile(context);
        Properties coreInfoProperties = new Properties();
        FileInputStream inputStream = null;
        try {
            // A missing file skips loading, and any read error is ignored, so callers get a
            // Properties object that may be empty.
            if (coreInfo.exists()) {

                inputStream = new FileInputStream(coreInfo);
                coreInfoProperties.load(inputStream);
            }
        } catch (Throwable e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return coreInfoProperties;
    }

    public static File getCoreInfoFile(Context context) {
        File file = context.getDir("tbs", 0);
        File shareDir = new File(file, "share");
        file = new File(shareDir, "core_info");
        return file;
    }

    /**
     * Writes coreInfo to the core_info file with an empty header comment. Any error, such as a
     * missing share directory, is ignored.
     */
    public static void saveCoreInfo(Context context, Properties coreInfo) {
        try {
            File file = getCoreInfoFile(context);

            coreInfo.store(new FileOutputStream(file), "");
        } catch (Throwable e) {

        }
    }


}
