// Stand-in for the native filter library's face data handle.
package com.renvozo.core.filtergl.facedata;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.renvozo.core.NativeBaseClass;

public class MTFilterFaceDataJNI extends NativeBaseClass {

    private final long nativeInstance = newHandle();
    private int faceCount;
    private int detectWidth;
    private int detectHeight;
    private final SparseArray<Integer> faceIds = new SparseArray<>();
    private final SparseArray<RectF> faceRects = new SparseArray<>();
    private final SparseArray<PointF[]> landmarks = new SparseArray<>();

    public long getNativeInstance() {
        return nativeInstance;
    }

    public void setFaceCount(int count) {
        faceCount = count;
    }

    public void setDetectSize(int width, int height) {
        detectWidth = width;
        detectHeight = height;
    }

    public void setFaceID(int index, int id) {
        faceIds.put(index, id);
    }

    public void setFaceRect(int index, RectF rect) {
        faceRects.put(index, rect);
    }

    public void setFaceLandmark2D(int index, PointF[] points) {
        landmarks.put(index, points);
    }
}
