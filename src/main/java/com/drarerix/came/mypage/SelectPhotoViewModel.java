/*
 * Supplies the picker's bucket list and the photos of the selected bucket. getBuckets wraps
 * SystemBucketInfoLiveData in a mediator that, on each non-empty emission, reselects the current
 * bucket or the first one. Each selection starts a LoadBucketPhotosTask, which fills state and
 * posts it through photosData.
 */
package com.drarerix.came.mypage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.util.TaskRunner;

import java.util.List;

public class SelectPhotoViewModel extends AndroidViewModel {

    private MediatorLiveData<List<BucketInfo>> bucketsData;

    private MutableLiveData<BucketSelection> photosData = new MutableLiveData<>();
    /**
     * The one BucketSelection shared with LoadBucketPhotosTask; it is posted as the same instance
     * each time.
     */
    BucketSelection state = new BucketSelection();
    private MutableLiveData<Integer> selectedCountData = new MutableLiveData<>();

    public SelectPhotoViewModel(@NonNull Application application) {
        super(application);
        // Seeds the current bucket from the folder LiveData's value at construction, so the first
        // bucket emission can keep it.
        BucketSelection selection = SystemBucketInfoLiveData.getInstance().getFolderLiveData().getValue();
        if (selection != null) {
            setCurrentBucket(selection.bucket);
        }
    }

    public MutableLiveData<Integer> getSelectedCountData() {
        return selectedCountData;
    }

    public MutableLiveData<BucketSelection> getPhotosData() {
        return photosData;
    }

    private BucketInfo selectedBucket;

    LiveData<List<BucketInfo>> getBuckets() {
        // Created on the first call only, so the source is added once however often the activity
        // observes.
        if (bucketsData == null) {
            bucketsData = new MediatorLiveData<>();
            bucketsData.addSource(SystemBucketInfoLiveData.getInstance(),buckets -> {
                bucketsData.setValue(buckets);
                if (buckets != null && !buckets.isEmpty()) {
                    // Keep the current bucket if it still exists, otherwise fall back to the first one
                    if (state.bucket == null || !buckets.contains(state.bucket)) {
                        // For buckets [A, B] with state.bucket C, contains fails and A is
                        // selected.
                        selectedBucket = buckets.get(0);
                        // Every non-empty emission reloads the photos, even when the bucket is
                        // unchanged.
                        selectBucket(selectedBucket);
                    } else {
                        selectBucket(state.bucket);
                    }
                }
            });
        }
        return bucketsData;
    }

    private void setCurrentBucket(BucketInfo bucket) {
        if (state == null) {
            state = new BucketSelection();
        }
        state.bucket = bucket;
    }

    public void selectBucket(@NonNull BucketInfo bucket) {
        state.bucket = bucket;
        TaskRunner.execute(new LoadBucketPhotosTask(this, "loadAlbumData", bucket));
    }
}
