/*
 * Robolectric tests drive the camera's AR material panel, opened from the home screen's camera
 * button, against a local server started before each test. They cover the back key, downloading,
 * applying and deleting a material, photos and video taken with the panel, the DIY switch, AR
 * search with hot words and GIF results, location and text materials, and the group 6 dress-up
 * avatar flow through the album. Most tests begin with openArPanel, which waits for the server's
 * material list before building the camera; openArSearch first stores an A/B code, and
 * tapTheGroupSixMaterial selects the second tab and its first row. Static state is shared across
 * tests, so setup clears the full-ratio flag and tests that swap the face detector put the
 * previous one back in a finally block. Timing relies on Await.until polling and on idling the
 * main looper.
 */
package com.elrovio.camera;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.mypage.MyWorkBigPhotoFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.HomeButtonsTest;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.elrovio.camera.beauty.ArPopupDialog;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.mvp.CameraConstants;
import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.template.bean.ArMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import app.beauty.pref.ArMaterialConfig;
import server.AppServer;
import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera's AR panel against the replacement server, from home's camera button. */
@RunWith(RobolectricTestRunner.class)
public class ArCameraTest {

    /**
     * The Robolectric application: it grants permissions, supplies system services and is the
     * Context passed to singletons such as CameraArMaterialManager and the DAO factory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Runs before every test; its return value is also used later as the base of a served
        // file's address.
        AppServer.start();
        // Clears recorded taps and installs a fresh event bus, so that listeners or taps left by
        // an earlier test's activities do not reach this one.
        HostDevice.forgetTaps();
        HostDevice.freshEventBus();
        // an earlier test's camera, never destroyed, may have left the process in the full-ratio face shot
        CameraConstants.isFullRatioEnabled = false;
    }

    /** Home's camera button loads the AR lists and opens the camera; the AR button opens the panel. */
    private ActivityCamera openArPanel() throws Exception {
        // The camera permission is granted before home's button is clicked, so the flow goes on to
        // the camera screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // The click returns the Intent that home started, and that Intent builds the camera, so
        // the camera receives the same extras home sent.
        Intent started = HomeButtonsTest.click(HomeButtonsTest.freshHome(), R.id.iv_camera);
        // The material list arrives from the server asynchronously; material 1002 is the one later
        // tests tap, download and delete, so its presence shows that the list has been stored.
        Await.until("the AR list", () -> CameraArMaterialManager.getInstance(app).getMaterial(1002) != null);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be tapped.
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        // One tap on the AR button opens the panel; the DIY test's two later taps close it and
        // open it again.
        Finger.tap(camera.findViewById(R.id.mIvAr));
        return camera;
    }

