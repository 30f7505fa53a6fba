package com.elrovio.camera;

import com.drarerix.came.widget.ActionChain;

/**
 * The paid filter dialog before save-and-back: once the filter group is unlocked the chain goes on to the save step; otherwise it stops here.
 */
class PaidSaveCallback extends SelectFilterCallback {

    PaidSaveCallback(ArVideoConfirmActivity activity, ActionChain chain) {
        super(activity, chain);
    }
}
