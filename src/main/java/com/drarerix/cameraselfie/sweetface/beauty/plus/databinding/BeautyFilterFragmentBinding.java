/*
 * Concrete binding for beauty_effect_new_fragment that only locates views. The static table gives
 * ids for slots 2 to 30, mapBindings walks the root once into a 31-slot array, and the private
 * constructor hands each slot to exactly one field of BeautyEffectNewFragmentBinding. There are no
 * included layouts, variables or observed fields, so the flag word only records whether the
 * pending rebind has run.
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
import android.widget.LinearLayout;

import com.elrovio.camera.widget.BreathImageView;
import com.elrovio.camera.widget.BreathTextView;
import com.elrovio.camera.widget.CheckImageView;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 滤镜面板
 */
public class BeautyFilterFragmentBinding extends BeautyEffectNewFragmentBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts, so mapBindings only matches ids and binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 have no id here; mapBindings finds them by binding tag.
        sViewsWithIds.put(R.id.ic_recommend, 2);
        sViewsWithIds.put(R.id.rl_seekbar_container, 3);
        sViewsWithIds.put(R.id.v_bk_seekbar, 4);
        sViewsWithIds.put(R.id.rl_filter_seekbar_container, 5);
        sViewsWithIds.put(R.id.ll_blur_dark_container, 6);
        sViewsWithIds.put(R.id.cb_dark_corner, 7);
        sViewsWithIds.put(R.id.cb_blur, 8);
        sViewsWithIds.put(R.id.v_blur_line, 9);
        sViewsWithIds.put(R.id.mSbEffectFilter, 10);
        sViewsWithIds.put(R.id.v_bk_new, 11);
        sViewsWithIds.put(R.id.v_bk, 12);
        sViewsWithIds.put(R.id.rl_beauty_filter_container, 13);
        sViewsWithIds.put(R.id.container_list_iv, 14);
        sViewsWithIds.put(R.id.rcv_sort, 15);
        sViewsWithIds.put(R.id.tv_collect_tips, 16);
        sViewsWithIds.put(R.id.rl_filter, 17);
        sViewsWithIds.put(R.id.rv_filter_new, 18);
        sViewsWithIds.put(R.id.rl_collect, 19);
        sViewsWithIds.put(R.id.biv_collect, 20);
        sViewsWithIds.put(R.id.rl_left_arrow, 21);
        sViewsWithIds.put(R.id.iv_left_arrow, 22);
        sViewsWithIds.put(R.id.rl_right_arrow, 23);
        sViewsWithIds.put(R.id.iv_right_arrow, 24);
        sViewsWithIds.put(R.id.hsb_filter, 25);
        sViewsWithIds.put(R.id.rl_dismiss_arrow, 26);
        sViewsWithIds.put(R.id.piv_dismiss, 27);
        sViewsWithIds.put(R.id.collect_container, 28);
        sViewsWithIds.put(R.id.pv_collect, 29);
        sViewsWithIds.put(R.id.tv_collect, 30);
    }

    public BeautyFilterFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all the work; no view is written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until the next executeBindings.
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
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and its value dropped.
        return true;
    }


    private BeautyFilterFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, slot 20
        // (biv_collect) is first and becomes breathImageView, and slot 26 (rl_dismiss_arrow) is
        // seventeenth and becomes ratioLayoutLeftArrow. Moving one index shifts a view into the
        // wrong field or fails the cast.
        super(bindingComponent, root, 0, (BreathImageView) bindings[20], (CheckImageView) bindings[8], (CheckImageView) bindings[7], (LinearLayout) bindings[28], (RatioRelativeLayout) bindings[14], (com.drarerix.came.widget.HorizonScrollBar) bindings[25], (View) bindings[2], (ImageView) bindings[22], (ImageView) bindings[24], (LinearLayout) bindings[6], (com.drarerix.came.widget.UpDownSeekBar) bindings[10], (PressImageView) bindings[27], (PressImageView) bindings[29], (RecyclerView) bindings[15], (RatioRelativeLayout) bindings[13], (RatioRelativeLayout) bindings[19], (RatioRelativeLayout) bindings[26], (ClipRelativeLayout) bindings[17], (RatioRelativeLayout) bindings[1], (RatioRelativeLayout) bindings[5], (RatioRelativeLayout) bindings[0], (RatioRelativeLayout) bindings[21], (RatioRelativeLayout) bindings[23], (RatioRelativeLayout) bindings[3], (com.drarerix.came.widget.FilterIndexRecyclerView) bindings[18], (com.drarerix.came.widget.AutoFitTextView) bindings[30], (BreathTextView) bindings[16], (View) bindings[12], (View) bindings[11], (View) bindings[4], (View) bindings[9]);
        // The tag-found slots 1 and 0 are cleared so their tags are free for other use.
        this.ratioLayoutRightArrow.setTag(null);
        this.ratioLayoutFilterSeekbar.setTag(null);
        // The root tag lets a later lookup on this root return this binding.
        this.setRootTag(root);
        this.invalidateAll();
    }
}
