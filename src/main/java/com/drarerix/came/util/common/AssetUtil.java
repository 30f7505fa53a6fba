/*
 * Streams an asset in 8 KB chunks, either into a file or into memory as text. Copying reports
 * failure as false, while reading text lets the IOException reach the caller.
 */
package com.drarerix.came.util.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file out of the app's assets, or reads one as text.
 */
public class AssetUtil {

    public static boolean copyAssetToFile(Context context, String assetPath, String filePath) {
        File target = new File(filePath);
        File parent = target.getParentFile();
        // Missing parent folders are made first; if they cannot be made, nothing is opened and
        // false comes back.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams on success and on error. An existing target file
        // is overwritten from its start.
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The asset's text as UTF-8. */
    public static String readText(Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
