package com.drarerix.came.widget.wheelview;

/**
 * 当有滚动
 */
public interface OnWheelScrollingListener {
    /**
     * 滚动开始时调用
     *
     * @param wheel wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束后调用
     *
     * @param wheel wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
