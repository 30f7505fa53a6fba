/*
 * Binds the material item layout into the view fields of its ItemMakeupItemBinding parent rather
 * than declaring fields of its own. A static table maps six view ids to slots 1 to 6, mapBindings
 * fills a seven-slot array from the root view, and the constructor casts each slot into the
 * parent's constructor. One dirty flag drives the lifecycle methods, which update no views because
 * nothing observable is handled.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Provides no inflate or bind factories of its own; an instance is built from a root view through
 * the public constructor.
 */
public class ItemMaterialBinding extends ItemMakeupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so hasPendingBindings is true until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // For example R.id.iv_icon takes slot 1, which the constructor casts to CircleImageView;
        // slot numbers must match the indices used there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.iv_circle, 2);
        sViewsWithIds.put(R.id.iv_select_mask, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_download, 5);
        sViewsWithIds.put(R.id.iv_loading, 6);
    }


    public ItemMaterialBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven entries: slot 0 for the root and slots 1 to 6 for the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemMaterialBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to RelativeLayout, slot 1 to CircleImageView and slot 6 to
        // ForeverRotateView; a layout declaring those views with other classes makes construction
        // throw ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (ImageView) bindings[5],
                (com.drarerix.came.widget.CircleImageView) bindings[1],
                (com.drarerix.came.widget.ForeverRotateView) bindings[6],
                (ImageView) bindings[3],
                (RelativeLayout) bindings[0],
                (TextView) bindings[4]);
        // itemLayout is a parent field; its tag is cleared before setRootTag attaches this binding
        // to the root view.
        this.itemLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag and requests a rebind so executeBindings runs once after construction.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked read matches the synchronized writes in invalidateAll and executeBindings.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every notification, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flag in a single locked step, so an invalidateAll on another thread
        // is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
