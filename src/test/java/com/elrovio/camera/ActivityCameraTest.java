package com.elrovio.camera;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.HomeButtonsTest;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.beauty.WaterMarkImageView;
import com.elrovio.camera.face.FaceDetectorManager;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.facerecognition.ModifyUserInfoDialog;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.filterlist.adapter.FilterAdapter;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.library.abcache.AbTestingManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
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
        HostDevice.freshEventBus();
        // an earlier test's camera, never destroyed, may have left the process in the full-ratio face shot
        CameraConstants.isFullRatioEnabled = false;
    }

    /**
     * Grants the camera permission, taps home's camera button through HomeButtonsTest, checks that
     * the started intent names ActivityCamera and builds that activity from the intent. Idling the
     * looper lets the camera's posted start-up work run before the caller inspects it.
     */
    public static ActivityCamera openFromHome() throws InterruptedException {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent started = HomeButtonsTest.click(HomeButtonsTest.freshHome(), R.id.iv_camera);
        assertEquals(ActivityCamera.class.getName(), started.getComponent().getClassName());
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    @Test
    public void homeCameraButtonOpensTheCameraScreen() throws Exception {
        ActivityCamera camera = openFromHome();

        assertFalse(camera.isFinishing());
        assertNotNull(camera.getCameraPresenter());
        assertNotNull(camera.findViewById(R.id.mMTCameraLayout));
        android.view.ViewGroup surfaces = camera.findViewById(R.id.surfaceContainer);
        // The container's last child is expected to be the SurfaceView that the preview draws on.
        assertTrue(surfaces.getChildAt(surfaces.getChildCount() - 1) instanceof android.view.SurfaceView);
    }

    @Test
    public void filterButtonListsTheBuiltInFiltersATapAppliesOneAndALongPressCollectsIt() throws Exception {
        ActivityCamera camera = openFromHome();
        // home's start-up task readies the built-in filters in the background
        waitFor(() -> FilterConfig.isProcessInternal(camera));

        // The guards are cleared again just before the first tap, so that no earlier tap in the
        // process falls within the guard's window.
        HostDevice.forgetTaps();
        Finger.tap(camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.mIvFilter));
        waitFor(() -> camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_filter_new) != null);
        RecyclerView list = camera.findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_filter_new);
        // positionOf matches the group number and the filter id together; waiting for filter 1012
        // in group 1010 makes sure the built-in filters are in the list before a row is tapped.
        waitFor(() -> positionOf(list, 1010, 1012) >= 0);

        // Tapping filter 1011 in group 1010 must make it the presenter's filter, and the same path
        // must then be in the controller's renderer settings, read through renderSetting.
        Finger.tap(itemView(list, positionOf(list, 1010, 1011)));
        waitFor(() -> camera.getCameraPresenter().getFilterParams().getFilter() != null);
        assertEquals(1011, (int) camera.getCameraPresenter().getFilterParams().getFilter().getFilterId());
        String path = camera.getCameraPresenter().getFilterParams().getFilter().getFilterPath();
        assertNotNull(path);
        assertEquals(path, renderSetting(camera, "filterPath"));

        // After the long press, filter 1012 must also be listed under group number -3 and be the
        // first collected filter in the database.
        itemView(list, positionOf(list, 1010, 1012)).performLongClick();
        waitFor(() -> positionOf(list, -3, 1012) >= 0);
        assertEquals(1012, (int) ArDatabaseFactory.getInstance(camera).queryCollectedFilters().get(0).getFilterId());
    }

    @Test
    public void aFavouriteRemovedBeforeTheFilterGroupsAreStoredLeavesTheOthers() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Favourites are stored as ids joined by a colon. The update, called with true as the
        // filter bar's task calls it, must take 1012 out of "1011:1012" and leave "1011".
        FilterConfig.setFavoriteFilterIds(app, "1011:1012");
        Filter filter = new Filter();
        filter.setFilterId(1012);
        new com.elrovio.camera.filter.FilterStatsReporter().updateFavoriteState(app, filter, true); // as the filter bar's task does
        assertEquals("1011", FilterConfig.getFavoriteFilterIds(app));
    }

    @Test
    public void theBackButtonWithNothingPendingReturnsHomeAndFinishes() throws Exception {
        ActivityCamera camera = openFromHome();

        // Back with nothing pending must start home and close the camera.
        Finger.tap(camera.findViewById(R.id.mIvBack));

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aPictureTakenShowsWithItsOriginalOnTheConfirmScreenAndSaveWritesBothAsJpegsEndsWithTheTickAndCloses() throws Exception {
        ActivityCamera camera = openFromHome();
        // With save-original on, a save writes the original as well, which is why the test can
        // wait for the original's path below.
        CameraPreferences.setSaveOriginal(camera, true);
        SelfieConfirmActivity confirm = takePictureToConfirm(camera);
        SelfieConfirmViewModel model = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class);
        SelfiePhotoData photo = model.getPhotoDataEvent().getValue();
        assertNotNull(model.getOriginalBitmapEvent().getValue());
        WaterMarkImageView shown = confirm.findViewById(R.id.source_image_view);
        waitFor(() -> shown.getEffectBitmap() != null);
        // assertSame checks that the confirm view shows the very bitmap held by the photo data,
        // not an equal copy.
        assertSame(photo.getGlEffectBitmap(), shown.getEffectBitmap());
        assertEquals("save", saveButtonSign(confirm)); // ready: nothing is saved before Save

        // the host's frames advance its clock at once; as on a phone, the ring turns only as time passes while the save is written
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Finger.tap(confirm.findViewById(R.id.saveLoadingView));
        waitFor(() -> photo.getmSaveOriginalPath() != null);
        BufferedImage saved = ImageIO.read(new File(photo.getmSavePath()));
        assertEquals(shown.getEffectBitmap().getWidth(), saved.getWidth());
        assertTakenPicture(saved);
        assertTakenPicture(ImageIO.read(new File(photo.getmSaveOriginalPath())));
        waitFor(confirm::isFinishing); // the ring's tick, then the ad (none loads here) and the screen closes
        assertEquals("tick", saveButtonSign(confirm));
    }

    @Test
    public void aSaveThatCannotWriteTheAlbumEndsWithTheCrossAndTheFailureTipAndCloses() throws Exception {
        SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
        // The program's storage is set up after the shot, so the album folder it has just emptied
        // can be replaced by a plain file; the save then cannot create the folder and must end
        // with the cross.
        HostDevice.storageOfTheProgram();
        File album = new File(com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths.DCIM_CAMERA_DIR);
        assertTrue(album.getParentFile().mkdirs() && album.createNewFile()); // a file where the album folder goes
        try {
            Finger.tap(confirm.findViewById(R.id.saveLoadingView));
            waitFor(() -> saveButtonSign(confirm).equals("cross"));
            // The failure toast must be the app's save_fail_on_exception text, and the screen must
            // close.
            assertEquals(confirm.getString(R.string.save_fail_on_exception), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(confirm.isFinishing());
        } finally {
            // The blocking file is removed in finally so that later tests can create the album
            // folder.
            album.delete();
        }
    }

    @Test
    public void backOnTheSettledConfirmScreenLeavesIt() throws Exception {
        SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
        WaterMarkImageView shown = confirm.findViewById(R.id.source_image_view);
        // Waiting for the effect bitmap first means back is pressed on a screen that has settled,
        // which must close it.
        waitFor(() -> shown.getEffectBitmap() != null);
        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aTouchOnTheConfirmScreensSwitchThatIsCancelledLeavesTheSwitchAsItWas() throws Exception {
        SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
        // The binding is read from the content root's first child, which gives direct access to
        // the switch.
        com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SelfieConfirmBinding binding = android.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0));
        com.drarerix.came.widget.PlanBSwitch colourPlus = binding.switchAiFilter;
        boolean on = colourPlus.getIsOn();

        // A down and then a cancel, 10 ms apart and 25 px lower, stand for a parent taking over
        // the touch; after a second of looper time the switch must be as it was.
        colourPlus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        colourPlus.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 5, 30, 0)); // a parent took the touch
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(on, colourPlus.getIsOn());
    }

    /** The save button's sign as drawn: the tick bends at (-0.1, 0.5) times the sign's size from the centre, the cross's arm passes (-0.4, -0.4), the save arrow's shaft (0, -0.5). */
    private static String saveButtonSign(SelfieConfirmActivity confirm) {
        // The button is drawn to a bitmap. The sign's size is half of (half the shorter side minus
        // 3 dp): a 100 by 100 button at density 1 gives (50 - 3) / 2 = 23.5, so the tick point is
        // at (48, 62) and the shaft point at (50, 38). A point counts as white when its green is
        // above 200.
        View button = confirm.findViewById(R.id.saveLoadingView);
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(button.getWidth(), button.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        button.draw(new android.graphics.Canvas(shown));
        float size = (Math.min(button.getWidth(), button.getHeight()) / 2f - 3 * button.getResources().getDisplayMetrics().density) / 2;
        boolean[] white = new boolean[3];
        float[][] at = {{-0.1f, 0.5f}, {-0.4f, -0.4f}, {0f, -0.5f}};
        for (int i = 0; i < 3; i++) {
            white[i] = android.graphics.Color.green(shown.getPixel(Math.round(button.getWidth() / 2f + at[i][0] * size),
                    Math.round(button.getHeight() / 2f + at[i][1] * size))) > 200;
        }
        // A white shaft point means "save". Otherwise exactly one white point among the tick and
        // cross points gives "tick" or "cross", and both or neither give "neither".
        return white[2] ? "save" : white[0] == white[1] ? "neither" : white[0] ? "tick" : "cross";
    }

    @Test
    public void theShareButtonSavesThePictureAndItsSharePageHandsItToTheChooser() throws Exception {
        SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
        SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
        HostDevice.forgetTaps();

        Finger.tap(confirm.findViewById(R.id.share_container));
        // The share page is a fragment added under the tag BaseShareFragment; the rest of the
        // check is shared with the editor's tests.
        waitFor(() -> confirm.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null);
        com.drarerix.came.beautymain.activity.EditorSubscreensTest.moreOnTheSharePageSendsTheSavedPicture(confirm, photo.getmSavePath());
    }

    @Test
    public void signedInTheShareButtonsSharePageMakesTheSavedPicturesLink() throws Exception {
        // The sign-in happens through the settings before the shot; logging out in finally leaves
        // later tests signed out.
        com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginTest.signInFromSettings();
        try {
            SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
            SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
            HostDevice.forgetTaps();
            Finger.tap(confirm.findViewById(R.id.share_container));
            waitFor(() -> confirm.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null);
            com.drarerix.came.beautymain.activity.EditorSubscreensTest.theLinkRowMakesTheSavedPicturesLink(confirm, R.id.share_link_process_view, photo.getmSavePath());
        } finally {
            com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel.getInstance().logout();
        }
    }

    @Test
    public void saveOnAFullPhoneShowsTheStorageTipWhoseCleanNowOpensTheSettingsAndLaterClosesIt() throws Exception {
        SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100_000, 10, 10); // 40 KB left
        // With only 10 blocks free, Save is expected to show a tip dialog fragment under the empty
        // tag, and its binding gives the two buttons.
        Finger.tap(confirm.findViewById(R.id.saveLoadingView));
        android.support.v4.app.DialogFragment tip = (android.support.v4.app.DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("");
        com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogTipBinding words = android.databinding.DataBindingUtil.getBinding(tip.getView());

        Finger.tap(words.confirmView);
        // Clean now must open the internal storage settings. Later must remove the tip and start
        // nothing more.
        assertEquals(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(confirm).getNextStartedActivity().getAction());
        Finger.tap(words.cancelView);
        assertFalse(tip.isAdded());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void withBothAutoSaveSwitchesOnAShotWritesThePictureAndItsOriginalAndSaveWritesNoSecondCopy() throws Exception {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // Both auto-save switches are turned on in the settings screen, as a user would do, before
        // the camera opens.
        Finger.tap(setting.findViewById(R.id.switch_auto_save));
        Finger.tap(setting.findViewById(R.id.switch_auto_save_ori));
        SelfieConfirmActivity confirm = takePictureToConfirm(openFromHome());
        SelfieConfirmViewModel model = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class);
        SelfiePhotoData photo = model.getPhotoDataEvent().getValue();

        // With auto-save on, the shot itself writes both files without Save being tapped.
        waitFor(() -> photo.getmSavePath() != null);
        assertTakenPicture(ImageIO.read(new File(photo.getmSavePath())));
        assertTakenPicture(ImageIO.read(new File(photo.getmSaveOriginalPath())));
        File album = new File(photo.getmSavePath()).getParentFile();
        // The album's file count is taken before Save and must be unchanged once the model reports
        // the action handled, so Save writes no second copy.
        int files = album.list().length;
        Finger.tap(confirm.findViewById(R.id.saveLoadingView));
        waitFor(model::isActionHandled);
        assertEquals(files, album.list().length);
    }

    @Test
    public void withFastCaptureOnAPictureIsSavedToTheAlbumAndTheCameraStays() throws Exception {
        ActivityCamera camera = openFromHome();
        HostDevice.mountStorage();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1)); // past the click filter
        Finger.tap(camera.findViewById(R.id.mIvSettingNew));
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Finger.tap(popup.getContentView().findViewById(R.id.sb_fast_capture));
        assertTrue(camera.getCameraPresenter().isFastCapture());
        File album = new File(com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths.DCIM_CAMERA_DIR);
        File[] earlier = album.listFiles(); // the album outlives a test, and the clock restarts with each
        for (File file : earlier == null ? new File[0] : earlier) file.delete();

        // takePicture(0) returns true only if the camera is open. With fast capture on, the
        // picture goes to the album and no confirm screen starts.
        assertTrue("camera open", camera.getCameraPresenter().takePicture(0));
        // The wait ends when the album has a file and the progress view is gone, so the save has
        // finished before the files are read.
        waitFor(() -> album.exists() && album.list().length > 0
                && camera.findViewById(R.id.mFpbProgress).getVisibility() == View.GONE);
        for (String name : album.list()) {
            assertTakenPicture(ImageIO.read(new File(album, name)));
        }
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void aTapOnThePreviewTakesAPictureOnlyWithTouchToShootOn() throws Exception {
        ActivityCamera camera = openFromHome();
        HostDevice.mountStorage();
        View preview = camera.findViewById(R.id.touch_layer);
        // With touch-to-shoot off, a tap on the preview must start nothing within two seconds;
        // once the preference is on, the same tap must start the confirm screen.
        Finger.tap(preview);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(camera).getNextStartedActivity());

        CameraPreferences.setTouchTakePicture(camera, true);
        Finger.tap(preview);
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        assertEquals(SelfieConfirmActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Mounts storage, taps the shutter and idles the main looper in 200 ms steps, at most 20 steps
     * (4 s), until an activity start is queued, then builds the confirm screen from that intent.
     * It fails if nothing starts or if the start is not SelfieConfirmActivity.
     */
    public static SelfieConfirmActivity takePictureToConfirm(ActivityCamera camera) {
        HostDevice.mountStorage();
        Finger.tap(camera.findViewById(R.id.mCameraButton));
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
        // The value goes straight into the presenter's own recorded-parts list, so the camera sees
        // a recorded part pending.
        recordPartsOf(camera.getCameraPresenter()).add(1500L);
        // The dialog shown before back is kept so that the check below can tell that a new dialog
        // appeared.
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
        // IN_APP_CAPTURE marks the camera as opened for a capture, and back must then close it
        // without starting home.
        intent.putExtra(CameraConstants.IN_APP_CAPTURE, true);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        camera.onBackPressed();

        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void beautyAndMakeupTabsShowTheirPanelsStoreTheTabAndTakeTheNextBack() throws Exception {
        ActivityCamera camera = openFromHome();

        // Tab 1 stores 2 as the current tab and shows the beauty panel, and tab 2 stores 4 and
        // shows the makeup panel. The back that follows closes the panel and not the camera.
        Finger.tap(panelTab(camera, 1));
        assertEquals(2, CameraPreferences.getCurrentTab());
        assertShown(camera, BeautyFaceFragment.class);

        Finger.tap(panelTab(camera, 2));
        assertEquals(4, CameraPreferences.getCurrentTab());
        assertShown(camera, MakeupFragment.class);

        camera.onBackPressed();
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void theRatioButtonGoesFromFullScreenToFourThreeToSquareAndBackAndEachShotFollowsIt() throws Exception {
        ActivityCamera camera = openFromHome();
        // The camera starts at picture ratio 3, the full-screen setting.
        assertEquals(3, camera.getCameraPresenter().getCameraParams().getPictureRatio());
        int[][] size = {{450, 800}, {600, 800}, {600, 600}, {450, 800}}; // the back camera's 16:9 and 4:3 frames stand upright
        View window = camera.findViewById(R.id.mMTCameraLayout);
        View surface = ((android.view.ViewGroup) camera.findViewById(R.id.surfaceContainer)).getChildAt(0);
        for (int ratio = 0; ratio <= 3; ratio++) { // 0: the first shot, before any touch of the ratio button
            if (ratio > 0) {
                Finger.tap(camera.findViewById(R.id.mIvSwitchRatio));
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The first pass checks the starting ratio 3, and the taps then move it to 1, 2 and 3.
            // So ratio % 3 == 0 marks the full-screen passes, whose preview is 16:9, while 1 and 2
            // use 4:3.
            assertEquals(ratio == 0 ? 3 : ratio, camera.getCameraPresenter().getCameraParams().getPictureRatio());
            android.hardware.Camera.Size preview = openedDevice(camera).getParameters().getPreviewSize();
            assertEquals(ratio % 3 == 0 ? 16 / 9f : 4 / 3f, (float) preview.width / preview.height, 0.01f);
            // the preview's area: the whole window at full screen, else 3:4 or square
            int[] height = {window.getHeight(), window.getWidth() * 4 / 3, window.getWidth(), window.getHeight()};
            assertEquals(window.getWidth(), surface.getWidth());
            // Heights may be off by 1 px from rounding; a 720 px wide window, for example, gives
            // 960 for the 3:4 area and 720 for the square.
            assertEquals(height[ratio], surface.getHeight(), 1);

            SelfieConfirmActivity confirm = takePictureToConfirm(camera);
            SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
            View shown = confirm.findViewById(R.id.source_image_view);
            assertEquals(ratio == 2, shown.getWidth() == shown.getHeight()); // the square shot shows square
            View bar = confirm.findViewById(R.id.bottomOpt_container); // only a full-screen shot lies under the bottom bar
            assertEquals(ratio % 3 == 0, bar.getTop() < shown.getBottom());
            assertEquals(ratio % 3 == 0, shown.getBottom() == ((View) shown.getParent()).getHeight()); // and fills the screen
            Finger.tap(confirm.findViewById(R.id.saveLoadingView));
            waitFor(() -> photo.getmSavePath() != null);
            BufferedImage saved = ImageIO.read(new File(photo.getmSavePath())); // as the album and the editor read it
            assertEquals(size[ratio][0], saved.getWidth());
            assertEquals(size[ratio][1], saved.getHeight());
            // Saved pictures are checked against a frame 800 high because the 4:3 and square shots
            // are cut from its middle; a 600 by 600 square starts 100 rows down.
            assertTakenPicture(saved, 800);
        }
    }

    @Test
    public void aShotWithThePhoneTurnedLeftSideUpStandsAsThePhoneWasHeldAndUprightAgainAsBefore() throws Exception {
        ActivityCamera camera = openFromHome();
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) camera.getSystemService(android.content.Context.SENSOR_SERVICE);
        float[][] gravity = {{-9.81f, 0, 0}, {0, 9.81f, 0}}; // as the accelerometer reads it: the left side up (90), then upright
        for (int turn = 0; turn < 2; turn++) {
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)).setValues(gravity[turn]).build());
            SelfieConfirmActivity confirm = takePictureToConfirm(camera);
            SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
            Finger.tap(confirm.findViewById(R.id.saveLoadingView));
            waitFor(() -> photo.getmSavePath() != null);
            BufferedImage saved = ImageIO.read(new File(photo.getmSavePath()));
            // The saved size must equal the effect bitmap's size, as the confirm screen shows it.
            assertEquals(photo.getGlEffectBitmap().getWidth(), saved.getWidth()); // as the confirm screen shows it
            assertEquals(photo.getGlEffectBitmap().getHeight(), saved.getHeight());
            if (turn == 1) {
                assertTakenPicture(saved);
                assertEquals(450, saved.getWidth());
            } else { // the sensor's frame turned by 180 (sensor 90 + device 90): red grows to the left, green upwards
                assertEquals(800, saved.getWidth());
                assertEquals(450, saved.getHeight());
                // Points a quarter in from the top left and the bottom right of the 800 by 450
                // picture, (200, 112) and (600, 337), must differ by more than 100 in red and in
                // green.
                java.awt.Color topLeft = new java.awt.Color(saved.getRGB(200, 112));
                java.awt.Color bottomRight = new java.awt.Color(saved.getRGB(600, 337));
                assertTrue(topLeft.getRed() > bottomRight.getRed() + 100);
                assertTrue(topLeft.getGreen() > bottomRight.getGreen() + 100);
            }
        }
    }

    @Test
    public void switchCameraTogglesTheCameraAndThePopupsTimerAndTouchSwitchAreStoredAndUsed() throws Exception {
        ActivityCamera camera = openFromHome();
        int cameraId = camera.getCameraPresenter().getCameraParams().getCameraId();
        boolean touch = CameraPreferences.isTouchTakePicture(camera);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1)); // past the click filter

        Finger.tap(camera.findViewById(R.id.mIvSwitchCamera));
        // 1 - cameraId expects the switch to move between ids 0 and 1.
        assertEquals(1 - cameraId, camera.getCameraPresenter().getCameraParams().getCameraId());

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
        Finger.tap(camera.findViewById(R.id.mIvSettingNew));
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof com.elrovio.camera.ui.CameraSettingPopup);
        assertTrue(popup.isShowing());
        Finger.tap(popup.getContentView().findViewById(R.id.cb_touch_take_picture));
        // The popup's touch box flips the stored preference, and its timing box sets mode 1; the
        // shutter tap then hands that mode to the presenter.
        assertEquals(!touch, CameraPreferences.isTouchTakePicture(camera));
        Finger.tap(popup.getContentView().findViewById(R.id.cb_timing_take_picture));
        assertEquals(1, CameraPreferences.getTimingMode(camera));
        Finger.tap(camera.findViewById(R.id.mCameraButton)); // the shutter hands on the settings' timer
        assertEquals(1, camera.getCameraPresenter().getTimerMode());
    }

    @Test
    public void theFlashButtonTurnsTheBackCamerasTorchOnAndOffAndTheFrontCameraWithoutAFlashRefusesIt() throws Exception {
        ActivityCamera camera = openFromHome();
        View flash = camera.findViewById(R.id.mIvFlash);
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK, openedFacing());

        Finger.tap(flash);
        // The back camera's flash button sets the device's torch mode and selects the button; a
        // second tap turns the flash off and deselects it.
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH, openedDevice(camera).getParameters().getFlashMode());
        assertTrue(flash.isSelected());
        Finger.tap(flash);
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_OFF, openedDevice(camera).getParameters().getFlashMode());
        assertFalse(flash.isSelected());

        Finger.tap(camera.findViewById(R.id.mIvSwitchCamera));
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, openedFacing());
        Finger.tap(flash);
        // The front camera has no flash mode, so getFlashMode is null and the tips line shows
        // set_flash_failed.
        assertNull(openedDevice(camera).getParameters().getFlashMode());
        assertEquals(camera.getString(R.string.set_flash_failed), ((android.widget.TextView) camera.findViewById(R.id.tv_camera_tips)).getText().toString());
    }

    @Test
    public void theFrontCamerasShotIsFlippedLeftRightOnlyWhileTheSettingsMirrorSwitchIsOff() throws Exception {
        ActivityCamera camera = openFromHome();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1)); // past the click filter
        Finger.tap(camera.findViewById(R.id.mIvSwitchCamera));
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, openedFacing());
        android.graphics.Bitmap[] shots = new android.graphics.Bitmap[2];
        boolean[] switchOn = new boolean[2];
        for (int i = 0; i < 2; i++) {
            // The first shot uses the mirror setting as found; before the second, the settings
            // screen flips the mirror switch and is closed.
            if (i > 0) {
                ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                Finger.tap(setting.findViewById(R.id.switch_mirror));
                Finger.tap(setting.findViewById(R.id.ibtn_back));
            }
            switchOn[i] = com.renvozo.library.camera.util.CameraSettingUtil.isMirrorOpened(camera);
            SelfieConfirmActivity confirm = takePictureToConfirm(camera);
            shots[i] = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue().getGlEffectBitmap();
            Finger.tap(confirm.findViewById(R.id.back_container));
        }
        assertTrue(switchOn[0] != switchOn[1]);
        int width = shots[0].getWidth();
        assertEquals(width, shots[1].getWidth());
        assertEquals(shots[0].getHeight(), shots[1].getHeight());
        // Columns are sampled at quarter steps a third of the way down. A width of 450, for
        // example, gives x = 0, 112, 224, 336 and 448, each compared with column width - 1 - x of
        // the other shot, allowing 8 per channel.
        for (int x = 0; x < width; x += width / 4) {
            int y = shots[0].getHeight() / 3;
            int pixel = shots[0].getPixel(x, y);
            int flipped = shots[1].getPixel(width - 1 - x, y);
            assertEquals(android.graphics.Color.red(pixel), android.graphics.Color.red(flipped), 8);
            assertEquals(android.graphics.Color.green(pixel), android.graphics.Color.green(flipped), 8);
        }
        // the shot with the switch on stands as the front camera's frame turned upright: red grows upwards, green to the right
        android.graphics.Bitmap plain = shots[switchOn[0] ? 0 : 1];
        assertTrue(plain.getHeight() > plain.getWidth());
        int top = plain.getPixel(width / 4, plain.getHeight() / 4);
        int bottom = plain.getPixel(width * 3 / 4, plain.getHeight() * 3 / 4);
        assertTrue(android.graphics.Color.red(top) > android.graphics.Color.red(bottom) + 100);
        assertTrue(android.graphics.Color.green(top) < android.graphics.Color.green(bottom) - 100);
    }

    /** The facing of the camera that the device opened last, as the device tells it. */
    private static int openedFacing() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        // The facing comes from the id of the camera that Robolectric saw opened last.
        android.hardware.Camera.getCameraInfo(org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId(), info);
        return info.facing;
    }

    public static android.hardware.Camera openedDevice(ActivityCamera camera) {
        // The device object that the controller keeps in its "camera" field, read through
        // renderSetting.
        return (android.hardware.Camera) renderSetting(camera, "camera");
    }

    @Test
    public void theBeautyBarAndAMakeupItemChangeThePresentersRenderParameters() throws Exception {
        ActivityCamera camera = openFromHome();
        Finger.tap(panelTab(camera, 1));
        android.widget.SeekBar bar = camera.findViewById(R.id.beauty_seekBar);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events are at the bar's right edge, so the bar ends at its maximum and the
            // presenter's beauty level must be 100.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth(), 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, camera.getCameraPresenter().getFilterParams().getBeautyLevel());

        Finger.tap(panelTab(camera, 2));
        RecyclerView list = camera.findViewById(R.id.rv_makeup);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Tapping row 0 and then row 1 must leave one makeup entry, with row 1 shown as selected;
        // the presenter's map must equal the one that the controller keeps for the renderer.
        Finger.tap(rowAt(list, 0));
        Finger.tap(rowAt(list, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, camera.getCameraPresenter().getFilterParams().getMakeupParamMap().size());
        assertEquals(camera.getCameraPresenter().getFilterParams().getMakeupParamMap(), renderSetting(camera, "makeupParams"));
        assertEquals(View.VISIBLE, rowAt(list, 1).findViewById(R.id.iv_select_mask).getVisibility());
    }

    private static View rowAt(RecyclerView list, int position) {
        // Scrolling to the row and idling lets its holder be bound; a row still not laid out after
        // this makes the lookup return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tab of the row over the shutter that opens a panel (filter, beauty, makeup). */
    private static View panelTab(ActivityCamera camera, int index) {
        // The index counts children of camera_table_new; the tests above use 1 for the beauty tab
        // and 2 for the makeup tab.
        return ((android.view.ViewGroup) camera.findViewById(R.id.camera_table_new)).getChildAt(index);
    }

    @Test
    public void theMovingAverageGuidesCloseIconClosesTheGuideAndLeavesTheCamera() throws Exception {
        java.lang.reflect.Method store = AbTestingManager.class.getDeclaredMethod("storeCodes", android.content.Context.class, String.class);
        store.setAccessible(true); // the A/B service puts this device in the moving-average test
        // The stored A/B answer holds the single code MOVING_AVERAGE_20_TEST_B and is written
        // before the camera opens, so the camera shows the guide.
        store.invoke(null, org.robolectric.RuntimeEnvironment.getApplication(), "{\"ab_codes\":[{\"ab_code\":" + ABTestDataEnum.MOVING_AVERAGE_20_TEST_B.getCode() + "}]}");
        ActivityCamera camera = openFromHome();
        waitFor(() -> movingAverageGuide(camera) != null && movingAverageGuide(camera).isVisible());

        // after a human pause; the tab row over the shutter covers the icon's upper part, so the finger taps its lower edge
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Finger.drag(movingAverageGuide(camera).getView().findViewById(R.id.close_icon), 0.5f, 0.9f, 0.5f, 0.9f);
        // Once closed, the guide fragment is gone from the manager while the camera stays open.
        waitFor(() -> movingAverageGuide(camera) == null);
        assertFalse(camera.isFinishing());
    }

    private static Fragment movingAverageGuide(ActivityCamera camera) {
        return camera.getSupportFragmentManager().findFragmentByTag(NewMovingAverageFragment.TAG);
    }

    @Test
    public void aNameGivenToARecognisedFaceIsStoredAndShownAgain() throws Exception {
        ActivityCamera camera = openFromHome();
        FrEntity face = new FrEntity(7, FaceData.MTGender.MALE.id, 0xFB5986, "Al", null, null);
        // A face with id 7 and the name Al, carrying a 256-value face code, is put in the cache
        // before the dialog opens.
        face.addFaceCode(new float[256]);
        ArDatabaseFactory.getFrDataCache(camera).putItem(face);

        EditText name = openNaming(camera, 7);
        assertEquals("Al", name.getText().toString());
        name.setText("Bo");
        // The dismiss icon next to the name field must store the edited name and close the dialog;
        // opening the dialog again must then show Bo.
        Finger.tap(((View) name.getParent()).findViewById(R.id.iv_dismiss));
        waitFor(() -> camera.getSupportFragmentManager().findFragmentByTag(ModifyUserInfoDialog.TAG) == null);

        assertEquals("Bo", ArDatabaseFactory.getFrDataCache(camera).getItem(7).getName());
        assertEquals("Bo", openNaming(camera, 7).getText().toString());
    }

    /** Opens the naming dialog of a face as its greeting bubble does. */
    private static EditText openNaming(ActivityCamera camera, int faceId) {
        // Shows the dialog under its tag and idles so that its view exists, then waits until the
        // name field is filled, because the stored name arrives after the dialog is up.
        ModifyUserInfoDialog.newInstance(faceId).show(camera.getSupportFragmentManager(), ModifyUserInfoDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = ((ModifyUserInfoDialog) camera.getSupportFragmentManager().findFragmentByTag(ModifyUserInfoDialog.TAG))
                .getView().findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        return name;
    }

    @Test
    public void previewFramesGoOneByOneToTheFaceDetectorWhoseAnswerOfNoFaceReachesTheFaceViews() throws Exception {
        FaceDetectorManager faces = FaceDetectorManager.getInstance();
        MTFaceDetector detector = faces.getFaceDetector();
        int[] asked = {0};
        // The manager's detector is swapped by reflection for a subclass that counts detect calls;
        // the finally block puts the original detector back.
        Field installed = FaceDetectorManager.class.getDeclaredField("faceDetector");
        installed.setAccessible(true);
        installed.set(faces, new MTFaceDetector(org.robolectric.RuntimeEnvironment.getApplication()) {
            @Override
            public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> lastFeatures) {
                asked[0]++;
                return super.detect(image, lastFeatures);
            }
        });
        try {
            ActivityCamera camera = openFromHome();
            // A face count of 1 set first lets the next frame's no-face answer be seen bringing it
            // back to 0.
            camera.getCameraPresenter().getCameraParams().setFaceCount(1); // a face seen before
            int framesBefore = asked[0];
            waitFor(() -> asked[0] > framesBefore); // the preview's next frame, from the camera device
            assertEquals(0, camera.getCameraPresenter().getCameraParams().getFaceCount());

            // With detection off, a second of looper time must add no detect call.
            camera.getCameraPresenter().setFaceDetection(false);
            int framesSeen = asked[0];
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(framesSeen, asked[0]);
        } finally {
            installed.set(faces, detector);
        }
    }

    @Test
    public void aFaceFoundInThePreviewGetsItsRingOnTheFaceInsideThePreview() throws Exception {
        ActivityCamera camera = openFromHome();
        android.hardware.Camera.Size frame = openedDevice(camera).getParameters().getPreviewSize();
        MTFaceFeature face = new MTFaceFeature();
        // The face covers x from 1/8 to 1/4 and y from 1/4 to 1/2 of the frame. Turned a quarter
        // clockwise, frame y becomes 1 - x in the preview and frame x becomes y, so the ring must
        // span 1/2 to 3/4 across and 1/8 to 1/4 down, as checked below within 1 px.
        face.faceBounds = new RectF(frame.width / 8f, frame.height / 4f, frame.width / 4f, frame.height / 2f);
        MTFaceDetector.setFaceForTest(face);
        try {
            SimpleFaceView rings = camera.findViewById(R.id.mFaceView);
            waitFor(() -> rings.faceRects != null && !rings.faceRects.isEmpty());
            assertEquals(1, camera.getCameraPresenter().getCameraParams().getFaceCount());
            // the back camera's landscape frame stands turned a quarter clockwise in the preview
            android.view.ViewGroup surfaces = camera.findViewById(R.id.surfaceContainer);
            View preview = surfaces.getChildAt(surfaces.getChildCount() - 1);
            float width = preview.getWidth();
            float height = preview.getHeight();
            RectF ring = rings.faceRects.get(0);
            assertEquals(preview.getLeft() + width / 2, ring.left, 1);
            assertEquals(preview.getTop() + height / 8, ring.top, 1);
            assertEquals(preview.getLeft() + width * 3 / 4, ring.right, 1);
            assertEquals(preview.getTop() + height / 4, ring.bottom, 1);
        } finally {
            MTFaceDetector.setFaceForTest(null);
        }
    }

    @Test
    public void anInAppCaptureReturnsOkWithTheJpegAtTheOutputAddress() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The view-model factory is reset so that home's view models belong to this test's
        // application. captureImageForResult then starts the camera for a result with the output
        // path.
        HostDevice.freshViewModelFactory();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        File output = new File(home.getCacheDir(), "capture.jpg");
        GoFunctionUtils.captureImageForResult(home, output.getPath(), null);
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();

        Finger.tap(camera.findViewById(R.id.mCameraButton));
        waitFor(camera::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTakenPicture(ImageIO.read(output));
    }

    /** The back camera stand-in's picture, standing upright (the sensor's left side on top): red grows downwards, green to the left, blue stays half. */
    public static void assertTakenPicture(BufferedImage picture) {
        // A picture with no cut is its own frame, so the frame height is the picture's height.
        assertTakenPicture(picture, picture.getHeight());
    }

    /** The same, for a picture cut from the middle of a frame that is frameHeight high. */
    static void assertTakenPicture(BufferedImage picture, int frameHeight) {
        for (int i = 0; i < 4; i++) {
            // The four points lie at a quarter and three quarters of each side. For a 450 by 800
            // picture in an 800 high frame, the point (112, 200) must read red 255 * 200 / 800 ≈
            // 64, green 255 * 337 / 450 ≈ 191 and blue 128, each within 8.
            int x = picture.getWidth() * (1 + i % 2 * 2) / 4;
            int y = picture.getHeight() * (1 + i / 2 * 2) / 4;
            java.awt.Color pixel = new java.awt.Color(picture.getRGB(x, y));
            String at = " at " + x + "," + y;
            assertEquals("red" + at, 255f * (y + (frameHeight - picture.getHeight()) / 2) / frameHeight, pixel.getRed(), 8);
            assertEquals("green" + at, 255f * (picture.getWidth() - 1 - x) / picture.getWidth(), pixel.getGreen(), 8);
            assertEquals("blue" + at, 128, pixel.getBlue(), 8);
        }
    }

    private static void assertShown(ActivityCamera camera, Class<? extends Fragment> type) {
        // The first fragment of the type must be added and not hidden; if none of the type is in
        // the manager, the check fails with "not in the panel".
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
        // The field holds the presenter's own list, so a value added to the returned list changes
        // the presenter's state.
        Field field = CameraPresenter.class.getDeclaredField("recordParts");
        field.setAccessible(true);
        return (List<Long>) field.get(presenter);
    }

    /** A render setting that the camera controller keeps for the renderer (a host stand-in). */
    public static Object renderSetting(ActivityCamera camera, String name) {
        try {
            // Reads the presenter's cameraController, then the named field declared in that
            // object's own class, so a field from its superclass is not found. Any reflection
            // failure turns into an AssertionError.
            Field controller = CameraPresenter.class.getDeclaredField("cameraController");
            controller.setAccessible(true);
            Object impl = controller.get(camera.getCameraPresenter());
            Field setting = impl.getClass().getDeclaredField(name);
            setting.setAccessible(true);
            return setting.get(impl);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scans the adapter from the top and returns the first index whose group number and filter id
     * both match, or -1 if none does.
     */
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
        ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper while background tasks work, until the condition holds or 30 s pass (a loaded machine's background saves are slow). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // Runs at most 300 rounds, each 100 ms of looper time plus 100 ms of real sleep, so
        // background threads get real time. The final assertion checks once more, so a condition
        // met in the last round still passes.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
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
