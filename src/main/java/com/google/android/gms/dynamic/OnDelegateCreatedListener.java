/*
 * Callback that receives a delegate once it exists; DelegateCreator implements it to replay queued
 * tasks.
 */
package com.google.android.gms.dynamic;

import com.google.android.gms.common.annotation.SdkVisibleMarker;

@SdkVisibleMarker
public interface OnDelegateCreatedListener<T extends DelegateLifecycle> {

   @SdkVisibleMarker
   void onDelegateCreated(T delegate);
}
