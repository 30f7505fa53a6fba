/*
 * Base for the app's ViewModels: each holds the Application and can be added as a lifecycle
 * observer, as the BaseVM activity and fragments do.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.support.annotation.NonNull;

public abstract class BaseVm extends AndroidViewModel implements LifecycleObserver {
    public BaseVm(@NonNull Application application) {
        super(application);
    }
}
