/*
 * Declares the host lifecycle callbacks, most with an optional saved-state bundle, for a component
 * that can be attached to nodes.
 */
package com.renvozo.library.render.engine.producer.input;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.library.camera.node.NodeAttachable;

/**
 * description ：Camera lifecycle interface
 */
public interface InputLifecycle extends NodeAttachable {
    /**
     * LifecycleDispatcher implements this by ignoring the view and forwarding the bundle to its
     * state nodes.
     */
    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onCreate(@Nullable Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(@NonNull Bundle outState);
}
