/*
 * An end-to-end test of sending feedback against the test server AppServer. A message sent from
 * the feedback screen must appear in the screen's chat list without a failure flag. It must also
 * appear in a freshly opened screen, which can only have it from the server. AppServer.start runs
 * before any activity opens, and Await.until runs the main looper while it waits.
 */
package com.renvozo.template.feedback;

import android.content.Intent;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.template.bean.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.Await;

@RunWith(RobolectricTestRunner.class)
public class FeedbackServerTest {

    private static FeedbackActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        intent.putExtra("from", "setting");
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    /**
     * content is the receiver of equals, so a chat with null content is simply no match. A chat
     * flagged as failed does not count as listed.
     */
    private static boolean listed(FeedbackActivity activity, String content) {
        for (Chat chat : activity.chatList) {
            if (content.equals(chat.getContent()) && !chat.getChatFail()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sentFeedbackComesBackInTheList() throws Exception {
        AppServer.start();
        FeedbackActivity activity = open();
        ((TextView) activity.findViewById(R.id.feedback_email)).setText("user@mail.example");
        ((TextView) activity.findViewById(R.id.feedback_input)).setText("The AR panel is great");
        activity.findViewById(R.id.feedback_send).performClick();
        Await.until("the sent message", () -> listed(activity, "The AR panel is great"));

        FeedbackActivity reopened = open();
        Await.until("the server's list", () -> listed(reopened, "The AR panel is great"));
    }
}
