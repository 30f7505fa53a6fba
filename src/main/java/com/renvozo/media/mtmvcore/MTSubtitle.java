/*
 * Wraps a native subtitle built from a text file, a plist file or both, and forwards each display
 * setter straight to native code. The static block loads the library before native_init, and the
 * constructor creates the native side through native_setup. MTMVTimeLine.addSubtitle and
 * removeSubtitle pass the handle that getNativeContext returns. The owner must call release, or
 * finalize throws.
 */
package com.renvozo.media.mtmvcore;

import android.support.annotation.Keep;

import com.renvozo.flymedia.glx.utils.NativeLibraryLoader;

/**
 * 字幕
 */
public class MTSubtitle {

    @Keep
    private long mNativeContext;

    static {
        NativeLibraryLoader.load();
        native_init();
    }

    private static native void native_init();

    public MTSubtitle(String textFile, String textPlist, long seqIn, long seqOut) {
        // Throws only when both are null or empty, so one of them may be null and reaches
        // native_setup as null.
        if ((textFile == null || textFile.isEmpty() || "".equals(textFile)) && (textPlist == null || textPlist.isEmpty() || "".equals(textPlist))) {
            throw new IllegalArgumentException("textFile、plistFile cannot be all empty");
        }
        native_setup(textFile, textPlist, seqIn, seqOut);
    }

    private native void native_setup(String textFile, String textPlist, long seqIn, long seqOut);

    public void cleanup() {
        native_cleanup();
    }

    private native void native_cleanup();

    private native void native_finalize();

    /**
     * Marks the object released so that finalize won't throw. Unlike the timeline, it has no
     * ownership check, and mNativeContext is left as it was.
     */
    public void release() {
        native_finalize();
        released = true;
    }

    protected boolean released = false;

    @Override
    protected void finalize() throws Throwable {
        if (!released) {
            throw new RuntimeException("MTSubtitle native res leak, please call func `release`");
        }
        super.finalize();
    }

    public final long getNativeContext() {
        return mNativeContext;
    }

    public native void setAlpha(float alpha);

    public native void setRotateAngle(float angle);

    public native void setScale(float x);

    public native void setScale(float x, float y);

    public native void setScaleType(int type);

    public native void setVisible(boolean visible);

    public native void setCenter(float x, float y);

    public native void setFlip(int type);

    public native void setZOrder(int z_order);

    public native void setTextColor(int r, int g, int b);

    public native void updateText(String text);

    public native void updateText(String text, int width, int height);

    public native float getWidth();

    public native float getHeight();

    public native void setTextAlphaPremultiplied(boolean enable);

    /**
     * 设置该字幕使用调色板
     */
    public native void setTextUseColor(boolean use);

    /**
     * 当字幕类型为动图的时候
     * 将动图的每帧重置到统一的宽和高
     * 如果不重置，那么所有的宽和高为gif的第一个图片
     */
    public native void setTextWidthAndHeight(int width, int height);

    public native void setStartPos(long offset);

    public native void setDuration(long duration);

    /**
     * 当字幕类型为可编辑的时候，需要在修改完属性后，使用该接口刷新使得修改生效。
     */
    public native void recycle();
}
