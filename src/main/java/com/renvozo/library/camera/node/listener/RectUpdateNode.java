/*
 * Receives preview and view rects, with flags telling whether each changed, plus the last view
 * rect.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface RectUpdateNode extends NodeListener {

    void onPreviewRectUpdated(RectF previewRect, boolean isPreviewRectChange, Rect viewRect, boolean viewRectSizeChange, Rect viewLastRect);
}
