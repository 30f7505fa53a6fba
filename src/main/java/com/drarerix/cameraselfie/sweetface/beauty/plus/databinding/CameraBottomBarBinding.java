/*
 * Maps three ids of camera_bottom_bar to binding slots 1 to 3 through sViewsWithIds. mapBindings
 * gathers the views into a four-slot array whose slot 0 is the root, and slots 1 to 3 become the
 * view fields. mDirtyFlags, read and written under the object's lock, marks pending work:
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it because no
 * variable is bound.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Binding of camera_bottom_bar, the bottom bar under the preview (lock icon, primary and secondary buttons), included by camera_mvp_activity; it has no variables.
 */
public class CameraBottomBarBinding extends ViewDataBinding {
    /**
     * The values are indexes into the array that mapBindings returns, and they must match the
     * bindings[] reads in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lock_view, 1);
        sViewsWithIds.put(R.id.primary_button, 2);
        sViewsWithIds.put(R.id.secondary_button, 3);
    }

    @NonNull
    public final android.view.View lockView;
    @NonNull
    public final android.view.View primaryButton;
    @NonNull
    public final android.view.View secondaryButton;
    private long mDirtyFlags = -1L;

    public CameraBottomBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is one more than the largest slot index, which leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CameraBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.lockView = (android.view.View) bindings[1];
        this.primaryButton = (android.view.View) bindings[2];
        this.secondaryButton = (android.view.View) bindings[3];
        ((View) bindings[0]).setTag(null);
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
        // Reports any variable as handled, even though none is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
