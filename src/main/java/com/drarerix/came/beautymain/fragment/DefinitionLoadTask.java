/*
 * Async load whose background step builds a DefinitionController from the fragment's activity,
 * surfaceView and upShowView, stores it on the fragment, registers it as the GL controller, then
 * runs updateDefinition.
 */
package com.drarerix.came.beautymain.fragment;

import android.content.Context;

import com.drarerix.came.util.AsyncLoadTask;

import app.beauty.effect.DefinitionController;

class DefinitionLoadTask extends AsyncLoadTask {
    final DefinitionFragment fragment;

    DefinitionLoadTask(DefinitionFragment fragment, Context context, boolean isForce) {
        super(context, isForce);
        this.fragment = fragment;
    }

    @Override
    public void onBackground() {
        fragment.effectController = new DefinitionController(fragment.activity, fragment.surfaceView,
                fragment.upShowView);
        fragment.setGlController(fragment.effectController);
        fragment.effectController.updateDefinition();
    }
}
