/*
 * Horizontal slider view that maps the touch x position on a drawn track to an integer progress
 * between a minimum and a maximum. It also draws a range bar from an origin value to the progress,
 * with an optional marker at the origin. The constructor reads attributes once, and onSizeChanged
 * computes the track ends and lays out every drawable. onDraw paints them into an offscreen layer,
 * clearing a rectangle under the marker and thumb. onTouchEvent passes each event to a gesture
 * helper for tap counting, decides between drag and tap, and sends values through
 * setProgressInternal, which clamps, lays out again and notifies the listener.
 */
package com.elrovio.camera.montage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CustomSeekbar extends View
{
	/**
	 * Pixels added on every side of the thumb's bounds for hit testing; 2dp converted once when
	 * the class loads.
	 */
	private static final int HIT_PADDING = DeviceUtils.dpToPxInt(2.0F);

	private GestureHelper gestureHelper;
	private Drawable thumbDrawable;
	private Drawable thumbAltDrawable;
	private Drawable trackDrawable;
	private Drawable rangeDrawable;
	
	private Drawable markerDrawable;

	/**
	 * Drawing with the CLEAR transfer mode erases pixels already in the layer, so the track does
	 * not show through behind the thumb and marker.
	 */
	private Paint clearPaint;
	// Thumb may be draw out of bound
	private int highlightPadding;

	private int maxValue;
	private int minValue;
	private int progress;
	/**
	 * Value, in the same units as progress, where the marker sits and the range bar is anchored;
	 * the bar runs from here to the progress on whichever side it lies.
	 */
	private int originPosition;

	private int trackHeight;
	private int thumbHeight;
	private int thumbWidth;
	/**
	 * Pixel x of the track's left end, which maps to minValue; trackEnd maps to maxValue. Both are
	 * set only in onSizeChanged.
	 */
	private int trackStart;
	private int trackEnd;

	private int markerHeight;
	private int markerWidth;

	private int touchSlop;
	/**
	 * X of the last ACTION_DOWN; moves are measured from here against touchSlop before a drag
	 * starts.
	 */
	private float touchDownX;

	// whether slide or tap
	private boolean dragging;
	/**
	 * Set on ACTION_DOWN; TapListener counts a tap only if the touch began inside the thumb's hit
	 * area.
	 */
	private boolean touchStartedInside;
	/**
	 * Set by TapListener on a second quick tap on the thumb; it stops ACTION_UP from moving the
	 * progress, and is cleared on up or cancel.
	 */
	private boolean doubleTapped;

	private boolean delayChildPressed;

	/**
	 * Thumb drawable bounds grown by HIT_PADDING; rebuilt on every layoutThumb.
	 */
	private Rect thumbBounds = new Rect();
	private OnProgressChangeListener listener;

	/**
	 * onSeekStarted fires once a drag passes the slop, onSeekChanged on every intermediate change
	 * (including setProgress with byUser false), and onSeekEnded only on ACTION_UP, even when the
	 * value did not change.
	 */
	public interface OnProgressChangeListener
	{
		void onSeekStarted(int progress);

		void onSeekChanged(int progress, boolean byUser);

		void onSeekEnded(int progress, boolean byUser);
	}

	public CustomSeekbar(Context context)
	{
		this(context, null);
	}

	public CustomSeekbar(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CustomSeekbar(Context context, @Nullable AttributeSet attrs,
	                     int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	/**
	 * Attributes are read by styleable index. Defaults are min 0, max 100, track height 10px,
	 * marker 10x10px, thumb size 0 and origin 0. The track, range and thumb drawables are used
	 * without null checks, so the attributes must provide them.
	 */
	private void initAttributes(Context context, @Nullable AttributeSet attrs)
	{
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbar);

		thumbDrawable = ta.getDrawable(9);
		thumbAltDrawable = ta.getDrawable(12);
		rangeDrawable = ta.getDrawable(5);
		trackDrawable = ta.getDrawable(4);
		markerDrawable = ta.getDrawable(0);

		thumbHeight = ta.getDimensionPixelSize(10, 0);
		thumbWidth = ta.getDimensionPixelSize(13, 0);
		highlightPadding = ta.getDimensionPixelSize(11, 0);

		minValue = ta.getInt(8, 0);
		maxValue = ta.getInt(6, 100);
		trackHeight = ta.getDimensionPixelSize(7, 10);

		markerWidth = ta.getDimensionPixelSize(3, 10);
		markerHeight = ta.getDimensionPixelSize(1, 10);

		originPosition = ta.getInt(2, 0);

		ta.recycle();

		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();

		// The helper reports taps to TapListener, which reads and sets this view's tap fields.
		gestureHelper = new GestureHelper(context, new TapListener());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// The track is inset by half the wider of thumb and marker, so either can sit centred at
		// an end. For thumb 40, marker 20, left padding 8 and width 300, this gives trackStart 28
		// and, with right padding 8, trackEnd 300 - 28 - 8 = 264.
		trackStart = Math.max(thumbWidth / 2, markerWidth / 2) + getPaddingLeft();
		trackEnd = w - trackStart - getPaddingRight();

		// The layout steps run after trackStart and trackEnd are set because each of them reads
		// those fields.
		layoutTrack();
		layoutMarker();
		layoutThumb();
		layoutRange();

		delayChildPressed  = isParentDelayingPress();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int flags = Canvas.ALL_SAVE_FLAG;
		// An offscreen layer keeps the CLEAR paint from erasing what lies beneath this view. Track
		// and range are drawn first, so the marker and thumb can cut them before drawing
		// themselves.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, flags);

		trackDrawable.draw(canvas);
		rangeDrawable.draw(canvas);
		drawMarker(canvas);
		drawThumb(canvas);

		canvas.restoreToCount(layer);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false on a multi-pointer or disabled touch declines the event, so a declined
		// ACTION_DOWN gets no further events for that gesture.
		if (event.getPointerCount() > 1 || !isEnabled())
		{
			return false;
		}

		// The helper is fed before the switch, so a doubleTapped flag set while handling this
		// event is already visible to the ACTION_UP branch.
		gestureHelper.onTouchEvent(event);
		// With track 28..264, min 0 and max 100, x = 146 gives ratio 0.5 and value 50. An x
		// outside the track gives a value outside the range, which setProgressInternal clamps.
		float ratio = (event.getX() - trackStart) / (trackEnd - trackStart);
		float sliderValue = ratio * (maxValue - minValue) + minValue;

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchStartedInside = isTouchInThumb(event);
				touchDownX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging)
				{
					// Need a significant move to enter the drag mode
					dragging = Math.abs(event.getX() - touchDownX) > touchSlop;

					if (dragging)
					{
						// Once a drag starts, scrolling parents may no longer take the rest of the
						// gesture.
						getParent().requestDisallowInterceptTouchEvent(true);

						if (listener != null)
						{
							listener.onSeekStarted(progress);
						}
					}
					else
					{
						// Moves within the slop leave the progress untouched.
						break;
					}
				}

				// The int cast truncates toward zero, so 49.9 becomes 49.
				setProgressInternal((int) sliderValue, true, false);
				break;
			case MotionEvent.ACTION_UP:
				// Release commits when dragging, or when a tap landed off the thumb (tap to jump,
				// which sends onSeekEnded without onSeekStarted). A tap on the thumb, or a double
				// tap, leaves the progress unchanged.
				if (!doubleTapped && (dragging || !isTouchInThumb(event)))
				{
					setProgressInternal((int) sliderValue, true, true);
				}

				doubleTapped = false;
				dragging = false;
				break;
			// A cancel resets the flags without sending onSeekEnded.
			case MotionEvent.ACTION_CANCEL:
				doubleTapped = false;
				dragging = false;
				break;
			default:
				break;
		}

		// Consuming every accepted event keeps the rest of the gesture coming to this view.
		return true;
	}

	private boolean isTouchInThumb(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (thumbBounds.contains(x, y))
		{
			return true;
		}
		return false;
	}

	public void setOnProgressChangeListener(OnProgressChangeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Programmatic change with byUser false; it never commits, so only onSeekChanged fires, and
	 * only if the clamped value differs.
	 */
	@UiThread
	public void setProgress(int progress)
	{
		setProgressInternal(progress, false, false);
	}

	/**
	 * The marker and range move, but the thumb does not.
	 */
	public void setOriginPosition(int position)
	{
		this.originPosition = position;

		layoutMarker();
		layoutRange();
		postInvalidate();
	}

	public int getProgress()
	{
		return progress;
	}

	/**
	 * The marker, thumb and range are laid out for the new range; the stored progress stays as it
	 * is until the next setProgressInternal clamps it.
	 */
	@UiThread
	public void setRange(int min, int max)
	{
		minValue = min;
		maxValue = max;

		layoutMarker();
		layoutThumb();
		layoutRange();
	}

	@UiThread
	public void setProgressBarDrawable(Drawable drawable)
	{
		trackDrawable = drawable;
		layoutTrack();
		invalidate();
	}

	/**
	 * The alternate drawable is used when progress is exactly 0, not minValue. Both drawables
	 * share bounds from layoutThumb.
	 */
	private void drawThumb(Canvas canvas)
	{
		Rect bounds = thumbDrawable.getBounds();

		drawHighlight(canvas, bounds);

		if (progress == 0 && thumbAltDrawable != null)
		{
			thumbAltDrawable.draw(canvas);
		}
		else
		{
			thumbDrawable.draw(canvas);
		}
	}

	private void layoutTrack()
	{
		// The track is centred vertically and shifted by getVerticalTranslate.
		trackDrawable.setBounds(trackStart, (getHeight() - trackHeight) / 2 + getVerticalTranslate(),
		                        trackEnd, (getHeight() + trackHeight) / 2 + getVerticalTranslate());
	}

	/**
	 * The local progress here is a pixel x, while this.progress is the value. Bounds run from the
	 * smaller x to the larger. With track 28..264, range 0..100, origin 50 and progress 20, origin
	 * maps to 146 and progress to 75.2, giving a bar from 75 to 146.
	 */
	private void layoutRange()
	{
		float origin = (trackEnd - trackStart) * (originPosition - minValue) * 1.0f / (maxValue - minValue) + trackStart;
		float progress = (trackEnd - trackStart) * (this.progress - minValue) * 1.0f / (maxValue - minValue) + trackStart;
		if (origin < progress)
		{
			rangeDrawable.setBounds((int) origin, (getHeight() - trackHeight) / 2 + getVerticalTranslate(),
			                        (int) progress, (getHeight() + trackHeight) / 2 + getVerticalTranslate());
		}
		else
		{
			rangeDrawable.setBounds((int) progress, (getHeight() - trackHeight) / 2 + getVerticalTranslate(),
			                        (int) origin, (getHeight() + trackHeight) / 2 + getVerticalTranslate());
		}
	}

	private void layoutThumb()
	{
		// The thumb is centred on thumbX; each half-width truncates, so an odd thumbWidth yields
		// bounds one pixel narrower.
		float thumbX = (trackEnd - trackStart) * (progress - minValue) * 1.0f / (maxValue - minValue) + trackStart;

		thumbDrawable.setBounds((int) thumbX - thumbWidth / 2, (getHeight() - thumbHeight) / 2 + getVerticalTranslate(),
		                        (int) thumbX + thumbWidth / 2, (getHeight() + thumbHeight) / 2 + getVerticalTranslate());

		// thumbAltDrawable is optional, as in drawThumb.
		if (thumbAltDrawable != null)
		{
			thumbAltDrawable.setBounds(thumbDrawable.getBounds());
		}

		// Add some padding to relax the ability to hit.
		thumbBounds.set(thumbDrawable.getBounds());
		// A negative inset grows the rectangle outward.
		thumbBounds.inset(-HIT_PADDING, -HIT_PADDING);
	}

	/**
	 * This erases the area grown by highlightPadding; it relies on the layer set up in onDraw.
	 */
	private void drawHighlight(Canvas canvas, Rect area)
	{
		int left = area.left - highlightPadding;
		int top = area.top - highlightPadding;
		int right = area.right + highlightPadding;
		int bottom = area.bottom + highlightPadding;

		canvas.drawRect(left, top, right, bottom, clearPaint);
	}

	/**
	 * The value is clamped to [minValue, maxValue] first, so 130 with max 100 becomes 100. A
	 * committed release with an unchanged value still sends onSeekEnded, so every release that
	 * commits ends the seek.
	 */
	private void setProgressInternal(int progress, boolean byUser, boolean committed)
	{
		if (progress < minValue)
		{
			progress = minValue;
		}

		if (progress > maxValue)
		{
			progress = maxValue;
		}

		int lastProgress = this.progress;

		if (progress != lastProgress)
		{
			this.progress = progress;

			layoutThumb();
			layoutRange();
			invalidate();

			if (listener != null)
			{
				if (committed)
				{
					listener.onSeekEnded(this.progress, byUser);
				}
				else
				{
					listener.onSeekChanged(this.progress, byUser);
				}
			}
		}
		else if (committed && listener != null)
		{
			listener.onSeekEnded(lastProgress, byUser);
		}
	}

	/**
	 * This is half the padding difference, in integer pixels: top 10 and bottom 4 shift content
	 * down by 3.
	 */
	private int getVerticalTranslate()
	{
		return (getPaddingTop() - getPaddingBottom()) / 2;
	}

	private void drawMarker(Canvas canvas)
	{
		if (markerDrawable != null)
		{
			Rect bounds = markerDrawable.getBounds();

			drawHighlight(canvas, bounds);

			markerDrawable.draw(canvas);
		}
	}

	private void layoutMarker()
	{
		float originX = (trackEnd - trackStart) * (originPosition - minValue) * 1.0f / (maxValue - minValue) + trackStart;

		// markerDrawable is optional, as in drawMarker.
		if (markerDrawable != null)
		{
			markerDrawable.setBounds((int) originX - markerWidth / 2, (getHeight() - markerHeight) / 2 + getVerticalTranslate(),
			                        (int) originX + markerWidth / 2, (getHeight() + markerHeight) / 2 + getVerticalTranslate());
		}
	}

	/**
	 * Counts taps that start on the thumb. A gap over 350 ms since the previous tap resets the
	 * count, and the second counted tap sets doubleTapped. lastTapTime updates on every tap,
	 * including taps off the thumb; for example, taps on the thumb at 0 ms and 300 ms count as a
	 * double tap.
	 */
	class TapListener extends GestureHelper.GestureListener
	{
		private long lastTapTime;
		private int tapCount = 0;

		@Override
		public boolean onTap(MotionEvent e1, MotionEvent e2)
		{
			long currentTime = System.currentTimeMillis();
			long eclipsed = currentTime - lastTapTime;

			if (eclipsed > 350L)
			{
				tapCount = 0;
			}

			if (touchStartedInside && isTouchInThumb(e1))
			{
				tapCount++;
			}

			if (tapCount >= 2)
			{
				doubleTapped = true;
				tapCount = 0;
			}

			lastTapTime = currentTime;

			return super.onTap(e1, e2);
		}
	}

	/**
	 * Walks up the ancestors and returns true at the first ViewGroup that delays pressed state; it
	 * stops once a parent is not a ViewGroup.
	 */
	public boolean isParentDelayingPress()
	{
		ViewParent p = getParent();
		while (p instanceof ViewGroup)
		{
			if (((ViewGroup) p).shouldDelayChildPressedState())
			{
				return true;
			}
			else
			{
				p = p.getParent();
			}
		}

		return false;
	}
}
