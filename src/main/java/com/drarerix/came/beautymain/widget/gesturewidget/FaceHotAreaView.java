/*
 * Maps each face rectangle from FaceData, given in normalized picture coordinates, into this view:
 * first the picture's fitted, centred place, then the zoom and move taken from the last GL
 * projection matrix. When a finger lifts inside a face, the listener gets that face's index, one
 * of six areas cut from the rectangle by fixed fractions, and the matrix; when it lifts outside
 * every face, it gets -1 and AREA_NONE. getHotArea returns null until setFaceData and setImageSize
 * with positive sizes have been called, and the guide points and click handling both build on it.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Transparent layer over the picture that knows where the faces are: a tap on a face reports the
 * face and the area of it that was hit (numbered as the editor reads them: forehead skin, eyes,
 * cheekbones, cheeks, nose, mouth), with the current projection matrix.
 */
public class FaceHotAreaView extends View {

    /**
     * Area codes sent with each click; areaOf yields all of them but AREA_NONE, which marks a tap
     * outside every face.
     */
    public static final int AREA_NONE = 0;
    public static final int AREA_SKIN = 1;
    public static final int AREA_EYES = 2;
    public static final int AREA_CHEEKBONES = 3;
    public static final int AREA_CHEEKS = 4;
    public static final int AREA_NOSE = 5;
    public static final int AREA_MOUTH = 6;

