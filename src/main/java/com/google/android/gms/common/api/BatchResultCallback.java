package com.google.android.gms.common.api;

/**
 * Counts the results of a batch as they arrive; the last one completes the batch, as canceled if
 * any was canceled, as failed if any failed, else as success.
 */
final class BatchResultCallback implements PendingResult.StatusListener {
    private final BatchPendingResult batch;

    BatchResultCallback(BatchPendingResult batch) {
        this.batch = batch;
    }

    @Override
    public final void onComplete(Status status) {
        synchronized (batch.lock) {
            if (batch.isCanceled()) {
                return;
            }
            if (status.isCanceled()) {
                batch.cancelled = true;
            } else if (!status.isSuccess()) {
                batch.failed = true;
            }
            batch.pendingCount--;
            if (batch.pendingCount == 0) {
                if (batch.cancelled) {
                    batch.cancel();
                } else {
                    Status batchStatus = batch.failed ? Status.INTERNAL_ERROR : Status.SUCCESS;
                    batch.setResult(new BatchResult(batchStatus, batch.results));
                }
            }
        }
    }
}
