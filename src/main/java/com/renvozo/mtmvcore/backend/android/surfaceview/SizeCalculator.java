/*
 * Defines a measuring strategy that turns two Android measure specs into a fixed width and height
 * pair.
 */
package com.renvozo.mtmvcore.backend.android.surfaceview;

public interface SizeCalculator {
  MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec);

  class MeasuredSize {
    public final int width;
    public final int height;

    public MeasuredSize(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}
