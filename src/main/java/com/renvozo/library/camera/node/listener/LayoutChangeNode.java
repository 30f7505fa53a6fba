/*
 * Layout attach and rect change callbacks. NodesServer puts implementers, once each, into the
 * graph's eventNodeList.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.Rect;

import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface LayoutChangeNode extends NodeListener {
    void onLayoutAttached(MTCameraLayout layout);

    void onLayoutChanged(MTCameraLayout layout, Rect oldRect, Rect newRect);
}
