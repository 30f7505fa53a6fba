/*
 * Binds the camera beauty screen's views into the view fields of CameraMovieActivityBinding and
 * links that class's two ViewStubProxy fields to this binding. Construction maps 15 slots, wires
 * the stubs, tags the root and marks the binding dirty. Each later executeBindings clears the
 * dirty flag and runs the pending bindings of any stub that has already been inflated. No
 * variables are stored and no fields are observed.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CameraBeautyBinding extends CameraMovieActivityBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.riv_camera_beauty_show, 2);
        sViewsWithIds.put(R.id.pic_container, 3);
        sViewsWithIds.put(R.id.tips_view, 4);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom_container, 5);
        sViewsWithIds.put(R.id.rl_camera_beauty_bottom, 6);
        sViewsWithIds.put(R.id.v_click_background, 7);
        sViewsWithIds.put(R.id.fl_movie_container, 8);
        sViewsWithIds.put(R.id.vs_story_share_tip, 9);
        sViewsWithIds.put(R.id.mCameraGuideTip, 10);
        sViewsWithIds.put(R.id.share_mask, 11);
        sViewsWithIds.put(R.id.fragment_save_share, 12);
        sViewsWithIds.put(R.id.ll_beauty_seekbar_adjust_tip_container, 13);
        sViewsWithIds.put(R.id.clickBarrier, 14);
    }

    public CameraBeautyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CameraBeautyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9 and 10 are ViewStubs, so each is wrapped in a ViewStubProxy instead of being
        // passed as a view. The proxy exposes the stub's binding once it has been inflated.
        // bindings[0] becomes rootLayout in the base class.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (com.drarerix.came.widget.FilterDegreeContainer) bindings[13]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.FrameLayout) bindings[3]
            , (com.elrovio.camera.beauty.WaterMarkImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            );
        // Linking each proxy to this binding lets a layout inflated from the stub be bound with
        // this binding's component. That child binding is then reachable through getBinding in
        // executeBindings.
        this.cameraBeautyTipStub.setContainingBinding(this);
        // rootLayout is bindings[0], the root view, so its plain tag is cleared after mapping.
        // setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        this.storyShareTipStub.setContainingBinding(this);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Only bit 0 is used. requestRebind defers executeBindings instead of calling it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means an invalidation has not been executed yet.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and resets the flags under the same lock that invalidateAll uses.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so these checks skip stubs that have
        // not been shown. executeBindingsOn brings each inflated child up to date in the same pass
        // as this binding.
        if (this.cameraBeautyTipStub.getBinding() != null) {
            executeBindingsOn(this.cameraBeautyTipStub.getBinding());
        }
        if (this.storyShareTipStub.getBinding() != null) {
            executeBindingsOn(this.storyShareTipStub.getBinding());
        }
    }
}
