/*
 * Robolectric end-to-end tests that start ActivityCamera the way home's camera button does and
 * follow it into the screens it opens: video confirm, movie screen, the paid light spot dialog and
 * two albums. Robolectric only records started activities, so each test takes the next intent from
 * the shadow and builds that activity by hand. Asynchronous work is awaited with waitFor, which
 * polls a condition while advancing the main looper. Private state, such as the presenter's
 * processing flag or the record path, is read with field.
 */
package com.elrovio.camera;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.came.album.ActivityAlbum;
import com.drarerix.came.beautymain.activity.EditorToolPagesTest;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.HomeButtonsTest;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.elrovio.camera.beauty.FilterDialog;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.MoviePresenter;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.template.bean.Filter;

import app.beauty.pref.AlbumConfig;
import app.beauty.pref.WebUriHandler;
import app.beauty.pref.SubscribePrefs;
import foundation.core.prefs.AppPreferences;

import nativehost.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From home's camera: a recorded video and its GIF, a movie-mode picture, and a photo picked in the camera's album or the movie camera's. */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordMovieAlbumTest {

    /**
     * Runs before every test: it resets the host fakes, so taps, event bus subscribers and storage
     * state from an earlier test do not carry over. Camera and storage permissions are granted up
     * front, so the camera opens without asking.
     */
    @Before
    public void grantCameraAndStorage() {
        HostDevice.forgetTaps();
        HostDevice.freshEventBus();
        HostDevice.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void videoLongPressRecordsItsReleaseOpensTheConfirmScreenWhichSavesTheVideoAndAGif() throws Exception {
        ActivityCamera camera = openFromHome();
        Finger.tap(camera.findViewById(R.id.tv_video));
        // One second of looper time lets the switch to video mode settle before the shutter is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View shutter = camera.findViewById(R.id.mCameraButton);
        // A press without a lift is a long press, and it starts recording; recording is asserted
        // before the file is written.
        Finger.press(shutter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(camera.getCameraPresenter().isRecording());

        // The host's encoder writes the file; its decoder reads back size and frames.
        String path = (String) field(field(camera.getCameraPresenter(), "cameraController"), "recordPath");
        // Arbitrary bytes; the save is later checked to hold exactly these bytes.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(new File(path).toPath(), video);
        // The shadow retriever answers for this path only: a duration of 1000 ms and a size of 480
        // by 640.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        // Frames are 48 by 64, a tenth of the reported size on each side.
        int[] pixels = new int[48 * 64]; // each frame red on the left, blue on the right
        for (int i = 0; i < pixels.length; i++) {
            // i % 48 is the pixel's column: columns 0 to 23 get the first colour and 24 to 47 the
            // second, e.g. i = 50 is column 2, so it gets the left colour.
            pixels[i] = i % 48 < 24 ? 0xFFC03030 : 0xFF3030C0;
        }
        // Ten frames at 0, 100, …, 900 ms; addFrame takes microseconds, hence ms * 1000.
        for (long ms = 0; ms < 1000; ms += 100) {
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000, Bitmap.createBitmap(pixels, 48, 64, Bitmap.Config.ARGB_8888));
        }
        // The file and its metadata have to exist before the lift, because releasing the shutter
        // ends recording and the steps after it read them back.
        Finger.lift(shutter);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ArVideoConfirmActivity.class.getName(), next.getComponent().getClassName());
        ArVideoConfirmActivity confirm = Robolectric.buildActivity(ArVideoConfirmActivity.class, next).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the player's first frame closes the waiting dialog
        Finger.tap(confirm.findViewById(R.id.ps_gif));
        // Saving before gifInProgress clears would leave no finished GIF to save.
        waitFor(() -> !confirm.gifInProgress);
        HostDevice.forgetTaps();
        Finger.tap(confirm.findViewById(R.id.btn_save_and_back));
        waitFor(confirm::isFinishing);

        File gif = null;
        File saved = null;
        // Files are told apart by name: ".gif" for the GIF, the video prefix for the video; if
        // either is missing its variable stays null and the checks below fail.
        for (File file : new File(AppPaths.DCIM_CAMERA_DIR).listFiles()) {
            if (file.getName().endsWith(".gif")) {
                gif = file;
            } else if (file.getName().startsWith(AppPaths.VIDEO_PREFIX)) {
                saved = file;
            }
        }
        // The saved video must hold, byte for byte, what was written at the record path.
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertTrue(saved.getName(), saved.getName().endsWith(".mp4")); // the gallery and players know it by its extension
        // The first six bytes of a GIF89a file are its ASCII signature.
        assertEquals("GIF89a", new String(Files.readAllBytes(gif.toPath()), 0, 6, "US-ASCII"));
        BufferedImage first = ImageIO.read(gif); // red on the left, blue on the right, as the video's frames
        // The two sample points lie left and right of the middle of the first frame; the 0xA0 and
        // 0x50 limits leave room for GIF palette quantisation.
        java.awt.Color left = new java.awt.Color(first.getRGB(60, 160));
        java.awt.Color right = new java.awt.Color(first.getRGB(180, 160));
        assertTrue(left + " " + right, left.getRed() > 0xA0 && left.getBlue() < 0x50 && right.getBlue() > 0xA0 && right.getRed() < 0x50);
    }

    @Test
    public void aMovieModePictureOpensTheMovieScreenWhoseSaveWritesItAsAnUprightJpegAndAfterFiveEditorSavesAsksOnceToInvite() throws Exception {
        // storeCodes is private and static, so it is called by reflection with a null receiver.
        // The codes are stored before the camera opens, so the referral group is already in place
        // when the save count is checked.
        java.lang.reflect.Method store = AbTestingManager.class.getDeclaredMethod("storeCodes", android.content.Context.class, String.class);
        store.setAccessible(true); // the A/B service puts this device in the referral test
        store.invoke(null, RuntimeEnvironment.getApplication(), "{\"ab_codes\":[{\"ab_code\":" + ABTestDataEnum.REFERRAL_TEST_A.getCode() + "}]}");
        ActivityCamera camera = openFromHome();
        MovieActivity movie = takeMoviePicture(camera);
        Finger.tap(movie.findViewById(R.id.save_loading_view));
        waitFor(movie::isFinishing); // fewer than five saves in the editor

        // Exactly one "_save.jpg" is expected; assertTakenPicture checks its content and
        // orientation.
        File[] saved = new File(AppPaths.DCIM_CAMERA_DIR).listFiles((dir, name) -> name.endsWith("_save.jpg"));
        assertEquals(1, saved.length);
        ActivityCameraTest.assertTakenPicture(ImageIO.read(saved[0]));

        // Setting the counter directly stands for five editor saves without running the editor.
        AppPreferences.setSaveCount(5); // five saves in the editor, as its Save counts them
        MovieActivity next = saveAnotherPicture(camera);
        // With five editor saves, the next movie save shows the "referral" dialog instead of
        // finishing the screen.
        waitFor(() -> next.getSupportFragmentManager().findFragmentByTag("referral") != null);
        assertTrue(((DialogFragment) next.getSupportFragmentManager().findFragmentByTag("referral")).getDialog().isShowing());
        assertFalse(next.isFinishing());
        // A third picture's save finishes normally, so the invite is asked only once.
        MovieActivity later = saveAnotherPicture(camera);
        waitFor(later::isFinishing);
    }

    /** The camera opened again as home opened it, a movie-mode picture, and the movie screen's Save. */
    private static MovieActivity saveAnotherPicture(ActivityCamera first) throws InterruptedException {
        // Built from the first camera's intent, so it opens the same way home opened it.
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, first.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MovieActivity movie = takeMoviePicture(camera);
        Finger.tap(movie.findViewById(R.id.save_loading_view));
        return movie;
    }

    @Test
    public void eachLightSpotRowGivesItsModeAndSavingThePaidOneOpensThePurchaseDialogForAnUnpaidUser() throws Exception {
        MovieActivity movie = takeMoviePicture();
        // The presenter is read by reflection so its mode can be checked after each tap.
        MoviePresenter presenter = (MoviePresenter) field(movie, "presenter");
        Finger.tap(movie.findViewById(R.id.iv_blur));
        shadowOf(Looper.getMainLooper()).idle();

        // rows and modes are parallel: tapping rows[i] must leave the presenter in modes[i], e.g.
        // the last row gives 7.
        int[] rows = {R.id.ll_blur_divergent, R.id.ll_blur_triangle, R.id.ll_blur_hexagon, R.id.ll_blur_heart};
        int[] modes = {2, 3, 4, 7};
        for (int i = 0; i < rows.length; i++) {
            Finger.tap(movie.findViewById(rows[i]));
            assertEquals(modes[i], presenter.getMode());
            // Each mode's processing must finish before the next row is tapped;
            // Boolean.FALSE.equals also treats a null flag as not done.
            waitFor(() -> Boolean.FALSE.equals(field(presenter, "processing")));
        }
        // The last row tapped, the heart, is the mode whose save is expected to be refused.
        saveWithTheStoresPageOff(movie);

        // The save is blocked: a FilterDialog is showing and the movie screen stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilterDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(movie.isFinishing());
    }

    @Test
    public void thePaidModesBuyIsRefusedByTheUnpaidStoreRestoreFindsNothingAndCancelClosesWithNothingSaved() throws Exception {
        MovieActivity movie = takeMoviePicture();
        Finger.tap(movie.findViewById(R.id.iv_blur));
        Finger.tap(movie.findViewById(R.id.ll_blur_heart));
        waitFor(() -> Boolean.FALSE.equals(field(field(movie, "presenter"), "processing")));
        // A snapshot of the folder's names before saving; comparing it at the end shows that
        // neither the refused buy, the restore nor cancel wrote a file.
        String[] before = new File(AppPaths.DCIM_CAMERA_DIR).list();
        saveWithTheStoresPageOff(movie);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // EditorToolPagesTest.button finds the dialog's button by its text.
        Finger.tap(EditorToolPagesTest.button(dialog, movie.getString(R.string.editor_purchase)));
        // The unpaid store refuses the buy, which shows the failure toast and leaves the dialog up
        // with no purchase recorded.
        waitFor(() -> movie.getString(R.string.purchasing_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(WebUriHandler.hasPurchases(movie));
        Finger.tap(EditorToolPagesTest.button(dialog, movie.getString(R.string.restore_purchases)));
        waitFor(() -> movie.getString(R.string.restore_purchases_null_tip).equals(ShadowToast.getTextOfLatestToast()));
        // Cancel closes only the dialog; the movie screen stays open.
        Finger.tap(EditorToolPagesTest.button(dialog, movie.getString(android.R.string.cancel)));

        assertFalse(dialog.isShowing());
        assertFalse(movie.isFinishing());
        assertFalse(WebUriHandler.hasPurchases(movie));
        assertArrayEquals(before, new File(AppPaths.DCIM_CAMERA_DIR).list());
    }

    /** Save with the store's subscribe page off (an earlier test's may stay on): the paid mode's own dialog sells it. */
    private static void saveWithTheStoresPageOff(MovieActivity movie) {
        // The switch is set to false on every call, so each test starts from the same setting.
        SubscribePrefs.setSubscribeSwitch(movie, false);
        Finger.tap(movie.findViewById(R.id.riv_camera_beauty_show)); // the picture above the panel closes it
        Finger.tap(movie.findViewById(R.id.save_loading_view));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlbumButtonOpensTheAlbumAndAPickedPhotoReachesTheConfirmScreenWithTheCameraLook() throws Exception {
        // A single 200 by 200 PNG in Pictures is the only photo the album can list.
        HostDevice.freshAlbumData();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_1.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        ActivityCamera camera = openFromHome();
        Filter look = new Filter();
        look.setFilterId(7);
        camera.getCameraPresenter().applyFilter(look);
        // The album tap follows at once, so the test first waits for the camera's albumOpenAllowed
        // flag.
        waitFor(() -> camera.albumOpenAllowed);

        Finger.tap(camera.findViewById(R.id.mIvAlbumNew));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(MyPageActivityAlbum.class.getName(), next.getComponent().getClassName());
        ActivityController<MyPageActivityAlbum> album = Robolectric.buildActivity(MyPageActivityAlbum.class, next).setup();
        RecyclerView grid = album.get().findViewById(R.id.rv_album);
        // More than one item means the date header and the photo are both in, so child 1 is the
        // photo.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(grid.getChildAt(1)); // the photo, under its date

        Intent confirm = shadowOf(album.get()).getNextStartedActivity();
        // The album is destroyed before the confirm screen is built from its intent.
        album.destroy();
        assertEquals(SelfieConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        SelfieConfirmActivity screen = Robolectric.buildActivity(SelfieConfirmActivity.class, confirm).setup().get();
        // The filter is read from the photo data the confirm screen's view model holds.
        Filter shown = ViewModelProviders.of(screen).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue().getFilter();
        assertEquals(7, (int) shown.getFilterId());
    }

    @Test
    public void theMovieAlbumsPreviewEditOpensTheMovieScreenWithThePickedPhoto() throws Exception {
        ActivityAlbum album = openMovieAlbumWithABluePhoto();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        Finger.tap(grid.getChildAt(0)); // the picture opens in the preview, over the grid
        waitFor(() -> album.findViewById(R.id.pv_edit) != null && album.findViewById(R.id.pv_edit).isShown());
        Finger.tap(album.findViewById(R.id.pv_edit));
        waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);

        Intent screen = shadowOf(album).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), screen.getComponent().getClassName());
        // The movie album finishes itself once it hands the photo to the movie screen.
        assertTrue(album.isFinishing());
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, screen).setup().get();
        waitFor(() -> Boolean.FALSE.equals(field(field(movie, "presenter"), "processing")));
        ImageView shown = movie.findViewById(R.id.riv_camera_beauty_show);
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(200, picture.getWidth());
        // 0xFF2050D0 is the opaque form of the 0x2050D0 written by movieAlbumWithABluePhoto, and
        // (100, 100) is the centre of the 200 by 200 photo.
        assertEquals(0xFF2050D0, picture.getPixel(100, 100));
    }

    @Test
    public void aFolderChosenInTheAlbumsTitleListClosesTheListAndTheGridTakesTouchesAgain() throws Exception {
        AlbumConfig.setShowBucketTip(RuntimeEnvironment.getApplication(), false); // a later visit: the folder tip was seen
        ActivityAlbum album = openMovieAlbumWithABluePhoto();
        Finger.tap(album.findViewById(R.id.cb_album_title));
        ViewGroup list = album.findViewById(R.id.album_selector_content); // the folder list's fragment
        // One photo gives one folder, so the list holds one container with one row.
        waitFor(() -> list.getChildCount() == 1 && ((ViewGroup) list.getChildAt(0)).getChildCount() == 1);
        Finger.tap(((ViewGroup) list.getChildAt(0)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The selector is hidden; the grid tap that follows opens the preview, which shows the
        // grid takes touches again.
        assertFalse(album.findViewById(R.id.album_selector).isShown());
        Finger.tap(((RecyclerView) album.findViewById(R.id.rv_album)).getChildAt(0));
        waitFor(() -> album.findViewById(R.id.pv_edit) != null && album.findViewById(R.id.pv_edit).isShown());
    }

    @Test
    public void theMovieAlbumTurnedWhileItsFoldersStillLoadShowsThePictureWhenTheyCome() throws Exception {
        Intent next = movieAlbumWithABluePhoto();
        ActivityController<ActivityAlbum> album;
        // Holding the lock through setup and recreate means the folders can only arrive after the
        // rotation, so the recreated activity must pick them up.
        synchronized (MediaStoreProvider.class) { // the phone's media store has not answered yet: the folders are still loading
            album = Robolectric.buildActivity(ActivityAlbum.class, next).setup();
            ActivityAlbum first = album.get();
            waitFor(() -> first.findViewById(R.id.rv_album) != null);
            album.recreate(); // the phone turned
        }
        ActivityAlbum turned = album.get();
        // The picture appears as the single grid child of the turned activity.
        waitFor(() -> turned.findViewById(R.id.rv_album) != null
                && ((RecyclerView) turned.findViewById(R.id.rv_album)).getChildCount() == 1);
    }

    /** The movie camera's album, from home, with one blue picture on the phone. */
    private ActivityAlbum openMovieAlbumWithABluePhoto() throws Exception {
        Intent next = movieAlbumWithABluePhoto();
        ActivityAlbum album = Robolectric.buildActivity(ActivityAlbum.class, next).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        // This grid has no date header, so a single child is the photo itself.
        waitFor(() -> grid.getChildCount() == 1);
        return album;
    }

    /** What the movie camera's album button, from home, starts with one blue picture on the phone. */
    private Intent movieAlbumWithABluePhoto() throws Exception {
        HostDevice.freshAlbumData();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_1.png");
        photo.getParentFile().mkdirs();
        BufferedImage blue = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // p % 200 is x and p / 200 is y, so every one of the 40,000 pixels is set.
        for (int p = 0; p < 200 * 200; p++) {
            blue.setRGB(p % 200, p / 200, 0x2050D0);
        }
        ImageIO.write(blue, "png", photo);
        ActivityCamera camera = openFromHome();
        // In movie mode the album button starts ActivityAlbum, asserted below, rather than the
        // MyPageActivityAlbum started from the default mode.
        Finger.tap(camera.findViewById(R.id.tv_movie));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Finger.tap(camera.findViewById(R.id.mIvAlbumNew));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ActivityAlbum.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A picture in the camera's movie mode, on the movie screen that it opens once it is processed. */
    private static MovieActivity takeMoviePicture() throws InterruptedException {
        return takeMoviePicture(openFromHome());
    }

    private static MovieActivity takeMoviePicture(ActivityCamera camera) throws InterruptedException {
        Finger.tap(camera.findViewById(R.id.tv_movie));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A plain tap in movie mode takes a picture; the movie screen opens while the camera stays
        // open.
        Finger.tap(camera.findViewById(R.id.mCameraButton));
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(camera.isFinishing());
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, next).setup().get();
        // The movie screen is returned only after its presenter finishes processing the picture.
        waitFor(() -> Boolean.FALSE.equals(field(field(movie, "presenter"), "processing")));
        return movie;
    }

    private static ActivityCamera openFromHome() throws InterruptedException {
        // The intent comes from tapping the camera icon on a fresh home screen, so the camera gets
        // the same extras home gives it.
        Intent started = HomeButtonsTest.click(HomeButtonsTest.freshHome(), R.id.iv_camera);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each moving the main looper on 50 ms and sleeping 20 ms of real time
        // so background threads can run: about 50 s of looper time and 20 s of wall time at most.
        // The final assert evaluates the condition once more, so a condition that turns true on
        // the last round still passes.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Object field(Object owner, String name) {
        // getDeclaredField sees only the class's own fields, so the loop climbs superclasses; if
        // no class declares the name, it fails with that name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(name);
    }
}
