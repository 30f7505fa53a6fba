/*
 * Concrete binding of the moving-average layout. The constructor maps the 21 views that have ids
 * out of the inflated tree into numbered slots, casts each to its field's type and passes them to
 * the base constructor. It then registers itself on the root and schedules a rebind. The layout
 * has no variables, so the rest only keeps a dirty flag that a rebind clears.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;


public class FragmentMovingAverageBindingImpl extends FragmentMovingAverageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 of the bindings array holds the root; each number
        // is the index the constructor reads for that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apply_button, 1);
        sViewsWithIds.put(R.id.blur_test_apply, 2);
        sViewsWithIds.put(R.id.blur_test_skip, 3);
        sViewsWithIds.put(R.id.blur_view, 4);
        sViewsWithIds.put(R.id.close_icon, 5);
        sViewsWithIds.put(R.id.content_container, 6);
        sViewsWithIds.put(R.id.effect_prompt, 7);
        sViewsWithIds.put(R.id.red_dot, 8);
        sViewsWithIds.put(R.id.root_layout, 9);
        sViewsWithIds.put(R.id.skin_big_icon_container, 10);
        sViewsWithIds.put(R.id.skin_icon, 11);
        sViewsWithIds.put(R.id.skin_seek_bar, 12);
        sViewsWithIds.put(R.id.skip_button, 13);
        sViewsWithIds.put(R.id.small_view, 14);
        sViewsWithIds.put(R.id.smooth_big_icon_container, 15);
        sViewsWithIds.put(R.id.smooth_icon, 16);
        sViewsWithIds.put(R.id.smooth_seek_bar, 17);
        sViewsWithIds.put(R.id.test_a_b_layer, 18);
        sViewsWithIds.put(R.id.test_c_layer, 19);
        sViewsWithIds.put(R.id.texture_layer, 20);
        sViewsWithIds.put(R.id.user_prompt, 21);
    }

    private long mDirtyFlags = -1L;

    public FragmentMovingAverageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus the 21 mapped ids. Adding an id to the layout needs a new put
        // above, a larger count here and a new argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentMovingAverageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go slot by slot in the order of the base constructor's parameters. For example,
        // slot 12, mapped from R.id.skin_seek_bar, is cast to MvSeekBar and becomes skinSeekBar. A
        // view whose class differs from its cast throws ClassCastException when the binding is
        // created.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.elrovio.camera.movingaverage.BlurSelectedView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (com.elrovio.camera.movingaverage.MvSeekBar) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.view.TextureView) bindings[14]
                , (android.view.View) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (com.elrovio.camera.movingaverage.MvSeekBar) bindings[17]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[21]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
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
            // With no expressions, a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
