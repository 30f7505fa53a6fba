/*
 * Multi-face makeup on top of MakeupController. selectMakeup points the tune group at one face,
 * applies that face's layers and redraws. It also records whether any other face in the map has
 * parameters, which keeps hasActiveEffect true even when the base reports nothing. convertToYuv
 * switches the active face to the processor's face data and commits. saveResult runs the base save
 * and then builds an id summary from the layers given to setMakeupLayers.
 */
package app.beauty.effect;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupUtils;
import com.elrovio.camera.param.MakeupParam;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.widget.UpShowView;

import java.util.HashMap;

public class MakeupEffect extends MakeupController {
    private SparseArray<SparseArray<MakeupEntity>> layerMap;
    private boolean hasOtherMakeup;

    public MakeupEffect(Context context, MTGLSurfaceView surfaceView, Rect screenSize, UpShowView showView) {
        super(context, surfaceView, screenSize, showView);
    }

    /** Hands the photo's faces to the pipeline before the first frame. */
    public void initRender() {
        applyFaceData();
    }

    public void selectMakeup(int faceIndex, SparseArray<HashMap<Integer, MakeupParam>> paramMap) {
        if (makeupTuneGroup == null) {
            return;
        }
        makeupTuneGroup.setActiveFace(getNativeController().getMultiFaceProcessor().getFaceAt(faceIndex));
        makeupTuneGroup.applyMakeupLayers(faceIndex, getNativeController().getMultiFaceProcessor(), paramMap);
        surfaceView.requestRender();
        // Recomputed on every call. An entry counts only if its key differs from faceIndex and its
        // map is non-empty. With faces 0 and 1 where only face 1 has params, selecting face 0 sets
        // this true and selecting face 1 leaves it false.
        hasOtherMakeup = false;
        if (paramMap != null) {
            for (int i = 0; i < paramMap.size(); i++) {
                if (paramMap.keyAt(i) == faceIndex) {
                    continue;
                }
                if (paramMap.valueAt(i) != null && paramMap.valueAt(i).size() > 0) {
                    hasOtherMakeup = true;
                }
            }
        }
    }

    @Override
    public boolean hasActiveEffect() {
        return super.hasActiveEffect() || hasOtherMakeup;
    }

    public void convertToYuv() {
        if (makeupTuneGroup != null) {
            makeupTuneGroup.setActiveFace(getNativeController().getMultiFaceProcessor().getFaceData());
            makeupTuneGroup.commitChanges();
        }
    }

    public void setMakeupLayers(SparseArray<SparseArray<MakeupEntity>> makeupLayers) {
        layerMap = makeupLayers;
    }

    @Override
    public void saveResult(boolean applyBeauty, ImageStackModel stackModel) {
        super.saveResult(applyBeauty, stackModel);
        MakeupUtils.buildMakeupIdSummary(layerMap);
    }
}
