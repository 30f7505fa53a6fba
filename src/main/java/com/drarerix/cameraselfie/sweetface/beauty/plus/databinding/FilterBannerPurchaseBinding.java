/*
 * Maps one layout's views by id, passes thirteen of them to the FilterIapDialogBinding constructor
 * and keeps the root RatioRelativeLayout in a private field. It binds no variables and observes no
 * fields. mDirtyFlags alone tracks pending work: invalidateAll sets it, executeBindings clears it
 * under the object's lock, and hasPendingBindings reads it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FilterBannerPurchaseBinding extends com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FilterIapDialogBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.v_bg, 1);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.crv_filter_banner, 2);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_point, 3);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_title, 4);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rrl_bottom, 5);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.fl_look_video, 6);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_look_video, 7);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_purchase, 8);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_restore, 9);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.pb_price_loading, 10);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.pb_video_loading, 11);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_content, 12);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_close, 13);
    }
    /**
     * -1L sets every bit, so the binding counts as pending until the first executeBindings, even
     * before invalidateAll narrows the value to 0x1L.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout rootLayout;

    public FilterBannerPurchaseBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: iv_close at index 13 is the highest listed, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FilterBannerPurchaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are placed in the parent constructor's parameter order, not by slot number. Slots
        // 7, 8 and 9 are all PressTextView, and slots 10 and 11 are both LoadingView, so swapping
        // within those groups compiles and runs but binds the wrong view.
        super(bindingComponent, root, 0
            , (com.drarerix.came.widget.CustomRecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (com.drarerix.came.widget.LoadingView) bindings[10]
            , (com.drarerix.came.widget.LoadingView) bindings[11]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[12]
            , (com.drarerix.came.widget.PressTextView) bindings[7]
            , (com.drarerix.came.widget.PressTextView) bindings[8]
            , (com.drarerix.came.widget.PressTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        // Clears the root layout's tag; setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the rebind is requested only after every field is set.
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
        // Any variable id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
