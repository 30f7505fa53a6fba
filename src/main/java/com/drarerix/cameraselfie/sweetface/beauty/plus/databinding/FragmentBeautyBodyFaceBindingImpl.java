/*
 * Builds a FragmentBeautyBodyFaceBinding from an inflated fragment_beauty_body_face tree.
 * mapBindings fills a thirteen-slot array from the id table, and the private constructor casts the
 * slots into the superclass's twelve view parameters, keeps the root RelativeLayout in a private
 * field, then marks the binding dirty. executeBindings only clears that flag, since no variables
 * or observable fields are bound.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrovio.camera.widget.CameraContractImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class FragmentBeautyBodyFaceBindingImpl extends FragmentBeautyBodyFaceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers per view id; they index the array from mapBindings, with slot 0 taken by the
     * root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.rl_beauty_seekbar_container, 1);
        viewsWithIds.put(R.id.beauty_seekBar, 2);
        viewsWithIds.put(R.id.beauty_contract, 3);
        viewsWithIds.put(R.id.v_bk_new, 4);
        viewsWithIds.put(R.id.container_bg, 5);
        viewsWithIds.put(R.id.content_container, 6);
        viewsWithIds.put(R.id.beauty_left_icon, 7);
        viewsWithIds.put(R.id.beauty_left_text, 8);
        viewsWithIds.put(R.id.dividing_line, 9);
        viewsWithIds.put(R.id.beauty_recycle_view, 10);
        viewsWithIds.put(R.id.rl_dismiss_arrow, 11);
        viewsWithIds.put(R.id.piv_dismiss, 12);
    }
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentBeautyBodyFaceBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Thirteen slots: the root plus the twelve ids, so adding a view id means raising this
        // count too.
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, includes, viewsWithIds));
    }
    private FragmentBeautyBodyFaceBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Casts are keyed by slot, not position: beauty_seekBar is slot 2 and goes in as the fifth
        // view argument, seekBar; rl_beauty_seekbar_container (slot 1) and rl_dismiss_arrow (slot
        // 11) are both RatioRelativeLayout, so only their order keeps them apart.
        super(component, view, 0
            , (CameraContractImageView) objects[3]
            , (IconFrontView) objects[7]
            , (AutoFitTextView) objects[8]
            , (RecyclerView) objects[10]
            , (UpDownSeekBar) objects[2]
            , (LinearLayout) objects[5]
            , (ConstraintLayout) objects[6]
            , (View) objects[9]
            , (PressImageView) objects[12]
            , (RatioRelativeLayout) objects[1]
            , (RatioRelativeLayout) objects[11]
            , (View) objects[4]
        );
        this.rootLayout = (RelativeLayout) objects[0];
        // Clears the root's tag before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The read and the reset happen under one lock, so an invalidateAll on another thread
            // cannot land between them.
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
        // Reports success for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
