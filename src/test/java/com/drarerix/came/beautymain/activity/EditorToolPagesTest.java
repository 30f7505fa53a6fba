package com.drarerix.came.beautymain.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.beauty.pref.BeautyPreferences;

import com.airbnb.lottie.LottieAnimationView;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.widget.BeautyAutoSeekBar;
import com.drarerix.came.mypage.AlbumStorageTest;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.AppServer;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.mtlab.mtaibeautysdk.utils.PrefUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor, opened on a JPEG as the photo confirm screen opens it: each tool page opened from its tab pushes one step on Apply; a second visit shows the gesture tip, a missing picture the bad-image message; dispersion's fourth apply and relight's apply ask an unpaid user to buy in a dialog whose Cancel closes it; the wrinkle page's purchase dialog keeps its layout's width, its Buy is refused, its Restore with nothing owned says so and its close closes it; the wrinkle page's cancel closes the page; soft focus's hand-mode tips show a word on each page and close. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolPagesTest {

    @Before
    public void freshProcess() {
        HostDevice.freshEventBus();
        HostDevice.freshSubscribePrefs();
        MTFaceDetector.setFaceForTest(null);
        BeautyPreferences.setIntuitiveUseCount(RuntimeEnvironment.getApplication(), 0); // the settings outlive a test
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivityBeauty editor;
    private org.robolectric.android.controller.ActivityController<MainActivityBeauty> controller;

    /** The photo's quarters: top left orange, top right blue, bottom left green, bottom right pink. */
    private static final int[] QUARTERS = {0xC08040, 0x4080C0, 0x40C080, 0xC04080};

    /** A new editor on a new picture: each page is tried from a fresh start. */
    private void openEditor() throws Exception {
        dropEditor();
        startEditor();
        waitFor("start page", () -> editor.moduleFragment != null);
        View firstVisit = page().findViewById(R.id.ibtn_beauty_cancel); // the AI enhance page the editor opens with on a first visit
        if (firstVisit != null) {
            waitFor("start page loaded", () -> firstVisit.isEnabled() && loaded());
            click(firstVisit);
        }
        waitFor("start page closed", () -> page().getChildCount() == 0);
    }

    private void startEditor() throws Exception {
        HostDevice.forgetTaps();
        File photo = folder.newFile("IMG_" + folder.getRoot().list().length + ".jpg");
        BufferedImage image = new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, QUARTERS[(y < 80 ? 0 : 2) + (x < 100 ? 0 : 1)]);
            }
        }
        ImageIO.write(image, "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityBeauty.class);
        intent.putExtra("EXTRA_IMAGE_PATH", photo.getAbsolutePath()); // as the photo confirm screen opens it
        intent.putExtra("EXTRA_FROM", 39);
        controller = Robolectric.buildActivity(MainActivityBeauty.class, intent);
        editor = controller.setup().get();
        waitFor("picture loaded", () -> BeautyImageManager.getInstance().getRealBitmap() != null);
    }

    @After
    public void dropEditor() {
        BeautyImageManager.reset();
        // The AI enhance page's mark outlives the test in the preferences singleton; the next
        // editor would open with the gesture tip, which loops until it is tapped.
        BeautyPreferences.setEnterAienhance(RuntimeEnvironment.getApplication(), false);
        BeautyPreferences.setBeautyMainGestureTip(RuntimeEnvironment.getApplication(), true);
        BeautyPreferences.setBeautyViTips(RuntimeEnvironment.getApplication(), false); // the first-visit tips, likewise
        com.drarerix.came.util.AppUtil.deviceLevelCode = 0; // measured anew
    }

    private ViewGroup page() {
        return editor.findViewById(R.id.fl_beauty_submodule);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50); // the pages' tasks run on worker threads
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(350); // the pages' tap guard (300 ms) reads the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click filters
        HostDevice.forgetTaps();
        Finger.tap(view);
    }

    /** Checks the colour of the picture's quarters at a quarter of its width and height in from each corner. */
    private static void assertQuarters(String what, Bitmap picture, int... colours) {
        for (int i = 0; i < 4; i++) {
            int pixel = picture.getPixel(picture.getWidth() * (1 + i % 2 * 2) / 4, picture.getHeight() * (1 + i / 2 * 2) / 4);
            int diff = Math.abs(Color.red(pixel) - Color.red(colours[i])) + Math.abs(Color.green(pixel) - Color.green(colours[i]))
                    + Math.abs(Color.blue(pixel) - Color.blue(colours[i]));
            assertTrue(what + " quarter " + i + ": " + Integer.toHexString(pixel), diff < 36);
        }
    }

    private int steps() {
        return BeautyImageManager.getInstance().getStepQueue().size();
    }

    /** Clicks the tab, then the menu entry titled so, and lets the page settle. */
    private void openTool(int tab, int title) throws Exception {
        openPage(tab, title);
        waitFor(editor.getString(title) + " opened", this::pageTakesInput);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean pageTakesInput() {
        return page().findViewById(R.id.ibtn_beauty_apply) != null && page().findViewById(R.id.ibtn_beauty_apply).isEnabled() && loaded();
    }

    /** The page's start-up tasks are done: the waiting dialog that lies over the page while they run is closed. */
    private static boolean loaded() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof LoadingDialog && dialog.isShowing());
    }

    /** Clicks the tab, then the menu entry titled so. */
    private void openPage(int tab, int title) throws Exception {
        click(editor.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String name = editor.getString(title);
        RecyclerView menu = null;
        for (android.support.v4.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.rv_beauty_submodule_menu) != null) {
                menu = f.getView().findViewById(R.id.rv_beauty_submodule_menu);
            }
        }
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = menu.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) item.findViewById(R.id.tv_beauty_submodule)).getText().toString())) {
                click(item.findViewById(R.id.rl_beauty_submodule_container));
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    private static void sliders(View view, List<SeekBar> found) {
        if (view instanceof SeekBar && view.isShown()) {
            found.add((SeekBar) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sliders(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** A finger drawn across the view where it shows, from a tenth to four fifths of its width. */
    private static void drag(View view) {
        Finger.drag(view, 0.1f, 0.5f, 0.8f, 0.5f);
    }

    /** Applies the open page and checks that exactly one step came of it. */
    private void applyPushesOneStep(String tool) throws Exception {
        applyPushesOneStep(tool, page());
    }

    private void applyPushesOneStep(String tool, View page) throws Exception {
        int before = steps();
        click(page.findViewById(R.id.ibtn_beauty_apply));
        waitFor(tool + " step", () -> steps() > before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(tool, before + 1, steps());
    }

    /** The dialog's button that reads the word. */
    public static View button(Dialog dialog, String word) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button) || !word.contentEquals(((Button) view).getText()));
        return found.get(0);
    }

    /** The purchase dialog on top: the unpaid store refuses its Buy (worded so), its Cancel closes it, and no step comes of it. */
    private void buyIsRefusedAndCancelClosesTheDialog(String buy) throws Exception {
        waitFor("purchase dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        int before = steps();
        click(button(dialog, buy));
        assertEquals(editor.getString(R.string.purchasing_failure), ShadowToast.getTextOfLatestToast());
        click(button(dialog, editor.getString(android.R.string.cancel)));
        waitFor("purchase dialog closed", () -> !dialog.isShowing());
        assertEquals(before, steps());
    }

    @Test
    public void eachToolPageTakesItsSliderAndPushesOneStepOnApply() throws Exception {
        int[][] tools = {
                {R.id.rbtn_beauty_base_edit, R.string.beauty_main_one_key},
                {R.id.rbtn_beauty_base_edit, R.string.beauty_main_smooth},
                {R.id.rbtn_beauty_base_edit, R.string.beauty_main_tones},
                {R.id.rbtn_beauty_base_edit, R.string.beauty_main_eyes_brighten},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_ai_enhance},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_de_focus},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_dispersion},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_brightness},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_particle},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_contrast},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_definition},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_saturation},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_color_temperature},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_halation},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_fill_light},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_high_light},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_shadow},
                {R.id.rbtn_beauty_advance_edit, R.string.beauty_main_fade_color},
        };
        for (int[] tool : tools) {
            openEditor();
            String name = editor.getString(tool[1]);
            openPage(tool[0], tool[1]);
            // The page is in and loaded; its Apply takes input once there is something to apply (the eyes page, finding no face, once its slider moved)
            waitFor(name + " opened", () -> page().findViewById(R.id.ibtn_beauty_cancel) != null && page().findViewById(R.id.ibtn_beauty_cancel).isEnabled() && loaded());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (tool[1] == R.string.beauty_main_de_focus) { // soft focus comes in with its tips over it: closed as a user would
                waitFor("soft focus tips", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_beauty_defocus_close_tips) != null);
                Dialog tips = ShadowDialog.getLatestDialog();
                click(tips.findViewById(R.id.ibtn_beauty_defocus_close_tips));
                waitFor("soft focus tips closed", () -> !tips.isShowing());
            }
            List<SeekBar> bars = new ArrayList<>();
            sliders(page(), bars);
            for (SeekBar bar : bars) { // the page's strength slider, and its second one where it has two
                int progress = bar.getProgress();
                drag(bar);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertTrue(name + " slider", bar.getProgress() != progress);
            }
            waitFor(name + " takes input", this::pageTakesInput);
            applyPushesOneStep(name);
        }
    }

    @Test
    public void aFrameTappedInTheListIsAppliedAsOneStep() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_advance_edit, R.string.beauty_main_frame);
        RecyclerView frames = page().findViewById(R.id.rv_puzzle_material);
        click(frames.findViewHolderForAdapterPosition(1).itemView); // a frame with a border round the photo
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        applyPushesOneStep("frame");
        Bitmap framed = BeautyImageManager.getInstance().getRealBitmap().getImage();
        assertEquals(1080, framed.getWidth()); // the square frame's size
        assertEquals(1080, framed.getHeight());
        assertQuarters("framed", framed, QUARTERS); // the photo fills the frame's window
    }

    @Test
    public void aSecondVisitOpensTheEditorWithItsGestureTip() throws Exception {
        openEditor(); // the first visit opens the AI enhance page, which marks the visit
        BeautyImageManager.reset();
        // The host runs animation frames inside its idle loop, advancing its clock; the tip's animation
        // loops until tapped and would keep that loop going. Paused, frames come as the clock runs, as on a device.
        ShadowChoreographer.setPaused(true);
        startEditor();
        waitFor("gesture tip", () -> editor.findViewById(R.id.btav_beauty_help_tip_animator) != null
                && editor.findViewById(R.id.btav_beauty_help_tip_animator).isShown());
        assertEquals(null, editor.moduleFragment); // no AI enhance page this time
        assertTrue(editor.findViewById(R.id.rbtn_beauty_advance_edit).isShown());
    }

    @Test
    public void aMissingPictureShowsTheBadImageMessageAndClosesTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityBeauty.class);
        intent.putExtra("EXTRA_IMAGE_PATH", new File(folder.getRoot(), "gone.jpg").getAbsolutePath());
        intent.putExtra("EXTRA_FROM", 39);
        editor = Robolectric.buildActivity(MainActivityBeauty.class, intent).setup().get();
        waitFor("editor closed", editor::isFinishing);
        assertEquals(editor.getString(R.string.image_bad), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropToOneToOneGivesTheSquarePicture() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_advance_edit, R.string.beauty_main_crop);
        RecyclerView ratios = page().findViewById(R.id.crop_container);
        ratios.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(ratios.findViewHolderForAdapterPosition(2).itemView); // 1:1

        applyPushesOneStep("crop");
        Bitmap square = BeautyImageManager.getInstance().getRealBitmap().getImage();
        assertEquals(160, square.getWidth());
        assertEquals(160, square.getHeight());
        assertQuarters("cropped", square, QUARTERS); // cut from the middle: each quarter keeps its colour
    }

    /** The A/B service puts this device in the tap-a-face group (and the given ones); a user past its first three visits opens the editor on a picture with one face and taps the face at the given point of the picture. */
    private float[] tapTheFaceAt(float pictureX, float pictureY, ABTestDataEnum... groups) throws Exception {
        java.lang.reflect.Method store = AbTestingManager.class.getDeclaredMethod("storeCodes", android.content.Context.class, String.class);
        store.setAccessible(true);
        StringBuilder codes = new StringBuilder("{\"ab_code\":" + ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode() + "}");
        for (ABTestDataEnum group : groups) {
            codes.append(",{\"ab_code\":").append(group.getCode()).append('}');
        }
        store.invoke(null, RuntimeEnvironment.getApplication(), "{\"ab_codes\":[" + codes + "]}");
        BeautyPreferences.setIntuitiveUseCount(RuntimeEnvironment.getApplication(), 3);
        com.drarerix.came.util.AppUtil.deviceLevelCode = com.drarerix.came.util.AppUtil.LEVEL_HIGH; // a phone of 6 GB and 8 cores (the host has no memory)
        PrefUtils.init(RuntimeEnvironment.getApplication()); // as the start-up task does
        MTFaceFeature face = new MTFaceFeature();
        face.faceBounds = new RectF(60, 40, 140, 120);
        MTFaceDetector.setFaceForTest(face);
        BeautyPreferences.setBeautyMainGestureTip(RuntimeEnvironment.getApplication(), false); // tapped away on an earlier visit
        ShadowChoreographer.setPaused(true); // the hints' animations run on frames as the clock runs, as on a device
        startEditor();
        View picture = editor.findViewById(R.id.face_hot_area_view);
        waitFor("first-visit tips", () -> editor.findViewById(R.id.iv_tips_edit) != null && ((View) editor.findViewById(R.id.iv_tips_edit).getParent()).isLaidOut());
        float fit = Math.min(picture.getWidth() / 200f, picture.getHeight() / 160f); // the picture fitted into the view
        Thread.sleep(350);
        float x = ((picture.getWidth() - 200 * fit) / 2 + pictureX * fit) / picture.getWidth();
        float y = ((picture.getHeight() - 160 * fit) / 2 + pictureY * fit) / picture.getHeight();
        Finger.drag((View) editor.findViewById(R.id.iv_tips_edit).getParent(), 0.5f, 0.2f, 0.5f, 0.2f); // the first-visit tips close on a tap
        Finger.drag(picture, x, y, x, y); // a tap there
        return new float[]{x * picture.getWidth(), y * picture.getHeight()}; // where, in the picture's view
    }

    @Test
    public void aTapOnTheFacesCheekOpensSlimWhoseFingerHintShowsItsShape() throws Exception {
        float[] tap = tapTheFaceAt(124, 100); // the right cheek
        LottieAnimationView point = editor.findViewById(R.id.lav_click);
        waitFor("tap point playing", () -> point.isShown() && point.isAnimating() && point.isLaidOut());
        assertEquals("tap point at the tap", tap[0], point.getLeft() + point.getWidth() / 2f, 2);
        assertEquals("tap point at the tap", tap[1], point.getTop() + point.getHeight() / 2f, 2);
        Bitmap drawn = Bitmap.createBitmap(point.getWidth(), point.getHeight(), Bitmap.Config.ARGB_8888);
        point.draw(new Canvas(drawn));
        int red = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        assertTrue("red tap point " + Integer.toHexString(red), Color.red(red) > 200 && Color.green(red) < 60 && Color.blue(red) < 60);
        waitFor("tap point played and hidden", () -> !point.isShown());
        waitFor("slim opened", () -> editor.moduleFragment != null && editor.moduleFragment.getView() != null
                && editor.moduleFragment.getView().findViewById(R.id.iv_beauty_slim_view) != null);
        fingerHintShowsItsShapeAndPlaysOnce();
        BeautyAutoSeekBar strength = editor.moduleFragment.getView().findViewById(R.id.sb_auto_bar); // the face's slim strength
        int before = strength.getProgress();
        drag(strength);
        waitFor("strength applied", EditorToolPagesTest::loaded);
        ArrayList<View> label = new ArrayList<>();
        strength.findViewsWithText(label, "+ " + strength.getProgress(), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("slim strength " + before + " -> " + strength.getProgress(), strength.getProgress() > before && label.size() == 1);
        assertTrue("compare button after the edit", editor.moduleFragment.getView().findViewById(R.id.ibtn_beauty_contrast).isShown());
        applyPushesOneStep("slim");
    }

    /** The open page's finger hint shows its orange disc, plays once and is hidden. */
    private void fingerHintShowsItsShapeAndPlaysOnce() throws Exception {
        LottieAnimationView finger = editor.moduleFragment.getView().findViewById(R.id.lav_finger);
        waitFor("finger hint playing", () -> finger.isShown() && finger.isAnimating() && finger.getWidth() > 0);
        Bitmap drawn = Bitmap.createBitmap(finger.getWidth(), finger.getHeight(), Bitmap.Config.ARGB_8888);
        finger.draw(new Canvas(drawn));
        int middle = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) > 110 && Color.green(middle) < 190 && Color.blue(middle) < 60);
        waitFor("finger hint ended and hidden", () -> !finger.isShown());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse("the hint played once", finger.isShown());
    }

    @Test
    public void aTapOnTheFaceOpensTheEyesPageOfTheNewSkinGroup() throws Exception {
        tapTheFaceAt(100, 68, ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST); // the eyes
        waitFor("eyes page opened", () -> editor.moduleFragment != null && editor.moduleFragment.getView() != null
                && editor.moduleFragment.getView().findViewById(R.id.sb_eye_enlarge) != null);
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs()); // the page is not in yet (its enter animation runs 300 ms)
        assertEquals(editor.getString(R.string.eye_area), ((TextView) editor.moduleFragment.getView().findViewById(R.id.tv_beauty_title_new)).getText().toString());
        // Once in, the page starts readying its eye tools, behind its waiting dialog
        waitFor("the eyes page's start-up work", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof LoadingDialog && !before.contains(dialog)));
    }

    @Test
    public void aTapOnTheForeheadOpensTheSkinPageOfTheNewSkinGroupWhichLoadsShowsItsFingerHintAndAppliesItsSlider() throws Exception {
        tapTheFaceAt(100, 48, ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST); // the forehead
        waitFor("skin page opened", () -> editor.moduleFragment != null && editor.moduleFragment.getView() != null
                && editor.moduleFragment.getView().findViewById(R.id.sb_acne) != null);
        View skin = editor.moduleFragment.getView();
        waitFor("skin page loaded", EditorToolPagesTest::loaded); // once the page's first frame is drawn
        fingerHintShowsItsShapeAndPlaysOnce();
        waitFor("skin page takes input", () -> skin.findViewById(R.id.ibtn_beauty_apply).isEnabled());
        TextView acne = skin.findViewById(R.id.tv_acne_progress);
        String before = acne.getText().toString();
        drag(skin.findViewById(R.id.sb_acne));
        waitFor("acne applied", () -> loaded() && !before.contentEquals(acne.getText()));
        applyPushesOneStep("skin", skin);
    }

    @Test
    public void eachFacePageTakesATouchOnThePictureWithNoFaceAndPushesOneStepOnApply() throws Exception {
        int[][] tools = {
                {R.string.beauty_main_acne, R.id.iv_beauty_acne_view},
                {R.string.beauty_main_dark_circles, R.id.iv_beauty_acne_view},
                {R.string.beauty_main_eyes_enlarge, R.id.iv_beauty_acne_view},
                {R.string.slim, R.id.iv_beauty_slim_view},
                {R.string.beauty_main_beauty_teeth, R.id.up_show_view}, // the brush pages
                {R.string.beauty_main_eyes_brighten, R.id.up_show_view},
                {R.string.beauty_main_smooth, R.id.up_show_view},
        };
        for (int[] tool : tools) { // no face found: the hand mode (aim, brush, push) edits the picture
            openEditor();
            String name = editor.getString(tool[0]);
            openPage(R.id.rbtn_beauty_base_edit, tool[0]);
            waitFor(name + " opened", () -> page().findViewById(tool[1]) != null && page().findViewById(tool[1]).isEnabled() && loaded());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            click(page().findViewById(R.id.rbtn_beauty_bar_hand)); // the hand tool (already chosen where the page fell back to it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            drag(page().findViewById(tool[1])); // the finger on the picture view
            // Apply takes input, and the stroke can be undone, once the picture is changed
            waitFor(name + " stroke", () -> pageTakesInput() && page().findViewById(R.id.ibtn_beauty_undo).isShown());
            applyPushesOneStep(name);
        }
    }

    @Test
    public void withNoFaceTheFacePagesShowTheNoFaceNoticeAndApplyPushesNoStep() throws Exception {
        int[][] pages = { // the face detector finds no face on this host
                {R.string.beauty_main_narrow_nose, R.id.tav_no_face_countouring},
                {R.string.beauty_main_countouring, R.id.tav_no_face_countouring},
                {R.string.beauty_main_remold, R.id.tav_no_face_remold},
        };
        for (int[] tool : pages) {
            openEditor();
            String name = editor.getString(tool[0]);
            List<CharSequence> notices = new ArrayList<>(); // what the page's notice says when it comes in
            editor.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(FragmentManager manager, Fragment page) {
                    TextView notice = page.getView() == null ? null : page.getView().findViewById(tool[1]);
                    if (notice != null && notice.getVisibility() == View.VISIBLE) {
                        notices.add(notice.getText());
                    }
                }
            }, false);
            openPage(R.id.rbtn_beauty_base_edit, tool[0]);
            waitFor(name + " opened", this::pageTakesInput);
            List<SeekBar> bars = new ArrayList<>();
            sliders(page(), bars);
            drag(bars.get(0));
            click(page().findViewById(R.id.ibtn_beauty_apply));
            waitFor(name + " closed", () -> editor.moduleFragment == null);
            assertEquals(name, 0, steps());
            assertEquals(name, "[" + editor.getString(R.string.need_face) + "]", notices.toString());
        }
    }

    @Test
    public void rotatedRightAndAppliedIsOneStepOfTheTurnedPicture() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_advance_edit, R.string.beauty_main_rotate);
        click(page().findViewById(R.id.btn_beauty_turn_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the turn's animation

        applyPushesOneStep("rotate");
        Bitmap turned = BeautyImageManager.getInstance().getRealBitmap().getImage();
        assertEquals(160, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // a right turn takes the left quarters to the top
        assertQuarters("turned", turned, QUARTERS[2], QUARTERS[0], QUARTERS[3], QUARTERS[1]);
    }

    @Test
    public void backFromTheHelpOfSlimsTipTheSlimPageStillTakesAStroke() throws Exception {
        openEditor();
        openPage(R.id.rbtn_beauty_base_edit, R.string.slim);
        waitFor("slim opened", () -> page().findViewById(R.id.iv_beauty_slim_view) != null && page().findViewById(R.id.iv_beauty_slim_view).isEnabled() && loaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(page().findViewById(R.id.ibtn_beauty_help)); // while the first visit's tip shows
        assertEquals(BeautyHelpActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume(); // back from the help page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        click(page().findViewById(R.id.rbtn_beauty_bar_hand));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(page().findViewById(R.id.iv_beauty_slim_view));
        waitFor("slim stroke", () -> pageTakesInput() && page().findViewById(R.id.ibtn_beauty_undo).isShown());
        applyPushesOneStep("slim");
    }

    @Test
    public void aTurnedPictureSavedFromTheEditorShowsInTheAlbum() throws Exception {
        HostDevice.storageOfTheProgram();
        HostDevice.freshAlbumData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openEditor();
        openTool(R.id.rbtn_beauty_advance_edit, R.string.beauty_main_rotate);
        click(page().findViewById(R.id.btn_beauty_turn_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the turn's animation
        applyPushesOneStep("rotate");

        click(editor.findViewById(R.id.ibtn_beauty_save));
        waitFor("saved", () -> editor.savePicPath != null && new File(editor.savePicPath).length() > 0);

        assertEquals(java.util.Collections.singletonList(editor.savePicPath), AlbumStorageTest.paths(AlbumStorageTest.listed(AlbumStorageTest.openAlbum(1))));
    }

    @Test
    public void theWrinkleRemoverAsksAnUnpaidUserToBuyOnApplyInItsLayoutsWidthTheStoreRefusesRestoreFindsNothingAndCloseClosesWithNoStep() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_base_edit, R.string.beauty_main_remove_wrinkle);
        drag(page().findViewById(R.id.iv_beauty_acne_view)); // a stroke over the wrinkles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int before = steps();
        click(page().findViewById(R.id.ibtn_beauty_apply));
        waitFor("purchase dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float dp = editor.getResources().getDisplayMetrics().density;
        int width = dialog.getWindow().getDecorView().getWidth();
        assertTrue("dialog " + width + " px wide", width >= 280 * dp && width <= 300 * dp); // the layout's 280dp
        TextView buy = dialog.findViewById(R.id.btn_purchase);
        assertEquals(buy.getText().toString(), 1, buy.getLineCount());
        click(buy);
        assertEquals(editor.getString(R.string.purchasing_failure), ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.btn_restore)); // nothing owned
        waitFor("restore answered", () -> editor.getString(R.string.restore_purchases_null_tip).equals(ShadowToast.getTextOfLatestToast()));
        click(dialog.findViewById(R.id.iv_cancel));
        waitFor("purchase dialog closed", () -> !dialog.isShowing());
        assertEquals(before, steps());
    }

    @Test
    public void theSoftFocusHandModesTipsShowAWordOnEachPageAndClose() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_advance_edit, R.string.beauty_main_de_focus);
        click(page().findViewById(R.id.rbtn_beauty_bar_hand));
        waitFor("tips", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.vp_beauty_defocus_tips) != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        ViewPager pages = tips.findViewById(R.id.vp_beauty_defocus_tips);
        for (int page = 0; page < 2; page++) {
            if (page == 1) {
                Finger.drag(pages, 0.9f, 0.5f, 0.1f, 0.5f); // swiped to the second page
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(page, pages.getCurrentItem());
            View window = tips.getWindow().getDecorView();
            Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shown)); // the dialog as the screen shows it
            int[] at = new int[2];
            pages.getLocationInWindow(at);
            int dark = 0; // in the pager's part of it
            for (int y = at[1]; y < at[1] + pages.getHeight(); y++) {
                for (int x = at[0]; x < at[0] + pages.getWidth(); x++) {
                    dark += Color.red(shown.getPixel(x, y)) < 128 && Color.alpha(shown.getPixel(x, y)) > 128 ? 1 : 0;
                }
            }
            assertTrue("page " + page + " shows " + dark + " dark pixels", dark > 50); // its word
        }
        click(tips.findViewById(R.id.ibtn_beauty_defocus_close_tips));
        waitFor("tips closed", () -> !tips.isShowing());
    }

    @Test
    public void dispersionsFourthApplyAsksToBuyTheStoreRefusesAndCancelClosesTheDialog() throws Exception {
        openEditor();
        for (int tries = 0; tries < 4; tries++) { // the three free tries, then the fourth
            openTool(R.id.rbtn_beauty_advance_edit, R.string.beauty_main_dispersion);
            List<SeekBar> bars = new ArrayList<>();
            sliders(page(), bars);
            drag(bars.get(0));
            if (tries < 3) {
                applyPushesOneStep("dispersion");
            }
        }
        click(page().findViewById(R.id.ibtn_beauty_apply));
        buyIsRefusedAndCancelClosesTheDialog(editor.getString(R.string.editor_purchase));
    }

    @Test
    public void theWrinklePagesCancelClosesIt() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_base_edit, R.string.beauty_main_remove_wrinkle);
        click(page().findViewById(R.id.ibtn_beauty_cancel));
        waitFor("wrinkle page closed", () -> editor.moduleFragment == null);
    }

    @Test
    public void theOneKeyPagesDefaultLevelTaskEndsOnceThePageIsIn() throws Exception {
        openEditor();
        openTool(R.id.rbtn_beauty_base_edit, R.string.beauty_main_one_key);
        // The page stays open; the worker that applied its default level is free again.
        waitFor("default level task ended", () -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getClassName().endsWith(".SimpleBeautyApplyTask")));
        assertTrue(editor.moduleFragment instanceof com.drarerix.came.beautymain.fragment.SimpleBeautyFragment);
    }

    @Test
    public void relightWithNoFaceShowsTheNoFaceNoticeOnceItsMaterialsAreDownloadedAndApplyAsksToBuy() throws Exception {
        AppServer.start();
        openEditor();
        openTool(R.id.rbtn_beauty_base_edit, R.string.beauty_main_relight);
        AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog(); // download on the mobile network?
        click(download.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("relight no-face notice", () -> page().findViewById(R.id.tav_no_face_relight).isShown());
        assertEquals(editor.getString(R.string.need_face), ((TextView) page().findViewById(R.id.tav_no_face_relight)).getText().toString());

        click(page().findViewById(R.id.ibtn_beauty_apply)); // an unpaid user is asked to buy
        buyIsRefusedAndCancelClosesTheDialog(editor.getString(R.string.editor_purchase));
    }
}
