/*
 * Rates a device as level 0 or 2 from total memory, screen width and processor count, read fresh
 * on each call.
 */
package com.renvozo.library.devicelevel

import android.content.Context
import com.renvozo.library.deviceinfo.DeviceInfo

/**
 * 基于Cpu和内存的性能等级评定
 *
 */

internal class MemoryCpuLevelStrategy : LevelStrategy {

    override fun getLevel(context: Context): Int {
        val deviceInfo = DeviceInfo(context)
        // Any one weak trait forces level 0, e.g. 3000 MB RAM even with width 1080 and 8 cores.
        return if (deviceInfo.totalRamMb < 4096 || deviceInfo.getResolution()[0] <= 720 || deviceInfo.availableProcessors < 4) {
            LevelStrategy.LEVEL_0
        } else LevelStrategy.LEVEL_2
    }
}
