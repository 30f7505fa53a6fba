// Stand-in for the video engine's native camera-preview interface: there is no native library, so every call does nothing and returns its type's default.
package com.renvozo.mtmvcore.application.media;

class CameraJNI {

    static long new_CameraPreview() { return 0; }

    static void delete_CameraPreview(long pointer) { }

    static void CameraPreview_start(long pointer, Object preview) { }

    static void CameraPreview_end(long pointer, Object preview) { }

    static long CameraPreview_getTimeLine(long pointer, Object preview) { return 0; }

    static void CameraPreview_setCurTime(long pointer, Object preview, int curTime) { }

    static void CameraPreview_updateTexture(long pointer, Object preview, int fboId, int textureId,
            int contentWidth, int contentHeight) { }
}
