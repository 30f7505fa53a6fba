/*
 * Gives every Layer callback a default that does nothing, so a subclass overrides only the events
 * it handles. Each overridden method that returns boolean returns false, which reports the event
 * as not consumed, and each void callback is empty. The only state is the container given at
 * construction, which must not be null and which subclasses reach through getContainer(), and an
 * enabled flag that starts true. This class only stores the flag; the subclasses decide what it
 * means for their drawing and touch handling.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.Layer;
import com.renvozo.widget.layeredimageview.ScaleDetector;

/**
 * 分层内部基类，提供了基本的函数支持。所有自定义的Layer应该从{@link BaseLayer} 继承。
 */
public abstract class BaseLayer<T extends AbsLayerContainer> implements Layer {
    /**
     * Assigned only in the constructor and never null afterwards, because the constructor rejects
     * null and the field is private.
     */
    private T container;
    /**
     * Starts true; nothing in this class reads it, so any effect comes from subclasses that check
     * isEnabled().
     */
    private boolean enabled = true;

    public BaseLayer(T container) {
        // Fails at construction, so subclasses can call getContainer() without null checks;
        // getClass() gives the runtime type, so the message names the concrete subclass rather
        // than BaseLayer.
        if (container == null) {
            throw new NullPointerException("It's illegal to pass a null Container instance to "
                    + getClass().getSimpleName() + ".");
        }
        this.container = container;
    }

    /**
     * Returns the container as T, so a subclass gets its own container type without a cast.
     */
    protected T getContainer() {
        return container;
    }

    /**
     * 获得当前layer是否有效
     *
     * @return true，当前Layer是有效状态；false，当前Layer是无效状态
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置当前layer的有效状态
     *
     * @param enabled true，当前layer有效；false，当前layer无效
     */
    public void setEnabled(boolean enabled) {
        // Only stores the flag; subclasses such as the erase and mirror layers override this to
        // also redraw.
        this.enabled = enabled;
    }

    /**
     * 描述了交还给Layer绘制的时机。
     * 注意：不需要调用super.onDraw()，这个Layer是一个空层，不做任何操作。
     *
     * @param canvas 当前的canvas对象。
     */
    @Override
    public void onDraw(Canvas canvas) {
    }

    /**
     * 测量时的回调。
     *
     * @param widthMeasureSpec  宽度的MeasureSpec
     * @param heightMeasureSpec 高度的MeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * 视图尺寸发生改变时，会触发这个函数。
     *
     * @param w    当前宽度。
     * @param h    当前高度。
     * @param oldw 原来宽度。
     * @param oldh 原来高度。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * 匹配手势放缩开始。
     */
    @Override
    public void onScaleBegin(ScaleDetector detector) {
    }

    /**
     * 匹配手势放缩的事件。
     *
     * @param detector 手势事件探测器
     * @return 是否被消化的状态
     */
    @Override
    public boolean onScale(ScaleDetector detector) {
        // Returning false leaves the scale gesture unconsumed by this layer.
        return false;
    }

    /**
     * 匹配手势放缩结束。
     */
    @Override
    public boolean onScaleEnd(ScaleDetector detector) {
        return false;
    }

    /**
     * 当前Layer是否能在水平方向滚动。
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // False for every direction value, so a layer that does not override this never reports
        // that it can scroll, whatever the sign of direction.
        return false;
    }

    /**
     * 当前Layer是否能在垂直方向滚动。
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    /**
     * 响应长按之后松开的事件。
     */
    @Override
    public boolean onLongPressUp(MotionEvent event) {
        return false;
    }

    /**
     * 独立手指点下屏幕的一瞬间，处理触摸状态，更新状态。
     */
    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        // Every finger callback defaults to false, so a subclass must override and return true to
        // consume the event.
        return false;
    }

    /**
     * 独立手指抬起屏幕的一瞬间，处理触摸状态，更新状态。
     */
    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return false;
    }

    /**
     * 确定手指唯一，或者多数手势情况下的手指按下状态。
     */
    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    /**
     * 确定手指唯一，或者多数手势情况下的手指抬起状态。
     */
    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        return false;
    }

    /**
     * 手势事件被取消。
     */
    @Override
    public void onCancel(PointF focus, MotionEvent event) {
    }

    /**
     * 手指按下的事件。
     *
     * @param motionEvent 触摸事件对象。
     * @return 是否响应消化当前事件。
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // The plain down event is also left unconsumed by default, separate from the major and
        // minor finger callbacks.
        return false;
    }

    /**
     * 单击，包括单击抬起的结合事件。
     */
    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    /**
     * 单击抬起的事件。
     */
    @Override
    public void onSingleTap(MotionEvent e1, MotionEvent e2) {
    }

    /**
     * Void callback with nothing to report, so the default body is empty.
     */
    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * 滚动不限定手指情况下的事件。
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // onScroll and onMajorScroll are separate callbacks; overriding one does not change what
        // the other returns.
        return false;
    }

    /**
     * 单独的主导手指滚动事件。
     */
    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * 快速抛出的手势事件。
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Each direction has its own fling callback that returns false by default, so a subclass
     * overrides only the directions it handles.
     */
    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    /**
     * 当前图片发生改变。
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
    }

    /**
     * 当前图片发生改变。
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
    }

    /**
     * 图片的Matrix发送改变时候触发。
     */
    @Override
    public void setImageMatrix(Matrix matrix) {
    }

    /**
     * 从上往下快速抛出的手势事件。
     */
    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 长按的回调。
     */
    @Override
    public void onLongPress(MotionEvent event) {
    }

    /**
     * 双击的回调。
     */
    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        // A double tap passes three events, all ignored here; returning false leaves the gesture
        // unconsumed.
        return false;
    }
}
