package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Prepares a movie session off the main thread: the source and effect bitmaps of the photo, its
 * faces, and the renderer; then wakes the tasks that wait for the effect and the preview.
 */
class MovieAdvanceTask extends NamedTask {

    final MovieProcessor processor;
    final SelfiePhotoData photoData;

    MovieAdvanceTask(MovieProcessor processor, String name, SelfiePhotoData photoData) {
        super(name);
        this.processor = processor;
        this.photoData = photoData;
    }

    @Override
    public void execute() {
        try {
            Bitmap source = photoData.getGlOriBitmap() != null ? photoData.getGlOriBitmap() : photoData.getScreenShotBitmap();
            if (source == null) {
                // The photo taken, or else the album file.
                NativeBitmap photo = BeautyImageUtils.loadPhotoBitmap(photoData, photoData.getmImageMaxSize());
                source = photo == null ? null : photo.getImage();
            }
            if (source == null || source.isRecycled() || processor.released) {
                return;
            }
            processor.sourceBitmap = source;
            processor.faceData = photoData.getFaceData();
            processor.beautyEngine = new BeautyEngine();
            processor.renderController = new MakeupRenderer(source.getWidth(), source.getHeight(), processor.beautyEngine);
            Bitmap effect = photoData.getGlEffectBitmap() != null ? photoData.getGlEffectBitmap() : source;
            processor.effectBitmap = NativeBitmap.createBitmap(effect);
            processor.previewBitmap = NativeBitmap.createBitmap(source);
        } finally {
            processor.finished = true;
            processor.preEffectSemaphore.release();
            processor.notifyWaiter();
        }
    }
}