    @Test
    public void backClosesTheArPanelAndTheNextBackReturnsHome() throws Exception {
        ActivityCamera camera = openArPanel();
        View panel = camera.getMaterialGroupFragment().getView();
        // isShown is true only if the panel and each of its ancestors are visible.
        assertTrue(panel.isShown());

        // The first back press only closes the panel; the camera must still be running.
        pressBack(camera.getWindow().getDecorView());
        assertFalse(panel.isShown());
        assertFalse(camera.isFinishing());

        // The second back press finishes the camera and starts home; getNextStartedActivity
        // consumes that started intent.
        pressBack(camera.getWindow().getDecorView());
        assertTrue(camera.isFinishing());
        assertEquals(ActivityHome.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    /** The system's back key, through a screen's or a dialog's window. */
    private static void pressBack(View window) {
        // A back key is sent as a down and then an up event, so handlers that act on either one
        // see a whole press.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling one second of main-looper time lets posted hide animations and fragment
        // transactions finish before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anArMaterialFromTheListIsDownloadedAppliedAndDeletedAgainAndThenNoLongerApplied() throws Exception {
        // Turns the AR delete setting on before the camera is built; the panel's delete entry is
        // tapped further down.
        ArMaterialConfig.setArDelete(app, true);
        ActivityCamera camera = openArPanel();
        // The panel's first child fragment is the first group's page, and its root view is the
        // RecyclerView of that group's materials.
        RecyclerView page = (RecyclerView) camera.getMaterialGroupFragment().getChildFragmentManager()
                .getFragments().get(0).getView();
        // Two rows are expected from the server's list: row 0 and row 1, where row 1 is material
        // 1002, as the number check below shows.
        Await.until("the listed materials", () -> page.getAdapter().getItemCount() == 2);
        // rowAt scrolls the row into place and lays it out first, so the tap reaches a real item
        // view.
        Finger.tap(rowAt(page, 1));

        // The material's folder is resolved while the material is still downloaded, so the same
        // path can be checked for removal after the delete.
        ArMaterial material = CameraArMaterialManager.getInstance(app).getMaterial(1002);
        File folder = CameraArMaterialManager.getInstance(app).getMaterialDir(material);
        // Applying a material happens after its download, so the test waits for the presenter's
        // filter parameters to hold it.
        Await.until("the applied material", () -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != null);
        assertEquals(1002, camera.getCameraPresenter().getFilterParams().getArMaterialEntity().getNumber());
        // A downloaded material is unpacked under its folder, with this configuration file at
        // ar/1.
        assertTrue(new File(folder, "ar/1/configuration.plist").isFile());

        Finger.tap(camera.findViewById(R.id.tv_ar_delete));
        // The delete entry shows an ArDeleteDialog, which is the newest dialog ShadowDialog knows.
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(delete instanceof ArDeleteDialog);
        RecyclerView downloaded = delete.findViewById(R.id.rv_material);
        // The row count is taken before the delete, so the later wait expects exactly one row
        // fewer, however many avatars earlier tests left.
        int rows = downloaded.getAdapter().getItemCount(); // an avatar made in an earlier test stays downloaded
        // Selects the first downloaded row, taps the bottom bar to delete it, then accepts in the
        // confirmation dialog that appears on top.
        Finger.tap(rowAt(downloaded, 0));
        Finger.tap(delete.findViewById(R.id.rl_bottom));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept).performClick();
        // Both conditions must hold: the files are removed and the stored record's download flag
        // is back to 0.
        Await.until("the deleted material", () -> !folder.exists()
                && CameraArMaterialManager.getInstance(app).getMaterial(1002).getIsDownload() == 0);
        Await.until("its row gone", () -> downloaded.getAdapter().getItemCount() == rows - 1);

        // back closes the delete mode, and the panel lets the deleted material go
        pressBack(delete.getWindow().getDecorView());
        // The material that was applied was the one deleted, so the presenter no longer applies
        // any material.
        assertNull(camera.getCameraPresenter().getFilterParams().getArMaterialEntity());
    }

    @Test
    public void aPictureTakenWithAnArMaterialIsAnArPhotoOnTheConfirmScreenWhoseSaveShowsTheMaterialsPopup() throws Exception {
        // Storage read permission is added to the camera permission that openArPanel grants.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCamera camera = openArPanel();
        RecyclerView page = (RecyclerView) camera.getMaterialGroupFragment().getChildFragmentManager()
                .getFragments().get(0).getView();
        Await.until("the listed materials", () -> page.getAdapter().getItemCount() == 2);
        Finger.tap(rowAt(page, 1));
        Await.until("the applied material", () -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != null);

        // Storage is mounted before the shutter, so the taken picture can be written out.
        HostDevice.mountStorage();
        Finger.tap(camera.findViewById(R.id.mCameraButton));
        // peekNextStartedActivity leaves the intent in place; the next line consumes it with
        // getNextStartedActivity to build the confirm screen.
        Await.until("the confirm screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        SelfieConfirmActivity confirm = Robolectric.buildActivity(SelfieConfirmActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        // The confirm screen hands its photo data to its view model; the AR flag shows that the
        // picture was taken with a material applied.
        SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
        assertTrue(photo.ismIsAr());

        // Save shows the server's popup window of the material, with the picture it serves
        String served = AppServer.start() + "/data/ar_confirm/popup.png";
        Await.until("the popup's picture", () -> new File(AppPaths.getFileInDirPath(1, served)).isFile());
        Finger.tap(confirm.findViewById(R.id.saveLoadingView));
        Await.until("the popup", () -> ShadowDialog.getLatestDialog() instanceof ArPopupDialog && ShadowDialog.getLatestDialog().isShowing());
        // Walks the dialog's content view to its first child layout, and then to that layout's
        // first child, whose second child is the picture under the title.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        android.widget.ImageView picture = (android.widget.ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(1); // under the title
        // The shown bitmap must match, pixel for pixel, the file the local server serves from its
        // stubs folder.
        assertTrue(((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap()
                .sameAs(android.graphics.BitmapFactory.decodeFile("stubs/server/data/ar_confirm/popup.png")));
    }

    @Test
    public void afterAShotTakenWithTheArPanelOpenTheCameraShowsNoPanelAndOneArTouchOpensItWithItsRows() throws Exception {
        ActivityCamera camera = openArPanel();
        HostDevice.mountStorage();
        Finger.tap(camera.findViewById(R.id.mCameraButton));
        Await.until("the confirm screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        SelfieConfirmActivity confirm = Robolectric.buildActivity(SelfieConfirmActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        // Leaves the confirm screen with its back button; idling gives the camera time to redraw
        // before the check.
        Finger.tap(confirm.findViewById(R.id.back_container));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the shot the bottom container must be hidden rather than left empty over the
        // preview.
        assertFalse(camera.findViewById(R.id.bottom_fragment_container).isShown()); // no blank panel over the camera

        // A single AR tap must reopen the panel with its material page, and that page must reload
        // its two rows.
        Finger.tap(camera.findViewById(R.id.mIvAr));
        RecyclerView page = (RecyclerView) camera.getMaterialGroupFragment().getChildFragmentManager()
                .getFragments().get(0).getView();
        assertTrue(page.isShown());
        Await.until("the listed materials", () -> page.getAdapter().getItemCount() == 2);
    }

    @Test
    public void afterAVideoRecordedWithTheArPanelOpenOneArTouchOpensThePanelAgain() throws Exception {
        // This test builds the camera itself instead of using openArPanel, because it has to
        // switch to video before opening the panel, and recording needs write permission too.
        HostDevice.mountStorage();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent started = HomeButtonsTest.click(HomeButtonsTest.freshHome(), R.id.iv_camera);
        Await.until("the AR list", () -> CameraArMaterialManager.getInstance(app).getMaterial(1002) != null);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        // Switches the camera to video mode; idling lets that mode change settle before the panel
        // opens.
        Finger.tap(camera.findViewById(R.id.tv_video));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(camera.findViewById(R.id.mIvAr));
        View panel = camera.getMaterialGroupFragment().getView();
        assertTrue(panel.isShown());

        View shutter = camera.findViewById(R.id.mCameraButton);
        // Holding the shutter starts recording and hides the panel; lifting it stops recording.
        Finger.press(shutter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(camera.getCameraPresenter().isRecording());
        assertFalse(panel.isShown());
        Finger.lift(shutter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After recording, one tap must be enough to show the panel again.
        Finger.tap(camera.findViewById(R.id.mIvAr));
        assertTrue(panel.isShown());
    }

    @Test
    public void theDiySwitchOpensTheDiyPanelWhoseTouchedMaterialIsAppliedUntilTheSwitchLeavesDiy() throws Exception {
        ActivityCamera camera = openArPanel();
        // The test waits for the DIY materials to reach the database and for the DIY switch
        // setting to arrive from home.
        Await.until("the DIY list", () -> !ArDatabaseFactory.getArDiyMaterialDao(app).getAll().isEmpty());
        Await.until("home's push configuration", () -> ArMaterialConfig.isArDiySwitch(app));
        // openArPanel opened the panel before the DIY data was in, so these two taps close it and
        // open it again with that data present.
        Finger.tap(camera.findViewById(R.id.mIvAr));
        Finger.tap(camera.findViewById(R.id.mIvAr));
        RecyclerView page = (RecyclerView) camera.getMaterialGroupFragment().getChildFragmentManager()
                .getFragments().get(0).getView();
        Await.until("the listed materials", () -> page.getAdapter().getItemCount() == 2);
        Finger.tap(rowAt(page, 1));
        // The test waits until the sticker from row 1 is applied before switching to DIY.
        Await.until("the applied sticker", () -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != null);
        CompoundButton diy = camera.findViewById(R.id.mCbArDiySwitch);
        Finger.tap(diy); // the panel's first opening showed the DIY tip, so no guide comes up

        // The DIY fragment's root is a ViewGroup whose first child is the list of DIY materials.
        RecyclerView list = (RecyclerView) ((ViewGroup) camera.getDiyGroupFragment().getView()).getChildAt(0);
        Await.until("the DIY materials", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(camera.getDiyGroupFragment().isVisible());
        Finger.tap(rowAt(list, 0));
        // Touching a DIY row makes the filter parameters report a user DIY material.
        Await.until("the applied DIY material", () -> camera.getCameraPresenter().getFilterParams().isUserDiyAr());

        // Tapping the switch again leaves DIY, and the DIY flag clears at once, with no wait.
        Finger.tap(diy);
        assertFalse(camera.getCameraPresenter().getFilterParams().isUserDiyAr());
    }

    /** The A/B service puts this device in the AR search test; the AR panel's search entry opens the search panel, where a user types once its hot words show. */
    private ActivityCamera openArSearch() throws Exception {
        // storeCodes is private, so it is reached by reflection and called statically with the
        // Context and a JSON answer. For a code c the answer is {"ab_codes":[{"ab_code":c}]}, as
        // if the A/B service had placed this device in the AR search test.
        java.lang.reflect.Method store = AbTestingManager.class.getDeclaredMethod("storeCodes", android.content.Context.class, String.class);
        store.setAccessible(true);
        store.invoke(null, app, "{\"ab_codes\":[{\"ab_code\":" + ABTestDataEnum.AR_SEARCH_TEST.getCode() + "}]}");
        // The A/B code is stored before the camera is built, so the panel is created already in
        // the test.
        ActivityCamera camera = openArPanel();
        Finger.tap(camera.findViewById(R.id.tv_ar_search));
        RecyclerView hotWords = camera.findViewById(R.id.rv_hot_search);
        // The adapter may still be unset when the search panel opens, so it is checked for null
        // before its count.
        Await.until("the hot words", () -> hotWords.getAdapter() != null && hotWords.getAdapter().getItemCount() > 0);
        return camera;
    }

    @Test
    public void aLocalArSearchListsAStoredMaterialWhileTheGifSearchFindsNothing() throws Exception {
        ActivityCamera camera = openArSearch();
        ((EditText) camera.findViewById(R.id.ar_search_content_tv)).setText("1002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView results = camera.findViewById(R.id.ar_search_recycler);
        Await.until("the search result", () -> results.getAdapter().getItemCount() > 0);
        // Exactly one row is listed, and its view type is 1, the AR material type, so the GIF
        // search added no rows.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("an AR material, no GIF", 1, results.getAdapter().getItemViewType(0));
    }

    @Test
    public void aTypedWordListsTheServersGifsAndATouchedOneGoesIntoTheCameraWhileAnUnknownWordShowsTheEmptyTip() throws Exception {
        ActivityCamera camera = openArSearch();
        EditText box = camera.findViewById(R.id.ar_search_content_tv);
        RecyclerView results = camera.findViewById(R.id.ar_search_recycler);
        TextView tip = camera.findViewById(R.id.ar_search_tip_tv);
        // An unknown word makes both searches come back empty.
        box.setText("zzzq");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The wait lasts until the loading view is hidden and the tip has text, meaning both
        // answers are in.
        Await.until("both searches' answers", () -> camera.findViewById(R.id.ar_search_loading).getVisibility() != View.VISIBLE
                && tip.getText().length() > 0);
        assertEquals(camera.getString(R.string.ar_search_empty), tip.getText().toString());
        assertTrue(tip.isShown());
        // The tip counts as on screen only once getGlobalVisibleRect finds a visible area, after
        // its row has opened. The loop tries up to 100 times, each with 100 ms of looper time and
        // 50 ms of real sleep for background work, so about 15 seconds at most.
        for (int i = 0; i < 100 && !tip.getGlobalVisibleRect(new android.graphics.Rect()); i++) { // both answers in, the tip's row opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the empty tip on screen", tip.getGlobalVisibleRect(new android.graphics.Rect()));
        // Any rows left are the hot words' AR materials, all of view type 1.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            assertEquals("the hot words' AR materials, no GIF", 1, results.getAdapter().getItemViewType(i));
        }

        box.setText("cat");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "cat" gives three rows: a title of type 2 and then two GIFs of type 3.
        Await.until("the GIFs", () -> results.getAdapter().getItemCount() == 3);
        assertEquals("the GIPHY title, then the two cat GIFs", java.util.Arrays.asList(2, 3, 3), java.util.Arrays.asList(
                results.getAdapter().getItemViewType(0), results.getAdapter().getItemViewType(1), results.getAdapter().getItemViewType(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tip's row closes
        assertFalse("no empty tip over the GIFs", tip.getGlobalVisibleRect(new android.graphics.Rect()));
        // The wait checks that row 1 is clickable and shown. The tap then takes the view holder's
        // current itemView, because rowAt's scroll and idle can rebind the row.
        Await.until("the shown GIF", () -> rowAt(results, 1).isClickable() && rowAt(results, 1).isShown()); // the row as the list shows it now
        Finger.tap(results.findViewHolderForAdapterPosition(1).itemView); // that row, as it shows

        // cameraController is a private field of the presenter, and stickerPath a private field of
        // that controller, so both are read by reflection.
        Field held = camera.getCameraPresenter().getClass().getDeclaredField("cameraController");
        held.setAccessible(true);
        Object controller = held.get(camera.getCameraPresenter());
        Field sticker = controller.getClass().getDeclaredField("stickerPath");
        sticker.setAccessible(true);
        // Field.get throws a checked IllegalAccessException, so it is rethrown as an
        // AssertionError, and a failure there fails the test.
        Await.until("the GIF in the camera", () -> {
            try {
                return sticker.get(controller) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The file the controller holds must have the same bytes as the server's first cat GIF.
        assertTrue("the server's first cat GIF", java.util.Arrays.equals(
                java.nio.file.Files.readAllBytes(new File("stubs/server/data/giphy/happy_cat.gif").toPath()),
                java.nio.file.Files.readAllBytes(new File((String) sticker.get(controller)).toPath())));
        assertTrue(camera.getCameraPresenter().getCameraParams().isShowArGiphy());
    }

    @Test
    public void theSearchPanelShowsTheServersHotWordsAndATappedOneIsSearched() throws Exception {
        ActivityCamera camera = openArSearch();
        RecyclerView hotWords = camera.findViewById(R.id.rv_hot_search);
        // The server serves two hot words, and the first is shown as "#1002".
        Await.until("the hot words", () -> hotWords.getAdapter().getItemCount() == 2);
        assertEquals("#1002", ((TextView) rowAt(hotWords, 0).findViewById(R.id.tv_ar_hot)).getText().toString());
        // both words show side by side in the bar
        View second = hotWords.getLayoutManager().findViewByPosition(1);
        // The second word's view must end within the list's width, so both words fit side by side.
        assertTrue(second != null && second.getRight() <= hotWords.getWidth());
        // The tip must not show the search error text, which would mean the hot words' request
        // failed.
        assertNotEquals(camera.getString(R.string.ar_search_error), ((TextView) camera.findViewById(R.id.ar_search_tip_tv)).getText().toString());

        // Tapping "#1002" fills the box with the word without its mark, as "1002".
        Finger.tap(rowAt(hotWords, 0));
        assertEquals("1002", ((EditText) camera.findViewById(R.id.ar_search_content_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The search view model belongs to the fragment tagged ArSearchMaterialFragment. Its
        // result map is keyed by the searched word, and it must map "1002" to the list [1002].
        ArSearchMaterialViewModel search = ViewModelProviders.of(camera.getSupportFragmentManager().findFragmentByTag("ArSearchMaterialFragment"))
                .get(ArSearchMaterialViewModel.class);
        Await.until("the search of the word", () -> search.getSearchResultIds().getValue() != null
                && search.getSearchResultIds().getValue().containsKey("1002"));
        assertEquals(java.util.Collections.singletonList(1002), search.getSearchResultIds().getValue().get("1002"));
    }

    @Test
    public void anAppliedMaterialFindsWhereTheDeviceIsAndTakesTheTypedText() throws Exception {
        // Location permissions, an enabled GPS provider and a last known position (48.85, 2.35)
        // are set before the camera opens, so the material can read them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityCamera camera = openArPanel();
        RecyclerView page = (RecyclerView) camera.getMaterialGroupFragment().getChildFragmentManager()
                .getFragments().get(0).getView();
        Await.until("the listed materials", () -> page.getAdapter().getItemCount() == 2);
        // Row 0 is the list's other material, the one that uses the device's place and typed text.
        Finger.tap(rowAt(page, 0));
        Await.until("the place", () -> camera.getCameraPresenter().getLocationState() == 2);
        // A delta of 0 requires the exact longitude set above, 2.35.
        assertEquals(2.35, camera.getCameraPresenter().getLocation().getLongitude(), 0);

        // The edit button opens ArTextEditFragment, found by its TAG. The typed "Hi" is confirmed
        // with the complete button.
        Finger.tap(camera.findViewById(R.id.pv_edit_text));
        View edit = ((DialogFragment) camera.getSupportFragmentManager().findFragmentByTag(ArTextEditFragment.TAG)).getView();
        ((EditText) edit.findViewById(R.id.et_ar_text)).setText("Hi");
        Finger.tap(edit.findViewById(R.id.pv_complete));
        // arText is a private field of the presenter, read by reflection, and must hold the
        // confirmed text.
        java.lang.reflect.Field text = camera.getCameraPresenter().getClass().getDeclaredField("arText");
        text.setAccessible(true);
        assertEquals("Hi", text.get(camera.getCameraPresenter()));
    }

    @Test
    public void aGroupSixMaterialOpensTheDressUpScreenWhoseSinglePieceTakesAPhotoCutInTheAlbum() throws Exception {
        // A 200 by 200 PNG is written to Pictures, so the album has a photo to offer; a new
        // TYPE_INT_RGB image is all black.
        HostDevice.freshAlbumData();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_1.png");
        photo.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        HostDevice.mountStorage();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCamera camera = openArPanel();
        tapTheGroupSixMaterial(camera);
        // the face photo guide lies over the camera: its OK opens the album for a face photo, which the user leaves
        Finger.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        View dressUp = camera.findViewById(R.id.montage_dress_up_enter);
        // The dress-up button shows up only after the guide is answered, so the test waits for it
        // before tapping.
        Await.until("the dress-up button", () -> dressUp.getVisibility() == View.VISIBLE);
        Finger.tap(dressUp);

        // The dress-up fragment is tagged with its class name. Its first child page must list the
        // server's two pieces before the first is touched.
        Await.until("the dress-up screen", () -> camera.getSupportFragmentManager().findFragmentByTag(MontageMaterialFragment.class.getName()) != null);
        MontageMaterialFragment screen = (MontageMaterialFragment) camera.getSupportFragmentManager().findFragmentByTag(MontageMaterialFragment.class.getName());
        Await.until("the server's pieces", () -> screen.getChildFragmentManager().getFragments().size() > 0
                && ((RecyclerView) screen.getChildFragmentManager().getFragments().get(0).getView()).getAdapter().getItemCount() == 2);
        Finger.tap(rowAt((RecyclerView) screen.getChildFragmentManager().getFragments().get(0).getView(), 0));
        // The piece asks for a photo cut by starting the album for a result, which the test reads
        // here.
        Await.until("the album", () -> shadowOf(camera).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MyPageActivityAlbum.class.getName(), crop.intent.getComponent().getClassName());

        // The album is built from the requested intent, so it gets the camera's extras. Row 1 is
        // the first photo, because row 0 holds its date.
        MyPageActivityAlbum album = Robolectric.buildActivity(MyPageActivityAlbum.class, crop.intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        Await.until("the photos", () -> grid.getAdapter().getItemCount() > 1);
        Finger.tap(rowAt(grid, 1));
        View big = album.getSupportFragmentManager().findFragmentByTag(MyWorkBigPhotoFragment.TAG).getView();
        // Selecting crop hides the function bar, and the bottom bar then confirms the cut, after
        // which the album finishes.
        Finger.tap(big.findViewById(R.id.crop_image_select));
        Await.until("the crop", () -> big.findViewById(R.id.rl_function).getVisibility() == View.GONE);
        Finger.tap(big.findViewById(R.id.rl_bottom_bar));
        Await.until("the cut background", album::isFinishing);

        // The album answers with a folder path, in which the cut background is saved as bg.png.
        String folder = shadowOf(album).getResultIntent().getStringExtra(MyPageActivityAlbum.EXTRA_RETURN_IMG_PATH);
        assertTrue(new File(folder, "bg.png").isFile());
        // Returning that answer to the camera and idling stores the folder in the montage view
        // model as the selected image path.
        shadowOf(camera).receiveResult(crop.intent, android.app.Activity.RESULT_OK, shadowOf(album).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(folder, ActivityCamera.obtainMontageMaterialViewModel(camera).getSelectedImagePath().getValue());
    }

    @Test
    public void aDressUpMaterialShowsItsFacePhotoGuideThenAShotNeedsAFaceAndTheAlbumSwitchAndBackButtonsWork() throws Exception {
        ActivityCamera camera = openArPanel();
        tapTheGroupSixMaterial(camera);
        // Touching the group 6 material shows the face photo guide as the newest AlertDialog.
        android.app.AlertDialog guide = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(camera.getString(R.string.montage_choose_face_photo),
                ((TextView) guide.findViewById(android.R.id.message)).getText().toString());

        // turned down, the face is taken with the camera: a shot needs the one face the preview found
        guide.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(camera.findViewById(R.id.mCameraButton));
        assertEquals(camera.getString(R.string.montage_take_face_failed_tip), ShadowToast.getTextOfLatestToast());

        // The album button opens the album with request code 2, the same code the guide's OK uses
        // in the later test.
        Finger.tap(camera.findViewById(R.id.mTvMontageAlbum));
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MyPageActivityAlbum.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(2, album.requestCode);

        // The switch flips the camera id between 0 and 1, so 1 - id is expected: 0 becomes 1 and 1
        // becomes 0.
        int cameraId = camera.getCameraPresenter().getCameraParams().getCameraId();
        Finger.tap(camera.findViewById(R.id.mMontageSwitch));
        assertEquals(1 - cameraId, camera.getCameraPresenter().getCameraParams().getCameraId());

        // The dress-up back button turns off the full-ratio mode and shows the settings button
        // again.
        Finger.tap(camera.findViewById(R.id.mMontageBack));
        assertFalse(CameraConstants.isFullRatioEnabled);
        assertTrue(camera.findViewById(R.id.mIvSettingNew).isShown());
    }

    @Test
    public void aFaceShotWithTheOneFaceThePreviewFoundBecomesTheAvatarWithItsFacePhotoUpright() throws Exception {
        ActivityCamera camera = openArPanel();
        tapTheGroupSixMaterial(camera);
        Finger.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The material applied before the shot is kept, so the wait can tell when a different one,
        // the avatar, takes its place.
        ArMaterial chosen = camera.getCameraPresenter().getFilterParams().getArMaterialEntity();
        MTFaceFeature face = new MTFaceFeature();
        face.faceBounds = new RectF(100, 100, 200, 200);
        // Makes the detector report a face at (100,100)-(200,200) in preview frames; the finally
        // block clears it, so later tests see no face.
        MTFaceDetector.setFaceForTest(face);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the preview's frames find the face
            // A one-element array lets the callback store the view, since anonymous classes can
            // only capture effectively final locals; it keeps the view even if the dialog closes
            // at once.
            View[] loading = {null}; // the loading dialog's content, which the quick local server's avatar may close at once
            // The false argument limits the callback to this manager's own fragments, and only the
            // fragment tagged MONTAGE_LOADING_DIALOG is recorded.
            camera.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f, View v, android.os.Bundle state) {
                    loading[0] = "MONTAGE_LOADING_DIALOG".equals(f.getTag()) ? v : loading[0];
                }
            }, false);
            Finger.tap(camera.findViewById(R.id.mCameraButton));
            // The avatar is a new material object, so comparing references with the saved one
            // shows that it was applied.
            Await.until("the avatar", () -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != chosen);
            // the dialog played its animation's shape over its white box
            com.airbnb.lottie.LottieAnimationView animation = loading[0].findViewById(R.id.lav_montage);
            // The animation is drawn into a bitmap of its own size once its composition has
            // loaded, and the pixel at its centre must have the expected colour value.
            Await.until("its animation", () -> animation.getComposition() != null);
            android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(animation.getWidth(), animation.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            animation.draw(new android.graphics.Canvas(shown));
            assertEquals(0xFFFF6699, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        } finally {
            MTFaceDetector.setFaceForTest(null);
        }
        ArMaterial avatar = camera.getCameraPresenter().getFilterParams().getArMaterialEntity();
        // The applied avatar is a montage material, and the camera has left the full-ratio mode.
        assertTrue(avatar.isMontageAr());
        assertFalse(CameraConstants.isFullRatioEnabled);
        // The face shot is saved in the avatar's folder as face_0.jpg, and ActivityCameraTest's
        // check confirms it is a taken picture.
        File photo = new File(com.elrovio.camera.montage.MontagePathUtil.getMaterialDir(avatar), "face_0.jpg");
        ActivityCameraTest.assertTakenPicture(javax.imageio.ImageIO.read(photo));
    }

    @Test
    public void aFacePhotoPickedFromTheGuidesAlbumEndsTheGuideAndTheAppliedAvatarShowsTheDressUpButton() throws Exception {
        // A 200 by 200 JPEG is placed in DCIM/Camera, so the album lists it as a face photo.
        HostDevice.freshAlbumData();
        HostDevice.storageOfTheProgram();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera"), "face.jpg");
        photo.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The replaced detector is kept and set back in the finally block, even if the test fails.
        Object detector = detectFaces(1); // the native detector's answer for the photo: one face in its middle
        try {
            ActivityCamera camera = openArPanel();
            tapTheGroupSixMaterial(camera);
            android.app.AlertDialog guide = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            Finger.tap(guide.getButton(DialogInterface.BUTTON_POSITIVE));
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(camera).getNextStartedActivityForResult();
            // The guide's OK asks the album for a photo with request code 2.
            assertEquals(2, asked.requestCode);

            MyPageActivityAlbum album = Robolectric.buildActivity(MyPageActivityAlbum.class, asked.intent).setup().get();
            RecyclerView grid = album.findViewById(R.id.rv_album);
            Await.until("the photo", () -> grid.getAdapter().getItemCount() > 1);
            Finger.tap(rowAt(grid, 1)); // after its date
            Finger.tap(album.findViewById(R.id.tv_create_montage)); // the big photo's select button
            Await.until("the album's answer", album::isFinishing);
            // The album's own result code and intent are passed back to the camera, as the system
            // would do.
            shadowOf(camera).receiveResult(asked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
            camera.getSupportFragmentManager().executePendingTransactions(); // before the avatar's answer closes it
            assertTrue("the loading dialog's animation over the picked photo", ((DialogFragment) camera.getSupportFragmentManager()
                    .findFragmentByTag(ActivityCamera.MONTAGE_LOADING_DIALOG)).getView().findViewById(R.id.lav_montage).isShown());
            ArMaterial chosen = camera.getCameraPresenter().getFilterParams().getArMaterialEntity();
            Await.until("the avatar", () -> camera.getCameraPresenter().getFilterParams().getArMaterialEntity() != chosen);
            assertTrue(camera.getCameraPresenter().getFilterParams().getArMaterialEntity().isMontageAr());
            // After the avatar is applied, one AR tap must show the dress-up button.
            Finger.tap(camera.findViewById(R.id.mIvAr));
            View dressUp = camera.findViewById(R.id.montage_dress_up_enter);
            Await.until("the dress-up button", dressUp::isShown);

            // Touching the group 6 material a second time must not bring back the guide: either no
            // new dialog appeared or the newest one is not showing.
            Dialog before = ShadowDialog.getLatestDialog();
            tapTheGroupSixMaterial(camera);
            assertTrue("no guide again", ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Sets the saved detector back into the FaceDataManager singleton, so later tests use
            // it again.
            detectorField().set(FaceDataManager.getInstance(), detector);
        }
    }

    /** A material touched on the second group's page leaves the panel on that group's page and tab. */
    @Test
    public void aMaterialTouchedInTheSecondGroupKeepsThePanelOnThatGroup() throws Exception {
        ActivityCamera camera = openArPanel();
        // The second tab (index 1) holds the group 6 material, so both the pager's page and the
        // selected tab must stay at 1.
        tapTheGroupSixMaterial(camera);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = (ViewGroup) camera.getMaterialGroupFragment().getView();
        // The ViewPager is the panel's last child and the TabLayout its first.
        assertEquals(1, ((android.support.v4.view.ViewPager) panel.getChildAt(panel.getChildCount() - 1)).getCurrentItem());
        assertEquals(1, ((android.support.design.widget.TabLayout) panel.getChildAt(0)).getSelectedTabPosition());
    }

    /** The panel's group 6 (dress-up) tab, then its one material. */
    private static void tapTheGroupSixMaterial(ActivityCamera camera) throws InterruptedException {
        // Walks the panel root's first child, then that child's first child, and takes its second
        // child, which is the tab at index 1.
        View groupTab = ((ViewGroup) ((ViewGroup) ((ViewGroup) camera.getMaterialGroupFragment().getView()).getChildAt(0)).getChildAt(0)).getChildAt(1);
        Finger.tap(groupTab);
        // The group 6 page is the second child fragment; at least one row is required, since
        // earlier tests may have added avatars.
        RecyclerView page = (RecyclerView) camera.getMaterialGroupFragment().getChildFragmentManager()
                .getFragments().get(1).getView();
        Await.until("the group 6 material", () -> page.getAdapter().getItemCount() >= 1); // and an avatar made in an earlier test
        // the pages slide to the group's as the screen draws its frames
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        // at starts at x = -1, so the loop runs at least once. It stops when the page's left edge
        // reaches x = 0, or after 50 rounds of 50 ms.
        int[] at = {-1, 0};
        for (int i = 0; i < 50 && at[0] != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            camera.getWindow().getDecorView().draw(frame);
            page.getLocationInWindow(at);
        }
        // Touches the first row once the page has settled in place.
        Finger.tap(rowAt(page, 0));
    }

    @Test
    public void aSecondGroupPhotoConfirmedAfterTheFirstWasCancelledIsTheOneTheAlbumAnswers() throws Exception {
        // Two JPEGs go into DCIM/Camera. group2 is dated 60 seconds earlier, so the album lists
        // group1 in row 1 and group2 in row 2, after the date row.
        HostDevice.freshAlbumData();
        HostDevice.storageOfTheProgram();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        folder.mkdirs();
        File first = new File(folder, "group1.jpg");
        File second = new File(folder, "group2.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", first);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", second);
        second.setLastModified(first.lastModified() - 60_000); // the newest first: group1, then group2
        // Each photo gets two detected faces, so the album offers a face choice instead of taking
        // the photo directly.
        Object detector = detectFaces(2); // the native detector's answer for each photo: two faces side by side
        try {
            ActivityCamera camera = openArPanel();
            tapTheGroupSixMaterial(camera);
            Finger.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(camera).getNextStartedActivityForResult();
            MyPageActivityAlbum album = Robolectric.buildActivity(MyPageActivityAlbum.class, asked.intent).setup().get();
            RecyclerView grid = album.findViewById(R.id.rv_album);
            Await.until("the photos", () -> grid.getAdapter().getItemCount() > 2);

            // The first photo's faces are offered in a dialog; cancel must close it, and back
            // returns from the big photo to the grid.
            Finger.tap(rowAt(grid, 1)); // the first group photo: its faces are offered, and the user cancels
            Finger.tap(album.findViewById(R.id.tv_create_montage));
            Await.until("the faces", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_face_select_cancel) != null);
            Dialog offered = ShadowDialog.getLatestDialog();
            Finger.tap(offered.findViewById(R.id.ibtn_face_select_cancel));
            assertFalse(offered.isShowing());
            pressBack(album.getWindow().getDecorView()); // back to the grid

            // For the second photo the same dialog object is shown again, and its OK takes a face
            // and finishes the album.
            Finger.tap(rowAt(grid, 2)); // the second group photo, whose first face the user takes
            Finger.tap(album.findViewById(R.id.tv_create_montage));
            Await.until("the faces again", offered::isShowing);
            Finger.tap(offered.findViewById(R.id.tv_ok));
            Await.until("the album's answer", album::isFinishing);
            String answered = shadowOf(album).getResultIntent().getStringExtra(MyPageActivityAlbum.EXTRA_RETURN_IMG_PATH);
            // The answer must name the second photo's path, not the cancelled first one.
            assertEquals(second.getAbsolutePath(), answered);
        } finally {
            detectorField().set(FaceDataManager.getInstance(), detector);
        }
    }

    /** Puts in a stand-in for the native face detector that finds that many faces side by side in a photo's middle; returns the one it replaced. */
    private Object detectFaces(int count) throws ReflectiveOperationException {
        // Reads the singleton's current detector so the caller can set it back later.
        Object detector = detectorField().get(FaceDataManager.getInstance());
        detectorField().set(FaceDataManager.getInstance(), new MTFaceDetector(app) {
            @Override
            public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> lastFeatures) {
                ArrayList<MTFaceFeature> found = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    MTFaceFeature face = new MTFaceFeature();
                    // For n faces on a W by H image, face i spans x from W(n+2i)/(4n) to
                    // W(n+2i+2)/(4n), and y from H/4 to 3H/4. With n = 2 and W = 200 that gives
                    // 50-100 and 100-150: two faces side by side covering the middle half. With n
                    // = 1 it gives W/4 to 3W/4.
                    face.faceBounds = new RectF(image.getWidth() * (count + 2 * i) / (4f * count), image.getHeight() / 4f,
                            image.getWidth() * (count + 2 * i + 2) / (4f * count), image.getHeight() * 3 / 4f);
                    // Each face gets one point, its bounds' centre.
                    face.facePoints = new PointF[] {new PointF(face.faceBounds.centerX(), face.faceBounds.centerY())};
                    found.add(face);
                }
                return found;
            }
        });
        return detector;
    }

    private static Field detectorField() throws NoSuchFieldException {
        // detector is a private field of FaceDataManager, made accessible so tests can swap it and
        // set it back.
        Field installed = FaceDataManager.class.getDeclaredField("detector");
        installed.setAccessible(true);
        return installed;
    }

    private static View rowAt(RecyclerView list, int position) {
        // Scrolling and then idling the main looper makes the list lay out the row, so
        // findViewHolderForAdapterPosition can return its holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
