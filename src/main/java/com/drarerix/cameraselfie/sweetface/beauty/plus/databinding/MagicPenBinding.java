/*
 * Connects the magic pen editing layout to the fields of MosaicActivityBinding. mapBindings fills
 * 14 slots from the root; slot 0 is the root RelativeLayout, which is kept privately instead of
 * being passed up. Slots 1 to 13 are cast and handed to the superclass constructor. Nothing here
 * binds data or stubs, so a rebind only clears the dirty flags.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.beautymain.widget.AimingChooseView;
import com.drarerix.came.widget.IconFrontRadioButton;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.MagicPenGLSurfaceView;

public class MagicPenBinding extends MosaicActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; the overrides read and write it under synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * The root view from slot 0; only its tag is touched here.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    // view id -> index in the bindings array
    static {
        // The 13 ids here plus the root slot give the 14 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_surface_view, 1);
        sViewsWithIds.put(R.id.ibtn_undo, 2);
        sViewsWithIds.put(R.id.ibtn_redo, 3);
        sViewsWithIds.put(R.id.ibtn_contrast, 4);
        sViewsWithIds.put(R.id.beauty_bottom_menu, 5);
        sViewsWithIds.put(R.id.rl_material_container, 6);
        sViewsWithIds.put(R.id.ll_mosaic_container, 7);
        sViewsWithIds.put(R.id.rbtn_eraser, 8);
        sViewsWithIds.put(R.id.rv_mosaics, 9);
        sViewsWithIds.put(R.id.ctv_aiming_size, 10);
        sViewsWithIds.put(R.id.ibtn_beauty_cancel, 11);
        sViewsWithIds.put(R.id.ibtn_beauty_apply, 12);
        sViewsWithIds.put(R.id.tv_beauty_title, 13);
    }

    public MagicPenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MagicPenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, slot 1 (gl_surface_view)
        // must be a MagicPenGLSurfaceView and is the third view argument, while slot 5
        // (beauty_bottom_menu) is the first. A view of another type at any listed id makes its
        // cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (AimingChooseView) bindings[10]
            , (MagicPenGLSurfaceView) bindings[1]
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[11]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[2]
            , (LinearLayout) bindings[7]
            , (IconFrontRadioButton) bindings[8]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[13]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root so that setRootTag can record this binding there
        // instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Keeps nothing and reports any variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means an invalidateAll during this call leaves a fresh flag and
        // triggers another pass; there are no views to update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
