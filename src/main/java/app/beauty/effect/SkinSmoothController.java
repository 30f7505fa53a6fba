/*
 * Brush-based skin smoothing. It sets one fixed pen size on the tune group, the preview view and
 * the magnifier, and starts in mild mode. It runs the native skin beauty filter either on a whole
 * bitmap at full strength or at a given strength, and the enhanced flag decides whether the
 * filter's mode argument is 1 or 0. Touch-down notes which brush mode was used, and saving adds
 * one SMOOTH record when no other record is present.
 */
package app.beauty.effect;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.opengl.TouchPoint;
import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;
import com.drarerix.came.beautymain.tune.SkinSmoothTuneGroup;
import com.drarerix.came.beautymain.widget.MagnifierFrameView;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;
import app.beauty.pref.BeautyPreferences;

import java.util.List;

public class SkinSmoothController extends MixScrawlBase {
    private static final int PEN_SIZE = 15;

    private boolean mildUsed = false;
    private boolean severeUsed = false;
    private boolean active = true;

    public SkinSmoothController(
            Context context, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(context, new SkinSmoothTuneGroup(context), surfaceView, upShowView);
        resetScrawlMode();
        structureTuneGroup.setPenSize(PEN_SIZE);
        upShowView.setPenSize(PEN_SIZE);
        // The group gets the face data and image only when the stored preference is not -1 and the
        // image exists and is not recycled.
        if (BeautyPreferences.getUnsetValue() != -1 && hasImage()) {
            ((SkinSmoothTuneGroup) tuneGroup).setFaceAndImage(nativeController.getFaceData(), bitmap.getImage());
        }
    }

    private boolean hasImage() {
        return bitmap.getImage() != null && !bitmap.getImage().isRecycled();
    }

    @Override
    public void setMagnifier(MagnifierFrameView magnifier) {
        super.setMagnifier(magnifier);
        if (magnifier != null) {
            magnifier.setPenSize(PEN_SIZE);
        }
    }

    @Override
    public void applyBitmap(NativeBitmap nativeBitmap) {
        // Same filter call as applyToBitmap, but with strength fixed at 1.0.
        if(enhanced) {
            BeautyProcessor.skinBeautyInternational(nativeBitmap, BeautyImageManager.getInstance().getFaceData(),
                    BeautyImageManager.getInstance().getInterPoint(), 1, 1.0f);
        } else {
            BeautyProcessor.skinBeautyInternational(nativeBitmap, BeautyImageManager.getInstance().getFaceData(),
                    BeautyImageManager.getInstance().getInterPoint(), 0, 1.0f);
        }

    }

    @Override
    public void resetScrawlMode() {
        setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD);
    }

    @Override
    protected void applyToBitmap(NativeBitmap nativeBitmap, float strength) {
        if(enhanced) {
            BeautyProcessor.skinBeautyInternational(nativeBitmap, BeautyImageManager.getInstance().getFaceData(),
                    BeautyImageManager.getInstance().getInterPoint(), 1, strength);
        } else {
            BeautyProcessor.skinBeautyInternational(nativeBitmap, BeautyImageManager.getInstance().getFaceData(),
                    BeautyImageManager.getInstance().getInterPoint(), 0, strength);
        }
    }

    @Override
    protected void onTouchDown(TouchPoint point) {
        // The mode flags are set before the base class handles the touch, and nothing in this
        // class clears them again.
        if (getScrawlMode() ==  AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD) {
            mildUsed = true;
        } else if (getScrawlMode() == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE) {
            severeUsed = true;
        }
        super.onTouchDown(point);
    }

    @Override
    protected void buildRecords(@NonNull List<EffectItem> result) {
        // A record is added only when the list is empty and the strength is nonzero; mergeRecords
        // then runs on the list under SMOOTH in either case.
        if (result.isEmpty() && strength != 0) {
            result.add(new EffectItem("SMOOTH", strength));
        }
        ReportHelper.mergeRecords(result, "SMOOTH");
    }

    /** The view's current transform, which the image manager keeps as its projection. */
    public float[] getProjectMatrix() {
        return getTransform();
    }
}
