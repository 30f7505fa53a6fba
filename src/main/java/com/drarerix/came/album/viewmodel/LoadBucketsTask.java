/*
 * Queries the image buckets and hands the list to the view model with no target path. Exceptions
 * and OutOfMemoryError are logged and each shown as its own error string, the same handling as the
 * bucket-and-select task.
 */
package com.drarerix.came.album.viewmodel;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;

class LoadBucketsTask extends NamedTask {
    final ImageInfoViewModel viewModel;

    LoadBucketsTask(ImageInfoViewModel model, String taskName) {
        super(taskName);
        viewModel = model;
    }

    @Override
    public void execute() {
        try {
            android.app.Application app = BaseApplication.getApplication();
            ArrayList<BucketInfo> buckets = ImageQueries.queryBuckets(app);
            // Unlike the select variant, applyBuckets gets only the list and no image path to
            // match.
            viewModel.applyBuckets(buckets);
        } catch (Exception e) {
            Debug.logError(e);
            ImageInfoViewModel.showErrorMessage(viewModel, R.string.initialize_failed);
        } catch (OutOfMemoryError e) {
            Debug.logError(e);
            ImageInfoViewModel.showErrorMessage(viewModel, R.string.out_of_memory);
        }
    }
}
