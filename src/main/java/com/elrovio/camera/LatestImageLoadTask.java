/*
 * Named task that queries the path of the newest image under the app's DCIM camera folder and
 * publishes it to the view model's camera title LiveData. postValue delivers the value on the main
 * thread, whichever thread runs execute.
 */
package com.elrovio.camera;

import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

class LatestImageLoadTask extends NamedTask {
    final CameraViewModel viewModel;

    LatestImageLoadTask(CameraViewModel cameraViewModel, String name) {
        super(name);
        viewModel = cameraViewModel;
    }

    @Override
    public void execute() {
        String url = ImageQueries.getLatestImagePath(viewModel.getApplication(), AppPaths.DCIM_CAMERA_PATH);
        viewModel.getCameraTitleLiveData().postValue(url);
    }
}
