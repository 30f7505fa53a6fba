/*
 * Concrete binding for activity_select_photo that finds its views by id and has no bound
 * expressions. mapBindings fills an 11-slot array with the root at slot 0 and ten views at the
 * slots set in sViewsWithIds. The private constructor casts those slots into the parent's fields
 * and keeps the root itself. The dirty-flag methods only record and clear a pending state, because
 * executeBindings has nothing to apply.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.CommonScrollbar;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SelectPhotoBindingImpl extends SelectPhotoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The root RelativeLayout from slot 0 is kept in a private field, since the parent exposes no
     * root field.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    public SelectPhotoBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 11 slots are the root plus the ten ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, SelectPhotoBindingImpl.sIncludes, SelectPhotoBindingImpl.sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The read and the reset happen under one lock so no concurrently set bit is lost; the
            // copy drives nothing.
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
            // Bit 1 marks the binding pending until the next executeBindings.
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
        return false;
    }
    private SelectPhotoBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots follow the static block: R.id.album_selector is put at 9, so bindings[9] becomes
        // albumSelector, the first view argument. The slot numbers here and there must change
        // together.
        super(bindingComponent, root, 0, (FrameLayout)bindings[9], (FrameLayout)bindings[10], (CheckBox)bindings[4], (FrameLayout)bindings[5], (PressImageView)bindings[3], (ImageView)bindings[2], (RatioRelativeLayout)bindings[1], (RecyclerView)bindings[7], (CommonScrollbar)bindings[8], (AutoFitTextView)bindings[6]);
        // All bits are set while the binding is built; invalidateAll below narrows the value to 1.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag((Object)null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
        this.setRootTag(root);
        this.invalidateAll();
    }
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl_delete_bar, 1);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.iv_back, 2);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.iv_all, 3);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.cb_album_title, 4);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.fl_done_bg, 5);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.tv_done, 6);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.rv_album, 7);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.sb_album, 8);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.album_selector, 9);
        SelectPhotoBindingImpl.sViewsWithIds.put(R.id.album_selector_content, 10);
    }
}
