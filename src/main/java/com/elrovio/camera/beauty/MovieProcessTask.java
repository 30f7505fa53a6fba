/*
 * A background task that prepares and then applies the movie blur for one bean. It waits for the
 * processor's effect, turns the render filter on or off by the bean's filter id, builds a focus
 * mask once, waits for the preview, and then calls applyBlurEffect with the flag false. A failed
 * wait reports back by passing two nulls to the callback, except that a failed preview wait after
 * release returns silently.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.renvozo.core.processor.ImageSegment;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.task.NamedTask;

class MovieProcessTask extends NamedTask {

    final MovieProcessor processor;
    final MovieProcessor.EffectCallback callback;
    final MovieBean bean;

    MovieProcessTask(MovieProcessor processor, String name, MovieProcessor.EffectCallback callback, MovieBean bean) {
        super(name);
        this.processor = processor;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void execute() {

        // Started here so the two debug logs below show the time spent up to each point.
        RequestCounter timer = RequestCounter.createStarted();

        if (!processor.waitForEffect()) {
            if (callback != null) callback.onEffectReady(null, null);
            return;
        }

        if (processor.renderController != null) {
            // A null bean or a filter id of 0 turns the filter off; any other id turns it on.
            int filterId = bean != null ? bean.getFilterId() : 0;
            if (filterId == 0) {
                processor.renderController.setFilterEnabled(false);
            } else {
                processor.renderController.setFilterEnabled(true);
            }
        }

        // The mask is built only once and kept on the processor, so later runs reuse it. When
        // faces are present, it comes from the face mask of the effect bitmap.
        if (processor.maskBitmap == null) {
            if (processor.faceData != null && processor.faceData.getFaceCount() > 0) {
                Bitmap bitmap = MaterialManager.createFaceMask(processor.effectBitmap, false, 0);
                processor.maskBitmap = NativeBitmap.createBitmap(bitmap);
            }
            if (processor.maskBitmap == null) {
                // 无人脸就以中心点为参考
                processor.maskBitmap = NativeBitmap.createBitmap(processor.effectBitmap.getWidth(),
                        processor.effectBitmap.getHeight());
                ImageSegment.getMaskWithFocus(processor.maskBitmap, 0.5f, 0.5f);
            }
        }

        Debug.h("MovieProcessor", "抠图时间：" + timer.elapsedMillis());

        // If the processor was released during the wait, the task returns without a callback;
        // otherwise it reports failure with nulls.
        if (!processor.isPreviewReady()) {
            if (processor.released) return;
            if (callback != null) callback.onEffectReady(null, null);
            return;
        }

        Debug.h("MovieProcessor", "等待美艳图片完成：" + timer.elapsedMillis());

        processor.applyBlurEffect(bean, callback, false);
    }
}
