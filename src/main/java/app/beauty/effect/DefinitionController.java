/*
 * Drives the clarity effect. setDefinition stores the strength through setEffectValue, forwards it
 * to a DefinitionTuneGroup and requests a render. updateDefinition computes a gray blur and a
 * tiled histogram from the current bitmap with ClarityProcessor, uploads both to the group with
 * their sizes, and requests a render. buildRecords always records one DEFINITION item, including
 * at zero strength.
 */
package app.beauty.effect;

import android.content.Context;

import com.renvozo.core.processor.ClarityProcessor;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.DefinitionTuneGroup;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class DefinitionController extends GlTuneController {
    private DefinitionTuneGroup definitionTuneGroup;

    public DefinitionController(Context context, MTGLSurfaceView surfaceView, UpShowView upView) {
        super(context, new DefinitionTuneGroup(context), surfaceView, upView);
        definitionTuneGroup = (DefinitionTuneGroup) tuneGroup;
    }

    public byte[] getHistogramData(int[] result) {
        // The caller's array receives the two tile counts that updateDefinition reads back after
        // the call.
        return ClarityProcessor.getHistongramData(bitmap, result, 25);
    }

    public void setDefinition(float value) {
        setEffectValue(value);
        // mStrength is read only after setEffectValue has set it, and that call also updates
        // isActive.
        definitionTuneGroup.setStrength(mStrength);

        surfaceView.requestRender();
    }

    public byte[] getGrayBlurData() {
        return ClarityProcessor.getGrayBlurData(bitmap, 3);
    }

    public void updateDefinition() {
        byte[] grayMat = getGrayBlurData();
        // The blur buffer is uploaded with the full bitmap width and height, not with the tile
        // counts.
        definitionTuneGroup.uploadGrayBlur(grayMat, getBitmapWidth(), getBitmapHeight());

        // The array needs at least two elements, because tiles[0] and tiles[1] are read after
        // getHistogramData fills them.
        int[] tiles = new int[2];
        byte[] data = getHistogramData(tiles);
        definitionTuneGroup.uploadStructHistogram(data, tiles[0], tiles[1]);
        definitionTuneGroup.setTiles(tiles[0], tiles[1]);

        surfaceView.requestRender();
    }

    @Override
    protected void buildRecords(List<EffectItem> items) {
        items.clear();
        EffectItem item = new EffectItem("DEFINITION", mStrength);
        items.add(item);
    }
}
