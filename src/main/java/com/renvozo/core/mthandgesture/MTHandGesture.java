/*
 * Wraps a native hand-gesture detector behind a handle kept in mNativeInstance. The static
 * initializer loads five native libraries, the constructor creates the native instance, and either
 * Run overload passes a frame to nativeRun, which fills fixed-size float and int arrays that are
 * then unpacked into MTHandInfo objects. SetPhotoModel and ClearBuffer forward to the same handle.
 * release frees it and zeroes the handle so those calls become no-ops, and finalize calls release
 * when the object is collected.
 */
package com.renvozo.core.mthandgesture;

import android.content.res.AssetManager;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

import java.nio.ByteBuffer;

public class MTHandGesture {
    /**
     * Prints each ReLinker message to the debug log under the tag "relinker".
     */
    public static ReLinker.Logger logger = new ReLinker.Logger() {
        @Override
        public void log(String message) {
            Log.d("relinker", message);
        }
    };

    static {
        loadSegmentLibrary();
    }

    /**
     * Runs from the static initializer and again from the constructor when the first nativeCreate
     * fails to link.
     */
    private static void loadSegmentLibrary() {
        System.loadLibrary("Manis");
        System.loadLibrary("mtcvlite");
        System.loadLibrary("yuv");
        System.loadLibrary("mtimage");
        System.loadLibrary("mthandgesture");
    }

    /**
     * Zero means there is no native instance: the constructor has not set it, or release has freed
     * it.
     */
    public long mNativeInstance = 0;

    public MTHandGesture(String model_dir, String model_name, String autotest_json_path, boolean is_photomode, AssetManager assets) {
        //use mNativeInstance to save the memory point of c++
        try {
            // On UnsatisfiedLinkError the libraries are loaded again and creation is tried once
            // more; a second failure propagates to the caller.
            mNativeInstance = nativeCreate(model_dir, model_name, autotest_json_path, is_photomode, assets);
        } catch (java.lang.UnsatisfiedLinkError e) {
            // retry after loading the native libraries again
            loadSegmentLibrary();
            mNativeInstance = nativeCreate(model_dir, model_name, autotest_json_path, is_photomode,assets);
        }


    }


    //MTHandGesture::Point2d
    public class Point2d {
        /**
         * Inner (non-static) class, so each instance belongs to an MTHandGesture; Run creates
         * these from its own instance.
         */
        public Point2d() {
            x = 0;
            y = 0;
        }

        public float x = 0;
        public float y = 0;
    }

    //MTHandGesture::HandGestureBoundingBox
    public class HandGestureBoundingBox {
        public HandGestureBoundingBox() {
            x1 = 0;
            y1 = 0;
            x2 = 0;
            y2 = 0;
        }

        public float x1 = 0;
        public float y1 = 0;
        public float x2 = 0;
        public float y2 = 0;
    }

    //MTHandGesture::MTHandInfo
    public class MTHandInfo {
        //set default value
        public HandGestureBoundingBox hand_bbox = new HandGestureBoundingBox();
        /**
         * hand_type defaults to kPalm and gesture_keypoint stays null until Run fills both.
         */
        public Gesture hand_type = Gesture.kPalm;
        public MTHandGesture.Point2d gesture_keypoint;
    }

    //MTHandGesture::mGesture
    public enum Gesture {
        /**
         * Each id equals the constant's ordinal, from 0 to 16, so Run can map a native label with
         * values()[label].
         */
        kNone(0),           ///< none gesture
        kPalm(1),           ///< 手掌
        kThumb(2),          ///< 大拇指
        kHoldFist(3),       ///< 抓拿动作
        kHoldHand(4),       ///< 手张开
        kLove(5),           ///< 双手爱心
        kLoveOneHand(6),    ///< 单手爱心
        kOk(7),             ///< Ok
        kYeah(8),           ///< 剪刀手
        kGun(9),            ///< 手枪手势
        kFinger(10),        ///< 指头点
        kFist(11),          ///< 握拳
        k666(12),           ///< 666手势
        kPrayer(13),        ///< 双手祈祷手势
        kILoveU(14),        ///< 我爱你手势
        kShoot(15),         ///< 手枪射击手势
        kCount(16);         ///< 动作种类数

        public final int id;

        Gesture(int id) {
            this.id = id;
        }

    }

