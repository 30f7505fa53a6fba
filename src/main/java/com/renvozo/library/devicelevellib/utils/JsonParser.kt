package com.renvozo.library.devicelevellib.utils

import com.renvozo.library.devicelevel.model.Cpu
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 解析 Json
 */
@Throws(JSONException::class)
fun parseDeviceInfos(jsonData: String): List<Cpu> {
    val jsonArray = JSONArray(jsonData)
    val cpuInfos = ArrayList<Cpu>(jsonArray.length())
    for (i in 0 until jsonArray.length()) {
        val data = jsonArray.getJSONObject(i)
        // A missing key or a JSONObject.NULL value falls back to the
        // default.
        val brand = data.opt("brand")?.takeIf { it != JSONObject.NULL } as String? ?: ""
        val major = data.opt("major")?.takeIf { it != JSONObject.NULL } as String? ?: ""
        val minor = data.opt("minor")?.takeIf { it != JSONObject.NULL } as String? ?: ""
        // A missing level key or a JSONObject.NULL value falls back to the default of 4.
        val level = data.opt("level")?.takeIf { it != JSONObject.NULL } as Int? ?: 4
        val cpuProduct = data.opt("cpu_product")?.takeIf { it != JSONObject.NULL } as String? ?: ""
        val deviceInfo = Cpu(brand, major, minor, cpuProduct, level)
        cpuInfos.add(deviceInfo)
    }
    return cpuInfos
}

/**
 * Any element that is not a string is converted by getString; a null element throws JSONException.
 */
@Throws(JSONException::class)
fun parseStringList(jsonArray: JSONArray): List<String> {
    val stringList = ArrayList<String>(jsonArray.length())
    for (i in 0 until jsonArray.length()) {
        stringList.add(jsonArray.getString(i))
    }
    return stringList
}
