/*
 * Builds the preference keys under which CachedLevelStrategy stores level, source code and failed
 * code; each key embeds the SDK version, so after an OS upgrade the old entries miss.
 */
package com.renvozo.library.devicelevel

import android.os.Build

/**
 * 缓存的Key
 */
internal val levelKey: String
    get() = LEVEL_KEY
internal val sourceCodeKey: String
    get() = SOURCE_CODE_KEY
internal val failedCodeKey: String
    get() = FAILED_CODE_KEY

private val THREAD_NAME = "LevelStrategy"
private val LEVEL_KEY =
    "device_level_" + Build.VERSION.SDK_INT + "_14"
private val SOURCE_CODE_KEY =
    "device_level_source_code_" + Build.VERSION.SDK_INT + "_14"
private val FAILED_CODE_KEY =
    "cpu_mapping_failed_code_" + Build.VERSION.SDK_INT + "_14"
private val FALLBACK_NAME = "fallback"
