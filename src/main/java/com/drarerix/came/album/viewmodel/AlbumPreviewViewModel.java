/*
 * Backs a full-screen preview of one album's images. The image list, current index, current image,
 * current path and the empty and delete flags are LiveData that tasks and reload logic post into
 * from any thread. initCurrentImage and deleteImage hand work to TaskRunner tasks, which query
 * ImageQueries and post results back here. reloadImages re-queries on the calling thread and keeps
 * the selection on the same image when that image survives. Methods that read images.getValue()
 * directly require getImages to have created the LiveData first.
 */
package com.drarerix.came.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.TaskRunner;

import java.util.List;

public class AlbumPreviewViewModel extends AndroidViewModel {

    /**
     * Package-private so the task classes can read the list directly; it stays null until
     * getImages is first called.
     */
    MutableLiveData<List<ImageInfo>> images;
    private MutableLiveData<Integer> currentIndex;
    private MutableLiveData<ImageInfo> currentImage;
    private MutableLiveData<Boolean> emptyState;
    private MutableLiveData<Boolean> deleteState;
    private MutableLiveData<String> currentPath;

    public AlbumPreviewViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Re-queries the bucket and acts only when the new list differs in size or contents; index
     * must be valid in the old list. Example: the old list has 5 items, index is 4, and that image
     * is gone from a new list of 4; 4 >= 4, so index 3 is posted. If index 1 was removed instead,
     * index 1 is kept and now shows the image that followed it.
     */
    public void reloadImages(String mBucketId, int index) {
        List<ImageInfo> imagesIno = ImageQueries.queryImages(getApplication(), mBucketId);
        List<ImageInfo> oldImages = images.getValue();
        // An empty or failed query posts only the empty state; the list and index are left as they
        // were.
        if (imagesIno == null || imagesIno.isEmpty()) {
            getEmptyState().postValue(true);
            return;
        }
        // With no previous list there is nothing to compare, so the first load is left to
        // InitCurrentImageTask.
        if (oldImages == null) {
            return;
        }
        // A list of the same size that lacks any old item still counts as a change; containsAll
        // and contains rely on ImageInfo equality.
        boolean changed = imagesIno.size() != oldImages.size() || !imagesIno.containsAll(oldImages);
        if (changed) {
            boolean isCurrentRemoved = !imagesIno.contains(oldImages.get(index));
            ImageInfo currentImage = oldImages.get(index);
            getImages().postValue(imagesIno);
            // When the current image is gone, an index at or above the new size is clamped to the
            // last item.
            if (isCurrentRemoved && index >= imagesIno.size()) {
                getCurrentIndex().postValue(imagesIno.size() - 1);
            } else if (isCurrentRemoved) {
                getCurrentIndex().postValue(index);
            } else {
                // The surviving image may have shifted position; indexOf finds its new slot.
                int newIndex = imagesIno.indexOf(currentImage);
                getCurrentIndex().postValue(newIndex);
            }
        }
    }

    public MutableLiveData<ImageInfo> getCurrentImage() {
        if (currentImage == null) {
            currentImage = new MutableLiveData<>();
        }
        return currentImage;
    }

    public MutableLiveData<List<ImageInfo>> getImages() {
        if (images == null) {
            images = new MutableLiveData<>();
        }
        return images;
    }

    public MutableLiveData<Boolean> getEmptyState() {
        if (emptyState == null) {
            emptyState = new MutableLiveData<>();
        }
        return emptyState;
    }

    public MutableLiveData<Boolean> getDeleteState() {
        if (deleteState == null) {
            deleteState = new MutableLiveData<>();
        }
        return deleteState;
    }

    public MutableLiveData<String> getCurrentPath() {
        if (currentPath == null) {
            currentPath = new MutableLiveData<>();
        }
        return currentPath;
    }

    /**
     * The task posts the bucket's list and the index of the entry whose path equals imagePath.
     */
    public void initCurrentImage(String dir, String imagePath) {
        TaskRunner.execute(new InitCurrentImageTask(this, "initCurrentImageInfo", dir, imagePath));
    }

    /**
     * index refers to the currently loaded list; the task deletes that entry and then reloads dir.
     */
    public void deleteImage(String dir, int index) {
        TaskRunner.execute(new DeleteImageTask(this, "delete", index, dir));
    }

    /**
     * position must lie inside the loaded list; an unset or empty list posts nothing.
     */
    public void updateCurrentPath(int position) {
        List<ImageInfo> imageInfos = images.getValue();
        if (imageInfos == null || imageInfos.isEmpty()) {
            return;
        }
        ImageInfo info = imageInfos.get(position);
        getCurrentPath().postValue(info.getImagePath());
    }

    /**
     * Returns null when no list is loaded; an out-of-range id throws from List.get.
     */
    public ImageInfo getImageAt(int id) {
        List<ImageInfo> imageInfos = images.getValue();
        if (imageInfos == null || imageInfos.isEmpty()) {
            return null;
        }
        return imageInfos.get(id);
    }

    public MutableLiveData<Integer> getCurrentIndex() {
        if (currentIndex == null) {
            currentIndex = new MutableLiveData<>();
        }
        return currentIndex;
    }

    /**
     * Follows the same rules as getImageAt, but posts the image instead of returning it.
     */
    public void setCurrentImage(int index) {
        List<ImageInfo> imageInfos = images.getValue();
        if(imageInfos == null || imageInfos.isEmpty()){
            return;
        }
        ImageInfo info = imageInfos.get(index);
        getCurrentImage().postValue(info);
    }
}
