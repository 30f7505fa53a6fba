/*
 * An eye-brightening brush built on FaceScrawlController with a ScrawlTuneGroup. applyToBitmap
 * runs automatic brightening on a source bitmap using the face data and an eye-center point from
 * the base class. applyBitmap brightens a blend bitmap with fixed parameters. setBrushSize keeps
 * the magnifier, the overlay view and the tune group at the same pen size. buildRecords adds a
 * single strength entry only when no items exist yet, then merges all items under BRIGHTEN_EYE.
 */
package app.beauty.effect;

import android.content.Context;
import android.util.Log;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.ScrawlTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;

import java.util.List;

public class EyeBrightenController extends FaceScrawlController {

    public EyeBrightenController(Context context, MTGLSurfaceView surfaceView, UpShowView upView) {
        super(context, new ScrawlTuneGroup(context), surfaceView, upView);
        // The scrawl mode is reset as soon as the group is built, before any touch reaches the
        // controller.
        resetScrawlMode();
    }

    public void resetBrightenTool() {
        upView.hideAll();
    }

    @Override
    protected void applyToBitmap(NativeBitmap sourceBitmap, float ratio) {
        // Both helper results must be non-null along with the source bitmap. If any is null, the
        // failure is only logged and the bitmap is left unchanged.
        InterPoint eyeCenter = undoToOpenGlStep();
        FaceData faceData = clearBitmaps();
        if (sourceBitmap != null && eyeCenter != null && faceData != null) {
            EyeBrightProcessor.autoBrightEyeOstu(sourceBitmap, faceData, eyeCenter, ratio);
        } else {
            Log.e("EyesBrightenController", " autoBrightEyeOstu fail ");
        }
    }

    @Override
    public void applyBitmap(NativeBitmap blendBitmap) {
        EyeBrightProcessor.brightProc(blendBitmap, 16, 30);
    }

    public void setBrushSize(float progress, boolean withCircle) {
        // The magnifier may be null and is then skipped. The overlay view and the tune group are
        // always updated.
        if (magnifier != null) {
            magnifier.setPenSize(progress);
        }
        // withCircle chooses between setting the size and showing the size circle, or setting the
        // size silently.
        if (withCircle) {
            upView.setPenSizeAndShow(progress);
        } else {
            upView.setPenSize(progress);
        }
        structureTuneGroup.setPenSize(progress);
    }

    @Override
    protected void buildRecords(List<EffectItem> items) {
        // Unlike the other controllers, the list is not cleared first, so existing items are kept
        // and merged.
        if (items.isEmpty() && strength != 0f) {
            items.add(new EffectItem("BRIGHTEN_EYE", strength));
        }
        ReportHelper.mergeRecords(items, "BRIGHTEN_EYE");
    }
}
