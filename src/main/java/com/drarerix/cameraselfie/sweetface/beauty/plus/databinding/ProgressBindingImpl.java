/*
 * Concrete binding for a progress dialog layout, built on DialogPhotoProgressBinding. It resolves
 * a LinearLayout root, a TextView and two plain Views through a four-slot bindings array. With no
 * variables or observed fields, the dirty-flag methods only track whether a rebind was requested.
 * executeBindings clears that flag without touching any view.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ProgressBindingImpl extends DialogPhotoProgressBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tv_progress, v_progress_bar and v_progress take slots 1 to 3, after the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_progress, 1);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.v_progress_bar, 2);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.v_progress, 3);
    }

    private long mDirtyFlags = -1L;

    public ProgressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (v_progress) is passed before slot 2 (v_progress_bar) to match the parent
        // constructor's parameter order. A swap would still compile, because both are plain Views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            );
        // rootLayout is the slot-0 view; its plain tag from inflation is cleared before setRootTag
        // records this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only resets the flags; the snapshot in dirtyFlags is never read, because no view here
        // depends on data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
