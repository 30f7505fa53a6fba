/*
 * Fans one CameraRenderListener out to a list of child listeners so several renderers can be
 * driven as one. Lifecycle, orientation, aspect-ratio, detection-config, preview-rect, face-data,
 * mode and preview start/stop calls are forwarded to each child in the order they were added, and
 * isFaceDetectionEnabled combines the children's answers with OR. updateRenderRegion passes a
 * region to each child's frame renderer in turn, keeping it in positions and sizes, where one
 * child's result can transpose what the next child sees. Afterwards it may draw through the
 * TextureRenderer that onStopPreview creates and onStartPreview releases.
 */
package com.elrovio.camera.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.library.pipeline.core.data.frame.DetectionConfig;

import java.util.LinkedList;
import java.util.List;

public class MultiRenderListener implements CameraRenderListener {
    /**
     * Children in insertion order. addListener does not check for duplicates, so a listener added
     * twice receives every forwarded call twice.
     */
    private List<CameraRenderListener> listeners = new LinkedList<>();
    /**
     * positions holds {x, y} and sizes holds {width, height} of the region handed to the next
     * child. Both are reset at the start of each updateRenderRegion and may end up transposed.
     */
    private int[] positions = new int[2];
    private int[] sizes = new int[2];
    private TextureRenderer textureRenderer;

    /**
     * Appends to the end of the dispatch order. Null is not rejected here, and a null entry makes
     * every forwarding loop throw a NullPointerException when it reaches it.
     */
    public void addListener(CameraRenderListener listener) {
        listeners.add(listener);
    }

    /**
     * Before the loop, positions and sizes hold the requested region; each listener whose render()
     * result equals the current height swaps x with y and width with height.
     */
    public void updateRenderRegion(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        // Seeding the shared arrays here means no state carries over from a previous call.
        positions[0] = x;
        positions[1] = y;
        sizes[0] = width;
        sizes[1] = height;

        // Each child sees the region as the previous child left it, so order matters. For x=0,
        // y=100, width=720, height=1280, if the first child returns 1280, the second child is
        // called with (100, 0, 1280, 720).
        for (CameraRenderListener listener : listeners) {
            RenderPipeline.FrameRenderer config = listener.getRenderConfig();
            int actualHeight = config.render(positions[0], positions[1], sizes[0], sizes[1], screenWidth, screenHeight);
            // The test uses sizes[1] as it stands after earlier swaps, not the original height.
            // For a square region both sides are equal, so the final width check passes however
            // many swaps happened.
            if(actualHeight == sizes[1]) {
                swapCoordinates();
            }
        }

        // draw only after an even number of swaps
        if(sizes[0] == width) {
            // The first argument is sizes[0], a width, passed where drawTexture expects a texture
            // id, and positions[1] goes in as surfaceTexture. textureRenderer is only created in
            // onStopPreview(), so calling this first throws a NullPointerException.
            textureRenderer.drawTexture(sizes[0], positions[1], screenWidth, screenHeight, false);
        }
    }

    /**
     * Transposes the region in place, swapping x with y and width with height. Applying it twice
     * restores the original, which is what the width check after the loop relies on.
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
    public void setOrientation(int rotation) {
        // These forwarding methods call children synchronously on the caller's thread. An
        // exception from one child propagates out and the children after it are not called.
        for (CameraRenderListener listener : listeners) {
            listener.setOrientation(rotation);
        }
    }

    @Override
    public void updateTransform(int orientation) {
        for (CameraRenderListener listener : listeners) {
            listener.updateTransform(orientation);
        }
    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {
        for (CameraRenderListener listener : listeners) {
            listener.onAspectRatioSelected(aspectRatio);
        }
    }

    @Override
    public void onCreate(CameraContainer container) {
        for (CameraRenderListener listener : listeners) {
            listener.onCreate(container);
        }
    }

    @Override
    public void onStartWithState(CameraContainer container, Bundle bundle) {
        for (CameraRenderListener listener : listeners) {
            listener.onStartWithState(container, bundle);
        }
    }

    @Override
    public void onStart(CameraContainer container) {
        for (CameraRenderListener listener : listeners) {
            listener.onStart(container);
        }
    }

    @Override
    public void onCreateWithState(CameraContainer container, Bundle bundle) {
        for (CameraRenderListener listener : listeners) {
            listener.onCreateWithState(container, bundle);
        }
    }

    @Override
    public void onResume(CameraContainer container) {
        for (CameraRenderListener listener : listeners) {
            listener.onResume(container);
        }
    }

    @Override
    public void onResumeWithState(CameraContainer container, Bundle bundle) {
        for (CameraRenderListener listener : listeners) {
            listener.onResumeWithState(container, bundle);
        }
    }

    @Override
    public void configure(DetectionConfig data) {
        for (CameraRenderListener listener : listeners) {
            listener.configure(data);
        }
    }

    @Override
    public void onPreviewRectUpdated(RectF previewRectF, boolean bg, Rect viewDisplayRect, boolean sticker, Rect regionRect) {
        for (CameraRenderListener listener : listeners) {
            listener.onPreviewRectUpdated(previewRectF, bg, viewDisplayRect, sticker, regionRect);
        }
    }

    @Override
    public void onPause(CameraContainer container) {
        for (CameraRenderListener listener : listeners) {
            listener.onPause(container);
        }
    }

    @Override
    public void onStop(CameraContainer container) {
        for (CameraRenderListener listener : listeners) {
            listener.onStop(container);
        }
    }

    @Override
    public void onFaceDataDetected(MTFaceData faceData) {
        for (CameraRenderListener listener : listeners) {
            listener.onFaceDataDetected(faceData);
        }
    }

    @Override
    public void setMode(int mode) {
        for (CameraRenderListener listener : listeners) {
            listener.setMode(mode);
        }
    }

    /**
     * Listeners are released before the renderer. The renderer field is not cleared, so a later
     * onStopPreview() replaces it.
     */
    @Override
    public void onStartPreview() {
        for (CameraRenderListener listener : listeners) {
            listener.onStartPreview();
        }

        // Null until onStopPreview has run at least once.
        if(textureRenderer != null) {
            textureRenderer.release();
        }
    }

    @Override
    public void onStopPreview() {
        // The renderer is created before listeners get onStopPreview(), so it exists if a listener calls back
        // into updateRenderRegion.
        textureRenderer = new TextureRenderer();
        for (CameraRenderListener listener : listeners) {
            listener.onStopPreview();
        }
    }

    @Override
    public boolean isFaceDetectionEnabled() {
        boolean result = false;
        // Non-short-circuit |= queries every child even after one has returned true. With no
        // children the result is false.
        for (CameraRenderListener listener : listeners) {
            result |= listener.isFaceDetectionEnabled();
        }
        return result;
    }

    @Override
    public void setNodesServer(NodesServer server) {

    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return null;
    }
}
