package com.bumptech.glide.request.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class b_2 extends a_2<Bitmap> {
  public b_2(@NonNull g_2<Drawable> delegate) {
    super(delegate);
  }

  @Override
  @NonNull
  protected Bitmap a(@NonNull Bitmap bitmap) {
    // Bitmaps need no conversion, so the same instance is returned.
    return bitmap;
  }
}
