/*
 * Restricted to the library group. It builds the camera layout around a given surface view.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LayoutNode extends NodeListener {
    MTCameraLayout createLayout(MTSurfaceView surfaceView);

}
