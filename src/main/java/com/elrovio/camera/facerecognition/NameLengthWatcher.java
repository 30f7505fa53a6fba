/*
 * Limits the dialog's name field to 16 width units as counted by countChars; an edit that goes
 * over is reverted to the last accepted text, and the cursor is placed at its end.
 */
package com.elrovio.camera.facerecognition;

import android.text.Editable;

class NameLengthWatcher implements android.text.TextWatcher {
    final com.elrovio.camera.facerecognition.ModifyUserInfoDialog dialog;

    NameLengthWatcher(com.elrovio.camera.facerecognition.ModifyUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // 每个汉字占两位
        int numChar = dialog.countChars(text);
        // For example, 16 ASCII letters give exactly 16 and are accepted, while typing one CJK
        // char after them gives 18 and the edit is reverted.
        if (numChar > 16) {
            // setText re-enters this method with the restored text, which is within the limit, so
            // it is simply recorded again.
            dialog.binding.nameEdit.setText(dialog.originalName);
            dialog.binding.nameEdit.setSelection(dialog.originalName.length());
        } else {
            dialog.originalName = text;
        }
    }
}
