/*
 * Background task that checks whether the device has any image buckets and records the answer on
 * the camera activity. When buckets exist, the activity is at least resumed and the camera mode is
 * 0, it posts to the activity's handler. The posted work resets the album icon to unselected and
 * fully opaque, because view changes must run on the main thread.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Lifecycle;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class AlbumCheckTask extends NamedTask {

    final ActivityCamera camera;

    AlbumCheckTask(ActivityCamera camera, String name) {
        super(name);
        this.camera = camera;
    }

    @Override public void execute() {
        final ArrayList<BucketInfo> bucketInfos = ImageQueries.loadBuckets(camera.getApplicationContext());
        // A null or empty bucket list both mark the album as not openable.
        camera.albumOpenAllowed = bucketInfos != null && !bucketInfos.isEmpty();
        if (camera.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && camera.albumOpenAllowed) {
            int camId = camera.cameraPresenter.getCameraParams().getCameraMode();
            if (camId == 0) {
                camera.mHandler.post(()->{
                    camera.binding.cameraFragmentTop.mIvAlbumNew.setSelected(false);
                    camera.binding.cameraFragmentTop.mIvAlbumNew.setAlpha(1.0f);
                });
            }
        }
        // Cleared at the end of every run, whatever the bucket result was.
        camera.imageBucketsLoaded = false;
    }
}
