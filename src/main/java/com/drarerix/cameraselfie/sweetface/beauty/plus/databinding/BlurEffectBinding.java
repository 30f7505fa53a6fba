/*
 * Finds the views of one layout by id, passes them to the MovieBlurListFragmentBinding constructor
 * and then schedules one initial rebind. The class binds no variables and observes no fields, so
 * its only state is mDirtyFlags. invalidateAll sets that flag, executeBindings clears it under the
 * object's lock, and hasPendingBindings reports whether it is non-zero.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BlurEffectBinding extends com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieBlurListFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; the slots listed run from 1
     * to 22, and slot 0 is not in this table although the constructor reads it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.sb_alpha, 1);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_tab_bar, 2);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_tab_movie, 3);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.v_tab_movie_line, 4);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_tab_blur, 5);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.v_tab_blur_line, 6);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_blur_mode, 7);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_blur_divergent, 8);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_blur_divergent, 9);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_blur_divergent, 10);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_blur_triangle, 11);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_blur_triangle, 12);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_blur_triangle, 13);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_blur_hexagon, 14);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_blur_hexagon, 15);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_blur_hexagon, 16);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.ll_blur_heart, 17);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_blur_heart, 18);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.iv_vip_tip, 19);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_blur_heart, 20);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rl_movie_filter, 21);
        sViewsWithIds.put(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.rv_movie_list, 22);
    }
    /**
     * Starts at -1L with all 64 bits set, so the binding reports pending work even before the
     * constructor's invalidateAll narrows it to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public BlurEffectBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 23 slots because the highest index in sViewsWithIds is 22 and slot 0 is also
        // used, which gives indexes 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private BlurEffectBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast sits at the position of the matching parent constructor parameter, not in slot
        // order. Six slots are IconFrontView and six are LinearLayout, so swapping two of the same
        // type compiles and runs but hands the wrong view to a field. A type mismatch fails with
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.drarerix.came.widget.IconFrontView) bindings[9]
            , (com.drarerix.came.widget.IconFrontView) bindings[18]
            , (com.drarerix.came.widget.IconFrontView) bindings[15]
            , (com.drarerix.came.widget.IconFrontView) bindings[12]
            , (com.drarerix.came.widget.IconFrontView) bindings[5]
            , (com.drarerix.came.widget.IconFrontView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.support.v7.widget.RecyclerView) bindings[22]
            , (com.drarerix.came.widget.UpDownSeekBar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Clears this view's tag; setRootTag then records this binding on the root view so it can
        // be looked up from that view later.
        this.layoutSixth.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to track separately; any non-zero
                // value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the flag is already set, so the pass that requestRebind
        // schedules will see it.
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
        // Accepts any variable id and value and stores nothing, since no field here holds
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a concurrent invalidateAll either
        // lands before the read and is consumed, or leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
