/*
 * Shows a picture-in-picture preview in a rounded TextureView by drawing a texture from
 * PicInPicRenderer into an EGL window surface built on that view's SurfaceTexture. Drawing needs
 * two events. onFrame supplies the GL core, creates the handler and marks the window running,
 * while onSurfaceTextureAvailable marks the surface present; whichever comes second leads to
 * createRenderer. process then draws one frame per call, and reset or surface destruction tear the
 * window surface down. The flags are volatile because the surface callbacks and frame processing
 * may run on different threads.
 */
package com.elrovio.camera.montage;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.elrovio.camera.movingaverage.RoundOutlineProvider;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ActivityLifecycleNode;
import com.renvozo.library.camera.support.DeviceModelUtil;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.WindowSurface;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.processor.FrameProcessor;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.elrovio.camera.movingaverage.PicInPicRenderer;
/**
 * 画中画功能显示window
 */
public class PicInPicWindow extends FrameProcessor implements ActivityLifecycleNode,
        TextureView.SurfaceTextureListener
{
    /**
     * running, surfaceAvailable and rendererReady are each checked by process and isEnabled, and
     * each must be true before a frame is drawn.
     */
    private volatile boolean running = false;
    private WindowSurface renderer;
    private TextureView textureView;
    private volatile boolean surfaceAvailable = false;
    private PicInPicRenderer sourceProvider;
    private volatile boolean rendererReady;
    private EglHelper eglCore;
    /**
     * Created by the first onFrame call on that thread's Looper. Work posted to it, such as
     * building and releasing the window surface, runs there beside the GL core.
     */
    private Handler handler;
    private SurfaceStateListener listener;

    public PicInPicWindow(FrameLayout picInPicLayout,
            PicInPicRenderer picInPicRenderer)
    {
        // The layout must hold a TextureView with id preview_surface, or this cast fails.
        textureView = (TextureView) picInPicLayout.findViewById(R.id
                .preview_surface);
        this.sourceProvider = picInPicRenderer;
        textureView.setSurfaceTextureListener(this);
        // Outline clipping needs API 21, so on older versions the preview keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            textureView.setOutlineProvider(new RoundOutlineProvider(6.0F));
            textureView.setClipToOutline(true);
        }
    }

    /**
     * Maps the display rotation to texture coordinates; any value other than 0, 90, 180 or 270
     * gives null, which is passed on to draw.
     */
    private float[] getTexCoords(int displayOrientation)
    {
        switch (displayOrientation)
        {
            case 0:
                return GlConstants.ROTATION_0;

            case 90:
                return GlConstants.ROTATION_90;

            case 180:
                return GlConstants.ROTATION_180;

            case 270:
                return GlConstants.ROTATION_270;

            default:
                return null;
        }
    }

    /**
     * Builds the renderer only when a view and a GL core exist, the window is running, no ready
     * renderer exists yet, and the surface is available. A stale renderer is released first. If
     * isValid() returns false, rendererReady stays false so a later call can retry.
     */
    private void createRenderer()
    {
        if (textureView == null || eglCore == null)
        {
            return;
        }
        if (rendererReady || !running)
        {
            return;
        }
        if (renderer != null)
        {
            renderer.release();
            renderer = null;
        }
        if (surfaceAvailable)
        {
            renderer = new WindowSurface(eglCore, textureView.getSurfaceTexture(),
                    false);
            if (renderer.isValid())
            {
                rendererReady = true;
                Debug.b("PicInPicWindowSurfaceCreated");
            }
        }
    }

    @Override
    public void onFrame(@NonNull EglHelper glCore)
    {
        this.eglCore = glCore;
        // Clearing rendererReady before createRenderer makes each new GL core get a fresh window
        // surface, with the old one released inside createRenderer.
        rendererReady = false;
        if (handler == null)
        {
            handler = new Handler();
        }
        running = true;
        createRenderer();
    }

    @Override
    public boolean isEnabled()
    {
        // Repeats the checks process makes before drawing, and also asks the renderer whether it
        // is still valid.
        return running && surfaceAvailable && rendererReady && renderer !=
                null
                && renderer.isValid();
    }

    @Override
    public void reset()
    {
        rendererReady = false;
        // Stopping first makes process and createRenderer return early; removing the handler's
        // callbacks then drops any queued renderer work.
        running = false;
        if (sourceProvider != null)
        {
            sourceProvider.releaseTargets();
        }
        if (renderer != null)
        {
            renderer.release();
            renderer = null;
        }
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
            int width, int height)
    {
        // The surface may arrive before or after the GL core. If no handler exists yet, renderer
        // creation is left to onFrame.
        surfaceAvailable = true;
        if (handler != null)
        {
            // Posting runs createRenderer on the handler's thread, where the GL core is used.
            handler.post(() -> createRenderer());
        }
        if (listener != null)
        {
            listener.onSurfaceAvailable();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
            int width, int height)
    {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
    {
        surfaceAvailable = false;
        rendererReady = false;
        if (listener != null)
        {
            listener.onSurfaceDestroyed();
        }
        // The window surface and the SurfaceTexture are released on the GL thread after any
        // frame in progress has finished; otherwise the TextureView releases the SurfaceTexture.
        if (handler != null && handler.post(() -> {
            if (renderer != null)
            {
                renderer.release();
                renderer = null;
            }
            surfaceTexture.release();
        }))
        {
            // false tells the TextureView that the posted task will release the SurfaceTexture;
            // true hands that job back to the view.
            return false;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
    {
    }

    /**
     * True only for frame data from a non-front camera; DeviceModelUtil decides from this whether
     * the extra turn applies.
     */
    private boolean needsExtraRotation(@Nullable FrameData
            cameraInfo)
    {
        return cameraInfo != null && !cameraInfo
                .isFrontCamera;
    }

    /**
     * A single-element array reused on each frame to pass the source texture to draw.
     */
    private int[] textureIds;

    /**
     * Returns false without drawing when stopped, when not ready, when the source texture is
     * GL_NONE, or when there is no renderer. The viewport is sized from the renderer's width and height.
     */
    @Override
    public boolean process(@NonNull FrameInput cameraParams,
            @NonNull FrameData
            cameraInfo, int drawTextureId)
    {
        if (!running)
        {
            return false;
        }
        if (!rendererReady
                || !surfaceAvailable)
        {
            return false;
        }
        // GL_NONE means the picture-in-picture source has no texture to show yet.
        int textureId = sourceProvider.getTextureId();
        if (textureId == GLES20.GL_NONE
                || renderer == null)
        {
            return false;
        }
        if (textureIds == null)
        {
            textureIds = new int[1];
        }
        textureIds[0] = textureId;
        GLES20.glViewport(0, 0, renderer.getWidth(), renderer.getHeight());
        FrameSource frameSource = cameraParams.getOutputSource();
        int displayOrientation = cameraInfo.rotation;
        // 需要时在原来Orientation的基础上再旋转180
        if (DeviceModelUtil.isSpecialModel(needsExtraRotation(cameraInfo)))
        {
            // Example: rotation 90 becomes 270, and 270 becomes 90.
            displayOrientation = (cameraInfo.rotation + 180) % 360;
        }
        // Draws the provider's texture with the rotation-specific texture coordinates; swapBuffers
        // then shows it on the TextureView.
        frameSource.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, textureIds,
                GLES20.GL_TEXTURE_2D, GLES20.GL_NONE,
                GlConstants.MVP_MATRIX, getTexCoords(displayOrientation));
        renderer.swapBuffers();
        return true;
    }

    public void setListener(SurfaceStateListener listener)
    {
        this.listener = listener;
    }

    /**
     * Called from the TextureView callbacks, after the surface flags have been updated.
     */
    public interface SurfaceStateListener
    {
        void onSurfaceAvailable();

        void onSurfaceDestroyed();
    }

    /**
     * Activity lifecycle events are left empty; this window's state follows onFrame, reset and the
     * surface callbacks instead.
     */
    @Override
    public void onActivityPaused(@NonNull CameraContainer hashUtils)
    {
    }

    @Override
    public void onActivityCreated(@NonNull CameraContainer hashUtils, @NonNull Bundle bundle)
    {
    }

    @Override
    public void setNodesServer(@NonNull NodesServer nodesServer)
    {
    }

    /**
     * No name is given; getNodesServer likewise returns null, and setNodesServer keeps nothing.
     */
    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public void onActivityStopped(@NonNull CameraContainer hashUtils)
    {
    }

    @Override
    public void onActivityStarted(@NonNull CameraContainer hashUtils, @NonNull Bundle bundle)
    {
    }

    @Override
    public void onActivityResumed(@NonNull CameraContainer hashUtils)
    {
    }

    @Override
    public void onActivitySaveState(@NonNull CameraContainer hashUtils, @NonNull Bundle bundle)
    {
    }

    @Override
    public void onActivityDestroyed(@NonNull CameraContainer hashUtils)
    {
    }

    @Override
    public void onActivityViewReady(@NonNull CameraContainer hashUtils)
    {

    }

    @Override
    public NodesServer getNodesServer()
    {
        return null;
    }
}
