/*
 * Concrete binding for the photo preview item. mapBindings fills a four-slot array from the
 * inflated tree using the id table, and the private constructor casts each slot to the parent's
 * parameter types. There are no variables or observed fields. invalidateAll only sets a flag and
 * schedules a rebind, and executeBindings only clears it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemPreviewPhotoBindingImpl extends ItemPreviewPhotoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root SquareView takes slot 0, and iv_thumb, cb_select and iv_default_select take
        // slots 1 to 3, which gives the array size of 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_thumb, 1);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.cb_select, 2);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_default_select, 3);
    }

    private long mDirtyFlags = -1L;

    public ItemPreviewPhotoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPreviewPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: slot 2 (cb_select) first, then slot 3,
        // slot 1, and the root at slot 0.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.drarerix.came.widget.SquareView) bindings[0]
            );
        // squareView is the root here, so this clears the root's plain tag from inflation before
        // setRootTag records this binding.
        this.squareView.setTag(null);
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
