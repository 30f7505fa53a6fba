package com.drarerix.cameraselfie.sweetface.beauty.plus.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrovio.camera.ardata.ArBaseTask;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest.AbTestPrefs;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model.AbTestItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model.AbTestResponse;

import app.util2.LanguageCodeMapper;

import java.util.List;

/**
 * Requests the list of A/B test items from a remote endpoint through ArBaseTask and hands it to a
 * single AbTestCallback, falling back to JSON cached in AbTestPrefs. buildUrl fills a debug or
 * release URL template with version, language and app key. onResult stores the raw response text,
 * and onSuccess takes the parsed list into the inherited interceptors field. loadCache parses the
 * stored text back into that same field. onFinish always loads the cache and notifies the
 * listener, independently of onSuccess.
 */
public class AbTestFrameApi extends ArBaseTask<AbTestResponse> {

    /**
     * ABTest接口回调
     */
    public interface AbTestCallback {
        void onLoaded(List<AbTestItem> tabItemList);
    }

    private AbTestCallback listener;

    public AbTestFrameApi(Context ctx, AbTestCallback listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    protected String buildUrl(Context ctx) {
        if (null == ctx) {
            return null;
        }
        // Both URL templates take three format arguments in this order: version name, mapped
        // language code and app key.
        String language = LanguageCodeMapper.mapLanguageCode(LanguageUtil.resolveLanguageCode(ctx));
        String appkey = "YOUR_AB_TEST_APP_KEY";
        String mAPI;
        if (DebugSwitch.isDebug()) {
            mAPI = String.format(ctx.getString(R.string.ab_test_url_test),
                    AppUtils.getVersionName()
                    , language
                    , appkey);
        } else {
            mAPI = String.format(ctx.getString(R.string.ab_test_url),
                    AppUtils.getVersionName()
                    , language
                    , appkey);
        }
        Debug.logDebug("ABFrameApi", "LanguageUtil.getLanguage(context)=" + language);
        // The returned URL is whatever DebugSwitch.serverUrl gives for the formatted string; a
        // null context yields a null URL instead.
        return DebugSwitch.serverUrl(mAPI);
    }

    /**
     * 数据请求错误，也要把缓存的数据加载出来
     */
    @Override
    protected void onFinish(Context context) {
        // Calls loadCache unconditionally, so the listener is notified here on each finish, not
        // only after an error.
        super.onFinish(context);
        Debug.logDebug("ABFrameApi", "onError");
        loadCache(context);
    }

    @Override
    protected void onSuccess(Context context, @Nullable AbTestResponse data) {
        super.onSuccess(context, data);
        // A null response leaves any list already held in interceptors untouched; the cache is
        // consulted only when that field is still null.
        if (null != data) {
            this.interceptors = data.data;
        }
        if (null == this.interceptors) {
            loadCache(context);
        } else {
            notifyListener();
        }
    }


    @Override
    protected void onResult(Context context, String cacheJson) {

        Debug.logDebug("ABFrameApi", "value=" + cacheJson);

        // 缓存数据，网络失败的状态下读取
        super.onResult(context, cacheJson);
        // Saves the raw text rather than the parsed object, so loadCache has to parse it again
        // with Gson.
        saveValue(context, cacheJson);
    }

    /**
     * 保存ABTest的内容信息
     */
    private void saveValue(Context context, String value) {
        AbTestPrefs.setOnlineAbtest(context, value);
    }

    @Override
    protected void onError(HttpRequest request, Exception exception) {
        super.onError(request, exception);

    }

    /**
     * 加载缓存的数据
     */
    private void loadCache(Context context) {
        String dataJson = AbTestPrefs.getOnlineAbtest(context);
        Debug.logDebug("ABFrameApi", "dataJson=" + dataJson);
        if (!TextUtils.isEmpty(dataJson)) {
            // An empty or unparsable cache leaves interceptors as it was, and the listener is
            // still notified, possibly with null.
            AbTestResponse data = GsonHelper.fromJson(dataJson, AbTestResponse.class);
            if (null != data) {
                this.interceptors = data.data;
            }
        }
        notifyListener();
    }

    /**
     * Passes interceptors as it stands, which can be null; without a listener the result is
     * dropped.
     */
    private void notifyListener() {
        if (null != this.listener) {
            this.listener.onLoaded(this.interceptors);
        }
    }


    @Override
    @NonNull
    protected String getTaskKey() {
        // The same string is also used as the log tag throughout this class.
        return "ABFrameApi";
    }

}
