/*
 * Connects an inflated adjust panel (three titled seek bar rows, a dismiss button and a click
 * barrier) to the fields of ItemMontageAdjustPageBinding. The public constructor has mapBindings
 * walk the root and fill a fifteen-slot array: slot 0 holds the root, and slots 1 to 14 hold the
 * views listed in sViewsWithIds. The private constructor casts each slot and forwards it. No
 * variables or observable fields are bound, so the dirty flag is the only state: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under the instance
 * lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class AdjustPanelViewBindingImpl extends ItemMontageAdjustPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clickBarrier, 1);
        sViewsWithIds.put(R.id.btn_dismiss, 2);
        sViewsWithIds.put(R.id.adjust_seek_bar_1_container, 3);
        sViewsWithIds.put(R.id.seek_bar_1_title, 4);
        sViewsWithIds.put(R.id.seek_bar_1_progress, 5);
        sViewsWithIds.put(R.id.adjust_seek_bar_1, 6);
        sViewsWithIds.put(R.id.adjust_seek_bar_2_container, 7);
        sViewsWithIds.put(R.id.seek_bar_2_title, 8);
        sViewsWithIds.put(R.id.seek_bar_2_progress, 9);
        sViewsWithIds.put(R.id.adjust_seek_bar_2, 10);
        sViewsWithIds.put(R.id.adjust_seek_bar_3_container, 11);
        sViewsWithIds.put(R.id.seek_bar_3_title, 12);
        sViewsWithIds.put(R.id.seek_bar_3_progress, 13);
        sViewsWithIds.put(R.id.adjust_seek_bar_3, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public AdjustPanelViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is one more than the largest slot, 14, because slot 0 is kept for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AdjustPanelViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields. Slots are passed in the superclass
        // parameter order, not in slot order. For example, R.id.adjust_seek_bar_1 sits at slot 6
        // and goes first, followed by its container from slot 3.
        super(bindingComponent, root, 0
            , (com.elrovio.camera.montage.CustomSeekbar) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (com.elrovio.camera.montage.CustomSeekbar) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (com.elrovio.camera.montage.CustomSeekbar) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is the root layout itself. Its tag is cleared, and setRootTag then records this
        // binding on the root view.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind before the constructor returns.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
