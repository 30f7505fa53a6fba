/*
 * Fills DialogArShareBinding from an inflated view tree and tracks whether a rebind is pending.
 * mapBindings walks the tree into a six-slot array, where slot 0 is the root and slots 1 to 5 are
 * the ids listed in sViewsWithIds; the private constructor casts each slot into its field. Pending
 * work is one long flag guarded by the instance lock: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it. No expression is bound, so a rebind changes no view.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class DialogArShareBindingImpl extends DialogArShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; changing a slot here means changing the
        // matching cast in the private constructor too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.iv_cancel, 2);
        sViewsWithIds.put(R.id.iv_bg_share, 3);
        sViewsWithIds.put(R.id.tv_tips_share, 4);
        sViewsWithIds.put(R.id.rv_share, 5);
    }

    public DialogArShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogArShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[4]
            );
        // Clears the tag left on the root view; setRootTag then stores this binding on that view
        // so it can be looked up from the view later.
        this.rlShareRoot.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so executeBindings runs once after construction.
        invalidateAll();
    }
    /**
     * Returns true from construction until executeBindings next clears the flag.
     */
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
            // A plain assignment is enough because 0x1 is the only flag; it also replaces the
            // all-ones starting value of mDirtyFlags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for every variableId and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * The local field count passed up is 0, so no observed field can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flag under one lock keeps an invalidateAll on another thread
        // from being lost between the read and the clear.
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
