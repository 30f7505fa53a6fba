/*
 * Binds the makeup panel's views into MakeupFragmentBinding's fields and keeps the
 * RatioRelativeLayout root in its own field. Construction maps 10 slots and hands slots 1 to 9 to
 * the base class in its parameter order. It then clears the root's tag, attaches the binding to
 * root and marks itself dirty. No variables are stored and no fields are observed, so a rebind
 * only clears the dirty flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MakeupBeautyBinding extends MakeupFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_beauty_seekbar_container, 1);
        sViewsWithIds.put(R.id.sb_makeup, 2);
        sViewsWithIds.put(R.id.iv_contract, 3);
        sViewsWithIds.put(R.id.v_bk_new, 4);
        sViewsWithIds.put(R.id.rl_container, 5);
        sViewsWithIds.put(R.id.rl_clear, 6);
        sViewsWithIds.put(R.id.iv_icon, 7);
        sViewsWithIds.put(R.id.tv_reset, 8);
        sViewsWithIds.put(R.id.rv_makeup, 9);
    }
    // views
    @NonNull
    private final com.renvozo.ratiorelativelayout.RatioRelativeLayout mboundView0;

    public MakeupBeautyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, one above the highest listed slot, so adding an id needs a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MakeupBeautyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pairs one slot with one base parameter. For example, iv_contract is slot 3 and
        // fills contractImage, the first view parameter, while sb_makeup, slot 2, fills
        // makeupSeekBar.
        super(bindingComponent, root, 0
            , (com.elrovio.camera.widget.CameraContractImageView) bindings[3]
            , (com.drarerix.came.widget.PressImageView) bindings[7]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (com.drarerix.came.widget.UpDownSeekBar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // The root comes from slot 0 and stays out of the base class's fields.
        this.mboundView0 = (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind defers executeBindings, and the flag keeps hasPendingBindings true
            // until then.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for every variableId without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock pairs with the write in invalidateAll, so a concurrent
        // invalidation is not overwritten by a stale value.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
