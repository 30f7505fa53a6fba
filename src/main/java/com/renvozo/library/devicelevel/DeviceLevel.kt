/*
 * Rates the device from 0 to 3, with 4 meaning unknown, by trying three sources in turn and
 * stopping at the first one that gives a known level. First it parses a CPU model from the CPU
 * hardware string, the board or Build.HARDWARE, and looks it up in a bundled CPU mapping asset,
 * exactly and then by nearest model number. Failing that, it looks up the GL renderer string in a
 * GPU mapping asset, and then it checks a CPU frequency value against a threshold. The inherited
 * sourceCode and failedCode fields record which step produced or lost the result.
 */
package com.renvozo.library.devicelevel

import android.content.Context
import android.os.Build
import android.support.annotation.WorkerThread
import com.renvozo.library.deviceinfo.DeviceInfo
import com.renvozo.library.deviceinfo.GpuMod
import com.renvozo.library.deviceinfo.CpuInfo as DeviceCpuInfo
import com.renvozo.library.devicelevel.model.Cpu
import com.renvozo.library.devicelevellib.utils.parseDeviceInfos
import com.renvozo.library.devicelevellib.utils.parseStringList
import com.renvozo.library.devicelevellib.utils.readAssetFile
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs

object DeviceLevel : CachedLevelStrategy() {

    private const val LOW_KEY = "low"
    private const val MID_KEY = "mid"
    private const val HIGH_KEY = "high"
    private const val VHIGH_KEY = "vhigh"
    private const val GPU_MAPPING_FILE = "gpu_level_mapping.json"
    private const val CPU_MAPPING_FILE = "cpu_level_mapping.json"
    /**
     * Groups are brand, digits and an optional word suffix; for "MT6765V" that gives MT, 6765, V,
     * because the greedy \d+ takes every digit before the suffix.
     */
    private const val CPU_MODEL_PATTERN = "(MSM|SDM|APQ|MT|EXYNOS|UNIVERSAL|KIRIN|HI|SC)\\s?(\\d+)[_]?(\\w+)?"
    /**
     * For "MTK6765" this captures "6765"; an optional single letter before the digits is kept with
     * them.
     */
    private const val MTK_MODEL_PATTERN = "MTK\\s?([A-Z]?\\d+)"

    @WorkerThread
    override fun computeLevel(context: Context): Int {
        //获取等级（4 表示未知等级）
        var level = levelFromCpu(context)
        if (level == 4) {
            level = levelFromGpu(context)
            // This is set even when the GPU lookup also returns 4.
            sourceCode = 3
        }
        if (level == 4) {
            // The score step only ever yields 2 or 4, so levels 0, 1 and 3 cannot come from it.
            level = levelFromScore(DeviceCpuInfo().getCpuFrequencies()[1])
            if (level != 4) {
                sourceCode = 4
            }
        }

        return level
    }

