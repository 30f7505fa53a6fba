/*
 * Task that applies the style filter and then blemish cleanup to a selfie screenshot, and delivers
 * the bitmap on the UI thread.
 */
package com.elrovio.camera.beauty;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class FoodFilterTask extends NamedTask {
    final SelfiePhotoData photoData;
    final BeautyPhotoManager processor;

    FoodFilterTask(BeautyPhotoManager processor, String name, SelfiePhotoData photoData) {
        super(name);
        this.processor = processor;
        this.photoData = photoData;
    }

    @Override
    public void run() {
        if(photoData!=null) {
            // The filter runs before cleanup, so cleanup works on the filtered bitmap.
            processor.applyFilter(photoData);
            processor.cleanFlecks(photoData);
            SelfiePhotoData photo = photoData;
            ThreadUtils.runOnUiThread(() -> {
                processor.notifyResult(photo.getScreenShotBitmap());
                // Cleared after notifying, so the flag stays set until the result is delivered.
                processor.processing = false;
            });
        }else{
            // With no photo, the flag is cleared with no callback.
            processor.processing = false;
        }
    }
}
