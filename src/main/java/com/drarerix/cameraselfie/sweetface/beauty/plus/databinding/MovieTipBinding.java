/*
 * Concrete binding for the movie guide layout: it locates the root and four child views by id and
 * passes them to the parent binding's fields. Because the layout has no bound variables, it tracks
 * only an invalidation flag. invalidateAll at construction sets the flag, and the first
 * executeBindings pass clears it without touching any view.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.GradientView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MovieTipBinding extends MovieGuideLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_common, 1);
        sViewsWithIds.put(R.id.rl_tv_layout, 2);
        sViewsWithIds.put(R.id.tv_experience, 3);
        sViewsWithIds.put(R.id.tv_movie_tip, 4);
    }

    private long mDirtyFlags = -1;

    public MovieTipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private MovieTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: slot 1 is the gradient view, 0 the root layout, 2
        // the inner layout, then the two text views in slots 3 and 4.
        super(bindingComponent, root, 0
                , (GradientView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the tag of the parent's guideContainer once the views are mapped.
        this.guideContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Nothing is bound, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true until the next pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
