package com.elrovio.camera.pending;

/**
 * Receives the index and target that were handed to setPending once complete sees a matching item.
 */
public interface PendingCallback<C> {
	/**
	 * @param pendingIndex     挂起索引
	 * @param pendingTarget    目标
	 */
	void onMatched(int pendingIndex, C pendingTarget);
}
