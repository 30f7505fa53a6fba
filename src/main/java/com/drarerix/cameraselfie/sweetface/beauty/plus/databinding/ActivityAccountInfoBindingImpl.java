/*
 * Concrete binding for the account info layout. It assigns each view id a slot, has
 * ViewDataBinding fill a 28-slot array from the inflated root, and hands the slots to the base
 * constructor in the order the base declares its fields. No view is updated from data: setVariable
 * ignores its arguments, onFieldChange reports no change, and executeBindings only clears the
 * dirty bit. Construction ends with invalidateAll, which sets that bit and requests a rebind.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.ErrorMsgTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ActivityAccountInfoBindingImpl extends ActivityAccountInfoBinding {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // mapBindings identifies by its layout tag instead of an id, so numbering starts at 1. For
        // example, R.id.mIbtnBack maps to 2, and the private constructor casts bindings[2] to
        // ImageButton and passes it as backButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mRlTopbar, 1);
        sViewsWithIds.put(R.id.mIbtnBack, 2);
        sViewsWithIds.put(R.id.mRrlContent, 3);
        sViewsWithIds.put(R.id.mIvAvatar, 4);
        sViewsWithIds.put(R.id.mTvTitle, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.mRlNickName, 7);
        sViewsWithIds.put(R.id.mTvTitleNickName, 8);
        sViewsWithIds.put(R.id.mTvNickName, 9);
        sViewsWithIds.put(R.id.mRlGender, 10);
        sViewsWithIds.put(R.id.mTvTitleGender, 11);
        sViewsWithIds.put(R.id.mTvGender, 12);
        sViewsWithIds.put(R.id.mRlBirthDay, 13);
        sViewsWithIds.put(R.id.mTvTitleBirthDay, 14);
        sViewsWithIds.put(R.id.mTvBirthDay, 15);
        sViewsWithIds.put(R.id.mRlRegion, 16);
        sViewsWithIds.put(R.id.mTvTitleRegion, 17);
        sViewsWithIds.put(R.id.mTvRegion, 18);
        sViewsWithIds.put(R.id.mRlRace, 19);
        sViewsWithIds.put(R.id.mTvTitleRace, 20);
        sViewsWithIds.put(R.id.mTvRace, 21);
        sViewsWithIds.put(R.id.mRlSkinTone, 22);
        sViewsWithIds.put(R.id.mTvTilteSkinTone, 23);
        sViewsWithIds.put(R.id.mTvSkinTone, 24);
        sViewsWithIds.put(R.id.mRlAccountManager, 25);
        sViewsWithIds.put(R.id.mIvFinish, 26);
        sViewsWithIds.put(R.id.mEmtvErrorToast, 27);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityAccountInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 must stay one more than the largest slot in sViewsWithIds, which is 27; a smaller
        // count would leave slot 27 out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must agree with the view class in the layout, or a ClassCastException is thrown
     * during construction.
     */
    private ActivityAccountInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (ErrorMsgTextView) bindings[27]
            , (ImageButton) bindings[2]
            , (CircleImageView) bindings[4]
            , (TextView) bindings[26]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[1]
            , (RatioRelativeLayout) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (EditText) bindings[9]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            );
        // Slot 0 holds the root view, a RelativeLayout in this layout.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag mapBindings used to recognise the root, so the root's tag is free
        // again.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Sets the dirty bit so the first pending rebind runs executeBindings once.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's monitor, the same lock
        // hasPendingBindings and executeBindings take.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending from construction until executeBindings runs, because the field starts
        // nonzero and invalidateAll sets it again; any nonzero value counts.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change notification marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock is the method's whole effect: afterwards
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
