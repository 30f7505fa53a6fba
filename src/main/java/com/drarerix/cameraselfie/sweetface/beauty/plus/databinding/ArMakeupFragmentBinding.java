/*
 * Wires the AR makeup screen's view tree to the fields of BeautyArEffectsFragmentBinding. The
 * public constructor has ViewDataBinding.mapBindings walk the root and fill an 18-slot array: slot
 * 0 is the root, and slots 1 to 17 are the views listed in sViewsWithIds. The private constructor
 * casts each slot and hands it up. The three view stubs are wrapped so that their bindings stay
 * tied to this one once inflated. A rebind only clears the dirty flags and forwards work to
 * whichever stubs are inflated.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.widget.CheckImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ArMakeupFragmentBinding extends BeautyArEffectsFragmentBinding  {

    /**
     * There are no included layouts, so mapBindings gets null and collects only the id-mapped
     * views plus the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds pending work; any nonzero value counts as a pending rebind. The three overrides read
     * and write it under synchronized(this).
     */
    private long mDirtyFlags;

    // view id -> index in the bindings array
    static {
        // The root is not listed because mapBindings always stores it in slot 0, which is why 18
        // slots are requested for 17 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbar_adjust_tip_container, 1);
        sViewsWithIds.put(R.id.touch_view, 2);
        sViewsWithIds.put(R.id.beauty_bottom_menu, 3);
        sViewsWithIds.put(R.id.rl_menu, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.iv_save, 6);
        sViewsWithIds.put(R.id.rl_ar_container, 7);
        sViewsWithIds.put(R.id.civ_lock, 8);
        sViewsWithIds.put(R.id.ll_ar_makeup, 9);
        sViewsWithIds.put(R.id.ll_ar_ic_container, 10);
        sViewsWithIds.put(R.id.cb_ar_markup, 11);
        sViewsWithIds.put(R.id.cb_ar_beauty, 12);
        sViewsWithIds.put(R.id.ar_makeup_seekbar, 13);
        sViewsWithIds.put(R.id.vs_edit_text, 14);
        sViewsWithIds.put(R.id.vs_location, 15);
        sViewsWithIds.put(R.id.vs_face_tips, 16);
        sViewsWithIds.put(R.id.tv_frame, 17);
    }

    public ArMakeupFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ArMakeupFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // cb_ar_beauty in slot 12 becomes checkBeauty, while cb_ar_markup in slot 11 becomes
        // checkMarkup. The root in slot 0 is passed as ratioLayout, so the cast fails unless the
        // root is a RatioRelativeLayout.
        super(bindingComponent, root, 0
            , (UpDownSeekBar) bindings[13]
            , (RatioRelativeLayout) bindings[3]
            , (CheckBox) bindings[12]
            , (CheckBox) bindings[11]
            , (CheckImageView) bindings[8]
            , (PressImageView) bindings[5]
            , (PressImageView) bindings[6]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[9]
            , (FrameLayout) bindings[7]
            , (RatioRelativeLayout) bindings[0]
            , (RelativeLayout) bindings[4]
            , (View) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[17]
            , new ViewStubProxy((ViewStub) bindings[14])
            , new ViewStubProxy((ViewStub) bindings[16])
            , new ViewStubProxy((ViewStub) bindings[15])
            );
        this.mDirtyFlags = -1L;
        // Clears the layout tag on the root before setRootTag records this binding on it.
        this.ratioLayout.setTag(null);
        // Lets each stub's binding, once inflated, report to this binding as its container.
        this.stubEditText.setContainingBinding(this);
        this.stubFaceTips.setContainingBinding(this);
        this.stubLocation.setContainingBinding(this);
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
        // Only the local flags are checked; bindings of inflated stubs are not consulted here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll that arrives mid-run sets the
        // flag again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so uninflated stubs are skipped, and
        // inflated ones run their pending bindings right away.
        if (this.stubEditText.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubEditText.getBinding());
        }
        if (this.stubFaceTips.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubFaceTips.getBinding());
        }
        if (this.stubLocation.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubLocation.getBinding());
        }
    }
}
