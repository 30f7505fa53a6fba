/*
 * Owns a GL surface, a renderer and a BeautyMainTuneGroup for a face hot-area preview, and plays
 * three step-based highlight animations (left, right and center). startAnimation starts the left
 * or center animation, and startAnimationAt starts the right one for a chosen face and hot area.
 * The group's render listener, animationTick, then advances each running animation by one step per
 * callback, raising the makeup level by 50 per step until a step limit is passed. Touches reach
 * the controller through an MTGLBaseListener, which calls onShowRedraw and onShowOriginal.
 * Animations start only when face data with at least one face has been set. recreateEffect swaps
 * in a new group and re-applies the listener, matrix and face data.
 */
package app.beauty.effect;

import android.content.Context;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.MTGLBaseListener;
import com.drarerix.came.beautymain.opengl.MTGLRenderer;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.BeautyMainTuneGroup;
import com.drarerix.came.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

public class FaceHotAreaController implements MTGLBaseListener.GlSurfaceListener {
    private MTGLSurfaceView glView;
    private MTGLRenderer renderer;
    private BeautyMainTuneGroup effectController;
    private FaceHotAreaView hotAreaView;

    private FaceData faceData;
    /**
     * The face index passed to startAnimationAt. The right animation applies it as the beauty
     * level on its first tick.
     */
    private int pendingFaceIndex;

    /**
     * Each animation has a step counter and a running flag. The tick advances a counter only while
     * its flag is true and holds it at 0 otherwise.
     */
    private int leftStep = 0;
    private boolean leftAnimating = false;
    private int rightStep = 0;
    private boolean rightAnimating = false;
    private int centerStep = 0;
    private boolean centerAnimating = false;

    // Advances each running highlight animation by one step per render callback.
    private BeautyMainTuneGroup.RenderListener animationTick = () -> {
        // Left runs 31 steps: the makeup level goes 50, 100, ... 1550, and the 32nd tick sees step
        // 31 > 30 and stops the animation.
        if (leftAnimating) {
            if (leftStep > 30) {
                leftAnimating = false;
                leftStep = 0;
                // Stopping clears the group's animating flag and requests one last render without
                // advancing the step.
                effectController.setAnimating(false);
                glView.requestRender();
            } else {
                // The beauty level is set only on the first step. Later steps change only the
                // makeup level.
                if (leftStep == 0) {
                    effectController.setBeautyLevel(-2);
                }
                leftStep++;
                effectController.setAnimating(true);
                effectController.setMakeupLevel(leftStep * 50);
                // Each step renders and requests another frame, so the next render callback can
                // advance the animation again.
                effectController.renderAsync();
                glView.requestRender();
            }
        } else {
            // Holding the counter at 0 while idle means a restart always begins from the first
            // step.
            leftStep = 0;
        }
        if (rightAnimating) {
            // Right runs 13 steps, reaching makeup level 650, and stops on the 14th tick.
            if (rightStep > 12) {
                rightAnimating = false;
                rightStep = 0;
                effectController.setAnimating(false);
                glView.requestRender();
            } else {
                if (rightStep == 0) {
                    // startAnimationAt set the beauty level to -3. The first tick replaces it with
                    // the chosen face index.
                    effectController.setBeautyLevel(pendingFaceIndex);
                }
                rightStep++;
                effectController.setAnimating(true);
                effectController.setMakeupLevel(rightStep * 50);
                effectController.renderAsync();
                glView.requestRender();
            }
        } else {
            rightStep = 0;
        }
        if (centerAnimating) {
            // Center runs 19 steps, reaching makeup level 950, and stops on the 20th tick.
            if (centerStep > 18) {
                centerAnimating = false;
                centerStep = 0;
                effectController.setAnimating(false);
                glView.requestRender();
            } else {
                if (centerStep == 0) {
                    effectController.setBeautyLevel(-1);
                }
                centerStep++;
                effectController.setAnimating(true);
                effectController.setMakeupLevel(centerStep * 50);
                effectController.renderAsync();
                glView.requestRender();
            }
        } else {
            centerStep = 0;
        }
    };

    protected Context context;

