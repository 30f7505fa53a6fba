/*
 * Camera lifecycle callbacks for picture taken, open, close and error, each given a non-null
 * camera.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

public interface CameraLifecycleNode extends NodeListener {
    void onPictureTaken(@NonNull MTCamera camera, MTCamera.PictureInfo info);

    void onCameraOpened(@NonNull MTCamera camera);

    void onCameraClosed(@NonNull MTCamera camera);

    void onCameraError(@NonNull MTCamera camera);
}
