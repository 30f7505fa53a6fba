/*
 * Describes an image for native face processing: width, height, stride, orientation and pixel
 * format live in Java fields, while the pixel data backs a native object whose handle is
 * mNativeInstance. Instances come only from the static factories, which store the source array,
 * buffer or pointer, fill the metadata and create the native object. release() frees that object
 * and is also run from finalize(), leaving a zero handle.
 */
package com.renvozo.face.bean;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * 图像数据及其本地实例
 */
@Keep
public class MTImage {
    /**
     * Handle of the native image; 0 means none exists or it has been released.
     */
    private long mNativeInstance = 0;

    /**
     * Each constant carries the integer code passed to the native constructors, e.g. NV21 sends 3.
     */
    public enum PixelFormat {
        GRAY(0),
        RGBA(1),
        NV12(2),
        NV21(3),
        I420(4),
        BGRA(5);
        PixelFormat(int format) {
            this.format = format;
        }

        public int format() {
            return format;
        }

        private int format;
    }


    private MTImage() {
    }

    /**
     * 克隆MTImage对象
     */
    public static MTImage cloneMTImage(MTImage origin) {
        // Copies only the metadata and asks native code to clone the image; the byte array, buffer
        // and pointer are not carried over, so getByteBuffer() on the clone returns null.
        MTImage image = new MTImage();
        image.setWidth(origin.getWidth());
        image.setHeight(origin.getHeight());
        image.setOrientation(origin.getOrientation());
        image.setStride(origin.getStride());
        image.setPixelFormat(origin.getPixelFormat());
        image.mNativeInstance = nativeCloneMTImage(origin.mNativeInstance);
        return image;
    }

    /**
     * 根据Bitmap构造Image，内部强制是转换成RGBA格式
     */
    public static MTImage createImageFromBitmap(Bitmap bitmap) {
        // A null or recycled bitmap yields null instead of an image.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        // A bitmap with no reported config is used as is; any other non-ARGB_8888 config is copied
        // to a mutable ARGB_8888 bitmap before the RGBA image is built.
        Bitmap.Config config = bitmap.getConfig();
        if (config != null) {
            if (Bitmap.Config.ARGB_8888 != bitmap.getConfig()) {//如果bitmap的格式不是ARGB_8888 就转换格式
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        }

        // Sized to exactly getByteCount(), e.g. 100 x 50 ARGB_8888 pixels at 4 bytes each give
        // 20000, and being direct it takes the direct-buffer native path below.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bitmap.getByteCount());//分配内存空间
        bitmap.copyPixelsToBuffer(byteBuffer);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Row bytes, not width times 4, become the stride; orientation is fixed at 1 for every
        // bitmap.
        int stride = bitmap.getRowBytes();
        return createImageFromFormatByteBuffer(width, height, byteBuffer, PixelFormat.RGBA, 1, stride);
    }

    /**
     * 根据字节数组和格式，构造Image
     */
    public static MTImage createImageFromFormatByteArray(int width, int height, byte[] buffer, PixelFormat format, int orientation, int stride) {
        MTImage image = new MTImage();
        // Keeping the array in a field keeps it reachable for as long as this image is.
        image.mImageBytes = buffer;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(format);
        image.mNativeInstance = nativeCreateMTImageFromFormatByteArray(width, height, buffer, format.format(), orientation, stride);
        return image;
    }

    /**
     * 根据字节缓冲和格式，构造Image
     */
    public static MTImage createImageFromFormatByteBuffer(int width, int height, @NonNull ByteBuffer buffer, PixelFormat format, int orientation, int stride) {
        MTImage image = new MTImage();
        image.mImageByteBuffer = buffer;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(format);
        // Direct buffers go to native code as buffers; heap buffers hand their backing array to
        // the byte-array constructor instead.
        if (buffer.isDirect()) {
            image.mNativeInstance = nativeCreateMTImageFromFormatByteDirectBuffer(width, height, buffer, format.format(), orientation, stride);
        } else {
            image.mNativeInstance = nativeCreateMTImageFromFormatByteArray(width, height, buffer.array(), format.format(), orientation, stride);
        }
        return image;
    }

    /**
     * 根据本地字节地址和格式，构造Image
     */
    public static MTImage createImageFromFormatBytePointer(int width, int height, long pointer, PixelFormat format, int orientation, int stride) {
        MTImage image = new MTImage();
        image.mImageBytePointer = pointer;
        image.setWidth(width);
        image.setHeight(height);
        image.setOrientation(orientation);
        image.setStride(stride);
        image.setPixelFormat(format);
        image.mNativeInstance = nativeCreateMTImageFromFormatBytePointer(width, height, pointer, format.format(), orientation, stride);
        return image;
    }


    ///////////////////////////////////////////////////////////////////////////
    // set and get
    ///////////////////////////////////////////////////////////////////////////
    private int mWidth;//图片宽度

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    private int mHeight;

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    private int mOrientation;

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    private int mStride;

    public int getStride() {
        return mStride;
    }

    public void setStride(int stride) {
        this.mStride = stride;
    }

    private PixelFormat mPixelFormat;

    public PixelFormat getPixelFormat() {
        return mPixelFormat;
    }

    public void setPixelFormat(PixelFormat pixelFormat) {
        this.mPixelFormat = pixelFormat;
    }

    /**
     * Set only by createImageFromFormatByteBuffer; the other factories leave it null.
     */
    private ByteBuffer mImageByteBuffer;//图片数据信息

    public ByteBuffer getByteBuffer() {
        return mImageByteBuffer;
    }

    private byte[] mImageBytes;

    private long mImageBytePointer;

    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Frees the native image, zeroes the handle and drops the buffer; clear() resets position and
     * limit but does not erase the bytes.
     */
    public void release() {
        nativeRelease(mNativeInstance);
        mNativeInstance = 0;
        if (mImageByteBuffer != null) {
            mImageByteBuffer.clear();// 清除此缓冲区
            mImageByteBuffer = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs release() on collection, swallowing any error it throws.
        super.finalize();
        try {
            release();
        } catch (Throwable throwable) {
            //nothing
        }
    }


    /**
     * Native entry points; each create call returns the handle stored in mNativeInstance.
     */
    private static native long nativeCloneMTImage(long nativeInstance);

    private static native long nativeCreateMTImageFromFormatByteArray(int width, int height, byte[] buffer, int format, int orientation, int stride);

    private static native long nativeCreateMTImageFromFormatBytePointer(int width, int height, long pointer, int format, int orientation, int stride);

    private static native long nativeCreateMTImageFromFormatByteDirectBuffer(int width, int height, ByteBuffer buffer, int format, int orientation, int stride);

    private static native void nativeRelease(long nativeInstance);
}
