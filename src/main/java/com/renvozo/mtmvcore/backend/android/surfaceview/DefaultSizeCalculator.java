/*
 * Sizes a view to the raw size in each measure spec, whatever the spec's mode.
 */
package com.renvozo.mtmvcore.backend.android.surfaceview;

import android.view.View;

/** Pass through size calculator. */
public class DefaultSizeCalculator implements SizeCalculator {
  @Override public SizeCalculator.MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec) {
    // The mode is never read, so an AT_MOST spec of 500 yields exactly 500.
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    return new SizeCalculator.MeasuredSize(width, height);
  }
}
