/*
 * Reports GPU details: the GLES version from the activity manager, the kgsl frequency governor, a
 * "min-max" clock range read from sysfs or procfs files, and the renderer, vendor and extension
 * strings from a temporary EGL context. gpuFreq tries six file readers in a fixed order and
 * returns the first non-empty result. Each reader returns an empty string when its file is
 * missing, unreadable or empty, when its content cannot be parsed, or when reading throws. gpuInfo
 * builds an EGL config and a 1x1 dummy surface and makes the surface current so getGl10 can find a
 * context. It then queries GL, releases both objects and returns a map keyed by the companion
 * constants.
 */
package com.renvozo.library.deviceinfo

import android.app.ActivityManager
import android.content.Context
import android.support.annotation.WorkerThread
import android.text.TextUtils
import com.renvozo.library.gl.egl.DummySurface
import com.renvozo.library.gl.egl.EglHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

/**
 * The Context is used only by glVersion; every other method reads files or GL state and keeps no
 * fields.
 */
class GpuMod(private val mContext: Context) {
    companion object {
        /**
         * These are the keys of the map returned by gpuInfo. KEY_EXTENSIONS maps to a
         * List<String>, and the other two keys map to Strings.
         */
        const val KEY_GL_RENDERER = "gl_renderer"
        const val KEY_VENDOR = "vendor"
        const val KEY_EXTENSIONS = "extensions"
    }

    /**
     * Finds only the context that is current on the calling thread, which is why gpuInfo calls
     * makeCurrent before this.
     */
    private fun getGl10(): GL10? {
        val egl10 = EGLContext.getEGL() as EGL10
        return egl10.eglGetCurrentContext()?.let { it.gl as GL10 }
    }

    /**
     * Joins all lines without separators, splits on commas and returns the first and last entries
     * as given, without sorting or parsing; for example, "5,4,3" gives "5-3".
     */
    private fun getGpuClockSpeedFromKgslAvaiFreq(): String {
        val clockSpeedFile = File("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies")
        if (!clockSpeedFile.exists()) {
            return ""
        }

        if (!clockSpeedFile.canRead()) {
            return ""
        }

        var bis: BufferedReader? = null
        try {
            val fileInputStream = FileInputStream(clockSpeedFile)
            bis = fileInputStream.bufferedReader()

            val sb = StringBuilder("")
            var line: String? = bis.readLine()
            while (line != null) {
                sb.append(line)
                line = bis.readLine()
            }
            if (sb.isBlank()) {
                return ""
            }

            val gpuClockSpeedArray = sb.trim().split(",")
            val gpuClockSpeedCount = gpuClockSpeedArray.size
            // A file with a single entry has nothing to form a range from, so it yields "".
            return if (gpuClockSpeedCount > 1) {
                gpuClockSpeedArray[0] + "-" + gpuClockSpeedArray[gpuClockSpeedCount - 1]
            } else ""
        } catch (e: Exception) {
            return ""
        } finally {
            try {
                bis?.close()
            } catch (e: IOException) { }
        }
    }

    /**
     * Collects the number after every "freq =" match, at most one per line, then sorts ascending.
     * For example, lines with freq = 700 and freq = 300 give "300-700".
     */
    private fun getGpuClockSpeedFromProcGpufreqGpufreqOppDump(): String {
        val sb = StringBuilder("")
        val clockSpeedFile = File("/proc/gpufreq/gpufreq_opp_dump")
        if (!clockSpeedFile.exists()) {
            return sb.toString()
        }

        if (!clockSpeedFile.canRead()) {
            return sb.toString()
        }

        var bis: BufferedReader? = null
        try {
            val clockSpeedArray = ArrayList<Int>()
            val fileInputStream = FileInputStream(clockSpeedFile)
            bis = fileInputStream.bufferedReader()
            var line: String? = bis.readLine()
            // Group 2 holds the digits. Each \s+ needs at least one whitespace character on its
            // side of '='.
            val pattern: Pattern = Pattern.compile("(freq)\\s+=\\s+(\\d+)")
            while (line != null) {
                val m = pattern.matcher(line)
                if (m.find()) {
                    // A value that does not fit an Int throws NumberFormatException, which is
                    // caught below. The builder is filled only after the loop, so the method then
                    // returns "".
                    clockSpeedArray.add(m.group(2).toInt())
                }
                line = bis.readLine()
            }

            val gpuClockSpeedCount = clockSpeedArray.size
            // Zero or one match leaves sb empty.
            if (gpuClockSpeedCount > 1) {
                clockSpeedArray.sort()
                val gpuClockSpeedMin = clockSpeedArray[0]
                val gpuClockSpeedMax = clockSpeedArray[gpuClockSpeedCount - 1]
                sb.append(gpuClockSpeedMin).append("-").append(gpuClockSpeedMax)
            }
        } catch (e: Exception) {
        } finally {
            try {
                bis?.close()
            } catch (e: IOException) { }
        }

        return sb.toString()
    }

