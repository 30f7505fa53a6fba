/*
 * Receives a permission request's code, permissions and grant results.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface PermissionNode extends NodeListener {
    void onPermissionsResult(int mRequestCode, @NonNull String[] mPermissions, @NonNull int[] mGrantResults);
}
