/*
 * Library-group interface. Extending RectUpdateNode, implementers also receive
 * onPreviewRectUpdated.
 */
package com.renvozo.library.camera.node.listener;

import android.graphics.RectF;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PreviewRectNode extends RectUpdateNode {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void onPreviewRectChanged(RectF previewRect);
}
