package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.common.annotation.SdkVisibleMarker;

/**
 * Callbacks a host forwards to its delegate. InflateTask, CreateTask, ViewTask, StartTask and
 * ResumeTask call onInflate, onCreate, createView, onStart and onResume on it.
 */
@SdkVisibleMarker
public interface DelegateLifecycle {

   @SdkVisibleMarker
   void onStop();

   @SdkVisibleMarker
   void onStopped();

   @SdkVisibleMarker
   void onStart();

   @SdkVisibleMarker
   void onResume();

   @SdkVisibleMarker
   void onPause();

   @SdkVisibleMarker
   void onSaveInstanceState(Bundle outState);

   @SdkVisibleMarker
   void onLowMemory();

   @SdkVisibleMarker
   void onInflate(Activity activity, Bundle savedInstanceState, Bundle extras);

   @SdkVisibleMarker
   void onDestroy();

   @SdkVisibleMarker
   void onCreate(Bundle savedInstanceState);

   @SdkVisibleMarker
   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
