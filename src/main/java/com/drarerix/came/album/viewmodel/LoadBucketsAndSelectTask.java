/*
 * Queries the image buckets and hands them to the view model together with a target image path, so
 * the view model can pick the bucket to show for that image. Failures are logged and turned into
 * an error string: a general initialize failure for exceptions, and an out-of-memory message for
 * OutOfMemoryError.
 */
package com.drarerix.came.album.viewmodel;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;

class LoadBucketsAndSelectTask extends NamedTask {
    final ImageInfoViewModel viewModel;
    final String path;

    LoadBucketsAndSelectTask(ImageInfoViewModel model, String taskName, String targetImagePath) {
        super(taskName);
        viewModel = model;
        path = targetImagePath;
    }

    @Override
    public void execute() {
        try {
            // The application comes from BaseApplication, not from the view model.
            android.app.Application app = BaseApplication.getApplication();
            ArrayList<BucketInfo> buckets = ImageQueries.queryBuckets(app);
            viewModel.applyBucketsForPath(buckets, path);
        } catch (Exception e) {
            Debug.logError(e);
            ImageInfoViewModel.showErrorMessage(viewModel, R.string.initialize_failed);
        } catch (OutOfMemoryError e) {
            Debug.logError(e);
            ImageInfoViewModel.showErrorMessage(viewModel, R.string.out_of_memory);
        }
    }
}
