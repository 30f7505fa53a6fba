/*
 * Builds ItemAlbumPhotoBinding from a view tree: mapBindings fills a two-slot array with the root
 * and the iv_photo view, and the private constructor casts them into rlRoot and gestureImage. A
 * single flag under the instance lock marks a pending rebind; executeBindings clears it without
 * touching any view, since nothing is bound.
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

public class ItemAlbumPhotoBindingImpl extends ItemAlbumPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must stay in step with the bindings[1] cast in the private constructor.
        sViewsWithIds.put(R.id.iv_photo, 1);
    }

    public ItemAlbumPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and iv_photo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAlbumPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Clears the root's tag; setRootTag then stores this binding on the root view.
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so one executeBindings follows construction.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true until executeBindings zeroes the flag.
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
            // 0x1 is the only flag, so a plain assignment replaces the starting all-ones value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No field is observed, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock keeps a concurrent invalidateAll from being lost.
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