    public FaceHotAreaController(Context context, MTGLSurfaceView surfaceView, FaceHotAreaView hotAreaView) {
        this.context = context;
        this.glView = surfaceView;
        // Requests an OpenGL ES 2 context. This is done before the renderer is attached a few
        // lines below.
        this.glView.setEGLContextClientVersion(2);
        this.hotAreaView = hotAreaView;
        this.effectController = new BeautyMainTuneGroup(context);
        // The render listener is attached before the renderer wraps the group, so animation ticks
        // are wired from the first frame.
        this.effectController.setRenderListener(animationTick);
        this.renderer = new MTGLRenderer(effectController);
        this.glView.setMTGLRenderer(renderer);
        bindGestureListener();
        this.glView.requestRender();

        init();
    }

    private boolean hasFaceData() {
        // A null FaceData or one with zero faces blocks every animation start.
        return faceData != null && faceData.getFaceCount() > 0;
    }

    private void init() {

    }

    private void bindGestureListener() {
        // A new listener is built on every call, including from recreateEffect. The controller
        // receives its redraw and original callbacks.
        MTGLBaseListener touchListener = new MTGLBaseListener(context, glView);
        touchListener.setListener(this);
        glView.setGLViewListener(touchListener);
        touchListener.setHotArea(hotAreaView, true);
    }

    public void setBitmap(NativeBitmap bitmap) {
        // A null bitmap is ignored. Otherwise the stored face data is sent again after the upload,
        // and it is null if setFaceData was never called.
        if (bitmap == null) {
            return;
        }
        renderer.uploadBitmap(bitmap.getImage(), true);
        effectController.setFaceData(faceData);
        glView.requestRender();
    }

    public void setSurfaceCallback(MTGLSurfaceView.SurfaceReadyListener callback) {
        glView.setSurfaceReadyListener(callback);
    }

    @Override
    public void onShowRedraw() {
        // Shows the current result image from BeautyImageManager. onShowOriginal below does the
        // same with the original image, and a null image is skipped in both.
        NativeBitmap nativeBitmap = BeautyImageManager.getInstance().getRealBitmap();
        if (nativeBitmap != null) {
            renderer.uploadBitmap(nativeBitmap.getImage(), true);
            glView.requestRender();
        }
    }

    public void resetAnimation() {
        // Stops all three animations at once. The group's flag is cleared only if a group exists.
        centerAnimating = false;
        centerStep = 0;
        leftAnimating = false;
        leftStep = 0;
        rightAnimating = false;
        rightStep = 0;
        if (effectController != null) {
            effectController.setAnimating(false);
            glView.requestRender();
        }
    }

    public float[] getTransformMatrix() {
        return glView.getMTGLBaseListener().getTransform();
    }

    public void requestRender() {
        glView.requestRender();
    }

    @Override
    public void onRenderDone() {

    }

    public void refreshTransform() {
        // Nothing happens unless hot areas are enabled. The same matrix goes to the touch listener
        // and the group so touch mapping and drawing agree.
        if (!BeautyImageManager.getInstance().isHotAreaEnabled()) {
            return;
        }
        if (glView != null && effectController != null) {
            float[] matrix = BeautyImageManager.getInstance().getProjectionMatrix();
            glView.getMTGLBaseListener().setProjectionMatrix(matrix);
            effectController.setProjectionMatrix(matrix);
            glView.requestRender();
        }
    }

    public void recreateEffect() {
        // The new group starts without the old one's state. The render listener, gesture listener,
        // projection matrix (when hot areas are on) and face data are restored before the renderer
        // switches to it.
        effectController = new BeautyMainTuneGroup(context);
        effectController.setRenderListener(animationTick);
        bindGestureListener();
        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            float[] matrix;
            matrix = BeautyImageManager.getInstance().getProjectionMatrix();
            glView.getMTGLBaseListener().setProjectionMatrix(matrix);
            effectController.setProjectionMatrix(matrix);
        }
        effectController.setFaceData(faceData);

