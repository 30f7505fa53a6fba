/*
 * Holds a bucket together with its photo list. The view model keeps one instance, background tasks
 * fill it, and the view model posts it to observers.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;

import java.util.List;

public class BucketSelection {
    BucketInfo bucket;
    List<CAImageInfo> photos;

    public BucketInfo getBucket() {
        return bucket;
    }

    public List<CAImageInfo> getPhotos() {
        return photos;
    }

    public void setBucket(BucketInfo bucket) {
        this.bucket = bucket;
    }

    public void setPhotos(List<CAImageInfo> photos) {
        this.photos = photos;
    }
}
