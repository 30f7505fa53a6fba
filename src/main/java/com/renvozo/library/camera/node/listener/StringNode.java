/*
 * Receives non-null type and face strings when they change.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface StringNode extends NodeListener {
    void onTypeChanged(@NonNull String type);

    void onFaceChanged(@NonNull String face);
}
