/*
 * Shows PushDialog on a bare Robolectric activity and records each listener callback as a string
 * in one list. Each test can then check both which callbacks fired and in what order across
 * several dialogs.
 */
package com.drarerix.came.push;

import android.app.Activity;
import android.app.Application;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A push pop-up confirms or closes once, and only its known types confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDialogTest {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> heard = new ArrayList<>();

    private PushDialog show(int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The type passed in decides which callback, if any, the button clicks fire.
        PushDialog dialog = new PushDialog(activity, R.layout.go_make_popup_window, type);
        dialog.setListener(new PushDialog.PushDialogListener() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void okConfirmsAndCloseClosesOnceAndDismisses() {
        PushDialog confirmed = show(PushDialog.TYPE_1);
        confirmed.findViewById(R.id.iv_ok).performClick();
        assertFalse(confirmed.isShowing());

        PushDialog closed = show(PushDialog.TYPE_2);
        closed.findViewById(R.id.iv_close).performClick();
        // A second click on an already dismissed dialog must not report a second close.
        closed.findViewById(R.id.iv_close).performClick();
        assertFalse(closed.isShowing());

        // One confirm from the TYPE_1 dialog and one close from the TYPE_2 dialog, despite the two
        // close clicks.
        assertEquals("[confirm, close]", heard.toString());
    }

    @Test
    public void backClosesAndAnUnknownTypeOnlyDismisses() {
        show(PushDialog.TYPE_4).onBackPressed();
        // Type 3 is not one of the named constants, so its OK click must dismiss without calling
        // onConfirm.
        PushDialog unknown = show(3);
        unknown.findViewById(R.id.iv_ok).performClick();

        assertFalse(unknown.isShowing());
        assertEquals("[close]", heard.toString());
    }
}
