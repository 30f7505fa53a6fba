/*
 * Holds a batch's overall Status plus the array of child results, and returns one child's result
 * for the token issued when that child was added.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.TimeUnit;

public final class BatchResult implements Result {
   private final PendingResult<?>[] results;
   private final Status status;

   BatchResult(Status status, PendingResult<?>[] results) {
      this.status = status;
      this.results = results;
   }

   public final <R extends Result> R take(BatchResultToken<R> token) {
      Preconditions.checkArgument(token.index < this.results.length, "The result token does not belong to this batch");
      // Waits zero milliseconds, so the child's result is read without blocking.
      return (R) this.results[token.index].await(0L, TimeUnit.MILLISECONDS);
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
