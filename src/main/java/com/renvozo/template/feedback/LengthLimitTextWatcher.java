package com.renvozo.template.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.template.widget.ToastUtil;

class LengthLimitTextWatcher implements TextWatcher {

    final FeedbackActivity activity;
    private String textBeforeChange;
    private int selectionStart, selectionEnd;

    LengthLimitTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot used to undo an edit that goes past the limit.
        textBeforeChange = activity.inputEditText.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Whitespace-only input counts as empty and disables sending.
        if (text.length() > 0) {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.color_fb5986));
            activity.sendButton.setEnabled(true);
        } else {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.color666666));
            activity.sendButton.setEnabled(false);
        }
        selectionStart = activity.inputEditText.getSelectionStart();
        selectionEnd = activity.inputEditText.getSelectionEnd();
        // The limit is 500 characters after trimming.
        if (text.length() > 500) {
            //超出长度时还原或删除新输入的部分，并提示
            if (selectionStart == selectionEnd) {
                // With no selection, the whole edit is undone back to the snapshot.
                activity.inputEditText.setText(textBeforeChange);
            } else {
                s.delete(selectionStart - 1, selectionEnd);
                activity.inputEditText.setText(s.toString());
            }
            // setText resets the cursor, so it is moved to the end again.
            activity.inputEditText.setSelection(activity.inputEditText.length());//光标移动到最后一位
            ToastUtil.showCenterToastWithDuration(activity.getResources().getString(R.string.feedback_too_long), 3000);
        }
    }

}
