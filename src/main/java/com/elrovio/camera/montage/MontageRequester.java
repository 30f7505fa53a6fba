package com.elrovio.camera.montage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.util.DebugSwitch;
import com.elrovio.camera.mvp.CameraGlobals;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.mtlab.mtaibeautysdk.request.ApiConstants;
import com.renvozo.template.bean.ArMaterial;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Makes an avatar (montage) material from a face photo: uploads the photo to the AI service's upload address,
 * which answers with the address of the material's zip, then downloads and unpacks it. The end of
 * each request is posted as a {@link MontageEvent} on the EventBus.
 */
public final class MontageRequester {

    private static final String REQUEST_TAG = "MontageRequester";

    /** The running download of a material zip; the zip callbacks clear it. */
    static MaterialDownloadTask sUploadTask;
    /** The request that runs now. */
    static final RequestConfig sConfig = new RequestConfig();

    private MontageRequester() {
    }

    /** A photo taken by the camera (source 0). */
    public static void createMontage(Bitmap bitmap, int faceIndex, int sourceType) {
        if (bitmap == null || bitmap.isRecycled()) {
            post(1, null, false, sourceType);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        request(out.toByteArray(), faceIndex, sourceType);
    }

    /** A photo picked from the album (source 1). */
    public static void createMontageFromPath(String path, int faceIndex, int sourceType) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        createMontage(bitmap, faceIndex, sourceType);
    }

    private static void request(byte[] jpeg, int faceIndex, int sourceType) {
        sConfig.start();
        CameraGlobals.montageRequesting = true;
        HttpRequest request = new HttpRequest("POST", DebugSwitch.serverUrl(ApiConstants.BASE_URL + ApiConstants.PUT_BASE64_PATH));
        request.setTag(REQUEST_TAG);
        request.addParam("face_index", String.valueOf(faceIndex));
        request.addBytes("image", jpeg);
        HttpClientManager.getInstance().enqueue(request, new MontageMaterialRequestCallback(true, sourceType));
    }

    /** Downloads the material zip that the service answered with. */
    static void startUpload(String zipUrl, boolean isMaterial, int sourceType) {
        if (zipUrl == null || zipUrl.isEmpty()) {
            post(2, null, isMaterial, sourceType);
            return;
        }
        File zipFile = new File(MontageConfig.getMaterialDir(), "montage_" + System.currentTimeMillis() + ".zip");
        File dir = zipFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpRequest request = new HttpRequest("GET", zipUrl);
        request.setTag(REQUEST_TAG);
        HttpClientManager.getInstance().enqueue(request,
                new MontageDownloadCallback(zipFile.getPath(), zipFile, isMaterial, sourceType));
    }

    /** Drops the request that runs now; its answer is no longer wanted. */
    public static void reset() {
        HttpClientManager.getInstance().cancelByTag(REQUEST_TAG);
        sUploadTask = null;
        CameraGlobals.montageRequesting = false;
    }

    static void post(int result, ArMaterial material, boolean isMaterial, int sourceType) {
        EventBus.getDefault().post(new MontageEvent(result, material, isMaterial, sourceType, sConfig.getCurrent()));
    }

    /** When the running request started. */
    static final class RequestConfig {
        private long startTime;

        void start() {
            startTime = System.currentTimeMillis();
        }

        long getCurrent() {
            return startTime;
        }
    }

    /**
     * The end of a montage request. Result 0: the material is ready; 1: network or file error;
     * 2: the service refused the photo; 3: cancelled. Source 0 is a taken photo, 1 an album photo.
     */
    public static class MontageEvent {
        private final int result;
        private final ArMaterial material;
        private final boolean isMaterial;
        private final int source;
        private final long startTime;
        private final long endTime = System.currentTimeMillis();

        public MontageEvent(int result, ArMaterial material, boolean isMaterial, int source, long startTime) {
            this.result = result;
            this.material = material;
            this.isMaterial = isMaterial;
            this.source = source;
            this.startTime = startTime;
        }

        public int getResult() {
            return result;
        }

        public ArMaterial getMaterial() {
            return material;
        }

        public int getSource() {
            return source;
        }

        /** Milliseconds from the request to this event. */
        public long getCostTime() {
            return startTime > 0 ? endTime - startTime : 0;
        }

        /** Gender 1, as the material's version file records it, is male. */
        public boolean isMale() {
            return material != null && MontageConfig.getGender(material.getId()) == 1;
        }
    }
}
