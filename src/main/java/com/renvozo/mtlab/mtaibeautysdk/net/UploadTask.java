/*
 * Runs the network steps of an AI beauty request over OkHttp, each one asynchronously. It sends a
 * GET for the compression strategy, form POSTs of base64 images whose answers accumulate in shared
 * lists, and a signed JSON POST whose answer goes to the caller. All three go through enqueue,
 * which records each call so that cancel can abort those in flight, and which suppresses callbacks
 * after cancellation. queryStrategy replaces the client with one that has the given call timeout,
 * so later requests on the same task use that timeout too.
 */
package com.renvozo.mtlab.mtaibeautysdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarerix.came.util.DebugSwitch;
import com.renvozo.mtlab.mtaibeautysdk.callback.BatchResultListener;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.callback.SuccessListener;
import com.renvozo.mtlab.mtaibeautysdk.common.DebugFlags;
import com.renvozo.mtlab.mtaibeautysdk.common.SdkSession;
import com.renvozo.mtlab.mtaibeautysdk.request.ApiConstants;
import com.renvozo.mtlab.mtaibeautysdk.request.RequestSigner;
import com.renvozo.mtlab.mtaibeautysdk.utils.ImageCompressor;
import com.renvozo.mtlab.mtaibeautysdk.utils.PrefUtils;
import com.renvozo.mtlab.mtaibeautysdk.utils.UploadRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP side of one AI beauty request: the compression strategy query, the image uploads and
 * the final request, each cancellable.
 */
public class UploadTask {

    /** Address of the final beautify request, on the AI service's host. */
    public static volatile String resultUrl = ApiConstants.BASE_URL + ApiConstants.BEAUTY_PATH;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Calls still in flight; a copy-on-write list lets cancel iterate while OkHttp threads remove
     * finished calls.
     */
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    /**
     * Once set it stays set: no new request is sent, and no callback fires for answers that arrive
     * later.
     */
    private volatile boolean canceled;
    /**
     * Requests made before queryStrategy use the default client's timeouts.
     */
    private OkHttpClient client = new OkHttpClient();

    /**
     * Reads the compression rule from the strategy service, compresses the images by it and hands
     * them on as base64; a single bitmap goes up in one request.
     */
    public void queryStrategy(String strategyUrl, boolean verbose, int timeout, String imagePath, long timestamp,
                              final boolean compress, final Bitmap bitmap, final Bitmap[] bitmaps,
                              final ResultCallback<String> callback, final BatchResultListener listener) {
        SdkSession.getInstance().setTimeout(timeout);
        // callTimeout bounds the whole call, from resolving the host to reading the response body.
        client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        DebugFlags.log("queryStrategy " + strategyUrl + " verbose=" + verbose + " image=" + imagePath + " at " + timestamp);
        enqueue(new Request.Builder().url(strategyUrl).build(), callback, new SuccessListener() {
            @Override
            public void onSuccess(String content) {
                // The rule parsed from the strategy answer and whether the device is on Wi-Fi feed
                // the compressor; without compression, each image is encoded as a full-quality
                // JPEG instead.
                int rule = UploadRequestBuilder.parseConfig(content);
                String[] images = compress ? ImageCompressor.compressImages(isWifi(), rule, bitmap, bitmaps)
                        : encode(bitmap, bitmaps);
                // bitmaps == null means only the single bitmap was given.
                listener.onBatchResult(images, bitmaps == null);
            }
        });
    }

