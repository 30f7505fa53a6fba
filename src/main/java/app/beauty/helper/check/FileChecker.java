package app.beauty.helper.check;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against the MD5 checksum the server gave for it.
 */
public class FileChecker {
    /** True when the file's MD5, in hex, equals the checksum, ignoring case. */
    public static boolean verify(String path, String checksum) {
        if (path == null || checksum == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(checksum);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
