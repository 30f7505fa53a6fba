/*
 * Merges the camera node listener interfaces (preview control, parameters, face detection, rect
 * updates and lifecycle) into one type, and adds hooks for the frame renderer, the render mode and
 * aspect ratio selection.
 */
package com.elrovio.camera.render;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.ParameterNode;
import com.renvozo.library.camera.node.listener.PreviewControlNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionListener;

public interface CameraRenderListener extends PreviewControlNode, ParameterNode, FaceDetectionListener, RectUpdateNode, LifecycleNode {

    com.renvozo.library.gl.engine.render.RenderPipeline.FrameRenderer getRenderConfig();

    void setMode(@RenderModeDef int mode);

    void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio);

    /**
     * Values accepted by setMode; BaseCameraRenderer treats MODE_ALTERNATE as the mode in which
     * render-thread tasks are skipped.
     */
    @interface RenderModeDef {
        int MODE_DEFAULT = 0;
        int MODE_ALTERNATE = 1;
    }

}
