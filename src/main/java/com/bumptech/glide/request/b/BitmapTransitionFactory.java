/*
 * Adapts a Drawable transition factory to Bitmap resources: the base class asks getBitmap for the
 * bitmap of each resource, and here the resource already is that bitmap.
 */
package com.bumptech.glide.request.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.transition.BitmapContainerTransitionFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public class BitmapTransitionFactory extends BitmapContainerTransitionFactory<Bitmap> {
  public BitmapTransitionFactory(@NonNull TransitionFactory<Drawable> delegate) {
    super(delegate);
  }

  @Override
  @NonNull
  protected Bitmap getBitmap(@NonNull Bitmap bitmap) {
    // Bitmaps need no conversion, so the same instance is returned.
    return bitmap;
  }
}
