/*
 * Collects device hardware details: CPU features and hardware name from /proc/cpuinfo, a GPU
 * frequency range from whichever of several kernel files exists, the GLES version, the GPU
 * renderer name, the SDK level, and screen size and density. Each GPU frequency reader returns a
 * "min-max" string or "", and getGpuFrequency tries them in a fixed order, stopping at the first
 * non-empty one; three of them share readFreqRange. The file readers catch their exceptions and
 * fall back to empty strings, so callers get "" rather than an error. getGlRenderer builds a
 * throwaway EGL surface so that getCurrentGl has a current context to query.
 */
package com.renvozo.library.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.EglSurface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds only static methods and no fields, so no call depends on an earlier one; only
 * getGlRenderer needs a setup step, and it does that itself.
 */
public class HardwareInfo {

    /**
     * 此方法不能在主线程。
     */
    @WorkerThread
    public static String[] getCpuInfo() {
        File file = new File("/proc/cpuinfo");
        BufferedReader br = null;
        String Features = "";
        String hardware = "";
        // When the file is missing or unreadable, both values stay "".
        if (file.exists() && file.canRead()) {
            try {
                br = new BufferedReader(new FileReader(file));
                String line = null;
                while ((line = br.readLine()) != null) {
                    // Any line that contains the word matches, and a later match overwrites an
                    // earlier one, so when the file repeats a key the last value is kept.
                    if (line.contains("Features")) {
                        // The value is the text between the first and second colon, leading
                        // whitespace included, so "Features\t: fp asimd" gives " fp asimd". A
                        // matching line without a colon throws here, and the catch ends the scan
                        // with the values found so far.
                        Features = line.split(":")[1];
                    } else if (line.contains("Hardware")) {
                        hardware = line.split(":")[1];
                    }
                }
            } catch (Exception e) {
            } finally {
                // Closing in finally releases the file even when a line throws mid-scan.
                if (br != null) {
                    try {
                        br.close();
                        br = null;
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Index 0 holds the features text and index 1 the hardware text; either is "" when nothing
        // was found.
        return new String[]{Features, hardware};
    }

    /**
     * 此方法不能在主线程
     */
    @WorkerThread
    public static String getGpuFrequency() {
        String frequency = "";
        // Sources are tried in this order: kgsl devfreq min/max, devfreq gpufreq min/max, gpusysfs
        // clocks, the gpufreq OPP dump, the mali_dvfs parameter, then the kgsl
        // available-frequencies list. Each condition assigns result before testing it, so
        // frequency only takes a non-empty value, and it stays "" when every source is empty.
        String result = readKgslDevfreq();
        if (!TextUtils.isEmpty(result)) {
            frequency = result;
        } else if (!TextUtils.isEmpty(result = readDevfreqGpuFreq())) {
            frequency = result;
        } else if (!TextUtils.isEmpty(result = readGpuSysfsClock())) {
            frequency = result;
        } else if (!TextUtils.isEmpty(result = readGpuOppDump())) {
            frequency = result;
        } else if (!TextUtils.isEmpty(result = readMaliDvfs())) {
            frequency = result;
        } else if (!TextUtils.isEmpty(result = readKgslFrequencies())) {
            frequency = result;
        }
        return frequency;
    }

    public static String getGlEsVersion(Context context) {
        String version = "";
        // Returns "" when the activity service is not available.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager) {
            ConfigurationInfo configurationInfo = activityManager
                    .getDeviceConfigurationInfo();
            // The version comes from ConfigurationInfo as text such as "3.0".
            String glEsVersion = configurationInfo.getGlEsVersion();
            version = glEsVersion;
        }
        return version;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 读取高通GPU频率，如 160000000,220000000,266000000,335000000
     */
    private static String readKgslFrequencies() {
        String frequency = "";
        String line = null;
        BufferedReader br = null;
        File ff = new File("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies");
        if (!ff.exists()) {
            return frequency;
        }
        try {
            br = new BufferedReader(new FileReader(ff));
            StringBuffer sb = new StringBuffer("");
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so the list is expected on one line.
                sb.append(line);
            }
            if (!TextUtils.isEmpty(sb)) {
                String frequencyList = sb.toString();
                // The outer trim removes the trailing newline or space before splitting on commas.
                String[] fres = frequencyList.trim().split(",");
                // Arrays.sort orders the entries as text. For values of equal length, such as the
                // example above, this matches numeric order, so that list gives
                // "160000000-335000000".
                Arrays.sort(fres);
                int count = fres.length;
                // With fewer than two entries the result stays "".
                if (count > 1) {
                    frequency = fres[0] + "-" + fres[count - 1];
                }
            }
        } catch (Exception e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                    br = null;
                } catch (IOException e) {
                }
            }
        }
        return frequency;

    }

    private static String readGpuOppDump() {
        StringBuilder sb = new StringBuilder("");
        File ff = new File("/proc/gpufreq/gpufreq_opp_dump");
        if (!ff.exists()) {
            return sb.toString();
        }
        BufferedReader bf = null;
        try {
            List<Integer> frequency = new ArrayList<Integer>();
            bf = new BufferedReader(new FileReader(ff));
            String fstr = null;
            // Group 2 captures the digits after "freq =", so a line such as "freq = 598000" adds
            // 598000.
            String fregString = "(freq)\\s+=\\s+(\\d+)";
            while ((fstr = bf.readLine()) != null) {
                Pattern p = Pattern.compile(fregString);
                Matcher m = p.matcher(fstr);
                if (m.find()) {
                    // A number too large for int throws here, and the catch leaves sb empty.
                    frequency.add(Integer.valueOf(m.group(2)));
                }
            }
            int count = frequency.size();
            // At least two matches are needed. They are sorted as numbers, so 598000, 253500 and
            // 403000 give "253500-598000".
            if (count > 1) {
                Collections.sort(frequency);
                int minFrequency = frequency.get(0);
                int maxFrequency = frequency.get(count - 1);
                sb.append(minFrequency);
                sb.append("-");
                sb.append(maxFrequency);
            }
            bf.close();
        } catch (Exception e) {
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                    bf = null;
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();

    }

    private static String readDevfreqGpuFreq() {
        File minFile = new File("/sys/class/devfreq/gpufreq/min_freq");
        File maxFile = new File("/sys/class/devfreq/gpufreq/max_freq");
        // Both nodes must exist; otherwise "" sends getGpuFrequency on to the next source.
        if (minFile.exists() && maxFile.exists()) {
            return readFreqRange(minFile, maxFile);
        }
        return "";
    }

    private static String readKgslDevfreq() {
        File minFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/min_freq");
        File maxFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/max_freq");
        // Same rule as readDevfreqGpuFreq, applied to the kgsl devfreq nodes.
        if (minFile.exists() && maxFile.exists()) {
            return readFreqRange(minFile, maxFile);
        }
        return "";
    }

    private static String readGpuSysfsClock() {
        File minFile = new File("/sys/devices/platform/gpusysfs/gpu_min_clock");
        File maxFile = new File("/sys/devices/platform/gpusysfs/gpu_max_clock");
        // The node text is passed through as read, with no unit conversion.
        if (minFile.exists() && maxFile.exists()) {
            return readFreqRange(minFile, maxFile);
        }
        return "";
    }

    private static String readMaliDvfs() {
        StringBuilder sb = new StringBuilder("");
        File dvfsFile = new File("/sys/module/mali/parameters/mali_dvfs");
        if (!dvfsFile.exists()) {
            return sb.toString();
        }
        BufferedReader bf = null;
        String line = null;
        try {
            List<Integer> lf = new ArrayList<Integer>();
            bf = new BufferedReader(new FileReader(dvfsFile));
            StringBuffer stringBuffer = new StringBuffer("");
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);
            }
            if (!TextUtils.isEmpty(stringBuffer)) {
                String frequencyList = stringBuffer.toString();
                // The trim covers only the whole string, so each comma-separated entry must parse
                // as an int exactly as written. A single entry that fails throws, and the catch
                // returns "".
                String[] fre = frequencyList.trim().split(",");
                for (String s : fre) {
                    lf.add(Integer.valueOf(s));
                }
            }
            int count = lf.size();
            // Needs two or more values. They are sorted as numbers, so "400,100,266" gives
            // "100-400".
            if (count > 1) {
                Collections.sort(lf);
                int mix = lf.get(0);
                int max = lf.get(count - 1);
                sb.append(mix);
                sb.append("-");
                sb.append(max);
            }
            bf.close();
        } catch (Exception e) {
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();

    }

    private static GL10 getCurrentGl() {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        // Looks up the context that is current on the calling thread, so it returns something
        // useful only after a context has been made current, as in getGlRenderer.
        EGLContext eglcontext = egl10.eglGetCurrentContext();
        if (eglcontext == null)
            return null;
        return (GL10) eglcontext.getGL();
    }

    // 创建临时EGL环境读取GPU渲染器名称
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getGlRenderer() {
        try {
            // The small surface exists only so that glGetString has a current context on this
            // thread.
            EglHelper eglHelper = new EglHelper.Builder().build();
            int width = 16;
            int height = 16;
            EglSurface eglSurface = eglHelper.createSurface(width, height);
            eglHelper.makeCurrent(eglSurface);
            GL10 gl = getCurrentGl();
            // The renderer name is read before the surface and context are released.
            String renderer = gl != null ? gl.glGetString(GL10.GL_RENDERER) : null;
            eglHelper.destroySurface(eglSurface);
            eglHelper.release();
            // Returns "" when no current GL was found or when any step throws.
            if (gl != null) {
                return renderer;
            }
        } catch (Exception e) {

        }
        return "";
    }

    private static String readFreqRange(File minFile, File maxFile) {
        StringBuilder sb = new StringBuilder("");
        String line = null;
        BufferedReader minReader = null;
        BufferedReader maxReader = null;
        try {
            minReader = new BufferedReader(new FileReader(minFile));
            maxReader = new BufferedReader(new FileReader(maxFile));
            // Only the first line of each file is read and trimmed. For example, "100000000" and
            // "710000000" give "100000000-710000000".
            line = minReader.readLine();
            // An empty min file adds no dash, so the result is just the max value; an empty max
            // file leaves a trailing dash, as in "100000000-".
            if (line != null) {
                sb.append(line.trim());
                sb.append("-");
            }
            line = maxReader.readLine();
            if (line != null) {
                sb.append(line.trim());
            }
            minReader.close();
            maxReader.close();
        } catch (Exception e) {
        } finally {
            // If opening the max file throws, the min reader is already open and is closed here.
            if (minReader != null) {
                try {
                    minReader.close();
                    minReader = null;
                } catch (IOException e) {
                }
            }
            if (maxReader != null) {
                try {
                    maxReader.close();
                    maxReader = null;
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Nullable
    public static int[] getScreenSize(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (systemService != null) {
            // getRealMetrics reports the full display size, including system bar areas, in the
            // current rotation; it requires API 17, hence the TargetApi annotation.
            Display defaultDisplay = systemService.getDefaultDisplay();
            //获取真实的width和height
            defaultDisplay.getRealMetrics(displayMetrics);
            return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        }
        // Null only when the window service cannot be obtained.
        return null;
    }

    public static int getScreenDensity(Context context) {
        // Reads the dpi value from the app's resources, for example 480 on an xxhdpi screen,
        // rather than from a particular display.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