    /**
     * Reads this min_freq and max_freq pair through the shared helper below.
     */
    private fun getGpuClockSpeedFromSysClassDevfreqGpuFreq(): String {
        val gpuClockSpeedMinFilePath = "/sys/class/devfreq/gpufreq/min_freq"
        val gpuClockSpeedMaxFilePath = "/sys/class/devfreq/gpufreq/max_freq"
        return getGpuClockSpeedFromFileMinAndMax(gpuClockSpeedMinFilePath, gpuClockSpeedMaxFilePath)
    }

    private fun getGpuClockSpeedFromSysClassKgslDevFreq(): String {
        val gpuClockSpeedMinFilePath = "/sys/class/kgsl/kgsl-3d0/devfreq/min_freq"
        val gpuClockSpeedMaxFilePath = "/sys/class/kgsl/kgsl-3d0/devfreq/max_freq"
        return getGpuClockSpeedFromFileMinAndMax(gpuClockSpeedMinFilePath, gpuClockSpeedMaxFilePath)
    }

    private fun getGpuClockSpeedFromSysDevicesPlatformGpusysfs(): String {
        val gpuClockSpeedMinFilePath = "/sys/devices/platform/gpusysfs/gpu_min_clock"
        val gpuClockSpeedMaxFilePath = "/sys/devices/platform/gpusysfs/gpu_max_clock"
        return getGpuClockSpeedFromFileMinAndMax(gpuClockSpeedMinFilePath, gpuClockSpeedMaxFilePath)
    }

    /**
     * Joins lines, trims, splits on commas and drops trailing empty entries. It parses each entry
     * as an Int, sorts and returns "min-max"; for example, "350,100,266" gives "100-350".
     */
    private fun getGpuClockSpeedFromSysModuleMaliParameters(): String {
        val sb = StringBuilder("")
        val clockSpeedFile = File("/sys/module/mali/parameters/mali_dvfs")
        if (!clockSpeedFile.exists()) {
            return sb.toString()
        }

        if (!clockSpeedFile.canRead()) {
            return sb.toString()
        }

        var bis: BufferedReader? = null
        try {
            val clockSpeedArray = ArrayList<Int>()
            val fileInputStream = FileInputStream(clockSpeedFile)
            bis = fileInputStream.bufferedReader()
            val strBuffer = StringBuffer("")
            var line: String? = bis.readLine()
            while (line != null) {
                strBuffer.append(line)
                line = bis.readLine()
            }
            if (!TextUtils.isEmpty(strBuffer)) {
                val clockSpeedStr = strBuffer.toString().trim { it <= ' ' }
                val clockSpeeds = clockSpeedStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (clockSpeed in clockSpeeds) {
                    // An entry with inner spaces or non-digits throws here, and the method returns
                    // "".
                    clockSpeedArray.add(clockSpeed.toInt())
                }
            }
            val gpuClockSpeedCount = clockSpeedArray.size
            if (gpuClockSpeedCount > 1) {
                clockSpeedArray.sort()
                val gpuClockSpeedMin = clockSpeedArray[0]
                val gpuClockSpeedMax = clockSpeedArray[gpuClockSpeedCount - 1]
                sb.append(gpuClockSpeedMin).append("-").append(gpuClockSpeedMax)
            }
        } catch (e: Exception) {
        } finally {
            try {
                bis?.close()
            } catch (e: IOException) { }
        }
        return sb.toString()
    }

    /**
     * Returns "" only when the ActivityManager service is null; otherwise it returns glEsVersion
     * from the device configuration.
     */
    fun glVersion(): String {
        val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return if (manager != null) {
            val info = manager.deviceConfigurationInfo
            info.glEsVersion
        } else {
            ""
        }
    }

    @WorkerThread
    fun governor(): String {
        // Returns the first line untrimmed, or "" when the file is absent, unreadable or empty, or
        // when reading fails.
        val file = File("/sys/class/kgsl/kgsl-3d0/devfreq/governor")
        var governor = ""
        if (!file.exists()) {
            return governor
        }

        if (!file.canRead()) {
            return governor
        }

        var bis: BufferedReader? = null
        try {
            val fileInputStream = FileInputStream(file)
            bis = fileInputStream.bufferedReader()
            val readLine = bis.readLine()
            if (readLine != null) {
                governor = readLine
            }
        } catch (e: Exception) {
        } finally {
            try {
                bis?.close()
            } catch (e: IOException) { }
        }

        return governor
    }

