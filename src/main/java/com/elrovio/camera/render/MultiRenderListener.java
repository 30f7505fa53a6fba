package com.elrovio.camera.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.b_2;
import com.renvozo.library.camera.node.h_2;
import com.renvozo.library.g.a.e.a.d_2;

import java.util.LinkedList;
import java.util.List;

/**
 * Fans every camera render callback out to the registered listeners in insertion order, and owns
 * one TextureRenderer for the final draw.
 */
public class MultiRenderListener implements CameraRenderListener {
    private List<CameraRenderListener> listeners = new LinkedList<>();
    private int[] positions = new int[2];
    private int[] sizes = new int[2];
    private TextureRenderer textureRenderer;

    public void addListener(CameraRenderListener listener) {
        listeners.add(listener);
    }

    /**
     * Before the loop, positions and sizes hold the requested region; each listener whose a()
     * result equals the current height swaps x with y and width with height.
     */
    public void updateRenderRegion(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        positions[0] = x;
        positions[1] = y;
        sizes[0] = width;
        sizes[1] = height;

        // Each swap acts on the result of the previous one, so the order listeners were added in
        // decides the final region.
        for (CameraRenderListener listener : listeners) {
            com.renvozo.library.g.a.c.b_2.b_3 config = listener.a();
            int actualHeight = config.a(positions[0], positions[1], sizes[0], sizes[1], screenWidth, screenHeight);
            if(actualHeight == sizes[1]) {
                swapCoordinates();
            }
        }

        // draw only after an even number of swaps
        if(sizes[0] == width) {
            // The first argument is sizes[0], a width, passed where drawTexture expects a texture
            // id, and positions[1] goes in as surfaceTexture. textureRenderer is only created in
            // l(), so calling this first throws a NullPointerException.
            textureRenderer.drawTexture(sizes[0], positions[1], screenWidth, screenHeight, false);
        }
    }

    /**
     * Swapping twice restores the original values.
     */
    private void swapCoordinates() {
        int tmp = positions[0];
        positions[0] = positions[1];
        positions[1] = tmp;

        tmp = sizes[0];
        sizes[0] = sizes[1];
        sizes[1] = tmp;
    }

    @Override
    public void b(int rotation) {
        for (CameraRenderListener listener : listeners) {
            listener.b(rotation);
        }
    }

    @Override
    public void c(int orientation) {
        for (CameraRenderListener listener : listeners) {
            listener.c(orientation);
        }
    }

    @Override
    public void a(@NonNull MTCamera.c_2 aspectRatio) {
        for (CameraRenderListener listener : listeners) {
            listener.a(aspectRatio);
        }
    }

    @Override
    public void a(b_2 container) {
        for (CameraRenderListener listener : listeners) {
            listener.a(container);
        }
    }

    @Override
    public void a(b_2 container, Bundle bundle) {
        for (CameraRenderListener listener : listeners) {
            listener.a(container, bundle);
        }
    }

    @Override
    public void b(b_2 container) {
        for (CameraRenderListener listener : listeners) {
            listener.b(container);
        }
    }

    @Override
    public void b(b_2 container, Bundle bundle) {
        for (CameraRenderListener listener : listeners) {
            listener.b(container, bundle);
        }
    }

    @Override
    public void c(b_2 container) {
        for (CameraRenderListener listener : listeners) {
            listener.c(container);
        }
    }

    @Override
    public void c(b_2 container, Bundle bundle) {
        for (CameraRenderListener listener : listeners) {
            listener.c(container, bundle);
        }
    }

    @Override
    public void a(d_2 data) {
        for (CameraRenderListener listener : listeners) {
            listener.a(data);
        }
    }

    @Override
    public void a(RectF previewRectF, boolean bg, Rect viewDisplayRect, boolean sticker, Rect regionRect) {
        for (CameraRenderListener listener : listeners) {
            listener.a(previewRectF, bg, viewDisplayRect, sticker, regionRect);
        }
    }

    @Override
    public void d(b_2 container) {
        for (CameraRenderListener listener : listeners) {
            listener.d(container);
        }
    }

    @Override
    public void e(b_2 container) {
        for (CameraRenderListener listener : listeners) {
            listener.e(container);
        }
    }

    @Override
    public void a(MTFaceData faceData) {
        for (CameraRenderListener listener : listeners) {
            listener.a(faceData);
        }
    }

    @Override
    public void a(int mode) {
        for (CameraRenderListener listener : listeners) {
            listener.a(mode);
        }
    }

    /**
     * Listeners are released before the renderer. The renderer field is not cleared, so a later
     * l() replaces it.
     */
    @Override
    public void k() {
        for (CameraRenderListener listener : listeners) {
            listener.k();
        }

        if(textureRenderer != null) {
            textureRenderer.release();
        }
    }

    @Override
    public void l() {
        // The renderer is created before listeners get l(), so it exists if a listener calls back
        // into updateRenderRegion.
        textureRenderer = new TextureRenderer();
        for (CameraRenderListener listener : listeners) {
            listener.l();
        }
    }

    @Override
    public boolean m() {
        // Every listener is asked, with no short-circuit; the result is true if any listener
        // returns true. With no listeners it is false.
        boolean result = false;
        for (CameraRenderListener listener : listeners) {
            result |= listener.m();
        }
        return result;
    }

    @Override
    public void a(h_2 server) {

    }

    @Override
    public h_2 getNodesServer() {
        return null;
    }

    @Override
    public com.renvozo.library.g.a.c.b_2.b_3 a() {
        return null;
    }
}
