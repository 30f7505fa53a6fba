/*
 * Posted by MTMVCoreFragment.saveVideo when sound is off. It reads the player's current frame into
 * the fragment's shared pixelBuffer, which saveVideo allocates beforehand. It copies the frame
 * into an ARGB_8888 bitmap of the MTMVConfig size and hands that bitmap to ThumbnailUpdater on the
 * UI thread, which then starts saving the timeline.
 */
package com.drarerix.came.mtmvcore;

import android.graphics.Bitmap;

import com.renvozo.media.mtmvcore.MTMVConfig;
import com.drarerix.came.util.ThreadUtils;

class FrameCaptureTask implements Runnable {
    final MTMVCoreFragment fragment;
    final String savePath;

    FrameCaptureTask(MTMVCoreFragment fragment, String savePath) {
        this.fragment = fragment;
        this.savePath = savePath;
    }

    @Override
    public void run() {

        if (fragment.playerController != null) {
            fragment.playerController.getPlayer().getCurrentFrame(fragment.pixelBuffer, MTMVConfig.getMVSizeWidth(),
                    MTMVConfig.getMVSizeHeight(), 4);
        }
        Bitmap bmp = Bitmap.createBitmap(MTMVConfig.getMVSizeWidth(),
                MTMVConfig.getMVSizeHeight(), Bitmap.Config.ARGB_8888);
        // Rewind resets the position to 0 so the copy reads from the first pixel.
        fragment.pixelBuffer.rewind();
        bmp.copyPixelsFromBuffer(fragment.pixelBuffer);
        ThreadUtils.runOnUiThread(new ThumbnailUpdater(this, bmp));
    }
}
