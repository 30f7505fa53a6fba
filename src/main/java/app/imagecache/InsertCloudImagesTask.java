/*
 * Background task that writes a batch of cloud images with updateAll under the repository's
 * cloudLock.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class InsertCloudImagesTask extends NamedTask {
    final ImageRepository repository;
    /**
     * Raw, uncopied list, so later changes made by the caller show when the task runs.
     */
    final List images;

    InsertCloudImagesTask(ImageRepository repository, String name, List images) {
        super(name);
        this.repository = repository;
        this.images = images;
    }

    @Override
    public void run() {
        synchronized (repository.cloudLock) {
            repository.cloudDao.updateAll(images);
        }
    }
}
