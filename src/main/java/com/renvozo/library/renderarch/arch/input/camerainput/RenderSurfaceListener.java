/*
 * Keeps the render manager's preview SurfaceTexture in step with the input engine: creation stores
 * the texture and announces the preview surface, destruction releases the current preview surface
 * and then clears the texture.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.SurfaceTexture;

import com.renvozo.library.gl.core.annotation.RenderThread;

/**
 * 将输入引擎的 SurfaceTexture 同步给渲染管理器
 */
class RenderSurfaceListener implements CameraInputEngine.SurfaceTextureListener {

    final CameraRenderManager renderManager;

    RenderSurfaceListener(CameraRenderManager renderManager) {
        this.renderManager = renderManager;
    }

    @Override
    @RenderThread
    public void onSurfaceTextureDestroyed() {
        renderManager.releasePreviewSurface(renderManager.getPreviewSurface());
        renderManager.setPreviewSurfaceTexture(null);
    }

    @Override
    @RenderThread
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        renderManager.setPreviewSurfaceTexture(surfaceTexture);
        renderManager.notifyPreviewSurfaceCreated();
    }
}
