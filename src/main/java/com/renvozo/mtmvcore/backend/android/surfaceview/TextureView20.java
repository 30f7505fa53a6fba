/*
 * Sets up a GL texture view with a wrapped EGL context factory and a color, depth and stencil
 * config, and hands measuring to a supplied size calculator. It also stores a GL thread id that
 * callers set, which is reset to zero when the view is detached from its window or finalized.
 */
package com.renvozo.mtmvcore.backend.android.surfaceview;

import android.content.Context;
import android.support.annotation.RequiresApi;

import com.renvozo.mtmvcore.backend.android.EglContextFactory;

@RequiresApi(api = 14)
public class TextureView20 extends MTTextureView {
  private long glThreadId=0L;
  /**
   * Must be non-null, since onMeasure calls it directly for every measure pass.
   */
  final SizeCalculator sizeCalculator;

  static String TAG = TextureView20.class.getSimpleName();

  private static final boolean DEBUG = false;

  public TextureView20(Context context, SizeCalculator calculator, EglContextFactory contextFactory) {
    super(context);
    this.sizeCalculator = calculator;
    // The short constructor picks an opaque config with a 16-bit depth buffer and no stencil
    // buffer.
    configure(false, 16, 0, contextFactory);
  }

  public TextureView20(Context context, boolean translucent, int depth, int stencil,
                       SizeCalculator calculator, EglContextFactory contextFactory) {
    super(context);
    this.sizeCalculator = calculator;
    configure(translucent, depth, stencil, contextFactory);
  }

  public void setGlThreadId(long tid){
    this.glThreadId=tid;
  }
  
  public long getGlThreadId(){
	return this.glThreadId;	  
  }

  private void configure(boolean translucent, int depth, int stencil, EglContextFactory contextFactory) {
    setEGLContextFactory(new GLSurfaceView20.ContextFactory(contextFactory));
    // Translucent asks for 8 bits per channel including alpha; opaque asks for 5-6-5 RGB with no
    // alpha, and depth and stencil pass through unchanged either way.
    setEGLConfigChooser(translucent ? new GLSurfaceView20.ConfigChooser(8, 8, 8, 8, depth, stencil)
            : new GLSurfaceView20.ConfigChooser(5, 6, 5, 0, depth, stencil));
  }

  @Override
  protected void finalize() {
    try {
      super.finalize();
    } catch (Throwable ignored) {
      // The runtime ignores exceptions thrown from finalizers.
    }
    // The id is cleared after super.finalize, whether or not that call threw.
    this.glThreadId=0L;
  }

  @Override protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	this.glThreadId=0L;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The calculator's width and height become the measured size as they are, and super.onMeasure
    // is not called.
    SizeCalculator.MeasuredSize measured = sizeCalculator.measure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(measured.width, measured.height);
  }
}
