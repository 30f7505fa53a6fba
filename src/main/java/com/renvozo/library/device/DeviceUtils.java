/*
 * Static helpers that report display metrics, unit conversions, build fields, CPU frequency, total
 * memory and system bar sizes for the running device. Overloads without a Context fetch
 * BaseApplication.getApplication() and delegate to the Context versions, so the application object
 * must exist before they are called. Total memory and the maximum screen size are cached in static
 * fields after they are first computed. A third static field, set through setScreenLength,
 * replaces the measured long side in getScreenLength and in the long-screen checks. Hidden
 * platform members are reached by reflection, and failures in the status bar, navigation bar and
 * 64-bit checks yield 0 or false.
 */
package com.renvozo.library.device;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @category 设备信息
 */
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";
    public static final int KB = 1024;
    /**
     * Total RAM in megabytes, filled lazily by getTotalMemory; 0 means not read yet or the read
     * failed, so the file is read again on the next call.
     */
    private static long memoryTotal;
    private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    /**
     * Long side set by setScreenLength; 0 means no override, and getScreenLength falls back to the
     * measured long side.
     */
    private static int screenLengthOverride;

    /**
     * 设备像素密度,例如：240
     */
    public static float getDensityDpi() {
        return getDensityDpi(BaseApplication.getApplication());
    }

    public static float getDensityDpi(Context context) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return metrics.densityDpi;

    }

    public static int getScreenLongSide() {
        return getScreenLongSide(BaseApplication.getApplication());
    }

    public static int getScreenLongSide(Context context) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Takes the larger dimension so the result does not depend on orientation: 1080x2340 and
        // 2340x1080 both give 2340.
        return width > height ? width : height;
    }

    /** The current width of the screen in pixels. */
    public static int getScreenWidth() {
        return BaseApplication.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕短边长度
     */
    public static int getScreenShortSide() {
        return getScreenShortSide(BaseApplication.getApplication());
    }

    public static int getScreenShortSide(Context context) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width > height ? height : width;
    }

    /**
     * 手动设置屏幕长边长度，如果设置了，则getScreenLength返回这个设置值
     */
    public static void setScreenLength(int length){
        screenLengthOverride = length;
    }

    /**
     * 获取屏幕长边长度
     */
    public static int getScreenLength() {
        // After setScreenLength(2400) this returns 2400 on any device; calling setScreenLength(0)
        // restores the measured value.
        return screenLengthOverride == 0? getScreenLongSide(): screenLengthOverride;
    }

    /**
     * 像素单位转密度单位
     *
     * @param context
     * @param px
     * @return
     */
    public static int pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 75 px at
        // density 2.0 gives 37.5 + 0.5 = 38.
        return (int) (px / metrics.density + 0.5f);
    }

    public static float getDensity() {
        return getDensity(BaseApplication.getApplication());
    }

    public static float getDensity(Context context) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static float getDensityScale(Context context) {
        return getDensity(context);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // The resource id lives in a hidden framework class, so its static field is read by
            // reflection and the id is then resolved to pixels with the caller's resources; any
            // exception along the way leaves 0.
            Class inner = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = inner.newInstance();
            Field field = inner.getField("status_bar_height");
            String idText = field.get(dimenInstance).toString();
            int ht = Integer.parseInt(idText);
            statusBarHeight = context.getResources().getDimensionPixelSize(ht);
        } catch (Exception e) {
            Debug.b(e);
        }

        return statusBarHeight;
    }

    /**
     * dp转px
     *
     * @param dp
     * @param context
     * @return
     */
    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context);
    }

    /**
     * dp转px
     *
     * @param dp
     * @param context
     * @return
     */
    public static int dpToPxInt(Context context, float dp) {
        final float scale = getDensity(context);
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28, whereas dpToPx returns the unrounded 27.5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取机型
     *
     * @return model,Xoom
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getEmptyValue() {
        return null;
    }

    /**
     * 获取android版本号
     *
     * @return 2.3.6
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 读取 cpu0 的最大频率，读取失败时返回1
     */
    public static int getCpuMaxFreq() {
        // Defaults to 1, so a failed read still gives a nonzero value; only IOException is caught,
        // so a non-numeric line or an empty file reaches the caller as an unchecked exception.
        int freq = 1;
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_MAX_FREQ_PATH));) {
           freq = Integer.parseInt(reader.readLine().trim());
        } catch (IOException e) {
            Debug.c(e);
        }
        return freq;

    }


    public static int getDeviceLevel() {
        // Dividing by 1,000,000 turns the kHz value into GHz, so 2000000 becomes 2.0; after a
        // failed read the value 1 is tiny, and only the memory test can then raise the level above
        // 1.
        float freq = getCpuMaxFreq() * 1.0f / 1000000;
        long memory = getTotalMemory();
        int level = 0;
        // Under 1024 MB gives level 0, and this includes 0 after a failed meminfo read.
        if (memory < 1024) { //标清、非智能设备
            level = 0;
        } else if ((freq > 1.7f && memory > 2500) || memory > 3100) {
            if (memory < 3600) {
                level = 2;
            } else {
                level = 3;
            }
        } else {
            level = 1;
        }
        return level;
    }

    /**
     * 返回单位精确到MB
     *
     * @return
     */
    public static long getTotalMemory() {
        if (memoryTotal == 0) {
            String firstLine = null;
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);) {
               firstLine = reader.readLine();
            } catch (IOException e) {
                Debug.c(e);
            }
            if (!TextUtils.isEmpty(firstLine)) {
                // Takes the text between the colon and the first 'k' and divides it by 1024:
                // "MemTotal:  3882000 kB" gives 3882000 / 1024 = 3791 MB. A line with no 'k' makes
                // substring throw.
                memoryTotal = Integer.parseInt(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim()) / 1024;
            }
        }
        return memoryTotal;
    }

    public static int getNavigationBarHeight() {
        return getNavigationBarHeight(BaseApplication.getApplication());
    }

    public static int getNavigationBarHeight(Context context) {
        // 虚拟键的高度
        int pixels = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // getRealMetrics counts system decorations while getHeight reports the usable height,
            // so the difference is the bar height, for example 2340 - 2208 = 132; an exception
            // leaves 0.
            pixels =dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
         return  pixels;
    }

    private static int maxScreenSize;
    /**
     * The result is cached in maxScreenSize, so after the first nonzero result later calls return
     * it without querying the display.
     */
    private static int getMaxScreenSize() {
        if (maxScreenSize != 0) {
            return maxScreenSize;
        }

        WindowManager windowManager = (WindowManager) BaseApplication.getApplication().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;
          if (width > height) {
            maxScreenSize = width;
        } else {
            maxScreenSize = height;
        }

        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Starts from the real metrics height and then takes the real size y if that is
            // larger; a reflective failure keeps the value assigned before the try block.
            maxScreenSize = dm.heightPixels;
            method = c.getMethod("getRealSize", Point.class);
            Point point = new Point();
            method.invoke(display, point);
            if (point.y > maxScreenSize) {
                maxScreenSize = point.y;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxScreenSize;
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font size setting, so sp values follow it: 14 sp at
        // 3.0 gives 42 + 0.5, which the cast turns into 42.
        final float scale = BaseApplication.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static float dpToPx(float dp) {
        return dpToPx(BaseApplication.getApplication(), dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPxInt(BaseApplication.getApplication(), dp);
    }

    public static int pxToDp(float pxValue) {
        return pxToDp(BaseApplication.getApplication(), pxValue);
    }

    public static boolean isSdkAbove(int sdk_int) {
        // The comparison is strict: isSdkAbove(23) is true from API 24 onward, not on API 23
        // itself.
        return android.os.Build.VERSION.SDK_INT > sdk_int;
    }

    public static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isMarshmallowOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean isLongScreen() {
        // Divides the long side, which setScreenLength can override, by the measured short side.
        // 2160x1080 gives 2.0, so it counts as long but not as very long, because isVeryLongScreen
        // needs a ratio above 2.0.
        return getScreenLength() * 1.0f / getScreenShortSide() >= 1.85f;
    }

    public static boolean isVeryLongScreen() {
        return  getScreenLength() * 1.0f / getScreenShortSide() > 2.0f;
    }

    @SuppressWarnings("unchecked")
    public static boolean is64Bit() {
        // VMRuntime is a hidden runtime class reached by reflection; a null runtime, a non-Boolean
        // result or any Throwable all give false.
        try {
            Class cls = Class.forName("dalvik.system.VMRuntime");
            Method mth_get_runtime = cls.getDeclaredMethod("getRuntime");
            Object obj_runtime = mth_get_runtime.invoke(null);
            if (obj_runtime == null) return false;

            Method mth_is_64bit = cls.getDeclaredMethod("is64Bit");
            Object res = mth_is_64bit.invoke(obj_runtime);
            if (res instanceof Boolean) {
                return (Boolean) res;
            }
        } catch (Throwable e) {
            Debug.c(e);
        }

        return false;
    }

}
