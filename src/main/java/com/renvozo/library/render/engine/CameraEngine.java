/*
 * Declares the engine that render stages are built on. It combines state queries and thread
 * posting with start, EGL lifecycle listeners, two EGL helpers and a tag.
 */
package com.renvozo.library.render.engine;

import android.support.annotation.NonNull;

import com.renvozo.library.gl.engine.lifecycle.EglLifecycleListener;
import com.renvozo.library.gl.egl.EglHelper;

public interface CameraEngine extends EngineState, HandlerHost {
    void start();

    void addListener(@NonNull EglLifecycleListener listener);

    void removeListener(@NonNull EglLifecycleListener listener);

    EglHelper getFrameBuffer();

    EglHelper getOutputBuffer();

    String getTag();
}
