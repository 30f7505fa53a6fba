/*
 * Concrete binding for a layout with a FrameLayout root, a MakeupMultipleFaceSelectView, an
 * ImageButton and a TextView; it finds those views once and hands them to MultiFaceBinding. It
 * binds no variables or expressions, so its only state is a dirty flag that invalidateAll sets and
 * executeBindings clears under the object lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MultipleFaceBindingImpl extends MultiFaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass; any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each child id to its slot in the mapBindings array; slot 0 is left for the root, so
        // the array needs four entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mmfsv_multiple_face_view, 1);
        sViewsWithIds.put(R.id.ibtn_face_select_cancel, 2);
        sViewsWithIds.put(R.id.tv_multiple_face_tip, 3);
    }

    public MultipleFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    private MultipleFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's order, not slot order: the ImageButton from slot 2
        // goes second and the select view from slot 1 goes third.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ImageButton) bindings[2], (MakeupMultipleFaceSelectView) bindings[1], (TextView) bindings[3]);
        // Removes the tag that mapBindings read, then setRootTag stores this binding on the root
        // so later bind calls find it, and invalidateAll schedules the first pass.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
