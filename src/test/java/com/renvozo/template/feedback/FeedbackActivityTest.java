package com.renvozo.template.feedback;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.came.util.GoFunctionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void typingEnablesSendAndTextPastTheLimitIsUndone() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoFunctionUtils.openFeedback(from, null, "");
        Intent started = shadowOf(from).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();

        feedback.inputEditText.setText("The filter is too dark");
        assertTrue(feedback.sendButton.isEnabled());

        feedback.inputEditText.setText(new String(new char[501]).replace('\0', 'a'));
        assertEquals("The filter is too dark", feedback.inputEditText.getText().toString());

        feedback.inputEditText.setText("  ");
        assertFalse(feedback.sendButton.isEnabled());
    }
}
