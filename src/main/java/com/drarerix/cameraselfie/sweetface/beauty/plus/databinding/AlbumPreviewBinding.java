/*
 * Binds the views of an album preview layout. The constructor finds each listed view in the
 * inflated tree, casts it to its widget type and passes it to PreviewBindingBase in that
 * constructor's parameter order. No variables are stored and no fields are observed, so after
 * construction the binding only tracks a dirty flag. invalidateAll raises the flag and requests a
 * rebind, and executeBindings clears it, both under the instance lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class AlbumPreviewBinding extends PreviewBindingBase {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * Starts at -1L, with all bits set, until the constructor's invalidateAll sets it to 1. A
     * binding then stays pending until executeBindings resets the flag to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.vp_album, 2);
        sViewsWithIds.put(R.id.rl_top_bar, 3);
        sViewsWithIds.put(R.id.ll_back, 4);
        sViewsWithIds.put(R.id.iv_cancel, 5);
        sViewsWithIds.put(R.id.rl_function, 6);
        sViewsWithIds.put(R.id.sp_anchor, 7);
        sViewsWithIds.put(R.id.tv_all_photo, 8);
        sViewsWithIds.put(R.id.iv_preview, 9);
        sViewsWithIds.put(R.id.tv_compare_title, 10);
        sViewsWithIds.put(R.id.rv_album, 11);
        sViewsWithIds.put(R.id.rl_bottom_bar, 12);
        sViewsWithIds.put(R.id.ll_share, 13);
        sViewsWithIds.put(R.id.ll_edit, 14);
        sViewsWithIds.put(R.id.edit_ic, 15);
        sViewsWithIds.put(R.id.edit_start3_ic, 16);
        sViewsWithIds.put(R.id.edit_start1_ic, 17);
        sViewsWithIds.put(R.id.edit_start2_ic, 18);
        sViewsWithIds.put(R.id.ll_effect_compare, 19);
        sViewsWithIds.put(R.id.ll_delete, 20);
        sViewsWithIds.put(R.id.tv_create_montage, 21);
        sViewsWithIds.put(R.id.ll_ai_beauty, 22);
        sViewsWithIds.put(R.id.tv_paid_filter, 23);
        sViewsWithIds.put(R.id.crop_ui_container, 24);
        sViewsWithIds.put(R.id.crop_done, 25);
        sViewsWithIds.put(R.id.crop_view, 26);
        sViewsWithIds.put(R.id.crop_image_select, 27);
    }

    public AlbumPreviewBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and puts each view whose id is in sViewsWithIds at that id's
        // slot. A listed id that is absent from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private AlbumPreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ, so each cast pairs one slot with one base-class
        // parameter. For example, crop_view is slot 26 and arrives as the EditCropView argument. A
        // view whose real class differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (com.drarerix.came.beautymain.widget.EditCropView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (com.drarerix.came.widget.PressImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (com.drarerix.came.widget.CompatShadowToolBar) bindings[3]
            , (com.drarerix.came.widget.CustomRecyclerView) bindings[11]
            , (android.support.v4.widget.Space) bindings[7]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[8]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (com.drarerix.came.widget.PressTextView) bindings[23]
            , (com.drarerix.came.mypage.BigPhotoViewPager) bindings[2]
            );
        // Clears the plain tag on rootLayout now that mapping is done. setRootTag then attaches
        // this binding to root so it can later be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Bit 0 is the only dirty bit. requestRebind schedules executeBindings rather than running
        // it at once.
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
        // Stores nothing and reports true for every variableId.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so an invalidateAll running at the same time
        // is kept for the next pass. There are no expressions to apply, so clearing the flags is
        // the whole rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
