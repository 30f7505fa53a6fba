package com.renvozo.library.devicelevellib.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The shared preferences in which the computed device level and its source are kept.
 */
class LevelPrefs private constructor(private val prefs: SharedPreferences) {

    companion object {
        private const val PREFS_NAME = "device_level"

        @JvmStatic
        fun of(context: Context): LevelPrefs =
                LevelPrefs(context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
    }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
}
