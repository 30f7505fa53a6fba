package com.elrovio.camera.facerecognition;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The faces recognised in a frame, as the face overlay and its bubbles show them.
 */
public class FrFaceInfo {

    /**
     * One recognised face: where it is, what is drawn around it and what its bubble says.
     */
    public static class FaceLabel {
        public int faceId;
        public int trackId;
        public Object payload;
        public Object extra;
        /** Ring colour; -1 draws the default colour. */
        public int color = -1;
        public float heightScale;
        public float roll;
        public final RectF faceRect = new RectF();
        public final PointF anchor = new PointF();
        public String name;
        public String message;
        public int position;
        public boolean forceShow;
        public String text;
        public String userName;
        public int emojiType;
    }
}
