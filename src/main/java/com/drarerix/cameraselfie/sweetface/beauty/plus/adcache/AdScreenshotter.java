/*
 * Draws an ad view into a bitmap and hands it to SnapshotTask through AdManager;
 * ScreenshotCallback then stores the resulting path in imageUrl. sendFeedback later sends that
 * path as the feedback text. Only one capture is kept: captureAd does nothing while imageUrl is
 * set, until clearImageUrl resets it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.FeedbackTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.SnapshotTask;

public class AdScreenshotter {

    /**
     * volatile, so a path written by ScreenshotCallback from any thread is visible to later
     * captureAd and sendFeedback calls.
     */
    volatile String imageUrl = null;

    public void sendFeedback() {
        // If imageUrl is null or empty, FeedbackTask returns early without calling either callback
        // method.
        FeedbackTask.FeedbackParam param = new FeedbackTask.FeedbackParam(imageUrl);
        AdManager.getInstance().execute(new FeedbackTask(), param, new FeedbackCallback(this));
    }

    public void captureAd(View adView) {
        // Bitmap.createBitmap throws for a width or height of zero, so unmeasured or null views
        // are skipped here.
        if (!TextUtils.isEmpty(imageUrl) || !isViewValid(adView)) {
            return;
        }

        Debug.b("zpb", "截取广告");
        // RGB_565 uses 2 bytes per pixel and has no alpha channel. For example, a 1080×600 view
        // needs 1080 × 600 × 2 = 1,296,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(adView.getWidth(), adView.getHeight(), Bitmap.Config.RGB_565);
        adView.draw(new Canvas(bitmap));
        SnapshotTask.SnapshotInput input = new SnapshotTask.SnapshotInput(bitmap);

        AdManager.getInstance().execute(new SnapshotTask(), input, new ScreenshotCallback(this));
    }

    private boolean isViewValid(View adView) {
        return adView != null && adView.getHeight() > 0 && adView.getWidth() > 0;
    }

    public void clearImageUrl() {
        imageUrl = null;
    }
}
