/*
 * Base for brush editing on a GL surface: it turns touch gestures into strokes on a scrawl group
 * and mirrors them on an overlay view. The constructor builds a GLViewTouchHandler, gives it a
 * GestureHandler, and attaches it to both the overlay and the surface. Stroke callbacks pass
 * through an input gate and the subclass's canDraw check. They then call startScrawl or
 * onTouchDown, which hand points to the group, and the group is switched to scrawl show mode on
 * the first point. Surface callbacks are forwarded to an optional glListener, and subclasses
 * supply undo, canUndo, canDraw and applyBitmap.
 */
package app.beauty.effect;

import android.content.Context;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.GLViewTouchHandler;
import com.drarerix.came.beautymain.opengl.MTGLBaseListener;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.opengl.TouchPoint;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup.ScrawlMode;
import com.drarerix.came.beautymain.tune.BaseTuneGroup;
import com.drarerix.came.beautymain.tune.BaseTuneGroup.ShowMode;
import com.drarerix.came.beautymain.widget.MagnifierFrameView;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

public abstract class ScrawlBase extends BaseController implements MTGLBaseListener.GlSurfaceListener {
    protected UpShowView upView;
    protected AbsBaseScrawlGroup.ScrawlMode scrawlMode = ScrawlMode.SCRAWL_SEVERE;
    /**
     * Set by showRealBitmap (and by subclasses); canDraw implementations can require it before
     * accepting strokes.
     */
    protected boolean hasEdits = false;
    protected AbsBaseScrawlGroup scrawlGroup;
    protected MagnifierFrameView magnifier;
    private ScrawlBase.ScrawlListener listener;
    /**
     * Gate read by the stroke callbacks; scale and pan are not gated.
     */
    private boolean inputEnabled = true;
    /**
     * True from the first stroke point until the stroke finishes or the gesture resets.
     */
    private boolean touching = false;
    private MTGLBaseListener.GlSurfaceListener glListener = null;

    public ScrawlBase(Context context, BaseTuneGroup group, MTGLSurfaceView view, UpShowView upShowView) {
        super(context, group, view);
        // The cast throws ClassCastException for any group that is not an AbsBaseScrawlGroup.
        this.scrawlGroup = (AbsBaseScrawlGroup) group;
        this.upView = upShowView;
        this.scrawlGroup.setUpShowView(upShowView);
        GLViewTouchHandler touchHandler = new GLViewTouchHandler(context, this.surfaceView);
        touchHandler.setGestureListener(new GestureHandler());
        // With the hot area enabled, the handler gets the hot-area view and a projection matrix.
        // The AbTestUtils flag picks the temporary matrix over the normal one. Only in that case
        // is this object registered as the handler's surface listener.
        if (this.nativeController.isHotAreaEnabled()) {
            float[] matrix;
            if (AbTestUtils.isNeverEnabled()) {
                matrix = this.nativeController.getTempProjectionMatrix();
            } else {
                matrix = this.nativeController.getProjectionMatrix();
            }

            touchHandler.setHotAreaView(this.nativeController.getHotAreaView(), false);
            touchHandler.setProjectionMatrix(matrix);
            touchHandler.setGlSurfaceListener(this);
        }

        upShowView.setOnTouchListener(touchHandler);
        this.surfaceView.setGLViewListener(touchHandler);
        this.surfaceView.requestRender();
        // The overlay takes the handler's image ratio so its strokes line up with the GL image.
        upShowView.setImageRatio(touchHandler.getImageRatio());
    }

    public abstract boolean canUndo();

    @Override
    public void onShowOriginal() {
        // Forwarded only when setGlListener has supplied a listener.
        if (this.glListener != null) {
            this.glListener.onShowOriginal();
        }

    }

    /**
     * Stroke, tap, finish, reset and redraw callbacks are ignored while input is disabled.
     */
    public void disableInput() {
        this.inputEnabled = false;
    }

    public void enableInput() {
        this.inputEnabled = true;
    }

    public float[] getTransform() {
        return this.surfaceView.getMTGLBaseListener().getTransformMatrix();
    }

    public ScrawlMode getScrawlMode() {
        return this.scrawlMode;
    }

    protected abstract void applyBitmap(NativeBitmap bitmap);

    public boolean hasEdited() {
        return this.hasEdits;
    }

    public boolean isTouching() {
        return this.touching;
    }

    /**
     * Shows a copy of the real bitmap with effect mode off, then recycles the copy once the group
     * has its image. It also sets hasEdits so drawing is allowed afterwards.
     */
    public void showRealBitmap() {
        this.scrawlGroup.prepareScrawl(this.context);
        NativeBitmap realBitmap = BeautyImageManager.getInstance().getRealBitmap().copy();
        this.applyBitmap(realBitmap);
        this.scrawlGroup.setEffectMode(false);
        this.scrawlGroup.setEffectImage(realBitmap.getImage(), true);
        realBitmap.recycle();
        this.surfaceView.requestRender();
        this.hasEdits = true;
    }

    public void resetScrawlMode() {
        this.scrawlMode = ScrawlMode.SCRAWL_SEVERE;
        this.scrawlGroup.setScrawlMode(this.scrawlMode);
    }

    @Override
    protected void onTuneGroupAttached(BaseTuneGroup group) {
        // Same projection-matrix choice as the constructor, read from the shared image manager.
        if (BeautyImageManager.getInstance().isHotAreaEnabled()) {
            float[] matrix;
            if (AbTestUtils.isNeverEnabled()) {
                matrix = BeautyImageManager.getInstance().getTempProjectionMatrix();
            } else {
                matrix = BeautyImageManager.getInstance().getProjectionMatrix();
            }

            group.setProjectionMatrix(matrix);
        }

    }

