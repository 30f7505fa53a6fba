/*
 * Background task that deletes one image from the preview's current list and then refreshes the
 * preview. It reads the list straight from AlbumPreviewViewModel.images and deletes the file at
 * index through ImageQueries. It then re-queries the bucket at path and posts delete, empty, list
 * and index updates back to the view model.
 */
package com.drarerix.came.album.viewmodel;

import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class DeleteImageTask extends NamedTask {

    final AlbumPreviewViewModel viewModel;
    final int index;
    final String path;

    DeleteImageTask(AlbumPreviewViewModel vm, String name, int index, String path) {
        super(name);
        this.viewModel = vm;
        this.index = index;
        this.path = path;
    }

    @Override
    public void execute() {
        List<ImageInfo> currentData = viewModel.images.getValue();
        // An unset or empty list, or an index outside it, ends the task with nothing deleted or
        // posted.
        if (currentData == null || currentData.isEmpty() || index < 0 || index >= currentData.size()) {
            return;
        }
        ImageQueries.deleteImage(viewModel.getApplication(), currentData.get(index).getImagePath());
        List<ImageInfo> imageInfos = ImageQueries.queryImages(viewModel.getApplication(), path);
        // deleteState is true exactly when the bucket is now empty.
        viewModel.getDeleteState().postValue(imageInfos.isEmpty());
        if (imageInfos.isEmpty()) {
            viewModel.getEmptyState().postValue(true);
        } else {
            viewModel.getImages().postValue(imageInfos);
            // Clamps after the last item is deleted: index 5 with 5 images left posts 4. Otherwise
            // the same index is kept and now shows the next image.
            if (index > imageInfos.size() - 1) {
                viewModel.getCurrentIndex().postValue(imageInfos.size() - 1);
            } else {
                viewModel.getCurrentIndex().postValue(index);
            }
        }
    }
}
