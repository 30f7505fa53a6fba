package com.renvozo.library.devicelevel

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.WorkerThread
import com.renvozo.library.devicelevellib.utils.LevelPrefs
import java.io.IOException
import org.json.JSONException

abstract class CachedLevelStrategy {

    private var level = LevelStrategy.LEVEL_4
    /**
     * -1 marks that no source has been recorded.
     */
    protected var sourceCode = -1
    protected var failedCode = -1

    /**
     * Cpu 匹配失败的 Code
     */
    val cpuMappingFailedCode: Int
        get() = failedCode

    /**
     * 返回查询 Level 的有效 SourceCode, 若返回 -1 说明没有有效的等级
     */
    val validSourceCode: Int
        get() = if (level != LevelStrategy.LEVEL_4) sourceCode else -1


    /**
     * Describe where the level is fetched from.
     *
     * The source can be "fullCpuModelMapping", "mainCpuModelMapping",
     * "cpuProductCompare", "gpuMapping", "cpuFreq" or "fallback".
     *
     *
     * @return available value of level source
     */
    @Deprecated("", ReplaceWith("levelSourceCode()"))
    fun describeSourceCode(): String {
        var source = "fallback"
        if (level != LevelStrategy.LEVEL_4) {
            // Codes other than 0 to 4 keep the "fallback" label.
            when (sourceCode) {
                0 -> source = "fullCpuModelMapping"
                1 -> source = "mainCpuModelMapping"
                2 -> source = "cpuProductCompare"
                3 -> source = "gpuMapping"
                4 -> source = "cpuFreq"
            }
        }
        return source
    }

    /**
     * Schedule Detection Task in background with the specified delay.
     *
     * The task is only started while the level is not known yet.
     *
     * @param context     for accessing system resource
     * @param delayMillis the delay time in millis
     */
    @SuppressLint("WildThread")
    @JvmOverloads
    fun scheduleLevelDetection(context: Context, delayMillis: Long = 0L) {
        // Only this check prevents a second start, so two quick calls may start two threads.
        if (level == LevelStrategy.LEVEL_4) {
            // The application context keeps the background thread from holding an Activity.
            val applicationContext = context.applicationContext
            Thread({
                if (delayMillis > 0) {
                    Thread.sleep(delayMillis)
                }
                // An I/O or JSON error here is dropped without being reported to the caller.
                try {
                    loadOrDetectLevel(applicationContext)
                } catch (e: IOException) {
                } catch (e: JSONException) {
                }
            }, "LevelStrategy")
                    .start()
        }
    }

    /**
     * Get the device level if it has been computed, or calculate and return
     * the level with the strategy under the specified context if possible.
     *
     * @param context       for access cache
     * @param levelStrategy if cache missed use this strategy to complete query.
     * @return device Level, can be any of [0, 1, 2, 3, 4].
     * @see LevelStrategy
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class)
    @JvmOverloads
    fun syncDeviceLevel(context: Context, levelStrategy: LevelStrategy? = null): Int {
        // Reading or computing here runs on the calling thread, which is why it is marked as a
        // worker-thread call.
        if (level == LevelStrategy.LEVEL_4) {
            loadOrDetectLevel(context)
        }
        if (level == LevelStrategy.LEVEL_4) {
            // The strategy's result is returned but never cached.
            return levelStrategy?.getLevel(context) ?: LevelStrategy.LEVEL_4
        }
        return level
    }

    /**
     * Get the device level if it has been computed, or calculate with the
     * strategy under the specified context if possible.
     *
     * @param context       for access cache
     * @param levelStrategy if cache missed use this strategy to complete query.
     * @return device Level, can be any of [0, 1, 2, 3, 4].
     * @see LevelStrategy
     */
    @JvmOverloads
    fun detectLevel(context: Context, levelStrategy: LevelStrategy? = null): Int {
        // This never reads the cache, so before detection it relies only on the given strategy.
        var result = level
        if (result == LevelStrategy.LEVEL_4) {
            result = levelStrategy?.getLevel(context) ?: LevelStrategy.LEVEL_4
        }
        return result
    }


    /**
     * Load the cached device level, or compute it with [computeLevel] and
     * store it when no valid level is cached.
     *
     * This is an **IO** operation, please call [scheduleLevelDetection] or enqueue into
     * the background queue.
     *
     * @param context for access cache
     * @throws IOException io error
     * @throws JSONException json error
     * @see LevelStrategy
     */
    @Throws(IOException::class, JSONException::class)
    private fun loadOrDetectLevel(context: Context) {
        level = LevelPrefs.of(context).getInt(levelKey, LevelStrategy.LEVEL_4)
        sourceCode = LevelPrefs.of(context).getInt(sourceCodeKey, -1)
        failedCode = LevelPrefs.of(context).getInt(failedCodeKey, -1)
        // A level without a valid source code is treated as unknown and is computed again.
        if (level == LevelStrategy.LEVEL_4 || sourceCode == -1) {
            level = computeLevel(context)
            // The result is stored even when it is 4, so an unknown level is computed again on the
            // next load.
            LevelPrefs.of(context).putInt(levelKey, level)
            LevelPrefs.of(context).putInt(sourceCodeKey, sourceCode)
            LevelPrefs.of(context).putInt(failedCodeKey, failedCode)
        }
    }

    /**
     * compute level.
     *
     * @param context for compute level
     * @return the current device Level
     */
    @Throws(IOException::class, JSONException::class)
    protected abstract fun computeLevel(context: Context): Int

}
