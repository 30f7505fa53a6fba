/*
 * Wraps a native group of tracks behind native getters and setters for speed, volume, visibility,
 * timing and z order. Groups come from newVideoGroup or newPictureGroup, which ask native code for
 * a handle built from an mv handle and return null when that handle is 0. Tracks join through
 * addTrackToGroup, which passes the track's native context, and getTracks returns them as MTITrack
 * objects. As with MTITrack, release must be called before the group is collected or finalize
 * throws.
 */
package com.renvozo.media.mtmvcore;

import android.support.annotation.Keep;

import ffmpeg.loader.NativeLoader;

public class MTMVGroup {

    @Keep
    protected long mNativeContext;
    protected boolean mReleased;

    static {
        NativeLoader.loadLibraries();
        native_init();
    }

    /**
     * Protected, so outside this package and its subclasses a group can only be obtained from the
     * two factory methods.
     */
    protected MTMVGroup(long nativeContext) {
        mReleased = false;
        native_setup(nativeContext);
    }

    public static long getNativeContext(MTMVGroup obj) {
        return obj == null ? 0 : obj.mNativeContext;
    }


    private native void native_finalize();

    private native void native_setup(long nativeContext);

    private static native void native_init();


    public void release() {
        if (!mReleased) {
            native_finalize();
            mReleased = true;
        }
    }

    @Override
    protected void finalize() {
        try {
            if (!mReleased) {
                throw new RuntimeException("MTMVGroup native res leak, please call func `release`");
            }
            super.finalize();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public native float getSpeed();

    public native long getDuration();

    public native void setSpeed(float speed);

    public native int getGroupID();

    public native float getVolume();

    public native void setVolume(float volume);

    public native void changeZOrder(int z);

    public native boolean isVisible();

    public native void setVisible(boolean visible);

    public native long getTotalTime();

    public native MTITrack[] getTracks();

    public native void setStartPos(long startTime);

    public final native long getStartPos();

    public native void recycle();

    /**
     * Calls native_cleanup only; mReleased is untouched, so release is still required.
     */
    public void cleanup() {
        native_cleanup();
    }

    public native void setZOrder(int layer);

    private native boolean addTrack(long track);

    private static native long createPictureGroup(long mv);

    public native int getTrackNum();

    public native void setDuration(long duration);

    private native long getTrack_native(int index);

    public native boolean removeTrack(int index);

    public static MTMVGroup newVideoGroup(long mv) {
        long handle = createVideoGroup(mv);
        return handle == 0 ? null : new MTMVGroup(handle);
    }

    private native void native_cleanup();

    public static MTMVGroup newPictureGroup(long mv) {
        long handle = createPictureGroup(mv);
        return handle == 0 ? null : new MTMVGroup(handle);
    }

    /**
     * A null track is passed as context 0 through MTITrack.getNativeContext; the result is the
     * native addTrack boolean.
     */
    public boolean addTrackToGroup(MTITrack track) {
        return addTrack(MTITrack.getNativeContext(track));
    }


    private static native long createVideoGroup(long mv);

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
