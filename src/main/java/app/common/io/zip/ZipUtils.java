package app.common.io.zip;

import com.renvozo.webview.utils.WebH5ModuleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Unpacks a zip file into a folder.
 */
public class ZipUtils {
    /** Returns false when the zip cannot be read or an entry cannot be written. */
    public static boolean unzip(String zipPath, String targetDir) {
        try (FileInputStream in = new FileInputStream(zipPath)) {
            return WebH5ModuleUtils.unzip(in, new File(targetDir));
        } catch (IOException e) {
            return false;
        }
    }
}
