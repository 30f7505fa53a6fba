/*
 * Wraps a native camera preview held by a raw pointer and an ownership flag. The public
 * constructor creates the native object and marks it owned. start and end bracket a session and
 * set or clear the timeline wrapper, and setCurTime and updateTexture push state to native code.
 * release, also reached from finalize, deletes an owned object and then zeroes the pointer.
 */
package com.renvozo.mtmvcore.application.media;

import android.content.Context;

import com.renvozo.flymedia.glx.utils.LibraryLoader;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

public class CameraPreview
{
    protected boolean owned;
    private long nativePointer;

    MTMVTimeLine timeLine;

    static {
        LibraryLoader.load();
    }

    protected CameraPreview(long cPointer, boolean cMemoryOwn)
    {
        this.owned = cMemoryOwn;
        this.nativePointer = cPointer;
    }

    protected static long getPointer(CameraPreview cPreview) {
        // A null preview maps to a zero pointer, the same value release leaves behind.
        return cPreview == null ? 0L : cPreview.nativePointer;
    }

    public void end() {
        CameraJNI.CameraPreview_end(this.nativePointer, this);
        this.timeLine = null;
    }

    public MTMVTimeLine getTimeLine() {
        return this.timeLine;
    }

    public void start() {
        CameraJNI.CameraPreview_start(this.nativePointer, this);
        this.timeLine = new MTMVTimeLine(CameraJNI.CameraPreview_getTimeLine(this.nativePointer, this), false);
    }

    @Override
    protected void finalize() {
        release();
    }

    public synchronized void release() {
        // A zero pointer means already released, so repeat calls do nothing; a pointer that is not
        // owned is only forgotten, not deleted.
        if (this.nativePointer != 0L) {
            if (this.owned) {
                this.owned = false;
                CameraJNI.delete_CameraPreview(this.nativePointer);
            }
            this.nativePointer = 0L;
        }
    }

    public CameraPreview(Context sContext) {
        this(CameraJNI.new_CameraPreview(), true);
    }

    public void setCurTime(int curTime) {
        CameraJNI.CameraPreview_setCurTime(this.nativePointer, this, curTime);
    }

    public void updateTexture(int fboId, int textureId, int contentWidth, int contentHeight) {
        CameraJNI.CameraPreview_updateTexture(this.nativePointer, this, fboId, textureId, contentWidth, contentHeight);
    }
}
