/*
 * Render callback that saves the confirmed photo through the photo manager or the photo saver and
 * returns whether it succeeded, without tracking or counting saves.
 */
package com.elrovio.camera.beauty;

class ConfirmSaveAction extends BeautyRenderer.RenderCallback {
    final SelfieConfirmViewModel viewModel;
    ConfirmSaveAction(SelfieConfirmViewModel model){
        viewModel = model;
    }

    @Override
    boolean runAction() {
        if(viewModel.usePhotoManager){
            return viewModel.photoManager.save();
        }else{
            return viewModel.photoSaver.save(viewModel.effectRenderer.getOriginalBitmap(),viewModel.effectRenderer.getEffectBitmap(),viewModel.captureEntity,null);
        }
    }

}
