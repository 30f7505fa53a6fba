/*
 * Gives access to the local-image and cloud-image caches from ArDatabaseFactory. localLock
 * serializes local-image work and cloudLock serializes cloud-image writes. Single-image deletes
 * and batch cloud inserts run as background tasks through TaskRunner; those tasks read this
 * object's package-private fields and take the same locks, so they exclude and wait on the
 * synchronous calls here. queryCloudImages takes no lock.
 */
package app.imagecache;

import android.content.Context;
import android.text.TextUtils;

import app.cache.CloudImageCache;
import app.cache.LocalImageCache;

import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.CloudImage;
import com.renvozo.template.bean.LocalImage;
import com.drarerix.came.util.TaskRunner;

import java.util.List;

/**
 * 本地照片和云端照片
 */
public class ImageRepository {
    CloudImageCache cloudDao;
    LocalImageCache localDao;
    /**
     * 访问本地照片时加锁
     */
    final Object localLock = new Object();
    Object cloudLock = new Object();

    public ImageRepository(Context context) {
        cloudDao = ArDatabaseFactory.getCloudImageCache(context);
        localDao = ArDatabaseFactory.getLocalImageCache(context);
    }

    /**
     * 查询本地图片
     *
     * @param imageId String
     * @return LocalImage
     */
    public LocalImage queryLocalImage(String imageId) {
        synchronized (localLock) {
            return localDao.getByImageId(imageId);
        }
    }

    /**
     * 保存本地图片
     *
     * @param localImage List<LocalImage> 本地照片
     */
    public void replaceLocalImages(List<LocalImage> localImage) {
        synchronized (localLock) {
            // A null or empty list is ignored rather than passed to replaceAll.
            if (localImage != null && !localImage.isEmpty()) {
                localDao.replaceAll(localImage);
            }
        }
    }

    /**
     * 保存云端图片
     *
     * @param item CloudImage 云端照片
     */
    public void saveCloudImage(CloudImage item) {
        synchronized (cloudLock) {
            cloudDao.updateItem(item);
        }
    }

    /**
     * 插入或替换云端图片，异步执行
     *
     * @param newItems List<CloudImage> 云端照片
     */
    public void insertCloudImages(List<CloudImage> newItems) {
        // Returns before the insert happens, and the list goes to the task uncopied, so a read
        // made right after may not see these rows yet.
        TaskRunner.execute(new InsertCloudImagesTask(this, "insertOrReplaceCloudImages", newItems));
    }

    /**
     * 插入本地图片
     *
     * @param newItems List<LocalImage> 本地照片
     */
    public void insertLocalImages(List<LocalImage> newItems) {
        // The empty check sits outside the lock because it touches only the argument.
        if (newItems != null && !newItems.isEmpty()) {
            synchronized (localLock) {
                localDao.updateAll(newItems);
            }
        }
    }

    /**
     * 查询云端图片
     *
     * @param prefix String
     * @return List<CloudImage> 云端照片
     */
    public List<CloudImage> queryCloudImages(String prefix) {
        return cloudDao.getByPath(prefix);
    }

    /**
     * 删除云端照片，异步执行
     *
     * @param localId long primary key
     */
    public void deleteCloudImage(final long localId) {
        // Only the id is captured; the row is looked up when the task runs, and an id with no row
        // does nothing.
        TaskRunner.execute(new DeleteCloudImageTask(this, "deleteCloudImage", localId));
    }

    /**
     * 查询全部本地照片
     *
     * @return List<LocalImage> 本地照片
     */
    public List<LocalImage> getAllLocalImages() {
        synchronized (localLock) {
            return localDao.getAll();
        }
    }

    /**
     * 删除本地照片，异步执行
     *
     * @param uri String
     */
    public void deleteLocalImage(final String uri) {
        // The uri string is used as the image id for getByImageId, and a null or empty one is
        // dropped inside the task.
        TaskRunner.execute(new DeleteLocalImageTask(this, "deleteLocalImage", uri));
    }

    /**
     * 删除本地照片
     *
     * @param images List<LocalImage> 待删除
     */
    public void deleteLocalImages(List<LocalImage> images) {
        if (images != null && !images.isEmpty()) {
            synchronized (localLock) {
                localDao.removeAll(images);
            }
        }
    }

    /**
     * 保存本地照片，单个
     *
     * @param item LocalImage
     */
    public void saveLocalImage(LocalImage item) {
        synchronized (localLock) {
            // Items without an image path are skipped without any error.
            if (item != null && !TextUtils.isEmpty(item.getImgPath())) {
                localDao.updateItem(item);
            }
        }
    }
}
