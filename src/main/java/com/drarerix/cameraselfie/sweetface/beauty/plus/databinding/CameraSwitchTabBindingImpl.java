/*
 * Binds the camera switch tab layout, which has no variables or expressions. It only finds seven
 * views by id and hands them to the CameraSwitchTabBinding superclass. The public constructor
 * scans the root once through mapBindings into an eight-slot array, and the private constructor
 * casts each slot to its view type. invalidateAll then schedules a rebind whose executeBindings
 * only clears the dirty flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.drarerix.came.comic.widget.StrokeTextView;

public class CameraSwitchTabBindingImpl extends CameraSwitchTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, with slot 0 kept for the root, which is
        // why mapBindings is asked for 8 slots for these seven views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.relativeLayout, 3);
        sViewsWithIds.put(R.id.strokeTextView1, 4);
        sViewsWithIds.put(R.id.tv_comic, 5);
        sViewsWithIds.put(R.id.tv_movie, 6);
        sViewsWithIds.put(R.id.tv_video, 7);
    }

    /**
     * Starts at -1 with every bit set, so the binding reads as dirty until the constructor's
     * invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public CameraSwitchTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CameraSwitchTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked, and the slot indexes
        // must match the ids mapped above or these casts fail.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (RelativeLayout) bindings[3]
                , (StrokeTextView) bindings[4]
                , (StrokeTextView) bindings[5]
                , (StrokeTextView) bindings[6]
                , (StrokeTextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings reports true until executeBindings resets this back to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
