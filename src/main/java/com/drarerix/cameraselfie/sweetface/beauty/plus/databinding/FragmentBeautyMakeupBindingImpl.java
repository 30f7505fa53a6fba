/*
 * Concrete binding for fragment_beauty_makeup. It locates the layout's views once through a fixed
 * id-to-slot table and passes them to the parent constructor. It then tracks rebinding with a
 * dirty flag. There are no variables or observable fields, so the flag starts fully set,
 * invalidateAll sets it to 1, and executeBindings clears it. The only real work in each pass is
 * forwarding execution to the binding inside the view stub, once the stub has been inflated.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.beautymain.widget.AlphaImageButton;
import com.drarerix.came.beautymain.widget.UpShowView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class FragmentBeautyMakeupBindingImpl extends FragmentBeautyMakeupBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the array mapBindings returns; slot 0 is the root and is not listed.
   * Example: R.id.fl_makeup is put at 6, so bindings[6] becomes flMakeup in the private
   * constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.up_show_view, 1);
    sViewsWithIds.put(R.id.beauty_bottom_menu, 2);
    sViewsWithIds.put(R.id.rl_menu, 3);
    sViewsWithIds.put(R.id.ibtn_beauty_cancel, 4);
    sViewsWithIds.put(R.id.ibtn_beauty_apply, 5);
    sViewsWithIds.put(R.id.fl_makeup, 6);
    sViewsWithIds.put(R.id.rv_makeup, 7);
    sViewsWithIds.put(R.id.rv_makeup_tab, 8);
    sViewsWithIds.put(R.id.ibtn_multi_face, 9);
    sViewsWithIds.put(R.id.ibtn_beauty_contrast, 10);
    sViewsWithIds.put(R.id.sb_beauty_level, 11);
    sViewsWithIds.put(R.id.tv_adjust, 12);
    sViewsWithIds.put(R.id.tv_adjust_no_face, 13);
    sViewsWithIds.put(R.id.vs_multi_face, 14);
    sViewsWithIds.put(R.id.rl_multi_face_tips, 15);
    sViewsWithIds.put(R.id.iv_multi_face, 16);
  }

  /**
   * -1 has every bit set, so hasPendingBindings reports true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentBeautyMakeupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the array size: the root at slot 0 plus the 16 ids mapped to slots 1 through 16.
    this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // The flag is read and cleared under the lock so a concurrent invalidateAll is not lost
    // between the two steps.
    synchronized(this) {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The stub's binding exists only after inflation; before that there is nothing nested to
    // execute.
    if (viewStubProxy.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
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
    // Schedules a rebind rather than running one now. Meanwhile the flag set above keeps
    // hasPendingBindings true.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and value and returns true. Nothing is stored and no flag changes, so no
    // rebind follows.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int whichFieldLabel, Object localFieldObject_, int variableId) {
    return false;
  }

  private FragmentBeautyMakeupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 matches onFieldChange, which never reports a change.
    super(bindingComponent, root, 0
        , (RatioRelativeLayout) bindings[2]
        , (FrameLayout) bindings[6]
        , (ImageButton) bindings[5]
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[10]
        , (AlphaImageButton) bindings[9]
        , (PressImageView) bindings[16]
        , (RelativeLayout) bindings[3]
        , (RatioRelativeLayout) bindings[15]
        , (RatioRelativeLayout) bindings[0]
        , (RecyclerView) bindings[7]
        , (RecyclerView) bindings[8]
        , (SeekBar) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (UpShowView) bindings[1]
        , new ViewStubProxy((ViewStub) bindings[14])
    );
    // Clears the root's view tag before setRootTag links the root to this binding.
    rrlBottomMenu.setTag(null);
    // Makes this binding the container of whatever binding the stub produces once inflated, so
    // executeBindings can reach it through getBinding().
    viewStubProxy.setContainingBinding(this);
    setRootTag(root);
    // Marks everything dirty and schedules the first pass.
    invalidateAll();
  }


}
