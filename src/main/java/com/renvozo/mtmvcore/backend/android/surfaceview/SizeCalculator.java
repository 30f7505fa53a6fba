package com.renvozo.mtmvcore.backend.android.surfaceview;

public interface SizeCalculator {
  Size2 measure(int widthMeasureSpec, int heightMeasureSpec);

  /**
   * Immutable width and height pair returned from measurement.
   */
  class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}
