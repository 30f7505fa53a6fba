/*
 * Connects a beauty_makeup_item view tree to BeautyMakeupItemBinding by mapping six child ids plus
 * the root into slots and passing them to the superclass. The only state added is a dirty flag,
 * which is set at construction and cleared by executeBindings; there are no variables to bind.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.ForeverRotateView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class BeautyMakeupItemBindingImpl extends BeautyMakeupItemBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Id-to-slot table for mapBindings; slot 0 is the root, so the six ids take 1 to 6 and the
     * array needs 7 entries.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_icon, 1);
        viewsWithIds.put(R.id.iv_circle, 2);
        viewsWithIds.put(R.id.iv_select_mask, 3);
        viewsWithIds.put(R.id.tv_name, 4);
        viewsWithIds.put(R.id.iv_download, 5);
        viewsWithIds.put(R.id.iv_loading, 6);
    }
    /**
     * All bits set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public BeautyMakeupItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, includes, viewsWithIds));
    }
    private BeautyMakeupItemBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Each cast follows the table, e.g. iv_circle is slot 2 and becomes circleView, and
        // iv_icon is slot 1 and becomes iconView; the root in slot 0 fills rootLayout.
        super(component, view, 0
            , (ImageView) objects[2]
            , (ImageView) objects[5]
            , (CircleImageView) objects[1]
            , (ForeverRotateView) objects[6]
            , (ImageView) objects[3]
            , (RelativeLayout) objects[0]
            , (TextView) objects[4]
        );
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Requests the first binding pass; the flag drops from all bits set to bit 0 only.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
