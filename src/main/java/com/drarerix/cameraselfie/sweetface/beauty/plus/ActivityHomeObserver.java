/*
 * Lifecycle Observer holding one ActivityHome, given at construction, which onChanged reads each
 * time a value is delivered.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.Observer;

public final class ActivityHomeObserver implements Observer {
   private final ActivityHome activityHome;

   public ActivityHomeObserver(ActivityHome activityHome) {
      this.activityHome = activityHome;
   }

   @Override
   public final void onChanged(Object value) {
      ActivityHome home = this.activityHome;
   }
}
