/*
 * LifecycleOwner for a BaseActivity whose LifecycleRegistry is created at construction and
 * returned by getLifecycle; the registry changes state only when other code moves it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;

class BaseActivityLifecycleOwner implements LifecycleOwner {

    final BaseActivity activity;
    LifecycleRegistry registry;

    BaseActivityLifecycleOwner(BaseActivity activity) {
        this.activity = activity;
        registry = new LifecycleRegistry(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

}
