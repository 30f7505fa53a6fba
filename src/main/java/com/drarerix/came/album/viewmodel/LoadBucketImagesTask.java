/*
 * Loads the images of one album bucket for the image view model, and falls back to reloading the
 * bucket list when the bucket gives no images.
 */
package com.drarerix.came.album.viewmodel;

import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class LoadBucketImagesTask extends NamedTask {
    final ImageInfoViewModel viewModel;
    final BucketInfo bucketInfo;

    LoadBucketImagesTask(ImageInfoViewModel model, String taskName, BucketInfo ds) {
        super(taskName);
        viewModel = model;
        bucketInfo = ds;
    }

    @Override
    public void execute() {
        List<ImageInfo> value = null;
        // A null bucket skips the query, so value stays null and the fallback below runs.
        if (bucketInfo != null) {
            value = ImageQueries.queryImages(viewModel.getApplication(), bucketInfo.getDirID());
        }
        // Both a null and an empty result reload the buckets instead of posting an empty image
        // list.
        if (value == null || value.isEmpty()) {
            viewModel.loadBuckets();
        } else {
            viewModel.getImages().postValue(value);
        }
        // Cleared after either branch, so the view model's updating flag drops once this task has
        // posted images or asked for buckets.
        viewModel.updating = false;
    }
}
