/*
 * Binds the share dialog layout that wraps an included share-link header. It fills a 4-slot array:
 * slot 0 is the root RelativeLayout, slot 1 the LinearLayout holding the include, slot 2 the
 * included ShareHeaderBinding and slot 3 the RecyclerView. The class has no variables of its own,
 * so invalidation, pending-binding checks, the lifecycle owner and execution are all forwarded to
 * the included binding held in viewModel. A change reported by that binding sets bit 0x1 and marks
 * this parent dirty.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ShareListBindingImpl extends DialogShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 4 matches the slot count; setIncludes(1, ...) says the view in slot 1 includes
        // view_process_share_link and that its binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
                new String[]{"view_process_share_link"},
                new int[]{2},
                new int[]{R.layout.view_process_share_link});
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id alone, and it goes into slot 3.
        sViewsWithIds.put(R.id.rv_share, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout shareRoot;

    public ShareListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShareListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for the included binding, which is the case
        // that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareHeaderBinding) bindings[2]
            );
        // shareRoot is the slot-1 container of the include and is not exposed by the base class.
        this.shareRoot = (android.widget.LinearLayout) bindings[1];
        this.shareRoot.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidating this binding also invalidates the included binding, so both rebind
                // fully on the next pass.
                mDirtyFlags = 0x2L;
        }
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here, even when this
        // binding's own flags are zero.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding uses the same lifecycle as this one.
        viewModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ShareHeaderBinding ViewModel, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records that the included binding changed; returning true tells the
                    // base class that this binding needs a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(this.viewModel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
