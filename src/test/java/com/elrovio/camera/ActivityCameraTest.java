package com.elrovio.camera;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.beauty.WaterMarkImageView;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.facerecognition.ModifyUserInfoDialog;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.filterlist.adapter.FilterAdapter;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.core.types.FaceData;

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
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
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
        android.view.ViewGroup surfaces = camera.findViewById(R.id.surfaceContainer);
        assertTrue(surfaces.getChildAt(surfaces.getChildCount() - 1) instanceof android.view.SurfaceView);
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
    public void aPictureTakenShowsWithItsOriginalOnTheConfirmScreenAndSaveWritesBothAsJpegs() throws Exception {
        ActivityCamera camera = openFromHome();
        CameraPreferences.setSaveOriginal(camera, true);
        SelfieConfirmActivity confirm = takePictureToConfirm(camera);
        SelfieConfirmViewModel model = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class);
        SelfiePhotoData photo = model.getPhotoDataEvent().getValue();
        assertNotNull(model.getOriginalBitmapEvent().getValue());
        WaterMarkImageView shown = confirm.findViewById(R.id.source_image_view);
        waitFor(() -> shown.getEffectBitmap() != null);
        assertSame(photo.getGlEffectBitmap(), shown.getEffectBitmap());

        confirm.findViewById(R.id.saveLoadingView).performClick();
        waitFor(() -> photo.getmSaveOriginalPath() != null);
        BufferedImage saved = ImageIO.read(new File(photo.getmSavePath()));
        assertEquals(shown.getEffectBitmap().getWidth(), saved.getWidth());
        assertNotNull(ImageIO.read(new File(photo.getmSaveOriginalPath())));
    }

    @Test
    public void withAutoSaveOnATakenPictureIsWrittenWithoutSave() throws Exception {
        ActivityCamera camera = openFromHome();
        CameraPreferences.setAutoSaveOpened(camera, true);
        SelfieConfirmActivity confirm = takePictureToConfirm(camera);
        SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();

        waitFor(() -> photo.getmSavePath() != null);
        assertNotNull(ImageIO.read(new File(photo.getmSavePath())));
    }

    @Test
    public void withFastCaptureOnAPictureIsSavedToTheAlbumAndTheCameraStays() throws Exception {
        ActivityCamera camera = openFromHome();
        HostDevice.mountStorage();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1)); // past the click filter
        camera.findViewById(R.id.mIvSettingNew).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.sb_fast_capture).performClick();
        assertTrue(camera.getCameraPresenter().isFastCapture());
        File album = new File(com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths.DCIM_CAMERA_DIR);
        File[] earlier = album.listFiles(); // the album outlives a test, and the clock restarts with each
        for (File file : earlier == null ? new File[0] : earlier) file.delete();

        assertTrue("camera open", camera.getCameraPresenter().takePicture(0));
        waitFor(() -> album.exists() && album.list().length > 0
                && camera.findViewById(R.id.mFpbProgress).getVisibility() == View.GONE);
        for (String name : album.list()) {
            assertNotNull(ImageIO.read(new File(album, name)));
        }
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void aTapOnThePreviewTakesAPictureOnlyWithTouchToShootOn() {
        ActivityCamera camera = openFromHome();
        HostDevice.mountStorage();
        View preview = camera.findViewById(R.id.touch_layer);
        tap(preview);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(camera).getNextStartedActivity());

        CameraPreferences.setTouchTakePicture(camera, true);
        tap(preview);
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        assertEquals(SelfieConfirmActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static SelfieConfirmActivity takePictureToConfirm(ActivityCamera camera) {
        HostDevice.mountStorage();
        assertTrue("camera open", camera.getCameraPresenter().takePicture(0));
        for (int i = 0; i < 20 && shadowOf(camera).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelfieConfirmActivity.class.getName(), next.getComponent().getClassName());
        SelfieConfirmActivity confirm = Robolectric.buildActivity(SelfieConfirmActivity.class, next).setup().get();
        assertFalse(confirm.isFinishing());
        return confirm;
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
    public void switchCameraTogglesTheCameraAndThePopupsTimerAndTouchSwitchAreStoredAndUsed() {
        ActivityCamera camera = openFromHome();
        int cameraId = camera.getCameraPresenter().getCameraParams().getCameraId();
        boolean touch = CameraPreferences.isTouchTakePicture(camera);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1)); // past the click filter

        camera.findViewById(R.id.mIvSwitchCamera).performClick();
        assertEquals(1 - cameraId, camera.getCameraPresenter().getCameraParams().getCameraId());

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
        camera.findViewById(R.id.mIvSettingNew).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof com.elrovio.camera.ui.CameraSettingPopup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cb_touch_take_picture).performClick();
        assertEquals(!touch, CameraPreferences.isTouchTakePicture(camera));
        popup.getContentView().findViewById(R.id.cb_timing_take_picture).performClick();
        assertEquals(1, CameraPreferences.getTimingMode(camera));
        assertTrue(camera.getCameraPresenter().takePicture(0));
        assertEquals(1, camera.getCameraPresenter().getTimerMode());
    }

    @Test
    public void theBeautyBarAndAMakeupItemChangeThePresentersRenderParameters() {
        ActivityCamera camera = openFromHome();
        camera.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.SeekBar bar = camera.findViewById(R.id.beauty_seekBar);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth(), 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, camera.getCameraPresenter().getFilterParams().getBeautyLevel());

        camera.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = camera.findViewById(R.id.rv_makeup);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        rowAt(list, 0).performClick();
        View item = rowAt(list, 1);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, camera.getCameraPresenter().getFilterParams().getMakeupParamMap().size());
        assertEquals(View.VISIBLE, rowAt(list, 1).findViewById(R.id.iv_select_mask).getVisibility());
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(list.getWidth(), list.getHeight());
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNameGivenToARecognisedFaceIsStoredAndShownAgain() {
        ActivityCamera camera = openFromHome();
        FrEntity face = new FrEntity(7, FaceData.MTGender.MALE.id, 0xFB5986, "Al", null, null);
        face.addFaceCode(new float[256]);
        ArDatabaseFactory.getFrDataCache(camera).putItem(face);

        EditText name = openNaming(camera, 7);
        assertEquals("Al", name.getText().toString());
        name.setText("Bo");
        ((View) name.getParent()).findViewById(R.id.iv_dismiss).performClick();
        waitFor(() -> camera.getSupportFragmentManager().findFragmentByTag(ModifyUserInfoDialog.TAG) == null);

        assertEquals("Bo", ArDatabaseFactory.getFrDataCache(camera).getItem(7).getName());
        assertEquals("Bo", openNaming(camera, 7).getText().toString());
    }

    /** Opens the naming dialog of a face as its greeting bubble does. */
    private static EditText openNaming(ActivityCamera camera, int faceId) {
        ModifyUserInfoDialog.newInstance(faceId).show(camera.getSupportFragmentManager(), ModifyUserInfoDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = ((ModifyUserInfoDialog) camera.getSupportFragmentManager().findFragmentByTag(ModifyUserInfoDialog.TAG))
                .getView().findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        return name;
    }

    @Test
    public void anInAppCaptureReturnsOkWithTheJpegAtTheOutputAddress() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        File output = new File(home.getCacheDir(), "capture.jpg");
        GoFunctionUtils.captureImageForResult(home, output.getPath(), null);
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();

        assertTrue("camera open", camera.getCameraPresenter().takePicture(0));
        waitFor(camera::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertNotNull(ImageIO.read(output));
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

    public static int positionOf(RecyclerView list, int group, int filterId) {
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FilterItemData<FilterGroup, Filter> item = adapter.getItem(i);
            if (item.getGroup().getNumber() == group && item.getFilter().getFilterId() == filterId) {
                return i;
            }
        }
        return -1;
    }

    public static View itemView(RecyclerView list, int position) {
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
