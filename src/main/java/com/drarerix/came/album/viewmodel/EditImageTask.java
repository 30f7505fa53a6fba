/*
 * Background task that starts ImageEditViewModel's step chain. It resolves the picked image's Uri
 * to a file path and stores it in the view model's package-private imagePath. It then calls the
 * first step, which ends the chain when that path is null. Every later step reads imagePath, so it
 * must be set before handle runs.
 */
package com.drarerix.came.album.viewmodel;

import android.app.Application;
import android.net.Uri;

import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.task.NamedTask;

class EditImageTask extends NamedTask {

     final ImageEditViewModel viewModel;
     final ImageInfo info;
     final Application application;
     final ImageEditViewModel.CheckPathStep checkPathStep;

    EditImageTask(ImageEditViewModel viewModel, String name, ImageInfo info, Application app, ImageEditViewModel.CheckPathStep step) {
        super(name);
        this.viewModel = viewModel;
        this.info = info;
        this.application = app;
        this.checkPathStep = step;
    }

    @Override
    public void execute() {
        Uri imageUri = info.getImageUri();
        viewModel.imagePath = ImageQueries.getImagePath(application, imageUri);
        checkPathStep.handle();
    }
}
