/*
 * Runnable that reads its held ActivityHome field each time it runs.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

public final class ActivityHomeRunnable implements Runnable {
   private ActivityHome activityHome;

   @Override
   public final void run() {
      ActivityHome home = this.activityHome;
   }
}
