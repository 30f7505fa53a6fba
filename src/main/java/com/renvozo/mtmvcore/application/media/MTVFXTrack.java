/*
 * Exposes a native effect track as a track object whose methods mostly forward the inherited
 * native context to a matching native call. The factories create, createMusic and fromHandle, and
 * clone, return null for a null path or a zero native handle, so callers must check the result.
 * Text and image delegates and the font and config directories feed the native side.
 * getImageAtPosition reads a rendered frame back into an ARGB_8888 bitmap. dispose frees the
 * native object and zeroes the context.
 */
package com.renvozo.mtmvcore.application.media;

import android.graphics.Bitmap;

import com.renvozo.media.mtmvcore.MTITrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MTVFXTrack
        extends MTITrack
{
    public MTVFXTrack(long mNativeContext)
    {
        super(mNativeContext);
    }

    public static MTVFXTrack fromHandle(long handle)
    {
        if (handle == 0L) {
            return null;
        }
        return new MTVFXTrack(handle);
    }

    public void setConfigDirPath(String fontsPlistPath)
    {
        // A null path returns early, so no native call is made.
        if (fontsPlistPath == null) {
            return;
        }
        nativeSetConfigDirPath(this.mNativeContext, fontsPlistPath);
    }

    public void setCurrentText(String text)
    {
        nativeSetCurrentText(this.mNativeContext, text);
    }

    public void setFontDir(String fontPath) {
        nativeSetFontDir(this.mNativeContext, fontPath);
    }

    /**
     * Same native call as setFontDir; either name works.
     */
    public void setFontDirectory(String fontPath) {
        nativeSetFontDir(this.mNativeContext, fontPath);
    }

    public String getConfigDirPath() {
        return nativeGetConfigDirPath(this.mNativeContext);
    }

    public float getMemorySize() {
        return nativeGetMemorySize(this.mNativeContext);
    }

    public int getSupportImageNum() {
        return nativeGetSupportImageNum(this.mNativeContext);
    }

    public int getSupportTextNum() {
        return nativeGetSupportTextNum(this.mNativeContext);
    }

    public float getTextCenterX() {
        return nativeGetTextCenterX(this.mNativeContext);
    }

    public float getTextCenterY() {
        return nativeGetTextCenterY(this.mNativeContext);
    }

    public float getTextHeight() {
        return nativeGetTextHeight(this.mNativeContext);
    }

    public float getTextWidth() {
        return nativeGetTextWidth(this.mNativeContext);
    }

    public static MTVFXTrack create(String path, long start, long duration)
    {
        if (path == null) {
            return null;
        }
        long cPointer = nativeCreate(path, start, duration);
        return cPointer != 0L ? new MTVFXTrack(cPointer) : null;
    }

    public void setTextDelegate(String key, int mode) {
        nativeSetTextDelegate(this.mNativeContext, key, mode);
    }


    @Override
    public MTVFXTrack clone() {
        long cPointer = nativeClone(this.mNativeContext);
        return cPointer != 0L ? new MTVFXTrack(cPointer) : null;
    }

    public void dispose() {
        nativeDispose(this.mNativeContext);
        // Zeroing the context means later calls pass zero instead of the freed handle.
        this.mNativeContext = 0L;
    }

    public Bitmap getImageAtPosition(long currentTime) {
        // The size comes from the inherited track width and height, truncated to int; for example,
        // 1280.0 by 720.0 gives a buffer of 1280*720*4 = 3,686,400 bytes.
        int width = (int)getWidth();
        int height = (int)getHeight();
        // Returns null only when both dimensions are zero.
        if ((width == 0) && (height == 0)) {
            return null;
        }
        // A direct buffer gives native code memory it can write pixels into, and four bytes per
        // pixel in little-endian order fit the ARGB_8888 bitmap filled below.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        // The argument 4 is the bytes per pixel; a false return skips bitmap creation and yields
        // null.
        if (nativeGetImageAtPosition(this.mNativeContext, buffer, width, height, 4, currentTime)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Resets the position to zero so the bitmap copy reads the buffer from its first byte.
            buffer.rewind();
            bitmap.copyPixelsFromBuffer(buffer);
            buffer.clear();
            return bitmap;
        }
        return null;
    }

    public static MTVFXTrack createMusic(String path, long start, long duration, long audio)
    {
        if (path == null) {
            return null;
        }
        // Works like create but also passes the audio value to native code; a null path or zero
        // handle gives null.
        long cPointer = nativeCreateMusic(path, start, duration, audio);
        return cPointer != 0L ? new MTVFXTrack(cPointer) : null;
    }


    public boolean saveToFile(String path) {
        return nativeSaveToFile(this.mNativeContext, path);
    }

    /**
     * Overloads the int-mode setTextDelegate: this one sends a string value for the key.
     */
    public void setTextDelegate(String key, String value) {
        nativeSetTextDelegate(this.mNativeContext, key, value);
    }

    public void setImageDelegate(String key, int attachmentId) {
        nativeSetImageDelegate(this.mNativeContext, key, attachmentId);
    }


    private static native long nativeCreate(String path, long start, long duration);

    private static native long nativeCreateMusic(String path, long start, long duration, long audio);

    private native long nativeClone(long nativeContext);
    private native void nativeDispose(long nativeContext);
    private native String nativeGetConfigDirPath(long nativeContext);
    private native boolean nativeGetImageAtPosition(long nativeContext, ByteBuffer buffer, int width, int height, int bytesPerPixel, long position);
    private native float nativeGetMemorySize(long nativeContext);
    private native int nativeGetSupportImageNum(long nativeContext);
    private native int nativeGetSupportTextNum(long nativeContext);
    private native float nativeGetTextCenterX(long nativeContext);
    private native float nativeGetTextCenterY(long nativeContext);
    private native float nativeGetTextHeight(long nativeContext);
    private native float nativeGetTextWidth(long nativeContext);
    private native boolean nativeSaveToFile(long nativeContext, String path);
    private native void nativeSetConfigDirPath(long nativeContext, String path);
    private native void nativeSetCurrentText(long nativeContext, String text);
    private native void nativeSetFontDir(long nativeContext, String path);
    private native void nativeSetImageDelegate(long nativeContext, String key, int value);
    private native void nativeSetImageDir(long nativeContext, String path);
    private native void nativeSetTextDelegate(long nativeContext, String key, int value);
    private native void nativeSetTextDelegate(long nativeContext, String key, String value);
}
