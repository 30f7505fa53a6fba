/*
 * Holds the results for one detected face: bounding box, score, 2D and 3D landmarks, ear points,
 * Euler angles, pose values, a mask matrix and image, and named float attributes. Fields are
 * public and assigned directly by callers. clone() turns the shallow copy from Object.clone into a
 * deep copy of the rectangle, arrays and attribute map, so edits to a copy's points do not reach
 * the original, and rebuilds the mask as a separate MTImage.
 */
package com.renvozo.face.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸属性检测对象
 */
@Keep
public class MTFaceFeature implements Cloneable, Serializable {

    /**
     * 唯一ID
     */
    public int ID;
    /**
     * 人脸框
     */
    public RectF faceBounds;

    /**
     * 人脸置信度
     */
    public float score;
    public PointF[] facePoints;

    /**
     * 左右耳坐标
     */
    public PointF[] leftEarCentre;
    public PointF[] leftEarPoints;
    public PointF[] rightEarCentre;
    public PointF[] rightEarPoints;
    public float[] visibility;
    /**
     * 人脸3D数据
     */
    public MTPoint3F[] facePoints3D;

    /**
     * 人脸欧拉角：
     * 上下转头:pitchAngle
     * 左右转头:yawAngle
     * 平头偏头:rollAngle
     */
    public float pitchAngle;

    public float yawAngle;

    public float rollAngle;

    public float poseX;

    public float poseY;

    public float poseZ;

    public float[] maskAffineMatrix;
    public MTImage maskImage;

    /**
     * 一些属性
     */
    public HashMap<String, Float> attributes;

    /**
     * 复制一个MTFaceFeature 对象
     */
    @Override
    public Object clone() {
        // super.clone() copies every field by reference, so each non-null reference field below is
        // replaced with a fresh object; the score, ID, angles and pose are primitives already
        // copied by value.
        MTFaceFeature o = null;
        try {
            o = (MTFaceFeature) super.clone();
            if (o.faceBounds != null) {
                o.faceBounds = new RectF(o.faceBounds);
            }
            if (o.facePoints != null) {
                o.facePoints = new PointF[o.facePoints.length];
                for (int i = 0; i < o.facePoints.length; ++i) {
                    // The copy's array has the source's length, so each new point is built from
                    // this object's entry at the same index.
                    o.facePoints[i] = new PointF(facePoints[i].x, facePoints[i].y);
                }
            }
            if (o.facePoints3D != null) {
                o.facePoints3D = new MTPoint3F[o.facePoints3D.length];
                for (int i = 0; i < o.facePoints3D.length; ++i) {
                    o.facePoints3D[i] = new MTPoint3F(facePoints3D[i].x, facePoints3D[i].y, facePoints3D[i].z);
                }
            }
            if (o.leftEarCentre != null) {
                o.leftEarCentre = new PointF[o.leftEarCentre.length];
                for (int i = 0; i < o.leftEarCentre.length; ++i) {
                    o.leftEarCentre[i] = new PointF(leftEarCentre[i].x, leftEarCentre[i].y);
                }
            }
            if (o.leftEarPoints != null) {
                o.leftEarPoints = new PointF[o.leftEarPoints.length];
                for (int i = 0; i < o.leftEarPoints.length; ++i) {
                    o.leftEarPoints[i] = new PointF(leftEarPoints[i].x, leftEarPoints[i].y);
                }
            }
            if (o.rightEarCentre != null) {
                o.rightEarCentre = new PointF[o.rightEarCentre.length];
                for (int i = 0; i < o.rightEarCentre.length; ++i) {
                    o.rightEarCentre[i] = new PointF(rightEarCentre[i].x, rightEarCentre[i].y);
                }
            }
            if (o.rightEarPoints != null) {
                o.rightEarPoints = new PointF[o.rightEarPoints.length];
                for (int i = 0; i < o.rightEarPoints.length; ++i) {
                    o.rightEarPoints[i] = new PointF(rightEarPoints[i].x, rightEarPoints[i].y);
                }
            }
            // Checking the source is enough: after super.clone() the copy's field still points at
            // the same array, so o.visibility.length is the source length.
            if (visibility != null) {
                o.visibility = new float[o.visibility.length];
                System.arraycopy(visibility, 0, o.visibility, 0, o.visibility.length);
            }
            if (attributes != null) {
                o.attributes = new HashMap<>();
                // Keys and values are put as the same String and Float objects, which are
                // immutable, so only the map itself is new.
                for (Map.Entry entry : attributes.entrySet()) {
                    o.attributes.put((String) entry.getKey(), (Float) entry.getValue());
                }
            }
            if (maskAffineMatrix != null) {
                o.maskAffineMatrix = new float[o.maskAffineMatrix.length];
                System.arraycopy(maskAffineMatrix, 0, o.maskAffineMatrix, 0, o.maskAffineMatrix.length);
            }
            if (maskImage != null) {
                // The copy gets its own native instance and metadata but holds the same ByteBuffer
                // object as the source mask.
                o.maskImage = MTImage.createImageFromFormatByteBuffer(maskImage.getWidth(), maskImage.getHeight(), maskImage.getByteBuffer()
                        , maskImage.getPixelFormat(), maskImage.getOrientation(), maskImage.getStride());
            }

        } catch (Throwable tr) {
            // Being Cloneable, this class gets no CloneNotSupportedException from super.clone();
            // anything else caught is rethrown unchanged without being declared.
            throw sneakyThrow(tr);
        }

        return o;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Fixed serialization version; changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3925785817491856307L;
}
