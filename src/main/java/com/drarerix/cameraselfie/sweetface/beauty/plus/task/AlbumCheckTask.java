/*
 * Logs the number of photos in the device album to analytics at startup, at most once per 60-day
 * window. execute needs a Context from AlbumCheckInput and returns quietly without storage-write
 * permission. It stores the time of the last count through ActivityTracker so later launches can
 * skip the count. It produces no result and makes no callback.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskParam;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskResult;

import app.beauty.pref.ActivityTracker;

import java.lang.ref.WeakReference;

/**
 * 相机启动时检查相册数据.
 */
public class AlbumCheckTask extends BaseTask<AlbumCheckTask.AlbumCheckInput,
        AlbumCheckTask.AlbumCheckResult> {

    /**
     * 开始处理任务.
     *
     * @param input 任务入参
     */
    @Override
    protected void execute(AlbumCheckInput input) {
        // Only the weak reference is null-checked here; the Context it holds is fetched again with
        // get() on each later call.
        if (input.getContextRef() == null) {
            return;
        }
        /* 检测是否有存储权限，如果没有放弃检查 */
        int permission = PermissionChecker.checkPermission(input.getContextRef().get(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission the stored time is left alone, so the count is tried again on the
        // next launch.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        long lastCheckTime = ActivityTracker.getLastCheckTime(input.getContextRef().get());
        long currentTime = System.currentTimeMillis();
        /* 距上次统计超过间隔后统计照片张数 */
        if (currentTime - lastCheckTime > 5184000L * 1000L) {
            AnalyticsAgent.logKeyValueEvent("systemalbum_photocnt", "照片张数",
                    "" + ImageQueries.countPhotos(input.getContextRef().get()));
            // The time is saved only after the event is logged, so the window starts from the last
            // count that was sent.
            ActivityTracker.setLastCheckTime(input.getContextRef().get(), currentTime);

        }
    }

    /**
     * 任务入参.
     */
    public static class AlbumCheckInput implements TaskParam {

        /**
         * 调用方的Context弱引用.
         */
        private WeakReference<Context> contextRef;

        /**
         * 构造函数.
         *
         * @param context 调用方的Context
         */
        public AlbumCheckInput(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        /**
         * 获取调用方的Context.
         *
         * @return 调用者Context弱引用
         */
        public WeakReference<Context> getContextRef() {
            return contextRef;
        }
    }

    /**
     * 任务执行成功后的返回数据结构.
     */
    public static class AlbumCheckResult implements TaskResult {

    }

}
