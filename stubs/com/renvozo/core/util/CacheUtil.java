// Stand-in for the native library's face data cache: FaceData is written to and read from a small binary file.
package com.renvozo.core.util;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CacheUtil {

    public static boolean faceData2Cache(FaceData faceData, String path) {
        if (faceData == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(faceData.getDetectWidth());
            out.writeInt(faceData.getDetectHeight());
            out.writeInt(faceData.getFaceCount());
            for (int i = 0; i < faceData.getFaceCount(); i++) {
                out.writeInt(faceData.getFaceID(i));
                RectF rect = faceData.getNormalizedFaceRect(i);
                out.writeFloat(rect.left);
                out.writeFloat(rect.top);
                out.writeFloat(rect.right);
                out.writeFloat(rect.bottom);
                ArrayList<PointF> points = faceData.getFaceLandmarkRatio(i, 2);
                out.writeInt(points.size());
                for (PointF point : points) {
                    out.writeFloat(point.x);
                    out.writeFloat(point.y);
                }
                out.writeInt(faceData.getGender(i).ordinal());
                out.writeInt(faceData.getRace(i).ordinal());
                out.writeInt(faceData.getAge(i));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The FaceData cached at path, or null when there is none. */
    public static FaceData cache2FaceData(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            FaceData faceData = new FaceData();
            faceData.setDetectSize(in.readInt(), in.readInt());
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                faceData.setFaceID(i, in.readInt());
                faceData.setNormalizedFaceRect(i, new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat()));
                int size = in.readInt();
                ArrayList<PointF> points = new ArrayList<>(size);
                for (int j = 0; j < size; j++) {
                    points.add(new PointF(in.readFloat(), in.readFloat()));
                }
                faceData.setFaceLandmarkRatio(i, points);
                faceData.setGender(i, FaceData.MTGender.values()[in.readInt()]);
                faceData.setRace(i, FaceData.MTRace.values()[in.readInt()]);
                faceData.setAge(i, in.readInt());
            }
            return faceData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
