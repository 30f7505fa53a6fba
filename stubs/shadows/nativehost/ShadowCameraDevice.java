// Stand-in for the camera device (the host has none): a phone's two cameras, with picture and preview sizes in 4:3 and 16:9, 0 facing back with a flash (off, auto, on, torch) and 1 facing the user without one, each opened with its defaults; a picture taken is a JPEG of the picture size that the app set, turned clockwise by the picture rotation that it set, and while the preview runs with a preview callback set, the callback gets NV21 frames of the preview size at the preview frame rate, on the looper of the thread that started the preview. Both show a plain gradient.
package nativehost;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

    @RealObject
    private Camera camera;
    private volatile Camera.PreviewCallback previewCallback;
    private Handler frameHandler;
    private boolean frameDue;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            frameDue = false;
            Camera.PreviewCallback callback = previewCallback;
            if (callback != null && isPreviewing() && !isReleased()) {
                Camera.Size size = getParameters().getPreviewSize();
                callback.onPreviewFrame(previewFrame(size.width, size.height), camera);
                scheduleFrame();
            }
        }
    };

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        boolean back = cameraId == 0;
        info.facing = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = back ? 90 : 270;
        info.canDisableShutterSound = true;
    }

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    /** The camera with its defaults: the back one has a flash, off at first; the front one has none. */
    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        ((ShadowCameraDevice) Shadow.extract(camera)).setParameters(null);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("picture-size-values", "320x240,640x480,800x600,800x450");
        parameters.set("preview-size-values", "320x240,640x480,640x360");
        if (cameraId == 0) {
            parameters.set("flash-mode-values", "off,auto,on,torch");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            parameters.remove("flash-mode-values");
            parameters.remove("flash-mode");
        }
        return camera;
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        previewCallback = callback;
        scheduleFrame();
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (frameHandler != null) {
            frameHandler.removeCallbacks(frame);
        }
        Looper looper = Looper.myLooper();
        frameHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        frameDue = false;
        scheduleFrame();
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        super.stopPreview(); // a device stops its preview for the picture; the app starts it again
        if (jpeg != null) {
            Camera.Size size = getParameters().getPictureSize();
            String rotation = getParameters().get("rotation");
            jpeg.onPictureTaken(pictureJpeg(size.width, size.height, rotation == null ? 0 : Integer.parseInt(rotation)), camera);
        }
    }

    private synchronized void scheduleFrame() {
        if (frameHandler != null && !frameDue && previewCallback != null && isPreviewing()) {
            frameDue = true;
            frameHandler.postDelayed(frame, 1000 / Math.max(1, getParameters().getPreviewFrameRate()));
        }
    }

    /** Red grows to the sensor's right, green downwards, blue stays half; the pixels turned clockwise by rotation. */
    static byte[] pictureJpeg(int width, int height, int rotation) {
        boolean quarter = rotation == 90 || rotation == 270;
        int outWidth = quarter ? height : width;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int at = rotation == 90 ? x * outWidth + height - 1 - y
                        : rotation == 180 ? (height - 1 - y) * outWidth + width - 1 - x
                        : rotation == 270 ? (width - 1 - x) * outWidth + y : y * width + x;
                pixels[at] = 0xFF000080 | (255 * x / width) << 16 | (255 * y / height) << 8;
            }
        }
        Bitmap picture = Bitmap.createBitmap(pixels, outWidth, quarter ? width : height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        picture.recycle();
        return out.toByteArray();
    }

    /** Brightness grows to the right; no colour. */
    static byte[] previewFrame(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (16 + 219 * x / width);
            }
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }
}
