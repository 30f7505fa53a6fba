/*
 * Small file helpers: one creates a directory and any missing parents, logging instead of throwing
 * on failure. The other reads the first line of /proc/meminfo and reports total memory in MB.
 */
package com.drarerix.came.puzzle.patchedworld.f.device;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil {
    private static final String TAG = "c";

    /**
     * A null or empty path returns at once, and the result of mkdirs is not checked.
     */
    public static void ensureDirectory(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Debug.log(TAG, e);
        }
    }

    /**
     * <p> 读取文件/proc/meminfo获取当前设备总可用内存 </p>
     */
    public static int readTotalMemory() {
        BufferedReader reader = null;
        String line = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fileReader, 8192);
            line = reader.readLine();
            // Removes the colon, the label, the unit and the spaces, so "MemTotal:  3882344 kB"
            // becomes "3882344"; dividing by 1024 then gives 3791 MB.
            String normalizeCapacity = line.trim().replace(":", "").replace("MemTotal", "")
                    .replace("kB", "").replace(" ", "");
            int capacity = Integer.valueOf(normalizeCapacity);
            return capacity / 1024;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException while opening or reading the file.
        return 0;
    }
}
