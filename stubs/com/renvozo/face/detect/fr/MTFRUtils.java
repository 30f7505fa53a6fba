// Stand-in for the native face code comparison: the cosine similarity of the two face codes.
package com.renvozo.face.detect.fr;

import com.renvozo.face.detect.fr.bean.MTFaceRecognition;

public class MTFRUtils {

    /** Similarity of two face codes in 0..1; 0 when either is missing or they differ in length. */
    public static float compare(MTFaceRecognition a, MTFaceRecognition b) {
        if (a == null || b == null || a.faceCode == null || b.faceCode == null || a.faceCode.length != b.faceCode.length) {
            return 0f;
        }
        double dot = 0;
        double normA = 0;
        double normB = 0;
        for (int i = 0; i < a.faceCode.length; i++) {
            dot += a.faceCode[i] * b.faceCode[i];
            normA += a.faceCode[i] * a.faceCode[i];
            normB += b.faceCode[i] * b.faceCode[i];
        }
        if (normA == 0 || normB == 0) {
            return 0f;
        }
        return (float) Math.max(0, dot / Math.sqrt(normA * normB));
    }
}
