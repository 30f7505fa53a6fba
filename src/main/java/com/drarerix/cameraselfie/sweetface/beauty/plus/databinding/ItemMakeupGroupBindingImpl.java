/*
 * Concrete binding for the makeup group item. The two view ids take slots 1 and 2, ViewDataBinding
 * collects them together with the root in slot 0 into a three-slot array, and the constructor
 * passes them to the base class. Nothing is bound from data; invalidateAll sets one dirty bit at
 * construction and executeBindings only clears it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ItemMakeupGroupBindingImpl extends ItemMakeupGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indices read in the private constructor: iv_icon at 1,
        // tv_name at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ItemMakeupGroupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the highest slot, 2, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMakeupGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view classes or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (IconFrontView) bindings[1]
            , (AutoFitTextView) bindings[2]
            );
        // The root is a RelativeLayout in this layout.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag used to recognise the root during mapping.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        // Sets the dirty bit so one rebind pass is scheduled after construction.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // After zeroing, hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
