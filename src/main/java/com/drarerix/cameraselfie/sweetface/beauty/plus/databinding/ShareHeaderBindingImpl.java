/*
 * Binds the views of view_process_share_link to the typed fields of ShareHeaderBinding.
 * mapBindings walks the inflated tree into an 11-slot array, with sViewsWithIds placing views with
 * ids in slots 1 to 10 and the root in slot 0. The constructor passes those slots to the parent,
 * keeps the root privately and tags it. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under a lock on this object, and executeBindings only clears the flags.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ShareHeaderBindingImpl extends ShareHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, so ids start at 1. For example R.id.copy_link maps to 9,
        // and bindings[9] is passed first because copyLink is the parent's first view parameter.
        sViewsWithIds.put(R.id.loading_container, 1);
        sViewsWithIds.put(R.id.loadingPrompt, 2);
        sViewsWithIds.put(R.id.progress_percent, 3);
        sViewsWithIds.put(R.id.progressBar_container, 4);
        sViewsWithIds.put(R.id.process_progress, 5);
        sViewsWithIds.put(R.id.share_container, 6);
        sViewsWithIds.put(R.id.share_this, 7);
        sViewsWithIds.put(R.id.share_more, 8);
        sViewsWithIds.put(R.id.copy_link, 9);
        sViewsWithIds.put(R.id.process_prompt, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ShareHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one more than the highest index 10 in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShareHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked; views follow the parent's parameter order
        // rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.drarerix.came.widget.AutoFitTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The parent has no field for the root, so this class keeps it here and clears its layout
        // marker tag.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs once all fields are set and schedules the first, empty, rebind.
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
            // Any nonzero flag means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so a concurrent invalidateAll is not
            // lost; there are no expressions or stubs to rebind after that.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
