/*
 * Background task that looks up a local image by its image id string and removes it. It runs under
 * the repository's localLock, so it is serialized with the repository's synchronized local-image
 * calls.
 */
package app.imagecache;

import android.text.TextUtils;

import com.renvozo.template.bean.LocalImage;
import com.drarerix.came.util.task.NamedTask;

/**
 * 删除本地照片
 */
class DeleteLocalImageTask extends NamedTask {
    final ImageRepository repository;
    final String imageId;

    DeleteLocalImageTask(ImageRepository repository, String name, String imageId) {
        super(name);
        this.repository = repository;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        synchronized (repository.localLock) {
            // A null or empty id returns before any lookup.
            if (TextUtils.isEmpty(imageId)) {
                return;
            }
            LocalImage template = repository.localDao.getByImageId(imageId);
            if (template != null) {
                repository.localDao.removeItem(template);
            }
        }
    }
}
