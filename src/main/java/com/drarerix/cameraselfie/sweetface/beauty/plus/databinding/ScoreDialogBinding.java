/*
 * Binds the score dialog layout's views into FeatureScoreDialogBinding. mapBindings fills 7 slots:
 * slot 0 is the root RatioRelativeLayout, held privately, and slots 1 to 6 are the ids in
 * sViewsWithIds, which are cast and passed up. A rebind has nothing to apply and only clears the
 * dirty flags.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.came.widget.PressAutoFitTextView;
import com.drarerix.came.widget.dialog.NumberSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ScoreDialogBinding extends FeatureScoreDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero marks a pending rebind; the overrides read and write it under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RatioRelativeLayout mboundView0;

    // view id -> index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_score, 1);
        sViewsWithIds.put(R.id.tv_title_score, 2);
        sViewsWithIds.put(R.id.tv_score_content, 3);
        sViewsWithIds.put(R.id.sb_score, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
        sViewsWithIds.put(R.id.tv_cancle, 6);
    }

    public ScoreDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScoreDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order. For example, sb_score in slot 4 is the
        // second argument and must be a NumberSeekBar, while tv_cancle in slot 6 comes third.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (NumberSeekBar) bindings[4]
            , (PressAutoFitTextView) bindings[6]
            , (AutoFitTextView) bindings[3]
            , (PressAutoFitTextView) bindings[5]
            , (AutoFitTextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RatioRelativeLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can record this binding there.
        this.mboundView0.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; every variable id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock lets a concurrent invalidateAll set the flag again
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
