/*
 * Concrete binding that resolves the four views with ids and the root of its layout in one tree
 * walk and passes them to BatchEditSwitchTabBinding. It has no variables and executeBindings
 * applies nothing, so its dirty flag only tracks whether a rebind was requested.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class TabBarBinding extends BatchEditSwitchTabBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its index in the bindings array; index 0 stays free for the root, hence the
    // size 5 passed to mapBindings.
    sViewsWithIds.put(R.id.ll_tab_bar, 1);
    sViewsWithIds.put(R.id.tv_filter, 2);
    sViewsWithIds.put(R.id.tv_one_key, 3);
    sViewsWithIds.put(R.id.iv_select_point, 4);
  }
  private long mDirtyFlags = -1L;

  public TabBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TabBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.drarerix.came.comic.widget.StrokeTextView) bindings[2]
        , (com.drarerix.came.comic.widget.StrokeTextView) bindings[3]
        );
    // The inherited switchRoot drops its tag before setRootTag links this binding to the root view
    // and invalidateAll schedules the first pass.
    this.switchRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the same lock that invalidateAll uses, so a concurrent request is
    // not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
