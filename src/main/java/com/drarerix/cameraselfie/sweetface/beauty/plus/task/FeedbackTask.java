/*
 * Sends the parameter text through FeedbackSender, wrapped in a Chat object and tagged with the
 * user's stored email or a built-in fallback. It reports success to the callback once send
 * returns. Empty text ends the task without any callback call.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Chat;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

public class FeedbackTask extends BaseTask<FeedbackTask.FeedbackParam,FeedbackTask.FeedbackResult> {

    @Override
    protected void execute(FeedbackParam feedbackParam) {
        String content = feedbackParam.getText();
        if (TextUtils.isEmpty(content)){
            return;
        }

        String email = com.renvozo.template.feedback.util.FeedbackSender.getEmail(BaseApplication.getApplication());
        if (TextUtils.isEmpty(email)){
            // Falls back to the built-in address only when FeedbackSender has no stored email.
            email = FeedbackParam.SUPPORT_EMAIL;
        }

        // Every Chat field except content is set to a fixed value.
        Chat chat = new Chat();
        chat.setRole(0);
        chat.setTime("");
        chat.setId(0f);
        chat.setChatFail(false);
        chat.setHasimg(1);
        chat.setContent(content);
        chat.setUploadState(0);
        com.renvozo.template.feedback.util.FeedbackSender.send(BaseApplication.getApplication(), content, email, chat);
        // onSuccess follows directly after send returns; delivery of the message is not checked
        // here.
        getCallback().onSuccess(new FeedbackResult());
    }


    public static class FeedbackResult implements TaskResult{

    }

    public static class FeedbackParam implements TaskParam{

        /**
         * 联系邮箱
         */
        private static final String SUPPORT_EMAIL = "support@company.example";

        private String text;

        public FeedbackParam(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