    /**
     * Uploads one base64 image; the server's answer is added to the media lists, and once every
     * image is in, the request body built from them goes to the listener.
     */
    public void uploadBase64(String uploadUrl, final String imageJson, String base64, final int size,
                             final List<String> inputInfoList, final List<String> photoArtsList,
                             ResultCallback<String> callback, final SuccessListener successListener) {
        // Records the base64 length, in characters, as the session's image size; each upload
        // overwrites it.
        SdkSession.getInstance().recordImageSize(base64.length());
        RequestBody body = new FormBody.Builder().add("data", base64).build();
        enqueue(new Request.Builder().url(uploadUrl).post(body).build(), callback, new SuccessListener() {
            @Override
            public void onSuccess(String content) {
                // The uploads of one batch answer on OkHttp threads, so appending and checking the
                // count share one lock on photoArtsList. With size 3 and one entry added per
                // answer, the first two answers return here and the third goes on to build the
                // body.
                synchronized (photoArtsList) {
                    UploadRequestBuilder.parseMediaFields(content, inputInfoList, photoArtsList);
                    if (photoArtsList.size() < size) {
                        return;
                    }
                }
                successListener.onSuccess(UploadRequestBuilder.buildUploadBody(imageJson, inputInfoList, photoArtsList));
            }
        });
    }

    /**
     * Sends the final request, signed over its URL, body and timestamp; its answer is the result.
     */
    public void upload(String token, String label, long timestamp, String attributeJson, String sessionId,
                       String sessionTag, final ResultCallback<String> callback) {
        // The address passes through DebugSwitch.serverUrl; if it is null or does not parse, the
        // callback gets error -1 and nothing is sent.
        HttpUrl base = resultUrl == null ? null : HttpUrl.parse(DebugSwitch.serverUrl(resultUrl));
        if (base == null) {
            callback.onError(-1, "no result url");
            return;
        }
        // The builder percent-encodes each value, and a null value adds the name with no value.
        HttpUrl url = base.newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("label", label)
                .addQueryParameter("timestamp", String.valueOf(timestamp))
                .addQueryParameter("session_id", sessionId)
                .addQueryParameter("session_tag", sessionTag)
                .build();
        // The signature covers the full URL with its query, so every parameter must be added
        // before signing and this same url must be sent.
        String sign = new RequestSigner.Builder().setUrl(url.toString()).setBody(attributeJson)
                .setTimestamp(timestamp).signWithoutSecretKey();
        Request request = new Request.Builder().url(url).header("sign", sign)
                .post(RequestBody.create(JSON, attributeJson)).build();
        enqueue(request, callback, new SuccessListener() {
            @Override
            public void onSuccess(String content) {
                callback.onResponse(content);
            }
        });
    }

    /**
     * The flag is set before the calls are cancelled, so a call that fails because of the cancel
     * finds it set and reports no error.
     */
    public void cancel() {
        canceled = true;
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    /**
     * Every request passes through here. It is dropped when the task is canceled, and otherwise it
     * is tracked in calls until OkHttp answers on its own thread. Network failures reach callback
     * as -1 with the exception message, and non-2xx answers reach it with their status and body. A
     * 2xx answer goes to next with its body.
     */
    private void enqueue(Request request, final ResultCallback<String> callback, final SuccessListener next) {
        if (canceled) {
            return;
        }
        final Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(call);
                if (!canceled) {
                    callback.onError(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                calls.remove(call);
                // string() reads the body fully and closes it, so it is done before the cancel
                // check and the response is consumed either way; a missing body is passed on as
                // null.
                String body = response.body() == null ? null : response.body().string();
                if (canceled) {
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), body);
                    return;
                }
                next.onSuccess(body);
            }
        });
    }

    /**
     * False when the app context is not set, when there is no active network, or when that network
     * is not Wi-Fi.
     */
    private static boolean isWifi() {
        Context context = PrefUtils.appContext;
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Each bitmap is JPEG-encoded at quality 100 and then base64-encoded. The array wins over the
     * single bitmap when both are given, so a batch of 3 yields 3 strings.
     */
    private static String[] encode(Bitmap bitmap, Bitmap[] bitmaps) {
        Bitmap[] all = bitmaps != null ? bitmaps : new Bitmap[]{bitmap};
        String[] result = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            all[i].compress(Bitmap.CompressFormat.JPEG, 100, out);
            result[i] = ImageCompressor.encodeBase64(out.toByteArray());
        }
        return result;
    }
}
