/*
 * Loads the images of one bucket on a worker thread and sorts them by date into the model's shared
 * bucketSelection. It publishes the selection and list on the UI thread, then matches them against
 * cached images.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.imageedit.AlbumHelper;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class LoadAlbumDataTask extends NamedTask {

    final MyPageAlbumModel model;
    final BucketInfo bucket;

    LoadAlbumDataTask(MyPageAlbumModel model, String name, BucketInfo bucket) {
        super(name);
        this.model = model;
        this.bucket = bucket;
    }

    @Override
    public void run() {
        // This replaces the photo list of the shared selection object, which the UI and delete
        // task also read.
        model.bucketSelection.photos = CAImageInfo.transform(ImageQueries.queryImages(model.getApplication(), bucket.getDirID()));
        if (model.bucketSelection.photos != null) {
            AlbumHelper.sortByDate(model.bucketSelection.photos);
        }

        // setValue must run on the main thread, so the publishing is handed over to it.
        ThreadUtils.runOnUiThread(() -> {
            model.getBucketSelectionData().setValue(model.bucketSelection);
            model.getImagesData().setValue(model.bucketSelection.photos);
            SystemBucketInfoLiveData.getInstance().postFolder(model.bucketSelection);
        });
        // Decoration runs here on the worker and may finish after the UI has already received the
        // list. It changes the same CAImageInfo objects in place and returns early when the list
        // is null or empty.
        model.decorateImages(model.bucketSelection.photos, model.cachedImages);
    }
}
