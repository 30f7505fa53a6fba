/*
 * Configuration callbacks restricted to the library group. The overload that runs is chosen by the
 * size argument's static type. Only the ImageSize overload lacks a non-null annotation.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface CameraEventNode extends NodeListener {

    void onConfigure(@NonNull MTCamera.PictureSize size);

    void onConfigure(@NonNull MTCamera.PreviewSize size);

    void onConfigure(MTCamera.ImageSize size);
}
