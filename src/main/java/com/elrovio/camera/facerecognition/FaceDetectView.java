/*
 * Draws rounded corner brackets around detected faces and places a label bubble for each face that
 * has a name or a message. setFaces copies the incoming labels into a pool of reused objects,
 * works out each labelled face's alpha, hands the labelled faces to the FrBubbleController and
 * asks for a redraw. dispatchDraw then draws every face and derives its bubble anchor from the
 * same transform. alphaMap and lastAlphaMap carry alpha per faceId from one setFaces call to the
 * next. The bubble-timeout listener lowers that alpha, and setFaces, dispatchDraw, applyLockState
 * and the listener all synchronize on the view.
 */
package com.elrovio.camera.facerecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.FrameLayout;

import com.renvozo.library.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceDetectView extends FrameLayout {
    /**
     * Alpha 153 of 255, about 60% opaque, given to a face frame after its bubble times out or when
     * the view is locked.
     */
    private static final int FACE_ALPHA = 153;

    private int rotation;
    private FrBubbleController ringDrawer;

    private Paint paint;
    private RectF arcRect;
    private RectF rect;
    private float strokeWidth;
    private float cornerLength;

    private Matrix matrix;
    private PointF center;

    /**
     * Faces drawn on the next frame; the entries are labelPool objects, so the next setFaces
     * overwrites them in place.
     */
    private final CopyOnWriteArrayList<FrFaceInfo.FaceLabel> faceLabels = new CopyOnWriteArrayList<>();
    /**
     * Five preallocated labels; copyFace fills the slot with the same index as the input, so
     * setFaces relies on receiving at most five faces.
     */
    private final List<FrFaceInfo.FaceLabel> labelPool = new ArrayList<>();
    /**
     * Corners of the scaled face rect as x,y pairs (top-left, top-right, bottom-right,
     * bottom-left), mapped through the rotation matrix to place bubble anchors.
     */
    private final float[] points = new float[8];
    /**
     * Alpha per faceId for the current call; only labelled faces get an entry, and drawFace uses
     * 255 for the rest.
     */
    private final SparseIntArray alphaMap = new SparseIntArray();
    /**
     * Alpha from the previous setFaces, so a dimmed face stays dimmed while it remains labelled in
     * later frames.
     */
    private final SparseIntArray lastAlphaMap = new SparseIntArray();
    /**
     * Labelled faces only, reused as the list passed to the bubble controller.
     */
    private final List<FrFaceInfo.FaceLabel> ringFaces = new ArrayList<>();

    public FaceDetectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        arcRect = new RectF();
        strokeWidth = DeviceUtils.dpToPx(3.0F);
        cornerLength = DeviceUtils.dpToPx(25.0F);
        initialize();
    }

    private void initialize() {
        for (int i = 0; i < 5; i++) {
            labelPool.add(new FrFaceInfo.FaceLabel());
        }

        ringDrawer = new FrBubbleController(this);
        center = new PointF();
        paint = new Paint();
        rect = new RectF();
        matrix = new Matrix();

        // On timeout the bubble is hidden, and a face that already has an alpha entry is dimmed to
        // FACE_ALPHA; the next setFaces copies that value into alphaMap.
        ringDrawer.setListener(bubbleId -> {
            synchronized (FaceDetectView.this) {
                ringDrawer.hideBubble(bubbleId);

                if (lastAlphaMap.get(bubbleId) > 0) {
                    lastAlphaMap.put(bubbleId, FACE_ALPHA);
                }
            }
        });
    }

    @Override
    protected synchronized void dispatchDraw(Canvas canvas) {
        // drawFace leaves rect and matrix set for this face, and updateLabel reads them, so the
        // two calls must stay in this order.
        for (int i = 0; i < faceLabels.size(); i++) {
            drawFace(canvas, faceLabels.get(i));
            updateLabel(faceLabels.get(i));
        }
        // Runs after every labelled face has asked for its bubble in this pass.
        ringDrawer.hideUnusedBubbles();
        // Child views are drawn last, so they sit on top of the face frames.
        super.dispatchDraw(canvas);
    }

    public void setFrOperation(FrOperationInfo.FrOperation frOperation) {
        if (ringDrawer != null) {
            ringDrawer.setOperation(frOperation);
        }
    }

    public void setIsLockedState(boolean locked) {
        ringDrawer.setPaused(locked);
    }

    /**
     * Always clears the bubbles; when locking, it also dims every named face now shown to
     * FACE_ALPHA, which the next setFaces then keeps.
     */
    public void applyLockState(boolean locked) {
        ringDrawer.clearBubbles();
        if (!locked) {
            return;
        }
        synchronized (FaceDetectView.this) {
            for (int i = 0; i < faceLabels.size(); i++) {
                if (faceLabels.get(i).name != null) {
                    // Keyed by faceId, as setFaces reads lastAlphaMap.
                    lastAlphaMap.put(faceLabels.get(i).faceId, FACE_ALPHA);
                }
            }
        }
    }

    /**
     * Places the anchor on the rotated rect's edge that matches the rotation: leftmost x for 90,
     * rightmost x for 270, bottom y for 180, otherwise top y. The other coordinate is the midpoint
     * of the diagonal corners 0 and 2. For example, with rotation 0 and corners spanning x 50..250
     * and y 100..300, the anchor is (150, 100).
     */
    private void updateAnchorPoint(int rotation) {
        if (rotation == 90) {
            center.x = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
            center.y = (points[1] + points[5]) / 2;
        } else if (rotation == 270) {
            center.x = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
            center.y = (points[1] + points[5]) / 2;
        } else if (rotation == 180) {
            center.x = (points[0] + points[4]) / 2;
            center.y = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
        } else {
            center.x = (points[0] + points[4]) / 2;
            center.y = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
        }
    }

    /**
     * orientation is in degrees and is used both to rotate the frames and to choose the anchor
     * edge. A labelled face whose previous alpha was 153 keeps 153, while a newly labelled face
     * starts at 255.
     */
    public synchronized void setFaces(List<FrFaceInfo.FaceLabel> faces, int orientation) {
        faceLabels.clear();
        rotation = orientation;
        alphaMap.clear();
        ringFaces.clear();

        if (faces != null) {
            for (int i = 0; i < faces.size(); i++) {
                FrFaceInfo.FaceLabel faceLabel = copyFace(faces.get(i), i);
                faceLabels.add(faceLabel);
                if (!TextUtils.isEmpty(faces.get(i).name)
                        || !TextUtils.isEmpty(faces.get(i).message)) {
                    ringFaces.add(faceLabel);
                    int alpha = lastAlphaMap.get(faces.get(i).faceId);
                    if (alpha > 0) {
                        alphaMap.put(faces.get(i).faceId, alpha);
                    } else {
                        alphaMap.put(faces.get(i).faceId, 255);
                    }
                }
            }
        }
        // The bubble list is updated before lastAlphaMap is replaced.
        ringDrawer.updateBubbles(ringFaces);
        // Afterwards lastAlphaMap holds only faces labelled in this call, so a face that leaves,
        // or loses its label, starts again at 255 if it returns.
        lastAlphaMap.clear();
        for (int i = 0; i < alphaMap.size(); i++) {
            lastAlphaMap.put(alphaMap.keyAt(i), alphaMap.valueAt(i));
        }
        // postInvalidate lets this run off the UI thread.
        postInvalidate();
    }

    /**
     * faceRect is copied by value, while the other reference fields are shared with the input;
     * anchor is not copied here because updateLabel sets it.
     */
    private FrFaceInfo.FaceLabel copyFace(FrFaceInfo.FaceLabel face, int index) {
        labelPool.get(index).payload = face.payload;
        labelPool.get(index).color = face.color;
        labelPool.get(index).trackId = face.trackId;
        labelPool.get(index).extra = face.extra;
        labelPool.get(index).faceId = face.faceId;
        labelPool.get(index).heightScale = face.heightScale;
        labelPool.get(index).name = face.name;
        labelPool.get(index).roll = face.roll;
        labelPool.get(index).faceRect.set(face.faceRect);
        labelPool.get(index).message = face.message;

        return labelPool.get(index);
    }

    private void drawFace(Canvas canvas, FrFaceInfo.FaceLabel faceLabel) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        if (faceLabel.color == -1) {
            paint.setColor(-1);
        } else {
            paint.setColor(faceLabel.color);
        }

        // setColor also replaces the alpha, so the alpha must be set after it.
        paint.setAlpha(alphaMap.get(faceLabel.faceId, 255));
        matrix.reset();
        // Stretches the face rect vertically by 1 + heightScale and keeps the bottom edge fixed:
        // with top 100, bottom 200 and heightScale 0.5, the result spans 50 to 200.
        matrix.postScale(1.0f, faceLabel.heightScale + 1, (faceLabel.faceRect.left + faceLabel.faceRect.right) / 2,
                faceLabel.faceRect.bottom);
        matrix.mapRect(rect, faceLabel.faceRect);

        matrix.reset();
        // Rotates by the face roll minus the view rotation about the centre of the unscaled
        // faceRect; updateLabel reuses this matrix with mapPoints.
        matrix.postRotate(faceLabel.roll - rotation,
                (faceLabel.faceRect.left + faceLabel.faceRect.right) / 2,
                (faceLabel.faceRect.top + faceLabel.faceRect.bottom) / 2);

        canvas.save();
        canvas.concat(matrix);
        // Draws four quarter-circle corners of diameter cornerLength instead of a full rectangle:
        // 180° starts the top-left corner, 270° the top-right, 90° the bottom-left and 0° the
        // bottom-right, each sweeping 90°.
        arcRect.set(rect.left, rect.top, rect.left + cornerLength,
                rect.top + cornerLength);
        canvas.drawArc(arcRect, 180, 90, false, paint);
        arcRect.set(rect.right - cornerLength, rect.top, rect.right,
                rect.top + cornerLength);
        canvas.drawArc(arcRect, 270, 90, false, paint);
        arcRect.set(rect.left, rect.bottom - cornerLength,
                rect.left + cornerLength, rect.bottom);
        canvas.drawArc(arcRect, 90, 90, false, paint);
        arcRect.set(rect.right - cornerLength, rect.bottom - cornerLength,
                rect.right, rect.bottom);
        canvas.drawArc(arcRect, 0, 90, false, paint);
        canvas.restore();
    }

    /**
     * Faces with neither a name nor a message get no bubble. A named face is anchored by
     * updateAnchorPoint; a face with only a message is anchored at the midpoint of its rotated top
     * edge.
     */
    private void updateLabel(FrFaceInfo.FaceLabel faceLabel) {
        if (TextUtils.isEmpty(faceLabel.name)
                && TextUtils.isEmpty(faceLabel.message)) {
            return;
        }
        points[0] = rect.left;
        points[1] = rect.top;
        points[2] = rect.right;
        points[3] = rect.top;
        points[4] = rect.right;
        points[5] = rect.bottom;
        points[6] = rect.left;
        points[7] = rect.bottom;

        matrix.mapPoints(points);
        if (!TextUtils.isEmpty(faceLabel.name)) {
            updateAnchorPoint(rotation);
            faceLabel.anchor.set(center);
            ringDrawer.setRotation(rotation);
            ringDrawer.showBubble(faceLabel.faceId, faceLabel.anchor);
        } else if (!TextUtils.isEmpty(faceLabel.message)) {
            computeCenter();
            faceLabel.anchor.set(center);
            ringDrawer.setRotation(rotation);
            ringDrawer.showTextBubble(faceLabel.faceId, faceLabel.anchor, faceLabel.roll);
        }
    }

    /**
     * Corners 0 and 1 are the top-left and top-right after rotation, so this gives the midpoint of
     * the top edge.
     */
    private void computeCenter() {
        center.x = (points[0] + points[2]) / 2;
        center.y = (points[1] + points[3]) / 2;
    }

}
