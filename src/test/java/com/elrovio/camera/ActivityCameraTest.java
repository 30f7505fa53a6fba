package com.elrovio.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.gesture.CameraPresenter;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.beauty.pref.CameraPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest {

    private static ActivityCamera openFromHome() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.clickCamera(null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), started.getComponent().getClassName());
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    @Test
    public void homeCameraButtonOpensTheCameraScreen() {
        ActivityCamera camera = openFromHome();

        assertFalse(camera.isFinishing());
        assertNotNull(camera.getCameraPresenter());
        assertNotNull(camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.mMTCameraLayout));
    }

    @Test
    public void backWithNothingPendingReturnsHomeAndFinishes() {
        ActivityCamera camera = openFromHome();

        camera.onBackPressed();

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void takingAPictureOpensTheSelfieConfirmScreen() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityCamera camera = openFromHome();

        assertTrue("camera open", camera.getCameraPresenter().takePicture(0));
        for (int i = 0; i < 20 && shadowOf(camera).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.elrovio.camera.beauty.SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(com.elrovio.camera.beauty.SelfieConfirmActivity.class, next).setup().get();
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void backWithRecordedPartsPendingAsksTheResetDialogAndStays() throws Exception {
        ActivityCamera camera = openFromHome();
        recordPartsOf(camera.getCameraPresenter()).add(1500L);
        Dialog before = ShadowDialog.getLatestDialog();

        camera.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog != before);
        assertTrue(dialog.isShowing());
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void backWhenOpenedForACaptureFinishesWithoutStartingHome() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityCamera.class);
        intent.putExtra(CameraConstants.IN_APP_CAPTURE, true);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        camera.onBackPressed();

        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void beautyAndMakeupTabsShowTheirPanelsStoreTheTabAndTakeTheNextBack() {
        ActivityCamera camera = openFromHome();

        camera.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CameraPreferences.getCurrentTab());
        assertShown(camera, BeautyFaceFragment.class);

        camera.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, CameraPreferences.getCurrentTab());
        assertShown(camera, MakeupFragment.class);

        camera.onBackPressed();
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void settingsButtonOpensTheSettingsPopupAndItsTouchSwitchIsStored() {
        ActivityCamera camera = openFromHome();
        boolean touch = CameraPreferences.isTouchTakePicture(camera);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1)); // past the click filter

        camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.mIvSettingNew).performClick();

        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof com.elrovio.camera.ui.CameraSettingPopup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.cb_touch_take_picture).performClick();
        assertEquals(!touch, CameraPreferences.isTouchTakePicture(camera));
    }

    private static void assertShown(ActivityCamera camera, Class<? extends Fragment> type) {
        for (Fragment fragment : camera.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                assertTrue(type.getSimpleName() + " added", fragment.isAdded());
                assertFalse(type.getSimpleName() + " hidden", fragment.isHidden());
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in the panel");
    }

    @SuppressWarnings("unchecked")
    private static List<Long> recordPartsOf(CameraPresenter presenter) throws Exception {
        Field field = CameraPresenter.class.getDeclaredField("recordParts");
        field.setAccessible(true);
        return (List<Long>) field.get(presenter);
    }
}
