/*
 * Binds home_activity_group_b without mapping any views. The constructor hands the root straight
 * to the base, stores itself on the root and schedules one rebind; after that only a dirty flag is
 * kept.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of home_activity_group_b; like its base it assigns no view field.
 */
public class HomeActivityGroupBBindingImpl extends HomeActivityGroupBBinding {

    /**
     * Starts with every bit set, so the binding reports pending work until the first rebind.
     */
    private long mDirtyFlags = -1L;

    public HomeActivityGroupBBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
