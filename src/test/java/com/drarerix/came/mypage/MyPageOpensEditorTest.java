/*
 * Drives the album screen through to the photo editor under Robolectric. A generated JPEG in the
 * public Pictures folder is tapped in the album grid, then its Edit button is tapped, and the
 * intent the album starts is used to build the editor. Each wait polls the main looper in a
 * bounded loop, some with short real sleeps, while background work finishes. HostDevice state is
 * refreshed before the test, and BeautyImageManager is reset after it, because the editor checks
 * read that manager's shared instance.
 */
package com.drarerix.came.mypage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture tapped on my page, then its Edit button, loads into the editor, which shows it with its tool tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyPageOpensEditorTest {

    @Before
    public void freshEventBus() {
        // Refreshes the event bus and album data through HostDevice before any activity is built.
        HostDevice.freshEventBus();
        HostDevice.freshAlbumData();
    }

    @After
    public void dropEditor() {
        // Without this reset, a later test could see this test's loaded picture through
        // getInstance.
        BeautyImageManager.reset();
    }

    @Test
    public void aJpegFromMyPageShowsInTheEditorWithItsToolTabs() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_1.jpg");
        photo.getParentFile().mkdirs();
        // The 200-pixel width written here is the width the editor's real bitmap must have once
        // loading ends.
        ImageIO.write(new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Granted before the activity is built, so the album can read the photo written above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostDevice.forgetTaps();
        Intent myPage = new Intent(RuntimeEnvironment.getApplication(), MyPageActivityAlbum.class)
                .putExtra("EXTRA_FROM_HOME", true)
                .putExtra(MyPageActivityAlbum.EXTRA_FROM, MyPageActivityAlbum.FROM_TYPE_4);
        MyPageActivityAlbum album = Robolectric.buildActivity(MyPageActivityAlbum.class, myPage).setup().get();
        RecyclerView grid = album.binding.albumRecyclerView;
        // Child 1 is tapped below, so this waits for at least two grid children. Each of up to
        // 1000 rounds advances 50 ms of looper time and sleeps 10 ms of real time, so background
        // loading can post back.
        for (int i = 0; i < 1000 && grid.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        if (album.binding.maskView.isShown()) {
            Finger.tap(album.binding.maskView); // the collage tip of a first visit
        }
        Finger.tap(grid.getChildAt(1));
        View edit = album.findViewById(R.id.ll_share);
        // Up to 100 rounds of 50 ms, about 5 s of looper time, for the Edit button to become
        // shown.
        for (int i = 0; i < 100 && !edit.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Finger.tap(edit);
        Intent intent = shadowOf(album).getNextStartedActivity();
        // getNextStartedActivity returns null until the album has started an activity, so this
        // keeps polling.
        for (int i = 0; i < 1000 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            intent = shadowOf(album).getNextStartedActivity();
        }

        MainActivityBeauty editor = Robolectric.buildActivity(MainActivityBeauty.class, intent).setup().get();
        BeautyImageManager picture = BeautyImageManager.getInstance();
        // The newest dialog is taken as the editor's loading dialog, and the loop waits until it
        // is no longer showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 1000 && loading.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertFalse("loaded", loading.isShowing());
        assertFalse(editor.isFinishing());
        // Matches the 200 by 160 JPEG written at the start.
        assertEquals(200, picture.getRealBitmap().getWidth());
        assertNotNull(picture.getShowBitmap().getImage());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rg_beauty_tab_menu).getVisibility());
        assertTrue(editor.findViewById(R.id.rbtn_beauty_advance_edit).isShown());
    }
}
