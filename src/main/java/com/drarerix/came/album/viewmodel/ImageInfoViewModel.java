/*
 * Holds the album picker's state: the bucket list, the selected bucket, that bucket's images, and
 * loading, empty and position flags. loadBuckets and loadBucketsForPath queue a task that lists
 * buckets and reports back through applyBuckets or applyBucketsForPath. Those methods fill
 * bucketCache, pick a current bucket and post the list. updateImageBucket queues a task that loads
 * one bucket's images. The loading flag keeps one bucket load in flight and is cleared by the
 * apply methods and resetPosition; updating blocks further image loads while it is true.
 */
package com.drarerix.came.album.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoViewModel extends AndroidViewModel {

    private MutableLiveData<BucketInfo> currentBucket;
    private MutableLiveData<List<ImageInfo>> images;
    private MutableLiveData<List<BucketInfo>> buckets;
    private MutableLiveData<Boolean> bucketSelected;
    private MutableLiveData<Boolean> loadingFlag;
    private MutableLiveData<Integer> positionIndex;
    private MutableLiveData<Boolean> emptyFlag;

    private boolean loading = false;
    /**
     * The same list instance is posted to buckets every time, so observers hold a reference that
     * later clear and addAll calls change in place.
     */
    List<BucketInfo> bucketCache = new ArrayList<>();
    boolean updating = false;


    public ImageInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the position and releases the bucket-loading guard.
     */
    private void resetPosition(int position) {
        getPositionIndex().postValue(position);
        loading = false;
    }

    public MutableLiveData<BucketInfo> getCurrentBucket() {
        if (currentBucket == null) {
            currentBucket = new MutableLiveData<>();
        }
        return currentBucket;
    }

    public MutableLiveData<List<BucketInfo>> getBuckets() {
        if (buckets == null) {
            buckets = new MutableLiveData<>();
        }
        return buckets;
    }

    public MutableLiveData<List<ImageInfo>> getImages() {
        if (images == null) {
            images = new MutableLiveData<>();
        }
        return images;
    }

    public MutableLiveData<Boolean> getBucketSelected() {
        if (bucketSelected == null) {
            bucketSelected = new MutableLiveData<>();
        }
        return bucketSelected;
    }

    public MutableLiveData<Boolean> getLoadingFlag() {
        if (loadingFlag == null) {
            loadingFlag = new MutableLiveData<>();
        }
        return loadingFlag;
    }

    public MutableLiveData<Integer> getPositionIndex() {
        if (positionIndex == null) {
            positionIndex = new MutableLiveData<>();
        }
        return positionIndex;
    }

    public MutableLiveData<Boolean> getEmptyFlag() {
        if (emptyFlag == null) {
            emptyFlag = new MutableLiveData<>();
        }
        return emptyFlag;
    }

    /*******************************相册初始化*/
    public void loadBuckets() {
        int self = PermissionChecker.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Skipped without read permission, or while a bucket load is already running; nothing is
        // posted in either case.
        if (!(self == PackageManager.PERMISSION_GRANTED) || loading) {
            return;
        }
        loading = true;
        TaskRunner.execute(new LoadBucketsTask(this, "LoadBucketInfoTask"));
    }

    public void refreshBucketImages (){
        // Reads the currentBucket field directly, so getCurrentBucket must have been called first;
        // a null value is then ignored by updateImageBucket.
        updateImageBucket(currentBucket.getValue());
    }

    /**
     * Replaces the current bucket with its entry in the loaded list, matched by directory id, so
     * changeBucket can pick up a newer lastModified.
     */
    public void selectCurrentBucket() {
        List<BucketInfo> buckets = getBuckets().getValue();
        BucketInfo currentBucket = getCurrentBucket().getValue();

        if (currentBucket == null || buckets == null || buckets.isEmpty()) {
            return;
        }
        for (BucketInfo b : buckets) {
            if (b.getDirID().equals(currentBucket.getDirID())) {
                changeBucket(b);
                break;
            }
        }
    }

    private void setCurrentBucket(BucketInfo bucketInfo) {
        // Keeps the current bucket while it is still among the cached entries; otherwise, or when
        // nothing is selected, the given bucket replaces it. contains relies on BucketInfo
        // equality, and the field must already exist.
        if(currentBucket.getValue() == null || !bucketCache.contains(currentBucket.getValue())){
            currentBucket.postValue(bucketInfo);
        }
    }


    public void updateImageBucket(BucketInfo bucketInfo) {
        if (updating || bucketInfo == null) {
            return;
        } else {
            updating = true;
            // emptyFlag true is posted at the start of every image load.
            getEmptyFlag().postValue(true);
            TaskRunner.execute(new LoadBucketImagesTask(this, "UpdateImageBucket", bucketInfo));
        }
    }

    /** Tells the user, on the main thread, why the album could not be read. */
    static void showErrorMessage(ImageInfoViewModel viewModel, int messageId) {
        ThreadUtils.runOnUiThread(() -> ToastUtils.show(viewModel.getApplication(), messageId));
    }

    /**
     * Receives the listed buckets. A non-empty list is cached and its first entry offered as the
     * current bucket; null or empty posts loadingFlag true. In every case the cache is posted and
     * the loading guard released.
     */
    void applyBuckets(List<BucketInfo> bucketList) {
        bucketCache.clear();
        if (bucketList != null && !bucketList.isEmpty()) {
            bucketCache.addAll(bucketList);
            setCurrentBucket(bucketList.get(0));
            loading = false;
        } else {
            getLoadingFlag().postValue(true);
            loading = false;
        }
        getBuckets().postValue(bucketCache);
        loading = false;
    }

    /**
     * 1. 检查当前bucketInfo是不是是我们选定的位置
     */
    public void checkBucketSelected(BucketInfo bucketInfo) {
        // Posts false when either bucket is null; otherwise it posts true only when the directory
        // ids are equal.
        BucketInfo selectedInfo = getCurrentBucket().getValue();
        if (bucketInfo == null || selectedInfo == null) {
            getBucketSelected().postValue(false);
            return;
        }
        getBucketSelected().postValue(bucketInfo.getDirID().equals(selectedInfo.getDirID()));
        return;
    }

    public void changeBucket(BucketInfo dstInfo) {
        BucketInfo selectedInfo = getCurrentBucket().getValue();
        // Posts dstInfo when nothing is selected, when the directory differs, or when the same
        // directory has a different lastModified; an identical selection posts nothing.
        if (dstInfo != null && (selectedInfo == null
                || !dstInfo.getDirID().equals(selectedInfo.getDirID())
                || (dstInfo.getDirID().equals(selectedInfo.getDirID()) && selectedInfo.getLastModified() != dstInfo.getLastModified())
        )) {
            getCurrentBucket().postValue(dstInfo);
            return;
        }
    }

    /**
     * Same guard as loadBuckets; the task passes its result and the path on to
     * applyBucketsForPath.
     */
    public void loadBucketsForPath(String path) {
        if (PermissionChecker.checkPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || loading) {
            return;
        }
        loading = true;
        TaskRunner.execute(new LoadBucketsAndSelectTask(this, "LoadBucketInfoTask", path));
    }

    /**
     * 设置当前相册
     * 存储相册
     * @param infoList
     */
    final void applyBucketsForPath(List<BucketInfo> infoList, String combinedPath) {
        bucketCache.clear();
        if (infoList != null && !infoList.isEmpty()) {
            bucketCache.addAll(infoList);
            for (BucketInfo bi : bucketCache) {
                // The first bucket whose picture path starts with combinedPath wins, and any
                // prefix counts: /photos/trip matches both /photos/trip/1.jpg and
                // /photos/trip2/1.jpg. If none matches, the current bucket is left unchanged.
                if (bi.getPicPath().startsWith(combinedPath)) {
                    setCurrentBucket(bi);
                    break;
                }
            }
            loading = false;
        } else {
            getLoadingFlag().postValue(true);
            loading = false;
        }
        getBuckets().postValue(bucketCache);
        loading = false;
    }
}
