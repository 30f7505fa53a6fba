/*
 * Concrete login-screen binding that finds the layout's views once, hands them to the abstract
 * parent in a fixed order and keeps a single dirty flag. The static table maps each view id to a
 * slot in the array that mapBindings fills, and slot 0 holds the root. No variables or observed
 * fields are handled here, so setVariable, onFieldChange and executeBindings touch no views and
 * only keep the dirty-flag bookkeeping consistent.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Facebook and Google Login Activity
 */
public class ActivityAccountLoginBindingImpl extends ActivityAccountLoginBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RatioRelativeLayout rootLayout;
    /**
     * Starts at -1, a non-zero value, so hasPendingBindings reports true from construction until
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots run from 1 to 12 and must match the casts in the private constructor; for example
        // R.id.mIvClose goes to slot 1 and reaches closeIcon through bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mIvClose, 1);
        sViewsWithIds.put(R.id.mIvLogo, 2);
        sViewsWithIds.put(R.id.mLlGoogleLogin, 3);
        sViewsWithIds.put(R.id.iv_google_icon, 4);
        sViewsWithIds.put(R.id.mTvStartWithGoogle, 5);
        sViewsWithIds.put(R.id.mLlFacebookLogin, 6);
        sViewsWithIds.put(R.id.iv_fb_icon, 7);
        sViewsWithIds.put(R.id.mTvStartWithFacebook, 8);
        sViewsWithIds.put(R.id.mTvIapTips, 9);
        sViewsWithIds.put(R.id.mVLine, 10);
        sViewsWithIds.put(R.id.mTvSignUp, 11);
        sViewsWithIds.put(R.id.mTvLoginIn, 12);
    }


    public ActivityAccountLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of 13 entries: slot 0 for the root
        // plus the 12 ids registered above, so the size must stay one more than the highest slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityAccountLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked; bindings[7], the view
        // with R.id.iv_fb_icon, lands in facebookIcon because that is the parent's first view
        // parameter.
        super(bindingComponent, root, 0,
                (ImageView) bindings[7],
                (ImageView) bindings[4],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[3],
                (TextView) bindings[9],
                (TextView) bindings[12],
                (AutoFitTextView) bindings[11],
                (AutoFitTextView) bindings[8],
                (AutoFitTextView) bindings[5],
                (View) bindings[10]);
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // Clears any tag on the root view before setRootTag attaches this binding to it, so later
        // lookups on the root return this instance.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first pass still goes through
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the instance lock because invalidateAll and executeBindings write the same
        // flag inside synchronized blocks.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind runs outside the lock, so scheduling the rebind never holds this object's
        // monitor.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field notification ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidateAll that races with this
        // call leaves its flag set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
