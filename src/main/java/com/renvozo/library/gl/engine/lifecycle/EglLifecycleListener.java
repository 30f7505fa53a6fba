/*
 * Callbacks an engine sends as its EGL core is created, handed over and released, in that order.
 */
package com.renvozo.library.gl.engine.lifecycle;

import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.engine.annotation.LifecycleMethod;

/**
 * 生命周期回调中都处于 EGL thread中
 */
public interface EglLifecycleListener {

    @LifecycleMethod
    void onCreate();

    @LifecycleMethod
    void onEglCoreChanged(EglHelper eglCore);

    @LifecycleMethod
    void onRelease();
}
