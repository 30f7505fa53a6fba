/*
 * Binds a camera top bar layout. The constructor finds 29 listed views plus the root and passes
 * the 29 listed views to CameraBindingBase in that constructor's parameter order. It keeps the
 * root RelativeLayout in its own field. After construction the binding holds only a dirty flag,
 * since no variables are stored and no fields are observed. invalidateAll raises the flag and
 * schedules a rebind, and executeBindings clears it. Both touch mDirtyFlags only under the
 * instance lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CameraTopBarBinding extends CameraBindingBase {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * Starts at -1L, with all bits set, until the constructor's invalidateAll resets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.mRlTopBar, 1);
        sViewsWithIds.put(R.id.mIvBack, 2);
        sViewsWithIds.put(R.id.rl_center, 3);
        sViewsWithIds.put(R.id.mIvFlash, 4);
        sViewsWithIds.put(R.id.mFpbProgress, 5);
        sViewsWithIds.put(R.id.mIvAlbumNew, 6);
        sViewsWithIds.put(R.id.mIvSwitchRatio, 7);
        sViewsWithIds.put(R.id.mIvSwitchCamera, 8);
        sViewsWithIds.put(R.id.mIvSettingNew, 9);
        sViewsWithIds.put(R.id.mMontageTopBar, 10);
        sViewsWithIds.put(R.id.mMontageBack, 11);
        sViewsWithIds.put(R.id.mMontageSwitch, 12);
        sViewsWithIds.put(R.id.certificateTopBar, 13);
        sViewsWithIds.put(R.id.certificateBack, 14);
        sViewsWithIds.put(R.id.certificateRatio, 15);
        sViewsWithIds.put(R.id.certificateAlbums, 16);
        sViewsWithIds.put(R.id.certificateFlash, 17);
        sViewsWithIds.put(R.id.certificateDelay, 18);
        sViewsWithIds.put(R.id.certificateSwitch, 19);
        sViewsWithIds.put(R.id.flash_text, 20);
        sViewsWithIds.put(R.id.ratio_text, 21);
        sViewsWithIds.put(R.id.timer_text, 22);
        sViewsWithIds.put(R.id.setting_text, 23);
        sViewsWithIds.put(R.id.lighten_icon, 24);
        sViewsWithIds.put(R.id.share_button, 25);
        sViewsWithIds.put(R.id.timer_button, 26);
        sViewsWithIds.put(R.id.tools_layout, 27);
        sViewsWithIds.put(R.id.camera_hint_view, 28);
        sViewsWithIds.put(R.id.operation_layout, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CameraTopBarBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count, one more than the highest slot in sViewsWithIds; raise it when an
        // id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private CameraTopBarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are used out of order. The first argument is slot 16 (certificateAlbums) and the
        // last is slot 29 (operation_layout). Renumbering the map means updating the matching
        // index here. Each cast must match the view's real class, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.drarerix.came.widget.IconFrontView) bindings[16]
            , (com.drarerix.came.widget.IconFrontView) bindings[14]
            , (com.drarerix.came.widget.IconFrontView) bindings[18]
            , (com.drarerix.came.widget.IconFrontView) bindings[17]
            , (com.drarerix.came.widget.IconFrontView) bindings[15]
            , (com.drarerix.came.widget.IconFrontView) bindings[19]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (com.elrovio.camera.ui.FastCaptureProgressBar) bindings[5]
            , (com.drarerix.came.widget.IconFrontView) bindings[6]
            , (com.drarerix.came.widget.IconFrontView) bindings[2]
            , (com.drarerix.came.widget.IconFrontView) bindings[4]
            , (com.drarerix.came.widget.IconFrontView) bindings[9]
            , (com.drarerix.came.widget.IconFrontView) bindings[8]
            , (com.drarerix.came.widget.IconFrontView) bindings[7]
            , (com.drarerix.came.widget.IconFrontView) bindings[11]
            , (com.drarerix.came.widget.IconFrontView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            );
        // Slot 0 holds the root view even though sViewsWithIds does not list it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. setRootTag then records this binding
        // on root so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the single dirty bit. requestRebind queues executeBindings rather than
            // running it at once.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means the first or a later invalidation has not been executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variableId is reported as set, and nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping the flags to 0 under the lock is the whole rebind, since there are no binding
        // expressions to evaluate.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
