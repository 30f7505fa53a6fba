package com.elrovio.camera.render;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.m;
import com.renvozo.library.camera.node.listener.n;
import com.renvozo.library.camera.node.listener.q;
import com.renvozo.library.camera.component.fdmanager.e_2;
import com.renvozo.library.g.a.c.b_2;

public interface CameraRenderListener extends q, m, e_2, n, com.renvozo.library.camera.c.a.v {

    /**
     * Implementations supply the engine's render configuration.
     */
    com.renvozo.library.gl.engine.render.RenderPipeline.FrameRenderer getRenderConfig();

    /**
     * Takes a RenderModeDef value; MODE_ALTERNATE suppresses render-thread posting in the base
     * renderer.
     */
    void setMode(@RenderModeDef int mode);

    void onPreviewEvent(@NonNull MTCamera.c_2 aspectRatio);

    @interface RenderModeDef {
        int MODE_DEFAULT = 0;
        int MODE_ALTERNATE = 1;
    }

}
