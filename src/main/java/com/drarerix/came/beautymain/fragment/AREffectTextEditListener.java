/*
 * Callback for the AR text editor: both outcomes close the editor if it exists, and completion
 * also stores the text as the view model's session key and passes it to the renderer as its effect
 * path.
 */
package com.drarerix.came.beautymain.fragment;

import com.elrovio.camera.ArTextEditFragment;

/**
 * 编辑文本框的回调监听器。
 *
 */
class AREffectTextEditListener implements ArTextEditFragment.EditCallback {
    @Override
    public void onComplete(String text) {
        if (fragment.textEditFragment != null) {
            fragment.textEditFragment.dismiss();
        }
        fragment.viewModel.setSessionKey(text);
        fragment.arRenderer.setEffectPath(text);
    }

    @Override
    public void onCancel() {
        if (fragment.textEditFragment != null) {
            fragment.textEditFragment.dismiss();
        }
    }

    AREffectTextEditListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    final AREffectFragment fragment;
}
