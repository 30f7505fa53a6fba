/*
 * Obtains upload tokens for an MtUploadBean. fetchToken first looks in the shared TokenCache, and
 * on a miss asks the upload/policy endpoint of the strategy server with signed query parameters,
 * handing the response to a TokenResponseHandler. Network results pass through a RetryCallback,
 * which may issue one more request, before the caller's TokenCallback is posted to the main thread
 * through CallbackRunnable. State shared across calls is the lazily guarded cache and the
 * pre-strategy switch that picks the default server.
 */
package com.renvozo.mtuploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpParams;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.mtuploader.bean.MtBusinessBean;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;
import com.renvozo.mtuploader.cache.TokenCache;
import com.renvozo.mtuploader.log.UploadLogger;
import com.renvozo.secret.SigEntity;

import java.io.File;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtil
{
    private static final String TAG = "MtTokenUtil";
    private static final String SP_NAME = "tokenSp";
    static final String PRE_STRATEGY_URL = "http://prestrategy.upload.example/";
    static final String STRATEGY_URL = "https://strategy.upload.example/";
    private static final int NO_ERROR = 0;
    protected static final int FAILED_CODE = -1;
    private static final String TOKEN_COUNT = "5";
    private static final String SIG_KEY = "YOUR_SIG_KEY";
    static Gson gson = new Gson();
    static Type tokenType = new TokenListType().getType();

    /**
     * Read on every request, so a change made through setUsePreStrategy only affects requests
     * built afterwards, and only when no custom server is supplied.
     */
    private static boolean usePreStrategy = false;
    /**
     * Volatile, so the double-checked lock in getTokenCache publishes a fully built cache to every
     * thread.
     */
    private static volatile TokenCache tokenCache = new TokenCache();

    /**
     * 获取本地token缓存
     * @return TokenCache
     */
    static TokenCache getTokenCache()
    {
        // Double-checked locking: the unlocked check skips the monitor on the common path, and the
        // second check inside the lock stops two threads from each creating a cache.
        if (tokenCache == null)
        {
            synchronized (TokenUtil.class)
            {
                if (tokenCache == null)
                {
                    tokenCache = new TokenCache();
                }
            }
        }
        return tokenCache;
    }

    /**
     * 联网请求token
     */
    private static void requestToken(Context context, @Nullable MtUploadRequestTokenBean requestTokenBean, MtUploadBean bean, String type, String suffix, MtBusinessBean businessBean, int retryCount, TokenCallback callback)
    {
        // retryCount is only logged here; the decision to retry is made in RetryCallback.
        UploadLogger.debug("MtTokenUtil", "TOKEN 号码: " + retryCount);
        requestTokenFromServer(context,requestTokenBean, bean.getUploadKey(), bean.getAccessToken(), type, suffix, businessBean, callback);
    }

    static boolean isSuccessResponse(String response)
    {
        // Only a response that parses as a JSON object and contains err_code counts as a failure;
        // on a JSONException the stack trace is printed and true is returned.
        boolean isSuccess = true;
        boolean hasErrorCode = false;
        try
        {
            JSONObject object = new JSONObject(response);
            hasErrorCode = object.has("err_code");
            isSuccess = !hasErrorCode;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 设置是否使用预策略
     * @param usePreStrategy true 使用 false 不使用
     */
    public static void setUsePreStrategy(boolean usePreStrategy)
    {
        TokenUtil.usePreStrategy = usePreStrategy;
    }

    /**
     * 加载token
     */
    public static void fetchToken(Context context, MtUploadBean uploadBean, @Nullable MtUploadRequestTokenBean requestTokenBean, TokenCallback callback)
    {
        // Runs on every fetch, before the cache lookup, and removes the legacy tokenSp.xml
        // preferences file if it is present.
        deleteOldPreferences(context);
        String filePath = uploadBean.getFile();
        String type = uploadBean.getFileType();
        String suffix = uploadBean.getSuffix();
        // An empty file type is derived from the path and written back into uploadBean, so later
        // steps see the same value; for example "a/b.MP3" gives "audio".
        if (TextUtils.isEmpty(type))
        {
            type = getFileType(filePath);
            uploadBean.setFileType(type);
            UploadLogger.debug("MtTokenUtil", "file type not set, sdk auto read. fileType:" + type);
        }
        else
        {
            UploadLogger.debug("MtTokenUtil", "fileType:" + type);
        }

        MtBusinessBean businessBean;
        businessBean = new MtBusinessBean();
        businessBean.getBusinessBeanFromUploadBean(uploadBean);

        TokenCache cache = getTokenCache();
        MtTokenBean mtTokenBean = null;
        // The cache lookup runs under the class monitor, the same lock that getTokenCache uses
        // when it creates the cache.
        synchronized (TokenUtil.class)
        {
            mtTokenBean = cache.getCachedToken(context, "token", uploadBean);
        }

        if (mtTokenBean != null)
        {
            UploadLogger.debug("MtTokenUtil", "get cache token successful" + mtTokenBean.toString());
            // A cached token is still delivered asynchronously on the main thread, so callers see
            // the same threading as with a network result.
            postCallback(callback, -1, null, mtTokenBean);
        }
        else
        {//本地没有缓存 则进行联网token请求
            // Both the request and its RetryCallback start with a count of 1, which allows exactly
            // one retry (see shouldRetry).
            requestToken(context,requestTokenBean, uploadBean, type, suffix,businessBean, 1, new RetryCallback(context, requestTokenBean, uploadBean, type, suffix, businessBean, 1, callback));
        }
    }

    /**
     * Matches only the ending, case-insensitively, and defaults to "photo": "clip.MOV" gives
     * "video", "song.mp3" gives "audio", and "x.png" or a path without an extension gives "photo".
     * A null path throws NullPointerException.
     */
    public static String getFileType(String path)
    {
        String type = "photo";
        String lowerPath = path.toLowerCase();
        if ((lowerPath.endsWith("mp4")) || (lowerPath.endsWith("mov")) || (lowerPath.endsWith("3gp")))
        {
            type = "video";
        }
        else if (lowerPath.endsWith("mp3"))
        {
            type = "audio";
        }
        return type;
    }

    static void postCallback(TokenCallback callback, int code, String message, MtTokenBean bean)
    {
        // A new main-looper Handler is made on each call, so onTokenResult runs on the main thread
        // whatever thread produced the result.
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback, code, message, bean));
    }

    /**
     * 请求token
     */
    private static void requestTokenFromServer(Context context,@Nullable MtUploadRequestTokenBean requestTokenBean, String uploadKey, String accessToken, String type, String suffix, MtBusinessBean businessBean, TokenCallback callback)
    {
        // A null access token and a null suffix become empty strings, so the signature and the
        // request carry the same non-null values.
        if (accessToken == null) {
            accessToken = "";
        }

        if (suffix == null) {
            suffix = "";
        }

        // An empty upload key is only logged; the request is still built and sent.
        if (TextUtils.isEmpty(uploadKey))
        {
            UploadLogger.error("MtTokenUtil", "uploadKey is null");
        }
        // The signature is computed over this array in this order; it mirrors the values sent
        // below (app, type, count, the Access-Token header, suffix), and "5" equals TOKEN_COUNT.
        String[] params = new String[] { uploadKey, type, "5", accessToken, suffix };
        for (int index = 0; index < params.length; index++) {
            // the access token is a credential and stays out of the log
            UploadLogger.debug("MtTokenUtil", "params:" + (index == 3 ? "***" : params[index]));
        }

        SigEntity entity = SigEntity.generatorSig("upload/policy", params, SIG_KEY);
        HttpRequest request = new HttpRequest();
        String requestUrl = (requestTokenBean != null) ? requestTokenBean.getRequestServer() : null;
        UploadLogger.debug("MtTokenUtil", "requestTokenBean custom made requestUrl:" + requestUrl);
        // A non-empty custom server wins, and otherwise the pre-strategy flag picks the default. A
        // trailing slash is then ensured, so a server value "h/api" becomes "h/api/upload/policy".
        if (TextUtils.isEmpty(requestUrl))
        {
            requestUrl = usePreStrategy ? PRE_STRATEGY_URL : STRATEGY_URL;
        }
        if (!requestUrl.endsWith("/")) {
            requestUrl = requestUrl + "/";
        }
        requestUrl = requestUrl + "upload/policy";

        UploadLogger.debug("MtTokenUtil", "get token requestUrl:" + requestUrl);
        request.setUrl(requestUrl);
        request.addHeader("Access-Token", accessToken);
        request.addQuery("app", uploadKey);
        request.addQuery("type", type);
        request.addQuery("count", TOKEN_COUNT);
        request.addQuery("suffix", suffix);
        request.addQuery("sig", entity.sig);
        request.addQuery("sigTime", entity.sigTime);
        request.addQuery("sigVersion", entity.sigVersion);

        HttpParams httpParams = new HttpParams();
        // Timeouts are read from the MtUploadService singleton each time a request is built.
        httpParams.setConnectTimeout(MtUploadService.getInstance().getTokenConnectTimeOut());
        httpParams.setReadTimeout(MtUploadService.getInstance().getTokenSocketReadTimeOut());
        httpParams.setWriteTimeout(MtUploadService.getInstance().getTokenSocketWriteTimeOut());

        UploadLogger.debug("MtTokenUtil", "getToken connect_time_out:" + httpParams.getConnectTimeout());
        UploadLogger.debug("MtTokenUtil", "getToken read_time_out:" + httpParams.getReadTimeout());
        UploadLogger.debug("MtTokenUtil", "getToken write_time_out:" + httpParams.getWriteTimeout());

        // Asynchronous: the result reaches callback later through TokenResponseHandler, and
        // nothing is returned here.
        HttpClientManager.getInstance().enqueueWithParams(request, new TokenResponseHandler(callback, context, businessBean), httpParams);
    }

    private static void deleteOldPreferences(Context context)
    {
        // The path is built from the package name under the app's data directory; a failed delete
        // is only logged, and the timing is used only for the log line.
        File sharedPreferenceFile = new File("/data/data/" + context.getPackageName().toString() + "/shared_prefs", "tokenSp.xml");
        if (sharedPreferenceFile.exists())
        {
            long start = System.currentTimeMillis();
            boolean deleted = sharedPreferenceFile.delete();
            if (!deleted) {
                UploadLogger.debug("MtTokenUtil", "sharedPreference delete failed");
            }
            long sharedPreferenceClearTime = System.currentTimeMillis() - start;
            UploadLogger.debug("MtTokenUtil", "old version sharedpreference clearTime:" + sharedPreferenceClearTime);
        }
    }

    /**
     * Wraps the caller's callback for one attempt. retryCount is the remaining retry budget, and
     * each retry builds a new RetryCallback with that budget one lower, so the chain ends by
     * posting to the original callback.
     */
    private static class RetryCallback
            implements TokenCallback
    {
        private int retryCount = 0;
        private TokenCallback callback;
        private String type;
        private String suffix;
        private MtBusinessBean businessBean;
        private Context context;
        private MtUploadBean bean;
        private MtUploadRequestTokenBean requestTokenBean;

        public RetryCallback(Context context,@Nullable MtUploadRequestTokenBean requestTokenBean, MtUploadBean bean, String type, String suffix, MtBusinessBean businessBean, int retryCount, TokenCallback callback)
        {
            this.retryCount = retryCount;
            this.callback = callback;
            this.type = type;
            this.suffix = suffix;
            this.businessBean = businessBean;
            this.requestTokenBean = requestTokenBean;
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void onTokenResult(int code, String message, MtTokenBean bean)
        {
            if (shouldRetry(code, message))
            {
                UploadLogger.debug("MtTokenUtil", "Token request again,number: " + this.retryCount + ", reason: " + message);
                // The retry reuses the same beans, type and suffix. For example, the first attempt
                // with count 1 gets -102, so a second request runs with count 0, and its result is
                // posted whatever its code.
                TokenUtil.requestToken(this.context,requestTokenBean, this.bean, this.type, this.suffix,this.businessBean, this.retryCount - 1, new RetryCallback(this.context,requestTokenBean, this.bean, this.type, this.suffix, this.businessBean, this.retryCount - 1, this.callback));
            }
            else
            {
                UploadLogger.debug("MtTokenUtil", "Token request callback!!!");
                TokenUtil.postCallback(this.callback, code, message, bean);
            }
        }

        private boolean shouldRetry(int code, String message)
        {
            // Code -1 never retries; only -102 retries, and only while at least one retry remains
            // in the budget.
            if (code == -1) {
                return false;
            }
            return (this.retryCount >= 1) && (code == -102);
        }
    }

    public static abstract interface TokenCallback
    {
        public abstract void onTokenResult(int code, String message, MtTokenBean bean);
    }
}
