/*
 * Adds thread events to the EGL callbacks: a new handler, thread release, pause after the core is
 * released, and resume after a failed core build.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.os.Handler;
import android.support.annotation.RestrictTo;

import com.renvozo.library.gl.engine.annotation.LifecycleMethod;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ThreadLifecycleListener extends EglLifecycleListener {
    void onHandlerChanged(Handler handler);

    void onThreadRelease();

    @LifecycleMethod
    void onPause();

    @LifecycleMethod
    void onResume();
}
