/*
 * Library-group interface that receives a single release callback.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ReleaseNode extends NodeListener {
    void onRelease();
}
