/*
 * Fills the Pictures folder with ten 200×200 PNGs, each a solid colour and each a second older
 * than the last, then opens the album as home does. The tests drive collage picks and start, the
 * big photo's share sheet, the menu's HD share, deletion, and saving a three-picture collage.
 * waitFor advances the main looper with short real sleeps until a condition holds. cell scrolls
 * the grid to the cell that carries a picture's index as its tag. find, startButton and strip
 * locate views by text and by their place in the layout. The share tests start AppServer, so a
 * copied link opens a page whose image bytes can be compared with the files on disk.
 */
package com.drarerix.came.mypage;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.beautymain.activity.EditorSubscreensTest;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.puzzle.patchedworld.frame.PuzzleActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.ImageShareNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.AppServer;
import server.Await;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page lists the pictures on the storage; in collage mode a tap picks one, at most nine, and start opens the collage; else a tap opens the picture, whose share sheet makes its HD link to copy and hands it to the chooser; the menu's HD share uploads the picked pictures for one link; a saved collage opens its share page. */
@RunWith(RobolectricTestRunner.class)
public class MyPageCollageTest {

    /**
     * A new album is opened for each test in setUp.
     */
    private MyPageActivityAlbum album;

    /** Each picture's solid colour, in the media store's order. */
    private static final int[] COLOURS = {0xD04040, 0x40D040, 0x4040D0, 0xD0D040, 0x40D0D0, 0xD040D0, 0x808080, 0xF0A060, 0x6090F0, 0x205020};

    /** The pictures on the storage, newest first. */
    private final List<File> files = new ArrayList<>();

