package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A zoomable picture that turns with the device (g-sensor): rotateTo animates it to the new angle,
 * fitted and centred in the view; a quarter turn fits the picture's height to the view's width.
 */
public class GsensorImageView extends GestureImageView {

    public interface AnimationListener {
        void onAnimationStop();
    }

    private static final long ROTATE_DURATION = 300;

    final RectF imageBounds = new RectF();
    final RectF initialImageBounds = new RectF();
    AnimationListener animationListener;
    boolean rotationEnabled = true;
    boolean fitAfterRotation = true;
    boolean animating;
    float rotationDegrees;
    float offsetX;
    float offsetY;
    float contentWidth;
    float contentHeight;
    float scaleFactor = 1.0f;
    float lastScaleFactor = 1.0f;
    int imageWidth;
    int imageHeight;
    private float shownScale = 1.0f;
    private float shownRotation;
    private float shownDx;
    private float shownDy;
    private MatrixAnimator animator;

    public GsensorImageView(Context context) {
        this(context, null);
    }

    public GsensorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new MatrixAnimator(new GsensorViewCallback(this));
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        imageWidth = bm == null ? 0 : bm.getWidth();
        imageHeight = bm == null ? 0 : bm.getHeight();
        super.setImageBitmap(bm);
        post(new GsensorRelayoutTask(this));
    }

    /** Turns the picture to the device's angle (0, 90, -90 or 180), animated. */
    public void rotateTo(float degrees) {
        if (!rotationEnabled || degrees == rotationDegrees) {
            return;
        }
        rotationDegrees = degrees;
        relayout(true, getWidth(), getHeight(), true);
    }

    /** Fits the picture at its angle into width x height, centred; fit asks for a fit at the end. */
    void relayout(boolean animate, int width, int height, boolean fit) {
        if (imageWidth <= 0 || imageHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        fitAfterRotation = fit;
        boolean quarter = rotationDegrees == 90.0f || rotationDegrees == -90.0f;
        float turnedWidth = quarter ? imageHeight : imageWidth;
        float turnedHeight = quarter ? imageWidth : imageHeight;
        float scale = Math.min(width / turnedWidth, height / turnedHeight);
        contentWidth = turnedWidth * scale;
        contentHeight = turnedHeight * scale;
        float dx = (width - imageWidth * scale) / 2.0f;
        float dy = (height - imageHeight * scale) / 2.0f;
        float fromScale = shownScale;
        float fromRotation = shownRotation;
        float fromDx = shownDx;
        float fromDy = shownDy;
        shownScale = scale;
        shownRotation = rotationDegrees;
        shownDx = dx;
        shownDy = dy;
        animating = animate;
        animator.start(fromScale, scale, fromRotation, rotationDegrees, fromDx, dx, fromDy, dy,
                animate ? ROTATE_DURATION : 0);
    }

    @Override
    public void fitImage() {
        if (rotationDegrees == 0.0f || animator == null) {
            super.fitImage();
            return;
        }
        // At an angle the fitted matrix is the one the rotation ended on.
        displayMatrix.setScale(shownScale, shownScale);
        displayMatrix.postTranslate(shownDx, shownDy);
        displayMatrix.postRotate(shownRotation, getWidth() / 2, getHeight() / 2);
        setImageMatrix(displayMatrix);
        invalidate();
    }
}
