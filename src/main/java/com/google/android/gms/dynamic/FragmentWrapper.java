/*
 * Lets a caller drive a platform Fragment through the IFragmentWrapper delegate interface without
 * holding the Fragment type itself. Plain queries and setters pass through unchanged. Views, the
 * activity and the resources leave boxed by ObjectWrapper, and views coming in are unboxed the
 * same way. Related fragments such as the target or the parent come back as new wrappers, so one
 * fragment can be reached through many wrapper objects.
 */
package com.google.android.gms.dynamic;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.annotation.SdkVisibleMarker;

/**
 * Adapts a platform Fragment to the IFragmentWrapper interface. Each call goes straight to the
 * wrapped fragment.
 */
@SuppressLint({"NewApi"})
@SdkVisibleMarker
public final class FragmentWrapper extends IFragmentWrapper.FragmentDelegate
{
  // Assigned only by the private constructor, which only wrap calls with a non-null fragment, so
  // the forwarding methods never see null here.
  private Fragment fragment;

  private FragmentWrapper(Fragment fragment)
  {
    this.fragment = fragment;
  }

  // A null fragment yields null rather than a wrapper. Each call builds a new FragmentWrapper, so
  // wrapping one fragment twice gives two distinct objects.
  @SdkVisibleMarker
  public static FragmentWrapper wrap(Fragment fragment)
  {
    if (fragment != null)
      return new FragmentWrapper(fragment);
    return null;
  }

  @Override
  public final boolean isDetached()
  {
    return this.fragment.isDetached();
  }

  @Override
  public final boolean getRetainInstance()
  {
    return this.fragment.getRetainInstance();
  }

  @Override
  public final boolean isInLayout()
  {
    return this.fragment.isInLayout();
  }

  @Override
  public final boolean isRemoving()
  {
    return this.fragment.isRemoving();
  }

  @Override
  public final boolean isResumed()
  {
    return this.fragment.isResumed();
  }

  @Override
  public final Bundle getArguments()
  {
    return this.fragment.getArguments();
  }

  @Override
  public final boolean getUserVisibleHint()
  {
    return this.fragment.getUserVisibleHint();
  }

  @Override
  public final void setUserVisibleHint(boolean visible)
  {
    this.fragment.setUserVisibleHint(visible);
  }

  // Goes through wrap, so a fragment without a target returns null instead of an empty wrapper.
  @Override
  public final IFragmentWrapper getTargetFragment()
  {
    return wrap(this.fragment.getTargetFragment());
  }

  @Override
  public final void setMenuVisibility(boolean visible)
  {
    this.fragment.setMenuVisibility(visible);
  }

  // ObjectWrapper.wrap boxes even a null view, so a fragment with no view still returns a non-null
  // wrapper whose unwrap gives null.
  @Override
  public final WrappedObject getView()
  {
    return ObjectWrapper.wrap(this.fragment.getView());
  }

  @Override
  public final WrappedObject getActivity()
  {
    return ObjectWrapper.wrap(this.fragment.getActivity());
  }

  @Override
  public final int getId()
  {
    return this.fragment.getId();
  }

  @Override
  public final String getTag()
  {
    return this.fragment.getTag();
  }

  @Override
  public final void setRetainInstance(boolean retain)
  {
    this.fragment.setRetainInstance(retain);
  }

  @Override
  public final boolean isHidden()
  {
    return this.fragment.isHidden();
  }

  @Override
  public final boolean isVisible()
  {
    return this.fragment.isVisible();
  }

  @Override
  public final WrappedObject getResources()
  {
    return ObjectWrapper.wrap(this.fragment.getResources());
  }

  @Override
  public final void setHasOptionsMenu(boolean hasMenu)
  {
    this.fragment.setHasOptionsMenu(hasMenu);
  }

  // A fragment attached directly to its activity has no parent, and wrap turns that into null.
  @Override
  public final IFragmentWrapper getParentFragment()
  {
    return wrap(this.fragment.getParentFragment());
  }

  @Override
  public final boolean isAdded()
  {
    return this.fragment.isAdded();
  }

  @Override
  public final int getTargetRequestCode()
  {
    return this.fragment.getTargetRequestCode();
  }

  @Override
  public final void startActivityForResult(Intent intent, int requestCode)
  {
    this.fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  public final void startActivity(Intent intent)
  {
    this.fragment.startActivity(intent);
  }

  // unwrap throws IllegalArgumentException for a wrapper from another process, and the cast throws
  // if the boxed object is not a View. A null wrapper passes a null view on to the fragment.
  @Override
  public final void registerForContextMenu(WrappedObject wrappedView)
  {
    View view = (View)ObjectWrapper.unwrap(wrappedView);
    this.fragment.registerForContextMenu(view);
  }

  @Override
  public final void unregisterForContextMenu(WrappedObject wrappedView)
  {
    View view = (View)ObjectWrapper.unwrap(wrappedView);
    this.fragment.unregisterForContextMenu(view);
  }
}
