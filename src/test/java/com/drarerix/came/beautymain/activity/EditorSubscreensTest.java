/*
 * Drives the photo editor activity, and the screens it launches, through Robolectric, with touches
 * sent by Finger and the main looper advanced in measured steps. Tests check that each tool adds a
 * named step to BeautyImageManager's static step queue, enables undo, or starts the expected
 * activity. Before each test, shared state is reset and a small JPEG is loaded into the manager;
 * after each test, the manager and the injected face are cleared. openEditor starts the editor on
 * its own JPEG and waits out the loading dialog, and tapTool walks a tab's menu to one tool. The
 * share-page helpers are public static so other tests can reuse them.
 */
package com.drarerix.came.beautymain.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.BeautySubModuleEnum;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.InternalFilterTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebConstants;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.mtlab.mtaibeautysdk.utils.PrefUtils;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.ardata.ArDataPreloader;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.beautymain.viewmodel.ArEffectViewModel;
import com.drarerix.came.mypage.MyPageCollageTest;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginTest;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;

import app.beauty.pref.BeautyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.Await;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's own screens open on the picture that the editor holds. */
@RunWith(RobolectricTestRunner.class)
public class EditorSubscreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void editorHoldsAPicture() throws Exception {
        // The event bus and subscription prefs are renewed first, so state left by an earlier test
        // does not reach this test's editor.
        HostDevice.freshEventBus();
        HostDevice.freshSubscribePrefs();
        File photo = new File(folder.getRoot(), "photo.jpg");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Gives the shared manager a 120x80 picture, so a screen started without the editor still
        // has something to edit; openEditor works on its own 200x160 file.
        BeautyImageManager.getInstance().loadImage(photo.getAbsolutePath(), null);
        HostDevice.mountStorage();
        HostDevice.forgetTaps();
    }

    @After
    public void dropEditor() {
        // Both the manager and the detector's test face are static, so clearing them keeps one
        // test's picture, steps and face out of the next.
        BeautyImageManager.reset();
        MTFaceDetector.setFaceForTest(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each advancing the main looper's clock by 50 ms and sleeping 20 ms of
        // real time for background threads. A condition therefore gets about 20 s of real time and
        // 50 s of looper time before the assert fails with "timed out".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The editor opened on a JPEG as my page opens it, its picture loaded. */
    private MainActivityBeauty openEditor() throws Exception {
        return openEditor(new Intent());
    }

    /** The editor opened with the extras its caller hands on. */
    private MainActivityBeauty openEditor(Intent extras) throws Exception {
        File photo = new File(folder.getRoot(), "IMG_1.jpg");
        ImageIO.write(new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A returning user (the settings outlive a test): no first-visit page, no looping gesture tip.
        BeautyPreferences.setEnterAienhance(RuntimeEnvironment.getApplication(), true);
        BeautyPreferences.setBeautyMainGestureTip(RuntimeEnvironment.getApplication(), false);
        BeautyPreferences.setBeautyViTips(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityBeauty.class);
        // The caller's extras are copied first and the image path is added last, so
        // EXTRA_IMAGE_PATH always names this photo.
        intent.putExtras(extras).putExtra("EXTRA_IMAGE_PATH", photo.getAbsolutePath());
        // setup runs the activity to resumed and visible; the dialog it shows while loading is
        // then the latest one, and its closing marks the picture as ready.
        MainActivityBeauty editor = Robolectric.buildActivity(MainActivityBeauty.class, intent).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return editor;
    }

    /** A finger on the control where it shows, past the double-tap guard. */
    private static void tap(View control) {
        // Clearing recorded taps first stops the double-tap guard from dropping a tap that follows
        // the previous one closely.
        HostDevice.forgetTaps();
        Finger.tap(control);
    }

    /** Taps a tab, then a tool of its menu (scrolled to, as a finger swipes the menu). */
    private static void tapTool(MainActivityBeauty editor, int tabButton, String tab, BeautySubModuleEnum[] menu,
                                BeautySubModuleEnum tool) {
        tap(editor.findViewById(tabButton));
        // The tab's fragment exists only after the tab tap has added it, and the menu list is
        // found inside that fragment's view.
        RecyclerView list = editor.getSupportFragmentManager().findFragmentByTag(tab).getView()
            .findViewById(R.id.rv_beauty_submodule_menu);
        // The adapter position is the tool's index in the given array, so menu must be the array
        // this tab's adapter shows. A tool missing from it gives -1, and no view holder is found.
        int position = Arrays.asList(menu).indexOf(tool);
        // Scrolling, then idling 100 ms, lets the RecyclerView lay out the row; otherwise
        // findViewHolderForAdapterPosition returns null for rows that were off-screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_beauty_submodule_container));
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared again so that the test's next tap is not treated as a double tap.
        HostDevice.forgetTaps();
    }

    private static void tapEditTool(MainActivityBeauty editor, BeautySubModuleEnum tool) {
        // The advanced edit tab is matched with the full module list from getAllModules.
        tapTool(editor, R.id.rbtn_beauty_advance_edit, MainActivityBeauty.ADVANCE_EDIT_TAG,
            BeautyModuleConfig.getAllModules(), tool);
    }

    /** A finger drawn across the middle of the picture view where it shows. */
    private static void stroke(View view) {
        // Drags from 40% to 60% of the view's width and height, a short diagonal stroke through
        // its middle.
        Finger.drag(view, 0.4f, 0.4f, 0.6f, 0.6f);
    }

    private static String lastStep() {
        BeautyImageManager editor = BeautyImageManager.getInstance();
        // The newest step is the last element of the queue; with an empty queue, get(-1) throws.
        return editor.getStepQueue().get(editor.getStepQueue().size() - 1).getEditName();
    }

    /** The eraser page from the edit menu: a stroke, then Apply. */
    private MainActivityBeauty eraseOnce() throws Exception {
        MainActivityBeauty editor = openEditor();
        tapEditTool(editor, BeautySubModuleEnum.EliminationPen);
        // The eraser opens as a page fragment under this tag rather than as its own activity.
        View page = editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG").getView();
        stroke(page.findViewById(R.id.mask_image_view));
        // Apply enables only after the stroke is processed, and undo only after the step is
        // pushed, so each wait must finish before the next action.
        waitFor(page.findViewById(R.id.ibtn_beauty_apply)::isEnabled);
        tap(page.findViewById(R.id.ibtn_beauty_apply));
        waitFor(editor.findViewById(R.id.ibtn_beauty_main_undo)::isEnabled);
        return editor;
    }

    @Test
    public void theMosaicFromTheEditorReturnsOkAndThePaintedPictureIsAStep() throws Exception {
        // The local server supplies the mosaic materials that the screen lists and downloads.
        server.AppServer.start();
        MainActivityBeauty editor = openEditor();
        tapEditTool(editor, BeautySubModuleEnum.MosaicPen);
        // The mosaic tool starts its own activity. Robolectric only records the start, so the
        // screen is built from the captured intent.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        MosaicActivity screen = Robolectric.buildActivity(MosaicActivity.class, intent).setup().get();
        RecyclerView materials = screen.binding.recyclerView;
        waitFor(() -> materials.findViewHolderForAdapterPosition(0) != null);
        View item = materials.findViewHolderForAdapterPosition(0).itemView;
        // The holder is fetched again inside the check, because the thumbnail is set some time
        // after the row first appears.
        waitFor(() -> ((MosaicAdapter.Holder) materials.getChildViewHolder(item)).thumbnail.getDrawable() != null);
        int middle = middlePixel(item); // the item as the list shows it: the server's orange disc
        // Checks alpha above 100, red above 200 and blue below 80; the pixel in hex is the failure
        // message.
        assertTrue(Integer.toHexString(middle), Color.alpha(middle) > 100 && Color.red(middle) > 200 && Color.blue(middle) < 80);
        tap(item);
        waitFor(screen.binding.magicPenView::isPenReady); // the material downloaded and loaded into the pen
        stroke(screen.binding.magicPenView);
        waitFor(screen.binding.buttonFifth::isEnabled);

        tap(screen.binding.buttonFirst);
        waitFor(screen::isFinishing);
        // Passing back the intent that started the screen lets Robolectric match the result to the
        // original request, which is what makes the editor push the step.
        shadowOf(editor).receiveResult(intent, shadowOf(screen).getResultCode(), null);

        // The recorded start for result carries request code 44.
        assertEquals(44, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Mosaic", lastStep());
        BeautyImageManager steps = BeautyImageManager.getInstance();
        assertEquals("3001", steps.getStepQueue().get(steps.getStepQueue().size() - 1).getMosaicName());
        assertTrue(editor.findViewById(R.id.ibtn_beauty_main_undo).isEnabled());
    }

    /** The colour in the middle of a view as it draws itself. */
    public static int middlePixel(View view) {
        // Draws the view into an ARGB_8888 bitmap of its laid-out size; a view with zero width or
        // height makes createBitmap throw.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // Samples the centre: for a 200x100 view, that is pixel (100, 50).
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The editor opened from an AI beauty link on a picture with one face, as the album hands the link on: its page, once the pass is shown. */
    private View aiBeautyPage() throws Exception {
        // The link travels as a WebEntity under KEY_WEB_ENTITY, and the editor opens its page from
        // that extra once the picture is loaded.
        Intent link = new Intent().putExtra("KEY_WEB_ENTITY", WebEntity.generateWebEntity(Uri.parse(WebConstants.URI_AI_BEAUTY)));
        MainActivityBeauty editor = openEditor(link);
        // The page fragment is added only some time after the editor opens, so it is awaited
        // before its view is read.
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG") != null);
        View page = editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG").getView();
        // The page is treated as usable only once its image view holds a filtered bitmap.
        waitFor(() -> ((RealtimeFilterImageView) page.findViewById(R.id.source_image_view)).getFilterBitmap() != null);
        return page;
    }

    @Test
    public void aiBeautyOnAFaceTakesTheSliderApplyPushesAStepAndCancelClosesThePage() throws Exception {
        server.AppServer.start();
        PrefUtils.init(RuntimeEnvironment.getApplication()); // as the start-up task does
        MTFaceFeature face = new MTFaceFeature();
        // A face box lying inside the 200x160 picture, handed to the detector so the page has a
        // face to work on.
        face.faceBounds = new RectF(60, 40, 140, 120);
        MTFaceDetector.setFaceForTest(face);
        View page = aiBeautyPage();
        SeekBar slider = page.findViewById(R.id.ai_beauty_seek_bar);
        int before = slider.getProgress();
        // Drags along the slider's middle from 5% to 95% of its width, which must raise the
        // progress; the message shows old and new values.
        Finger.drag(slider, 0.05f, 0.5f, 0.95f, 0.5f);
        assertTrue(before + " -> " + slider.getProgress(), slider.getProgress() > before);
        tap(page.findViewById(R.id.ibtn_beauty_apply));
        waitFor(((Activity) page.getContext()).findViewById(R.id.ibtn_beauty_main_undo)::isEnabled);
        assertEquals("AI-Beauty", lastStep());

        // A second editor on the same link tests the cancel path, which must remove the page
        // fragment.
        View again = aiBeautyPage();
        FragmentActivity editor = (FragmentActivity) again.getContext();
        tap(again.findViewById(R.id.ibtn_beauty_cancel));
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG") == null);
    }

    @Test
    public void aFilterOnThePhotoPushesAStep() throws Exception {
        new InternalFilterTask(RuntimeEnvironment.getApplication()).execute(); // as the start-up does
        MainActivityBeauty editor = openEditor();
        tap(editor.findViewById(R.id.ibtn_beauty_filter_effect));
        shadowOf(Looper.getMainLooper()).idle();
        View page = editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG").getView();
        RecyclerView filters = page.findViewById(R.id.rv_filter_submodule_new);
        // More than two items are required so that position 2 exists before it is scrolled to.
        waitFor(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() > 2);
        filters.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(filters.findViewHolderForAdapterPosition(2).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(page.findViewById(R.id.ibtn_beauty_apply)::isEnabled);
        tap(page.findViewById(R.id.ibtn_beauty_apply));

        waitFor(editor.findViewById(R.id.ibtn_beauty_main_undo)::isEnabled);
        assertTrue(BeautyImageManager.getInstance().canUndo());
    }

    @Test
    public void tallerStretchedBySliderAndAppliedReturnsOkAndTheEditorPushesOneHeightStep() throws Exception {
        MainActivityBeauty editor = openEditor();
        // The queue size is taken first, so exactly one added step can be checked.
        int steps = BeautyImageManager.getInstance().getStepQueue().size();
        tapTool(editor, R.id.rbtn_beauty_base_edit, MainActivityBeauty.BASE_EDIT_TAG, BeautyModuleConfig.getBeautyModules(),
            BeautySubModuleEnum.Taller);
        waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null); // once the picture is drawn
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        TallerActivity screen = Robolectric.buildActivity(TallerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu's entrance
        View slider = screen.findViewById(R.id.heighten_seekbar);

        Finger.drag(slider, 0.05f, 0.5f, 0.9f, 0.5f); // the finger pulls the stretch out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the stretch is committed after the finger lifts
        tap(screen.findViewById(R.id.ibtn_beauty_apply));
        waitFor(screen::isFinishing);
        shadowOf(editor).receiveResult(intent, shadowOf(screen).getResultCode(), null);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(steps + 1, BeautyImageManager.getInstance().getStepQueue().size());
        assertEquals("Taller", lastStep());
        // The opened picture is 200x160, so a taller result must be over 160 high while its width
        // stays 200.
        assertTrue("taller", BeautyImageManager.getInstance().getRealBitmap().getHeight() > 160);
        assertEquals(200, BeautyImageManager.getInstance().getRealBitmap().getWidth());
        assertTrue(editor.findViewById(R.id.ibtn_beauty_main_undo).isEnabled());
    }

    @Test
    public void magicPenOpensAndItsFantasyButtonSwitchesThePens() throws Exception {
        // Started directly without the editor, so it works on the 120x80 picture loaded before the
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagicActivity.class);
        MagicActivity screen = Robolectric.buildActivity(MagicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1)); // past the click filter
        waitFor(screen.findViewById(R.id.btn_scrawl_fantasy)::isEnabled); // once the pen view is ready

        tap(screen.findViewById(R.id.btn_scrawl_fantasy));

        // The selected state changes at the tap, but the pen loads later on its render thread,
        // hence the wait that follows.
        assertTrue(screen.findViewById(R.id.btn_scrawl_fantasy).isSelected());
        waitFor(screen.penView::isPenReady); // the fantasy pen loaded on the pen's render thread
        tap(screen.findViewById(R.id.btn_scrawl_brush));
        assertTrue(screen.findViewById(R.id.btn_scrawl_brush).isSelected());
        waitFor(screen.penView::isPenReady); // the colour pen's material and its colour
        // Counted before Apply, to show that Apply with no stroke adds no step.
        int steps = BeautyImageManager.getInstance().getStepQueue().size();
        tap(screen.findViewById(R.id.ibtn_beauty_apply));
        assertTrue(screen.isFinishing());
        assertEquals("no stroke, no step", steps, BeautyImageManager.getInstance().getStepQueue().size());
    }

    @Test
    public void theMagicPenFromTheEditorReturnsOkAndThePaintedPictureIsAStep() throws Exception {
        MainActivityBeauty editor = openEditor();
        tapEditTool(editor, BeautySubModuleEnum.Magic);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        MagicActivity pen = Robolectric.buildActivity(MagicActivity.class, intent).setup().get();
        waitFor(pen.penView::isPenReady); // its material and emptied colour pen loaded on the pen's render thread
        // A copy of the picture before the stroke. The result must equal it, since a stroke made
        // only with the pen's texture leaves the pixels as they were.
        Bitmap input = BeautyImageManager.getInstance().getRealBitmap().getImage().copy(Bitmap.Config.ARGB_8888, false);
        stroke(pen.penView);
        waitFor(pen.findViewById(R.id.ibtn_scrawl_undo)::isEnabled); // a stroke only with the pen's texture
        tap(pen.findViewById(R.id.ibtn_beauty_apply));
        waitFor(pen::isFinishing);
        shadowOf(editor).receiveResult(intent, shadowOf(pen).getResultCode(), null);

        assertEquals(Activity.RESULT_OK, shadowOf(pen).getResultCode());
        assertEquals("Magic Brush", lastStep());
        assertTrue("the picture as the pen leaves it", input.sameAs(BeautyImageManager.getInstance().getRealBitmap().getImage()));
        assertTrue(editor.findViewById(R.id.ibtn_beauty_main_undo).isEnabled());
    }

    @Test
    public void theEraserCommitsAStepAndClosesItsPage() throws Exception {
        MainActivityBeauty editor = eraseOnce();

        // Apply both names the new step EliminationPen and removes the page fragment.
        assertEquals("EliminationPen", lastStep());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG"));
    }

    /** An erased picture saved by Save, its loading dialog gone. */
    private MainActivityBeauty saveAnEdit() throws Exception {
        MainActivityBeauty editor = eraseOnce();
        tap(editor.findViewById(R.id.ibtn_beauty_save));
        // Save shows a loading dialog, and its closing is taken as the end of the save.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        return editor;
    }

    @Test
    public void saveWritesTheJpegClosesTheLoadingDialogAndOpensTheSharePage() throws Exception {
        MainActivityBeauty editor = saveAnEdit();

        // A non-zero length shows that the JPEG was written at savePicPath.
        assertTrue(new File(editor.savePicPath).length() > 0);
        moreOnTheSharePageSendsTheSavedPicture(editor, editor.savePicPath);
        new File(editor.savePicPath).delete(); // the camera folder outlives the test
    }

    @Test
    public void saveOnAFullPhoneShowsTheStorageTipWhoseCleanNowOpensTheStorageSettings() throws Exception {
        MainActivityBeauty editor = openEditor();
        // Robolectric then reports only 10 free and available blocks for external storage, so Save
        // finds too little space and shows the tip.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100_000, 10, 10); // 40 KB left
        tap(editor.findViewById(R.id.ibtn_beauty_save));
        Fragment tip = editor.getSupportFragmentManager().findFragmentByTag("");
        // The tip's layout uses data binding, so its confirm button is reached through the binding
        // of the fragment's view.
        com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogTipBinding words = android.databinding.DataBindingUtil.getBinding(tip.getView());

        tap(words.confirmView);
        assertEquals(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void signedInTheSharePageAfterASaveMakesTheSavedPicturesLink() throws Exception {
        AccountLoginTest.signInFromSettings();
        // The logout in finally keeps the signed-in account from reaching later tests, even when
        // an assertion fails.
        try {
            MainActivityBeauty editor = saveAnEdit();
            theLinkRowMakesTheSavedPicturesLink(editor, R.id.share_link_container, editor.savePicPath);
            new File(editor.savePicPath).delete();
        } finally {
            AccountModel.getInstance().logout();
        }
    }

    /** Signed in, the share page shows its link row: Share uploads the saved picture, and Copy link puts a link to its bytes on the clipboard. */
    public static void theLinkRowMakesTheSavedPicturesLink(FragmentActivity host, int row, String saved) throws Exception {
        // row is the id of the link row on the fragment tagged BaseShareFragment, so each host can
        // pass the row its own layout uses.
        View link = host.getSupportFragmentManager().findFragmentByTag("BaseShareFragment").getView().findViewById(row);
        tap(link.findViewById(R.id.share_this));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_accept)); // upload off Wi-Fi
        // Polls until Copy link is shown, which happens only once the upload has produced a link.
        Await.until("the share link", () -> link.findViewById(R.id.copy_link).isShown());
        tap(link.findViewById(R.id.copy_link));
        MyPageCollageTest.theCopiedLinksPageServes(host, saved);
    }

    /** The share page after a save shows no link row (a sign-in shows the one it connects) and lists its targets with their words and pictures apart; More hands the saved file's bytes to the chooser. */
    public static void moreOnTheSharePageSendsTheSavedPicture(FragmentActivity host, String saved) throws Exception {
        View page = host.getSupportFragmentManager().findFragmentByTag("BaseShareFragment").getView();
        // With no sign-in, neither the link row nor its progress view may be shown.
        assertFalse(page.findViewById(R.id.share_link_container).isShown() || page.findViewById(R.id.share_link_process_view).isShown());
        RecyclerView targets = page.findViewById(R.id.rv_share_platform);
        // Idling lets the target list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> words = new ArrayList<>();
        Set<Integer> pictures = new HashSet<>();
        for (int i = 0; i < targets.getChildCount(); i++) {
            TextView word = targets.getChildAt(i).findViewById(R.id.tv_share_platform);
            Rect shown = new Rect();
            // getGlobalVisibleRect must succeed and cover the label's full height, so no label is
            // clipped.
            assertTrue(word.getGlobalVisibleRect(shown) && shown.height() == word.getHeight());
            words.add(word.getText().toString());
            // Each icon's centre pixel goes into a set. Two distinct, non-transparent colours show
            // that both icons are drawn and that they differ.
            pictures.add(middlePixel(targets.getChildAt(i).findViewById(R.id.iv_share_platform)));
        }
        assertEquals(Arrays.asList("Email", "More"), words);
        assertFalse(pictures.contains(Color.TRANSPARENT));
        assertEquals(2, pictures.size());

        // Index 1 is More, per the order asserted above.
        tap(targets.getChildAt(1));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream URI is opened through the content resolver and compared byte for byte
        // with the saved file.
        try (InputStream stream = host.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(new File(saved).toPath()), stream.readAllBytes());
        }
    }

    @Test
    public void theCompanionAppEntriesOpenTheMarketOrStartTheAppWithThePicture() throws Exception {
        MainActivityBeauty editor = openEditor();
        tapEditTool(editor, BeautySubModuleEnum.Text);
        // Full alpha at the centre of the popup's image shows that a picture is drawn there.
        assertEquals(0xFF, Color.alpha(middlePixel(ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)))); // the popup's picture
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok));
        Intent market = shadowOf(editor).getNextStartedActivity();
        // With the companion package not installed, OK on the popup opens its market page.
        assertEquals(editor.getString(R.string.xiuxiu_market_url), market.getDataString());

        // A package with this name and version code, plus a registered activity, makes the app
        // look installed, so the Sticker tool starts it instead of the market.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.mt.mtxx.mtxx";
        app.versionCode = 6902;
        shadowOf(editor.getPackageManager()).installPackage(app);
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(
            new ComponentName(app.packageName, "com.renvozo.mtxx.img.JumpActivity"));
        tapEditTool(editor, BeautySubModuleEnum.Sticker);
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(app.packageName, started.getComponent().getPackageName());
        // The started intent carries a function code and the path of an existing source image
        // file.
        assertEquals(10019, started.getIntExtra("extra_function_code", 0));
        assertTrue(new File(started.getStringExtra("extra_src_image_filepath")).isFile());
    }

    @Test
    public void aToolPagesHelpButtonOpensItsHelp() throws Exception {
        MainActivityBeauty editor = openEditor();
        tapTool(editor, R.id.rbtn_beauty_base_edit, MainActivityBeauty.BASE_EDIT_TAG, BeautyModuleConfig.getBeautyModules(), BeautySubModuleEnum.Acne);

        tap(editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG").getView()
            .findViewById(R.id.ibtn_beauty_help));

        Intent help = shadowOf(editor).getNextStartedActivity();
        // The Acne tool's help opens with TYPE_ACNE, and the help screen stays open when built
        // from that intent.
        assertEquals(BeautyHelpActivity.TYPE_ACNE, help.getIntExtra(BeautyHelpActivity.HELP_TYPE_EXTRA_KEY, 0));
        assertFalse(Robolectric.buildActivity(BeautyHelpActivity.class, help).setup().get().isFinishing());
    }

    @Test
    public void theHelpOpensOnAHelpListThatAlsoNamesANewerFeature() {
        // Help data is stored as JSON with entries 3 and 15. The extra entry must not make the
        // page finish, and entry 3's picture URL lands at index 2 of pictureUrls.
        RuntimeEnvironment.getApplication().getSharedPreferences("beauty_help", 0).edit().putString("help_data",
            "{\"3\":{\"feature\":3,\"picture\":\"http://help/acne.jpg\"},\"15\":{\"feature\":15,\"picture\":\"http://help/new.jpg\"}}").commit();
        Intent help = new Intent(RuntimeEnvironment.getApplication(), BeautyHelpActivity.class)
            .putExtra(BeautyHelpActivity.HELP_TYPE_EXTRA_KEY, BeautyHelpActivity.TYPE_ACNE);

        BeautyHelpActivity page = Robolectric.buildActivity(BeautyHelpActivity.class, help).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("http://help/acne.jpg", page.pictureUrls[2]);
    }

    @Test
    public void aMakeupOnThePhotoPushesAStep() throws Exception {
        MakeupManager.getInstance().init(); // as the start-up does
        MainActivityBeauty editor = openEditor();
        tap(editor.findViewById(R.id.rl_beauty_makeup));
        shadowOf(Looper.getMainLooper()).idle();
        View page = editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG").getView();
        RecyclerView makeups = page.findViewById(R.id.rv_makeup);
        // More than one item is required so that position 1 exists.
        waitFor(() -> makeups.getAdapter().getItemCount() > 1);

        makeups.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(makeups.findViewHolderForAdapterPosition(1).itemView);
        waitFor(page.findViewById(R.id.ibtn_beauty_apply)::isEnabled);
        tap(page.findViewById(R.id.ibtn_beauty_apply));

        waitFor(editor.findViewById(R.id.ibtn_beauty_main_undo)::isEnabled);
        assertTrue(BeautyImageManager.getInstance().canUndo());
    }

    @Test
    public void aFreeArStickerOnThePhotoIsDownloadedAndPushesAStep() throws Exception {
        server.AppServer.start();
        new ArDataPreloader(RuntimeEnvironment.getApplication()).execute(); // as the start-up does
        // Waits until material 1002 is in the manager before the editor opens, so the AR list can
        // show it.
        server.Await.until("the AR list", () -> CameraArMaterialManager.getInstance(RuntimeEnvironment.getApplication()).getMaterial(1002) != null);
        MainActivityBeauty editor = openEditor();
        tap(editor.findViewById(R.id.rl_beauty_ar));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG");
        // The material list is the root view of the first child fragment inside the
        // ArMaterialGroupFragment nested in the AR page.
        RecyclerView materials = (RecyclerView) page.getChildFragmentManager().findFragmentByTag("ArMaterialGroupFragment")
            .getChildFragmentManager().getFragments().get(0).getView();
        waitFor(() -> materials.findViewHolderForAdapterPosition(1) != null);
        HostDevice.forgetTaps();
        tap(materials.findViewHolderForAdapterPosition(1).itemView);
        // The view model is scoped to the AR page fragment, so this is the same instance the page
        // uses.
        ArEffectViewModel model = ViewModelProviders.of(page).get(ArEffectViewModel.class);
        // The param value appears once the tapped material is ready, and the save button enables
        // after that.
        waitFor(() -> model.getParamLiveData().getValue() != null);
        waitFor(page.getView().findViewById(R.id.iv_save)::isEnabled);
        tap(page.getView().findViewById(R.id.iv_save)); // the AR page's own apply

        waitFor(editor.findViewById(R.id.ibtn_beauty_main_undo)::isEnabled);
        // The applied material is the tapped one at position 1, number 1002.
        assertEquals(1002, model.getParamLiveData().getValue().getMaterial().getNumber());
        assertTrue(BeautyImageManager.getInstance().canUndo());
    }
}
