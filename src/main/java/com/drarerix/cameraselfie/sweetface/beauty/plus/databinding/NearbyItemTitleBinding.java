/*
 * Concrete binding for nearby_item that only locates three views: tv_name into slot 1, divide_line
 * into slot 2, and slot 0 by binding tag. It then passes them to NearbyItemBinding. With no
 * variables, includes or observed fields, the flag word only tracks whether the rebind requested
 * by invalidateAll has run.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 周边页面item的绑定实现
 */
public class NearbyItemTitleBinding extends NearbyItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.divide_line, 2);
    }

    public NearbyItemTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count and must cover the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the only work; hasPendingBindings returns false afterwards
            // until invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and its value dropped.
        return true;
    }

    private NearbyItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        // Slot 0 was found by tag; clearing it frees the tag.
        this.llNearbyItem.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
