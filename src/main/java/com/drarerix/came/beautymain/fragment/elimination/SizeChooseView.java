/*
 * Draws a row of dots of growing size and lets the user pick a brush size by tapping a dot or
 * dragging across the row. The constructor reads the attributes and computes dot centers, radii
 * and touch rectangles once. TouchGestureHandler writes the selection fields directly, and onDraw
 * paints from them. During a drag, selectedIndex is -1 and the highlight follows selectedX and
 * selectedRadius instead. Values sent to the listener go through toSizeValue.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SizeChooseView extends View {

  private static final int NO_SELECTION = -1;
  int selectedIndex;
  int count;
  private int normalColor;
  private int selectedColor;
  private float minDiameter;
  private float dotSpacing;
  private float dotGap;

  float[] positions;
  float[] radii;

  /**
   * touching means a scroll has moved the highlight. dragging means the press began on a dot.
   * pressed means a finger is down, and the delayed onStop checks it.
   */
  boolean touching;
  boolean dragging;
  boolean enabled = true;

  float selectedRadius;
  float selectedX;
  private float padding;
  private Paint paint;

  /**
   * One touch target per dot: a square of full view height centered on the dot.
   */
  RectF[] rects;
  boolean pressed;
  boolean scrollable;
  SizeChangeListener listener;
  private GestureHelper gestureDetector;

  public SizeChooseView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SizeChooseView);
    int indexSelectColor = 2;
    selectedColor = a.getColor(indexSelectColor, Color.parseColor("#a945fd"));
    int indexNormalColor = 5;
    normalColor = a.getColor(indexNormalColor, Color.parseColor("#D8D8D8"));
    // Defaults are four dots, dot 1 selected and dragging allowed.
    count = a.getInt(6, 4);
    scrollable = a.getBoolean(0, true);
    int indexMinDiameter = 1;
    minDiameter = a.getDimension(indexMinDiameter, DeviceUtils.dpToPxInt(9.0F));
    dotSpacing = a.getDimension(4, DeviceUtils.dpToPxInt(3.0F));
    int indexDotGap = 7;
    dotGap = a.getDimension(indexDotGap, DeviceUtils.dpToPxInt(20.0F));
    selectedIndex = a.getInt(3, 1);
    a.recycle();
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    initGesture(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (positions == null) {
      return;
    }
    paint.setColor(normalColor);
    for (int i = 0; i < positions.length; i++) {
      canvas.drawCircle(positions[i], getMeasuredHeight() / 2f, radii[i], paint);
    }
    // After setViewEnable(false), as in the fragment's delete mode, only the normal-colored dots
    // are drawn.
    if (!enabled) {
      return;
    }
    paint.setColor(selectedColor);
    // An out-of-range index, such as -1 during a drag, keeps the position and radius the gesture
    // handler last set.
    if (selectedIndex >= 0 && selectedIndex < positions.length) {
      selectedX = positions[selectedIndex];
      selectedRadius = radii[selectedIndex];
    }
    canvas.drawCircle(selectedX, getMeasuredHeight() / 2f, selectedRadius, paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With defaults of 9, 3 and 20 pixel units, the height is 9+3·3=18. The width is 54+60+9=123:
    // (18+9)/2·4 is the sum of the four diameters, plus three gaps, plus padding 4.5 on each side.
    float height = minDiameter + dotSpacing * (count - 1);
    int width = (int) ((height + minDiameter) / 2 * count + (count - 1) * dotGap + padding * 2);
    setMeasuredDimension(width, (int) height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  public void setSelectedPosition(int index) {
    // There is no range check; an invalid index leaves the highlight where onDraw last put it.
    selectedIndex = index;
    postInvalidate();
  }

  public void setSizeChooseListener(SizeChangeListener listener) {
    this.listener = listener;
  }

  public void setViewEnable(boolean enable) {
    this.enabled = enable;
    postInvalidate();
  }

  private void computeRects() {
    Matrix m = new Matrix();
    float originalHeight = minDiameter + dotSpacing * (count - 1);
    rects = new RectF[count];
    for (int i = 0; i < rects.length; i++) {
      m.reset();
      // Each rect starts as wide as the dot's diameter and full height, then is stretched
      // horizontally about the dot's center until it is as wide as it is tall. For example, dot 0
      // with radius 4.5 scales by 18/9=2 and spans 0 to 18 around center 9.
      m.postScale(originalHeight / (radii[i] * 2), 1, positions[i], originalHeight / 2);
      rects[i] = new RectF(positions[i] - radii[i], 0, positions[i] + radii[i], originalHeight);
      m.mapRect(rects[i]);
    }
  }

  final float toSizeValue(float radius) {
    float baseSize = DeviceUtils.getScreenShortSide() * 0.015F;
    // The smallest dot maps to the base size, 1.5% of DeviceUtils.getScreenShortSide(). Each further dot adds one more
    // base: the second gives 2×base, the third 3×base.
    return baseSize * ((radius - radii[0]) * 2 + dotSpacing) / dotSpacing;
  }

  private void initGesture(Context context) {
    gestureDetector = new GestureHelper(context, new TouchGestureHandler(this));
    computePositions();
  }

  /**
   * Snaps x to the nearest dot center after clamping it to the first and last centers; a tie goes
   * to the right-hand dot. With centers 39.5 and 73, x=56 is 16.5 from the first and 17 from the
   * second, so the result is index 1.
   */
  int indexForPosition(float x) {
    if (x > positions[count - 1]) {
      x = positions[count - 1];
    } else if (x < positions[0]) {
      x = positions[0];
    }
    if (x == positions[0]) {
      return 0;
    } else if (x == positions[count - 1]) {
      return count - 1;
    }
    for (int i = 0; i < positions.length - 1; i++) {
      if (x >= positions[i] && x <= positions[i + 1]) {
        if (Math.abs(x - positions[i]) < Math.abs(x - positions[i + 1])) {
          return i;
        } else {
          return i + 1;
        }
      }
    }
    return 0;
  }

  final float radiusAtX(float x) {
    // Returns the radius on the straight line through the first two dots, used for any x. With
    // defaults, that gives 4.5 at x=9 and 6 at x=39.5.
    float slope = (radii[1] - radii[0]) / (positions[1] - positions[0]);
    return slope * x + (radii[1] - positions[1] * slope);
  }

  private void computePositions() {
    positions = new float[count];
    radii = new float[count];
    float all = minDiameter + (dotSpacing * (count - 1));
    // Padding equals the largest radius minus the smallest, 4.5 with defaults, which gives the
    // margins onMeasure adds.
    padding = (all - minDiameter) / 2;
    // 当前已累加整个点的距离，包括点的大小
    float accumulateDiameter = 0;
    float lastRadius = 0;
    for (int i = 0; i < count; i++) {
      // Each dot's diameter is dotSpacing larger than the previous one.
      float radius = (minDiameter + i * dotSpacing) / 2;
      // 本次累加的距离，先加本次点的半径
      float appendOffset = radius;
      // 本次累加的距离，包括上一次的点的半径、间隔，本次点的半径
      if (i > 0) {
        appendOffset += dotGap;
      }
      // 累加上一次点的半径
      appendOffset += lastRadius;
      accumulateDiameter += appendOffset;
      // 第一个点需要加上左侧留白
      if (i == 0) {
        accumulateDiameter += padding;
      }
      // Centers add up: each step adds the previous radius, the gap and the new radius. Defaults
      // give 9, 39.5, 73 and 109.5.
      positions[i] = accumulateDiameter;
      radii[i] = radius;
      lastRadius = radius;
    }
    // The rects depend on the final positions and radii, so they are built last.
    computeRects();
  }

  public interface SizeChangeListener {

    void onStart();

    void onChanging(float value);

    void onChanged(float value);

    void onStop();
  }
}
