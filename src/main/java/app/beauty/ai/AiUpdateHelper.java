package app.beauty.ai;

import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import app.beauty.processor.AiBeautyProcessor;

import com.renvozo.core.types.FaceData;

/**
 * The editor's AI beauty: the same passes as AiBeautyProcessor, started from a fragment.
 */
public class AiUpdateHelper extends AiBeautyProcessor {

    public AiUpdateHelper(Fragment fragment, ViewGroup root, boolean selfie) {
        super(fragment.getContext(), root, selfie);
    }

    public LiveData<State> getStateData() {
        return getStateLiveData();
    }

    /**
     * Runs a pass over the photo at imagePath (shown as source). A mask and result already made
     * for it are shown again without a new pass.
     */
    public void startUpdate(String imagePath, Bitmap source, FaceData faceData, Bitmap mask, Bitmap result,
                            boolean autoApply) {
        setAutoApply(autoApply);
        if (mask != null && result != null) {
            stateLiveData.setValue(new State(STATUS_DONE, mask, result));
            return;
        }
        process(source, faceData, false);
    }
}
