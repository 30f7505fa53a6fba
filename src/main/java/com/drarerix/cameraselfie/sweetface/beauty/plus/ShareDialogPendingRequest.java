package com.drarerix.cameraselfie.sweetface.beauty.plus;

/**
 * Immutable holder for one ActivityHome reference, given at construction and exposing nothing.
 */
public final class ShareDialogPendingRequest {

   private final ActivityHome activityHome;

   public ShareDialogPendingRequest(ActivityHome activityHome) {
      this.activityHome = activityHome;
   }
}
