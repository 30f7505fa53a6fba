/*
 * Rates a device by tiers built from memory, screen width, processor count, density and storage,
 * giving 0, 1 or 2, with a fixed level 1 for one model. A device that passes the high tier but
 * fits neither normal nor ultra gets a second rating from memory and width in
 * computeLevelByResolution, which can return 0, 1, 2 or 4.
 */
package com.renvozo.library.devicelevel

import android.content.Context
import android.os.Build
import com.renvozo.library.deviceinfo.DeviceInfo

/**
 * 基于机型的性能等级测定
 *
 */

internal class ModelLevelStrategy : LevelStrategy {
    override fun getLevel(context: Context): Int {
        val deviceInfo = DeviceInfo(context)
        val totalRamMB = deviceInfo.totalRamMb
        val width = deviceInfo.getResolution()[0]

        val high = totalRamMB >= 1536 && width >= 720 && deviceInfo.availableProcessors > 2
        val normal = high && (totalRamMB < 2048 || deviceInfo.density < 320)
        // normal and ultra both need high, and ultra excludes normal, so at most one of them
        // holds.
        val ultra = high && !normal && (totalRamMB > 4096 || deviceInfo.getResolution()[0] >= 1440 || deviceInfo.totalStorageGb > 200)

        //for special device
        if ("vivo Y17T".equals(Build.MODEL, ignoreCase = true)) {
            return LevelStrategy.LEVEL_1
        }

        val level = if (!high) {
            LevelStrategy.LEVEL_0
        } else if (normal) {
            LevelStrategy.LEVEL_1
        } else if (ultra) {
            LevelStrategy.LEVEL_2
        } else {
            LevelStrategy.LEVEL_4
        }

        // undecided devices are rated by memory and screen width
        return if (level == LevelStrategy.LEVEL_4) {
            computeLevelByResolution(context)
        } else level
    }

    private fun computeLevelByResolution(context: Context): Int {
        val deviceInfo = DeviceInfo(context)
        val totalRamMB = deviceInfo.totalRamMb
        val width = deviceInfo.getResolution()[0]

        val high = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && totalRamMB >= 1024 && width >= 720

        val bitMapQuality: Int
        if (!high) {
            bitMapQuality = 0
        } else if (totalRamMB < 1536 && (width >= 720 || width < 1080)) {
            bitMapQuality = 1 // normal
        } else if (totalRamMB > 2048 && width >= 1080) {
            bitMapQuality = 2 // high
        } else {
            // E.g. 3000 MB RAM, width 720, density 320, small storage: high, not normal, not
            // ultra, then here 4.
            bitMapQuality = 4
        }
        return bitMapQuality
    }
}
