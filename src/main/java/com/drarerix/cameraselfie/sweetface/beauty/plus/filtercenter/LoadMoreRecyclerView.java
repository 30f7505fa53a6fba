/*
 * A RecyclerView that asks its listener for more data when scrolling stops with the last item
 * fully shown. An isLoading flag and the adapter's footer hold off further requests until
 * stopLoadMore clears them. setFilterCenterAdapter must be called before scrolling starts, because
 * the scroll check reads the item count from that adapter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.renvozo.library.util.Debug.Debug;

/**
 * 滤镜中心上拉加载更多
 * <p>
 */
public class LoadMoreRecyclerView extends RecyclerView {
	private LoadMoreListener loadMoreListener;
	private FilterCenterAdapter adapter;
	/**
	 * True from the moment a load is requested until stopLoadMore runs. While it is true,
	 * scroll-state changes are ignored.
	 */
	private boolean isLoading;
	private int[] lastPositions = new int[2];

	public LoadMoreRecyclerView(Context context) {
		super(context);
	}

	public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 停止上拉加载,重置isLoading标记，隐藏FooterView
	 */
	public void stopLoadMore() {
		if (adapter != null) {
			adapter.setFooterVisible(false);
		}
		isLoading = false;
	}

	/**
	 * Returns 0 when no known layout manager is set, or when the lookup throws; the exception is
	 * passed to Debug.c.
	 */
	public int getLastVisiblePosition() {

		int position = 0;
		try {
			// GridLayoutManager is a subclass of LinearLayoutManager, so this first branch also
			// takes grids.
			if (getLayoutManager() instanceof LinearLayoutManager) {
				position = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
			} else if (getLayoutManager() instanceof GridLayoutManager) {
				position = ((GridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
			} else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
				// For staggered grids the method takes the largest last position across spans. The
				// array has room for two spans.
				staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
				position = lastPositions[0];
				for (int pos : lastPositions) {
					position = Math.max(position, pos);
				}
			}
		} catch (Exception e) {
			Debug.c(e);
		}
		return position;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (isLoading) {//如果正在加载,不做处理
			return;
		}
		int lastVisibleItemPosition;
		int totalItemCount = adapter.getItemCount();
		lastVisibleItemPosition = getLastVisiblePosition();
		// Fires only when idle. With 21 items, a last fully visible position of 20 gives 21 and
		// triggers a load. The flag is set and the footer shown before the listener runs.
		if (state == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == totalItemCount) {
			if (loadMoreListener != null) {
				isLoading = true;
				adapter.setFooterVisible(true);
				loadMoreListener.onLoadMore();
			}
		}
	}

	public void setFilterCenterAdapter(FilterCenterAdapter adapter) {
		this.adapter = adapter;
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}
