/*
 * Connects the views of one camera beauty screen layout to typed fields and tracks whether that
 * binding needs a rebind. The public constructor lets mapBindings walk the inflated tree and fill
 * a 39-slot array, using sViewsWithIds to place each view with an id in its slot. It then passes
 * the slots to the parent constructor, wires the two view stub proxies and tags the root.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under a lock on this
 * object, and a rebind only rebinds whichever stub layouts have already been inflated.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CameraBeautyActivityBindingImpl extends CameraBeautyActivityBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
        // is cast below without an entry here. For example R.id.btn_back maps to 5, so bindings[5]
        // becomes the PressStrokeTextView passed as the third view argument to the parent
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.riv_camera_beauty_show, 1);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom_container, 2);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom, 3);
        sViewsWithIds.put(R.id.btn_save_and_back, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.btn_save_and_share, 6);
        sViewsWithIds.put(R.id.filter_level_container, 7);
        sViewsWithIds.put(R.id.rl_level, 8);
        sViewsWithIds.put(R.id.iv_beauty_level, 9);
        sViewsWithIds.put(R.id.red_point, 10);
        sViewsWithIds.put(R.id.mrlFilters, 11);
        sViewsWithIds.put(R.id.iv_filters, 12);
        sViewsWithIds.put(R.id.vs_story_share_tip, 13);
        sViewsWithIds.put(R.id.vs_water_tips, 14);
        sViewsWithIds.put(R.id.ell_makeup, 15);
        sViewsWithIds.put(R.id.guide_makeup_tip, 16);
        sViewsWithIds.put(R.id.arrow, 17);
        sViewsWithIds.put(R.id.tv_guide_makeup_tip, 18);
        sViewsWithIds.put(R.id.tv_left_free_count, 19);
        sViewsWithIds.put(R.id.v_click_background, 20);
        sViewsWithIds.put(R.id.fl_beauty_level_container, 21);
        sViewsWithIds.put(R.id.fl_beauty_fragment_container, 22);
        sViewsWithIds.put(R.id.tab_container, 23);
        sViewsWithIds.put(R.id.face_beauty_tab, 24);
        sViewsWithIds.put(R.id.body_beauty_tab, 25);
        sViewsWithIds.put(R.id.red_dot, 26);
        sViewsWithIds.put(R.id.camera_table_new, 27);
        sViewsWithIds.put(R.id.v_line_new, 28);
        sViewsWithIds.put(R.id.fl_filters_container, 29);
        sViewsWithIds.put(R.id.sb_beauty_filter_level, 30);
        sViewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 31);
        sViewsWithIds.put(R.id.rl_filter_name, 32);
        sViewsWithIds.put(R.id.mTvFilterGroupName, 33);
        sViewsWithIds.put(R.id.mTvFilterName, 34);
        sViewsWithIds.put(R.id.ll_paid_filter, 35);
        sViewsWithIds.put(R.id.tv_paid_filter, 36);
        sViewsWithIds.put(R.id.share_mask, 37);
        sViewsWithIds.put(R.id.fragment_save_share, 38);
    }

    public CameraBeautyActivityBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the slot count, one more than the highest index 38 used in the table; a new view
        // needs a new index there and a matching increase of this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private CameraBeautyActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked. Views are passed in the parent constructor's
        // parameter order, not slot order, so the indices jump around; swapping two indices of the
        // same view type still compiles but binds the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageButton) bindings[25]
            , (com.drarerix.came.widget.PressStrokeTextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.drarerix.came.widget.PressStrokeTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (com.elrovio.camera.widget.ExpandLinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (com.drarerix.came.widget.FilterDegreeContainer) bindings[31]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (com.elrovio.camera.beauty.WaterMarkImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
            , (com.drarerix.came.widget.UpDownSeekBar) bindings[30]
            , (android.view.View) bindings[37]
            , (android.support.constraint.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[28]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            );
        // rrlLayout holds slot 0, the root; clearing its tag removes the layout marker the binding
        // library used while mapping, leaving the tag free.
        this.rrlLayout.setTag(null);
        // Registering this binding lets each proxy create a child binding when its stub is
        // inflated later, which executeBindings then reaches through getBinding.
        this.viewStubProxyOne.setContainingBinding(this);
        this.viewStubProxyTwo.setContainingBinding(this);
        // Stores this binding on the root view so later lookups from that view return it.
        setRootTag(root);
        // Runs last, after every field and proxy is set, so the scheduled pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read and
        // write, possibly from another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules an executeBindings pass instead of running one at
        // once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; the bindings of inflated stubs are not consulted
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id; the call reports true whatever id or value is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means an invalidateAll that arrives while
            // bindings run sets fresh flags and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // run pending bindings of the inflated view stubs
        if (viewStubProxyOne.getBinding() != null) {
            executeBindingsOn(viewStubProxyOne.getBinding());
        }
        // Each stub is checked on its own because either can be inflated without the other;
        // getBinding stays null until that stub is inflated.
        if (viewStubProxyTwo.getBinding() != null) {
            executeBindingsOn(viewStubProxyTwo.getBinding());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
