/*
 * Reads CPU details for cpu0 from kernel files under /proc and /sys, plus the build's hardware
 * string. Features and hardware are cached in fields that one pass over /proc/cpuinfo fills,
 * started by getFeatures or getHardware while the cached value is blank. Frequencies and governor
 * are read fresh on each call. Exceptions thrown inside the try blocks are swallowed and leave
 * zeros or empty strings.
 */
package com.renvozo.library.deviceinfo

import android.os.Build
import android.support.annotation.WorkerThread
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class CpuInfo {
    private var features: String = ""
    private var hardware: String = ""

    @Throws(IOException::class)
    private fun readCpuInfo(): String {
        var reader: BufferedReader? = null

        try {
            reader = BufferedReader(FileReader("/proc/cpuinfo"))
            var readLine = reader!!.readLine()
            while (readLine != null) {
                if (readLine!!.contains("Features")) {
                    // Keeps the text after the first colon, with its leading space, so "Hardware :
                    // X" gives " X". A later matching line overwrites an earlier one. A matching
                    // line with no colon throws, and the catch below then ends the whole scan.
                    features = readLine!!.split(":")[1]
                } else if (readLine!!.contains("Hardware")) {
                    hardware = readLine!!.split(":")[1]
                }

                readLine = reader!!.readLine()
            }
        } catch (exception: Exception) {
        } finally {
            reader?.close()
        }
        // The result is always empty; callers read the fields instead.
        return ""
    }

    /**
     * get cpu frequency range
     *
     * @return [0] min and [1] max frequency
     */
    @WorkerThread
    fun getCpuFrequencies(): Array<Float> {
        val fileMaxFrequency = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
        val fileMinFrequency = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")
        var minFrequency = 0F
        var maxFrequency = 0F

        var readerMaxFrequency: BufferedReader? = null
        var readerMinFrequency: BufferedReader? = null

        try {
            readerMaxFrequency = BufferedReader(fileMaxFrequency.reader(), DEFAULT_BUFFER_SIZE)
            readerMinFrequency = BufferedReader(fileMinFrequency.reader(), DEFAULT_BUFFER_SIZE)
            maxFrequency = readerMaxFrequency.readLine().toFloat()
            // Divides by 1000 until the value is below 100, so 1800000 becomes 1800 and then 1.8.
            // If the max read fails, the min read is skipped and both stay 0.
            while (maxFrequency >= 100) {
                maxFrequency /= 1000
            }

            minFrequency = readerMinFrequency.readLine().toFloat()
            while (minFrequency >= 100) {
                minFrequency /= 1000
            }
        } catch (exception: Exception) {
        } finally {
            try {
                readerMinFrequency?.close()
                readerMaxFrequency?.close()
            } catch (exception: IOException) {
            }
        }
        return arrayOf(minFrequency, maxFrequency)
    }

    /**
     * get cpu features
     *
     * @return cpu features
     */
    @WorkerThread
    @Throws(IOException::class)
    fun getFeatures(): String {
        // A blank check means a cpuinfo without a Features line is rescanned on every call.
        if (features.isBlank()) {
            readCpuInfo()
        }

        return features
    }

    /**
     * get cpu governor
     *
     * @return cpu governor
     */
    @WorkerThread
    fun getGovernor(): String {
        val fileCpuGovernor = File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")
        if (!fileCpuGovernor.exists() || !fileCpuGovernor.canRead()) {
            return ""
        }

        var reader: BufferedReader? = null

        try {
            reader = BufferedReader(FileReader(fileCpuGovernor))
            return reader!!.readLine()
        } catch (exception: Exception) {
            return ""
        } finally {
            reader?.let {
                try {
                    it.close()
                } catch (exception: IOException) {
                }
            }
        }
    }

    /**
     * get cpu hardware
     *
     * @return cpu hardware
     */
    @WorkerThread
    @Throws(IOException::class)
    fun getHardware(): String {
        // Shares the same scan as getFeatures, so one call can fill both fields.
        if (hardware.isBlank()) {
            readCpuInfo()
        }

        return hardware
    }

    /**
     * get cpu hardware
     *
     * @return cpu hardware
     */
    fun getBuildHardware(): String {
        // Unlike getHardware, this reads a build constant and does no file I/O.
        return Build.HARDWARE
    }
}
