/*
 * Applies face slimming to currentBitmap in two ways: an automatic slim driven by one strength
 * value, and a manual stroke described by SlimParams. When imageManager is in multi-face mode, the
 * constructor takes its FaceDataSource, and face selection, face data and makeup data are then
 * read from that source instead of from imageManager. commitTempFaceImage detects faces again on
 * the slimmed bitmap and stores them in that source, and commitSlim hands the source back to
 * imageManager.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.PointF;
import android.util.SparseArray;

import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.data.FaceDataSource;
import com.drarerix.came.beautymain.fragment.MultiFaceStepController;
import com.drarerix.came.makeup.widget.MakeupFaceData;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;

import java.util.List;

public class SlimFaceProcessor extends MultiFaceStepController<Float, SlimFaceProcessor.SlimParams> {
    private static final String TAG = ".Slim";
    private static final int typeId = 5;

    private FaceDataSource faceInfo = null;

    public SlimFaceProcessor() {
        super(TAG, typeId);
        // faceInfo stays null unless multi-face mode is on, and each face method below checks for
        // that before using it.
        if (imageManager.isMultiFace()) {
            faceInfo = imageManager.getMultiFaceProcessor();
        }
    }

    @Override
    protected boolean applyEffect(Float... params) {
        // Only the first value is used, and it is stored in strength before the native call, even
        // if that call then returns false.
        this.strength = params[0];
        return FaceSlimProcessor.autoSlimFace(currentBitmap, getInterPoint(), params[0]);
    }

    @Override
    public int getCurrentFace() {
        if (faceInfo != null) {
            return faceInfo.getSelectedIndex();
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasMultiFace() {
        // A source that holds a single face counts as not multi-face, so the commit methods do
        // nothing for it.
        return (faceInfo != null && faceInfo.getFaceCount() > 1);
    }

    public void commitTempFaceImage() {
        if (hasMultiFace()) {
            // Faces are detected on the edited pixels so that the source's landmarks match the
            // slimmed shape rather than the earlier one.
            FaceData data = FaceDataManager.getInstance().detectFaceDataSafe(currentBitmap);
            faceInfo.updateFaceData(data, currentBitmap.getWidth(), currentBitmap.getHeight());
        }
    }

    public void commitSlim() {
        if (imageManager != null && hasMultiFace()) {
            imageManager.setMultiFaceProcessor(faceInfo);
        }
    }

    @Override
    public FaceData getFaceData() {
        // Falls back to the shared imageManager data when there is no per-face source.
        return faceInfo != null ? faceInfo.getFaceData() : imageManager.getFaceData();
    }

    @Override
    protected boolean applyResultEffect(SlimParams... params) {
        // Only the first SlimParams is rendered; its start and end points and its type go
        // unchanged to the native renderer.
        SlimParams data = params[0];
        PointF startPoint = data.getStartPoint();
        PointF endPoint = data.getEndPoint();
        float strength = data.getStrength();
        int type = data.getType();
        return FaceSlimProcessor.renderProc(currentBitmap, startPoint, endPoint, strength, type);
    }

    @Override
    public void selectFace(int faceIndex, boolean isChange) {
        // The base class updates its own state first, and then the source moves its selection to
        // the same index.
        super.selectFace(faceIndex, isChange);
        if (faceInfo != null)
            faceInfo.selectFace(faceIndex);
    }

    @Override
    public SparseArray<MakeupFaceData> getFaceMakeupData(int faceId, int faceAngle) {
        if (faceInfo != null)
            return faceInfo.getMakeupFaceData(faceId, faceAngle);
        // With no per-face source there is no per-face makeup data, so callers must handle null.
        return null;
    }

    @Override
    protected void fillParamList(List<EffectItem> list) {
        ReportHelper.mergeRecords(list, "SLIM");
    }

    /**
     * Holds one manual slim stroke; its values are set once in the constructor and only read
     * through the getters.
     */
    public static class SlimParams {
        private PointF startPoint;
        private PointF endPoint;
        private float strength;
        private int type;

        public SlimParams(PointF startPoint, PointF endPoint, float strength, int type) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.strength = strength;
            this.type = type;
        }

        public PointF getEndPoint() {
            return endPoint;
        }

        public int getType() {
            return type;
        }

        public float getStrength() {
            return strength;
        }

        public PointF getStartPoint() {
            return startPoint;
        }
    }
}
