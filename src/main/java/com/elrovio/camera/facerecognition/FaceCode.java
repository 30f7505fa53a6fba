/*
 * Holds one face embedding as a float array, serialized by Gson under the key faceCode; the
 * constructor and setter store the given array itself.
 */
package com.elrovio.camera.facerecognition;

import com.google.gson.annotations.SerializedName;

public class FaceCode {
    @SerializedName("faceCode")
    private float[] faceCode;

    public FaceCode(float[] faceCode) {
        this.faceCode = faceCode;
    }

    public float[] getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(float[] faceCode) {
        this.faceCode = faceCode;
    }
}
