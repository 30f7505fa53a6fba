/*
 * Background task that removes one cloud image row by its primary key. It holds the repository's
 * cloudLock so it does not interleave with the repository's other locked cloud writes.
 */
package app.imagecache;

import com.renvozo.template.bean.CloudImage;
import com.drarerix.came.util.task.NamedTask;

/**
 * 删除云端照片
 */
class DeleteCloudImageTask extends NamedTask {
    final ImageRepository repository;
    final long imageId;

    DeleteCloudImageTask(ImageRepository repository, String name, long imageId) {
        super(name);
        this.repository = repository;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        synchronized (repository.cloudLock) {
            CloudImage template = repository.cloudDao.getItem(imageId);
            // An id with no matching row makes the task a no-op.
            if (template != null) {
                repository.cloudDao.removeItem(template);
            }
        }
    }
}
