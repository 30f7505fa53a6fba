/*
 * Queries the images of one bucket by its directory ID, converts them to CAImageInfo and publishes
 * them through the view model.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class LoadBucketPhotosTask extends NamedTask {

    final BucketInfo bucket;
    final SelectPhotoViewModel model;

    LoadBucketPhotosTask(SelectPhotoViewModel model, String name, BucketInfo bucket) {
        super(name);
        this.model = model;
        this.bucket = bucket;
    }

    @Override
    public void run() {
        List<CAImageInfo> photos = CAImageInfo.transform(ImageQueries.queryBucketImages(model.getApplication(), bucket.getDirID()));
        // Writes into the view model's shared state and posts that same object, so observers
        // receive the current bucket together with the new list.
        model.state.photos = photos;
        model.getPhotosData().postValue(model.state);
    }
}
