/*
 * Holds the array position a Builder assigned to one added result.
 */
package com.google.android.gms.common.api;

public final class BatchResultToken<R extends Result> {
   protected final int index;

   BatchResultToken(int index) {
      this.index = index;
   }
}
