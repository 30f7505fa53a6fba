// Stand-in for the camera screen's GL render base (the renderer is a host: no frames are drawn here).
package com.elrovio.camera.render;

import android.content.Context;

import com.elrovio.camera.TouchEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BaseRender {

    /** The device rotation as a quaternion (w, x, y, z), written by the rotation sensor. */
    final AtomicReference<float[]> rotationQuaternion = new AtomicReference<>(new float[]{1f, 0f, 0f, 0f});
    final Object pendingTaskLock = new Object();
    final List<Runnable> pendingTasks = new ArrayList<>();

    protected final Context context;
    protected final TouchEventListener touchEventListener;
    private final BaseRenderProcessor processor = new BaseRenderProcessor();

    public BaseRender(Context context, Object engineManager, Object faceDetectionManager, TouchEventListener touchEventListener) {
        this.context = context;
        this.touchEventListener = touchEventListener;
    }

    void runPendingTask(Runnable task) {
        task.run();
    }

    public BaseRenderProcessor getRenderProcessor() {
        return processor;
    }

    public void release() {
        synchronized (pendingTaskLock) {
            pendingTasks.clear();
        }
    }

    /** Whether a part's slider values scale its default value; the stand-in holds no part data. */
    public static boolean isDefaultValueScaled(Object part) {
        return false;
    }

    /** One render pass: the stand-in hands the incoming texture on unchanged. */
    public class BaseRenderProcessor {
        public int render(int previousBufferTexture, int external, int texture, int canvas, int frameWidth, int frameHeight) {
            return texture;
        }
    }

    public @interface FilterType {
    }

    public @interface RenderMode {
    }

    /** Told once the render settings have been applied. */
    public interface RenderCallback {
        void onRender();
    }
}
