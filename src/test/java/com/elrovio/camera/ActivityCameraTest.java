package com.elrovio.camera;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.beauty.WaterMarkImageView;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.filterlist.adapter.FilterAdapter;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest {

    @Before
    public void forgetEarlierTestsTaps() {
        HostDevice.forgetTaps();
    }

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
        assertNotNull(camera.findViewById(R.id.mMTCameraLayout));
    }

    @Test
    public void filterButtonListsTheBuiltInFiltersATapAppliesOneAndALongPressCollectsIt() throws Exception {
        ActivityCamera camera = openFromHome();
        // home's start-up task readies the built-in filters in the background
        waitFor(() -> FilterConfig.isProcessInternal(camera));

        HostDevice.forgetTaps();
        camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.mIvFilter).performClick();
        waitFor(() -> camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_filter_new) != null);
        RecyclerView list = camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_filter_new);
        waitFor(() -> positionOf(list, 1010, 1012) >= 0);

        itemView(list, positionOf(list, 1010, 1011)).performClick();
        waitFor(() -> camera.getCameraPresenter().getFilterParams().getFilter() != null);
        assertEquals(1011, (int) camera.getCameraPresenter().getFilterParams().getFilter().getFilterId());

        itemView(list, positionOf(list, 1010, 1012)).performLongClick();
        waitFor(() -> positionOf(list, -3, 1012) >= 0);
        assertEquals(1012, (int) ArDatabaseFactory.getInstance(camera).queryCollectedFilters().get(0).getFilterId());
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
    public void aPictureTakenIsRenderedOnTheConfirmScreenAndSaveWritesItAsAJpeg() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityCamera camera = openFromHome();

        assertTrue("camera open", camera.getCameraPresenter().takePicture(0));
        for (int i = 0; i < 20 && shadowOf(camera).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());
        SelfieConfirmActivity confirm = Robolectric.buildActivity(SelfieConfirmActivity.class, next).setup().get();
        assertFalse(confirm.isFinishing());
        SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
        WaterMarkImageView shown = confirm.findViewById(R.id.source_image_view);
        waitFor(() -> shown.getEffectBitmap() != null);
        assertSame(photo.getGlEffectBitmap(), shown.getEffectBitmap());

        HostDevice.mountStorage();
        confirm.findViewById(R.id.saveLoadingView).performClick();
        waitFor(() -> photo.getmSavePath() != null);
        BufferedImage saved = ImageIO.read(new File(photo.getmSavePath()));
        assertEquals(shown.getEffectBitmap().getWidth(), saved.getWidth());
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

    private static int positionOf(RecyclerView list, int group, int filterId) {
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FilterItemData<FilterGroup, Filter> item = adapter.getItem(i);
            if (item.getGroup().getNumber() == group && item.getFilter().getFilterId() == filterId) {
                return i;
            }
        }
        return -1;
    }

    private static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper while background tasks work, until the condition holds or 10 s pass. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
