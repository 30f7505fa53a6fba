/*
 * Lets code on the other side of an IFragmentWrapper query and drive one support Fragment. Plain
 * values such as ids, tags, flags and Bundles go back as they are. View, Activity and Resources
 * are boxed with ObjectWrapper.wrap, and the parent and target fragments are wrapped again with
 * wrap. A View passed back in must be a WrappedObject made in this process, because
 * ObjectWrapper.unwrap refuses any other kind.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import com.google.android.gms.common.annotation.SdkVisibleMarker;

/**
 * Serves a support Fragment over IFragmentWrapper. Every method forwards to the fragment, and
 * View, Activity and Resources are passed as WrappedObject.
 */
@SdkVisibleMarker
public final class SupportFragmentWrapper extends IFragmentWrapper.FragmentDelegate {

   /**
    * Set only in the constructor, and never null because wrap rejects null.
    */
   private Fragment fragment;


   /**
    * Private, so instances come only from wrap.
    */
   private SupportFragmentWrapper(Fragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns null for a null fragment, so getParentFragment and getTargetFragment yield null when
    * there is none.
    */
   @SdkVisibleMarker
   public static SupportFragmentWrapper wrap(Fragment fragment) {
      return fragment != null?new SupportFragmentWrapper(fragment):null;
   }

   public final WrappedObject getActivity() {
      // The Activity is boxed even when getActivity returns null, as it does while the fragment is
      // not attached; unwrapping that box then gives null.
      return ObjectWrapper.wrap(this.fragment.getActivity());
   }

   public final Bundle getArguments() {
      return this.fragment.getArguments();
   }

   public final int getId() {
      return this.fragment.getId();
   }

   public final IFragmentWrapper getParentFragment() {
      // Each call builds a new wrapper, so two calls for the same parent return two distinct
      // objects around the same Fragment.
      return wrap(this.fragment.getParentFragment());
   }

   public final WrappedObject getResources() {
      // Resources cross only as an in-process box; ObjectWrapper.unwrap refuses it if it ever
      // reaches another process.
      return ObjectWrapper.wrap(this.fragment.getResources());
   }

   public final boolean getRetainInstance() {
      return this.fragment.getRetainInstance();
   }

   public final String getTag() {
      return this.fragment.getTag();
   }

   public final IFragmentWrapper getTargetFragment() {
      return wrap(this.fragment.getTargetFragment());
   }

   public final int getTargetRequestCode() {
      return this.fragment.getTargetRequestCode();
   }

   public final boolean getUserVisibleHint() {
      return this.fragment.getUserVisibleHint();
   }

   public final WrappedObject getView() {
      // getView is null until the fragment has created its view, and the box then holds null.
      return ObjectWrapper.wrap(this.fragment.getView());
   }

   public final boolean isAdded() {
      return this.fragment.isAdded();
   }

   public final boolean isDetached() {
      return this.fragment.isDetached();
   }

   public final boolean isHidden() {
      return this.fragment.isHidden();
   }

   public final boolean isInLayout() {
      return this.fragment.isInLayout();
   }

   public final boolean isRemoving() {
      return this.fragment.isRemoving();
   }

   public final boolean isResumed() {
      return this.fragment.isResumed();
   }

   public final boolean isVisible() {
      return this.fragment.isVisible();
   }

   public final void registerForContextMenu(WrappedObject wrappedObject) {
      // The handle must hold a View; anything else fails this cast with ClassCastException.
      View view = (View)ObjectWrapper.unwrap(wrappedObject);
      // A null handle unwraps to null and is passed to the fragment as it is.
      this.fragment.registerForContextMenu(view);
   }

   public final void setHasOptionsMenu(boolean hasMenu) {
      this.fragment.setHasOptionsMenu(hasMenu);
   }

   public final void setMenuVisibility(boolean menuVisible) {
      this.fragment.setMenuVisibility(menuVisible);
   }

   public final void setRetainInstance(boolean retain) {
      this.fragment.setRetainInstance(retain);
   }

   public final void setUserVisibleHint(boolean isVisibleToUser) {
      this.fragment.setUserVisibleHint(isVisibleToUser);
   }

   public final void startActivity(Intent intent) {
      this.fragment.startActivity(intent);
   }

   public final void startActivityForResult(Intent intent, int requestCode) {
      this.fragment.startActivityForResult(intent, requestCode);
   }

   public final void unregisterForContextMenu(WrappedObject wrappedObject) {
      // Same View cast as in registerForContextMenu.
      View view = (View)ObjectWrapper.unwrap(wrappedObject);
      this.fragment.unregisterForContextMenu(view);
   }
}
