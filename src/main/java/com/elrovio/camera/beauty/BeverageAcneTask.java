/*
 * Task that runs blemish cleanup on a selfie screenshot and hands the same bitmap to the manager's
 * listener on the UI thread.
 */
package com.elrovio.camera.beauty;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class BeverageAcneTask extends NamedTask {
    final SelfiePhotoData photoData;
    final BeautyPhotoManager processor;
    BeverageAcneTask(BeautyPhotoManager processor, String name, SelfiePhotoData photoData) {
        super(name);
        this.processor = processor;
        this.photoData = photoData;
    }

    @Override
    public void run() {
        if(photoData!=null) {
            processor.cleanFlecks(photoData);
            SelfiePhotoData photo = photoData;
            ThreadUtils.runOnUiThread(() -> {
                processor.notifyResult(photo.getScreenShotBitmap());
                // Cleared only after notifying, in the same UI-thread block, so the flag stays set
                // until the result is out.
                processor.processing = false;
            });
        }else{
            // With no photo, the flag is cleared without any callback.
            processor.processing = false;
        }
    }
}
