/*
 * Callback fired when the list reaches its last item and more data is wanted.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

/**
 * 上拉加载更多
 * <p>
 */
public interface LoadMoreListener {
	void onLoadMore();
}