    protected void startScrawl(TouchPoint point) {
        // Switching to scrawl show mode first makes the onTouchDown call below forward the point
        // instead of recursing.
        this.scrawlGroup.setShowMode(ShowMode.SHOW_SCRAWL);
        this.scrawlGroup.setUseNativeBase(false);
        this.onTouchDown(point);
    }

    protected abstract boolean canDraw();

    public abstract void undo();

    @Override
    public void onRenderDone() {
        if (this.glListener != null) {
            this.glListener.onRenderDone();
        }

    }

    public void setMagnifier(MagnifierFrameView magnifier) {
        this.magnifier = magnifier;
        this.scrawlGroup.setMagnifier(this.magnifier);
    }

    public void setScrawlMode(ScrawlMode mode) {
        this.scrawlMode = mode;
        this.scrawlGroup.setScrawlMode(this.scrawlMode);
    }

    public void setShowMode(ShowMode mode) {
        this.scrawlGroup.setShowMode(mode);
    }

    protected void onTouchDown(TouchPoint point) {
        this.touching = true;
        // The first point of a stroke starts the scrawl; later points go straight to the group.
        if (this.scrawlGroup.getShowMode() != ShowMode.SHOW_SCRAWL) {
            this.startScrawl(point);
        } else {
            this.scrawlGroup.handleTouch(point, this.surfaceView);
        }

    }

    public void setScrawlListener(ScrawlBase.ScrawlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowRedraw() {
        if (this.glListener != null) {
            this.glListener.onShowRedraw();
        }

    }

    public void setGlListener(MTGLBaseListener.GlSurfaceListener listener) {
        this.glListener = listener;
    }

    protected class GestureHandler implements GLViewTouchHandler.GestureListener {
        @Override
        public void onScale(float scale) {
            ScrawlBase.this.scrawlGroup.setScale(scale);
            if (ScrawlBase.this.upView != null) {
                ScrawlBase.this.upView.setImageScale(scale);
            }

        }

        @Override
        public void onPan(float x, float y) {
            if (ScrawlBase.this.upView != null) {
                ScrawlBase.this.upView.setImageOffset(x, y);
            }

        }

        @Override
        public void onStrokeBegin(TouchPoint point) {
            if (ScrawlBase.this.inputEnabled) {
                if (ScrawlBase.this.canDraw()) {
                    ScrawlBase.this.startScrawl(point);
                    if (ScrawlBase.this.upView != null) {
                        ScrawlBase.this.upView.startStroke(point.getX(), point.getY());
                    }
                }

            }
        }

        @Override
        public void onStrokeMove(TouchPoint point) {
            if (ScrawlBase.this.inputEnabled) {
                if (ScrawlBase.this.canDraw()) {
                    // Each move point goes through onTouchDown, which by now forwards it to the
                    // group.
                    ScrawlBase.this.onTouchDown(point);
                }

            }
        }

        @Override
        public void onStrokeEnd(TouchPoint point) {
            if (ScrawlBase.this.inputEnabled) {
                if (ScrawlBase.this.canDraw()) {
                    // The end point is drawn into the group and a render is requested. The overlay
                    // gets the same point.
                    ScrawlBase.this.scrawlGroup.handleStroke(point, ScrawlBase.this.surfaceView);
                    ScrawlBase.this.surfaceView.requestRender();
                    if (ScrawlBase.this.upView != null) {
                        ScrawlBase.this.upView.addPoint(point.getX(), point.getY());
                    }
                }

            }
        }

        @Override
        public void onStrokeTap(TouchPoint point) {
            if (ScrawlBase.this.inputEnabled) {
                // Taps skip the canDraw check and only need input enabled.
                ScrawlBase.this.scrawlGroup.handleTouch(point, ScrawlBase.this.surfaceView);
            }
        }

        @Override
        public void onStrokeFinish(TouchPoint point) {
            // touching is cleared even when input is disabled. The group completes the stroke
            // before the apply listener is told.
            ScrawlBase.this.touching = false;
            if (ScrawlBase.this.inputEnabled) {
                ScrawlBase.this.scrawlGroup.finishStroke();
                ScrawlBase.this.scrawlGroup.handleTouch(point, ScrawlBase.this.surfaceView);
                if (ScrawlBase.this.listener != null) {
                    ScrawlBase.this.listener.onScrawlApply();
                }

            }
        }

        @Override
        public void onGestureReset() {
            // Clears touching, then, if input is enabled, tells the listener of the cancel, hides
            // the overlay and cancels the group's touch.
            ScrawlBase.this.touching = false;
            if (ScrawlBase.this.inputEnabled) {
                if (ScrawlBase.this.listener != null) {
                    ScrawlBase.this.listener.onScrawlCancel();
                }

                if (ScrawlBase.this.upView != null) {
                    ScrawlBase.this.upView.hideAll();
                }

                ScrawlBase.this.scrawlGroup.cancelTouch(ScrawlBase.this.surfaceView);
            }
        }

        @Override
        public void onRedraw() {
            if (ScrawlBase.this.inputEnabled) {
                if (ScrawlBase.this.canDraw()) {
                    // Redraw mode is entered only when drawing is currently allowed.
                    ScrawlBase.this.scrawlGroup.setShowMode(ShowMode.SHOW_REDRAW);
                    ScrawlBase.this.surfaceView.requestRender();
                }

            }
        }
    }

    public interface ScrawlListener {
        void onScrawlCancel();

        void onScrawlApply();
    }
}