    /**
     * 匹配CPU品牌和型号等级
     *
     * @param brand
     * @param major
     * @param minor
     */
    private fun matchLevel(brand: String, major: String, minor: String, list: List<Cpu>): Int {
        // The nearest model number wins; diff holds the smallest gap seen so far, and ties keep
        // the earlier list entry. Any brand other than sdm, hi and mtk (for example msm or exynos)
        // falls through and stays 4.
        var level = 4
        var diff = Integer.MAX_VALUE
        when (brand) {
            "sdm" -> {
                val majorNumber = major.toIntOrNull()
                if (majorNumber != null) {
                    // Entries are compared only when their leading digit matches. For example, 855
                    // reduces to 8, so entries 845 and 835 qualify with gaps 10 and 20, and 845's
                    // level is taken.
                    val majorNumberNorm = normalizeNumber(majorNumber)
                    list.forEach {
                        val productNumber = it.product.toIntOrNull()
                        if (it.brand == brand && productNumber != null && majorNumberNorm == normalizeNumber(productNumber)) {
                            val newDiff = abs(majorNumber - productNumber)
                            if (newDiff < diff) {
                                level = it.level
                                diff = newDiff
                            }
                        }
                    }
                }
            }
            "hi" -> {
                // Requires an exact product string, e.g. "hi" + "3650" + "" = "hi3650"; the first
                // matching entry wins.
                val model = brand + major + minor
                kotlin.run outForEach@ {
                    list.forEach {
                        if (it.product == model) {
                            level = it.level
                            return@outForEach
                        }
                    }
                }
            }
            "mtk" -> {
                if (major.isNotEmpty()) {
                    // Because major is lowercased, a letter prefix here is lowercase. Mapping
                    // entries use brand "mt" and must share this first character, e.g. "g90"
                    // compares only with products starting with 'g'.
                    val brandPrefix = major[0]
                    // parseNumericSuffix("g90") = 90; for an all-digit major such as "6765" it
                    // yields 765.
                    val majorNumber = parseNumericSuffix(major)
                    if (majorNumber != null) {
                        list.forEach {
                            if (it.brand == "mt" && it.product.isNotEmpty() && brandPrefix == it.product[0]) {
                                val productNumber = parseNumericSuffix(it.product)
                                if (productNumber != null) {
                                    val newDiff = abs(majorNumber - productNumber)
                                    if (newDiff < diff) {
                                        level = it.level
                                        diff = newDiff
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
        return level
    }

    /**
     * Divides by 10 until the value is at most 10, e.g. 845 → 84 → 8. Note that 100 stops at 10
     * while 120 reaches 1.
     */
    private fun normalizeNumber(n: Int): Int {
        var n = n
        while (n > 10) {
            n /= 10
        }
        return n
    }

    /**
     * 根据Cpu信息获取设备等级
     *
     * @return
     */
    private fun levelFromCpu(context: Context): Int {
        val hardware = DeviceCpuInfo().getHardware()
        val board = DeviceInfo(context).board
        val buildHardware = Build.HARDWARE
        var matchList: Array<String>? = null
        // The three sources are tried in order. A later one is parsed only when the earlier one
        // gave no major number, and parseCpuModel returns an empty major rather than null on no
        // match.
        if (!hardware.isBlank()) {
            matchList = parseCpuModel(hardware)
        }
        if ((matchList == null || matchList[1].isEmpty()) && !board.isNullOrEmpty()) {
            matchList = parseCpuModel(board)
        }
        if ((matchList == null || matchList[1].isEmpty()) && !buildHardware.isNullOrEmpty()) {
            matchList = parseCpuModel(buildHardware)

        }
        if (matchList != null && matchList[1].isNotEmpty()) {
            val mappingCpuJson = readAssetFile(context, CPU_MAPPING_FILE)
            // An empty or missing mapping gives unknown without touching failedCode.
            if (mappingCpuJson.isBlank()) return 4
            val deviceInfos = parseDeviceInfos(mappingCpuJson)
            var level = matchCpuLevel(matchList[0], matchList[1], matchList[2], deviceInfos)

            // 匹配所有机型失败后，模糊匹配
            if (level == 4) {
                // failedCode becomes 2 once the exact lookup fails, even if fuzzy matching then
                // succeeds.
                failedCode = 2
                level = matchLevel(matchList[0], matchList[1], matchList[2], deviceInfos)
                if (level != 4) {
                    sourceCode = 2
                }
            } else {
                failedCode = 0
            }
            return level
        } else {
            // No source produced a model number.
            failedCode = 1
            return 4
        }
    }

    /**
     * 根据cpu型号获取设备等级
     *
     * @return
     */
    private fun matchCpuLevel(brand: String, major: String, minor: String, deviceInfoList: List<Cpu>): Int {
        val matchModel = brand + major
        val matchAllModel = matchModel + minor
        // -1 marks "not found", since 4 is itself a valid entry level meaning unknown.
        var level = -1
        var largestLevel = -1
        kotlin.run outForEach@ {
            deviceInfoList.forEach {
                val deviceModel = it.brand + it.major
                val deviceAllModel = deviceModel + it.minor
                // A full brand+major+minor match stops the scan at once and takes priority.
                if (deviceAllModel == matchAllModel) {
                    level = it.level
                    return@outForEach
                }
                // Without a full match, the highest level among entries sharing brand+major is
                // used, e.g. "sdm845" entries with levels 2 and 3 give 3.
                if (deviceModel == matchModel && it.level > largestLevel) {
                    largestLevel = it.level
                }
            }
        }
        if (level != -1) {
            sourceCode = 0
            return level
        }
        if (largestLevel != -1) {
            sourceCode = 1
            return largestLevel
        }
        return 4
    }

    /**
     * 解析CPU型号信息
     * @param cpuModel
     * @return
     */
    private fun parseCpuModel(cpuModel: String): Array<String> {
        var brand = ""
        var major = ""
        var minor = ""
        // Uppercasing lets the patterns match mixed-case input; results are lowercased on return
        // to match the mapping data.
        val model = cpuModel.toUpperCase().trim()
        var matcher: Matcher?
        if (model.contains("MTK")) {
            matcher = Pattern.compile(MTK_MODEL_PATTERN).matcher(model)
            // Strings containing "MTK" use the MTK pattern only, so an "MTK" string without digits
            // right after it yields empty fields.
            if (matcher!!.find() && matcher.groupCount() >= 1) {
                brand = "MTK"
                major = matcher.group(1) ?: ""
            }
        } else {
            matcher = Pattern.compile(CPU_MODEL_PATTERN).matcher(model)
            if (matcher!!.find() && matcher.groupCount() >= 2) {
                brand = matcher.group(1) ?: ""
                major = matcher.group(2) ?: ""
                // Both names are reported as brand "exynos".
                if (brand == "UNIVERSAL") {
                    brand = "EXYNOS"
                }
                if (matcher.groupCount() >= 3) {
                    // An unmatched optional group returns null, so minor stays empty.
                    minor = matcher.group(3) ?: minor
                }
            }
        }
        return arrayOf(brand.toLowerCase(), major.toLowerCase(), minor.toLowerCase())
    }

    /**
     * Drops the first character and parses the rest; a single-character input gives "" and so
     * null.
     */
    private fun parseNumericSuffix(s: String): Int? {
        if (s.isEmpty()) {
            return null
        }
        //将字符串去头部获取后续字符
        return s.subSequence(1, s.length).toString().toIntOrNull()
    }

    /**
     * 根据GPU型号获取设备等级
     *
     * @return
     */
    private fun levelFromGpu(context: Context): Int {
        return try {
            val gpuInfo = GpuMod(context)
            val gpuData = gpuInfo.gpuInfo()
            // A missing key or non-string value throws and is turned into 4 below, as is any error
            // from parsing the JSON.
            val gpu = gpuData["gl_renderer"] as String
            // Spaces are removed so that, e.g., "Adreno (TM) 640" is looked up as "Adreno(TM)640".
            levelFromJson(gpu.replace(" ", ""),
                    readAssetFile(context, GPU_MAPPING_FILE))
        } catch (e: Exception) {
            4
        }
    }

    /**
     * 根据JSON信息获取机型等级
     *
     * @param hardKey
     * @return
     */
    private fun levelFromJson(hardKey: String, jsonString: String): Int {
        if (jsonString.isBlank()) return 4
        // Each of the four keys must be present as an array, or get/cast throws to the caller.
        val jsonObject = JSONObject(jsonString)
        val low = parseStringList(jsonObject.get(LOW_KEY) as JSONArray)
        val mid = parseStringList(jsonObject.get(MID_KEY) as JSONArray)
        val high = parseStringList(jsonObject.get(HIGH_KEY) as JSONArray)
        //高端设备
        val vhigh = parseStringList(jsonObject.get(VHIGH_KEY) as JSONArray)
        // 0: 低, 1: 中, 2: 高, 3: 极高, 4: 未知
        return when {
            // Lists are checked from low to very high, so a key listed twice gets the lower level.
            low.contains(hardKey) -> {
                0
            }
            mid.contains(hardKey) -> {
                1
            }
            high.contains(hardKey) -> {
                2
            }
            vhigh.contains(hardKey) -> {
                3
            }
            else -> {
                4
            }
        }
    }

    /**
     * 根据、性能分数获取设备等级
     * @param score
     * @return
     */
    private fun levelFromScore(score: Float): Int {
        // Scores above 2.5 map to high (2); everything else stays unknown.
        return if (score > 2.5) {
            2
        } else {
            4
        }
    }
}
