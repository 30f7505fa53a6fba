// Stand-in for the native image library's face data: faces are kept in Java lists.
package com.renvozo.core.types;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.NativeBaseClass;

import java.util.ArrayList;

public class FaceData extends NativeBaseClass {

    private final long nativeInstance = newHandle();
    private final ArrayList<Face> faces = new ArrayList<>();
    private int detectWidth;
    private int detectHeight;

    /** One detected face; rects and landmarks are stored normalised to the detect size. */
    private static class Face {
        int id;
        RectF rect = new RectF();
        ArrayList<PointF> landmarks = new ArrayList<>();
        MTGender gender = MTGender.UNDEFINE_GENDER;
        MTRace race = MTRace.UNDEFINE_SKIN_RACE;
        int age;

        Face copy() {
            Face face = new Face();
            face.id = id;
            face.rect = new RectF(rect);
            for (PointF point : landmarks) {
                face.landmarks.add(new PointF(point.x, point.y));
            }
            face.gender = gender;
            face.race = race;
            face.age = age;
            return face;
        }
    }

    public long nativeInstance() {
        return nativeInstance;
    }

    private Face face(int index) {
        while (faces.size() <= index) {
            faces.add(new Face());
        }
        return faces.get(index);
    }

    public int getFaceCount() {
        return faces.size();
    }

    public void setFaceCount(int faceCount) {
        while (faces.size() > Math.max(0, faceCount)) {
            faces.remove(faces.size() - 1);
        }
        if (faceCount > 0) {
            face(faceCount - 1);
        }
    }

    public void clear() {
        faces.clear();
    }

    public void setDetectSize(int width, int height) {
        detectWidth = width;
        detectHeight = height;
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public void setDetectWidth(int detectWidth) {
        this.detectWidth = detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    public void setDetectHeight(int detectHeight) {
        this.detectHeight = detectHeight;
    }

    public int getFaceID(int index) {
        return index < faces.size() ? faces.get(index).id : -1;
    }

    public void setFaceID(int index, int id) {
        face(index).id = id;
    }

    public RectF getNormalizedFaceRect(int index) {
        return index < faces.size() ? new RectF(faces.get(index).rect) : null;
    }

    public void setNormalizedFaceRect(int index, RectF rect) {
        if (rect != null) {
            face(index).rect = new RectF(rect);
        }
    }

    /** The face rect in an image of the given size. */
    public Rect getFaceRect(int index, int width, int height) {
        RectF rect = getNormalizedFaceRect(index);
        if (rect == null) {
            return null;
        }
        return new Rect(Math.round(rect.left * width), Math.round(rect.top * height),
                Math.round(rect.right * width), Math.round(rect.bottom * height));
    }

    /** The face rects in pixels of the detect size. */
    public ArrayList<Rect> getFaceRectList() {
        ArrayList<Rect> rects = new ArrayList<>();
        for (int i = 0; i < faces.size(); i++) {
            rects.add(getFaceRect(i, detectWidth, detectHeight));
        }
        return rects;
    }

    /** The landmarks of one face, normalised to the detect size; type names the point set (2 for 2D). */
    public ArrayList<PointF> getFaceLandmarkRatio(int index, int type) {
        ArrayList<PointF> points = new ArrayList<>();
        if (index < faces.size()) {
            for (PointF point : faces.get(index).landmarks) {
                points.add(new PointF(point.x, point.y));
            }
        }
        return points;
    }

    public void setFaceLandmarkRatio(int index, ArrayList<PointF> points) {
        Face face = face(index);
        face.landmarks.clear();
        if (points != null) {
            for (PointF point : points) {
                face.landmarks.add(new PointF(point.x, point.y));
            }
        }
    }

    public MTGender getGender(int index) {
        return index < faces.size() ? faces.get(index).gender : MTGender.UNDEFINE_GENDER;
    }

    public void setGender(int index, MTGender gender) {
        face(index).gender = gender == null ? MTGender.UNDEFINE_GENDER : gender;
    }

    public MTRace getRace(int index) {
        return index < faces.size() ? faces.get(index).race : MTRace.UNDEFINE_SKIN_RACE;
    }

    public void setRace(int index, MTRace race) {
        face(index).race = race == null ? MTRace.UNDEFINE_SKIN_RACE : race;
    }

    public int getAge(int index) {
        return index < faces.size() ? faces.get(index).age : 0;
    }

    public void setAge(int index, int age) {
        face(index).age = age;
    }

    public FaceData copy() {
        FaceData data = new FaceData();
        data.detectWidth = detectWidth;
        data.detectHeight = detectHeight;
        for (Face face : faces) {
            data.faces.add(face.copy());
        }
        return data;
    }

    /** A copy holding only the faces at the given indices, in that order. */
    public FaceData copy(int[] indices) {
        FaceData data = new FaceData();
        data.detectWidth = detectWidth;
        data.detectHeight = detectHeight;
        if (indices != null) {
            for (int index : indices) {
                if (index >= 0 && index < faces.size()) {
                    data.faces.add(faces.get(index).copy());
                }
            }
        }
        return data;
    }

    public FaceData allCopy(int[] indices) {
        return copy(indices);
    }

    public enum MTGender {
        UNDEFINE_GENDER(-1),
        FEMALE(0),
        MALE(1);

        public final int id;

        MTGender(int id) {
            this.id = id;
        }
    }

    public enum MTRace {
        UNDEFINE_SKIN_RACE(-1),
        BLACK_SKIN_RACE(0),
        WHITE_SKIN_RACE(1),
        YELLOW_SKIN_RACE(2);

        public final int id;

        MTRace(int id) {
            this.id = id;
        }
    }
}
