/*
 * String constants for the engine lifecycle: QUITED, then RUNNING, then GL_CREATED. Releasing the
 * core steps back to RUNNING, and releasing the thread steps back to QUITED.
 */
package com.renvozo.library.gl.engine.lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EngineState {
    /**
     * 线程未启动
     */
    String STATE_QUITED = "THREAD_QUITED";
    /**
     * 线程已启动，但GL上下文还未初始化
     */
    String STATE_RUNNING = "THREAD_RUNNING";
    /**
     * GL上下文已初始化
     */
    String STATE_GL_CREATED = "GL_CREATED";
}
