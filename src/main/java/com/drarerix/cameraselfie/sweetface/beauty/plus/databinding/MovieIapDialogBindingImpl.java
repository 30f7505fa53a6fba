/*
 * Finds the layout's views through mapBindings, passes eleven of them to the MovieIapDialogBinding
 * constructor and keeps the root layout privately. It binds no variables and observes no fields,
 * so its only state is mDirtyFlags. invalidateAll sets it, executeBindings clears it under the
 * object's lock, and hasPendingBindings tests it for non-zero.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.LoadingView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MovieIapDialogBindingImpl extends MovieIapDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rrl_container, 1);
        sViewsWithIds.put(R.id.v_bg, 2);
        sViewsWithIds.put(R.id.iv_movie_result, 3);
        sViewsWithIds.put(R.id.rrl_bottom, 4);
        sViewsWithIds.put(R.id.fl_look_video, 5);
        sViewsWithIds.put(R.id.tv_look_video, 6);
        sViewsWithIds.put(R.id.tv_purchase, 7);
        sViewsWithIds.put(R.id.tv_restore, 8);
        sViewsWithIds.put(R.id.pb_price_loading, 9);
        sViewsWithIds.put(R.id.pb_video_loading, 10);
        sViewsWithIds.put(R.id.iv_close, 11);
    }
    /**
     * Starts at -1L with every bit set, so work counts as pending before invalidateAll sets the
     * value to 0x1L.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RatioRelativeLayout rootLayout;

    public MovieIapDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: iv_close at 11 is the highest listed index, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MovieIapDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the MovieIapDialogBinding constructor. bindings[1] (rrl_container)
        // goes to containerLayout and bindings[4] (rrl_bottom) goes to bottomLayout.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[11]
                , (ImageView) bindings[3]
                , (LoadingView) bindings[9]
                , (LoadingView) bindings[10]
                , (RatioRelativeLayout) bindings[1]
                , (RatioRelativeLayout) bindings[4]
                , (PressTextView) bindings[6]
                , (PressTextView) bindings[7]
                , (PressTextView) bindings[8]
                , (View) bindings[2]
        );
        this.rootLayout = (RatioRelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root view so it can
        // be looked up from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requested after every field is set, so the rebind is asked for only once construction is
        // complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts any id and stores nothing, since no field here holds variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under one lock, so an invalidateAll on another thread is either consumed
        // by this pass or stays set for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
