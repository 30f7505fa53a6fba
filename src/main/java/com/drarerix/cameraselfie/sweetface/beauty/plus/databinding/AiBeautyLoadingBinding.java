/*
 * Concrete binding for the loading layout: it finds the root FrameLayout and three child views by
 * id and hands them to its parent's fields. Because the layout has no bound variables or
 * expressions, it keeps only an invalidation flag. Construction calls invalidateAll, so the first
 * executeBindings pass just clears that flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class AiBeautyLoadingBinding extends AiBeautyContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ai_progress, 1);
        sViewsWithIds.put(R.id.ai_prompt_text, 2);
        sViewsWithIds.put(R.id.ai_beauty_loading_cancel, 3);
    }

    @NonNull
    private final FrameLayout mRoot;
    private long mDirtyFlags = -1;

    public AiBeautyLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    /**
     * Slots are passed in the parent's parameter order, not index order: slot 3 is the cancel
     * label, 1 the progress view and 2 the prompt label.
     */
    private AiBeautyLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (LottieAnimationView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRoot = (FrameLayout) bindings[0];
        // Clears the root's tag once it has been located.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Only resets the flags under the lock; with no expressions there are no views to update.
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until the next executeBindings clears
            // the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
