/*
 * Sets skin tone through one of two tune groups, chosen by an A/B flag. FaceColorFilter receives
 * the face data and image up front and then applies a color strength. CompositeTuneGroup takes an
 * intensity, an indexed tone and an optional skin mask. Each strength change is stored through
 * setEffectValue before it is applied, and saving records that strength together with the tone
 * index.
 */
package app.beauty.effect;

import android.content.Context;

import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.CompositeTuneGroup;
import com.drarerix.came.beautymain.tune.FaceColorFilter;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import app.beauty.pref.PictureSettings;

import java.util.List;

public class SkinToneController extends GlTuneController {
    private CompositeTuneGroup legacyTuneGroup;
    private FaceColorFilter modernTuneGroup;
    private int toneIndex;
    /**
     * This flag is read again here, after the constructor has already chosen the group with its
     * own call; the casts below assume both reads agree.
     */
    private boolean useModernPipeline = AbTestUtils.isNewSkinEnabled();

    public SkinToneController(
            Context context, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(context, AbTestUtils.isNewSkinEnabled() ? new FaceColorFilter(context)
                : new CompositeTuneGroup(context), surfaceView, upShowView);
        if (useModernPipeline) {
            modernTuneGroup = (FaceColorFilter) tuneGroup;
            FaceData data = nativeController.getFaceData();
            if (bitmap != null && !bitmap.isRecycled()) {
                modernTuneGroup.setFaceAndImage(data, bitmap.getImage());
            }
        } else {
            legacyTuneGroup = (CompositeTuneGroup) tuneGroup;
        }
        setTouchListening(false);
    }

    public void setStrength(float value, boolean force) {
        if (useModernPipeline) {
            setEffectValue(value);
            // On the FaceColorFilter path a busy group skips the apply unless force is set, but
            // the value has already been stored.
            if (!modernTuneGroup.isRendering() || force) {
                modernTuneGroup.applyFaceColor(value);
                surfaceView.requestRender();
            }

        } else {
            setEffectValue(value);
            legacyTuneGroup.setIntensity(value);
            surfaceView.requestRender();
        }
    }

    /**
     * Uses legacyTuneGroup, which is assigned only on the CompositeTuneGroup path; the mask is
     * built at the screen's maximum size.
     */
    public void applySkinMask() {
        NativeBitmap skinMask =
                MteBaseEffectUtil.createSkinMaskBitmap(
                        bitmap.getImage(),
                        BeautyImageManager.getInstance().getFaceData(),
                        PictureSettings.getScreenMaxSize());
        legacyTuneGroup.setMaskBitmap(skinMask.getImage(), true);
    }

    /**
     * Also works only on the CompositeTuneGroup path, and it stores the strength before setting
     * the tone.
     */
    public void setToneIndex(int index, float value) {
        setEffectValue(value);
        toneIndex = index;
        legacyTuneGroup.setViewSize(context, index);
        legacyTuneGroup.setIntensity(value);
        surfaceView.requestRender();
    }

    @Override
    protected void buildRecords(List<EffectItem> result) {
        // Records the base class's mStrength together with toneIndex, which stays 0 if
        // setToneIndex was never called.
        EffectItem record = new EffectItem("SKIN_TONE", mStrength);
        record.setIndex(toneIndex);
        result.add(record);
    }

    public void setAlpha(float value, boolean force) {
        setStrength(value, force);
    }

    /** Touch compare works while the tone panel shows. */
    public void start() {
        setTouchListening(true);
    }

    public void stop() {
        setTouchListening(false);
    }
}
