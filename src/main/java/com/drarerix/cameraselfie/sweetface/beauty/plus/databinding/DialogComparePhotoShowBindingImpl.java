/*
 * Builds DialogComparePhotoShowBinding from a view tree: mapBindings collects the root and three
 * id-bearing views into a four-slot array, and the private constructor casts each slot into a
 * field. A single dirty flag, read and written under the instance lock, records whether a rebind
 * is pending, but a rebind writes nothing because no expression is bound.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class DialogComparePhotoShowBindingImpl extends DialogComparePhotoShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 go to civAvatar, ivPressImage and tvPressText in that order; any change
        // here must match the casts in the private constructor.
        sViewsWithIds.put(R.id.iv_photo, 1);
        sViewsWithIds.put(R.id.iv_remove, 2);
        sViewsWithIds.put(R.id.fl_edit, 3);
    }

    public DialogComparePhotoShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogComparePhotoShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.drarerix.came.widget.PressTextView) bindings[3]
            , (com.drarerix.came.widget.CircleImageView) bindings[1]
            , (com.drarerix.came.widget.PressImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root view's tag before setRootTag stores this binding on it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Leaves one flag set and a rebind requested, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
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
            // Replaces the starting all-ones value with the only flag used, 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Accepts any variableId by returning true, with nothing stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Nothing is observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is taken and cleared under one lock so a concurrent invalidateAll cannot be
        // lost between the two steps.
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