    /**
     * Runs before each test; the album is ready once it counts all ten pictures.
     */
    @Before
    public void openMyPageWithTenPictures() throws IOException {
        HostDevice.forgetTaps();
        HostDevice.freshEventBus();
        HostDevice.freshAlbumData();
        HostDevice.storageOfTheProgram();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < 10; i++) {
            File file = new File(pictures, "IMG_" + i + ".png");
            BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int p = 0; p < 200 * 200; p++) {
                // Fills every pixel with the picture's colour: x is p % 200 and y is p / 200, so p
                // = 201 sets (1, 1).
                picture.setRGB(p % 200, p / 200, COLOURS[i]);
            }
            ImageIO.write(picture, "png", file);
            // Picture i is made i seconds older than picture 0, so IMG_0 is the newest. This keeps
            // the files list and COLOURS in the same newest-first order.
            file.setLastModified(1_600_000_000_000L - i * 1000L);
            files.add(file);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Storage only; no camera is used here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, MyPageActivityAlbum.class)
                .putExtra("EXTRA_FROM_HOME", true)
                .putExtra(MyPageActivityAlbum.EXTRA_FROM, MyPageActivityAlbum.FROM_TYPE_4);
        album = Robolectric.buildActivity(MyPageActivityAlbum.class, intent).setup().get();
        waitFor(() -> album.adapter.getSelectionState().getValue() != null
                && album.adapter.getSelectionState().getValue().getTotalCount() == 10);
        if (album.binding.maskView.isShown()) {
            // Nothing is left over the grid when a test starts.
            Finger.tap(album.binding.maskView); // the collage tip of a first visit: a tap puts it away
        }
    }

    /**
     * Up to 2000 rounds of 50 ms of looper time plus a 10 ms real sleep, for background threads.
     * It then idles once more and fails with "timed out" if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The grid's cell of a picture (each cell carries its picture's index as tag), scrolled to the grid's top. */
    private View cell(int picture) {
        RecyclerView grid = album.binding.albumRecyclerView;
        // Each position is scrolled to the top and the looper idled so its holder is bound; the
        // first cell whose tag equals the index is returned.
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            ((android.support.v7.widget.LinearLayoutManager) grid.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
            if (holder != null && Integer.valueOf(picture).equals(holder.itemView.getTag())) {
                return holder.itemView;
            }
        }
        // Fails the test when no bound cell carries that index.
        throw new AssertionError("no cell for picture " + picture);
    }

    private int picked() {
        // Counts the current picks; the false argument is the same one the tests compare lists
        // with.
        return album.adapter.getSelectedImages(false).size();
    }

    private Button startButton() {
        // Can be null when no Button in the window shows that text.
        return find(album.getWindow().getDecorView(), album.getString(R.string.fun_start_now));
    }

    /**
     * Depth-first search for the first Button showing exactly this text.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void collagePicksAtMostNinePicturesAndStartsTheCollageWithThem() {
        // This tap turns on collage mode, where cell taps pick pictures.
        Finger.tap(album.binding.puzzleLayout);

        for (int i = 0; i < 10; i++) {
            Finger.tap(cell(i));
            // The count is capped at nine: the tenth tap (i = 9) expects min(10, 9) = 9, so the
            // extra pick is refused.
            final int expected = Math.min(i + 1, 9);
            // The strip must show as many picks as the adapter holds.
            waitFor(() -> picked() == expected && strip().getChildCount() == expected);
        }
        assertEquals(9, picked());

        Button start = startButton();
        assertNotNull(start);
        // Start can become enabled only after the picks settle, so the test waits for it.
        waitFor(start::isEnabled);
        Finger.tap(start);
        Intent collage = shadowOf(album).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), collage.getComponent().getClassName());
        // Both the count extra and the data list carry all nine picks.
        assertEquals(9, collage.getIntExtra("KEY_PUZZLE_NUM", 0));
        assertEquals(9, ((ArrayList<?>) collage.getSerializableExtra("KEY_PUZZLE_DATA")).size());
        // A collage built from that intent stays open, so the extras are enough for it.
        assertFalse(Robolectric.buildActivity(PuzzleActivity.class, collage).setup().get().isFinishing());
    }

    @Test
    public void aTappedPictureOpensLargeAndItsShareSheetMakesItsHdLinkAndHandsItToTheShareChooser() throws Exception {
        // Share links resolve only while AppServer runs.
        AppServer.start();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.whatsapp";
        // An installed package makes the sheet list a target for that app next to Email and More.
        shadowOf(album.getPackageManager()).installPackage(app);
        Finger.tap(cell(0));
        // Waits for the big-photo fragment and its binding before its share button is tapped.
        waitFor(() -> bigPhoto() != null && bigPhoto().binding != null);
        Finger.tap(bigPhoto().binding.ivShare);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.drarerix.came.widget.ShareDialog);
        View link = sheet.findViewById(R.id.share_this);
        // The link area stays hidden until the HD target is chosen.
        assertFalse(link.isShown());
        Set<Integer> pictures = new HashSet<>(); // hd share, the installed app, Email and More each show their own picture
        for (String word : new String[] {album.getString(R.string.hd_share), "WhatsApp", "Email", "More"}) {
            // Takes the centre pixel of each target's icon; four distinct, non-transparent values
            // mean every target draws its own icon.
            pictures.add(EditorSubscreensTest.middlePixel(target(sheet, word).findViewById(R.id.iv_share_platform)));
        }
        assertFalse(pictures.contains(Color.TRANSPARENT));
        assertEquals(4, pictures.size());

        Finger.tap(target(sheet, album.getString(R.string.hd_share)));
        Finger.tap(link);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept)); // upload off Wi-Fi
        Await.until("the share link", () -> sheet.findViewById(R.id.copy_link).isShown());
        Rect copy = new Rect();
        Rect prompt = new Rect();
        // Both views must be on screen for their visible rectangles to be compared.
        assertTrue(sheet.findViewById(R.id.copy_link).getGlobalVisibleRect(copy) && sheet.findViewById(R.id.process_prompt).getGlobalVisibleRect(prompt));
        assertFalse(Rect.intersects(copy, prompt)); // the prompt lies apart from Copy link
        Finger.tap(sheet.findViewById(R.id.copy_link));
        ClipboardManager clipboard = (ClipboardManager) album.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds a URI; fetching it returns an HTML page that contains an image tag.
        assertTrue(new String(read(clipboard.getPrimaryClip().getItemAt(0).getUri().toString()), "UTF-8").contains("<img src="));
        // Copying the link also closes the sheet.
        assertFalse(sheet.isShowing());

        // The sheet is opened again, since copying closed it.
        Finger.tap(bigPhoto().binding.ivShare);
        Finger.tap(target(ShadowDialog.getLatestDialog(), "More"));
        // More starts a chooser; the wrapped intent is the actual send.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.drarerix.cameraselfie.sweetface.beauty.plus.fileprovider", picture.getAuthority());
        // The file shared is picture 0, the cell tapped earlier, named as files.get(0) since both
        // are newest first.
        assertEquals(files.get(0).getName(), picture.getLastPathSegment());
    }

    /** The share sheet's target that shows the word. */
    private static View target(android.app.Dialog sheet, String word) {
        // Only children laid out in rv_share are searched, and the match's rl_container, the
        // tappable part, is returned.
        RecyclerView targets = sheet.findViewById(R.id.rv_share);
        for (int i = 0; i < targets.getChildCount(); i++) {
            TextView shown = targets.getChildAt(i).findViewById(R.id.tv_share_platform);
            if (word.contentEquals(shown.getText())) {
                return targets.getChildAt(i).findViewById(R.id.rl_container);
            }
        }
        throw new AssertionError("no target " + word);
    }

    private static byte[] read(String address) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = new URL(address).openStream()) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void anHdLinkOfTwoPicturesIsMadeAndCopiedAndItsPageServesThem() throws Exception {
        AppServer.start();
        Finger.tap(album.binding.menuButton);
        // The menu's textview3 entry puts the grid into HD-share picking.
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textview3));
        Finger.tap(cell(0));
        Finger.tap(cell(1));
        waitFor(() -> picked() == 2);
        List<CAImageInfo> pictures = album.adapter.getSelectedImages(false);
        Finger.tap(album.binding.selectedView);
        // Accepts the confirmation before the upload starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept).performClick();
        // The upload runs in a fragment tagged SHARE_LINK, which is awaited.
        waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("SHARE_LINK") != null);
        View panel = album.getSupportFragmentManager().findFragmentByTag("SHARE_LINK").getView();
        Await.until("the share link", () -> panel.findViewById(R.id.copy_link).getVisibility() == View.VISIBLE);
        // Copy link shows only once the progress reads 100%.
        assertEquals("100%", ((TextView) panel.findViewById(R.id.progress_percent)).getText().toString());

        panel.findViewById(R.id.copy_link).performClick();
        // Copying removes the panel.
        waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("SHARE_LINK") == null);

        // The pictures are passed in the order they were picked, which the page has to keep.
        theCopiedLinksPageServes(album, pictures.get(0).getImagePath(), pictures.get(1).getImagePath());
    }

    /** The link on the clipboard opens a page that shows the pictures' bytes, in order, and no more. */
    public static void theCopiedLinksPageServes(Context context, String... pictures) throws IOException {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String page = new String(read(clipboard.getPrimaryClip().getItemAt(0).getUri().toString()), "UTF-8");
        // Each find takes the next src value in page order. Every picture's file bytes must equal
        // what its URL serves, and a final failed find means no extra images.
        Matcher image = Pattern.compile("src=\"([^\"]+)\"").matcher(page);
        for (String picture : pictures) {
            assertTrue(image.find());
            assertArrayEquals(Files.readAllBytes(new File(picture).toPath()), read(image.group(1)));
        }
        assertFalse(image.find());
    }

    /**
     * Returns null until the big photo fragment has been added.
     */
    private MyWorkBigPhotoFragment bigPhoto() {
        for (android.support.v4.app.Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyWorkBigPhotoFragment) {
                return (MyWorkBigPhotoFragment) fragment;
            }
        }
        return null;
    }

    /** The strip of picked pictures beside the start button. */
    private ViewGroup strip() {
        // Depends on nesting: the start button's parent, then its first child, then that child's
        // first child.
        ViewGroup panel = (ViewGroup) startButton().getParent();
        return (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void tappingAPickInTheStripUnpicksItAndBackLeavesCollageModeForgettingPicks() {
        Finger.tap(album.binding.puzzleLayout);
        for (int i = 0; i < 3; i++) {
            Finger.tap(cell(i));
            final int expected = i + 1;
            waitFor(() -> picked() == expected && strip().getChildCount() == expected);
        }
        List<?> before = album.adapter.getSelectedImages(false);

        // Unpicks the middle of three picks; the first and third stay, in their order.
        Finger.tap(strip().getChildAt(1));

        assertEquals(2, strip().getChildCount());
        assertEquals(java.util.Arrays.asList(before.get(0), before.get(2)), album.adapter.getSelectedImages(false));

        Finger.tap(album.binding.backButton);

        // Mode 0 with no picks and an empty strip means collage mode is fully left, and the page
        // itself stays open.
        assertEquals(0, album.adapter.getMode());
        assertEquals(0, picked());
        assertEquals(0, strip().getChildCount());
        assertEquals(View.VISIBLE, album.binding.puzzleLayout.getVisibility());
        assertFalse(album.isFinishing());
    }

    @Test
    public void deletingTwoPicturesRemovesTheirFilesAndRowsAndTheToastCountsThem() {
        Finger.tap(album.binding.menuButton);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Delete mode again, as in listed.
        Finger.tap(menu.getContentView().findViewById(R.id.textview4));
        Finger.tap(cell(0));
        Finger.tap(cell(1));
        waitFor(() -> picked() == 2);
        List<File> picked = new ArrayList<>();
        for (CAImageInfo image : album.adapter.getSelectedImages(false)) {
            picked.add(new File(image.getImagePath()));
        }

        Finger.tap(album.binding.removeView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast's count is the number of pictures deleted.
        assertEquals(album.getString(R.string.x_photo_remove, "2"), ShadowToast.getTextOfLatestToast());
        assertFalse(picked.get(0).exists() || picked.get(1).exists());
        // Ten minus the two deleted leaves 8 in the media store.
        assertEquals(8, ImageQueries.countPhotos(album));
    }

    @Test
    public void aCollageOfThreePicturesWithAnotherTemplateIsSavedAsAJpegInTheCameraFolder() throws Exception {
        Finger.tap(album.binding.puzzleLayout);
        for (int i = 0; i < 3; i++) {
            Finger.tap(cell(i));
            final int expected = i + 1;
            waitFor(() -> picked() == expected && strip().getChildCount() == expected);
        }
        waitFor(startButton()::isEnabled);
        Finger.tap(startButton());
        PuzzleActivity collage = Robolectric.buildActivity(PuzzleActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        PatchedWorldView world = collage.findViewById(R.id.pwv_puzzle);
        waitFor(() -> world.getPatchedWorld() != null);
        Object first = world.getPatchedWorld();
        // The third entry of the template list is a different layout; the world object changes
        // once it is applied.
        Finger.tap(((RecyclerView) collage.findViewById(R.id.puzzle_rv)).getChildAt(2));
        waitFor(() -> world.getPatchedWorld() != first);

        // Storage is reported mounted and given free blocks before the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        Finger.tap(collage.findViewById(R.id.iv_save));
        // one main-thread task at a time, so the file is checked before the share page opens
        File camera = new File(AppPaths.DCIM_CAMERA_DIR);
        byte[] jpeg = {};
        // Polls until the file ends with the JPEG end marker 0xFF 0xD9, so it is fully written,
        // within at most 1000 rounds.
        for (int i = 0; i < 1000 && !(jpeg.length > 4 && jpeg[jpeg.length - 2] == (byte) 0xFF && jpeg[jpeg.length - 1] == (byte) 0xD9); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(20);
            File[] saved = camera.listFiles();
            // Keeps the last bytes read while the folder is still empty.
            jpeg = saved == null || saved.length == 0 ? jpeg : Files.readAllBytes(saved[0].toPath());
        }
        assertEquals(1, camera.listFiles().length);
        BufferedImage saved = ImageIO.read(new java.io.ByteArrayInputStream(jpeg));
        for (int i = 0; i < 3; i++) { // the template's three bands, top to bottom, hold the picks in order
            // Samples the centre column at 1/6, 3/6 and 5/6 of the height, the middles of three
            // equal bands; for a height of 600 that is y = 100, 300 and 500.
            java.awt.Color band = new java.awt.Color(saved.getRGB(saved.getWidth() / 2, saved.getHeight() * (1 + 2 * i) / 6));
            java.awt.Color picked = new java.awt.Color(COLOURS[i]);
            // A summed channel difference below 16 allows for JPEG loss.
            assertTrue("band " + i + ": " + band, Math.abs(band.getRed() - picked.getRed()) + Math.abs(band.getGreen() - picked.getGreen())
                    + Math.abs(band.getBlue() - picked.getBlue()) < 16);
        }
        // After saving, the share page fragment appears in fl_share.
        waitFor(() -> collage.getSupportFragmentManager().findFragmentById(R.id.fl_share) instanceof ImageShareNewFragment);
        assertTrue(collage.getSupportFragmentManager().findFragmentById(R.id.fl_share).isVisible());
        // The share page's More must send this saved file.
        com.drarerix.came.beautymain.activity.EditorSubscreensTest.moreOnTheSharePageSendsTheSavedPicture(collage, camera.listFiles()[0].getPath());
    }
}
