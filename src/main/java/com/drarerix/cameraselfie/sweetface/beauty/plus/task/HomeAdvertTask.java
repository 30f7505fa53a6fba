/*
 * Delivers home-screen advert images to the task callback when the network is available. execute
 * first asks AdvertRepository for the advert at ADVERT_SHOW_INDEX, then parses the cached spread
 * JSON from AdConfig. Each advert found becomes a Feature carrying its image path and isComl
 * value, is logged as an ad_show event and is passed to onSuccess, so one run can report up to two
 * adverts.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.AppComponents;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.AdvertRepository;
import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.HomeAdvert;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskParam;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskResult;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.Feature;

import app.beauty.pref.AdConfig;

import java.util.List;

/**
 * 首页广告任务.
 */
public class HomeAdvertTask extends BaseTask<HomeAdvertTask.HomeAdvertInput,
        HomeAdvertTask.HomeAdvertResult> {

    /**
     * 广告的位置索引.
     */
    private static final int ADVERT_SHOW_INDEX = 1;

    /**
     * 读取本地缓存的广告数据.
     *
     * @return 如果本地有缓存返回HomeAdvert数据，否则返回null.
     */
    private HomeAdvert loadCachedAdvert() {
        String jsonString = AdConfig.getSpreadJson(BaseApplication.getApplication());
        // Gson needs the HomeAdvertTypeToken subclass to keep the List<HomeAdvert> element type at
        // runtime; a null or empty list gives null, and only the first cached advert is used.
        List<HomeAdvert> adverts = new Gson().fromJson(jsonString, new HomeAdvertTypeToken(this)
                .getType());
        if (adverts == null || adverts.size() == 0) {
            return null;
        }
        return adverts.get(0);
    }

    /**
     * 开始处理任务.
     *
     * @param input 任务入参
     */
    @Override
    protected void execute(HomeAdvertInput input) {
        if (!ContextChecker.isNetworkAvailable(BaseApplication.getApplication())) {
            return;
        }
        // The repository advert is reported first; getAdvertAt drops it when it is missing or has
        // no image path.
        HomeAdvert advert = getAdvertAt(ADVERT_SHOW_INDEX);
        if (advert != null) {
            showAdvert(advert);
        }
        // The cached advert is tried even when the repository one was already shown, and unlike
        // getAdvertAt it is not checked for an empty image path.
        advert = loadCachedAdvert();
        if (advert != null) {
            showAdvert(advert);
        }
    }

    /**
     * 展示传入的广告数据.
     *
     * @param advert 广告数据
     */
    private void showAdvert(HomeAdvert advert) {
        final Feature feature = new Feature();
        feature.setUrl(advert.getImgPath());
        feature.setIsComl(advert.getIsComl());
        AnalyticsAgent.logKeyValueEvent("ad_show", "广告ID展示量", advert.getId() + "");
        getCallback().onSuccess(new HomeAdvertResult(feature));
    }

    private HomeAdvert getAdvertAt(int index) {
        HomeAdvert advert = ((AdvertRepository) AppComponents.getInstance()).getAdvert(index);
        // An advert whose image path is null or empty is treated as absent.
        if (advert == null || TextUtils.isEmpty(advert.getImgPath())) {
            return null;
        }
        return advert;
    }

    /**
     * 任务入参.
     */
    public static class HomeAdvertInput implements TaskParam {
    }

    /**
     * 任务执行成功后的返回数据结构.
     */
    public static class HomeAdvertResult implements TaskResult {

        /**
         * 广告数据内容.
         */
        private Feature feature;

        /**
         * 构造方法.
         *
         * @param feature 广告数据内容
         */
        HomeAdvertResult(Feature feature) {
            this.feature = feature;
        }

        /**
         * 获取广告数据内容.
         *
         * @return 广告数据内容
         */
        public Feature getFeature() {
            return feature;
        }
    }
}
