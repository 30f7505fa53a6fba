/*
 * Turns gestures on SizeChooseView into selection changes and listener calls, writing the view's
 * fields directly. A press must land on a dot's rect to start. A drag then moves the highlight
 * freely and a release snaps it to the nearest dot, while a plain tap commits the pressed dot.
 * Both the release and the tap end in onChanged followed by onStop.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.util.ThreadUtils;

/**
 * 橡皮笔刷滑块拖动手势回调类
 */
class TouchGestureHandler extends GestureHelper.GestureListener {

  final SizeChooseView sizeView;

  TouchGestureHandler(final SizeChooseView sizeView) {
    this.sizeView = sizeView;
  }

  // GestureHelper already finishes a cancelled gesture through onMajorFingerUp; this does the same
  // for a cancel reported with its point.
  public void onCancel(final PointF clickPoint, final MotionEvent e) {
    this.onMajorFingerUp(e);
  }

  @Override
  public boolean onMajorFingerDown(MotionEvent e) {
    sizeView.pressed = true;
    // The first rect containing the point wins. A press outside all rects returns false and leaves
    // dragging false, so scroll, release and tap handling then do nothing.
    for (int i = 0; i < sizeView.rects.length; i++) {
      if (sizeView.rects[i].contains(e.getX(), e.getY())) {
        sizeView.dragging = true;
        // Re-enables the highlight even if the fragment had disabled the view; onStart then lets
        // the fragment leave delete mode.
        sizeView.enabled = true;
        sizeView.selectedIndex = i;
        if (sizeView.listener != null) {
          sizeView.listener.onStart();
        }
        sizeView.postInvalidate();
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onMajorFingerUp(MotionEvent e) {
    // Only a release after a scroll is handled here. A press without a scroll leaves touching
    // false and is not handled here.
    if (sizeView.touching && sizeView.scrollable
        && sizeView.dragging) {
      sizeView.touching = false;
      sizeView.dragging = false;
      // The release point picks the dot, and that dot's exact size is then reported.
      sizeView.selectedIndex = sizeView.indexForPosition(e.getX());
      if (sizeView.listener != null) {
        sizeView.listener
            .onChanged(sizeView.toSizeValue(sizeView.radii[sizeView.selectedIndex]));
        sizeView.listener.onStop();
      }
      sizeView.postInvalidate();
      return true;
    }
    return false;
  }

  @Override
  public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (sizeView.scrollable && sizeView.dragging) {
      sizeView.enabled = true;
      // -1 makes onDraw use selectedX and selectedRadius, so the highlight follows the finger
      // between dots.
      sizeView.selectedIndex = -1;
      sizeView.touching = true;
      float x;
      // x is clamped to the first and last centers, and in between the radius is interpolated. For
      // example, halfway between the default first two centers gives radius 5.25, reported as 1.5
      // times the base size.
      if (e2.getX() > sizeView.positions[sizeView.count - 1]) {
        x = sizeView.positions[sizeView.count - 1];
        sizeView.selectedRadius = sizeView.radii[sizeView.count - 1];
      } else if (e2.getX() < sizeView.positions[0]) {
        x = sizeView.positions[0];
        sizeView.selectedRadius = sizeView.radii[0];
      } else {
        x = e2.getX();
        sizeView.selectedRadius = sizeView.radiusAtX(x);
      }
      sizeView.selectedX = x;
      if (sizeView.listener != null) {
        sizeView.listener.onChanging(sizeView.toSizeValue(sizeView.selectedRadius));
      }
      sizeView.postInvalidate();
      return true;
    }
    return false;
  }

  @Override
  public void onSingleTap(final MotionEvent e1, final MotionEvent e2) {
    sizeView.pressed = false;
    if (sizeView.listener != null && sizeView.dragging) {
      sizeView.dragging = false;
      sizeView.listener
          .onChanged(sizeView.toSizeValue(sizeView.radii[sizeView.selectedIndex]));
      // onStop waits half a second and is skipped if a new press has set pressed again by then.
      ThreadUtils.getMainHandler().postDelayed(() -> {
        if (!sizeView.pressed) {
          sizeView.listener.onStop();
        }
      }, 500);
    }
  }
}
