/*
 * Contract for arming a target and reporting completed items against it.
 */
package com.elrovio.camera.pending;

public interface PendingTarget<T> {
	void complete(T item);

	void setPending(T pendingTarget, int pendingIndex);
}
