/*
 * Robolectric tests of the feedback screens: typing in the feedback box, picking a picture from
 * the album through the picture-select screen, and opening the picture-send screen directly. Each
 * screen is built from the intent that the screen before it queued with startActivity, so the
 * tests follow the same hand-off as the app. The system picker's answer is injected with
 * receiveResult instead of running a real picker.
 */
package com.renvozo.template.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void typingEnablesSendAndTextPastTheLimitIsUndone() {
        // A bare activity stands in as the caller. openFeedback is expected to queue the start of
        // the feedback screen on it, and FeedbackActivity is then built from that queued intent so
        // it sees the same extras.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoFunctionUtils.openFeedback(from, null, "");
        Intent started = shadowOf(from).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();

        feedback.inputEditText.setText("The filter is too dark");
        assertTrue(feedback.sendButton.isEnabled());

        // This is 501 copies of 'a', made by replacing each NUL in a 501-char array. The assertion
        // expects the earlier text back, so this length must be past the box's input limit.
        feedback.inputEditText.setText(new String(new char[501]).replace('\0', 'a'));
        assertEquals("The filter is too dark", feedback.inputEditText.getText().toString());

        // Text that is only whitespace counts as empty for the send button, even though the field
        // is not empty.
        feedback.inputEditText.setText("  ");
        assertFalse(feedback.sendButton.isEnabled());
    }

    @Test
    public void aPictureFromTheAlbumGoesOnToTheSendScreen() throws Exception {
        // Storage is mounted and read permission is granted before the picture is written and the
        // picker runs.
        HostDevice.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(Environment.getExternalStorageDirectory(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x30 JPEG at quality 90 gives the picker a real image file it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoFunctionUtils.openFeedback(from, null, "");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Finger.tap(feedback.findViewById(R.id.feedback_picture));
        FeedbackPictureSelectActivity select = Robolectric.buildActivity(FeedbackPictureSelectActivity.class,
                shadowOf(feedback).getNextStartedActivity()).setup().get();

        // The select screen shows a dialog listing picture sources on setup. Clicking item 0 is
        // expected to open the system picker with ACTION_GET_CONTENT.
        ListView sources = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        sources.performItemClick(sources.getChildAt(0), 0, sources.getItemIdAtPosition(0));
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // This plays the picker's answer: RESULT_OK with a file URI for the written picture, which
        // the select screen must turn into a launch of the send screen.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent send = shadowOf(select).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(FeedbackPictureSendActivity.class.getName(), send.getComponent().getClassName());
        // The send screen receives the picture as a plain file path, the path of the returned URI,
        // not the URI itself.
        assertEquals(picture.getPath(), send.getStringExtra(FeedbackPictureSendActivity.EXTRA_ORI_PATH));
    }

    @Test
    public void aPickedPictureWaitsOnTheSendScreenForTheUser() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This skips the select screen and builds the send intent by hand, with the album marked
        // as the picture's origin.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackPictureSendActivity.class);
        intent.putExtra(FeedbackPictureSendActivity.EXTRA_ORI_PATH, picture.getPath());
        intent.putExtra("photo_from", "photo_from_album");

        FeedbackPictureSendActivity send = Robolectric.buildActivity(FeedbackPictureSendActivity.class, intent).setup().get();

        // The activity did not finish itself during setup, so it stays open waiting for the user,
        // and its send button is on screen.
        assertFalse(send.isFinishing());
        assertNotNull(send.findViewById(R.id.btn_send_pic));
    }
}
