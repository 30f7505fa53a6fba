/*
 * Start, stop, pause and resume callbacks, each given a non-null camera.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface CameraStateNode extends NodeListener {
    void onCameraStart(@NonNull MTCamera camera);

    void onCameraStop(@NonNull MTCamera camera);

    void onCameraPause(@NonNull MTCamera camera);

    void onCameraResume(@NonNull MTCamera camera);
}
