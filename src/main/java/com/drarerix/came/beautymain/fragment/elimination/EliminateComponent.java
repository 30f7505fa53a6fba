package com.drarerix.came.beautymain.fragment.elimination;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.drarerix.came.beautymain.widget.gesturewidget.DrawMaskImageView;

/**
 * The elimination pen's picture: one finger paints a stroke over the zoomable picture, and on
 * release the stroke's mask goes to the listener with the current mode (1 erases what is painted,
 * -1 brings the original back under it). A new picture clears the strokes shown on the old one.
 */
public class EliminateComponent extends DrawMaskImageView {

  public interface MaskStateChangeListener {

    void onDrawStart();

    void onDrawEnd();

    void onMaskCreated(Bitmap mask, int mode);
  }

  private MaskStateChangeListener maskStateListener;
  private float paintRadius;
  private int mode = 1;

  public EliminateComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDrawEnabled(true);
    setShowPaint(true);
    setOnDrawMaskListener(new OnDrawMaskListener() {
      @Override
      public void onMaskConfirmed(Bitmap maskBitmap) {
        if (maskStateListener != null) {
          maskStateListener.onMaskCreated(maskBitmap, mode);
        }
      }

      @Override
      public void onMaskStart() {
        if (maskStateListener != null) {
          maskStateListener.onDrawStart();
        }
      }

      @Override
      public void onMaskEnd() {
        if (maskStateListener != null) {
          maskStateListener.onDrawEnd();
        }
      }
    });
  }

  public void setMaskStateChangeListener(MaskStateChangeListener listener) {
    this.maskStateListener = listener;
  }

  public void setImageSource(Bitmap bitmap) {
    setImageBitmap(bitmap);
    resetMask();
  }

  /** The brush radius in view pixels; showAnim shows the brush in the middle meanwhile. */
  public void setPaintRadius(float radius, boolean showAnim) {
    this.paintRadius = radius;
    setPaintSize(radius, showAnim);
  }

  public float getPaintRadius() {
    return paintRadius;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void clearMask() {
    resetMask();
  }

  public void onUndo() {
    resetMask();
  }

  public void onRedo() {
    resetMask();
  }
}