        renderer.setEffect(effectController);
    }

    @Override
    public void onShowOriginal() {
        NativeBitmap nativeBitmap = BeautyImageManager.getInstance().getOriginalBitmap();
        if (nativeBitmap != null) {
            renderer.uploadBitmap(nativeBitmap.getImage(), true);
            glView.requestRender();
        }
    }

    public void setGLCallback(MTGLSurfaceView.SurfaceReadyListener callback) {
        // Uses BeautyImageManager's temporary projection matrix, unlike refreshTransform, which
        // uses the regular one.
        glView.setMatrixAndListener(BeautyImageManager.getInstance().getTempProjectionMatrix(), callback);
    }

    public void setTransform(float[] transform) {
        glView.setMatrixAndListener(transform, null);
    }

    /**
     * With intuitive UI and a different area, the center animation is chosen; otherwise the left
     * one is. Both paths cancel the right animation and return if their own animation is already
     * running. A new animation starts only when the group reports it is not animating, so if the
     * group is still animating, the only effect is that the right animation is cancelled.
     */
    public void startAnimation(boolean sameArea) {
        if (hasFaceData()) {
            if (AbTestUtils.isAnyIntuitiveUi() && !sameArea) {
                rightAnimating = false;
                rightStep = 0;
                if (centerAnimating) {
                    return;
                }
                if (!effectController.isAnimating()) {
                    centerAnimating = true;
                    centerStep = 0;
                    effectController.setAnimating(true);
                    // Each animation starts at beauty level -3 and makeup level 0, and the first
                    // tick then sets its own beauty level.
                    effectController.setBeautyLevel(-3);
                    effectController.setMakeupLevel(0);
                    effectController.renderAsync();
                    glView.requestRender();
                }
            } else {
                rightAnimating = false;
                rightStep = 0;
                if (leftAnimating) {
                    return;
                }
                if (!effectController.isAnimating()) {
                    leftAnimating = true;
                    leftStep = 0;
                    effectController.setAnimating(true);
                    effectController.setBeautyLevel(-3);
                    effectController.setMakeupLevel(0);
                    effectController.renderAsync();
                    glView.requestRender();
                }
            }
        }
    }

    /**
     * Unlike startAnimation, this always restarts the right animation and does not check whether
     * the group is animating. It cancels the left animation but leaves the center one running.
     */
    public void startAnimationAt(int faceIndex, int hotArea) {
        if (hasFaceData()) {
            pendingFaceIndex = faceIndex;
            leftAnimating = false;
            leftStep = 0;
            rightAnimating = true;
            rightStep = 0;
            effectController.refreshAnimation();
            effectController.setAnimating(true);
            effectController.setBeautyLevel(-3);
            effectController.setMakeupLevel(0);
            // The hot area is mapped to a 0-based index before being applied, so area 3 becomes 2.
            effectController.applyLevel(mapHotAreaToIndex(hotArea));
            effectController.renderAsync();
            glView.requestRender();
        }
    }

    public void onHotAreaSelected(int faceIndex, @FaceHotAreaView.HotAreaType int hotArea, float[] transform) {
        // Selections are ignored entirely while this test flag is enabled.
        boolean inTestABigEye = AbTestUtils.isIntuitiveUiEnabled(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode());
        if (inTestABigEye) {
            return;
        }
        // Hot area 0 passes sameArea true, so startAnimation always picks the left animation.
        if (hotArea == 0) {
            if (AbTestUtils.isAnyIntuitiveUi() && leftAnimating) {
                return;
            }
            startAnimation(true);
        } else {
            startAnimationAt(faceIndex, hotArea);
        }
    }

    public void setFaceData(FaceData faceData) {
        // The face data is stored even when no group exists, and later setBitmap and
        // recreateEffect calls send it again.
        this.faceData = faceData;
        if (effectController != null) {
            effectController.setFaceData(faceData);
        }
    }

    /**
     * Maps area types 1..6 to indexes 0..5, and any other type to -2.
     */
    private int mapHotAreaToIndex(@FaceHotAreaView.HotAreaType int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return -2;
        }
    }

    public void showEffect() {
        onShowRedraw();
    }

    public void showOriginal() {
        onShowOriginal();
    }

    public void reset() {
        resetAnimation();
    }

    /** Turns selecting a face area by touch on or off. */
    public void setEnabled(boolean enabled) {
        hotAreaView.setEnabled(enabled);
    }

    /** Plays the face highlight over the given face area; nothing without a face area. */
    public void setHotArea(RectF faceArea) {
        // Only the area's nullness is checked, and the rectangle itself is not used. With
        // intuitive UI this plays the center animation, otherwise the left one.
        if (faceArea != null) {
            startAnimation(false);
        }
    }
}
