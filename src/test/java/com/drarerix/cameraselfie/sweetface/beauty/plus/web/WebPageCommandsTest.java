package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.PrivacyDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.Finger;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.HostDevice;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ActivityCameraTest;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.detect.MTFaceDetector;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page in the app's web screen calls the app through mtcommand:// links. */
@RunWith(RobolectricTestRunner.class)
public class WebPageCommandsTest {

    /** Sends the page's command and returns what the app loads into the page in answer. */
    private static String command(WebView view, String url) throws InterruptedException {
        // The URL loaded before the command is kept so that the loop below stops at the first
        // change, which is the app's answer. If nothing changes within 1000 rounds of 20 ms (about
        // 20 s), the old URL is returned and the caller's assertion fails.
        String before = shadowOf(view).getLastLoadedUrl();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        // storage answers from its own thread
        for (int i = 0; i < 1000 && before.equals(shadowOf(view).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            // Idling the main looper runs the load that the background thread posts, once the
            // sleep has given that thread time to post it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void pageStoresAndReadsBackAValueAndSetsTheTitle() throws InterruptedException {
        WebActivity page = eventPage();
        WebView view = (WebView) page.webView.getChildAt(0);

        // The value is URI-encoded together with its quotes, and the get that follows is expected
        // to echo it back as data: 'blue' in the script loaded into the page.
        command(view, "mtcommand://localstorageset?key=color&value=" + Uri.encode("'blue'"));
        assertTrue(command(view, "mtcommand://localstorageget?key=color").contains("data: 'blue'"));
        // A 2 by 2 draw request is expected to answer with code 0.
        assertTrue(command(view, "mtcommand://drawImage?width=2&height=2").contains("code: 0"));

        // setTitle needs no waiting: the title is read straight after the link is handled.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mtcommand://setTitle?content=Event");
        assertEquals("Event", page.getTitle().toString());
    }

    @Test
    public void openCameraStartsTheCameraAndHandsItsPictureToThePage() throws InterruptedException, IOException {
        HostDevice.mountStorage();
        WebActivity page = eventPage();
        WebView view = (WebView) page.webView.getChildAt(0);

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mtcommand://openCamera");
        // The page's camera request goes out for a result, and its intent carries the output Uri
        // that the camera app writes to.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the phone's camera app writes its picture where the page asked
        try (OutputStream out = page.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A 40 by 30 JPEG stands in for the camera app's picture, so the answer checked below
            // must report width 40 and height 30.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The page gets RESULT_OK for the same intent. It then reads the written file, and the
        // loop waits up to about 20 s for the img field to appear. String.valueOf keeps the check
        // from failing while no URL has been loaded yet.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 1000 && !String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("img:'"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the page gets the size read from the written picture
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("width:40,height:30,img:'"));
    }

    /**
     * The first dialog of the given type among those shown, whether or not it is still showing;
     * get throws if no such dialog was shown.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().get();
    }

    /** The preview's area in the camera window, its height over its width. */
    private static float previewShape(ActivityCamera camera) {
        // The container's first child is taken as the preview. A result of 4/3 means an upright
        // 3:4 area, and 1 means a square.
        View surface = ((ViewGroup) camera.findViewById(R.id.surfaceContainer)).getChildAt(0);
        return (float) surface.getHeight() / surface.getWidth();
    }

    /** The window as drawn: the preview shows through the ID frame's middle, and the frame's border lies on its edges. */
    private static void assertFrameRoundThePreview(ActivityCamera camera, int frameColour) {
        View window = camera.getWindow().getDecorView();
        // The whole window is drawn, so the frame that lies over the preview is in the pixels that
        // are read.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        View surface = ((ViewGroup) camera.findViewById(R.id.surfaceContainer)).getChildAt(0);
        int[] at = new int[2];
        surface.getLocationInWindow(at);
        // The preview's centre must not have the frame colour. A point 5 px in from its left edge
        // at mid-height must have it, and so must a point a quarter across and 8 px above its
        // bottom edge.
        int middle = at[1] + surface.getHeight() / 2;
        assertNotEquals(frameColour, drawn.getPixel(at[0] + surface.getWidth() / 2, middle));
        assertEquals(frameColour, drawn.getPixel(at[0] + 5, middle));
        assertEquals(frameColour, drawn.getPixel(at[0] + surface.getWidth() / 4, at[1] + surface.getHeight() - 8));
    }

    /** The camera that a page's ID-photo link opens, as the page's caller starts it. */
    private static ActivityCamera idPhotoCamera(WebActivity page) {
        HostDevice.mountStorage();
        // With the camera permission granted, the camera screen opens without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView view = (WebView) page.webView.getChildAt(0);
        // The link is handed to the WebViewClient as the page would hand it. The camera is then
        // built from the intent that the page started for a result, so its output extra is the
        // page's own.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "beautyplus://zipai?mode=IDPhoto");
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityCamera.class, request).setup().get();
    }

    /**
     * Each call builds a new WebActivity on the same event URL; the url extra is all the tests
     * need.
     */
    private static WebActivity eventPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://photo-app.example/event/index.html");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void anIdPhotoLinkOfThePageTakesAnIdPhotoAndHandsThePictureToThePage() throws Exception {
        WebActivity page = eventPage();
        WebView view = (WebView) page.webView.getChildAt(0);
        ActivityCamera camera = idPhotoCamera(page);
        Intent request = camera.getIntent();
        // One second of main-looper time lets the camera lay out its ID top bar and preview before
        // they are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(camera.findViewById(R.id.certificateTopBar).isShown());
        assertEquals(4 / 3f, previewShape(camera), 0.01f); // the 3:4 preview area under the 3:4 ID-card frame
        assertFrameRoundThePreview(camera, 0xffb1e3a5);

        Finger.tap(camera.findViewById(R.id.mCameraButton));
        ActivityCameraTest.waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The picture's path comes from the request's EXTRA_OUTPUT Uri, which the camera writes to
        // before it finishes with RESULT_OK.
        File output = new File(request.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        BufferedImage picture = ImageIO.read(output);
        ActivityCameraTest.assertTakenPicture(picture);
        assertEquals(3 / 4f, (float) picture.getWidth() / picture.getHeight(), 0.01f); // upright 3:4

        shadowOf(page).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The expected answer joins the picture's measured size and its path in the form the page
        // receives, so the reported width and height must match the file just read.
        String sent = "width:" + picture.getWidth() + ",height:" + picture.getHeight() + ",img:'" + output.getPath() + "'";
        ActivityCameraTest.waitFor(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains(sent));

        // the ID ratio button gives a square preview and picture
        ActivityCamera square = idPhotoCamera(page);
        // The second camera comes from a new request of the same page; idling lets it settle
        // before the ratio button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(square.findViewById(R.id.certificateRatio));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, previewShape(square), 0.01f);
        assertFrameRoundThePreview(square, 0xffaa60c6); // the 1:1 frame, its own colour
        Finger.tap(square.findViewById(R.id.mCameraButton));
        ActivityCameraTest.waitFor(square::isFinishing);
        picture = ImageIO.read(new File(square.getIntent().<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        assertEquals(picture.getWidth(), picture.getHeight());

        // home, where a first start asks for the terms, the permissions and shows the tips first
        HostDevice.freshViewModelFactory();
        // The view-model factory was reset just before this, so home's view models are built for
        // this test's application. The dialogs are then answered in the order they appear: agree
        // to the terms, allow the permissions, close the tips.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        HostDevice.forgetTaps();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(shown(PermissionDialog.class).findViewById(R.id.btn_positive));
        Finger.tap(shown(PrivacyDialog.class).findViewById(R.id.ptv_cancel));
        // The guards are cleared again because the dialog taps just made would fall within the
        // guard's window of the camera-button tap.
        HostDevice.forgetTaps();
        Finger.tap(home.findViewById(R.id.iv_camera));
        // Home's button starts an ordinary camera, so its mode tab row shows and the ID bar does
        // not; this checks that the ID mode of the earlier cameras did not carry over.
        ActivityCamera next = Robolectric.buildActivity(ActivityCamera.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.findViewById(R.id.camera_switch_tab).isShown());
        assertFalse(next.findViewById(R.id.certificateTopBar).isShown());
    }

    @Test
    public void thePagesCameraLinkOpensAConfirmWithoutEditAndShareWhoseSaveSavesAndTheHomeCamerasConfirmShowsThemAgain() throws Exception {
        WebActivity page = eventPage();
        WebView view = (WebView) page.webView.getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, WebConstants.URI_ZIPAI);
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // A fixed face handed to the detector makes the camera count one face before the shot; the
        // finally block clears it so that later tests get real detection.
        MTFaceFeature face = new MTFaceFeature();
        face.faceBounds = new RectF(100, 100, 200, 200);
        MTFaceDetector.setFaceForTest(face);
        try {
            ActivityCameraTest.waitFor(() -> camera.getCameraPresenter().getCameraParams().getFaceCount() == 1);
            SelfieConfirmActivity confirm = ActivityCameraTest.takePictureToConfirm(camera);
            // A camera opened by the page's link is expected to hide the edit and share rows on
            // its confirm screen.
            assertFalse(confirm.findViewById(R.id.edit_container).isShown());
            assertFalse(confirm.findViewById(R.id.share_container).isShown());
            SelfiePhotoData photo = ViewModelProviders.of(confirm).get(SelfieConfirmViewModel.class).getPhotoDataEvent().getValue();
            HostDevice.forgetTaps();
            Finger.tap(confirm.findViewById(R.id.saveLoadingView));
            // The wait ends only when the save path is set and the confirm screen is closing.
            ActivityCameraTest.waitFor(() -> photo.getmSavePath() != null && confirm.isFinishing());
            ActivityCameraTest.assertTakenPicture(ImageIO.read(new File(photo.getmSavePath())));
        } finally {
            MTFaceDetector.setFaceForTest(null);
        }

        // The confirm screen reached from home's camera must show the edit and share rows again.
        SelfieConfirmActivity confirm = ActivityCameraTest.takePictureToConfirm(ActivityCameraTest.openFromHome());
        assertTrue(confirm.findViewById(R.id.edit_container).isShown());
        assertTrue(confirm.findViewById(R.id.share_container).isShown());
    }

    @Test
    public void theIdPhotosTimerTouchedOnceTakesTheShotThreeSecondsAfterTheShutter() throws Exception {
        ActivityCamera camera = idPhotoCamera(eventPage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One tap on the timer button sets the delay that the next shutter uses.
        Finger.tap(camera.findViewById(R.id.certificateDelay));
        Finger.tap(camera.findViewById(R.id.mCameraButton)); // the shutter fires as the finger comes down, 0.1 s ago
        // With the tap's 0.1 s, another 2.8 s puts the clock at 2.9 s after the shutter, so the
        // device must still be previewing; the next 0.2 s passes the 3 s mark and the shot is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertTrue(shadowOf(ActivityCameraTest.openedDevice(camera)).isPreviewing()); // not taken yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shadowOf(ActivityCameraTest.openedDevice(camera)).isPreviewing()); // the device took it
        ActivityCameraTest.waitFor(camera::isFinishing);
    }
}
