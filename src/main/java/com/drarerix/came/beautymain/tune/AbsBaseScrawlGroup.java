// Stand-in for the GL tune framework's scrawl group: it keeps the brush mode, pen size, effect image and the stack of
// strokes, and queues the GL work (cover, effect texture, stroke, refresh) for the GL host.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.opengl.TouchPoint;
import com.drarerix.came.beautymain.widget.MagnifierFrameView;
import com.drarerix.came.beautymain.widget.UpShowView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseScrawlGroup extends BaseArGroup {

    public enum ScrawlMode { SCRAWL_MILD, SCRAWL_SEVERE, ERASER }

    /** Layer a stroke samples: the canvas while scrawling, the result for the eraser. */
    private static final int CANVAS_LAYER = 2;
    private static final int RESULT_LAYER = 0;

    /** The strokes drawn so far, oldest first; undo drops the last one and redraws the rest. */
    public class OpenGLStack {
        private final List<ScrawlMode> steps = new ArrayList<>();

        public void push(ScrawlMode mode) {
            steps.add(mode);
        }

        public boolean undo() {
            if (steps.isEmpty()) {
                return false;
            }
            steps.remove(steps.size() - 1);
            runOnDraw(() -> {
                clearCanvas();
                for (ScrawlMode mode : steps) {
                    drawStroke(layerOf(mode));
                }
            });
            return true;
        }

        public boolean isEmpty() {
            return steps.isEmpty();
        }

        public int size() {
            return steps.size();
        }

        public void clear() {
            steps.clear();
        }
    }

    /** Width of the brush stroke, relative to the picture width. */
    public static class StrokeSetter {
        private float strokeWidth = 0.06666667f;

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }
    }

    int coverTexture;
    int scrawlTexture;
    protected final StrokeSetter strokeSetter = new StrokeSetter();
    private final OpenGLStack openGLStack = new OpenGLStack();
    protected ScrawlMode scrawlMode = ScrawlMode.SCRAWL_SEVERE;
    protected boolean effectMode;
    protected boolean useNativeBase = true;
    protected boolean openGlStep;
    protected float penSize;
    protected float scale = 1f;
    protected UpShowView upShowView;
    protected MagnifierFrameView magnifier;
    private boolean stroking;

    public AbsBaseScrawlGroup(Context context, int bufferCount) {
        super(context, bufferCount);
    }

    public OpenGLStack getOpenGLStack() {
        return openGLStack;
    }

    /** Loads the cover texture shown under the strokes. */
    public void prepareScrawl(Context context) {
        runOnDraw(new CoverBitmapLoadTask(this, context));
    }

    /** true: the effect shows on the whole picture; false: only where the strokes are. */
    public void setEffectMode(boolean effectMode) {
        this.effectMode = effectMode;
    }

    public void setEffectImage(Bitmap bitmap, boolean flip) {
        if (bitmap != null) {
            runOnDraw(new ScrawlBitmapTask(this, bitmap, flip));
        }
    }

    protected void onScrawlTextureLoaded() {
        refreshSource();
    }

    public void setScrawlMode(ScrawlMode mode) {
        this.scrawlMode = mode;
    }

    public ScrawlMode getScrawlMode() {
        return scrawlMode;
    }

    public void setUseNativeBase(boolean useNativeBase) {
        this.useNativeBase = useNativeBase;
    }

    public void useNativeStep() {
        openGlStep = false;
    }

    public void useOpenGlStep() {
        openGlStep = true;
    }

    /** Redraws the current source into the bound target. */
    public void refreshSource() {
        runOnDraw(new ScrawlRefreshTask(this));
    }

    public void setUpShowView(UpShowView upShowView) {
        this.upShowView = upShowView;
    }

    public void setMagnifier(MagnifierFrameView magnifier) {
        this.magnifier = magnifier;
    }

    public void setPenSize(float penSize) {
        this.penSize = penSize;
        if (upShowView != null) {
            upShowView.setPenSize(penSize);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
        if (upShowView != null) {
            upShowView.setImageScale(scale);
        }
    }

    /** A finger down: starts a stroke. */
    public void handleTouch(TouchPoint point, MTGLSurfaceView view) {
        stroking = true;
        if (upShowView != null) {
            upShowView.startStroke(point.getX(), point.getY());
        }
        handleStroke(point, view);
    }

    /** A finger move: draws the stroke so far. */
    public void handleStroke(TouchPoint point, MTGLSurfaceView view) {
        if (!stroking) {
            return;
        }
        if (upShowView != null) {
            upShowView.addPoint(point.getX(), point.getY());
        }
        runOnDraw(new ScrawlIndexTask(this, layerOf(scrawlMode)));
        if (view != null) {
            view.requestRender();
        }
    }

    /** A finger up: ends the stroke (the caller records it as a step of the OpenGL stack). */
    public void finishStroke() {
        stroking = false;
        if (upShowView != null) {
            upShowView.hideAll();
        }
    }

    public void cancelTouch(MTGLSurfaceView view) {
        stroking = false;
        if (upShowView != null) {
            upShowView.hideAll();
        }
        if (view != null) {
            view.requestRender();
        }
    }

    protected void bindTextures(int layer) {
        drawStroke(layer);
    }

    private static int layerOf(ScrawlMode mode) {
        return mode == ScrawlMode.ERASER ? RESULT_LAYER : CANVAS_LAYER;
    }

    protected void drawStroke(int layer) { }

    protected void clearCanvas() { }
}
