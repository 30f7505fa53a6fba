/*
 * Fetches the push configuration after an update check and applies it to stored preferences.
 * onUpdateResult makes a blocking HTTP request to the URL from buildPushUrl and parses the data
 * field into PushConfigBean. handlePushConfig may then report an update and the first filtered
 * internal push through onSuccess. applyPushConfig writes the feature switches and AR icon into
 * ActivityTracker and ArMaterialConfig, and applyWebConfig stores the web entry icon and link. A
 * failed response or a caught exception ends in onError with the inherited errorCode.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.app.Application;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.mvp.ar.ResourceDownloader;
import com.google.gson.GsonBuilder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.push.bean.BoolKeyBean;
import com.drarerix.came.push.bean.KeySwitchBean;
import com.drarerix.came.push.bean.PushConfigBean;
import com.drarerix.came.push.bean.PushKeyValueBean;
import com.drarerix.came.push.bean.PushListBean;
import com.drarerix.came.push.bean.SelfiePushBean;
import com.drarerix.came.push.bean.StringKeyBean;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.push.util.PushUtil;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.PushPrefs;

import java.io.File;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PushUpdateTask extends UpdateCheckTask {

    /**
     * Reports an update only when the bean exists, no AR item is pending, its id is not among the
     * stored push ids and its update type is 1; a null bean clears the stored update flag.
     */
    private void handleUpdate(UpdateBean updateBean) {
        Application app = BaseApplication.getApplication();
        if (updateBean == null) {
            ActivityTracker.setUpdateFlag(app, false);
            return;
        }

        if (ActivityTracker.isArPending(app)) {
            return;
        }
        // The id is recorded as loaded before the suppression check, so it is marked even when
        // nothing is reported.
        markUpdateShown(updateBean);
        //压制检测
        if (!PushPrefs.isPushId(app, updateBean.getId()) && updateBean.getUpdatetype() == 1) {
            getCallback().onSuccess(new UpdateCheckResult(updateBean, null));
        }
    }

    private void markUpdateShown(UpdateBean updateBean) {
        Application app = BaseApplication.getApplication();
        // The update flag is set only the first time an id is seen; a repeated id leaves the flag
        // as it is.
        if (!PushPrefs.isLoadPushId(app, updateBean.getId())) {
            ActivityTracker.setUpdateFlag(app, true);
            PushPrefs.addLoadPushId(app, updateBean.getId());
        }
    }

    private String buildPushUrl() {
        Application app = BaseApplication.getApplication();
        String pushUrl;
        // Four URLs come from pre-release times test environment, and only the formal non-test one
        // is prefixed with DebugSwitch.getBaseUrl; for example, pre-release in test gives
        // push_url_new_test_pre.
        if (PreReleaseConfig.isPreReleaseVerified()) {
            // preRelease 预发布
            if (DebugSwitch.isTestEnvironment()) {
                pushUrl = app.getString(R.string.push_url_new_test_pre);
            } else {
                pushUrl = app.getString(R.string.push_url_new_pre);
            }
        } else {
            // formal 正式
            if (DebugSwitch.isTestEnvironment()) {
                pushUrl = app.getString(R.string.push_url_new_test);
            } else {
                pushUrl = DebugSwitch.getBaseUrl(app) + app.getString(R.string.push_url_new);
            }
        }
        if (DebugSwitch.isBetaMode()) {
            // 推送测试参数
            pushUrl += "&beta=1";
        }
        Debug.log("dev: " + pushUrl);
        return pushUrl;
    }

    @Override
    protected void onUpdateResult(UpdateBean updateBean) {
        Headers headers = Headers.of(CommonParams.getHeaders());
        Request request = new Request.Builder()
                .url(buildPushUrl())
                .headers(headers)
                .build();
        OkHttpClient client = new OkHttpClient();
        try {
            // execute() blocks the calling thread until the response arrives or an IOException is
            // thrown.
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // A response body can be read only once, so its text is kept in data before
                // parsing.
                String data = response.body().string();
                JSONObject result = new JSONObject(data);
                if (result.has("data")) {
                    PushConfigBean pushConfigBean = new GsonBuilder().create()
                            .fromJson(result.getString("data"), PushConfigBean.class);

                    // The push config is handled before the web config; a RuntimeException from
                    // either is caught below and still leads to onError, even after onSuccess was
                    // sent.
                    handlePushConfig(pushConfigBean, updateBean);
                    applyWebConfig(pushConfigBean.selfieView);
                    return;
                }
            }
        } catch (Exception e) {
            Debug.printException(e);
        }
        // Reached on a failed or bodiless response, a reply without a data key, or any caught
        // exception.
        getCallback().onError(errorCode);
    }

    private void handlePushConfig(PushConfigBean pushConfigBean, UpdateBean updateBean) {
        Application app = BaseApplication.getApplication();
        // While an update notice is due, neither the update nor the push list is reported, but the
        // switches are still applied below.
        if (!ActivityTracker.needsUpdateNotice()) {
            handleUpdate(updateBean);

            PushListBean pushListBean = PushUtil.filterPushList(app, pushConfigBean.internalPush);
            if (pushListBean != null && pushListBean.items != null && pushListBean.items.size() > 0) {
                // Only the first item of the filtered list is sent, with a null update bean, so
                // one run can call onSuccess twice.
                getCallback().onSuccess(new UpdateCheckResult(null, pushListBean.items.get(0)));
            }
        }

        applyPushConfig(app, pushConfigBean);
    }

    private void applyPushConfig(Application app, PushConfigBean pushConfigBean) {
        if (app == null) {
            return;
        }
        // If keyValue or keySwitches is null, every stored switch keeps its old value.
        PushKeyValueBean keyValue = pushConfigBean.keyValue;
        if (keyValue == null) {
            return;
        }
        KeySwitchBean keySwitch = keyValue.keySwitches;
        if (keySwitch == null) {
            return;
        }

        // keyUpdate and rateSwitch fall back to false when absent, but a present key that fails
        // isKeyValid leaves the stored value unchanged.
        BoolKeyBean updateKey = keySwitch.keyUpdate;
        if (updateKey == null) {
            ActivityTracker.setKeyUpdateEnabled(app, false);
        } else if (PushUtil.isKeyValid(updateKey)) {
            ActivityTracker.setKeyUpdateEnabled(app, keySwitch.keyUpdate.value);
        }

        BoolKeyBean rateKey = keySwitch.rateSwitch;
        if (rateKey == null) {
            ActivityTracker.setRateEnabled(app, false);
        } else if (PushUtil.isKeyValid(rateKey)) {
            ActivityTracker.setRateEnabled(app, keySwitch.rateSwitch.value);
        }

        //  AR相关
        BoolKeyBean arSwitch = keySwitch.keyAr;
        // keyAr is written only when valid; otherwise the stored AR pull switch is kept.
        if (arSwitch != null && PushUtil.isKeyValid(arSwitch)) {
            ArMaterialConfig.setPullArOnOff(BaseApplication.getApplication(), keySwitch.keyAr.value);
        }
        BoolKeyBean arListSwitch = keySwitch.arListH5Entrance;
        // The H5 entrance, DIY and Giphy switches are always written and default to false when
        // their key is absent or invalid.
        boolean arEntrance = false;

        if (arListSwitch != null && PushUtil.isKeyValid(arListSwitch)) {
            arEntrance = keySwitch.arListH5Entrance.value;
        }
        ArMaterialConfig.setArListH5Entrance(BaseApplication.getApplication(),
                arEntrance);

        BoolKeyBean arDiy = keySwitch.arDiySwitch;
        if (arDiy != null && PushUtil.isKeyValid(arDiy)) {
            ArMaterialConfig.setArDiySwitch(app, keySwitch.arDiySwitch.value);
        } else {
            ArMaterialConfig.setArDiySwitch(app, false);
        }

        BoolKeyBean giphyArSwitch = keySwitch.giphyArSwitch;
        if (giphyArSwitch != null && PushUtil.isKeyValid(giphyArSwitch)) {
            ArMaterialConfig.setArGiphySwitch(app, keySwitch.giphyArSwitch.value);
        } else {
            ArMaterialConfig.setArGiphySwitch(app, false);
        }

        StringKeyBean arOnlineIconKey = keySwitch.arOnlineIcon;

        // An absent or invalid icon key clears the stored icon, and a valid key with an empty
        // value clears it too.
        if (arOnlineIconKey != null && PushUtil.isKeyValid(arOnlineIconKey)) {
            // ar icon 刷新
            if (TextUtils.isEmpty(arOnlineIconKey.value)) {
                ArMaterialConfig.setArButtonPictureBean(app, null); //清除sp缓存
            } else {
                // valueType 4 is a static image and 5 an animated one; 0 is the default and
                // matches neither, so any other type leaves the stored icon as it is.
                int valueType = MathUtils.parseIntOrDefault(arOnlineIconKey.valueType, 0);
                if (valueType == 4) {   // 静态图
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .override(DeviceUtils.dpToPxInt(app, 35.0F));
                    // Glide downloads synchronously at 35 dp and caches source data on disk; the
                    // bean is stored only when the file exists, so a failed download keeps the
                    // previous icon.
                    File file = ImageLoader.getInstance().downloadFileSync(arOnlineIconKey.value, options);
                    if (file != null && file.exists()) {
                        ArMaterialConfig.setArButtonPictureBean(app, arOnlineIconKey);
                    }
                } else if (valueType == 5) { // 动图
                    // For an animated icon a download starts when nothing is stored; if a
                    // different or empty icon is stored and this key is not already downloading,
                    // the old bean is cleared first.
                    StringKeyBean icon = ArMaterialConfig.getArButtonPictureBean(app);
                    if (icon == null) {
                        ResourceDownloader.getInstance().download(arOnlineIconKey);
                    } else if ((TextUtils.isEmpty(icon.value) || !icon.value.equals(arOnlineIconKey.value)) && !ResourceDownloader.getInstance().isDownloading(arOnlineIconKey)) {
                        ArMaterialConfig.setArButtonPictureBean(app, null); //清除sp缓存
                        ResourceDownloader.getInstance().download(arOnlineIconKey);
                    }
                }
            }
        } else {
            ArMaterialConfig.setArButtonPictureBean(app, null); // 清空动态图标
        }
    }

    private void applyWebConfig(SelfiePushBean selfiePushBean) {
        if (selfiePushBean == null) {
            return;
        }
        Application app = BaseApplication.getApplication();
        // A config whose update value equals the stored one is skipped entirely, so the same
        // config is applied only once.
        if (CameraPreferences.getStoredUpdate(app).equals(selfiePushBean.update)) {
            return;
        }

        // The marker is stored before list is checked, so a config with a null list still uses up
        // its marker.
        CameraPreferences.setStoredUpdate(app, selfiePushBean.update);
        SelfiePushBean.SelfieItemBean item = selfiePushBean.list;
        if (item == null) {
            return;
        }
        // Outside the allowed version range the icon and link are cleared to empty strings rather
        // than kept.
        if (DebugSwitch.isVersionAllowed(item.versionControl, AppUtils.getVersionName(),
                item.maxVersion, item.minVersion)) {
            CameraPreferences.setWebIcon(app, item.icon);
            CameraPreferences.setWebLink(app, item.link);
        } else {
            // 清除配置.
            CameraPreferences.setWebIcon(app, "");
            CameraPreferences.setWebLink(app, "");
        }
    }
}
