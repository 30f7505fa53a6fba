/*
 * Face-aware base class for brush effects that work on the shared image manager. It builds an
 * InterPoint from the current bitmap and the display face data, reads and sets the multi-face
 * index, and returns makeup face data for marking faces on screen.
 */
package app.beauty.effect;

import android.content.Context;
import android.util.SparseArray;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.makeup.widget.MakeupFaceData;

public abstract class FaceScrawlController extends MixScrawlBase {

    public FaceScrawlController(
            Context context, AbsBaseScrawlGroup scrawlGroup, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(context, scrawlGroup, surfaceView, upShowView);
    }

    /**
     * Returns the image manager's display face data and has no other effect.
     */
    protected FaceData clearBitmaps() {
        return nativeController.getDisplayFaceData();
    }

    /**
     * Returns null if the bitmap or the display face data is missing, if no face was detected, or
     * if InterPoint.run reports failure, so callers must check the result.
     */
    public InterPoint undoToOpenGlStep() {
        InterPoint interPoint = new InterPoint();
        if (bitmap == null || clearBitmaps() == null) {
            return null;
        }
        if (nativeController.getFaceData() == null
                || nativeController.getFaceData().getFaceCount() <= 0
                || !interPoint.run(bitmap, clearBitmaps())) {
            return null;
        }
        return interPoint;
    }

    public int undoToNativeStep() {
        return nativeController.getMultiFaceIndex();
    }

    public boolean isApplicable() {
        return this.isNativeReady() && nativeController.isMultiFaceDirty();
    }

    public boolean isNativeReady() {
        return null != nativeController && nativeController.isMultiFace();
    }

    public void selectFace(int index) {
        if (nativeController != null) {
            // After the index changes, applyNativeStep runs with 0 for the newly selected face.
            nativeController.setMultiFaceIndex(index);
            applyNativeStep(0.0F);
        }
    }

    public void setNativeEnabled(boolean isEnabled) {
        if (nativeController != null) {
            nativeController.setMultiFaceDirty(isEnabled);
        }
    }

    public SparseArray<MakeupFaceData> getFaceData(int skewAngle, int flipMode) {
        if (nativeController != null) {
            return nativeController.getMakeupFaceData(skewAngle, flipMode);
        }
        return null;
    }
}
