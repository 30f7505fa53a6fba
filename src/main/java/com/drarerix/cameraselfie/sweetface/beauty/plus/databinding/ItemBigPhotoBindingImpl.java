/*
 * Fills ItemBigPhotoBinding from a view tree: mapBindings returns a two-slot array holding the
 * root and the iv_photo view, which the private constructor casts into rlRoot and
 * realtimeFilterImage. One flag, guarded by the instance lock, marks a pending rebind;
 * executeBindings clears it and changes no view because no expression is bound.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ItemBigPhotoBindingImpl extends ItemBigPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the bindings[1] cast in the private constructor.
        sViewsWithIds.put(R.id.iv_photo, 1);
    }

    public ItemBigPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and iv_photo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBigPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Clears the root's tag so setRootTag can store this binding on the root view.
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Starts with flag 0x1 set and a rebind requested, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flag.
        synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces the all-ones starting value with 0x1, the only flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for every id; nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * The local field count is 0, so nothing observed can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // One locked read-and-clear keeps an invalidateAll from another thread from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
