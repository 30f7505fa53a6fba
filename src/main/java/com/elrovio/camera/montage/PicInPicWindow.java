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
import com.renvozo.library.camera.node.listener.v;
import com.renvozo.library.g.a.e.a.g_2;
import com.renvozo.library.g.a.i_2;
import com.renvozo.library.g.a.k;
import com.renvozo.library.g.b.e_2;
import com.renvozo.library.g.b.h_2;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.elrovio.camera.movingaverage.PicInPicRenderer;
/**
 * 画中画功能显示window
 */
public class PicInPicWindow extends com.renvozo.library.g.a.i.a_2 implements v,
        TextureView.SurfaceTextureListener
{
    private volatile boolean running = false;
    private h_2 renderer;
    private TextureView textureView;
    private boolean surfaceAvailable = false;
    private PicInPicRenderer sourceProvider;
    private boolean rendererReady;
    private e_2 eglCore;
    private Handler handler;
    private SurfaceStateListener listener;

    /**
     * Looks up the preview TextureView inside the given layout and becomes its surface listener.
     * On Lollipop and later the view is clipped to a rounded outline of radius 6.
     */
    public PicInPicWindow(FrameLayout picInPicLayout,
            PicInPicRenderer picInPicRenderer)
    {
        textureView = (TextureView) picInPicLayout.findViewById(R.id
                .preview_surface);
        this.sourceProvider = picInPicRenderer;
        textureView.setSurfaceTextureListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            textureView.setOutlineProvider(new RoundOutlineProvider(6.0F));
            textureView.setClipToOutline(true);
        }
    }

    /**
     * Maps the display orientation in degrees to a texture-coordinate array. Any value other than
     * 0, 90, 180 or 270 gives null, which the draw call receives unchanged.
     */
    private float[] getTexCoords(int displayOrientation)
    {
        switch (displayOrientation)
        {
            case 0:
                return com.renvozo.library.g.a.e_2.x;

            case 90:
                return com.renvozo.library.g.a.e_2.s;

            case 180:
                return com.renvozo.library.g.a.e_2.t;

            case 270:
                return com.renvozo.library.g.a.e_2.v;

            default:
                return null;
        }
    }

    /**
     * Builds the renderer only when a view and a GL core exist, the window is running, no ready
     * renderer exists yet, and the surface is available. A stale renderer is released first. If
     * c() returns false, rendererReady stays false so a later call can retry.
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
            renderer.f();
            renderer = null;
        }
        if (surfaceAvailable)
        {
            renderer = new h_2(eglCore, textureView.getSurfaceTexture(),
                    false);
            if (renderer.c())
            {
                rendererReady = true;
                Debug.b("PicInPicWindowSurfaceCreated");
            }
        }
    }

    /**
     * Stores the GL core and forces the renderer to be rebuilt. The handler is created on the
     * first call and bound to the calling thread's looper, so surface callbacks later post
     * renderer creation back to that thread.
     */
    @Override
    public void a(@NonNull e_2 glCore)
    {
        this.eglCore = glCore;
        rendererReady = false;
        if (handler == null)
        {
            handler = new Handler();
        }
        // This must be set before createRenderer, which returns early while running is false.
        running = true;
        createRenderer();
    }

    @Override
    public boolean c()
    {
        return running && surfaceAvailable && rendererReady && renderer !=
                null
                && renderer.c();
    }

    @Override
    public void d()
    {
        // The flags are cleared before resources are released so the draw path stops first.
        // Pending renderer-creation posts are dropped.
        rendererReady = false;
        running = false;
        if (sourceProvider != null)
        {
            sourceProvider.releaseTargets();
        }
        if (renderer != null)
        {
            renderer.f();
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
        // creation is left to a(e_2).
        surfaceAvailable = true;
        if (handler != null)
        {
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
        // Clearing rendererReady makes drawing return false until a new surface arrives and
        // createRenderer runs again.
        surfaceAvailable = false;
        rendererReady = false;
        if (listener != null)
        {
            listener.onSurfaceDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
    {
    }

    private boolean needsExtraRotation(@Nullable g_2
            cameraInfo)
    {
        return cameraInfo != null && cameraInfo.o != null && !cameraInfo
                .o.a;
    }

    private int[] textureIds;

    /**
     * Returns false without drawing when stopped, when not ready, when the source texture is
     * GL_NONE, or when there is no renderer. The viewport is sized from renderer b() and a().
     */
    @Override
    public boolean a(@NonNull i_2 cameraParams,
            @NonNull g_2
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
        int textureId = sourceProvider.getTextureId();
        if (textureId == GLES20.GL_NONE
                || renderer == null)
        {
            return false;
        }
        // The one-element array is reused across frames.
        if (textureIds == null)
        {
            textureIds = new int[1];
        }
        textureIds[0] = textureId;
        GLES20.glViewport(0, 0, renderer.b(), renderer.a());
        k frameSource = cameraParams.b();
        int displayOrientation = cameraInfo.h;
        // 需要时在原来Orientation的基础上再旋转180
        if (com.renvozo.library.g.c.g_2.a(needsExtraRotation(cameraInfo)))
        {
            // For example, 270 becomes (270 + 180) % 360 = 90.
            displayOrientation = (cameraInfo.h + 180) % 360;
        }
        frameSource.a(com.renvozo.library.g.a.e_2.d, com.renvozo.library.g.a.e_2.e, textureIds,
                GLES20.GL_TEXTURE_2D, GLES20.GL_NONE,
                com.renvozo.library.g.a.e_2.i, getTexCoords(displayOrientation));
        renderer.e();
        return true;
    }

    public void setListener(SurfaceStateListener listener)
    {
        this.listener = listener;
    }

    public interface SurfaceStateListener
    {
        void onSurfaceAvailable();

        void onSurfaceDestroyed();
    }

    @Override
    public void a(@NonNull com.renvozo.library.camera.b_2 hashUtils)
    {
    }

    @Override
    public void a(@NonNull com.renvozo.library.camera.b_2 hashUtils, @NonNull Bundle bundle)
    {
    }

    @Override
    public void a(@NonNull com.renvozo.library.camera.c.h_2 nodesServer)
    {
    }

    @Override
    public String b()
    {
        return null;
    }

    @Override
    public void b(@NonNull com.renvozo.library.camera.b_2 hashUtils)
    {
    }

    @Override
    public void b(@NonNull com.renvozo.library.camera.b_2 hashUtils, @NonNull Bundle bundle)
    {
    }

    @Override
    public void c(@NonNull com.renvozo.library.camera.b_2 hashUtils)
    {
    }

    @Override
    public void c(@NonNull com.renvozo.library.camera.b_2 hashUtils, @NonNull Bundle bundle)
    {
    }

    @Override
    public void d(@NonNull com.renvozo.library.camera.b_2 hashUtils)
    {
    }

    @Override
    public void e(@NonNull com.renvozo.library.camera.b_2 hashUtils)
    {

    }

    @Override
    public com.renvozo.library.camera.c.h_2 getNodesServer()
    {
        return null;
    }
}