    /**
     * Returns null when frame is null or when no hand is found, otherwise one MTHandInfo per
     * detected hand.
     */
    public MTHandInfo[] Run(ByteBuffer frame, int width, int height, int stride, int format, int rotationInDegrees, float threshold) {

        MTHandInfo[] ret = null;
        if (frame == null) {
            return ret;
        }
        // The output arrays have room for five hands: four box floats and two keypoint floats per
        // hand. Hand i's box sits at 4*i to 4*i+3 and its keypoint at 2*i and 2*i+1, so for i = 1
        // that is indices 4..7 and 2..3.
        float[] hand_bboxs = new float[20];  //x1,y1,x2,y2
        float[] gesture_keypoints = new float[10]; //手势关键点坐标 x,y
        int[] hand_labels = new int[5];
        int num = 0;

        // A direct buffer is passed as is; otherwise its backing array is passed. The other
        // argument is null, so nativeRun receives exactly one source.
        if (frame.isDirect()) {
            num = nativeRun(mNativeInstance, frame, (byte[]) null, width, height, stride, format, hand_bboxs, gesture_keypoints, hand_labels, rotationInDegrees, threshold);
        } else {
            num = nativeRun(mNativeInstance, (ByteBuffer) null, frame.array(), width, height, stride, format, hand_bboxs, gesture_keypoints, hand_labels, rotationInDegrees, threshold);
        }


        if (num == 0) {
            return ret;
        }

        ret = new MTHandInfo[num];
        for (int i = 0; i < num; ++i) {
            ret[i] = new MTHandInfo();
            ret[i].hand_bbox = new HandGestureBoundingBox();
            ret[i].hand_bbox.x1 = hand_bboxs[i * 4 + 0];
            ret[i].hand_bbox.y1 = hand_bboxs[i * 4 + 1];
            ret[i].hand_bbox.x2 = hand_bboxs[i * 4 + 2];
            ret[i].hand_bbox.y2 = hand_bboxs[i * 4 + 3];
            // A label outside 0..16 makes the values() lookup throw
            // ArrayIndexOutOfBoundsException.
            ret[i].hand_type = MTHandGesture.Gesture.values()[hand_labels[i]];  //change int to enum
            ret[i].gesture_keypoint = new MTHandGesture.Point2d();
            //add gesture kepoint
            ret[i].gesture_keypoint.x = gesture_keypoints[i * 2];
            ret[i].gesture_keypoint.y = gesture_keypoints[i * 2 + 1];

        }

        return ret;
    }

    /**
     * Same unpacking as the ByteBuffer overload, but it always passes the byte array and also logs
     * each keypoint at info level.
     */
    public MTHandInfo[] Run(byte[] data, int width, int height, int stride, int format, int rotationInDegrees, float threshold) {


        MTHandGesture.MTHandInfo[] ret = null;
        if (data == null) {
            return ret;
        }
        float[] hand_bboxs = new float[20];  //x1,y1,x2,y2
        float[] gesture_keypoints = new float[10]; //手势关键点坐标
        int[] hand_labels = new int[5];
        int num = 0;

        num = nativeRun(mNativeInstance, (ByteBuffer) null, data, width, height, stride, format, hand_bboxs, gesture_keypoints, hand_labels, rotationInDegrees, threshold);


        if (num == 0) {
            return ret;
        }

        ret = new MTHandGesture.MTHandInfo[num];
        for (int i = 0; i < num; ++i) {
            ret[i] = new MTHandInfo();
            ret[i].hand_bbox = new HandGestureBoundingBox();
            ret[i].hand_bbox.x1 = hand_bboxs[i * 4 + 0];
            ret[i].hand_bbox.y1 = hand_bboxs[i * 4 + 1];
            ret[i].hand_bbox.x2 = hand_bboxs[i * 4 + 2];
            ret[i].hand_bbox.y2 = hand_bboxs[i * 4 + 3];
            ret[i].hand_type = MTHandGesture.Gesture.values()[hand_labels[i]];  //change int to enum
            ret[i].gesture_keypoint = new Point2d();
            ret[i].gesture_keypoint.x = gesture_keypoints[i * 2];
            ret[i].gesture_keypoint.y = gesture_keypoints[i * 2 + 1];
            //手势关键点坐标
            Log.i("MTHandGesture", String.format("手势关键点（%f, %f)\n", gesture_keypoints[i * 2], gesture_keypoints[i * 2 + 1]));

        }

        return ret;
    }
    //----------------------------------native function-------------------------------------------------------

    private static native long nativeCreate(String model_dir, String model_name, String autotest_json_path, boolean is_photomode, AssetManager assets);

    private static native void nativeFinalize(long instance);

    private static native int nativeRun(long instance, ByteBuffer frame, byte[] buffer, int width, int height, int stride, int format, float[] hand_bboxs, float[] gesture_keypoints, int[] hand_labels, int rotation, float threshold);

    private static native void nativeRelease(long instance);

    private static native void nativeClearBuffer(long instance);

    private static native void nativeSetPhotoModel(long instance, boolean flag);

    /**
     * Ignored once release has zeroed the handle.
     */
    public void SetPhotoModel(boolean flag) {
        if (mNativeInstance != 0) {
            nativeSetPhotoModel(mNativeInstance, flag);
        }
    }

    /**
     * Frees the native instance if the object is collected without release; an earlier explicit
     * release has already zeroed the handle, so this call then does nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }

    }

    /**
     * Only the first call frees the instance; zeroing the handle turns later calls, and calls from
     * finalize, into no-ops.
     */
    public void release() {
        if (mNativeInstance != 0) {
            nativeRelease(mNativeInstance);
            mNativeInstance = 0;
        }
    }

    /**
     * Like SetPhotoModel, does nothing without a live handle.
     */
    public void ClearBuffer() {
        if (mNativeInstance != 0) {
            nativeClearBuffer(mNativeInstance);
        }
    }
}
