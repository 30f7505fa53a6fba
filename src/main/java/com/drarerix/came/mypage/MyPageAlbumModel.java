/*
 * Holds the album state that the screen's fragments share through the activity-scoped view model.
 * The bucket list from SystemBucketInfoLiveData is mirrored through a mediator that reselects a
 * bucket whenever the list changes. Each selection starts LoadAlbumDataTask to fill
 * bucketSelection.photos, and deleteImages starts DeleteImagesTask. Both tasks publish their
 * results through the LiveData fields here, and bucketSelection is the one object that tasks and
 * UI callbacks both read and write. After a load, decorateImages copies edit records from
 * cachedImages onto album images that match by time and path hash.
 */
package com.drarerix.came.mypage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.hwbusinesskit.core.bean.AdData;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.imageedit.AlbumHelper;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.common.HashUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdScreenshotter;

import app.beauty.pref.ActivityTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyPageAlbumModel extends AndroidViewModel implements LifecycleObserver {

    protected MutableLiveData<Integer> deletedCountData = new MutableLiveData<>();
    protected MutableLiveData<Integer> currentIndexData = new MutableLiveData<>();

    private MutableLiveData<BucketSelection> bucketSelectionData = new MutableLiveData<>();
    /**
     * This is created lazily on the first getBucketLiveData call, so the source is attached only
     * once.
     */
    private MediatorLiveData<List<BucketInfo>> bucketLiveData;
    private BucketInfo selectedBucket;
    private MutableLiveData<List<CAImageInfo>> imagesData = new MutableLiveData<>();
    private MutableLiveData<String> titleData = new MutableLiveData<>();
    private MutableLiveData<CAImageInfo> currentImageData = new MutableLiveData<>();
    private MutableLiveData<String> resultPathData = new MutableLiveData<>();
    private int shareLinkType;
    private boolean copyEffectEnabled;
    private AdScreenshotter adScreenshotter = new AdScreenshotter();
    /**
     * The selection is changed in place by the load and delete tasks as well as by the mediator
     * callback.
     */
    BucketSelection bucketSelection = new BucketSelection();
    List<CAImageInfo> cachedImages;

    public MyPageAlbumModel(@NonNull Application application) {
        super(application);
        // The switch is read once per model and controls whether decorateImages does anything.
        copyEffectEnabled = ActivityTracker.getBoolean(application, "copy_effect_switch");
    }

    public MutableLiveData<CAImageInfo> getCurrentImageData() {
        return currentImageData;
    }

    /** The number of images of the selected bucket. */
    public LiveData<Integer> getImageCount() {
        // Each call builds a new mapped LiveData, and a null list counts as 0 images.
        return Transformations.map(imagesData, images -> images == null ? 0 : images.size());
    }

    /** The path handed back to the screen that opened the album, such as a saved cut-out. */
    public MutableLiveData<String> getResultPath() {
        return resultPathData;
    }

    public void setShareLinkType(int shareLinkType) {
        this.shareLinkType = shareLinkType;
    }

    /** The HD share of chosen images starts; logged with the page it started from. */
    public void startHdShare() {
        AnalyticsAgent.logKeyValueEvent("HDshare_icon", "\u6765\u6e90", String.valueOf(shareLinkType));
    }

    /** A clicked advert is not kept as the screenshot for a report. */
    public void onAdClick(AdData adData) {
        adScreenshotter.clearImageUrl();
    }

    public MutableLiveData<Integer> getDeletedCountData() {
        return deletedCountData;
    }

    public MutableLiveData<BucketSelection> getBucketSelectionData() {
        return bucketSelectionData;
    }

    public MutableLiveData<Integer> getCurrentIndexData() {
        return currentIndexData;
    }

    public LiveData<List<BucketInfo>> getBucketLiveData() {
        if (bucketLiveData == null) {
            bucketLiveData = new MediatorLiveData<>();
            // Each new bucket list is republished and then triggers a reload.
            bucketLiveData.addSource(SystemBucketInfoLiveData.getInstance(), list -> {
                bucketLiveData.setValue(list);
                if (list != null && !list.isEmpty() && bucketSelection != null) {
                    // If the current bucket is still listed, the list's own instance replaces it,
                    // so its count and cover are current, and that bucket reloads.
                    if (bucketSelection.bucket != null && list.contains(bucketSelection.bucket)) {
                        int index = list.indexOf(bucketSelection.bucket);
                        bucketSelection.bucket = list.get(index > -1 ? index : 0);
                        selectBucket(bucketSelection.bucket);
                    } else {
                        // Otherwise, including after clearBucket set the bucket to null, the first
                        // bucket is selected.
                        selectedBucket = list.get(0);
                        selectBucket(selectedBucket);
                    }
                } else {
                    // An empty or null list clears the images after 20 ms, which is posted rather
                    // than set directly.
                    ThreadUtils.postDelayed(() -> getImagesData().setValue(null), 20);
                }
            });
        }
        return bucketLiveData;
    }

    public MutableLiveData<String> getTitleData() {
        return titleData;
    }

    public void reset() {
    }

    /**
     * Clearing the bucket before the refresh makes the next list fall back to its first bucket.
     */
    public void clearBucket() {
        bucketSelection.bucket = null;
        SystemBucketInfoLiveData.getInstance().refresh(false);
    }

    public void sendFeedback() {
        adScreenshotter.sendFeedback();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Each resume reloads the bucket list, which in turn reloads the selected bucket's images.
        SystemBucketInfoLiveData.getInstance().refresh(false);
    }


    public MutableLiveData<List<CAImageInfo>> getImagesData() {
        return imagesData;
    }

    public void postCurrentIndex(int index) {
        // postValue is used so the index can be reported from any thread.
        getCurrentIndexData().postValue(index);
    }


    public void setBucketSelection(BucketSelection bucketSelection) {
        this.bucketSelection = bucketSelection;
    }

    public void deleteImages(@NonNull List<CAImageInfo> images, boolean clear) {
        TaskRunner.execute(new DeleteImagesTask(this, "MyPageAlbumDelete", images));
    }

    public void selectBucket(@NonNull BucketInfo selectedBucket) {

        // The bucket is stored before the task starts so the mediator and the task agree on the
        // selection.
        bucketSelection.bucket = selectedBucket;
        TaskRunner.execute(new LoadAlbumDataTask(this, "loadAlbumData", selectedBucket));
    }

    @WorkerThread
    synchronized void decorateImages(List<CAImageInfo> allImages, List<CAImageInfo> cachedImages) {

        if (!copyEffectEnabled) {
            return;
        }

        if (allImages == null || allImages.isEmpty() || cachedImages == null || cachedImages.isEmpty()) {
            return;
        }

        RequestCounter counter = RequestCounter.create();
        int c = 0;
        // Copies are taken so that sorting does not reorder the caller's cachedImages.
        List<CAImageInfo> copyAll = new ArrayList<>(allImages);
        List<CAImageInfo> copyCached = new ArrayList<>(cachedImages);
        // Cached images are ordered newest first by whole seconds, and images with the same second
        // are ordered by path to keep the order stable.
        Collections.sort(copyCached, (o1, o2) -> {
            long d1 = AlbumHelper.toSeconds(o1.getImageDate()),
                    d2 = AlbumHelper.toSeconds(o2.getImageDate());
            if (d1 == d2) {
                return o1.getImagePath().compareTo(o2.getImagePath());
            }
            return d1 > d2 ? -1 : 1;
        });

        // Album images that already carry an edit record are skipped. The cursor c is shared
        // across all album images and never rewinds, so each cached entry is passed at most once.
        for (CAImageInfo oImage : copyAll) {
            if (!TextUtils.isEmpty(oImage.getImageEditRecord())) {
                continue;
            }
            // Take an album image at second 100. Cached entries at 102 are skipped, entries at 101
            // or 100 are compared by path hash, and the first one at 99 ends the search.
            for (; c < copyCached.size(); c++) {
                CAImageInfo cImage = copyCached.get(c);
                long cd = AlbumHelper.toSeconds(cImage.getImageDate());
                long od = AlbumHelper.toSeconds(oImage.getImageDate());
                // skip cached images newer than the one-second window of this image, since no
                // later album image can match them; stop at the first one older than the window
                if (cd > od + 1) {
                    continue;
                }
                if (cd < od) {
                    break;
                }
                if (TextUtils.isEmpty(cImage.getImagePath())) {
                    continue;
                }
                if (HashUtils.hash(cImage.getImagePath()).equals(HashUtils.hash(oImage.getImagePath()))) {
                    //本次匹配记录的后一条，比较时间差的时候才能忽略已经完成比较的记录
                    oImage.setImageId(cImage.getImageId());
                    oImage.setImageEditRecord(cImage.getImageEditRecord());
                    // c moves past the matched entry so a later album image cannot match the same
                    // cached one.
                    c++;
                    break;
                }
            }
        }
        // The log records how long the matching took, using the counter created at the start.
        Debug.h("jdoe", "decorate:" + counter.elapsedMillis());

    }

    public void captureAd(View view) {
        adScreenshotter.captureAd(view);
    }

    public void onPositionChanged(int position) {
    }
}
