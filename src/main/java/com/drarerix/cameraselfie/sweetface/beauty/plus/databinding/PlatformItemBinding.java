/*
 * Binds a three-slot layout (root RelativeLayout, tv_name TextView and v_line View) and passes the
 * views to BeautyMakeupTabItemBinding's constructor, which stores the root as tabLayout. It holds
 * no variables, so executeBindings only clears the dirty flag and setVariable stores nothing.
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

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PlatformItemBinding extends BeautyMakeupTabItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * tv_name fills slot 1 and v_line fills slot 2. Slot 0 is the root, which gives the size 3
   * passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.v_line, 2);
  }

  /**
   * Starts with all bits set, so the binding counts as pending until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public PlatformItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      long dirtyFlags = mDirtyFlags;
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int whichFieldLabel, Object localFieldObject_, int variableId) {
    return false;
  }

  private PlatformItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        , (View) bindings[2]
    );
    // The root from bindings[0] is held by the parent as tabLayout. Its tag is cleared before
    // setRootTag attaches this binding to it.
    tabLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
