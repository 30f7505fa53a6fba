/*
 * Builds the list of home top banners and publishes it through bannerListLiveData.
 * onTopBannersLoaded filters a TopBannerCollection by ad type and link. It turns each remaining ad
 * into a VideoBannerItem, which also starts a download, or into an AdBannerItem. If nothing is
 * left it falls back to two OperationBannerItem defaults, and it posts the list only when its
 * shape has changed. After the first post since resetBannerList, replaceFirstAd may swap position
 * 0 for an ad that BannerAdFilter picks from the cached id list. Video downloads are tracked by
 * URL, and each finished banner id is reported through videoReadyBannerId. Screenshot and feedback
 * work runs as AdManager tasks.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.renvozo.countrylocation.util.HashUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.backend.bean.TopBannerCollection;
import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdCacheManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdItemCache;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVm;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.FeedbackTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.SnapshotTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.ad.AdLoader;
import app.beauty.pref.AdConfig;
import app.beauty.pref.SubscribePrefs;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeBannerViewModel extends BaseVm {

    //列表LiveData
    public MutableLiveData<List<BannerItem>> bannerListLiveData = new MutableLiveData<>();

    //广告位
    public @interface AdSlot {
        /**
         * These slot codes are mapped to names by getAdSlotName. SLOT_UNUSED_1 and any code not
         * listed get the app-wall name.
         */
        int SLOT_TOP_BANNER_SECOND = 0;
        int SLOT_UNUSED_1 = 1;
        int SLOT_TOP_BANNER = 2;
        int SLOT_APP_WALL = 3;
    }

    //列表数据
    private List<BannerItem> bannerItems = new LinkedList<>();
    /**
     * Fetched from AdCacheManager the first time onTopBannersLoaded posts after a reset. While it
     * is null, replaceFirstAd changes nothing.
     */
    AdItemCache<Integer> adIdSource;
    //Top Banner 广告筛选器
    private BannerAdFilter adSelector = new BannerAdFilter();
    private boolean bannersRequested = false;

    /**
     * Makes replaceFirstAd run only once between calls to resetBannerList.
     */
    private boolean adReplacementDone;

    /**
     * Keyed by video URL. An entry is added when a download starts and removed only in the success
     * callback, so a URL whose download failed is skipped by later calls.
     */
    private Map<String, MaterialDownloadTask> downloadingVideos = new ArrayMap<>();

    //视频下载完成的 banner id
    private MutableLiveData<Integer> videoReadyBannerId = new MutableLiveData<>();

    public MutableLiveData<List<BannerItem>> getBannerList() {
        return bannerListLiveData;
    }

    public MutableLiveData<Integer> getVideoReadyBannerId() {
        return videoReadyBannerId;
    }

    public HomeBannerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 清空列表数据以便重新加载
     */
    public void resetBannerList() {
        // A new list is assigned rather than the old one cleared, so the list already posted to
        // observers keeps its contents. Because the new list is empty, the next onTopBannersLoaded
        // always counts as changed, since its list is never empty.
        bannerItems = new LinkedList<>();
        adReplacementDone = false;
    }

    public void requestTopBanners() {
        // The FeedbackTask is given uploadedImageUrl, which is still unset if no screenshot has
        // been uploaded. Its result goes to IgnoreResultCallback.
        FeedbackTask task = new FeedbackTask();
        FeedbackTask.FeedbackParam param = new FeedbackTask.FeedbackParam(uploadedImageUrl);
        AdManager.getInstance().execute(task, param, new IgnoreResultCallback(this));
    }

    private void loadTopBanners() {
        // The banner refresh runs as a RefreshBannerTask on TaskRunner rather than on the caller's
        // thread.
        final RefreshBannerTask task = new RefreshBannerTask(this, "loadTopBanner");
        TaskRunner.execute(task);
    }

    /**
     * 用筛选出的顶部广告替换列表首位的广告
     */
    private void replaceFirstAd() {
        // A swap needs a non-null selector and id cache, an ad from pickAd, a non-empty list, and
        // a first item that is an AdBannerItem or VideoBannerItem whose ad isTop() and has a
        // different id. For example, if the current id is 5 and the pick is 8, position 0 is
        // replaced. If the pick is 5, nothing changes.
        Debug.b("ADFilter", "=======重置首位Ad======");
        boolean unchanged = true;
        if (adSelector != null && adIdSource != null) {
            List<Integer> ids = adIdSource.getItems();
            TopBannerAd ad = adSelector.pickAd(ids);
            if (ad != null && bannerItems != null && !bannerItems.isEmpty()) {
                BannerItem first = bannerItems.get(0);
                boolean isAdBanner = first instanceof AdBannerItem;
                if (isAdBanner || first instanceof VideoBannerItem) {
                    TopBannerAd current;
                    if (isAdBanner) {
                        current = ((AdBannerItem) first).getAd();
                    } else {
                        current = ((VideoBannerItem) first).ad;
                    }
                    if (current != null && current.isTop() && ad.getId() != current.getId()) {
                        boolean videoEnabled = AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(),
                                ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())
                                || AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(),
                                ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode());
                        BannerItem replacement;
                        // Uses the same rule as onTopBannersLoaded: a video item only when the ad
                        // is flagged as video and either A/B test is enabled.
                        if (ad.getIsVideo() == 1 && videoEnabled) {
                            replacement = new VideoBannerItem(ad);
                        } else {
                            AdBannerItem adBannerItem = new AdBannerItem(ad);
                            replacement = adBannerItem;
                            // Stores the ad id as a string. reportBannerClick later reads it back
                            // as the banner id.
                            adBannerItem.setVideoUrl(String.valueOf(ad.getId()));
                        }
                        // Changes the list object in place and posts that same object again, so
                        // observers receive an updated reference.
                        bannerItems.set(0, replacement);
                        getBannerList().postValue(bannerItems);
                        unchanged = false;
                    }
                }
            }
        }
        if (unchanged) {
            Debug.b("ADFilter", "=======相同广告不用替换======");
        } else {
            Debug.b("ADFilter", "=======替换结束======");
        }
    }

    /**
     * Once this is non-empty, uploadScreenshot returns without capturing anything. It is also
     * passed to FeedbackParam in requestTopBanners.
     */
    String uploadedImageUrl;

    public void uploadScreenshot(final View content) {
        if (!TextUtils.isEmpty(uploadedImageUrl)) {
            return;
        }

        // The bitmap matches the view's current size. A view that has not been laid out, with a
        // width or height of 0, makes createBitmap throw.
        Bitmap out = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(out);
        content.draw(canvas);

        SnapshotTask task = new SnapshotTask();
        SnapshotTask.SnapshotInput input = new SnapshotTask.SnapshotInput(out);
        AdManager.getInstance().execute(task, input, new SnapshotResultCallback(this));
    }

    /**
     * 运营写死广告
     */
    private void addDefaultBanners(List<BannerItem> list) {
        // Operation types 1 and 2 are the values that reportBannerClick labels as the two default
        // images.
        list.add(new OperationBannerItem(1, false));
        list.add(new OperationBannerItem(2, false));
    }

    public void markBannersRequested() {
        this.bannersRequested = true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The observer field may never have been set, so it is removed only when it is present.
        if (topBannerObserver != null) {
            AdLoader.getInstance().getTopBannerLiveData().removeObserver(topBannerObserver);
        }
    }

    Observer<TopBannerCollection> topBannerObserver;

    private void downloadVideoBanner(TopBannerAd ad) {
        // Skips the ad if its URL is already downloading, or if its id is already in the AdConfig
        // list that the success callback adds to.
        if (downloadingVideos.get(ad.getVideo()) != null) {
            return;
        }

        File file = new File(VideoBannerItem.VIDEO_CACHE_DIR);

        // The cache file name is the hash of the video URL plus ".mp4", inside
        // VideoBannerItem.VIDEO_CACHE_DIR. The same path is built again for the download and
        // deleted on failure.
        final String pathname = file.getPath() + File.separator + HashUtil.hash(ad.getVideo()) + ".mp4";

        if (AdConfig.getVideoDownList(BaseApplication.getApplication())
                .contains(String.valueOf(ad.getId()))) {
            return;
        }

        final File dir = new File(VideoBannerItem.VIDEO_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A one-element array, so the anonymous callbacks can write the start time. It is set at
        // the first progress update with bytes above 0. If success comes without such an update,
        // it stays 0.
        final long[] downloadBegin = new long[1];
        MaterialDownloadTask downloadTask = MaterialDownloadTask.create(ad.getVideo(), file.getPath() + File.separator + HashUtil.hash(ad.getVideo()) + ".mp4");
        downloadingVideos.put(ad.getVideo(), downloadTask);
        downloadTask.setOnSuccessListener(new MaterialDownloadTask.SuccessCallback() {
            @Override
            public void success(MaterialDownloadTask task, String path) {
                Debug.d("HomeBannerVideo-"+ad.getId(),"success");
                AdConfig.addVideoDown(BaseApplication.getApplication(), String.valueOf(ad.getId()));
                HashMap<String,String> map = new HashMap<>(4);
                map.put("banner_id", String.valueOf(ad.getId()));
                long downloadEnd = System.currentTimeMillis();
                map.put("耗时", String.valueOf(downloadEnd - downloadBegin[0]));
                // Posts the banner id so observers know this banner's video file is ready.
                getVideoReadyBannerId().postValue(ad.getId());

                downloadingVideos.remove(ad.getVideo());
            }
        });

        // Makes sure only the first progress update with data records the start time.
        AtomicBoolean setDownloadBegin = new AtomicBoolean(true);
        downloadTask.setOnProgressListener(new MaterialDownloadTask.ProgressCallback() {
            @Override
            public void progress(MaterialDownloadTask task, long doneBytes, long totalBytes) {
                if (doneBytes > 0 && setDownloadBegin.get()) {
                    setDownloadBegin.set(false);
                    downloadBegin[0] = System.currentTimeMillis();
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, String> map = new HashMap<>(8);
                            map.put("banner_id", String.valueOf(ad.getId()));
                        }
                    });
                }

                // Logs progress as a percentage. For example, 512 of 1024 bytes prints "50.00%".
                DecimalFormat decimalFormat = new DecimalFormat("00.00%");
                Debug.c("HomeBannerVideo-" + ad.getId() + ":" + decimalFormat.format((double) doneBytes / totalBytes));
            }
        });
        downloadTask.setOnFailureListener(new MaterialDownloadTask.FailureCallback() {
            @Override
            public void failure(MaterialDownloadTask task) {
                Debug.d("HomeBannerVideo-"+ad.getId(),"failed");
                // Deletes the partial file at the cache path built above.
                com.renvozo.library.log.FileUtils.delete(pathname);
            }
        });
        downloadTask.start();
    }

    /**
     * An ad without pictureB is dropped in onTopBannersLoaded unless it becomes a video item.
     */
    private boolean hasPictureB(@NonNull TopBannerAd op) {
        if (TextUtils.isEmpty(op.pictureB)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * After a removal, index is stepped back so the element that shifted into that slot is checked
     * too. For example, types [4, 4, 3] lose both 4s.
     */
    private void removeTypeFourAds(List<TopBannerAd> ads) {
        int index = 0;
        while (index < ads.size()) {
            TopBannerAd op = ads.get(index);
            if (op.adType == 4) {
                ads.remove(index);
                index--;
            }
            index++;
        }
    }

    /**
     * Removes ads whose link starts with the subscribe scheme, using the same shift-back indexing.
     */
    private void removeSubscribeLinkAds(List<TopBannerAd> ads) {
        int index = 0;
        while (index < ads.size()) {
            TopBannerAd op = ads.get(index);
            //如果link的值以beautyplus://subscribe开头，不显示
            if(!TextUtils.isEmpty(op.getLink()) && op.getLink().startsWith("beautyplus://subscribe")) {
                ads.remove(index);
                index--;
            }
            index++;
        }
    }

    /**
     * Ads of type 1, 2 or 7 are removed, and every other type is kept.
     */
    private void removeExcludedAdTypes(List<TopBannerAd> ads) {
        int index = 0;
        while (index < ads.size()) {
            TopBannerAd ad = ads.get(index);

            switch (ad.adType) {
                case 1:
                case 2:
                case 7:
                    ads.remove(index);
                    index--;
                    break;
            }
            index++;
        }
    }

    /**
     * Unknown slot codes fall back to the app-wall string, just like SLOT_APP_WALL.
     */
    private String getAdSlotName(@AdSlot int adSlot) {
        String name;

        Context app = BaseApplication.getApplication();
        if (adSlot == AdSlot.SLOT_TOP_BANNER) {
            name = app.getString(R.string.ad_slot_banner_topbanner);
        } else if (adSlot == AdSlot.SLOT_TOP_BANNER_SECOND) {
            name = app.getString(R.string.ad_slot_banner_topbanner2);
        } else if (adSlot == AdSlot.SLOT_APP_WALL) {
            name = app.getString(R.string.ad_slot_home_appwall);
        } else {
            name = app.getString(R.string.ad_slot_home_appwall);
        }
        return name;
    }

    public void onAdSlotChanged(int slot) {
    }

    public void onPagePause() {
    }

    /**
     * Resetting first means the list produced by the coming load is always posted.
     */
    public void refreshBanners() {
        resetBannerList();
        loadTopBanners();
    }

    /**
     * Compares only length and the class at each position, not the ads inside. For example, two
     * AdBannerItem lists of the same length holding different ads count as unchanged and are not
     * posted. A null on either side counts as changed.
     */
    private boolean isBannerListChanged(List<BannerItem> oldList, List<BannerItem> newList) {
        if (oldList == null || newList == null) {
            return true;
        }
        if (oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < oldList.size(); i++) {
            if (oldList.get(i).getClass() != newList.get(i).getClass()) {
                return true;
            }
        }
        return false;
    }

    void onTopBannersLoaded(TopBannerCollection collection, boolean fromCache) {
        List<BannerItem> items = new LinkedList<>();
        if (collection != null && collection.getList() != null) {
            // Filters a copy, so the collection's own list is left untouched. Type-4 ads are
            // dropped only while a subscription is active.
            List<TopBannerAd> ads = new LinkedList<>(collection.getList());
            if (SubscribePrefs.isSubscribeActive()) {
                removeTypeFourAds(ads);
            }
            removeSubscribeLinkAds(ads);
            removeExcludedAdTypes(ads);
            boolean videoEnabled = AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(),
                    ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())
                    || AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(),
                    ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode());
            for (TopBannerAd ad : ads) {
                if (ad.getIsVideo() == 1 && videoEnabled) {
                    items.add(new VideoBannerItem(ad));
                    downloadVideoBanner(ad);
                } else if (hasPictureB(ad)) {
                    AdBannerItem adBannerItem = new AdBannerItem(ad);
                    adBannerItem.setVideoUrl(String.valueOf(ad.getId()));
                    items.add(adBannerItem);
                }
            }
        }
        // Because of this, the list is never empty after this point, and the default operation
        // banners show when nothing passes the filters.
        if (items.isEmpty()) {
            addDefaultBanners(items);
        }
        // When the shape is unchanged, the old list stays published and the first-ad swap is not
        // attempted.
        if (!isBannerListChanged(bannerItems, items)) {
            return;
        }
        bannerItems = items;
        getBannerList().postValue(bannerItems);
        // The first ad is swapped for the cached top-ad pick once per refresh.
        if (!adReplacementDone) {
            adReplacementDone = true;
            // The cached id list is fetched only now, right before its single use by
            // replaceFirstAd.
            adIdSource = AdCacheManager.getInstance().getCache("MTOperationAdManager");
            replaceFirstAd();
        }
    }

    /** Click reports go to no statistics service in this build. */
    private void trackEvent() {
    }

    /**
     * videoUrl is the ad id string that setVideoUrl stored on the AdBannerItem.
     */
    public void reportAdClick(boolean isBottom, String videoUrl) {
        Bundle params = new Bundle();
        params.putString("ID", String.valueOf(videoUrl));
        params.putString("platform", "mt");

        trackEvent();
    }

    public void reportBannerClick(boolean isBottom, int index, BannerItem bannerItem) {
        Map<String, String> map = new HashMap<>(5);
        // The position is stored 1-based. For example, index 0 is recorded as "1".
        map.put("topbanner位置", "" + (index + 1));

        String bannerId = "0";
        String bannerType;
        String platform = "0";
        String mediaSource = "0";
        String subtitle = "0";

        // The type label is chosen by the item's class. A random-tip item takes its platform,
        // source and id from the item only when it is enabled, and otherwise keeps "0". When it is
        // disabled, its label depends on whether it uses a sub item and whether a subscription is
        // active.
        if (bannerItem instanceof RandomTipBannerItem) {
            RandomTipBannerItem i = (RandomTipBannerItem) bannerItem;
            if (i.isEnabled()) {
                bannerType = "程序化广告";
            } else {
                if (i.isUseSubItem()) {
                    if (!SubscribePrefs.isSubscribeActive()) {
                        bannerType = "程序化广告默认图";
                    } else {
                        bannerType = "订阅默认图";
                    }
                } else {
                    bannerType = "无网络默认图";
                }
            }
            platform = i.isEnabled() ? i.getTitle() : "0";
            mediaSource = i.isEnabled() ? i.getLink() : "0";
            subtitle = i.isEnabled() ? i.getSubtitle() : "0";
        } else if (bannerItem instanceof AdBannerItem) {
            AdBannerItem adBannerItem = (AdBannerItem) bannerItem;
            bannerId = adBannerItem.getVideoUrl();
            // Ad banners also go through reportAdClick, using the id that was stored as their
            // video URL.
            reportAdClick(isBottom, bannerId);
            bannerType = "运营素材";
        } else if (bannerItem instanceof ClosableBannerItem) {
            bannerType = "内购";
            bannerId = ((ClosableBannerItem)bannerItem).getIdString();
        } else if (bannerItem instanceof VideoBannerItem) {
            bannerId = String.valueOf(((VideoBannerItem) bannerItem).ad.getId());
            bannerType = "运营素材";
        } else if (bannerItem instanceof OperationBannerItem) {
            int operationType = ((OperationBannerItem) bannerItem).getOperationType();
            // Operation types 1 and 2 get their own labels. Any other type gets the no-network
            // label.
            if (operationType == 1) {
                bannerType = "默认图1";
            } else if (operationType == 2) {
                bannerType = "默认图2";
            } else {
                bannerType = "无网络默认图";
            }
        } else {
            bannerType = "无网络默认图";
        }

        // The media type is recorded only for video banners, and it depends on whether the video
        // file was ready.
        if (bannerItem instanceof VideoBannerItem) {
            if (((VideoBannerItem) bannerItem).videoReady) {
                map.put("media_type", "视频");
            } else {
                map.put("media_type", "图片");
            }
        }
        map.put("type", bannerType );
        map.put("运营素材banner_id", bannerId);
        map.put("广告platform", platform );
        map.put("广告ID", subtitle );
        map.put("广告source", mediaSource );

    }
}
