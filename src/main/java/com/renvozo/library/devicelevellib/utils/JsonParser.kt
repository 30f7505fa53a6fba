package com.renvozo.library.devicelevellib.utils

import com.renvozo.library.devicelevel.model.Cpu
import org.json.JSONArray
import org.json.JSONException

/**
 * 解析 Json
 */
@Throws(JSONException::class)
fun parseDeviceInfos(jsonData: String): List<Cpu> {
    val jsonArray = JSONArray(jsonData)
    val cpuInfos = ArrayList<Cpu>(jsonArray.length())
    for (i in 0 until jsonArray.length()) {
        val data = jsonArray.getJSONObject(i)
        // A present JSONObject.NULL value makes this cast throw rather than fall back to the
        // default.
        val brand = data.get("brand") as String? ?: ""
        val major = data.get("major") as String? ?: ""
        val minor = data.get("minor") as String? ?: ""
        // A missing level key throws JSONException; the default of 4 only covers a cast to a null
        // Int.
        val level = data.get("level") as Int? ?: 4
        val cpuProduct = data.get("cpu_product") as String? ?: ""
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
