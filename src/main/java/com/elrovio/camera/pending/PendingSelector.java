/*
 * Stores one pending target and its index, and fires the callback once when a matching item
 * completes. Subclasses define matching. Calls to setPending and complete are synchronized on the
 * selector, and -1 with a null target means nothing is pending.
 */
package com.elrovio.camera.pending;

public abstract class PendingSelector<T> implements PendingTarget<T> {
	protected int pendingIndex = -1;
	protected T target;
	private PendingCallback callback;

	@Override
	public synchronized void setPending(T pendingTarget, int pendingIndex) {
		this.target = pendingTarget;
		this.pendingIndex = pendingIndex;
	}

	@Override
	public synchronized void complete(T item) {
		// With no callback set the pending target stays armed; after a match it is reset so it
		// cannot fire twice.
		if (target != null && callback != null && matches(item)) {
			callback.onMatched(pendingIndex, target);
			//回调后复位
			pendingIndex = -1;
			target = null;
		}
	}

	public void setCallback(PendingCallback callback) {
		this.callback = callback;
	}

	abstract boolean matches(T item);
}
