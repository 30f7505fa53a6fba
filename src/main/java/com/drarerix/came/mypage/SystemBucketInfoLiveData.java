/*
 * Keeps one process-wide LiveData of the system album buckets. It starts a load when the first
 * observer arrives and clears its values when the last one leaves. loadAlbums passes several gates
 * in order: storage permission, an in-flight flag, a minimum interval unless forced, and at least
 * one observer. It then runs a SystemAlbumLoadTask either inline or on TaskRunner, and the task
 * posts the result back here. Side LiveData fields carry the chosen folder, the chosen image or
 * index, and newly added images.
 */
package com.drarerix.came.mypage;

import android.Manifest;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.widget.ActivationLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared holder of the system album buckets, plus side channels for folder, selection and
 * new images; it loads when it becomes active and releases its data when it goes inactive.
 */
public class SystemBucketInfoLiveData extends ActivationLiveData<List<BucketInfo>> {
    /**
     * Minimum gap in milliseconds between load starts for unforced loads. Example: a refresh 1200
     * ms after the last start is skipped, because 1200 < 3000.
     */
    private static final long LOAD_INTERVAL = 3000L;
    private static SystemBucketInfoLiveData instance;
    private static final String TAG = "SystemBucketInfoLiveData";

    /**
     * 控制加载间隔
     */
    private RequestCounter cacheManager = RequestCounter.create();
    private MutableLiveData<com.drarerix.came.mypage.BucketSelection> folderLiveData = new MutableLiveData<>();
    /**
     * Written with setValue by postSelection and postSelectionIndex, so those calls belong on the
     * main thread.
     */
    protected MutableLiveData<BucketSelection> selectionLiveData = new MutableLiveData<>();
    protected MutableLiveData<List<CAImageInfo>> imageLiveData = new MutableLiveData<>();
    /**
     * Package-private so SystemAlbumLoadTask can clear it. It is set before the task runs, so
     * overlapping calls return early.
     */
    boolean loading;

    private SystemBucketInfoLiveData() {
        super();
    }

    /**
     * Not synchronized, so it is meant to be called from one thread. The instance is kept when it
     * goes inactive, so holders of the reference and later callers share it.
     */
    public static SystemBucketInfoLiveData getInstance() {
        if (instance == null) {
            instance = new SystemBucketInfoLiveData();
        }
        return instance;
    }

    @Override
    protected void onLastObserverRemoved() {
        Debug.h(TAG, "释放系统相册Data。");
        // 释放资源
        setValue(null);
        selectionLiveData.setValue(null);
        folderLiveData.setValue(null);
        // Resetting the counter lets the next first observer start from a fresh interval. That
        // load is forced anyway.
        cacheManager.reset();
    }

    public MutableLiveData<List<CAImageInfo>> getImageLiveData() {
        return imageLiveData;
    }

    /**
     * Inner, non-static class, so each instance holds a reference to this LiveData. The index form
     * leaves image null, and the image form leaves index at -1.
     */
    public class BucketSelection {
        int index = -1;
        String label;
        CAImageInfo image;

        public BucketSelection(int index, String label) {
            this.index = index;
            this.label = label;
        }

        public CAImageInfo getImage() {
            return image;
        }

        public int getIndex() {
            return index;
        }

        public String getLabel() {
            return label;
        }

        public BucketSelection(CAImageInfo image, String label) {
            this.image = image;
            this.label = label;
        }
    }

    /**
     * Typed with the separate top-level BucketSelection class in this package, not the inner class
     * below.
     */
    public MutableLiveData<com.drarerix.came.mypage.BucketSelection> getFolderLiveData() {
        return folderLiveData;
    }

    public MutableLiveData<BucketSelection> getSelectionLiveData() {
        return selectionLiveData;
    }

    @Override
    protected void onFirstObserverAdded() {
        super.onFirstObserverAdded();
        // force is true, so a returning observer reloads even within LOAD_INTERVAL.
        loadAlbums(true, false);
    }

    /**
     * Unforced, so this is subject to the interval and the in-flight check. When whetherNow is
     * true, the query runs on the calling thread.
     */
    public void refresh(boolean whetherNow) {
        loadAlbums(false, whetherNow);
    }

    private void loadAlbums(boolean force, boolean now) {
        if (BaseApplication.getApplication() == null ||
                PermissionChecker.checkPermission(BaseApplication.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            return; // 没有权限直接退出
        }

        if (loading) {
            return;
        }

        // 距上次加载不足间隔时，仅强制加载才继续
        if (cacheManager.elapsedMillis() < LOAD_INTERVAL && !force) {
            return;
        }

        if (hasObservers()) {
            Debug.h(TAG, "加载系统相册Data。");

            // The timer restarts when a load begins, not when it ends, so the interval is measured
            // between starts.
            cacheManager.start();
            loading = true;

            NamedTask task = new SystemAlbumLoadTask(this, "loadSystemAlbumData");

            if (now) {
                // Runs synchronously on the caller's thread, which blocks it for the whole bucket
                // query.
                task.run();
            } else {
                TaskRunner.execute(task);
            }
        }
    }

    @WorkerThread
    public void addImage(@NonNull CAImageInfo image) {
        List<CAImageInfo> images = new ArrayList<>();
        images.add(image);
        postImages(images);
    }

    @WorkerThread
    public void postImages(@NonNull List<CAImageInfo> images) {
        // Guards against null even though the parameter is marked non-null.
        if (images == null || images.isEmpty()) {
            return;
        }

        // 通知系统
        for (CAImageInfo image : images) {
            FileUtils.checkFile(image.getImagePath());
            ImageQueries.scanImage(BaseApplication.getApplication(), image.getImagePath());
        }

        // postValue, so observers get the whole batch later on the main thread, after every path
        // has gone through the calls above.
        getImageLiveData().postValue(images);
    }

    /**
     * Feed back the selected folder.
     */
    public void postFolder(com.drarerix.came.mypage.BucketSelection selection) {
        // Uses postValue, so it may be called from any thread.
        folderLiveData.postValue(selection);
    }

    public void postSelection(CAImageInfo selection, String bucket) {
        if (selection == null) {
            getSelectionLiveData().setValue(null);
        } else {
            getSelectionLiveData().setValue(new BucketSelection(selection, bucket));
        }
    }

    public void postSelectionIndex(int index, String bucket) {
        getSelectionLiveData().setValue(new BucketSelection(index, bucket));
    }
}
