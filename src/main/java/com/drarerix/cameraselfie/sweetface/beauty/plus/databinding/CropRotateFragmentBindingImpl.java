/*
 * Finds the layout's views through mapBindings, hands them to the CropRotateFragmentBinding
 * constructor and then requests one rebind. It binds no variables and observes no fields, so
 * mDirtyFlags is its only state. invalidateAll sets it, executeBindings clears it under the
 * object's lock, and hasPendingBindings reports whether it is non-zero.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.beautymain.widget.gesturewidget.EditRotateCropView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CropRotateFragmentBindingImpl extends CropRotateFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_beauty_new_bottom_bar, 2);
        sViewsWithIds.put(R.id.sb_rotate, 3);
        sViewsWithIds.put(R.id.rv_function, 4);
        sViewsWithIds.put(R.id.beauty_view_area, 5);
        sViewsWithIds.put(R.id.ecv_beauty_crop_rotate_view, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RatioRelativeLayout mRootLayout;

    public CropRotateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indexes 0 through 7, and tv_tip at 7 is the highest listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CropRotateFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RatioRelativeLayout) bindings[1]
                , (FrameLayout) bindings[5]
                , (EditRotateCropView) bindings[6]
                , (View) bindings[2]
                , (RecyclerView) bindings[4]
                , (MirrorSeekBar) bindings[3]
                , (TextView) bindings[7]
        );
        // Slots 1 and 0 are the two RatioRelativeLayouts with no id entry. Both have their tags
        // cleared here, and slot 0 is kept in the private mRootLayout rather than in a public
        // field.
        this.ratioLayout.setTag(null);
        this.mRootLayout = (RatioRelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Requested last, so the first pass is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step keeps an invalidateAll from another thread from
        // being dropped between the two.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