    @WorkerThread
    fun gpuFreq(): String {
        // 依次尝试各个来源，返回第一个非空结果
        val gpuFreqKgslMin = getGpuClockSpeedFromSysClassKgslDevFreq()
        // The sources are tried in this order: kgsl devfreq, devfreq gpufreq, gpusysfs, the opp
        // dump, the mali parameters, then the kgsl available frequencies.
        if (!TextUtils.isEmpty(gpuFreqKgslMin)) {
            return gpuFreqKgslMin
        }

        val gpuFreqDevfreqGpu = getGpuClockSpeedFromSysClassDevfreqGpuFreq()
        if (!TextUtils.isEmpty(gpuFreqDevfreqGpu)) {
            return gpuFreqDevfreqGpu
        }

        val gpuFreqGpusysfs = getGpuClockSpeedFromSysDevicesPlatformGpusysfs()
        if (!TextUtils.isEmpty(gpuFreqGpusysfs)) {
            return gpuFreqGpusysfs
        }

        val gpuFreqGpufreqDump = getGpuClockSpeedFromProcGpufreqGpufreqOppDump()
        if (!TextUtils.isEmpty(gpuFreqGpufreqDump)) {
            return gpuFreqGpufreqDump
        }

        val gpuFreqModuleMail = getGpuClockSpeedFromSysModuleMaliParameters()
        if (!TextUtils.isEmpty(gpuFreqModuleMail)) {
            return gpuFreqModuleMail
        }

        // The last source is returned as is, so the overall result can be "".
        return  getGpuClockSpeedFromKgslAvaiFreq()
    }

    @WorkerThread
    fun gpuInfo(): Map<String, Any> {
        var glRenderer = ""
        var vendor = ""
        var extensions: List<String> = listOf()
        // The dummy surface is created from this config and made current, giving getGl10 a context
        // on this thread.
        val config = EglHelper.Builder().build()
        val surface = DummySurface(config, 1, 1)
        surface.makeCurrent()
        // If no GL interface is found, the map keeps "" for both strings and an empty extension
        // list.
        getGl10()?.apply {
            glRenderer = glGetString(GL10.GL_RENDERER)
            vendor = glGetString(GL10.GL_VENDOR)
            // Extensions are split on runs of whitespace; a trailing space leaves an empty last
            // element in the list.
            extensions = glGetString(GL10.GL_EXTENSIONS).split("\\s+".toRegex())
        }
        // The surface is released before the config it was built from.
        surface.release()
        config.release()
        return HashMap<String, Any>().apply {
            put(KEY_GL_RENDERER, glRenderer)
            put(KEY_VENDOR, vendor)
            put(KEY_EXTENSIONS, extensions)
        }
    }

    /**
    读取路径，获取gpu频率
     */
    private fun getGpuClockSpeedFromFileMinAndMax(fileMinPath:String, fileMaxPath:String):String{
        // Both files must exist and be readable before either is opened. The first line of each is
        // trimmed of characters up to ' ' and joined with "-"; for example, " 100\n" and "500"
        // give "100-500".
        var bisMin: BufferedReader? = null
        var bisMax: BufferedReader? = null

        val minClockSpeedFile = File(fileMinPath)
        val maxClockSpeedFile = File(fileMaxPath)
        val sb = StringBuilder("")
        if (!minClockSpeedFile.exists()) {
            return sb.toString()
        }

        if (!minClockSpeedFile.canRead()) {
            return sb.toString()
        }

        if (!maxClockSpeedFile.exists()) {
            return sb.toString()
        }

        if (!maxClockSpeedFile.canRead()) {
            return sb.toString()
        }

        try {
            val fileInputStreamMin = FileInputStream(minClockSpeedFile)
            bisMin = fileInputStreamMin.bufferedReader()

            val fileInputStreamMax = FileInputStream(maxClockSpeedFile)
            bisMax = fileInputStreamMax.bufferedReader()

            val result = bisMin.readLine()
            // An empty min file yields just the max value, with no "-".
            if (result != null) {
                sb.append(result.trim { it <= ' ' }).append("-")
            }

            val result1 = bisMax.readLine()
            // An empty max file leaves the result ending in "-", such as "100-".
            if (result1 != null) {
                sb.append(result1.trim { it <= ' ' })
            }
        } catch (e: Exception) {
        } finally {
            try {
                bisMin?.close()
                bisMax?.close()
            } catch (e: IOException) { }
        }
        return sb.toString()
    }

}
