// Stand-in for the native image library's interpolated face points: it takes the landmarks of the FaceData it runs on.
package com.renvozo.core.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class InterPoint extends NativeBaseClass {

    public enum PointType {
        TYPE_310
    }

    private final long nativeInstance = newHandle();
    private final ArrayList<ArrayList<PointF>> landmarks = new ArrayList<>();

    public long nativeInstance() {
        return nativeInstance;
    }

    public boolean run(NativeBitmap bitmap, FaceData faceData) {
        return bitmap != null && run(bitmap.getWidth(), bitmap.getHeight(), faceData);
    }

    public boolean run(Bitmap bitmap, FaceData faceData) {
        return bitmap != null && run(bitmap.getWidth(), bitmap.getHeight(), faceData);
    }

    /** Takes each face's landmarks, in pixels of a width x height image; false when there is no face. */
    private boolean run(int width, int height, FaceData faceData) {
        landmarks.clear();
        if (faceData == null || faceData.getFaceCount() <= 0) {
            return false;
        }
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            ArrayList<PointF> points = new ArrayList<>();
            for (PointF point : faceData.getFaceLandmarkRatio(i, 2)) {
                points.add(new PointF(point.x * width, point.y * height));
            }
            landmarks.add(points);
        }
        return true;
    }

    public ArrayList<PointF> getLandmarks(int faceIndex, PointType type) {
        ArrayList<PointF> points = new ArrayList<>();
        if (faceIndex >= 0 && faceIndex < landmarks.size()) {
            for (PointF point : landmarks.get(faceIndex)) {
                points.add(new PointF(point.x, point.y));
            }
        }
        return points;
    }
}
