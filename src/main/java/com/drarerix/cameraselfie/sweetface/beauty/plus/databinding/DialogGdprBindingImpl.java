/*
 * Concrete GDPR-dialog binding that finds the layout's views once, passes them to the abstract
 * parent in its parameter order and tracks one dirty flag. The static table gives each of the 24
 * view ids a slot from 1 to 24 in the array that mapBindings fills, and slot 0 holds the root
 * RatioRelativeLayout. No variables or observed fields are handled, so the binding lifecycle
 * methods only keep the flag consistent and never write to a view.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * GDPR弹窗
 */
public class DialogGdprBindingImpl extends DialogGdprBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RatioRelativeLayout rootLayout;
    /**
     * Starts at -1, which is non-zero, so hasPendingBindings is true from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers follow the order of registration, not field order; e.g. R.id.fl_agree is
        // slot 6 and reaches agreeLayout as the parent's first view argument, bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ll_bottom, 3);
        sViewsWithIds.put(R.id.fl_disagree, 4);
        sViewsWithIds.put(R.id.tv_disagree, 5);
        sViewsWithIds.put(R.id.fl_agree, 6);
        sViewsWithIds.put(R.id.tv_agree, 7);
        sViewsWithIds.put(R.id.rl_eu, 8);
        sViewsWithIds.put(R.id.tv_select_title, 9);
        sViewsWithIds.put(R.id.rl_in_euro, 10);
        sViewsWithIds.put(R.id.iv_in_euro, 11);
        sViewsWithIds.put(R.id.tv_in_euro, 12);
        sViewsWithIds.put(R.id.rl_not_euro, 13);
        sViewsWithIds.put(R.id.iv_not_euro, 14);
        sViewsWithIds.put(R.id.tv_not_euro, 15);
        sViewsWithIds.put(R.id.tv_content1, 16);
        sViewsWithIds.put(R.id.tv_content2, 17);
        sViewsWithIds.put(R.id.tv_content3, 18);
        sViewsWithIds.put(R.id.tv_content4, 19);
        sViewsWithIds.put(R.id.tv_content5, 20);
        sViewsWithIds.put(R.id.tv_content6, 21);
        sViewsWithIds.put(R.id.tv_content7, 22);
        sViewsWithIds.put(R.id.tv_content8, 23);
        sViewsWithIds.put(R.id.tv_content9, 24);
    }


    public DialogGdprBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 25 is the root slot plus the 24 registered ids; adding a view means
        // adding an id here, raising this count and extending the constructor casts together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private DialogGdprBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout: bindings[8], bindings[10] and
        // bindings[13] must be RatioRelativeLayouts and bindings[5] and bindings[7]
        // PressTextViews, or construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[6],
                (FrameLayout) bindings[4],
                (ImageView) bindings[11],
                (ImageView) bindings[1],
                (ImageView) bindings[14],
                (LinearLayout) bindings[3],
                (RatioRelativeLayout) bindings[8],
                (RatioRelativeLayout) bindings[10],
                (RatioRelativeLayout) bindings[13],
                (PressTextView) bindings[7],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (PressTextView) bindings[5],
                (TextView) bindings[12],
                (TextView) bindings[15],
                (AutoFitTextView) bindings[9],
                (AutoFitTextView) bindings[2]);
        // Slot 0 is always the root view passed to mapBindings, so the root of dialog_gdpr must be
        // a RatioRelativeLayout.
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // Clears any tag on the root before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag and asks the runtime for a rebind, so executeBindings runs at least
        // once.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked read pairs with the locked writes in invalidateAll and executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called after leaving the synchronized block, so the runtime schedules the rebind without
        // this monitor held.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is ignored and returns
        // false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the flags together under the lock keeps a concurrent invalidateAll
        // from being lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
