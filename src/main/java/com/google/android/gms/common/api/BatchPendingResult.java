/*
 * Joins several PendingResult objects into one pending BatchResult. The Builder collects results
 * in order and gives each caller a token holding that result's position. build() hands the list to
 * the constructor, which copies it into an array and registers a BatchResultCallback on each child
 * as a status listener. An empty batch completes at once with SUCCESS, and cancel() reaches every
 * child.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

public final class BatchPendingResult extends BasePendingResult<BatchResult> {
   final Object lock = new Object();
   /**
    * Starts at the number of child results.
    */
   int pendingCount;
   final PendingResult<?>[] results;
   boolean cancelled;
   boolean failed;

   private BatchPendingResult(List<PendingResult<?>> pendingResults, ApiClient apiClient) {
      super(apiClient);
      this.pendingCount = pendingResults.size();
      this.results = new PendingResult[this.pendingCount];
      if(!pendingResults.isEmpty()) {
         for(int index = 0; index < pendingResults.size(); ++index) {
            PendingResult pendingResult = (PendingResult)pendingResults.get(index);
            this.results[index] = pendingResult;
            // Each child gets its own callback bound to this batch, and its array slot equals the
            // token index the Builder handed out for it.
            pendingResult.addStatusListener(new BatchResultCallback(this));
         }

      } else {
         // With no children there is nothing to listen for, so the batch is completed here with
         // SUCCESS and an empty array.
         this.setResult(new BatchResult(Status.SUCCESS, this.results));
      }
   }

   @Override
   public final void cancel() {
      // Cancels the batch itself first, then each child in array order.
      super.cancel();
      PendingResult[] pendingResults = this.results;
      int count = pendingResults.length;

      for(int index = 0; index < count; ++index) {
         PendingResult pendingResult = pendingResults[index];
         pendingResult.cancel();
      }

   }

   @Override
   public final BatchResult createFailedResult(Status status) {
      // Keeps the same child array, so tokens can still be passed to take() on a failed batch.
      return new BatchResult(status, this.results);
   }

   public static final class Builder {
      private List<PendingResult<?>> pendingResults;
      private ApiClient apiClient;

      public Builder(ApiClient apiClient) {
         this.pendingResults = new ArrayList();
         this.apiClient = apiClient;
      }

      public final <R extends Result> BatchResultToken<R> add(PendingResult<R> pendingResult) {
         // The index is the list size before adding, so the first result gets 0 and the second 1,
         // matching its slot in the built array.
         BatchResultToken token = new BatchResultToken(this.pendingResults.size());
         this.pendingResults.add(pendingResult);
         return token;
      }

      public final BatchPendingResult build() {
         // The constructor copies the list into its own array, so later adds to this Builder do
         // not change a batch already built.
         return new BatchPendingResult(this.pendingResults, this.apiClient);
      }
   }
}
