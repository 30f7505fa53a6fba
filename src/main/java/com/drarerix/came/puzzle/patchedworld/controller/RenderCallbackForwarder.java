/*
 * Wraps a caller's load callback so that a finished style load first refreshes the controller's
 * patches and then passes the same warehouse on.
 */
package com.drarerix.came.puzzle.patchedworld.controller;

import com.drarerix.came.puzzle.patchedworld.warehouse.ImageWarehouse;

/**
 * A callback forwarder of image style updating
 *
 */
class RenderCallbackForwarder implements ImageWarehouse.LoadCallback {

    final PatchedWorldController controller;
    final ImageWarehouse.LoadCallback callback;

    RenderCallbackForwarder(PatchedWorldController controller, ImageWarehouse.LoadCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onLoaded(ImageWarehouse warehouse) {
        // Refreshes every patch when one photo is used, otherwise the index selected when this
        // callback runs rather than when the style was requested.
        controller.refreshPatch(controller.photoAmount == 1 ? Integer.MAX_VALUE : controller.selectedIndex);

        ImageWarehouse.LoadCallback callback = this.callback;
        // A null callback is allowed, in which case only the refresh happens.
        if (callback != null) {
            callback.onLoaded(warehouse);
        }
    }
}
