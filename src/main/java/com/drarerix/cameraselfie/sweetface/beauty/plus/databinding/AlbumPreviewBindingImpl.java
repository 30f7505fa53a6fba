/*
 * Attaches an inflated album preview layout to the fields of ActivityAlbumPreviewBinding.
 * mapBindings fills a ten-slot array from sViewsWithIds, with slot 0 as the root RelativeLayout.
 * The private constructor casts the slots in the superclass parameter order. The dirty flag alone
 * tracks pending work: invalidateAll sets it, executeBindings clears it, and both hold the
 * instance lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class AlbumPreviewBindingImpl extends ActivityAlbumPreviewBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_photo, 1);
        sViewsWithIds.put(R.id.rl_top_bar, 2);
        sViewsWithIds.put(R.id.pv_back, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
        sViewsWithIds.put(R.id.pv_camera, 5);
        sViewsWithIds.put(R.id.rl_bottom_bar, 6);
        sViewsWithIds.put(R.id.pv_shara, 7);
        sViewsWithIds.put(R.id.pv_delete, 8);
        sViewsWithIds.put(R.id.pv_edit, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public AlbumPreviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AlbumPreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[3] from R.id.pv_back becomes backButton, and bindings[7] from
        // R.id.pv_shara is the fifth view argument, shareButton. This matches the
        // ActivityAlbumPreviewBinding parameter order.
        super(bindingComponent, root, 0
            , (com.drarerix.came.widget.IconFrontView) bindings[3]
            , (com.drarerix.came.widget.PressImageView) bindings[5]
            , (com.drarerix.came.widget.PressImageView) bindings[8]
            , (com.drarerix.came.widget.PressImageView) bindings[9]
            , (com.drarerix.came.widget.PressImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.drarerix.came.album.AlbumViewPager) bindings[1]
            );
        // The root keeps only this field; its tag is cleared before setRootTag records this
        // binding on it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