    @IntDef({AREA_NONE, AREA_SKIN, AREA_EYES, AREA_CHEEKBONES, AREA_CHEEKS, AREA_NOSE, AREA_MOUTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FaceArea {
    }

    @IntDef({AREA_SKIN, AREA_EYES, AREA_CHEEKBONES, AREA_CHEEKS, AREA_NOSE, AREA_MOUTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HotAreaType {
    }

    public interface OnFaceAreaClickListener {
        void onFaceAreaClick(int faceIndex, @FaceArea int faceArea, float[] projectMatrix);
    }

    public interface OnMatrixChangeListener {
        void onMatrixChanged();
    }

    private FaceData faceData;
    /**
     * Only stored and handed back by getInterPoint; nothing in this view reads it.
     */
    private InterPoint interPoint;
    private int imageWidth;
    private int imageHeight;
    /**
     * The array from setProjectMatrix is kept by reference and passed on unchanged with each
     * click.
     */
    private float[] projectMatrix;
    /**
     * Reused by every getHotArea call and rebuilt from the view and picture sizes each time.
     */
    private final Matrix imageToView = new Matrix();
    private OnFaceAreaClickListener faceAreaClickListener;
    private OnMatrixChangeListener matrixChangeListener;
    private LottieAnimationView lottieAnimationView;
    private boolean clickAnimationEnabled = true;

    public FaceHotAreaView(Context context) {
        super(context);
    }

    public FaceHotAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public void setInterPoint(InterPoint interPoint) {
        this.interPoint = interPoint;
    }

    public InterPoint getInterPoint() {
        return interPoint;
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /** The picture's zoom and move (a column-major 4x4 GL transform, as the picture views give it). */
    public void setProjectMatrix(float[] matrix) {
        this.projectMatrix = matrix;
        // The listener is told on every call, even when the same array is passed again.
        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged();
        }
    }

    public void updateMatrix(float[] matrix) {
        setProjectMatrix(matrix);
    }

    public void setOnFaceAreaClick(OnFaceAreaClickListener listener) {
        this.faceAreaClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setLottieAnimationView(LottieAnimationView view) {
        this.lottieAnimationView = view;
    }

    public void setClickAnimationEnable(boolean enabled) {
        this.clickAnimationEnabled = enabled;
        // Disabling also stops a running animation.
        if (!enabled && lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    /** The face's rectangle in this view, or null when there is no such face. */
    public RectF getHotArea(int faceIndex) {
        // Null when there are no faces, the index is out of range, or the picture size is unknown.
        if (faceData == null || faceIndex < 0 || faceIndex >= faceData.getFaceCount()
                || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        RectF normalized = faceData.getNormalizedFaceRect(faceIndex);
        if (normalized == null) {
            return null;
        }
        // Normalized to picture pixels: a left edge of 0.25 in a 2000 px wide picture becomes 500.
        RectF rect = new RectF(normalized.left * imageWidth, normalized.top * imageHeight,
                normalized.right * imageWidth, normalized.bottom * imageHeight);
        // The picture is fitted into this view, centred, then zoomed about the centre and moved.
        float w = getWidth();
        float h = getHeight();
        // Fit example: a 2000x1000 picture in a 1080x1920 view gives fit 0.54, a 1080x540 picture,
        // and a vertical offset of 690.
        float fit = Math.min(w / imageWidth, h / imageHeight);
        imageToView.setScale(fit, fit);
        imageToView.postTranslate((w - imageWidth * fit) / 2f, (h - imageHeight * fit) / 2f);
        if (projectMatrix != null && projectMatrix.length >= 16) {
            // The zoom acts about the view centre; the GL move spans -1 to 1, two units across the
            // view, hence the half width. y is negated because GL y points up. For example, m[12]
            // of 0.5 with w 1080 moves the picture 270 px to the right.
            imageToView.postScale(projectMatrix[0], projectMatrix[0], w / 2f, h / 2f);
            imageToView.postTranslate(projectMatrix[12] * w / 2f, -projectMatrix[13] * h / 2f);
        }
        imageToView.mapRect(rect);
        return rect;
    }

    /** Point between the brows of the first face, in this view; null without a face. */
    public float[] getEyeBrowsPoint() {
        RectF face = getHotArea(0);
        // 30% down the face rectangle: a top of 100 and a height of 200 give y 160.
        return face == null ? null : new float[]{face.centerX(), face.top + face.height() * 0.3f};
    }

    /** Where the guide finger points: the eyes of the first face, in this view. */
    public PointF getBillingPointF() {
        RectF face = getHotArea(0);
        // 40% down: the same face gives y 180.
        return face == null ? null : new PointF(face.centerX(), face.top + face.height() * 0.4f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Only the up is checked, whatever the distance since the down. Faces are tried in index
        // order, so where rectangles overlap the lower index wins.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && faceAreaClickListener != null) {
            int count = faceData == null ? 0 : faceData.getFaceCount();
            for (int i = 0; i < count; i++) {
                RectF face = getHotArea(i);
                if (face != null && face.contains(event.getX(), event.getY())) {
                    playClickAnimation(event.getX(), event.getY());
                    faceAreaClickListener.onFaceAreaClick(i, areaOf(face, event.getX(), event.getY()), projectMatrix);
                    return true;
                }
            }
            faceAreaClickListener.onFaceAreaClick(-1, AREA_NONE, projectMatrix);
        }
        // True for every event while enabled, so the view keeps receiving the sequence up to its
        // up.
        return true;
    }

    private void playClickAnimation(float x, float y) {
        if (clickAnimationEnabled && lottieAnimationView != null) {
            // Centres the animation view on the tap point; setX and setY place it in its own
            // parent's coordinates.
            lottieAnimationView.setX(x - lottieAnimationView.getWidth() / 2f);
            lottieAnimationView.setY(y - lottieAnimationView.getHeight() / 2f);
            lottieAnimationView.playAnimation();
        }
    }

    @FaceArea
    private static int areaOf(RectF face, float x, float y) {
        // Fractions of the face; contains already failed for an empty rectangle, so the width and
        // height here are positive.
        float fx = (x - face.left) / face.width();
        float fy = (y - face.top) / face.height();
        // Bands from the top: under 0.25 forehead skin, then eyes to 0.45, then cheekbones or nose
        // to 0.65, then cheeks or mouth. For example, fx 0.5 and fy 0.7 give AREA_MOUTH.
        if (fy < 0.45f) {
            return fy < 0.25f ? AREA_SKIN : AREA_EYES;
        }
        boolean side = fx < 0.33f || fx > 0.67f;
        if (fy < 0.65f) {
            return side ? AREA_CHEEKBONES : AREA_NOSE;
        }
        return side ? AREA_CHEEKS : AREA_MOUTH;
    }
}
