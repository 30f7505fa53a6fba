/*
 * Background task that loads a bucket's images for the preview and selects the image being opened.
 * It queries the images at path, posts the list, and posts the index of each entry whose path
 * equals imagePath.
 */
package com.drarerix.came.album.viewmodel;

import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class InitCurrentImageTask extends NamedTask {

     final AlbumPreviewViewModel viewModel;
     final String path;
     final String imagePath;

    InitCurrentImageTask(AlbumPreviewViewModel vm, String name, String path, String imagePath) {
        super(name);
        this.viewModel = vm;
        this.path = path;
        this.imagePath = imagePath;
    }

    @Override
    public void execute() {
        List<ImageInfo> list = ImageQueries.queryImages(viewModel.getApplication(), path);
        // A null result posts nothing; an empty list is still posted but selects no index.
        if (list != null) {
            viewModel.getImages().postValue(list);
            for (int i = 0; i < list.size(); i++) {
                // The loop does not break, so with duplicate paths the last match is the final
                // value posted. An empty imagePath matches nothing, and imagePath must not be
                // null.
                if (!imagePath.isEmpty() && imagePath.equals(list.get(i).getImagePath())) {
                    viewModel.getCurrentIndex().postValue(i);
                }
            }
        }
    }

}
