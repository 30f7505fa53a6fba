/*
 * Concrete binding for dialog_web_share that finds its fourteen views in a single mapBindings pass
 * and passes thirteen of them to WebShareDialogBinding. The root LinearLayout is kept in a private
 * field here because the base class has no field for it. It binds no variables or observed fields,
 * so mDirtyFlags is the only changing state, set by invalidateAll and cleared by executeBindings
 * under the object lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class WebShareDialogBindingImpl extends WebShareDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Each set takes three consecutive slots, layout then image then text, so First uses slots
        // 1 to 3 and Forth uses 10 to 12; the cancel text is slot 13 and slot 0 is the root,
        // giving 14 in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_first, 1);
        sViewsWithIds.put(R.id.iv_first, 2);
        sViewsWithIds.put(R.id.tv_first, 3);
        sViewsWithIds.put(R.id.ll_second, 4);
        sViewsWithIds.put(R.id.iv_second, 5);
        sViewsWithIds.put(R.id.tv_second, 6);
        sViewsWithIds.put(R.id.ll_third, 7);
        sViewsWithIds.put(R.id.iv_third, 8);
        sViewsWithIds.put(R.id.tv_third, 9);
        sViewsWithIds.put(R.id.ll_forth, 10);
        sViewsWithIds.put(R.id.iv_forth, 11);
        sViewsWithIds.put(R.id.tv_forth, 12);
        sViewsWithIds.put(R.id.tv_web_share_cancel, 13);
    }

    public WebShareDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the pass only swaps the flags to zero, which makes
        // hasPendingBindings false until the next invalidateAll.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    private WebShareDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivForth reads slot 11, from R.id.iv_forth, while ivSecond reads slot 5; the arguments
        // follow the base class's field order, not slot order.
        super(bindingComponent, root, 0, (PressImageView) bindings[2], (PressImageView) bindings[11], (PressImageView) bindings[5], (PressImageView) bindings[8], (LinearLayout) bindings[1], (LinearLayout) bindings[10], (LinearLayout) bindings[4], (LinearLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[13]);
        this.rootLayout =  (LinearLayout) bindings[0];
        // Clears the root's mapping tag, then setRootTag records this binding on the root so bind
        // returns it later, and invalidateAll requests the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
