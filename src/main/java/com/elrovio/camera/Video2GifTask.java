/*
 * Converts the activity's video to a GIF as a named task. The constructor marks the activity busy.
 * execute samples the video every 100 ms with MediaMetadataRetriever, scales each frame and feeds
 * it to GifEncoder, which writes to the activity's GIF path; the file is then registered with the
 * media scanner. The result goes back on the UI thread, which clears the busy flag and hides the
 * loading view. That thread then either sets the first frame as the GIF button's top icon or shows
 * a save-failed toast.
 */
package com.elrovio.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.drarerix.came.puzzle.patchedworld.f.device.MediaStoreUtil;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Turns the confirm page's video into a GIF of the size given, at 10 frames a second, saves it to
 * the gallery and shows its first frame on the GIF button.
 */
class Video2GifTask extends NamedTask {
    private static final int FRAME_DELAY_MS = 100;

    final ArVideoConfirmActivity activity;
    final int width;
    final int height;

    Video2GifTask(ArVideoConfirmActivity activity, String name, int width, int height) {
        super(name);
        this.activity = activity;
        this.width = width;
        this.height = height;
        // The flag goes up as soon as the task is built, before execute runs; only the UI-thread
        // block at the end lowers it.
        activity.gifInProgress = true;
    }

    @Override
    public void execute() {
        String gifPath = AppPaths.getOrgGifPath(activity);
        new java.io.File(gifPath).getParentFile().mkdirs();
        Bitmap cover = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gifPath))) {
            retriever.setDataSource(activity.videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives 0, so no frames are added and cover stays null, which is
            // reported as a failure.
            long durationMs = duration == null ? 0 : Long.parseLong(duration);
            GifEncoder encoder = new GifEncoder(out, width, height);
            for (long time = 0; time < durationMs; time += FRAME_DELAY_MS) {
                // getFrameAtTime takes microseconds; times for which it returns no frame are
                // skipped.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                encoder.addFrame(scaled, FRAME_DELAY_MS);
                if (cover == null) {
                    cover = scaled;
                }
            }
            encoder.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing drops the cover, so the media scan is skipped and the
            // failure toast is shown.
            cover = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bitmap result = cover;
        if (result != null) {
            MediaStoreUtil.scanFile(gifPath, activity.getApplicationContext());
        }
        activity.runOnUiThread(() -> {
            activity.gifInProgress = false;
            activity.loadingProgress.setVisibility(View.GONE);
            if (result != null) {
                activity.gifIconView.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(activity.getResources(), result), null, null);
            } else {
                ToastUtils.show(activity, R.string.save_share_save_fail);
            }
        });
    }
}
