/*
 * Applies the dialog's edits to the loaded record, stores it and posts it as the save result; with
 * no loaded record it posts null, which makes the dialog show a failure toast.
 */
package com.elrovio.camera.facerecognition;

import android.text.TextUtils;

class SaveUserInfoTask extends com.drarerix.came.util.task.NamedTask {
    final ModifyViewModel viewModel;
    final String newName;
    final int gender;
    final int originalGender;
    final int userId;

    SaveUserInfoTask(ModifyViewModel viewModel, String saveUserInfo, String newName, int gender, int originalGender, int userId) {
        super(saveUserInfo);
        this.viewModel = viewModel;
        this.newName = newName;
        this.gender = gender;
        this.originalGender = originalGender;
        this.userId = userId;
    }

    @Override
    public void execute() {
        // The name is trimmed, and a blank name falls back to the stored one: "  " becomes "" and
        // then keeps the current name.
        String newName = this.newName.trim();
        boolean userInfoChanged = false;
        if (viewModel.currentInfo != null) {
            if (TextUtils.isEmpty(newName)) {
                newName = viewModel.currentInfo.getName();
            }
            if (!newName.equals(viewModel.currentInfo.getName())) {
                viewModel.logEditName();
                userInfoChanged = true;
            }
            // Compared against the gender captured at load time, not against the value in
            // currentInfo.
            if (gender != originalGender) {
                viewModel.currentInfo.setGender(gender);
                viewModel.logGenderChange(originalGender, gender);
                userInfoChanged = true;
            }
            // The id and name are set and the record is stored even when nothing changed, so every
            // save writes it.
            viewModel.currentInfo.setId(userId);
            viewModel.currentInfo.setName(newName);

            viewModel.repository.putItem(viewModel.currentInfo);
            viewModel.saveResultLiveData.postValue(viewModel.currentInfo);
        } else {
            viewModel.saveResultLiveData.postValue(null);
        }
        // The full record is logged only when the name or the gender changed.
        if (userInfoChanged) {
            viewModel.logUserInfo(viewModel.currentInfo);
        }
    }
}
