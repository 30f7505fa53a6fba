/*
 * Background task that reads the record for the user id, posts it to the dialog through
 * userInfoLiveData and keeps it as currentInfo for a later save.
 */
package com.elrovio.camera.facerecognition;

class QueryUserInfoTask extends com.drarerix.came.util.task.NamedTask {
    final ModifyViewModel viewModel;
    final int userId;

    QueryUserInfoTask(ModifyViewModel viewModel, String queryUserInfo, int userId) {
        super(queryUserInfo);
        this.viewModel = viewModel;
        this.userId = userId;
    }

    @Override
    public void execute() {
        FrEntity item = viewModel.repository.getItem(userId);
        // A null item is posted as is; the dialog's observer ignores null.
        viewModel.userInfoLiveData.postValue(item);
        viewModel.currentInfo = item;
    }
}
