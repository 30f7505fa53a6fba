/*
 * Concrete binding for a beauty bottom bar layout that fills AiBeautyFragmentBinding's views and
 * one included container binding. The static tables describe 11 slots. The public constructor lets
 * mapBindings walk the root once and hands the filled array to the private constructor, which
 * passes the slots to the parent, clears lookup tags and marks everything dirty. A flag word
 * guarded by this object's lock records pending work: the 1 bit is set when the include reports a
 * change and the 2 bit on invalidateAll. executeBindings clears the word and runs the include's
 * bindings; the layout has no variables of its own.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 美颜底部面板
 */

public class BeautyBottomBarBinding extends AiBeautyFragmentBinding {

    @Nullable
    private static final IncludedLayouts sBindingInfo;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sBindingInfo = new IncludedLayouts(11);
        // The include sits inside the view at slot 0 and fills slot 4 with an
        // AiBeautyContainerBinding instead of a plain view.
        sBindingInfo.setIncludes(0, new String[]{"ai_beauty_container_layout"}, new int[]{4}, new int[]{R.layout.ai_beauty_container_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_beauty_bottom_bar, 2);
        sViewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 3);
        sViewsWithIds.put(R.id.ai_beauty_seek_bar, 5);
        sViewsWithIds.put(R.id.free_time, 6);
        sViewsWithIds.put(R.id.beauty_view_area, 7);
        sViewsWithIds.put(R.id.source_image_view, 8);
        sViewsWithIds.put(R.id.ibtn_beauty_contrast, 9);
        sViewsWithIds.put(R.id.clickBarrier, 10);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public BeautyBottomBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sBindingInfo, sViewsWithIds));
    }

    private BeautyBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the parent constructor; a wrong slot index gives a
        // ClassCastException or the wrong view. localFieldCount 1 matches the single field id 0
        // handled in onFieldChange.
        super(bindingComponent, root, 1, (SeekBar) bindings[5], (AiBeautyContainerBinding) bindings[4], (ConstraintLayout) bindings[1], (FrameLayout) bindings[7], (View) bindings[10], (TextView) bindings[6], (ImageButton) bindings[9], (View) bindings[3], (View) bindings[2], (RelativeLayout) bindings[0], (RealtimeFilterImageView) bindings[8]);
        this.constraintLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSeekBarStateChanged((AiBeautyContainerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole included binding, sets the 1 bit; returning true lets
     * the framework request a rebind.
     */
    private boolean onSeekBarStateChanged(AiBeautyContainerBinding SeekBarState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // One rebind here also refreshes the include.
        ViewDataBinding.executeBindingsOn(this.includedBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.includedBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and its value dropped.
        return true;
    }
}
