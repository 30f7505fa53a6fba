/*
 * Concrete binding for layout_batch_edit that finds its views by resource id and has no bound
 * expressions. The public constructor asks ViewDataBinding.mapBindings to walk the root and fill a
 * 29-slot array. sViewsWithIds places each id at a fixed slot, and slot 0 holds the root. The
 * private constructor then casts each slot to the type the abstract parent expects. The dirty-flag
 * methods follow the base class protocol, but executeBindings has nothing to apply, so a rebind
 * only clears the flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.mypage.batchedit.BatchEditSwitchTab;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CompatShadowToolBar;
import com.drarerix.came.widget.FilterRecycleView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class LayoutBatchEditBindingImpl extends LayoutBatchEditBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings; the slot numbers decide which
     * constructor argument a view becomes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending; it is read and written only under this object's
     * monitor.
     */
    private long mDirtyFlags;
    public LayoutBatchEditBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 29 slots are slot 0 for the root plus the 28 ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, LayoutBatchEditBindingImpl.sIncludes, LayoutBatchEditBindingImpl.sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The read and the reset happen under one lock, so a bit set by another thread cannot
            // slip in between and be wiped; the copied value has no expressions to drive.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone marks the binding dirty; hasPendingBindings then reports true until
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables exist, so every id is accepted and nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With zero observable fields nothing can change, so no rebind is ever requested here.
        return false;
    }
    private LayoutBatchEditBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each argument takes the slot its id was given in the static block. For example,
        // R.id.cb_blur is put at 10, so bindings[10] becomes cbBlur, and rootLayout takes slot 0.
        // Changing a slot number there without changing it here would hand a view to the wrong
        // field or fail the cast.
        super(bindingComponent, root, 0, (ImageView)bindings[10], (ImageView)bindings[11], (ImageView)bindings[2], (ImageView)bindings[14], (ImageView)bindings[15], (LinearLayout)bindings[25], (LinearLayout)bindings[19], (LinearLayout)bindings[21], (LinearLayout)bindings[23], (CompatShadowToolBar)bindings[1], (RelativeLayout)bindings[5], (RelativeLayout)bindings[8], (RelativeLayout)bindings[6], (RelativeLayout)bindings[9], (RelativeLayout)bindings[16], (RelativeLayout)bindings[0], (FilterRecycleView)bindings[13], (SeekBar)bindings[12], (SeekBar)bindings[18], (BatchEditSwitchTab)bindings[7], (TextView)bindings[26], (TextView)bindings[27], (TextView)bindings[28], (AutoFitTextView)bindings[4], (AutoFitTextView)bindings[3], (TextView)bindings[17], (AutoFitTextView)bindings[20], (AutoFitTextView)bindings[22], (TextView)bindings[24]);
        // All bits are set so the binding counts as pending while it is built; invalidateAll below
        // narrows the value to 1.
        this.mDirtyFlags = -1L;
        // Clears the plain tag the layout used to mark the root for mapping, leaving the tag free
        // for callers.
        this.rootLayout.setTag((Object)null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        this.setRootTag(root);
        this.invalidateAll();
    }
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl_batch_top_bar, 1);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.iv_batch_cancel, 2);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_done, 3);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_clear, 4);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.rl_bottom_bar, 5);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.rl_effect_select, 6);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.st_batch, 7);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.rl_effect, 8);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.rl_filter, 9);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.cb_blur, 10);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.cb_dark_corner, 11);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.sb_filter, 12);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.rv_filter, 13);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.iv_left_arrow, 14);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.iv_right_arrow, 15);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.rl_one_key, 16);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_one_key_alpha, 17);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.sb_one_key, 18);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.ll_tips_1, 19);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_tips_1, 20);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.ll_tips_2, 21);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_tips_2, 22);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.ll_tips_3, 23);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_tips_3, 24);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 25);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_beauty_adjust_name, 26);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_beauty_adjust_value, 27);
        LayoutBatchEditBindingImpl.sViewsWithIds.put(R.id.tv_beauty_filter_name, 28);
    }
}
