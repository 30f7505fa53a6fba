/*
 * Declares one call that rates a device from a Context, plus levels 0 to 4; cached code treats
 * LEVEL_4 as not yet known.
 */
package com.renvozo.library.devicelevel

import android.content.Context

/**
 * 根据设备的某些特征，获取设备性能等级
 *
 */
interface LevelStrategy {

    /**
     * @param context 上下文依赖
     * @return 返回结果
     */
    fun getLevel(context: Context): Int

    companion object {

        const val LEVEL_4 = 4
        const val LEVEL_3 = 3
        const val LEVEL_2 = 2
        const val LEVEL_1 = 1
        const val LEVEL_0 = 0
    }
}
