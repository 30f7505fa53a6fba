/*
 * Collects hardware, build and storage facts about the running Android device from a Context,
 * Build constants, system properties, /proc/meminfo and StatFs. Several getters compare
 * Build.VERSION.SDK_INT with a version code to choose between a newer and an older platform API.
 * The default Display is fetched once at construction and reused by refreshRate, while
 * getResolution asks the WindowManager again on each call. getAllDeviceInfo reads most getters in
 * one pass and stores each result under a companion KEY_ constant, with RAM given in megabytes and
 * storage in gigabytes.
 */
package com.renvozo.library.deviceinfo

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.StatFs
import android.support.annotation.RequiresPermission
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

@Suppress("DEPRECATION")
class DeviceInfo(val context: Context) {
    /**
     * Assigned once in init, so refreshRate reports the display that was the default when this
     * object was built.
     */
    private val display: Display

    init {
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    companion object {
        private const val BYTES_PER_KB = 1024
        private const val ANDROID_DATA_ENV = "ANDROID_DATA"
        /**
         * Resolved once when the companion loads: the ANDROID_DATA environment value if it is set,
         * otherwise /data.
         */
        private val ANDROID_DATA_DIR = getEnvOrDefault(ANDROID_DATA_ENV, "/data")

        private fun getEnvOrDefault(envName: String, defaultValue: String): File {
            val value = System.getenv(envName)
            return if (null == value) File(defaultValue) else File(value)
        }

        const val KEY_DEVICE = "Device"
        const val KEY_RESOLUTION = "Resolution"
        const val KEY_KERNEL = "Kernel"
        const val KEY_RAM = "Ram"
        const val KEY_CPU_CORES = "CPUCores"
        const val KEY_ABI = "ABI"
        const val KEY_MANUFACTURER = "Manufacturer"
        const val KEY_MODEL = "Model"
        const val KEY_SDK_INT = "SDKInt"
        const val KEY_DENSITY = "Density"
        const val KEY_REFRESH_RATE = "RefreshRate"
        const val KEY_PRODUCT = "Product"
        const val KEY_BOARD = "Board"
        const val KEY_JAVA_VM_VERSION = "JavaVMVersion"
        const val KEY_BASEBAND = "Baseband"
        const val KEY_SERIAL = "Serial"
        const val KEY_INCREMENTAL = "Incremental"
        const val KEY_FINGERPRINT = "Fingerprint"
        const val KEY_IMEI = "IMEI"
        const val KEY_DEVICE_FEATURES = "DeviceFeatures"
        const val KEY_INTERNAL_STORAGE = "InternalStorage"
        const val KEY_AVAILABLE_INTERNAL_STORAGE = "AvailableInternalStorage"
    }

    /**
     * Divides by 1024 * 1024 = 1048576 as a float, so 2147483648 bytes gives 2048.0; bytesToGb
     * divides by 1073741824, so 17179869184 bytes gives 16.0.
     */
    fun bytesToMb(bytes: Long): Float = bytes / (BYTES_PER_KB * BYTES_PER_KB).toFloat()
    fun bytesToGb(bytes: Long): Float = bytes / (BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB).toFloat()

    val device: String
        get() = Build.DEVICE

    /**
     * From API 17 getRealMetrics is used, which includes areas covered by system bars; older
     * releases use getMetrics. If the WindowManager is null, dm keeps its default zero fields and
     * the result is [0, 0]. Width always comes first.
     */
    fun getResolution(): Array<Int> {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> wm?.defaultDisplay?.getRealMetrics(dm)
            else -> wm?.defaultDisplay?.getMetrics(dm)
        }
        return arrayOf(dm.widthPixels, dm.heightPixels)
    }

    val kernelVersion: String
        get() = System.getProperty("os.version")

    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT

    val serial: String
        get() = Build.SERIAL

    val product: String
        get() = Build.PRODUCT

    val incremental: String
        get() = Build.VERSION.INCREMENTAL

    val availableProcessors: Int
        get() = Runtime.getRuntime().availableProcessors()

    val density: Int
        get() = context.resources.displayMetrics.densityDpi

    /**
     * Declared as Any, so callers receive the boxed Float from the display and must cast it to use
     * it as a number.
     */
    val refreshRate: Any
        get() = display.refreshRate

    val board: String
        get() = Build.BOARD

