/*
 * Drives face reshaping. Each setter writes one slot of the current face's parameter arrays,
 * pushes the whole array to the FaceTuneGroup under that effect type, and then applies and redraws
 * if the group is idle and face data exists. When a photo has more than one face, a FaceState
 * snapshot keeps the parameters for each face. Switching faces stores the edited parameters under
 * the old index and loads those of the new face. The controller also works out whether an effect
 * is active, whether the face picker should open, and which remold records to save.
 */
package app.beauty.effect;

import android.content.Context;
import android.util.SparseArray;

import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.drarerix.came.beautymain.data.FaceState;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.FaceTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.makeup.widget.MakeupFaceData;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class FaceLiftController extends GlTuneController {
    /**
     * These multipliers are used by setJawAndChin. For example, a jaw input of 0.5 is stored as
     * 0.4 and a chin input of 0.5 is stored as 0.3.
     */
    public static final float MANDIBLE_SCALE = 0.8f;
    public static final float CHIN_SCALE = 0.6f;
    private FaceTuneGroup faceTuneGroup = null;

    /**
     * The per-face snapshot. It stays null until snapshotCurrent sees two or more faces, and while
     * it is null setPreset does nothing.
     */
    private FaceState currentData = null;
    /**
     * Raw remold slider values, read only when records are built; if this is null, no remold
     * record is added.
     */
    private Float[] remoldValues;

    /**
     * Parameters of the face being edited; setPreset swaps in the stored parameters of the newly
     * selected face.
     */
    private FaceState.FaceParams params = new FaceState.FaceParams();
    private boolean showFaceSelect = true;

    public FaceLiftController(Context context, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(context, new FaceTuneGroup(context), surfaceView, upShowView);
        faceTuneGroup = (FaceTuneGroup) tuneGroup;
        setTouchListening(false);
    }

    /**
     * While the group is still rendering, the new values stay set in the group but are applied
     * only by a later call that finds it idle.
     */
    private void applyAndRender() {
        if (!faceTuneGroup.isRendering() && isAvailable()) {
            faceTuneGroup.applyParamValues();
            surfaceView.requestRender();
        }
    }

    /**
     * True only for two or more faces; a single face is edited without a snapshot.
     */
    private boolean hasFaces() {
        return getFaceCount2() > 1;
    }

    /**
     * The outgoing face's parameters are saved under the old index before the index changes.
     * Picking the current index, or having no snapshot, is a no-op. If the new face has no stored
     * parameters, the previous params object carries over to it.
     */
    public void setPreset(int index) {
        if (currentData == null || currentData.getSelectedIndex() == index) {
            return;
        }
        currentData.setParams(currentData.getSelectedIndex(), params);
        currentData.setSelectedIndex(index);
        FaceState.FaceParams currentParams = currentData.getCurrentParams();
        if (currentParams != null) {
            params = currentParams;
        }
        faceTuneGroup.setFaceInfos(currentData);
        surfaceView.requestRender();
        if (nativeController != null) {
            nativeController.setMultiFaceIndex(index);
        }
    }

    public void setEyeDistance(float value) {
        params.getEyeValues()[MTTuneEffectParam.EyeDistance] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_EyeLift,
                params.getEyeValues());
        applyAndRender();
    }

    public void setNativeEnabled(boolean isEnabled) {
        if (nativeController != null) {
            nativeController.setMultiFaceDirty(isEnabled);
        }
    }

    public void setEyeSize(float value) {
        params.getEyeValues()[MTTuneEffectParam.EyeSize] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_EyeLift,
                params.getEyeValues());
        applyAndRender();
    }

    public void setEyeTilt(float value) {
        // Tilt is stored negated, so a value of 0.3 becomes -0.3; setMouthSize does the same.
        params.getEyeValues()[MTTuneEffectParam.EyeTilt] = -value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_EyeLift,
                params.getEyeValues());
        applyAndRender();
    }

    public void setFaceWidth(float value) {
        params.getFaceShape()[MTTuneEffectParam.FaceWidth] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_FaceLift,
                params.getFaceShape());
        applyAndRender();
    }

    public void setMouthHeight(float value) {
        // Mouth values live in the array exposed by getNoseValues and nose values in the one from
        // getSkinValues; the getters below follow the same mapping.
        params.getNoseValues()[MTTuneEffectParam.MouthHeight] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_MouthLift,
                params.getNoseValues());
        applyAndRender();
    }

    public void setMouthSize(float value) {
        params.getNoseValues()[MTTuneEffectParam.MouthSize] = -value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_MouthLift,
                params.getNoseValues());
        applyAndRender();
    }

    public void setMouthThick(float value) {
        params.getNoseValues()[MTTuneEffectParam.MouthThick] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_MouthLift,
                params.getNoseValues());
        applyAndRender();
    }

    public void setNoseBridgeWidth(float value) {
        params.getSkinValues()[MTTuneEffectParam.NoseBridgeWidth] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_NoseLift,
                params.getSkinValues());
        applyAndRender();
    }

    public void setNoseHeadSize(float value) {
        params.getSkinValues()[MTTuneEffectParam.NoseHeadSize] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_NoseLift,
                params.getSkinValues());
        applyAndRender();
    }

    public void setNoseSize(float value) {
        params.getSkinValues()[MTTuneEffectParam.NoseSize] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_NoseLift,
                params.getSkinValues());
        applyAndRender();
    }

    public void setNoseUpDown(float value) {
        params.getSkinValues()[MTTuneEffectParam.NoseUpDown] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_NoseLift,
                params.getSkinValues());
        applyAndRender();
    }

    public void setNoseWingWidth(float value) {
        params.getSkinValues()[MTTuneEffectParam.NoseWingWidth] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_NoseLift,
                params.getSkinValues());
        applyAndRender();
    }

    /**
     * Returns 0 when the image manager has no face data.
     */
    public int getFaceCount2() {
        return nativeController.getFaceData() == null ? 0 :nativeController.getFaceData().getFaceCount();
    }

    public float[] getFaceParams() {
        return params.getFaceShape();
    }

    public float[] getMouthParams() {
        return params.getNoseValues();
    }

    public float[] getNoseParams() {
        return params.getSkinValues();
    }

    /**
     * Replaces any earlier snapshot with a new one from the multi-face processor. With fewer than
     * two faces, the old currentData is left as it was.
     */
    public void snapshotCurrent() {
        if (hasFaces()) {
            currentData = new FaceState();
            currentData.loadFaces(nativeController.getMultiFaceProcessor());
        }
    }

    public boolean isNativeReady() {
        return null != nativeController && nativeController.isMultiFaceDirty();
    }

    public void restoreSnapshot() {
        if (hasFaces() && currentData != null) {
            // With one face or no snapshot, the else branch falls back to the image manager's face
            // data.
            faceTuneGroup.setFaceData(currentData.getCurrentFaceData());
        } else {
            faceTuneGroup.setFaceData(nativeController.getFaceData());
        }
        surfaceView.requestRender();
    }

    public void setEyeHeight(float value) {
        params.getEyeValues()[MTTuneEffectParam.EyeHeight] = value;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_EyeLift,
                params.getEyeValues());
        applyAndRender();
    }

    @Override
    public boolean hasActiveEffect() {
        // The effect is active when the current parameters or any stored face are adjusted, and
        // only while face data is available. The result is returned through the GlTuneController
        // implementation, which reads isActive.
        isActive = params.isAdjusted() || (currentData != null && currentData.hasAnyAdjustment());
        isActive = isActive && isAvailable();
        return super.hasActiveEffect();
    }

    public float[] getEyeParams() {
        return params.getEyeValues();
    }

    public SparseArray<MakeupFaceData> getFaceData(int skewAngle, int flipMode) {
        // Returns null when there is no snapshot.
        return currentData == null ? null : currentData.getMakeupFaces(skewAngle, flipMode);
    }

    public void setJawAndChin(float jaw, float chin) {
        params.getFaceShape()[MTTuneEffectParam.FaceMandible] = jaw * MANDIBLE_SCALE;
        params.getFaceShape()[MTTuneEffectParam.FaceChin] = chin * CHIN_SCALE;
        faceTuneGroup.setParamValues(MTTuneEffectParam.Type.MT_FaceLift,
                params.getFaceShape());

        applyAndRender();
    }

    public void setRemoldValues(Float[] remoldValues) {
        this.remoldValues = remoldValues;
    }

    @Override
    protected void buildRecords(List<EffectItem> records) {
        // Arrays shorter than 14 add nothing. Zero entries are skipped and the others are divided
        // by 100, so slot 3 holding 35 becomes a child with index 3 and value 0.35.
        if (remoldValues != null && remoldValues.length >= 14) {
            EffectItem remoldItem = new EffectItem("REMOLD");
            // Only the first 14 remold values are recorded.
            for (int i = 0; i < 14; i++) {
                if (remoldValues[i] != 0) {
                    EffectItem item = new EffectItem(null, i, remoldValues[i] / 100f);
                    remoldItem.addChild(item);
                }
            }
            records.add(remoldItem);
        }
    }

    public int getFaceCount() {
        return getFaceCount2();
    }

    public void setChin(float jaw, float chin) {
        setJawAndChin(jaw, chin);
    }

    public void initMultiFace() {
        snapshotCurrent();
    }

    /** Whether the face picker should still open by itself. */
    public boolean shouldShowFaceSelect() {
        return showFaceSelect;
    }

    public void setShouldShowFaceSelect(boolean show) {
        showFaceSelect = show;
    }

    public void refreshEffect() {
        restoreSnapshot();
    }

    public void selectFace(int index) {
        setPreset(index);
    }

    /** Calls back once the surface has the image's projection, so the faces can be shown. */
    public void requestFaceData(MTGLSurfaceView.SurfaceReadyListener listener) {
        attachListener(listener);
    }
}
