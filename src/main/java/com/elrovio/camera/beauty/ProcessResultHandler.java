/*
 * Turns a finished processing result into view-model updates: it clears the processing state and
 * any visible loading state, then posts the capture entity's GL effect bitmap.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

class ProcessResultHandler implements BeautyPhotoManager.ResultListener {
    final SelfieConfirmViewModel viewModel;

    ProcessResultHandler(SelfieConfirmViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        viewModel.getProcessingState().postValue(false);
        if(viewModel.isLoadingVisible()){
            viewModel.getLoadingState().postValue(false);
        }
        if(viewModel.captureEntity!=null){
            viewModel.getEffectBitmapData().postValue(viewModel.captureEntity.getGlEffectBitmap());
        }
    }
}
