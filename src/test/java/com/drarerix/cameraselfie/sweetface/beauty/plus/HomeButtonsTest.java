/*
 * Checks home's controls and its first-start flow against app servers started locally. freshHome
 * builds home and runs the main looper, then waits until the fast executor has no running or
 * queued task. It runs the looper again so results posted by the start-up tasks are handled, and
 * empties the queue of started activities. click then clears the dialogs stacked over home in
 * order (protocol, permission ask, privacy tips), taps the control and returns the first screen
 * started after that. shown looks a dialog up by type among all shown dialogs, since the latest
 * one is not always the one wanted.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.ProtocolDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.PrivacyDialog;
import com.elrovio.camera.ActivityCamera;

import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    private ActivityHome home;

    @Before
    public void openHome() throws IOException, InterruptedException {
        AppServer.start(); // the program starts with its servers
        home = freshHome();
    }

    /** A fresh home, once its start-up checks (the push server's notices) came back as a user reads the protocol. */
    public static ActivityHome freshHome() throws InterruptedException {
        HostDevice.forgetTaps();
        HostDevice.freshViewModelFactory();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast relies on the fast executor being a ThreadPoolExecutor; its active count and
        // its queue together show when no start-up task is running or waiting.
        ThreadPoolExecutor work = (ThreadPoolExecutor) TaskRunner.getFastExecutor();
        Await.until("home's checks", () -> work.getActiveCount() == 0 && work.getQueue().isEmpty());
        // This second idle handles the results that the finished tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        return home;
    }

    /** Agrees to the terms, closes what comes up over home as a user does (the permission ask and the tips), then touches the control. */
    public static Intent click(ActivityHome home, int id) {
        Finger.tap(shown(ProtocolDialog.class).findViewById(R.id.tv_agree));
        // A second of looper time lets the dialogs queued after agreeing appear before the next
        // lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(shown(PermissionDialog.class).findViewById(R.id.btn_positive));
        Dialog tips = shown(PrivacyDialog.class);
        Finger.tap(tips.findViewById(R.id.ptv_cancel));
        // Checking that the tips closed makes a tap that failed to dismiss them fail here, not
        // later at the control.
        assertFalse(tips.isShowing());
        Finger.tap(home.findViewById(id));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", started);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission ask's own screen, started before the control's: a later screen's wait would take it
        }
        return started;
    }

    @Test
    public void cameraButtonOpensTheCamera() {
        assertEquals(ActivityCamera.class.getName(), click(home, R.id.iv_camera).getComponent().getClassName());
    }

    @Test
    public void myPageButtonOpensTheAlbum() {
        Intent album = click(home, R.id.rl_my_page);
        assertEquals(MyPageActivityAlbum.class.getName(), album.getComponent().getClassName());
        // The album is opened with EXTRA_FROM set to 4; the default of 0 would show that the extra
        // is missing.
        assertEquals(4, album.getIntExtra("EXTRA_FROM", 0));
    }

    @Test
    public void settingButtonOpensTheSettings() {
        assertEquals(ActivitySetting.class.getName(), click(home, R.id.iv_home_setting).getComponent().getClassName());
    }

    @Test
    public void firstStartShowsTheProtocolAndAgreeingAsksThePermissionsThatTheEditorBannerNeeds() throws InterruptedException {
        // On a first start the protocol dialog is the latest one shown after openHome.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof ProtocolDialog);
        assertTrue(protocol.isShowing());

        HostDevice.forgetTaps();
        // A second of looper time passes before the agree tap, as it would while a user reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(protocol.findViewById(R.id.tv_agree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(protocol.isShowing());

        // the push server's announcement may come in over it
        Dialog permissions = shown(PermissionDialog.class);
        Finger.tap(permissions.findViewById(R.id.btn_positive));
        assertFalse(permissions.isShowing());
        // The request must include storage writing and camera; other permissions may be asked for
        // too.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));

        // granted, the second banner opens the editor's album
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only storage is granted here, and the looper runs so the banners can load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView banners = home.findViewById(R.id.rv_home_banner);
        // More than one item is needed because the tap goes to position 1, the second banner.
        Await.until("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getItemCount() > 1);
        Finger.tap(shown(PrivacyDialog.class).findViewById(R.id.ptv_cancel));
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // wait above must first see the items in the adapter.
        Finger.tap(banners.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(MyPageActivityAlbum.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Takes the first shown dialog of the given type and then asserts it is still showing, so
        // a missing or dismissed dialog fails with the type's name in the message.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().orElse(null);
        assertTrue(type.getSimpleName() + " shown", dialog != null && dialog.isShowing());
        return dialog;
    }
}
