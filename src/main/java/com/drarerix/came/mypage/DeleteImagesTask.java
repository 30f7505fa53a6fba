/*
 * Runs once on a background task started by MyPageAlbumModel.deleteImages, and edits the model's
 * shared bucketSelection in place. It uses postValue rather than setValue because it runs off the
 * main thread.
 */
package com.drarerix.came.mypage;

import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the images (file and media-store row) off the main thread, drops them from the current
 * selection and posts the new list and the deleted count.
 */
class DeleteImagesTask extends NamedTask {
    final MyPageAlbumModel model;
    final List<CAImageInfo> images;

    DeleteImagesTask(MyPageAlbumModel model, String task, List<CAImageInfo> images) {
        super(task);
        this.model = model;
        this.images = images;

    }

    @Override
    public void run() {
        // A null or empty list returns before anything is posted, so observers of the deleted
        // count get no value in that case.
        if (images == null || images.isEmpty()) {
            return;
        }
        for (CAImageInfo image : images) {
            ImageQueries.deleteImage(model.getApplication(), image.getImagePath());
        }
        if (model.bucketSelection != null && model.bucketSelection.photos != null) {
            // A fresh copy is filtered and then stored back, so the list that observers already
            // hold is never changed in place.
            List<CAImageInfo> refreshedPhotos = new ArrayList<>(model.bucketSelection.photos);
            SystemBucketInfoLiveData.getInstance().postImages(images);
            // removeAll drops every entry equal to any deleted image. For example, 5 photos with 2
            // deleted leaves 3.
            refreshedPhotos.removeAll(images);
            model.bucketSelection.photos = refreshedPhotos;
            model.getImagesData().postValue(model.bucketSelection.photos);

            // If the bucket is now empty, the bucket list is refreshed instead. The model's
            // mediator then selects another bucket or clears the images.
            if (model.bucketSelection.photos.isEmpty()) {
                SystemBucketInfoLiveData.getInstance().refresh(true);
            } else {
                // The bucket's cover becomes the first remaining photo and its item count the
                // remaining size. For example, it goes from 5 to 3.
                model.bucketSelection.bucket.setPicPath(model.bucketSelection.photos.get(0).getImagePath());
                model.bucketSelection.bucket.setDirItemNum(model.bucketSelection.photos.size());
            }
        }
        // The count is posted even when no bucket was selected, because the files were deleted
        // either way.
        model.getDeletedCountData().postValue(images.size());
    }
}
