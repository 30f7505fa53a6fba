package app.beauty.processor;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Base64;
import android.view.ViewGroup;

import com.renvozo.core.types.FaceData;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.common.SdkSession;
import com.renvozo.mtlab.mtaibeautysdk.request.ImageUploader;
import com.drarerix.came.util.ImageProcessor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AI beauty of one photo: sends it to the AI beauty service and hands back the beautified result
 * and the mask it is blended with. Each pass ends with a state of STATUS_DONE (with both bitmaps)
 * or STATUS_FAILED; a pass cancelled with back ends as failed too.
 */
public class AiBeautyProcessor {
    public static final int STATUS_DONE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FAILED = 3;

    protected final MutableLiveData<State> stateLiveData = new MutableLiveData<>();
    private volatile boolean running;
    private boolean autoApply;
    private boolean loaded;
    private boolean bgEnhanced;
    private Bitmap maskBitmap;
    private Bitmap resultBitmap;
    private ImageProcessor.ProcessResult processResult;
    private ImageUploader uploader;

    /**
     * @param root the screen the results are shown in
     * @param selfie true on the camera's confirm screen, false in the editor
     */
    public AiBeautyProcessor(Context context, ViewGroup root, boolean selfie) {
    }

    public LiveData<State> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Starts a pass over source unless one is running. bgEnhance tells that source carries the
     * background enhancement, which isBgEnhanced reports afterwards.
     */
    public void process(Bitmap source, FaceData faceData, boolean bgEnhance) {
        if (running || source == null || source.isRecycled()) {
            return;
        }
        running = true;
        stateLiveData.setValue(new State(STATUS_RUNNING, null, null));
        final long begin = System.currentTimeMillis();
        final ImageProcessor.ProcessResult result = new ImageProcessor.ProcessResult();
        result.originalSize = new Point(source.getWidth(), source.getHeight());
        uploader = new ImageUploader.Builder()
                .setBitmap(source)
                .setCompress(true)
                .setTimestamp(begin)
                .setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        result.serverTime = System.currentTimeMillis() - begin;
                        long decodeBegin = System.currentTimeMillis();
                        Bitmap[] images = decodeImages(response);
                        result.postProcessTime = System.currentTimeMillis() - decodeBegin;
                        if (images.length == 0 || images[0] == null) {
                            finish(STATUS_FAILED, null, null, result, bgEnhance);
                        } else {
                            // Without a mask of its own the result is blended with the photo.
                            finish(STATUS_DONE, images.length > 1 && images[1] != null ? images[1] : source,
                                    images[0], result, bgEnhance);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        finish(STATUS_FAILED, null, null, result, bgEnhance);
                    }
                })
                .build();
    }

    private synchronized void finish(int status, Bitmap mask, Bitmap result, ImageProcessor.ProcessResult stats,
                                     boolean bgEnhance) {
        if (!running) {
            return;
        }
        running = false;
        uploader = null;
        if (status == STATUS_DONE) {
            stats.compressedSize = new Point(SdkSession.getInstance().getImageSize(), 0);
            maskBitmap = mask;
            resultBitmap = result;
            processResult = stats;
            loaded = true;
            bgEnhanced = bgEnhance;
        }
        stateLiveData.postValue(new State(status, mask, result));
    }

    /** The images of the service's answer (media_info_list, base64 media_data), in order. */
    static Bitmap[] decodeImages(String response) {
        try {
            JSONArray list = new JSONObject(response).optJSONArray("media_info_list");
            if (list == null) {
                return new Bitmap[0];
            }
            Bitmap[] images = new Bitmap[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject media = list.optJSONObject(i);
                String data = media == null ? null : media.optString("media_data", null);
                if (data != null) {
                    byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                    images[i] = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
            return images;
        } catch (Exception e) {
            return new Bitmap[0];
        }
    }

    /** Back during a pass cancels it; true when back was used so. */
    public boolean handleBack() {
        ImageUploader current = uploader;
        if (!running) {
            return false;
        }
        if (current != null) {
            current.cancel();
        }
        finish(STATUS_FAILED, null, null, null, false);
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    /** Whether a result is there to show again without a new pass. */
    public boolean isLoaded() {
        return loaded;
    }

    public boolean isBgEnhanced() {
        return bgEnhanced;
    }

    public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public ImageProcessor.ProcessResult getProcessResult() {
        return processResult;
    }

    /** One state of a pass: its status and, when done, its mask and result. */
    public static class State {
        private final int status;
        private final Bitmap maskBitmap;
        private final Bitmap resultBitmap;

        public State(int status, Bitmap maskBitmap, Bitmap resultBitmap) {
            this.status = status;
            this.maskBitmap = maskBitmap;
            this.resultBitmap = resultBitmap;
        }

        public int getStatus() {
            return status;
        }

        public int getCode() {
            return status;
        }

        public Bitmap getMaskBitmap() {
            return maskBitmap;
        }

        public Bitmap getResultBitmap() {
            return resultBitmap;
        }

        public Bitmap getBitmap() {
            return resultBitmap;
        }
    }
}
