/*
 * Writes real image files into the public folders of Robolectric's external storage, opens
 * MyPageActivityAlbum with home's extras, and reads back what the album shows through its delete
 * mode's selection. openAlbum waits for a given picture count and puts away the rating prompt and
 * the collage tip. listed taps every tagged grid cell in delete mode and returns the selection.
 * folderRow, find and text search the view tree for a folder row by its label. setUp resets
 * HostDevice's state and grants storage and camera permissions. The tests cover camera and collage
 * saves too, and other tests reuse openAlbum, listed and paths.
 */
package com.drarerix.came.mypage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.puzzle.patchedworld.frame.PuzzleActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.HomeButtonsTest;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album from home lists the pictures on the phone's storage by folder with their sizes, and what the camera and the collage screen save shows in it (the editor's save: EditorToolPagesTest). */
@RunWith(RobolectricTestRunner.class)
public class AlbumStorageTest {

    /**
     * The Robolectric application that permissions are granted to and intents are built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aPhoneWithStorage() throws IOException {
        // HostDevice's resets run before any picture is written, so each test sees only the files
        // it makes.
        HostDevice.forgetTaps();
        HostDevice.freshEventBus();
        HostDevice.freshAlbumData();
        HostDevice.storageOfTheProgram();
        // Storage read and write plus camera, which the selfie test needs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Writes an all-black image of the given size, as PNG for a .png name and as JPEG otherwise,
     * and returns the file so tests can compare paths and change its time.
     */
    private static File picture(String folder, String name, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        // Makes the folder when it is missing; an existing one is fine.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** My page as home's button opens it, once it lists that many pictures and no prompt lies over it. */
    public static MyPageActivityAlbum openAlbum(int pictures) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPageActivityAlbum.class)
                .putExtra("EXTRA_FROM_HOME", true)
                .putExtra(MyPageActivityAlbum.EXTRA_FROM, MyPageActivityAlbum.FROM_TYPE_4);
        MyPageActivityAlbum album = Robolectric.buildActivity(MyPageActivityAlbum.class, intent).setup().get();
        // The selection state is null before the first load, so it is checked before its total is
        // read.
        Await.until(pictures + " pictures", () -> album.adapter.getSelectionState().getValue() != null
                    && album.adapter.getSelectionState().getValue().getTotalCount() == pictures);
        Dialog rate = ShadowDialog.getLatestDialog(); // the album asks for a rating from its second visit on
        // Only an AlertDialog that is showing on this album's own window token is dismissed, so a
        // dialog left over from an earlier activity is not tapped.
        if (rate instanceof AlertDialog && rate.isShowing() && rate.getWindow().getAttributes().token == album.getWindow().getAttributes().token) {
            Finger.tap(((AlertDialog) rate).getButton(DialogInterface.BUTTON_NEGATIVE)); // Later
        }
        if (album.binding.maskView.isShown()) {
            Finger.tap(album.binding.maskView); // the collage tip of a first visit
        }
        return album;
    }

    /** The pictures that the grid shows, as its delete mode picks them one by one. */
    public static List<CAImageInfo> listed(MyPageActivityAlbum album) {
        // The menu's textview4 entry switches the grid to delete mode, where a tap picks a cell.
        Finger.tap(album.binding.menuButton);
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textview4));
        RecyclerView grid = album.binding.albumRecyclerView;
        // Each position is scrolled to the top and the looper idled so that its holder is bound;
        // cells without a tag are not tapped.
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            ((android.support.v7.widget.LinearLayoutManager) grid.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(position);
            if (cell != null && cell.itemView.getTag() != null) {
                Finger.tap(cell.itemView);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return album.adapter.getSelectedImages(true);
    }

    /**
     * Keeps the images' order.
     */
    public static List<String> paths(List<CAImageInfo> images) {
        List<String> paths = new ArrayList<>();
        for (CAImageInfo image : images) {
            paths.add(image.getImagePath());
        }
        return paths;
    }

    /** The folder list's row with that name, after a tap on the album's title opens it. */
    private static View folderRow(MyPageActivityAlbum album, String name) throws InterruptedException {
        // The list is looked up in the activity by the binding's id.
        ViewGroup list = album.findViewById(album.binding.albumSelectorContent.getId());
        // Awaits the row, then searches again, since the awaited lambda keeps no result.
        Await.until("the folder " + name, () -> find(list, name) != null);
        return find(list, name);
    }

    /**
     * Returns the parent of the matching label, the row, so that a later text search inside it can
     * find the row's count.
     */
    private static View find(View view, String text) {
        View shown = text(view, text);
        return shown == null ? null : (View) shown.getParent();
    }

    /**
     * Depth-first search in child order for the first TextView showing exactly this text;
     * contentEquals also compares styled text.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAlbumListsThePictureFilesOnTheStorageByFolderWithTheirSizes() throws Exception {
        // Two Camera pictures, plus a Trips picture made a minute older, so Camera is the newest
        // folder and the album opens on its 2 pictures.
        File wide = picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_1.jpg", 300, 200);
        File tall = picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_2.jpg", 120, 160);
        File trip = picture(Environment.DIRECTORY_PICTURES + "/Trips", "IMG_3.png", 64, 48);
        trip.setLastModified(wide.lastModified() - 60_000);
        List<CAImageInfo> shown = listed(openAlbum(2)); // the newest folder first
        assertEquals(2, shown.size());
        for (CAImageInfo image : shown) {
            File file = new File(image.getImagePath());
            assertTrue(file.equals(wide) || file.equals(tall));
            // The sizes come from the files: 300×200 for wide and 120×160 for tall.
            assertEquals(file.equals(wide) ? 300 : 120, image.getWidth());
            assertEquals(file.equals(wide) ? 200 : 160, image.getHeight());
        }

        MyPageActivityAlbum album = openAlbum(2);
        // A tap on the title opens the folder list.
        Finger.tap(album.binding.albumTitleCheckBox);
        View trips = folderRow(album, "Trips");
        // Each row shows its folder's picture count: 1 for Trips and 2 for Camera.
        assertTrue(text(trips, "1") != null);
        assertTrue(text(folderRow(album, "Camera"), "2") != null);
        Finger.tap(trips);
        // Picking Trips shrinks the album's total to its single picture.
        Await.until("the Trips folder", () -> album.adapter.getSelectionState().getValue().getTotalCount() == 1);
        shown = listed(album);
        assertEquals(1, shown.size());
        assertEquals(trip.getAbsolutePath(), shown.get(0).getImagePath());
        assertEquals(64, shown.get(0).getWidth());
        assertEquals(48, shown.get(0).getHeight());
    }

    @Test
    public void aSelfieSavedFromTheCameraShowsInTheAlbum() throws Exception {
        // With one picture already there, the album should count 2 after the selfie is saved.
        picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_1.jpg", 200, 200);
        // HomeButtonsTest.click gives the intent that the camera button starts, and the camera is
        // built from it.
        Intent started = HomeButtonsTest.click(HomeButtonsTest.freshHome(), R.id.iv_camera);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(camera.findViewById(R.id.mCameraButton));
        Await.until("the confirm screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        SelfieConfirmActivity confirm = Robolectric.buildActivity(SelfieConfirmActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        // The photo data comes from the confirm screen's view model; its save path is set only
        // once the save is done.
        SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();

        Finger.tap(confirm.findViewById(R.id.saveLoadingView));
        Await.until("the saved selfie", () -> photo.getmSavePath() != null);

        assertTrue(paths(listed(openAlbum(2))).contains(photo.getmSavePath()));
    }

    @Test
    public void aCollageSavedFromTheCollageScreenShowsInTheAlbum() throws Exception {
        // Two pictures now, then 3 once the collage is saved.
        picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_1.jpg", 200, 200);
        picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_2.jpg", 200, 200);
        MyPageActivityAlbum album = openAlbum(2);
        Finger.tap(album.binding.puzzleLayout);
        RecyclerView grid = album.binding.albumRecyclerView;
        // Grid positions 1 and 2 are tapped to pick the two pictures.
        Finger.tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Finger.tap(grid.findViewHolderForAdapterPosition(2).itemView);
        // The start button is looked up by its text before the picks settle; it is tapped only
        // after both are counted.
        View start = text(album.getWindow().getDecorView(), album.getString(R.string.fun_start_now));
        Await.until("two picks", () -> album.adapter.getSelectedImages(false).size() == 2);
        Finger.tap(start);
        PuzzleActivity collage = Robolectric.buildActivity(PuzzleActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        PatchedWorldView world = collage.findViewById(R.id.pwv_puzzle);
        Await.until("the collage", () -> world.getPatchedWorld() != null);

        Finger.tap(collage.findViewById(R.id.iv_save));
        File camera = new File(com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths.DCIM_CAMERA_DIR);
        // The save is done when the camera folder holds three files: the two IMG_ pictures and the
        // collage.
        Await.until("the saved collage", () -> camera.list() != null && camera.list().length == 3);
        File saved = null;
        // Keeps the file whose name does not start with IMG_, which is the collage since the other
        // two do.
        for (File file : camera.listFiles()) {
            saved = file.getName().startsWith("IMG_") ? saved : file;
        }

        assertTrue(paths(listed(openAlbum(3))).contains(saved.getAbsolutePath()));
    }

    @Test
    public void afterTheAlbumWasLeftAndCameBackAFolderEmptiedByDeletingItsPictureLeavesTheFolderList() throws Exception {
        // Same three pictures as the first test, with Trips again a minute older.
        File wide = picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_1.jpg", 300, 200);
        picture(Environment.DIRECTORY_DCIM + "/Camera", "IMG_2.jpg", 120, 160);
        File trip = picture(Environment.DIRECTORY_PICTURES + "/Trips", "IMG_3.png", 64, 48);
        trip.setLastModified(wide.lastModified() - 60_000);
        Intent intent = new Intent(app, MyPageActivityAlbum.class)
                .putExtra("EXTRA_FROM_HOME", true)
                .putExtra(MyPageActivityAlbum.EXTRA_FROM, MyPageActivityAlbum.FROM_TYPE_4);
        // The controller is kept so the same activity can be stopped and brought back.
        ActivityController<MyPageActivityAlbum> controller = Robolectric.buildActivity(MyPageActivityAlbum.class, intent).setup();
        Await.until("2 pictures", () -> controller.get().adapter.getSelectionState().getValue() != null
                && controller.get().adapter.getSelectionState().getValue().getTotalCount() == 2);
        // controller.get() still returns the same activity afterwards, now reloaded.
        controller.pause().stop().restart().start().resume(); // the user went to the home screen and came back
        MyPageActivityAlbum album = controller.get();
        Await.until("2 pictures again", () -> album.adapter.getSelectionState().getValue().getTotalCount() == 2);
        if (album.binding.maskView.isShown()) {
            Finger.tap(album.binding.maskView); // the collage tip of a first visit
        }
        Finger.tap(album.binding.albumTitleCheckBox);
        Finger.tap(folderRow(album, "Trips"));
        Await.until("the Trips folder", () -> album.adapter.getSelectionState().getValue().getTotalCount() == 1);
        // Trips holds exactly one picture before the delete.
        assertEquals(1, listed(album).size());
        Thread.sleep(3_000); // a while on the picture: the folders are read again at most every 3 s

        // Remove, then accept in the confirmation dialog, deletes that one picture.
        Finger.tap(album.binding.removeView);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept));
        Await.until("the picture deleted", () -> !trip.exists());
        // the emptied folder leaves the list, and the album shows the first folder left
        Await.until("the Camera folder", () -> album.adapter.getSelectionState().getValue().getTotalCount() == 2);
        Finger.tap(album.binding.albumTitleCheckBox);
        folderRow(album, "Camera");
        // The Trips row is gone from the folder list.
        assertTrue(find(album.findViewById(album.binding.albumSelectorContent.getId()), "Trips") == null);
    }
}
