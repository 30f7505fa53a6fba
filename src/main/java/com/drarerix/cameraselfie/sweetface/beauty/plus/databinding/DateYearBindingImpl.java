/*
 * Concrete binding for a date row. It resolves a RelativeLayout root and two TextViews through a
 * three-slot bindings array and passes them to ItemPhotoDateBinding's constructor. The layout has
 * no variables or observed fields, so invalidateAll sets the dirty flag and executeBindings only
 * clears it without updating any view.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DateYearBindingImpl extends ItemPhotoDateBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tv_date goes to slot 1 and tv_year to slot 2. Slot 0 is the root, which is why
        // mapBindings is given a size of 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_date, 1);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_year, 2);
    }

    private long mDirtyFlags = -1L;

    public DateYearBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DateYearBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: the root from slot 0, then slot 1, then
        // slot 2.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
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
