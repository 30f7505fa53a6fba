/*
 * Runnable wrapper that defers presenter.loadArMaterial for the material fixed at construction, so
 * the load happens whenever the runnable is run.
 */
package com.elrovio.camera.mvp.gesture;

import com.renvozo.template.bean.ArMaterial;

/**
 * Loads the given AR material on the presenter.
 */
class PresenterRunnable implements Runnable {

    final CameraPresenter presenter;
    final ArMaterial material;

    PresenterRunnable(final CameraPresenter presenter, final ArMaterial material) {
        this.presenter = presenter;
        this.material = material;
    }

    @Override
    public void run() {
        presenter.loadArMaterial(material);
    }

}