    /**
     * From Lollipop the whole preference-ordered ABI list is returned; earlier releases give a
     * one-element array holding the primary ABI.
     */
    val supportedAbis: Array<String>
        get() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> Build.SUPPORTED_ABIS
            else -> arrayOf(Build.CPU_ABI)
        }

    val jvmVersion: String
        get() = System.getProperty("java.vm.version")

    val totalRamBytes: Long
        get() {
            // Before Jelly Bean, the first line of /proc/meminfo is read, non-digits are stripped,
            // and the kB figure is scaled: "MemTotal: 2048000 kB" becomes 2048000 * 1024 =
            // 2097152000 bytes. An IOException yields 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                var reader: RandomAccessFile? = null
                return try {
                    reader = RandomAccessFile("/proc/meminfo", "r")
                    val load = reader.readLine()
                    val totRam = load.replace(Regex("\\D+"), "")
                    totRam.toInt().toLong() * BYTES_PER_KB
                } catch (e: IOException) {
                    0L
                } finally {
                    // Any failure to close is swallowed, so it cannot replace the value already
                    // chosen by the try or catch.
                    if (null != reader) {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                        }

                    }
                }
            } else {
                // From Jelly Bean, the total comes from ActivityManager.MemoryInfo.totalMem; 0 is
                // returned if the service is unavailable.
                val mi = ActivityManager.MemoryInfo()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (null != activityManager) {
                    activityManager.getMemoryInfo(mi)
                    return mi.totalMem
                } else {
                    return 0L
                }
            }
        }

    val totalRamMb: Float
        get() = bytesToMb(totalRamBytes)

    val baseBand: String
        get() {
            return try {
                // Reads gsm.version.baseband through reflection on android.os.SystemProperties.
                // get returns "no message" when the property is unset, and any exception along the
                // way makes the result an empty string.
                val execClass = Class.forName("android.os.SystemProperties")
                val execInstance = execClass?.newInstance()

                val get = execClass?.getMethod("get", String::class.java, String::class.java)
                get?.invoke(execInstance, "gsm.version.baseband", "no message")!!.toString()
            } catch (exception: Exception) {
                ""
            }
        }

    /**
     * Callers must hold READ_PHONE_STATE; a null device id is turned into an empty string.
     */
    @get:RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    val imei: String
        get() {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.deviceId ?: ""
        }

    val fingerprint: String // 设备固件标签
        get() = Build.FINGERPRINT

    /**
     * Elements are nullable because FeatureInfo.name can be null, as it is for the entry that only
     * reports an OpenGL ES version.
     */
    val deviceFeatures: Array<String?>
        get() {
            val pm = context.packageManager
            val features = pm.systemAvailableFeatures
            val names = Array<String?>(features.size) { index ->
                features[index].name
            }
            return names
        }

    fun getDataDirectory(): File {
        return ANDROID_DATA_DIR
    }

    val totalInternalStorageBytes: Long
        get() {
            // Total size is block count times block size for the data directory: 1000000 blocks of
            // 4096 bytes give 4096000000 bytes, about 3.81 in totalStorageGb. On older releases
            // the Int getters are widened before the multiplication, so the product is computed in
            // Long.
            val stat = StatFs(getDataDirectory().path)
            val blockSize: Long
            val blockCount: Long
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.blockSizeLong
                blockCount = stat.blockCountLong
            } else {
                blockCount = stat.blockCount.toLong()
                blockSize = stat.blockSize.toLong()
            }
            return blockCount * blockSize
        }

    val totalStorageGb: Float
        get() = bytesToGb(totalInternalStorageBytes)

    val availableInternalStorageBytes: Long
        get() {
            // Counts only the blocks available to applications, so the result can be smaller than
            // the free space the filesystem reports in total.
            val stat = StatFs(getDataDirectory().path)
            val availableBlocks: Long
            val blockSize: Long
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.blockSizeLong
                availableBlocks = stat.availableBlocksLong
            } else {
                blockSize = stat.blockSize.toLong()
                availableBlocks = stat.availableBlocks.toLong()
            }
            return availableBlocks * blockSize
        }

    val availableStorageGb: Float
        get() = bytesToGb(availableInternalStorageBytes)

    // Map 包含所有设备信息
    fun getAllDeviceInfo(): Map<String, Any> {
        // A HashMap is used, so iteration order does not follow insertion order. Resolution, ABI
        // and DeviceFeatures hold arrays, while Ram and the storage keys hold Floats. KEY_IMEI is
        // never filled, so this method does not need the phone-state permission.
        val baseInfo = HashMap<String, Any>()
        baseInfo[KEY_DEVICE] = device
        baseInfo[KEY_RESOLUTION] = getResolution()
        baseInfo[KEY_RAM] = totalRamMb
        baseInfo[KEY_KERNEL] = kernelVersion
        baseInfo[KEY_CPU_CORES] = availableProcessors
        baseInfo[KEY_ABI] = supportedAbis
        baseInfo[KEY_MANUFACTURER] = manufacturer
        baseInfo[KEY_MODEL] = model
        baseInfo[KEY_SDK_INT] = sdkInt
        baseInfo[KEY_DENSITY] = density
        baseInfo[KEY_REFRESH_RATE] = refreshRate
        baseInfo[KEY_PRODUCT] = product
        baseInfo[KEY_BOARD] = board
        baseInfo[KEY_JAVA_VM_VERSION] = jvmVersion
        baseInfo[KEY_INCREMENTAL] = incremental
        baseInfo[KEY_SERIAL] = serial
        baseInfo[KEY_FINGERPRINT] = fingerprint
        baseInfo[KEY_BASEBAND] = baseBand
        baseInfo[KEY_DEVICE_FEATURES] = deviceFeatures
        baseInfo[KEY_INTERNAL_STORAGE] = totalStorageGb
        baseInfo[KEY_AVAILABLE_INTERNAL_STORAGE] = availableStorageGb
        return baseInfo
    }
}
