/*
 * Times the stages of saving a beauty-edited picture, using static millisecond timestamps, and
 * logs each gap. startTrace sets the overall start and zeroes the stage marks.
 * logVideoLogicDuration then sets processStartTime, and the image, save-image and save-process
 * logs all measure from that mark, so it must run before them. If it has not run, they subtract
 * zero and print the raw clock value.
 */
package com.elrovio.camera.face;

import com.renvozo.library.util.Debug.Debug;

/**
 * @desc 记录美颜保存各阶段耗时
 */
public class BeautySaveTrace {

    public static final String TAG = "BeautySaveTraceUtils";
    public static long startTime;
    public static long processStartTime;
    public static long saveEndTime;
    public static long saveImageEndTime;
    public static long imageProcessEndTime;
    public static long renderStartTime;
    /**
     * Set only by markSaveStart and not reset by startTrace, so logSaveDuration measures from the
     * most recent markSaveStart call.
     */
    public static long saveStartTime;

    /**
     * 打印保存耗时
     */
    public static void logSaveDuration(String className) {
        long saveDuration = System.currentTimeMillis() - saveStartTime;
        Debug.b(TAG, className + "保存时间为=" + saveDuration);
    }

    /**
     * 打印图片处理耗时
     */
    public static void logImageProcessDuration() {
        imageProcessEndTime = System.currentTimeMillis();
        Debug.b(TAG, "图片处理时间=" + (imageProcessEndTime - processStartTime));
    }

    /**
     * 打印保存处理耗时
     */
    public static void logSaveProcessDuration() {
        saveEndTime = System.currentTimeMillis();
        Debug.b(TAG, "保存处理时间为=" + (saveEndTime - processStartTime));
        // The total spans from startTrace to this call.
        Debug.b(TAG, "总共时长=" + (saveEndTime - startTime));
    }

    /**
     * 打印视频逻辑处理耗时
     */
    public static void logVideoLogicDuration() {
        processStartTime = System.currentTimeMillis();
        Debug.b(TAG, "激励视频逻辑处理时间=" + (processStartTime - startTime));
    }

    /**
     * 打印保存图片耗时
     */
    public static void logSaveImageDuration() {
        saveImageEndTime = System.currentTimeMillis();
        Debug.b(TAG, "保存图片耗时=" + (saveImageEndTime - processStartTime));
    }

    /**
     * 开始计时并重置各阶段时间
     */
    public static void startTrace() {
        startTime = System.currentTimeMillis();
        processStartTime = 0;
        saveEndTime = 0;
        saveImageEndTime = 0;
        imageProcessEndTime = 0;
    }

    public static void markSaveStart() {
        saveStartTime = System.currentTimeMillis();
    }

    public static void markRenderStart(){
        renderStartTime = System.currentTimeMillis();
    }

    /**
     * Measured from startTrace, not from markRenderStart.
     */
    public static void logFirstRenderDuration() {
        long duration = System.currentTimeMillis() - startTime;
        Debug.b(TAG, "到第一针渲染时间为" + duration);
    }
}
