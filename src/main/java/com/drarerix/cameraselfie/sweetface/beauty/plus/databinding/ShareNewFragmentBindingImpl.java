/*
 * Concrete binding for share_new_fragment that wires two included header layouts into this
 * binding. Static tables tell mapBindings which slots hold plain views and which hold the
 * includes' bindings, and the private constructor passes them up. After that, invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner are each repeated on both includes so
 * the three bindings update together. mDirtyFlags uses three bits: 0x1 and 0x2 record changes
 * reported by the first and second include, and 0x4 records a full invalidation.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ShareNewFragmentBindingImpl extends ShareNewFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 19 matches the size of the bindings array mapBindings builds, slots 0 to 18.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // The view in slot 1 hosts an include built from view_process_share_link, whose binding lands
    // in slot 3. The constructor later stores slot 1 as rlContainer and slot 3 as firstInclude.
    sIncludes.setIncludes(
        1, new String[] {"view_process_share_link"}, new int[] {3}, new int[] {R.layout.view_process_share_link});
    // Likewise, slot 2 (stored as rlOther) hosts the include in slot 4 (stored as secondInclude),
    // built from the same layout.
    sIncludes.setIncludes(
        2, new String[] {"view_process_share_link"}, new int[] {4}, new int[] {R.layout.view_process_share_link});
    // Ids take slots 5 through 18, after the root (0), the two include hosts (1, 2) and the two
    // include bindings (3, 4).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_dismiss, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.rv_share_platform, 7);
    sViewsWithIds.put(R.id.ll_button_container, 8);
    sViewsWithIds.put(R.id.pv_next, 9);
    sViewsWithIds.put(R.id.pv_home, 10);
    sViewsWithIds.put(R.id.fl_ad, 11);
    sViewsWithIds.put(R.id.rl_ad_container, 12);
    sViewsWithIds.put(R.id.ll_ad_container, 13);
    sViewsWithIds.put(R.id.csav_ad_view, 14);
    sViewsWithIds.put(R.id.piv_report_enter, 15);
    sViewsWithIds.put(R.id.rl_default_ad, 16);
    sViewsWithIds.put(R.id.iv_default_ad, 17);
    sViewsWithIds.put(R.id.btn_dismiss, 18);
  }
  // views
  @NonNull
  private final RelativeLayout rlRoot;

  /**
   * -1 sets every bit, so the binding is pending until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ShareNewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwarded to both includes so all three bindings respond to the same owner's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    firstInclude.setLifecycleOwner(lifecycleOwner);
    secondInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The includes' pending bindings run in the same pass, driven by this binding as their
    // container.
    ViewDataBinding.executeBindingsOn(firstInclude);
    ViewDataBinding.executeBindingsOn(secondInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in either include counts as pending work for this binding.
    if (firstInclude.hasPendingBindings()) {
      return true;
    }
    if (secondInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 4 is the full-invalidation bit; the include bits 0x1 and 0x2 are set only through
      // onFieldChange.
      mDirtyFlags = 4L;
    }
    // Both includes are invalidated too, so a full rebind also covers their views.
    firstInclude.invalidateAll();
    secondInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int whichFieldLabel, Object localFieldObject_, int localFieldId) {
    // Labels 0 and 1 are the local fields for the two includes. Any other label returns false, so
    // no rebind is requested.
    switch (whichFieldLabel) {
      case 0 :
        return onChangeLeftInclude((ShareHeaderBinding) localFieldObject_, localFieldId);
      case 1 :
        return onChangeRightInclude((ShareHeaderBinding) localFieldObject_, localFieldId);
    }
    return false;
  }
  private boolean onChangeLeftInclude(ShareHeaderBinding LeftInclude, int fieldId) {
    // Only field id 0, which stands for all properties, marks the include dirty. For example,
    // fieldId 0 sets bit 0x1 and returns true, while any other id returns false and changes
    // nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRightInclude(ShareHeaderBinding RightInclude, int fieldId) {
    // Same rule for the second include, which sets bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private ShareNewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 covers the two includes, matching labels 0 and 1 in onFieldChange.
    super(bindingComponent, root, 2
        , (View) bindings[18]
        , (FrameLayout) bindings[14]
        , (FrameLayout) bindings[11]
        , (ImageView) bindings[17]
        , (PressImageView) bindings[5]
        , (RelativeLayout) bindings[13]
        , (LinearLayout) bindings[8]
        , (PressImageView) bindings[15]
        , (PressTextView) bindings[10]
        , (PressTextView) bindings[9]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[16]
        , (RecyclerView) bindings[7]
        , (ShareHeaderBinding) bindings[3]
        , (ShareHeaderBinding) bindings[4]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[6]
        );
    // The root is slot 0, kept in a private field. It is distinct from rlContainer (slot 1) and
    // rlOther (slot 2).
    rlRoot = (RelativeLayout) bindings[0];
    rlRoot.setTag(null);
    // The include hosts in slots 1 and 2 have their tags cleared like the root's.
    rlContainer.setTag(null);
    rlOther.setTag(null);
    setRootTag(root);
    // Sets bit 0x4, invalidates both includes and schedules the first pass.
    invalidateAll();
  }

}
