/*
 * Concrete binding for ar_sanrio_purchase_layout that locates its eighteen views in one pass and
 * hands them to SanrioPurchaseBinding. It binds no variables or observed fields, so the only
 * mutable state is mDirtyFlags. The constructor's invalidateAll sets it and requests a rebind,
 * executeBindings resets it to zero, and hasPendingBindings reports whether it is nonzero, each
 * under the object lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.InfiniteViewPager;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SanrioPurchaseBindingImpl extends SanrioPurchaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set, so the binding reads as pending even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Assigns slots 1 to 17 to the child ids; slot 0 is the root, which is why mapBindings is
        // asked for an array of 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title_bg, 1);
        sViewsWithIds.put(R.id.fl_cover, 2);
        sViewsWithIds.put(R.id.crv_inapp_info, 3);
        sViewsWithIds.put(R.id.infiniteViewPager, 4);
        sViewsWithIds.put(R.id.rv_point, 5);
        sViewsWithIds.put(R.id.ll_iap, 6);
        sViewsWithIds.put(R.id.rl_subscribe, 7);
        sViewsWithIds.put(R.id.subscribe, 8);
        sViewsWithIds.put(R.id.rl_purchase, 9);
        sViewsWithIds.put(R.id.pb_purchase, 10);
        sViewsWithIds.put(R.id.aftv_purchase, 11);
        sViewsWithIds.put(R.id.rl_rvideo, 12);
        sViewsWithIds.put(R.id.pb_rvideo, 13);
        sViewsWithIds.put(R.id.iv_rvideo_play, 14);
        sViewsWithIds.put(R.id.aftv_rvideo, 15);
        sViewsWithIds.put(R.id.ptv_restore, 16);
        sViewsWithIds.put(R.id.iv_close, 17);
    }

    public SanrioPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    private SanrioPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's field order, not slot order; for example,
        // R.id.iv_close maps to slot 17, which becomes ivClose as the sixth view argument, and
        // slot 0 becomes rootLayout.
        super(bindingComponent, root, 0, (AutoFitTextView) bindings[11], (AutoFitTextView) bindings[15], (CustomRecyclerView) bindings[3], (RatioRelativeLayout) bindings[2], (InfiniteViewPager) bindings[4], (ImageView) bindings[17], (ImageView) bindings[14], (ImageView) bindings[1], (RatioRelativeLayout) bindings[6], (ProgressBar) bindings[10], (ProgressBar) bindings[13], (PressTextView) bindings[16], (RelativeLayout) bindings[9], (RelativeLayout) bindings[12], (RelativeLayout) bindings[7], (RatioRelativeLayout) bindings[0], (RecyclerView) bindings[5], (AutoFitTextView) bindings[8]);
        // Removes the tag mapBindings used to identify the root, then setRootTag stores this
        // binding on the root so later bind calls return it, and invalidateAll schedules the first
        // pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
