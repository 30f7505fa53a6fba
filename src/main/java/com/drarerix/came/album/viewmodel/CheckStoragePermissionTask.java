/*
 * Background check of read access to external storage; the yes-or-no answer is handed to the view
 * model through its checked flag's postValue, so the check can run off the main thread.
 */
package com.drarerix.came.album.viewmodel;

import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.task.NamedTask;

class CheckStoragePermissionTask extends NamedTask {
    final ImagePermissionViewModel viewModel;

    CheckStoragePermissionTask(ImagePermissionViewModel model, String taskName) {
        super(taskName);
        viewModel = model;
    }

    @Override
    public void execute() {
        int result = PermissionChecker.checkPermission(viewModel.getApplication(), "android.permission.READ_EXTERNAL_STORAGE");
        // Zero is treated as granted, the value Android uses for PERMISSION_GRANTED; any other
        // code posts false.
        boolean permitted = result == 0;
        viewModel.getCheckedFlag().postValue(permitted);
    }
}
