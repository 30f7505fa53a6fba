/*
 * Brush-based teeth whitening. It sets one fixed pen size for the tune group, the preview and the
 * magnifier. It offers a whitening pass over a whole bitmap and a strength-based pass that needs
 * InterPoint data for the current face. Saving adds one TEETH_WHITEN record when nothing else was
 * recorded and merges records under that key.
 */
package app.beauty.effect;

import android.content.Context;
import android.util.Log;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.TeethBeautyProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.ScrawlTuneGroup;
import com.drarerix.came.beautymain.widget.MagnifierFrameView;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;

import java.util.List;
import java.util.Map;

public class TeethWhitenController extends FaceScrawlController {
    private static final int PEN_SIZE = 8;

    public TeethWhitenController(
            Context context, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(context, new ScrawlTuneGroup(context), surfaceView, upShowView);
        resetScrawlMode();
        structureTuneGroup.setPenSize(PEN_SIZE);
        upShowView.setPenSize(PEN_SIZE);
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
        TeethBeautyProcessor.whiteProc(nativeBitmap);
    }

    @Override
    protected void applyToBitmap(NativeBitmap bitmap, float strength) {
        // undoToOpenGlStep builds the InterPoint. If it returns null (no bitmap, no faces or a
        // failed run), the pass is only logged and the bitmap is left unchanged.
        InterPoint interPoint = undoToOpenGlStep();
        if (bitmap != null && interPoint != null) {
            TeethBeautyProcessor.autoTeethBeautyOptim(bitmap,
                    interPoint, clearBitmaps(), strength, true);
        } else {
            Log.i("TeethWhitenController", " autoTeethBeautyOptim fail ");
        }
    }

    @Override
    protected void buildRecords(List<EffectItem> result) {
        // An empty list plus a nonzero strength gives one record; merging runs on the list in
        // either case.
        if (result.isEmpty() && strength != 0) {
            result.add(new EffectItem("TEETH_WHITEN", strength));
        }
        ReportHelper.mergeRecords(result, "TEETH_WHITEN");
    }

    /** Whether the auto whitening pair is still there for the slider to go on from. */
    public boolean hasAutoEffect() {
        return hasBitmaps();
    }

    public void collectStats(Map<String, String> params, int sliderValue, String prefix) {
        // Hands the slider value and key prefix to the base class's fillAnalytics, which writes
        // into params.
        fillAnalytics(params, sliderValue, prefix);
    }

    /** The view's transform, which the image manager takes back when the module closes. */
    public float[] getHotAreaState() {
        return getTransform();
    }
}
