package com.renvozo.library.devicelevellib.utils

import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 读取asset目录下的文件
 *
 * @param context  the context used to open the assets
 * @param fileName the file name in asset directory
 * @return the lines read up to the first empty line, joined without separators
 */
fun readAssetFile(context: Context, fileName: String): String {
    var reader: BufferedReader? = null
    val stringBuilder = StringBuilder()
    try {
        reader = BufferedReader(
            InputStreamReader(context.assets.open(fileName))
        )
        // Reading stops at the first empty line or at end of file, so any content after a blank
        // line is dropped.
        var line = reader.readLine()
        while (!TextUtils.isEmpty(line)) {
            // Lines are appended with no separator, so the line breaks are lost.
            stringBuilder.append(line)
            line = reader.readLine()
        }
    } catch (ignore: IOException) {
    } finally {
        try {
            reader?.close()
        } catch (e: IOException) {
            // do nothing
        }
    }
    // On an IOException this returns whatever was read before it, or an empty string.
    return stringBuilder.toString()
}
