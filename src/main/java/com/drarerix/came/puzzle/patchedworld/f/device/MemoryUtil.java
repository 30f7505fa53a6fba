package com.drarerix.came.puzzle.patchedworld.f.device;

import android.os.Build;

import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * <p> 获取当前设备上的总内存大小(/proc/meminfo) </p>
 * @note 内存态的判断都以放回的MB为单位进行
*/
public class MemoryUtil {
    private static final String TAG = "Debug_MemoryUtil";
    private static int cachedMemoryMb = 0;
    /**
     * Reads the first line of /proc/meminfo once and caches the result in MB; a failed read yields
     * 0, which is not cached, so the next call reads again.
     */
    public static int getTotalMemoryMb() {
        if (cachedMemoryMb > 0) {
            return cachedMemoryMb;
        }
        int total = 0;
        String line = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String info = bufferedReader.readLine();
            if (null != info) {
                line = info;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (null != line) {
            // Keeps the text between the colon and the first 'k', e.g. "MemTotal:  3911856 kB"
            // gives 3911856 KB, which is 3820 MB after dividing by 1024.
            int begin = line.indexOf(':');
            int end = line.indexOf('k');
            line = line.substring(begin + 1, end).trim();
            total = Integer.parseInt(line);
            Debug.log(TAG, ">>>total memory=" + total + "KB");
        }
        cachedMemoryMb = total / 1024;
        return cachedMemoryMb;
    }

    /**
     * 低内存
     * <br> 系统版本低于 API 19 或内存低于1G的手机认定为低内存手机。
     * <br> 中低内存的划分标准
     * @param totalMemoryMB 以MB为单位的内存，注意不要直接使用KB为单位的内存了
     *                      否则的话，这里的返回结果是错误的
     * @return true if low memory
     */
    public static boolean isLowMemory(int totalMemoryMB) {
        // Any device below API 19 counts as low memory whatever its size.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || totalMemoryMB < 1024);
    }

    /**
     * <br> 中等内存
     * <br> 不属于低内存且内存低于1.5G的，认为是中内存。
     *
     * @param totalMemoryMB 以MB为单位的内存
     * @return true if mid memory
     */
    public static boolean isMidMemory(int totalMemoryMB) {
        // Covers 1024 to 1535 MB on API 19 and above; 1536 to 2048 MB falls in none of the four
        // tiers.
        return !isLowMemory(totalMemoryMB) && totalMemoryMB < 1536;
    }

    /**
     * 大内存
     * <br> 定义：内存大于2G的认为其是大内存
     *
     * @param totalMemoryMB 以MB为单位的内存
     * @return true if large memory
     */
    public static boolean isLargeMemory(int totalMemoryMB) {
        return totalMemoryMB > 2048;
    }

    /**
     * 超大内存
     * <br> 定义：内存大于3G的认为其是超大内存
     *
     * @param totalMemoryMB 以MB为单位的内存
     * @return true if extra large memory
     */
    public static boolean isExtraLargeMemory(int totalMemoryMB) {
        return totalMemoryMB > 3072;
    }
}
