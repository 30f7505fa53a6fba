/*
 * Concrete binding for the album page: it resolves the layout's views in one pass and hands them
 * to the parent constructor. It also keeps the dirty-flag bookkeeping the data binding runtime
 * relies on. The static sViewsWithIds table maps each view id to a slot in the bindings array.
 * mapBindings fills that array from the inflated tree, and the private constructor casts each slot
 * to the parent's parameter type. The layout has no variables or observed fields, so a rebind only
 * clears the flags and forwards the request to whichever view stubs have been inflated.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityMyPageAlbumBindingImpl extends ActivityMyPageAlbumBinding  {

    /**
     * No included layouts, so mapBindings has no include tags to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indices in the bindings array. Index 0 is kept for the root view, so ids
     * start at 1. The highest index, 34, is why 35 is passed as the array size to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rl_top_bar, 1);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_cancel, 2);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_back, 3);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.cb_album_title, 4);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rl_function, 5);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_menu, 6);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_all, 7);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_bottom_container, 8);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.fl_ad_container, 9);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.nav_ad_container, 10);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.piv_report_enter, 11);
        // vb_puzzle is a ViewStub; slot 12 is later wrapped in puzzleStub.
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.vb_puzzle, 12);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_album, 13);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_album, 14);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_remove, 15);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.hd_selected_view, 16);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.hd_selected_count, 17);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_empty, 18);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_empty, 19);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_album_bucket_tip, 20);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sp_compare_tips_right, 21);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.album_selector, 22);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.album_selector_content, 23);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_mask, 24);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_puzzle, 25);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_puzzle, 26);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_puzzle, 27);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.puzzle_tip, 28);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_puzzle_tip, 29);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_tips, 30);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.v_animate_bg, 31);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_animate, 32);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.fl_container, 33);
        // vs_batch_edit at slot 34 likewise becomes batchEditStub.
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.vs_batch_edit, 34);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports work before the first pass. The
     * constructor's invalidateAll call then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once. It places the root at index 0 and each view listed in
     * sViewsWithIds at its index, then the private constructor consumes that array.
     */
    public ActivityMyPageAlbumBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the parent constructor expects at that position. For example,
     * cb_album_title sits at index 4, so bindings[4] becomes albumTitleCheckBox. A slot whose view
     * has another class fails here with ClassCastException.
     */
    private ActivityMyPageAlbumBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[33]
            , (com.drarerix.came.widget.PressTextView) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[10]
            , (com.drarerix.came.widget.PressImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.drarerix.came.widget.CompatShadowToolBar) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[13]
            , (com.drarerix.came.widget.CommonScrollbar) bindings[14]
            , (android.support.v4.widget.Space) bindings[21]
            , (com.drarerix.came.widget.PressImageView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (com.drarerix.came.widget.PressTextView) bindings[15]
            , (android.view.View) bindings[31]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[34])
            );
        // Root FrameLayout from slot 0, kept privately because the parent declares no field for
        // it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag, which the inflated layout used to mark it for mapBindings.
        this.mboundView0.setTag(null);
        // the stubs report their inflated bindings to this binding
        this.puzzleStub.setContainingBinding(this);
        this.batchEditStub.setContainingBinding(this);
        // Records this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass, so any inflated
        // stubs are rebound on the next frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against an executeBindings that reads and clears it on
        // another thread. requestRebind is called outside the lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until the next executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding holds no variables, so nothing is stored; the call still returns true for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is ever registered, the empty switch always falls
        // to false, and no field change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so bits set during this pass start a new
        // rebind. The snapshot itself is never read, because no view here is bound to data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated with a binding layout, so only inflated
        // stubs are refreshed. executeBindingsOn runs each child's pending bindings now, in the
        // same pass as this one.
        if (puzzleStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(puzzleStub.getBinding());
        }
        if (batchEditStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(batchEditStub.getBinding());
        }
    }
}
